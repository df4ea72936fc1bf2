// Stand-in for JPush's common service (JPush's push connection isn't here): it binds to nothing and
// keeps no connection.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for JPush's message receiver (JPush's push connection isn't here): no JPush event reaches
// it, so it has nothing to hand on.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

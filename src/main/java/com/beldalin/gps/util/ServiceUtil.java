/*
 * Checks whether a named service is running by scanning ActivityManager's running-service list.
 */
package com.beldalin.gps.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ServiceUtil {

    /**
     * 判断服务名为serviceName的服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8.0 on, the system returns only the caller's own services here.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
        boolean isRunning = false;
        if (runningServiceInfos.size() <= 0) {
            return false;
        }
        Log.e("OnlineService：", serviceName);
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            Log.e("serviceName：", runningServiceInfos.get(i).service.getClassName());
            // The match is a substring test on each class name, so a short name matches any
            // service whose class name contains it. The first hit ends the loop, and each name
            // checked is logged at error level.
            if (runningServiceInfos.get(i).service.getClassName().contains(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

}

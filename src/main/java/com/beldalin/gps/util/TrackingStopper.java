/*
 * Tears down location tracking state. It empties the active list and clears the force-exit flag.
 * On Android 8.0 and later, where notification channels exist, it removes "hdc_location_channel".
 * It then finishes all activities.
 */
package com.beldalin.gps.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.beldalin.gps.application.PubParamsApplication;

public class TrackingStopper {

    public static void clearLocationState() {
        CarModelData.getHdcActiveList().clear();
        AppManager.getInstance().setForceExit(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nc = (NotificationManager) PubParamsApplication.getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nc.deleteNotificationChannel("hdc_location_channel");
        }
        AppManager.getInstance().finishAllActivities();
    }
}

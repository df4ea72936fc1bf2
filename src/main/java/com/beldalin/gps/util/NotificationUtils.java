package com.beldalin.gps.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.beldalin.gps.application.PubParamsApplication;

/**
 * 通知权限：是否允许本应用发通知，以及打开本应用的通知设置页
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(PubParamsApplication.getAppContext()).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}

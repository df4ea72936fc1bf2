package com.beldalin.gps.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的系统设置页，让用户手动开启权限
 */
public class ToSettingPermessionUtil {

    private Activity activity;

    public ToSettingPermessionUtil(Activity activity) {
        this.activity = activity;
    }

    public void openPermissionSettings() {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public void goToSettings() {
        openPermissionSettings();
    }

    public void openSettings() {
        openPermissionSettings();
    }

    public void toSettingPage() {
        openPermissionSettings();
    }

    public void jumpToSetting() {
        openPermissionSettings();
    }
}

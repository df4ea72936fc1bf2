/*
 * Chooses the start screen. If no phone number is saved, or the token stored in that number's
 * preferences equals the fixed string below, it opens LogonActivity. Otherwise it opens
 * MainActivity and starts GetUserInfoByTokenService. In both cases the calling activity is
 * finished.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.gps.GetUserInfoByTokenService;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.StringUtils;

public class SplashUtil {

    public static void toSplash(Activity activity) {
        UserSharedPreferences uspf = new UserSharedPreferences(activity);
        String phoneNumber = uspf.getPhoneNum();
        // These per-number preferences hold the LogonBean that LoginFragment saves after a
        // successful profile fetch.
        UserSharedPreferences uspf_telPhone = new UserSharedPreferences(activity, phoneNumber);
        String token = uspf_telPhone.getLogonBean().getToken();
        // 判断该用户是否已经登录
        if (StringUtils.isNull(phoneNumber) || "XXXXXXXXXXXXXXXX".equals(token)) {
            Intent intent = new Intent();
            intent.setClass(activity, LogonActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.startService(new Intent(activity, GetUserInfoByTokenService.class));
            activity.finish();
        }
    }
}

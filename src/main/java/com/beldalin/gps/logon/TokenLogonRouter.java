/*
 * Chooses the first screen at start-up from saved login state. It sends the user to LogonActivity
 * in any of these cases: no phone number is saved, the stored token equals a fixed literal, the
 * cached "token_info" JSON is empty, the parsed status is not 1, toLogonBean returns null, or an
 * exception is thrown. Otherwise it merges the response into the LogonBean and saves it. It then
 * opens MainActivity after starting the driver services, unless the audit status is "3".
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.UserInfoByTokenBean;

public class TokenLogonRouter {

    /**
     * 开机启动---auto login
     *
     * @param activity
     */
    public static void routeToStartPage(Activity activity) {
        //查找首次登录ID
        UserSharedPreferences preferences = new UserSharedPreferences(activity);
        String defaultPhoneNum = preferences.getPhoneNum();
        // Rebinds preferences to the store keyed by the saved phone number; the first instance
        // only supplies that number.
        preferences = new UserSharedPreferences(activity, defaultPhoneNum);

        String token = preferences.getLogonBean().getToken();
        if (StringUtil.isNullOrEmpty(defaultPhoneNum) || "XXXXXXXXXXXXXXXX".equals(token)) {
            activity.startActivity(new Intent(activity, LogonActivity.class));
            activity.finish();
        } else {
            // The response is read from the cached internal file "token_info" rather than fetched,
            // so this routing makes no network call.
            String loginResponseJson = PrefUtils.readInternalFile(activity, "token_info");
            if (StringUtil.isNullOrEmpty(loginResponseJson)) {
                activity.startActivity(new Intent(activity, LogonActivity.class));
                activity.finish();
            } else {
                try {
                    // Parsing as the wxapi UserInfoByTokenBean selects that toLogonBean overload;
                    // a failed parse falls into the catch below.
                    UserInfoByTokenBean userInfoByTokenBean = JsonUtils.fromJson(loginResponseJson, UserInfoByTokenBean.class);

                    if (1 == userInfoByTokenBean.getS()) {
                        LogonBean logonBean = LogonInfoHelper.toLogonBean(userInfoByTokenBean);
                        if (logonBean != null) {
                            preferences.setLogonBean(logonBean);

                            // Audit status "3" shows the frozen-account toast and returns to
                            // logon. The driver services start only for the other statuses.
                            if ("3".equals(logonBean.getAuditStatus())) {
                                ToastUtil.showText("您的账号已冻结");
                                activity.startActivity(new Intent(activity, LogonActivity.class));
                            } else {
                                //初始化数据
                                DriverServiceStarter.startDriverServices(activity);
                                activity.startActivity(new Intent(activity, MainActivity.class));
                            }
                        } else {
                            activity.startActivity(new Intent(activity, LogonActivity.class));
                        }
                    } else {
                       activity.startActivity(new Intent(activity, LogonActivity.class));

                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                    activity.startActivity(new Intent(activity, LogonActivity.class));
                } finally {
                    // The finally block finishes this activity on every path inside the try,
                    // including the exception path.
                    activity.finish();
                }
            }
        }
    }
}

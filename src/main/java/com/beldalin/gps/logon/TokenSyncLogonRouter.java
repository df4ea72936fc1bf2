/*
 * Follows the same start-up routing as TokenLogonRouter, with two differences. Before parsing, it
 * copies the token from the internal file "token_current" into Hawk's "token_key". It also parses
 * "token_info" as the bean-package UserInfoByTokenBean, which selects the toLogonBean overload
 * that checks obj for null and turns numbers into strings. A missing phone number, the fixed token
 * literal, empty JSON, a status other than 1, a null bean or any exception all lead to
 * LogonActivity; audit status "3" shows the frozen toast instead of starting services.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.UserInfoByTokenBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.orhanobut.hawk.Hawk;

public class TokenSyncLogonRouter {

    /**
     * 开机启动---auto login
     *
     * @param activity
     */
    public static void routeAndSyncToken(Activity activity) {
        //查找首次登录ID
        UserSharedPreferences preferences = new UserSharedPreferences(activity);
        String defaultPhoneNum = preferences.getPhoneNum();
        // From here on, preferences points to the saved phone's own store, where the LogonBean is
        // read and later saved.
        preferences = new UserSharedPreferences(activity, defaultPhoneNum);

        String token = preferences.getLogonBean().getToken();
        if (StringUtil.isNullOrEmpty(defaultPhoneNum) || "XXXXXXXXXXXXXXXX".equals(token)) {
            activity.startActivity(new Intent(activity, LogonActivity.class));
            activity.finish();
        } else {
            String loginResponseJson = PrefUtils.readInternalFile(activity, "token_info");
            if (StringUtil.isNullOrEmpty(loginResponseJson)) {
                activity.startActivity(new Intent(activity, LogonActivity.class));
                activity.finish();
            } else {
                try {

                    // An empty token_current skips the copy. Otherwise "token_key" gets the new
                    // value only when Hawk.contains("token_key") is true and the value Hawk.get returns
                    // for that key differs.
                    String token_currentToken = PrefUtils.readInternalFile(activity, "token_current");
                    if (!StringUtil.isNullOrEmpty(token_currentToken)) {
                        if (Hawk.contains("token_key") && !token_currentToken.equals(Hawk.get("token_key"))) {
                            Hawk.put("token_key", token_currentToken);
                        }
                    }
                    UserInfoByTokenBean userInfoByTokenBean = JsonUtils.fromJson(loginResponseJson, UserInfoByTokenBean.class);

                    // Only status 1 counts as a usable response; any other value returns to logon.
                    if (1 == userInfoByTokenBean.getS()) {
                        LogonBean logonBean = LogonInfoHelper.toLogonBean(userInfoByTokenBean);
                        if (logonBean != null) {
                            // Saving here makes the merged fields, including the token from Hawk,
                            // the stored login state for this phone number.
                            preferences.setLogonBean(logonBean);

                            // Frozen accounts (audit status "3") go back to logon without
                            // starting the services.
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
                    // Runs after every branch of the try, so this activity is finished whether it
                    // routed to MainActivity or LogonActivity, or failed.
                    activity.finish();
                }
            }
        }
    }
}

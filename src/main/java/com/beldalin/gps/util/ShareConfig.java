/*
 * Resolves the share app ids once, at class initialisation, from AppConfig and
 * UserSharedPreferences, so later changes to either are not seen.
 */
package com.beldalin.gps.util;

import com.beldalin.gps.application.UserSharedPreferences;

/**
 * 分享配置
 */

public class ShareConfig {
    public static long timeoutSeconds = 15L;

    /**
     * When sharedStatus is 0, uses the configured id if it is valid and an empty string if not;
     * any other status uses the fixed literal.
     */
    public static String wxAppId = (UserSharedPreferences.sharedStatus == 0 ?
            (AppConfig.INSTANCE.isWxIdValid() ? AppConfig.INSTANCE.getWxConfig().getWxId() : "") :
            "YOUR_WX_APP_ID");// 微信分享

    public static final String qqAppId = (AppConfig.INSTANCE.isQqIdValid() ?
            AppConfig.INSTANCE.getQqConfig().getUmShareQQAndid() : "");// QQ分享
    public static final String WXAPPID = wxAppId, QQAPPID = qqAppId;

}

package com.beldalin.gps.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;

/**
 * 在应用内浏览器中打开网页（webUrl、title）
 */
public class WebLauncher {

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, HdcWalletBrowserActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开运单详情页
     */
    public static void launch(Context context, String billNo) {
        launch(context, ApiConfig.getBaseApiUrl() + "/AppV3Page/OrderAndRequirementDetial?sourceid=" + billNo + "&type=3&vc="
                + AppUtils.getVersionCode() + "&tk=" + new UserSharedPreferences(context, new UserSharedPreferences(context).getPhoneNum()).getLogonBean().getToken(), "运单详情");
    }

    public static void open(Context context, String url, String title) {
        launch(context, url, title);
    }

    public static void openWebPage(Context context, String url, String title) {
        launch(context, url, title);
    }

    public static void openUrl(Context context, String url, String title) {
        launch(context, url, title);
    }

    public static void openWeb(Context context, String url, String title) {
        launch(context, url, title);
    }
}

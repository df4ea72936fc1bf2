/*
 * Runs the work that follows a ready account: starts DriverHelpService, asks ActiveThemeLoader to
 * fetch themes, then calls MessageReporter.reportMessage with code 2 and the account info that
 * AppUtils.buildAccountInfo builds.
 */
package com.beldalin.gps.logon;

import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.drivercommunity.DriverHelpService;
import com.beldalin.gps.drivercommunity.active.ActiveThemeLoader;
import com.beldalin.gps.location.MessageReporter;
import com.beldalin.gps.util.AppUtils;

/**
 * 账号就绪后启动常规服务
 */
public class DriverServiceStarter {

    public static void startDriverServices(Context context) {
        context.startService(new Intent(context, DriverHelpService.class));
        ActiveThemeLoader.fetchThemes(context);
        MessageReporter.reportMessage(context, 2, AppUtils.buildAccountInfo(context));
    }
}

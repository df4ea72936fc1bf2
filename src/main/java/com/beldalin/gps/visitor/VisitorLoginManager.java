package com.beldalin.gps.visitor;

import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.main.StartActivity;

/**
 * 游客登录状态
 */
public class VisitorLoginManager {

    private static final VisitorLoginManager instance = new VisitorLoginManager();

    public static VisitorLoginManager getInstance() {
        return instance;
    }

    /**
     * 游客退出：数据已清除，不进登录页，从启动页重新进入
     */
    public void handleVisitorLogout() {
        Context context = PubParamsApplication.getAppContext();
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

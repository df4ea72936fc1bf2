package com.beldalin.gps.SinglePixel;

import android.app.Activity;

import com.beldalin.gps.util.AppManager;

/**
 * 应用界面状态：某个页面是否是当前显示在最上层的页面
 */
public class AppStateUtil {

    /**
     * activity 是当前在最上层的页面（类名为 simpleName），且没有在关闭
     */
    public static boolean isTopActivity(Activity activity, String simpleName) {
        Activity current = AppManager.getInstance().getCurrentActivity();
        return current != null && current == activity && !current.isFinishing()
                && current.getClass().getSimpleName().equals(simpleName);
    }
}

/*
 * Reads the default display's width in pixels through WindowManager.
 */
package com.beldalin.gps.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 设备信息util
 */
public class ScreenUtil {

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the area available to apps, which can leave out system decorations,
        // so the width may be less than the physical width.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}

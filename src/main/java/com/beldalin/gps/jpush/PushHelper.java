package com.beldalin.gps.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class PushHelper {

    /**
     * 开始推送服务
     *
     * @param context
     * @param phoneNum
     */
    public static void startPush(Context context, String phoneNum) {
        // Any exception is logged and swallowed. Steps after the failing one are skipped, and the
        // caller never learns of it.
        try {
            JpushUtil jpushUtil = new JpushUtil(context);
            jpushUtil.resumePush();
            jpushUtil.setupNotification();
            jpushUtil.setAlias(phoneNum);
        } catch (Exception e) {
            Log.d("jpushError", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 停止消息推送
     *
     * @param context
     */
    public static void stopPush(Context context) {
        // Uses the application context, matching resumePush.
        JPushInterface.stopPush(context.getApplicationContext());
    }
}

package com.beldalin.gps.SinglePixel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听锁屏：锁屏时拉起保活服务
 */
public class ScreenReceiverUtil {

    public ScreenReceiverUtil(Context context) {
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    ZwyPlayerMusicService.startMusicService(appContext);
                }
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
}

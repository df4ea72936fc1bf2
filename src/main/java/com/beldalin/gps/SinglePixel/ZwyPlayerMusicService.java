package com.beldalin.gps.SinglePixel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * 保活服务：保持一个已启动的服务，使定位服务所在进程不易被回收；被系统杀死后自动重启
 */
public class ZwyPlayerMusicService extends Service {

    public static void startMusicService(Context context) {
        try {
            context.startService(new Intent(context, ZwyPlayerMusicService.class));
        } catch (Exception e) {
            // 后台时系统可能拒绝启动服务
            Log.e("KeepAppAlive", "startMusicService: " + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

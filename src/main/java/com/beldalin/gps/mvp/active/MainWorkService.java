package com.beldalin.gps.mvp.active;

import android.app.Service;
import android.content.Intent;

/**
 * 由守护进程看护的工作服务：启动时开始工作，销毁时停止工作并通知被杀
 */
public abstract class MainWorkService extends Service {

    public abstract void startWork();

    public abstract void stopWork();

    public abstract void onServiceKilled();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startWork();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopWork();
        onServiceKilled();
        super.onDestroy();
    }
}

package com.beldalin.gps.mvp.active;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ApkHelper {

    /**
     * 当前进程名；查不到时返回空串
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }
}

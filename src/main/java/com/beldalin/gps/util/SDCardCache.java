package com.beldalin.gps.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录：有SD卡时用外部缓存目录，否则用内部缓存目录
 */
public class SDCardCache {

    public static String getCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return getCachePath(context);
    }
}

/*
 * Deletes one file from the app's cache directory, naming it by appending ".txt" to the given base
 * name, and reports whether the deletion happened.
 */
package com.beldalin.gps.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class CacheFileUtil {
    // 用于Log输出
    private static String TAG = "q";

    /**
     * 删除缓存文件
     * @param context
     * @param fileName
     * @return
     */
    public static boolean deleteCacheFile(Context context,String fileName) {
        String cacheFile = context.getCacheDir().toString();
        File file = null;
        boolean result = false;
        try {
            // For fileName "log" this targets <cacheDir>/log.txt; result stays false if the file
            // is absent, delete fails, or an exception is caught.
            file = new File(cacheFile, fileName+".txt");
            if (file.exists()) {
                Log.d(TAG, "delete the file:" + file.getPath());
                result = file.delete();
            } else {
                Log.d(TAG, "delete the file 1 :" + file.exists());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error on delete File:" + e);
        }
        return result;
    }
}

package com.beldalin.gps.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;

/**
 * Key-value store of the app: every form writes and reads the same internal file named by the key
 * (AppUtils.writeInternalFile / readInternalFile), so a value saved under one form is read by all.
 */
public class PrefUtils {

    public static void writeInternalFile(Context context, String key, String value) {
        AppUtils.writeInternalFile(context, key, value == null ? "" : value);
    }

    /**
     * 不存在时返回空串
     */
    public static String readInternalFile(Context context, String key) {
        return AppUtils.readInternalFile(context, key);
    }

    public static void putString(Context context, String key, String value) {
        writeInternalFile(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        writeInternalFile(context, key, value);
    }

    public static void saveValue(Context context, String key, String value) {
        writeInternalFile(context, key, value);
    }

    public static String getString(Context context, String key) {
        return readInternalFile(context, key);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCacheDirPath(Context context) {
        return SDCardCache.getCachePath(context);
    }

    public static String getFileName(String url) {
        return FileUtils.getFileName(url);
    }

    public static String getFileNameFromUrl(String url) {
        return FileUtils.getFileName(url);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}

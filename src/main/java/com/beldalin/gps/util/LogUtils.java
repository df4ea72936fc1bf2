package com.beldalin.gps.util;

import android.content.Context;
import android.util.Log;

public class LogUtils {
	public static boolean isPrint = false;

    public static void printe(String tag, String msg) {
        if (isPrint)
            Log.e(tag, msg);
    }

    public static void printd(String tag, String msg) {
        if (isPrint)
            Log.d(tag, msg);
    }

    public static void printi(String tag, String msg) {
        if (isPrint)
            Log.i(tag, msg);
    }

    public static void print(String tag, String msg) {
        printi(tag, msg);
    }

    public static void log(Context context, String msg) {
        printI(context, msg);
    }

    public static void printI(Context context, String msg) {
        if (isPrint && context != null)
            Log.i(context.getClass().getSimpleName(), msg);
    }

    public static void printv(String tag, String msg) {
        if (isPrint)
            Log.v(tag, msg);
    }

    public static void printw(String tag, String msg) {
        if (isPrint)
            Log.w(tag, msg);
    }
}

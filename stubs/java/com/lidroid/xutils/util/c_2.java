// Stand-in for xUtils 2's LogUtils under the release build's obfuscated name: writes to Android's log.
package com.lidroid.xutils.util;

import android.util.Log;

public class c_2 {
    private static final String TAG = "xUtils";

    /** d(String) */
    public static void c(String content) {
        Log.d(TAG, content);
    }
}

// Stand-in under the obfuscated name of the QQ SDK's thread manager (release-build name): its main-thread handler.
package com.tencent.open.d;

import android.os.Handler;
import android.os.Looper;

public final class h {

    private static Handler mainHandler;

    /** getMainHandler */
    public static synchronized Handler a() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}

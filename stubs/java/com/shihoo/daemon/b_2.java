// Stand-in for the shihoo keep-alive library's service starter under the release build's obfuscated name (no registry
// serves it): no watchdog process runs here, so a service is simply started.
package com.shihoo.daemon;

import android.content.Context;
import android.content.Intent;

public class b_2 {
    /** Starts the watchdog; there is none here. */
    public static void a(Context context) {
    }

    /** Starts the service, logging instead of failing when the system refuses it. */
    public static void a(Context context, Class<?> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

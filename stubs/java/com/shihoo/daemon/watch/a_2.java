// Stand-in for the shihoo keep-alive library's watchdog settings under the release build's obfuscated name (no
// registry serves it): the work service the watchdog would restart.
package com.shihoo.daemon.watch;

public class a_2 {
    public static Class<?> a;
}

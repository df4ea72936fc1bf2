// Thin class under the release build's obfuscated name of Hawk 2's Hawk; hands on to the served com.orhanobut.hawk.Hawk.
package com.orhanobut.hawk;

public class f {
    /** put */
    public static <T> boolean a(String key, T value) {
        return Hawk.put(key, value);
    }

    /** get */
    public static <T> T a(String key) {
        return Hawk.get(key);
    }

    /** get with a default */
    public static <T> T b(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    /** contains */
    public static boolean b(String key) {
        return Hawk.contains(key);
    }

    /** deleteAll */
    public static boolean a() {
        return Hawk.deleteAll();
    }
}

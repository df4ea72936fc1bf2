// Thin class under the release build's obfuscated name of the support library's LruCache; the served android.support.v4.util.LruCache with the obfuscated member.
package android.support.v4.d;

import android.support.v4.util.LruCache;

public class g<K, V> extends LruCache<K, V> {
    public g(int maxSize) {
        super(maxSize);
    }

    /** evictAll */
    public void a() {
        evictAll();
    }
}

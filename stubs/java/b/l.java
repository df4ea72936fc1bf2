// Thin class under the release build's obfuscated name of OkHttp 3's Cookie; holds the served okhttp3.Cookie.
package b;

import okhttp3.Cookie;

public class l {
    final Cookie cookie;

    l(Cookie cookie) {
        this.cookie = cookie;
    }

    @Override
    public String toString() {
        return cookie.toString();
    }
}

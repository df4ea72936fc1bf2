// Thin class under the release build's obfuscated name of OkHttp 3's CookieJar: an okhttp3.CookieJar that hands cookies to the obfuscated methods.
package b;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public abstract class m implements CookieJar {
    /** saveFromResponse */
    public abstract void a(t url, List<l> cookies);

    /** loadForRequest */
    public abstract List<l> a(t url);

    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<l> list = new ArrayList<>();
        for (Cookie cookie : cookies) {
            list.add(new l(cookie));
        }
        a(new t(url), list);
    }

    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        List<l> cookies = a(new t(url));
        if (cookies != null) {
            for (l cookie : cookies) {
                list.add(cookie.cookie);
            }
        }
        return list;
    }
}

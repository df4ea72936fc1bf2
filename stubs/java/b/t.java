// Thin class under the release build's obfuscated name of OkHttp 3's HttpUrl; hands on to the served okhttp3.HttpUrl.
package b;

import okhttp3.HttpUrl;

public class t {
    final HttpUrl url;

    t(HttpUrl url) {
        this.url = url;
    }

    /** host */
    public String f() {
        return url.host();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}

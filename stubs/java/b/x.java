// Thin class under the release build's obfuscated name of OkHttp 3's OkHttpClient; hands on to the served okhttp3.OkHttpClient.
package b;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class x {
    final OkHttpClient client;

    x(OkHttpClient client) {
        this.client = client;
    }

    /** newCall */
    public e a(aa request) {
        return new e(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** cookieJar */
        public a_2 a(m cookieJar) {
            builder.cookieJar(cookieJar);
            return this;
        }

        /** connectTimeout */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** build */
        public x a() {
            return new x(builder.build());
        }
    }
}

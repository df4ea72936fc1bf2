// Thin class under the release build's obfuscated name of OkHttp 3's Request; hands on to the served okhttp3.Request.
package b;

import okhttp3.Request;

public class aa {
    final Request request;

    aa(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return request.toString();
    }

    /** Request.Builder */
    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        /** url */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** post */
        public a_2 a(ab body) {
            builder.post(body.body);
            return this;
        }

        /** header */
        public a_2 b(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** build */
        public aa a() {
            return new aa(builder.build());
        }
    }
}

// Thin class under the release build's obfuscated name of OkHttp 3's FormBody; hands on to the served okhttp3.FormBody.
package b;

import okhttp3.FormBody;

public class q extends ab {
    q(FormBody body) {
        super(body);
    }

    /** FormBody.Builder */
    public static class a_2 {
        private final FormBody.Builder builder = new FormBody.Builder();

        /** add */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** build */
        public q a() {
            return new q(builder.build());
        }
    }
}

// Thin class under the release build's obfuscated name of OkHttp 3's ResponseBody; hands on to the served okhttp3.ResponseBody.
package b;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ad {
    final ResponseBody body;

    ad(ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }
}

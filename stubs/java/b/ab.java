// Thin class under the release build's obfuscated name of OkHttp 3's RequestBody; hands on to the served okhttp3.RequestBody.
package b;

import okhttp3.RequestBody;

public class ab {
    final RequestBody body;

    ab(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, String) */
    public static ab a(v contentType, String content) {
        return new ab(RequestBody.create(contentType == null ? null : contentType.mediaType, content));
    }
}

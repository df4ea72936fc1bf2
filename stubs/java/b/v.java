// Thin class under the release build's obfuscated name of OkHttp 3's MediaType; hands on to the served okhttp3.MediaType.
package b;

import okhttp3.MediaType;

public class v {
    final MediaType mediaType;

    v(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** parse */
    public static v a(String string) {
        MediaType type = MediaType.parse(string);
        return type == null ? null : new v(type);
    }
}

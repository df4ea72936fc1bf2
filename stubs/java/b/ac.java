// Thin class under the release build's obfuscated name of OkHttp 3's Response; hands on to the served okhttp3.Response.
package b;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ac {
    final Response response;

    ac(Response response) {
        this.response = response;
    }

    /** body */
    public ad f() {
        ResponseBody body = response.body();
        return body == null ? null : new ad(body);
    }

    public void close() {
        response.close();
    }

    /** request */
    public aa a() {
        return new aa(response.request());
    }
}

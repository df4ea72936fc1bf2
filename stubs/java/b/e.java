// Thin class under the release build's obfuscated name of OkHttp 3's Call; hands on to the served okhttp3.Call.
package b;

import java.io.IOException;

import okhttp3.Call;

public class e {
    final Call call;

    e(Call call) {
        this.call = call;
    }

    /** enqueue */
    public void a(f callback) {
        call.enqueue(callback);
    }

    /** execute */
    public ac b() throws IOException {
        return new ac(call.execute());
    }
}

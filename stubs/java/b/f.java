// Thin class under the release build's obfuscated name of OkHttp 3's Callback: an okhttp3.Callback that hands the call's outcome to the obfuscated methods.
package b;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class f implements Callback {
    /** onFailure */
    public abstract void a(e call, IOException e);

    /** onResponse */
    public abstract void a(e call, ac response) throws IOException;

    @Override
    public final void onFailure(Call call, IOException e) {
        a(new e(call), e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        a(new e(call), new ac(response));
    }
}

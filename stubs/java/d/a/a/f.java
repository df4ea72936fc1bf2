// Thin class under the release build's obfuscated name of Luban's OnCompressListener: a top.zibin.luban.OnCompressListener that hands the results to the obfuscated methods.
package d.a.a;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public abstract class f implements OnCompressListener {
    /** onStart */
    public abstract void a();

    /** onSuccess */
    public abstract void a(File file);

    /** onError */
    public abstract void a(Throwable e);

    @Override
    public final void onStart() {
        a();
    }

    @Override
    public final void onSuccess(File file) {
        a(file);
    }

    @Override
    public final void onError(Throwable e) {
        a(e);
    }
}

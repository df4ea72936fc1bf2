// Thin class under the release build's obfuscated name of Luban's Luban; hands on to top.zibin.luban.Luban.
package d.a.a;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;

public class e {
    private final Luban luban;

    private e(Luban luban) {
        this.luban = luban;
    }

    /** with */
    public static e a(Context context) {
        return new e(Luban.with(context));
    }

    /** load */
    public e a(File file) {
        luban.load(file);
        return this;
    }

    /** ignoreBy */
    public e a(int size) {
        luban.ignoreBy(size);
        return this;
    }

    /** setTargetDir */
    public e a(String targetDir) {
        luban.setTargetDir(targetDir);
        return this;
    }

    /** setCompressListener */
    public e a(f listener) {
        luban.setCompressListener(listener);
        return this;
    }

    /** launch */
    public void a() {
        luban.launch();
    }
}

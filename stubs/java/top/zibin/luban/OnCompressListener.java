// Stand-in for Luban's OnCompressListener (no registry serves Luban): what a compression reports, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

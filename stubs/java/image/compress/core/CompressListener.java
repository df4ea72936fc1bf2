// Stand-in for image.compress.core's CompressListener (a Luban-style compressor no registry serves): what a compression reports, on the main thread.
package image.compress.core;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

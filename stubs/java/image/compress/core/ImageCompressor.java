// Stand-in for image.compress.core's ImageCompressor (a Luban-style compressor no registry serves); hands on to the
// Luban stand-in.
package image.compress.core;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressor {
    private final Luban luban;

    private ImageCompressor(Context context) {
        luban = Luban.with(context);
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        luban.load(file);
        return this;
    }

    /** Size in KB up to which a picture is not compressed. */
    public ImageCompressor setMinSizeKb(int size) {
        luban.ignoreBy(size);
        return this;
    }

    public ImageCompressor setTargetDir(String targetDir) {
        luban.setTargetDir(targetDir);
        return this;
    }

    public ImageCompressor setCompressListener(final CompressListener listener) {
        luban.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(File file) {
                listener.onSuccess(file);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
        return this;
    }

    public void start() {
        luban.launch();
    }
}

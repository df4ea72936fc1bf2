// Stand-in for xUtils 2's BitmapUtils (no registry serves xUtils): shows a picture from a URL or file in an ImageView,
// handing the work on to the served Glide 3.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BitmapUtils {
    private final Context context;
    private int loadingImage;
    private int loadFailedImage;
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;
    private boolean showOriginal;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    /** The picture is shown as decoded, not fitted to the view. */
    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public void display(ImageView container, String uri) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(uri)
                .skipMemoryCache(!memoryCacheEnabled)
                .diskCacheStrategy(diskCacheEnabled ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE);
        if (loadingImage != 0) {
            request = request.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            request = request.error(loadFailedImage);
        }
        if (showOriginal) {
            request = request.dontTransform();
        }
        request.into(container);
    }
}

// Stand-in for afinal's FinalBitmap (no registry serves afinal): shows a picture from a URL or file in an ImageView,
// handing the loading and caching on to the served Glide 3.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class FinalBitmap {
    private final Context context;
    private int loadingImage;
    private int loadfailImage;
    private Drawable loadingBitmap;
    private Drawable loadfailBitmap;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        loadfailImage = resId;
        return this;
    }

    public FinalBitmap configLoadingImage(Bitmap bitmap) {
        loadingBitmap = new BitmapDrawable(context.getResources(), bitmap);
        return this;
    }

    public FinalBitmap configLoadfailImage(Bitmap bitmap) {
        loadfailBitmap = new BitmapDrawable(context.getResources(), bitmap);
        return this;
    }

    /** Drops the pictures held in memory. */
    public void clearMemoryCache() {
        Glide.get(context).clearMemory();
    }

    /** Shows {@code uri} in {@code imageView}; {@code animate} fades the picture in. */
    public void display(ImageView imageView, String uri, boolean animate) {
        display(imageView, uri, 0, 0, animate);
    }

    /** Shows {@code uri} decoded at width x height pixels (0: the view's size). */
    public void display(ImageView imageView, String uri, int width, int height, boolean animate) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(uri);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (loadingImage != 0) {
            request = request.placeholder(loadingImage);
        }
        if (loadfailImage != 0) {
            request = request.error(loadfailImage);
        }
        if (loadingBitmap != null) {
            request = request.placeholder(loadingBitmap);
        }
        if (loadfailBitmap != null) {
            request = request.error(loadfailBitmap);
        }
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(imageView);
    }
}

// Thin class under the release build's obfuscated name of a Glide 3 request; hands on to the served com.bumptech.glide.Glide.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public class g_2 {
    private final RequestManager manager;
    private DrawableRequestBuilder<?> request;

    private g_2(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(Activity) */
    public static g_2 a(Activity activity) {
        return new g_2(Glide.with(activity));
    }

    /** Glide.with(Context) */
    public static g_2 b(Context context) {
        return new g_2(Glide.with(context));
    }

    /** load(String) */
    public g_2 a(String url) {
        request = manager.load(url);
        return this;
    }

    /** load(Integer) */
    public g_2 a(Integer resourceId) {
        request = manager.load(resourceId);
        return this;
    }

    /** centerCrop */
    public g_2 h() {
        request = request.centerCrop();
        return this;
    }

    /** into */
    public void a(ImageView view) {
        request.into(view);
    }
}

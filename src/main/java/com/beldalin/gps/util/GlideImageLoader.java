package com.beldalin.gps.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cl.picture_selector.utils.ImageLoader;
import com.beldalin.gps.application.PubParamsApplication;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(ImageView imageView, String path) {
        // Loading with the view's own context ties the request to that screen's lifecycle.
        // displayPreviewImage loads the same way.
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    @Override
    public void displayPreviewImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }


    @Override
    public void clearMemoryCache() {
        // Uses the application context, so this call needs no view or screen.
        Glide.get(PubParamsApplication.getAppContext()).clearMemory();
    }
}

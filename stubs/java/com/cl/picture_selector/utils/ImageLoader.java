// Stand-in for PictureSelector's ImageLoader (no registry serves PictureSelector): how the app shows a picture in
// the selector. Its methods are named for what they do.
package com.cl.picture_selector.utils;

import android.widget.ImageView;

public interface ImageLoader {
    /** Shows a picture in the grid. */
    void displayImage(ImageView imageView, String path);

    /** Shows a picture in the preview. */
    void displayPreviewImage(ImageView imageView, String path);

    /** Clears the memory cache. */
    void clearMemoryCache();
}

// Stand-in for PictureSelector's ImageLoader under the release build's obfuscated name (no registry serves
// PictureSelector): how the app shows a picture in the selector.
package com.cl.picture_selector.utils;

import android.widget.ImageView;

public interface b_2 {
    /** Shows a picture in the grid. */
    void a(ImageView imageView, String path);

    /** Shows a picture in the preview. */
    void b(ImageView imageView, String path);

    /** Clears the memory cache. */
    void a();
}

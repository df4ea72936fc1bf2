// Stand-in for PictureSelector under the release build's obfuscated name; hands on to the PictureSelector stand-in.
package com.cl.picture_selector;

import android.app.Activity;

import com.cl.picture_selector.utils.b_2;

public class a_2 {
    private final PictureSelector selector;

    private a_2(PictureSelector selector) {
        this.selector = selector;
    }

    /** create */
    public static a_2 a() {
        return new a_2(PictureSelector.create());
    }

    /** title */
    public a_2 a(String title) {
        selector.title(title);
        return this;
    }

    /** showCamera */
    public a_2 a(boolean showCamera) {
        selector.showCamera(showCamera);
        return this;
    }

    /** multiSelect */
    public a_2 b(boolean multiSelect) {
        selector.multiSelect(multiSelect);
        return this;
    }

    /** crop */
    public a_2 c(boolean crop) {
        selector.crop(crop);
        return this;
    }

    /** maxCount */
    public a_2 a(int maxCount) {
        selector.maxCount(maxCount);
        return this;
    }

    /** showPreview */
    public a_2 d(boolean showPreview) {
        selector.showPreview(showPreview);
        return this;
    }

    /** imageLoader */
    public a_2 a(b_2 loader) {
        selector.imageLoader(loader);
        return this;
    }

    /** start */
    public void a(Activity activity, int requestCode) {
        selector.start(activity, requestCode);
    }
}

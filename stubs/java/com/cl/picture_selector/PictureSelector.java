// Stand-in for PictureSelector (no registry serves it): picks pictures through the system's picker and hands the
// caller's onActivityResult the chosen files as the string list extra "selectItems".
package com.cl.picture_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.cl.picture_selector.utils.ImageLoader;

public class PictureSelector {
    public static final String EXTRA_RESULT = "selectItems";

    private String title;
    private boolean multiSelect;
    private int maxCount = 9;

    private PictureSelector() {
    }

    public static PictureSelector create() {
        return new PictureSelector();
    }

    public PictureSelector title(String title) {
        this.title = title;
        return this;
    }

    /** The system picker offers its own camera entry where it has one. */
    public PictureSelector showCamera(boolean showCamera) {
        return this;
    }

    public PictureSelector multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    /** multiSelect, under the name one caller uses. */
    public PictureSelector showSelected(boolean showSelected) {
        return multiSelect(showSelected);
    }

    /** The pictures are handed back as chosen; no crop step. */
    public PictureSelector crop(boolean crop) {
        return this;
    }

    public PictureSelector maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** The system picker previews on its own. */
    public PictureSelector showPreview(boolean showPreview) {
        return this;
    }

    /** showPreview, under the name one caller uses. */
    public PictureSelector preview(boolean preview) {
        return showPreview(preview);
    }

    /** The system picker draws the pictures itself, so the loader is not needed. */
    public PictureSelector imageLoader(ImageLoader loader) {
        return this;
    }

    /** Throws ActivityNotFoundException when the system has no picture picker. */
    public void start(Activity activity, int requestCode) {
        if (ImageSelectorActivity.pickIntent(multiSelect && maxCount > 1).resolveActivity(activity.getPackageManager()) == null) {
            throw new ActivityNotFoundException("no picture picker");
        }
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_TITLE, title);
        intent.putExtra(ImageSelectorActivity.EXTRA_MULTI, multiSelect);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}

// Stand-in for the ImageViewTouch library's ImageViewTouchBase (no registry serves it): an ImageView that draws its
// picture through a matrix, fitted to the view by the display type, with a user zoom on top.
package com.android.imagezoom.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** The picture at its own size. */
        NONE,
        /** The picture scaled to fit the view. */
        FIT_TO_SCREEN,
        /** The picture scaled down to fit the view when larger than it. */
        FIT_IF_BIGGER
    }

    private final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private DisplayType displayType = DisplayType.NONE;
    protected float minZoom = 1f;
    protected float maxZoom = 3f;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != displayType) {
            displayType = type;
            suppMatrix.reset();
            fit();
        }
    }

    /** Shows {@code bitmap} with {@code matrix} as the starting user zoom (null: none); a zoom limit of -1 keeps the default. */
    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        super.setImageBitmap(bitmap);
        this.minZoom = minZoom > 0 ? minZoom : 1f;
        this.maxZoom = maxZoom > 0 ? maxZoom : 3f;
        if (matrix != null) {
            suppMatrix.set(matrix);
        }
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix != null) { // null while ImageView's constructor sets a src drawable
            suppMatrix.reset();
            fit();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fit();
        }
    }

    /** The user zoom, 1 when the picture is as the display type fits it. */
    protected float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(minZoom, Math.min(maxZoom, scale));
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
        apply();
    }

    protected void scrollBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
        apply();
    }

    private void fit() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
                if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
                    scale = 1f;
                }
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
            }
        }
        apply();
    }

    /** Keeps a picture smaller than the view centred and a larger one covering the view. */
    private void center() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private void apply() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }
}

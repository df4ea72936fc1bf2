/*
 * An image view that draws an upload-style progress mask over its picture. After the image is
 * drawn, onDraw darkens the part that is not yet done, from the top down, and writes the
 * whole-number percentage near the centre. setProgress and setClear store their value and request
 * a redraw. setTotal only stores the new total, which takes effect on the next redraw.
 */
package com.beldalin.gps.mainnew.fachedakautil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 用canvas绘制进度遮罩和百分比的ImageView
 */
public class ProgressImageView extends AppCompatImageView {
    int offsetX = 0;
    int offsetY = 0;

    Context context = null;
    private Paint paint;
    long progress = 0;
    /**
     * Must not be zero, because onDraw divides by it for both the mask height and the percentage.
     */
    long total = 100;
    boolean clear = false;

    public ProgressImageView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);


        if (clear) {
            paint.setColor(Color.parseColor("#00000000"));
            // This rectangle has zero height and a fully transparent colour, so in clear mode only
            // the image is visible.
            canvas.drawRect(0, getHeight(), getWidth(), getHeight(), paint);

        } else {

            paint.setColor(Color.parseColor("#70000000"));
            // Worked example: a height of 200 with progress 30 of 100 gives 200 - 60 = 140. The
            // top 140 pixels are dimmed and the bottom 60 stay clear, so the clear part grows
            // upward as progress rises.
            canvas.drawRect(0, 0, getWidth(), getHeight() - getHeight() * progress / total, paint);
            paint.setColor(Color.parseColor("#00000000"));
            canvas.drawRect(0, getHeight() - getHeight() * progress / total, getWidth(), getHeight(), paint);

            paint.setTextSize(30);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setStrokeWidth(2);
            Rect rect = new Rect();
            // The width is measured for the widest label, 100%, so the text keeps the same left
            // edge whatever digits it shows.
            String text = "100" + "%";
            paint.getTextBounds(text, 0, text.length(), rect);
            // Integer division rounds down, so progress 333 of 1000 is shown as 33%.
            canvas.drawText(String.valueOf(progress * 100 / total) + "%", getWidth() / 2 - rect.width() / 2, getHeight() / 2, paint);

        }


    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * No redraw is requested here, so call this before setProgress for the new total to be used.
     */
    public void setTotal(long total) {
        this.total = total;

    }

    public void setClear(boolean clear) {
        this.clear = clear;
        invalidate();

    }
}

package com.beldalin.gps.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.beldalin.gps.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Draws a raw-resource Movie frame by frame. With staticImage it loops continuously. Otherwise it
 * shows the first frame with a placeholder overlay and plays one cycle per tap.
 */
public class PowerImageView extends AppCompatImageView implements View.OnClickListener{

    private Movie movie;
    private boolean staticImage; //为true时自动循环播放，否则点击后播放一次
    private int width;
    private int height;
    private Bitmap placeholderBitmap;
    private long startTime;
    private boolean playing;

    public PowerImageView(Context context) {
        super(context);
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, com.beldalin.gps.AppStyleables.Styleables.PowerImageView);
        // A result of 0 leaves movie null, and the view then behaves as a plain
        // AppCompatImageView.
        boolean autoPlay = a.getBoolean(0, false);
        int resource = getResourceId(a, context, attrs);
        if (resource != 0){
            InputStream is = getResources().openRawResource(resource);
            movie = Movie.decodeStream(is);
            if (null != movie){
                staticImage = autoPlay;
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // The decoded bitmap's size becomes the measured size and is used to centre the
                // placeholder.
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                bitmap.recycle();
                if(!staticImage){
                    placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.testgif);
                    setOnClickListener(this);
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only clicks on this view start playback.
        if (id == getId()){
            playing = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(null == movie){
            super.onDraw(canvas);
        }else{
            if(staticImage){
                drawMovie(canvas);
                // Invalidating every frame keeps the loop running.
                invalidate();
            }else{
                if(playing){
                    if(drawMovie(canvas)){
                        // After one full cycle, the next draw falls back to the first frame plus
                        // placeholder.
                        playing = false;
                    }
                    invalidate();
                }else{
                    movie.setTime(0);
                    movie.draw(canvas, 0, 0);
                    // Centres the placeholder. Example: a 200x100 movie with a 40x40 placeholder
                    // draws it at (80, 30).
                    int placeHolderLeft = (width - placeholderBitmap.getWidth())/2;
                    int placeHolderTop = (height - placeholderBitmap.getHeight())/2;
                    canvas.drawBitmap(placeholderBitmap, placeHolderLeft, placeHolderTop, null);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(null != movie){
            // With a movie loaded, the measure specs are ignored and the decoded size is used.
            setMeasuredDimension(width, height);
        }
    }

    private boolean drawMovie(Canvas canvas) {
        boolean paintFinished = false;
        long uptimeMillis = SystemClock.uptimeMillis();
        // startTime 0 means no cycle is in progress, so the first draw anchors the cycle.
        if (startTime == 0) {
            startTime = uptimeMillis;
        }
        int duration = movie.duration();
        // A duration of 0 is treated as 1000 ms. Example: with duration 800, 500 ms elapsed shows
        // the frame at 500.
        int relTime = (int) ((uptimeMillis - startTime) % (duration==0?1000:duration));
        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);
        // When the cycle ends, startTime is reset so the next draw restarts at frame 0.
        if (uptimeMillis - startTime >= (duration==0?1000:duration)) {
            startTime = 0;
            paintFinished = true;
        }
        return paintFinished;
    }

    private int getResourceId(TypedArray array, Context context, AttributeSet attrs) {
        int res = 0;
        Field field;
        try {
            // Reads the resource id through TypedArray's private "mValue" field. Any failure
            // leaves res at 0.
            field = TypedArray.class.getDeclaredField("mValue");
            field.setAccessible(true);
            TypedValue value = (TypedValue) field.get(array);
            res = value.resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The array is recycled here on every path, including failure.
            if(null != array){
                array.recycle();
            }
        }
        return res;
    }
}

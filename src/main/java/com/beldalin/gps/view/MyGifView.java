package com.beldalin.gps.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF动画的控件，GIF取自布局里的 android:src 资源，按控件大小居中缩放循环播放
 */
public class MyGifView extends View {

	private Movie movie;
	private long movieStart;

	public MyGifView(Context context) {
		super(context);
	}

	public MyGifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
		int resId = a.getResourceId(0, 0);
		a.recycle();
		if (resId != 0) {
			InputStream is = null;
			try {
				is = getResources().openRawResource(resId);
				movie = Movie.decodeStream(is);
			} catch (Exception e) {
				movie = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null && movie.width() > 0 && movie.height() > 0) {
			int w = resolveSize(movie.width(), widthMeasureSpec);
			int h = resolveSize(movie.height(), heightMeasureSpec);
			setMeasuredDimension(w, h);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - movieStart) % duration));
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		int save = canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restoreToCount(save);
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}

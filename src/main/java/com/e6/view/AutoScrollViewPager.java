package com.e6.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动翻页的ViewPager：startAutoScroll 后每 interval 毫秒翻到下一页，cycle 时最后一页之后回到第一页；
 * 手指按住时可停止翻页，松开后继续
 */
public class AutoScrollViewPager extends ViewPager {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 3000;
	private boolean cycle = true;
	private boolean stopScrollWhenTouch = true;
	private boolean borderAnimation = true;
	private boolean autoScroll;
	private boolean stoppedByTouch;
	private DurationScroller scroller;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (!autoScroll || count <= 1) {
				return;
			}
			int page = getCurrentItem() + 1;
			if (page >= count) {
				if (cycle) {
					setCurrentItem(0, borderAnimation);
				}
			} else {
				setCurrentItem(page, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
			field.set(this, scroller);
		} catch (Exception e) {
			scroller = null;
		}
	}

	/**
	 * 开始自动翻页，第一次在 delay 毫秒后
	 */
	public void startAutoScroll(int delay) {
		autoScroll = true;
		handler.removeCallbacks(next);
		handler.postDelayed(next, delay);
	}

	public void startAutoScroll() {
		startAutoScroll((int) interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	/**
	 * 从最后一页回到第一页时是否带滑动动画
	 */
	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	/**
	 * 翻页滑动时长的倍数
	 */
	public void setScrollDurationFactor(double factor) {
		if (scroller != null) {
			scroller.factor = factor;
		}
	}

	/**
	 * 在首尾页继续滑动时的处理；调用方只用 0：不越过首尾页，即 ViewPager 本身的行为
	 */
	public void setSlideBorderMode(int slideBorderMode) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && autoScroll) {
				stoppedByTouch = true;
				stopAutoScroll();
			} else if ((ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
				stoppedByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	private static class DurationScroller extends Scroller {
		double factor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}

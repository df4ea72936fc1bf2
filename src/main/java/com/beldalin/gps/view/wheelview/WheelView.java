package com.beldalin.gps.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.beldalin.gps.view.wheelview.adapter.WheelAdapter;
import com.beldalin.gps.view.wheelview.listener.FlingListener;
import com.beldalin.gps.view.wheelview.listener.WheelListener;
import com.beldalin.gps.view.wheelview.scroll.FlingTask;
import com.beldalin.gps.view.wheelview.scroll.ItemScrollTask;
import com.beldalin.gps.view.wheelview.scroll.ScrollHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器。中间一行为选中项，上下各显示3项。
 * 滚动位置 = initPosition 项 + totalScrollY 像素；拖动/惯性滑动结束后对齐到最近一项并回调 onItemSelected。
 */
public class WheelView extends View {

	public enum ScrollState {
		CLICK, FLING, DRAG
	}

	private static final int VISIBLE_ITEMS = 7;

	private WheelAdapter adapter;
	private WheelListener listener;
	private final Handler handler;
	private final GestureDetector gestureDetector;
	private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> future;

	private final Paint textPaint;
	private final Paint selectedPaint;
	private final Paint linePaint;
	private final Rect textBounds = new Rect();

	private float itemHeight;
	private int totalScrollY;
	private int initPosition;
	private int selectedItem = -1;
	private boolean cyclic = false;
	private float previousY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		handler = new ScrollHandler(this);
		gestureDetector = new GestureDetector(context, new FlingListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#AFAFAF"));
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setColor(Color.parseColor("#313131"));
		selectedPaint.setTextSize(18 * density);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#D5D5D5"));
		linePaint.setStrokeWidth(density);
		itemHeight = 40 * density;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		totalScrollY = 0;
		int count = getItemsCount();
		if (count > 0 && initPosition >= count) {
			initPosition = count - 1;
			if (selectedItem >= count) {
				selectedItem = initPosition;
			}
		}
		requestLayout();
		invalidate();
	}

	public void setOnItemSelectedListener(WheelListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int index) {
		cancelFuture();
		initPosition = Math.max(0, index);
		totalScrollY = 0;
		selectedItem = initPosition;
		invalidate();
	}

	public int getCurrentItem() {
		return selectedItem;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	public float getItemHeight() {
		return itemHeight;
	}

	public int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	public int getInitPosition() {
		return initPosition;
	}

	public int getTotalScrollY() {
		return totalScrollY;
	}

	public void setTotalScrollY(int totalScrollY) {
		this.totalScrollY = totalScrollY;
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/**
	 * 惯性滑动，速度向下为正
	 */
	public void fling(float velocityY) {
		cancelFuture();
		future = executor().scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
	}

	private ScheduledExecutorService executor() {
		if (executor.isShutdown()) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor;
	}

	public void cancelFuture() {
		if (future != null && !future.isCancelled()) {
			future.cancel(true);
			future = null;
		}
	}

	/**
	 * 惯性滑动或拖动结束后，滚到最近一项对齐
	 */
	public void setScrollState(ScrollState state) {
		cancelFuture();
		if (state == ScrollState.FLING || state == ScrollState.DRAG) {
			int offset = (int) (((totalScrollY % itemHeight) + itemHeight) % itemHeight);
			if (offset > itemHeight / 2) {
				offset = (int) (itemHeight - offset);
			} else {
				offset = -offset;
			}
			smoothScroll(offset);
		}
	}

	private void smoothScroll(int distance) {
		cancelFuture();
		if (Math.abs(distance) <= 1) {
			onScrollFinished();
			return;
		}
		future = executor().scheduleWithFixedDelay(new ItemScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
	}

	/**
	 * 滚动停止：记下对齐后的项并通知监听
	 */
	public void onScrollFinished() {
		int count = getItemsCount();
		if (count == 0) {
			invalidate();
			return;
		}
		int index = currentIndex();
		// 对齐到整项，把滚动量折算进 initPosition
		initPosition = index;
		totalScrollY = 0;
		selectedItem = index;
		invalidate();
		if (listener != null) {
			final int selected = index;
			post(new Runnable() {
				@Override
				public void run() {
					listener.onItemSelected(selected);
				}
			});
		}
	}

	private int currentIndex() {
		int count = getItemsCount();
		int index = initPosition + Math.round(totalScrollY / itemHeight);
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		return index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (itemHeight * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		float centerY = getHeight() / 2f;
		float lineTop = centerY - itemHeight / 2;
		float lineBottom = centerY + itemHeight / 2;
		canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
		canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);
		if (count == 0) {
			return;
		}
		int scrolledItems = (int) Math.floor(totalScrollY / itemHeight);
		float scrollOffset = totalScrollY - scrolledItems * itemHeight;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = initPosition + scrolledItems + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			Object item = adapter.getItem(index);
			String text = item == null ? "" : item.toString();
			float y = centerY + i * itemHeight - scrollOffset;
			boolean inCenter = y > lineTop && y < lineBottom;
			Paint paint = inCenter ? selectedPaint : textPaint;
			paint.getTextBounds(text, 0, text.length(), textBounds);
			canvas.drawText(text, getWidth() / 2f, y + textBounds.height() / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flung = gestureDetector.onTouchEvent(event);
		int count = getItemsCount();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cancelFuture();
				previousY = event.getRawY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				float dy = previousY - event.getRawY();
				previousY = event.getRawY();
				totalScrollY += (int) dy;
				if (!cyclic && count > 0) {
					float top = -initPosition * itemHeight;
					float bottom = (count - 1 - initPosition) * itemHeight;
					if (totalScrollY < top) {
						totalScrollY = (int) top;
					} else if (totalScrollY > bottom) {
						totalScrollY = (int) bottom;
					}
				}
				invalidate();
				break;
			}
			default:
				if (!flung) {
					if (event.getAction() == MotionEvent.ACTION_UP && count > 0) {
						// 点击某一行：把该行滚到中间
						float clickOffset = event.getY() - getHeight() / 2f;
						if (Math.abs(clickOffset) > itemHeight / 2 && event.getEventTime() - event.getDownTime() < 200) {
							int items = Math.round(clickOffset / itemHeight);
							int offset = (int) (items * itemHeight - ((totalScrollY % itemHeight) + itemHeight) % itemHeight);
							smoothScroll(offset);
						} else {
							setScrollState(ScrollState.DRAG);
						}
					} else {
						setScrollState(ScrollState.DRAG);
					}
				}
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelFuture();
		executor.shutdownNow();
	}
}

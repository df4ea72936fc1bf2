package com.beldalin.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 发帖页外层ScrollView：用户拖动内容时通知页面（收起软键盘和表情面板）
 */
public class PubDynamicScrollView extends ScrollView {

	public interface GestureOperateListener {
		void onGestureOperate();
	}

	private GestureOperateListener gestureOperateListener;
	private float downY;
	private boolean notified;
	private int touchSlop;

	public PubDynamicScrollView(Context context) {
		super(context);
		init(context);
	}

	public PubDynamicScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PubDynamicScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setGestureOperateListener(GestureOperateListener listener) {
		this.gestureOperateListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				notified = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!notified && Math.abs(ev.getY() - downY) > touchSlop) {
					notified = true;
					if (gestureOperateListener != null) {
						gestureOperateListener.onGestureOperate();
					}
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}

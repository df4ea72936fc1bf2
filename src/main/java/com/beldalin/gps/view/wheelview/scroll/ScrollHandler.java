/*
 * Handler that runs the wheel timer tasks' requests on the thread whose Looper it was created
 * with. Message 1000 redraws the view, 2000 sets the FLING state, 3000 calls onScrollFinished, and
 * other codes are ignored.
 */
package com.beldalin.gps.view.wheelview.scroll;

import android.os.Handler;
import android.os.Message;

import com.beldalin.gps.view.wheelview.WheelView;

/**
 * Handler of WheelView
 *
 */
public final class ScrollHandler extends Handler {
	
	/**
	 * Wheelview
	 */
	private final WheelView wheelView;
	
	/**
	 * Handler of WheelView
	 * 
	 * @param wheelView Wheelview
	 */
	public ScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 2000:
			wheelView.setScrollState(WheelView.ScrollState.FLING);
			break;
		case 1000:
			wheelView.invalidate();
			break;
		case 3000:
			wheelView.onScrollFinished();
			break;
		default:
			break;
		}
	}
	
}

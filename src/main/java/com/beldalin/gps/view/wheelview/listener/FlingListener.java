/*
 * Turns a fling gesture recognised by a GestureDetector into a vertical fling of the WheelView it
 * was built with.
 */
package com.beldalin.gps.view.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.beldalin.gps.view.wheelview.WheelView;

/**
 * Fling listener
 *
 */
public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
	
	/**
	 * Wheelview
	 */
	private final WheelView wheelView;
	
	/**
	 * Fling listener
	 * 
	 * @param wheelView Wheelview
	 */
	public FlingListener(WheelView wheelView) {
		super();
		this.wheelView = wheelView;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only velocityY is used; the two events and velocityX are ignored, and returning true
		// marks the fling as consumed.
		wheelView.fling(velocityY);
		return true;
	}

}

/*
 * Timer task that eases the WheelView's scroll offset through a given distance, moving a tenth of
 * what remains on each run (at least one unit) and sending message 1000 so the view redraws. It
 * finishes by cancelling the view's scheduled future and sending message 3000. That happens when
 * at most one unit remains, or, on a non-cyclic wheel, when a step would reach the first or last
 * item's offset; that step is then undone.
 */
package com.beldalin.gps.view.wheelview.scroll;

import com.beldalin.gps.view.wheelview.WheelView;

import java.util.TimerTask;

/**
 * Item scroll task of WheelView
 *
 */
public final class ItemScrollTask extends TimerTask {
	
	/**
	 * Wheelview
	 */
	private final WheelView wheelView;
	
	/**
	 * Distance
	 */
	private int distance;
	
	/**
	 * Remaining distance
	 */
	private int remaining;
	
	/**
	 * Scroll distance
	 */
	private int step;
	
	/**
	 * Construction of item scroll task
	 * 
	 * @param wheelView Wheelview
	 * @param distance Distance
	 */
	public ItemScrollTask(WheelView wheelView, int distance) {
		super();
		this.wheelView = wheelView;
		this.distance = distance;
		this.remaining = Integer.MAX_VALUE;
		this.step = 0;
	}
	
	@Override
	public final void run() {
		if (remaining == Integer.MAX_VALUE) {
			remaining = distance;
		}
		// A distance of 50 gives steps of 5, 4, 4, 3 and so on; once fewer than 20 units remain,
		// truncation and the fallback below make every step 1.
		step = (int) (remaining * 0.1F);
		if (step == 0) {
			if (remaining < 0) {
				step = -1;
			} else {
				step = 1;
			}
		}
		if (Math.abs(remaining) <= 1) {
			wheelView.cancelFuture();
			wheelView.getHandler().sendEmptyMessage(3000);
		} else {
			wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
			if (!wheelView.isCyclic()) {
				final float itemHeight = wheelView.getItemHeight();
				float top = (-wheelView.getInitPosition()) * itemHeight;
				float bottom = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
				if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
					wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
					wheelView.cancelFuture();
					wheelView.getHandler().sendEmptyMessage(3000);
					return;
				}
			}
			wheelView.getHandler().sendEmptyMessage(1000);
			remaining = remaining - step;
		}
	}
	
}

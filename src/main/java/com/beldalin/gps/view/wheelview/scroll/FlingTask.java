/*
 * Timer task that decays a fling velocity, moving the WheelView's scroll offset by a hundredth of
 * the velocity on each run and sending message 1000 so the view redraws. Once the velocity falls
 * to 20 or less, it cancels the view's scheduled future and sends message 2000. A non-cyclic wheel
 * is held inside the offsets of its first and last items.
 */
package com.beldalin.gps.view.wheelview.scroll;

import com.beldalin.gps.view.wheelview.WheelView;

import java.util.TimerTask;

/**
 * Fling task of WheelView
 *
 */
public final class FlingTask extends TimerTask {
	
	/**
	 * Wheelview
	 */
	private final WheelView wheelView;
	
	/**
	 * Velocity
	 */
	private final float velocity;
	
	/**
	 * Remaining velocity
	 */
	private float remainingVelocity;
	
	/**
	 * Fling task
	 * 
	 * @param wheelView Wheelview
	 * @param velocity Velocity
	 */
	public FlingTask(WheelView wheelView, float velocity) {
		this.wheelView = wheelView;
		this.velocity = velocity;
		// Integer.MAX_VALUE means the velocity is not yet set; the first run replaces it.
		this.remainingVelocity = Integer.MAX_VALUE;
	}

	@Override
	public final void run() {
		if (remainingVelocity == Integer.MAX_VALUE) {
			// A 3000 fling is clamped to 2000 and moves the offset by 20 on the first run.
			remainingVelocity = Math.abs(velocity) > 2000 ? (velocity > 0 ? 2000 : -2000) : velocity;
		}
		if ((Math.abs(remainingVelocity) >= 0F) && (Math.abs(remainingVelocity) <= 20F)) {
			wheelView.cancelFuture();
			wheelView.getHandler().sendEmptyMessage(2000);
			return;
		}
		final int i = (int) (remainingVelocity / 100F);
		wheelView.setTotalScrollY(wheelView.getTotalScrollY() - i);
		
		if (!wheelView.isCyclic()) {
			final float itemHeight = wheelView.getItemHeight();
			float top = (-wheelView.getInitPosition()) * itemHeight;
			float end = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
			// Within a quarter item of an edge, that edge's limit becomes the offset before this
			// step, so a step toward the edge is undone and the velocity is set to ±40. The
			// velocity then drops to ±20 below, which ends the fling on the next run.
			if ((wheelView.getTotalScrollY() - itemHeight * 0.25D) < top) {
				top = wheelView.getTotalScrollY() + i;
			} else if ((wheelView.getTotalScrollY() + itemHeight * 0.25D) > end) {
				end = wheelView.getTotalScrollY() + i;
			}
			if (wheelView.getTotalScrollY() <= top) {
				remainingVelocity = 40F;
				wheelView.setTotalScrollY((int) top);
			} else if (wheelView.getTotalScrollY() >= end) {
				wheelView.setTotalScrollY((int) end);
				remainingVelocity = -40F;
			}
		}
		if (remainingVelocity < 0F) {
			remainingVelocity = remainingVelocity + 20F;
		} else {
			remainingVelocity = remainingVelocity - 20F;
		}
		wheelView.getHandler().sendEmptyMessage(1000);
	}
	
}

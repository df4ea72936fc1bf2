/*
 * Plays the top_to_bottom animation on one view and reports its end through an optional callback.
 * The constructor loads the animation, initAnimation stores the target view and attaches the end
 * listener, and statAnim raises the view, cancels any run in progress and restarts it.
 * initAnimation must run before statAnim, because view is only set there.
 */
package com.beldalin.gps.Animations;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beldalin.gps.R;

public class GradActiveAnim {

	private Animation top_to_bottom;
	private View view;

	public GradActiveAnim(Activity context) {
		top_to_bottom = AnimationUtils.loadAnimation(context, R.anim.top_to_bottom);
	}

	/** 初始化动画设置 */
	public void initAnimation(View view) {
		this.view = view;
		top_to_bottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// With no listener set, the end of the animation passes silently.
				if (endListner != null) {
					endListner.onEnd();
				}
			}
		});
	}

	/** 开始动画 */
	public void statAnim() {
		view.bringToFront();
		top_to_bottom.cancel();
		view.startAnimation(top_to_bottom);
	}

	private AnimEndListner endListner;

	public interface AnimEndListner {
		public void onEnd();
	}

	public void setEndListner(AnimEndListner endListner) {
		this.endListner = endListner;
	}

}

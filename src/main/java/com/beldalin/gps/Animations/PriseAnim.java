/*
 * Runs a two-stage animation on one view: it grows with small_to_big, then fades with fade_out,
 * and is then hidden. The constructor loads both animations. initAnimation stores the view and
 * chains the stages through listeners, so the end of the first starts the second. The end of the
 * second sets the view GONE and calls the optional end callback. statAnim shows the view on top
 * and restarts the first stage, and it relies on initAnimation having run first.
 */
package com.beldalin.gps.Animations;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beldalin.gps.R;

public class PriseAnim {
    // 奖品动画
    private Animation anim_fade_out, anim_small_to_big;
    private View view;

    public PriseAnim(Activity context) {
        anim_fade_out = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        anim_small_to_big = AnimationUtils.loadAnimation(context, R.anim.small_to_big);
    }

    private AnimEndListner endListner;

    public interface AnimEndListner {
        public void onEnd();
    }

    /**
     * 初始化动画
     * 
     * @param view
     */
    public void initAnimation(View view) {
        this.view = view;
        anim_small_to_big.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cancelling first resets the fade, so a repeated run starts it from the
                // beginning.
                anim_fade_out.cancel();
                PriseAnim.this.view.startAnimation(anim_fade_out);
            }
        });

        anim_fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden before the callback runs, so the callback already sees it
                // gone.
                PriseAnim.this.view.setVisibility(View.GONE);
                if (endListner != null) {
                    endListner.onEnd();
                }
            }
        });
    }

    /** 开始动画 */
    public void statAnim() {
        this.view.bringToFront();
        this.view.setVisibility(View.VISIBLE);
        anim_small_to_big.cancel();
        this.view.startAnimation(anim_small_to_big);
    }

    public void setEndListner(AnimEndListner endListner) {
        this.endListner = endListner;
    }
}

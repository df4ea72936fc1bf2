/*
 * Plays a grow-in animation on a view, then chains a fade-out straight after it. When the fade
 * ends, the view is hidden with GONE and an optional listener is told. setView must be called
 * before show, because show works on the stored view and setView attaches the listeners that chain
 * the two animations.
 */
package com.beldalin.gps.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beldalin.gps.R;

/**
 * 用于目标view的显示和自动渐隐的动画
 */
public class ViewFadeAnimator {

    private Animation hideAnim;
    private Animation showAnim;
    private View view;
    private OnHideListener listener;

    public void setOnHideListener(OnHideListener listener){
        this.listener = listener;
    }

    /**
     * Both animations are loaded once from resources and reused on every show.
     */
    public ViewFadeAnimator(Activity activity){
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        showAnim = AnimationUtils.loadAnimation(activity, R.anim.small_to_big);
    }

    public void setView(View view){
        this.view = view;
        // Listeners are replaced on each setView call, and they always act on the current view
        // field.
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reset so the fade starts from its first frame each time, even after a previous
                // run finished.
                hideAnim.reset();
                ViewFadeAnimator.this.view.startAnimation(hideAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden with GONE, so the view no longer takes up layout space until the next
                // show makes it visible again.
                ViewFadeAnimator.this.view.setVisibility(View.GONE);
                if (listener != null)
                    listener.onHidden();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void show(){
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
        // A grow-in already running is cancelled before the animation restarts, so repeated calls
        // restart the sequence.
        showAnim.cancel();
        view.startAnimation(showAnim);
    }

    public interface OnHideListener {
        void onHidden();
    }

}

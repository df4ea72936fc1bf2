/*
 * Shows a short reward animation with the "msg" extra as its title, then closes itself after five
 * seconds. onCreate binds views after setContentView, hides the rules link, starts the coin,
 * banner and title animations and schedules the delayed finish.
 */
package com.beldalin.gps.rank;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Property;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;

public class NewRewardActivity extends AppCompatActivity {
    @BindView(R.id.iv_cions)
    ImageView iv_cions;
    @BindView(R.id.iv_cion)
    ImageView iv_cion;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_rules)
    TextView tv_rules;
    private Activity activity;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), false, getSupportActionBar());
        // Binding comes after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        activity = this;
        // Hidden on this screen; nothing in this class makes it visible again.
        tv_rules.setVisibility(View.GONE);
        AppManager.getInstance().addActivity(this);
        message = getIntent().getStringExtra("msg");
        tv_title.setText(message);
        startAnimations();

        // A Handler created here posts to the main thread's looper, so finish runs on the UI
        // thread 5000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5000);
    }

    /**
     * Timeline: the single coin half-turns about its vertical axis over 0–1000 ms, the coin pile
     * bounces from 1000 ms, and banner and title slide in together from 1500 ms.
     */
    private void startAnimations() {
        // Property.of finds the view's RotationY getter and setter by name; 180 is the end angle
        // in degrees, reached from the current rotation.
        ObjectAnimator animator_rotate = ObjectAnimator.ofFloat(iv_cion, Property.of(ImageView.class, Float.class, "RotationY"), 180);
        animator_rotate.setDuration(1000).start();

        AnimationSet bounceAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_grade_increase);
        bounceAnim.setStartOffset(1000);
        iv_cions.startAnimation(bounceAnim);

        AnimationSet leftAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_left_to_center);
        leftAnim.setStartOffset(1500);
        iv_banner.startAnimation(leftAnim);
        tv_title.startAnimation(leftAnim);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, 1, 1);
        scaleAnimation.setDuration(500);
        scaleAnimation.setStartOffset(2500);
        tv_rules.startAnimation(scaleAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

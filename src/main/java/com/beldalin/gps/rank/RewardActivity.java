/*
 * Shows the reward animation with the "msg" extra as title, then after five seconds closes and
 * passes the upgrade details it was started with on to GradeRouter.showGradeResult. start packs
 * six string extras, and onCreate reads them back under the same keys, binds views, starts the
 * animations and schedules the close. The pending close is kept in closeRunnable so onDestroy can
 * cancel it if the screen goes away early.
 */
package com.beldalin.gps.rank;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Property;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;

public class RewardActivity extends Activity {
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
    private String title;
    private String type;
    private String experience;
    private String isUpgrade;
    private String gradeId;
    private String upgradeMessage;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Held so onDestroy can remove the pending close.
     */
    private Runnable closeRunnable;

    /**
     * activity must be non-null; it is both the intent's context and the caller of startActivity.
     */
    public static void start(Activity activity, String tp, String message, String expce, String isupgrad, String gradid, String upmsg) {
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra("tp", tp);
        intent.putExtra("msg", message);
        intent.putExtra("expce", expce);
        intent.putExtra("isupgrad", isupgrad);
        intent.putExtra("gradid", gradid);
        intent.putExtra("upmsg", upmsg);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        activity = this;
        AppManager.getInstance().addActivity(this);
        type = getIntent().getStringExtra("tp");
        title = getIntent().getStringExtra("msg");
        experience = getIntent().getStringExtra("expce");
        isUpgrade = getIntent().getStringExtra("isupgrad");
        gradeId = getIntent().getStringExtra("gradid");
        upgradeMessage = getIntent().getStringExtra("upmsg");
        tv_title.setText(title);
        startAnimations();

        // The assignment inside the call keeps the runnable for removeCallbacks in onDestroy.
        handler.postDelayed(closeRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
                // Grade routing runs right after finish in the same pass, still using this
                // activity as the context.
                GradeRouter.showGradeResult(activity, experience, isUpgrade, gradeId, upgradeMessage);
            }
        }, 5000);
    }

    /**
     * Same timeline as the other reward screen: coin half-turn over 0–1000 ms, pile bounce from
     * 1000 ms, banner and title from 1500 ms, and the rules link growing about pixel (1, 1) over
     * 2500–3000 ms.
     */
    private void startAnimations() {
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

    @Override
    protected void onDestroy() {
        // Removing the callback first means that leaving before five seconds skips both the
        // delayed finish and the grade routing.
        handler.removeCallbacks(closeRunnable);
        super.onDestroy();
    }
}

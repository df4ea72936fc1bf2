/*
 * Shows a celebration screen for a grade increase: the "msg" extra becomes the title, the numeric
 * "id" extra picks an honor image, and a timed animation plays over the honor, banner, title,
 * sunburst and rules link. start packs those extras and, when no Activity is given, falls back to
 * the application context. onCreate binds views after setContentView, then chooses the image and
 * starts the animations. The close button finishes the screen and the rules link opens
 * GradeActivity.
 */
package com.beldalin.gps.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.person.GradeActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;

public class GradeIncreaseActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_sunshine)
    ImageView iv_sunshine;
    @BindView(R.id.iv_honor)
    ImageView iv_honor;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_rules)
    TextView tv_rules;
    /**
     * Held as the context for loading animations and for starting GradeActivity.
     */
    private Activity activity;
    private String message;
    /**
     * Grade number as text from the "id" extra; it must parse as a decimal integer.
     */
    private String level;

    /**
     * Kept so onDestroy can release the view bindings made in onCreate.
     */
    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not reach the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public static void start(Activity activity, String level, String content) {
        // A null activity falls back to the application context; if that is also null, nothing
        // starts.
        Context context = activity != null ? activity : PubParamsApplication.getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GradeIncreaseActivity.class);
        intent.putExtra("id", level);
        intent.putExtra("msg", content);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, and throws without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_increase);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), false, getSupportActionBar());
        // Binding comes after setContentView so the ids resolve in the inflated layout.
        unbinder = ButterKnife.bind(this);
        activity = this;
        AppManager.getInstance().addActivity(this);
        level = getIntent().getStringExtra("id");
        message = getIntent().getStringExtra("msg");
        tv_title.setText(message);
        tv_rules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_close.setOnClickListener(this);
        tv_rules.setOnClickListener(this);

        showHonorImage();
        startAnimations();
    }

    private void showHonorImage() {
        // Null or empty levels default to "1"; a non-numeric value still makes parseInt below
        // throw NumberFormatException.
        if (StringUtil.isNullOrEmpty(level)) {
            level = "1";
        }
        // Levels outside 1–10, for example 0 or 11, match no case and keep this first image.
        int resId = R.mipmap.shibing;
        switch (Integer.parseInt(level)) {
            case 1:
                resId = R.mipmap.shibing;
                break;
            case 2:
                resId = R.mipmap.banzhang;
                break;
            case 3:
                resId = R.mipmap.lianzhang;
                break;
            case 4:
                resId = R.mipmap.yingzhang;
                break;
            case 5:
                resId = R.mipmap.tuanzhang;
                break;
            case 6:
                resId = R.mipmap.lvzhang;
                break;
            case 7:
                resId = R.mipmap.shizhang;
                break;
            case 8:
                resId = R.mipmap.junzhang;
                break;
            case 9:
                resId = R.mipmap.siling;
                break;
            case 10:
                resId = R.mipmap.tongshuai;
                break;
        }
        iv_honor.setImageResource(resId);
    }

    /**
     * Timeline from start: the honor bounces at 0 ms, banner and title slide in from 1000 ms, the
     * sunburst turns once over 2000–4000 ms, and the rules link grows over 2000–2500 ms.
     */
    private void startAnimations() {
        AnimationSet bounceAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_grade_increase);
        iv_honor.startAnimation(bounceAnim);
        AnimationSet leftAnim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anim_left_to_center);
        leftAnim.setStartOffset(1000);
        iv_banner.startAnimation(leftAnim);
        // Banner and title share one AnimationSet, so they move in step with the same offset.
        tv_title.startAnimation(leftAnim);
        /*旋转动画*/
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setStartOffset(2000);
        iv_sunshine.startAnimation(rotateAnimation);

        // Scales from 0 to full size on both axes about the absolute pixel (1, 1), so the link
        // grows out of its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, 1, 1);
        scaleAnimation.setDuration(500);
        scaleAnimation.setStartOffset(2000);
        tv_rules.startAnimation(scaleAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_rules:
                // Opens the grade screen without finishing this one, so it stays beneath on the
                // back stack.
                GradeActivity.start(activity, 1);
                break;
        }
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

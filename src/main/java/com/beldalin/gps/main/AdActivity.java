/*
 * Shows a splash ad for four seconds, then hands start-up routing to one of the two token routers.
 * onCreate decodes a cached ad image, and initViews shows it (or a bundled default) and starts a
 * countdown that updates the seconds label. Either the skip button or the end of the countdown
 * picks a router from getSharedStatus. onDestroy cancels the timer and recycles the bitmap.
 */
package com.beldalin.gps.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.logon.TokenLogonRouter;
import com.beldalin.gps.logon.TokenSyncLogonRouter;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.SDCardCache;

public class AdActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout skipLayout;
    private TextView timeText;
    private ImageView imageView;
    private String adPicUrl;
    private Bitmap bitmap;
    private AdCountDownTimer countDownTimer;
    private UserSharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_adpage);
        if (getIntent() != null) {
            adPicUrl = getIntent().getStringExtra("adPicUrl");
        }
        // Reads ad_pic.jpg from the cache directory, passing half the screen width and height as
        // the size, e.g. 540 and 960 on a 1080×1920 screen.
        bitmap = ImageUtil.decodeScaledBitmap(SDCardCache.getCachePath(this) + "/ad_pic.jpg", AppUtils.getScreenWidth(this) / 2, AppUtils.getScreenHeight(this) / 2);
        preferences = new UserSharedPreferences(this);
        initViews();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.img);
        // The cached image is used only when it decoded and the intent carried an adPicUrl;
        // otherwise Glide loads the bundled default image.
        if (bitmap != null && adPicUrl != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            Glide.with((Activity) this).load(Integer.valueOf(R.mipmap.default_ad_img)).centerCrop().into(imageView);
        }
        timeText = (TextView) findViewById(R.id.tv_time);
        skipLayout = (LinearLayout) findViewById(R.id.linear_skip);
        skipLayout.setOnClickListener(this);

        // Runs 4000 ms in total, with a tick every 1000 ms.
        countDownTimer = new AdCountDownTimer(4000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
            // Status 0 uses the token-syncing router and 1 the plain one. Any other value routes
            // nowhere, and since the timer was cancelled above, the ad then stays on screen.
            if (preferences.getSharedStatus() == 0) {
                TokenSyncLogonRouter.routeAndSyncToken(this);
            } else if (preferences.getSharedStatus() == 1) {
                TokenLogonRouter.routeToStartPage(this);
            }
    }

    private class AdCountDownTimer extends CountDownTimer {

        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 2999 ms left shows "2".
            timeText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Makes the same choice as onClick; any status other than 0 or 1 leaves this activity
            // open.
            if (preferences.getSharedStatus() == 0) {
                TokenSyncLogonRouter.routeAndSyncToken(AdActivity.this);
            } else if (preferences.getSharedStatus() == 1) {
                TokenLogonRouter.routeToStartPage(AdActivity.this);
            }
        }
    }
}

/*
 * Screen listing the followed companies. It reuses the shared team layout with the filter row
 * hidden and shows a MyTeamFragment in its container. The shared-status preference decides the
 * header. With 0, the header has a title and a button that opens RecomCorpActivity. With 1, the
 * button is hidden. The activity registers with AppManager when created and is removed from it
 * when destroyed.
 */
package com.beldalin.gps.motocade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StatusBarUtil;

public class AttenCorpActivity extends AppCompatActivity {

    private TextView operateView;
    private HorizontalScrollView filterScroll;
    private UserSharedPreferences prefs;
    private MyTeamFragment corpFragment;
    private TextView tagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as RecomCorpActivity, so the views this screen does not need are hidden
        // or changed below.
        View view = LayoutInflater.from(AttenCorpActivity.this).inflate(R.layout.activity_motocade, null);
        setContentView(view);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

        AppManager.getInstance().addActivity(this);
        setupViews();
    }

    private void setupViews() {
        prefs = new UserSharedPreferences(AttenCorpActivity.this);
        filterScroll = (HorizontalScrollView) findViewById(R.id.hs_activity_motocade_filter_info);
        filterScroll.setVisibility(View.GONE);
        findViewById(R.id.lay_back).setOnClickListener(view -> finish());

        tagView = (TextView) findViewById(R.id.tv_tag);
        operateView = (TextView) findViewById(R.id.tv_operate_2);
        // For status values other than 0 or 1, the button stays visible with its layout text and
        // gets no click handler.
        operateView.setVisibility(View.VISIBLE);
        if (0 == prefs.getSharedStatus()) {
            tagView.setText("关注企业");
            operateView.setVisibility(View.VISIBLE);
            operateView.setText("推荐企业");
            operateView.setOnClickListener((v) -> {
                // Stops a quick second tap from opening the recommendation screen twice.
                AppUtils.disableClickTemporarily(operateView);
                Intent intent = new Intent(AttenCorpActivity.this, RecomCorpActivity.class);
                startActivity(intent);
            });
        } else if (1 == prefs.getSharedStatus()) {
            operateView.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragment. Reusing it
        // avoids adding a second copy to the container.
        corpFragment = (MyTeamFragment) fm.findFragmentById(R.id.container_activity_motocade);
        if (corpFragment != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        corpFragment = new MyTeamFragment();
        transaction.add(R.id.container_activity_motocade, corpFragment);
        transaction.show(corpFragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish runs first, and the key is still passed to the superclass for its default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

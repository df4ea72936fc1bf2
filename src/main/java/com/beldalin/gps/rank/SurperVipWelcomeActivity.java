package com.beldalin.gps.rank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.bumptech.glide.Glide;

/**
 * 超级会员欢迎页：显示会员编号和头像，点击“知道了”关闭
 */
public class SurperVipWelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surper_vip_welcome);
        ((TextView) findViewById(R.id.tv_surpervip_no)).setText(getString(R.string.surpervip_no, getIntent().getStringExtra("surpervipno")));
        Glide.with(this).load(getIntent().getStringExtra("headurl")).into((ImageView) findViewById(R.id.iv_surpervip_head));
        findViewById(R.id.btn_surpervip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

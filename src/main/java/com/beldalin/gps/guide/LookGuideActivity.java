package com.beldalin.gps.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;

import java.util.List;

/**
 * 查看一条新手引导（index）。"我知道了"以结果码 2 返回 index 和 isread=true，由调用方记为已读并保存。
 */
public class LookGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_guide);
        final int index = getIntent().getIntExtra("index", 0);
        List<NoviceGuideModel> list = new UserSharedPreferences(this).getGuideList();
        if (list != null && index < list.size()) {
            ((TextView) findViewById(R.id.tv_guide_text)).setText(list.get(index).getText());
            ((ImageView) findViewById(R.id.iv_guide)).setImageResource(list.get(index).getResId());
        }
        findViewById(R.id.btn_guide_ok).setOnClickListener(v -> {
            setResult(2, new Intent().putExtra("index", index).putExtra("isread", true));
            finish();
        });
    }
}

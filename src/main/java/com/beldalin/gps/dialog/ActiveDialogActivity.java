package com.beldalin.gps.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.beldalin.gps.R;

/**
 * 活动提示框（如注册成功送红包）：显示 title，点“我知道了”关闭。
 * 以 RESULT_OK 返回，调用方据此继续后面的页面；返回键关闭时也一样。
 */
public class ActiveDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_dialog);
        setResult(RESULT_OK);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_active_title)).setText(title);
        findViewById(R.id.btn_active_ok).setOnClickListener(v -> finish());
    }
}

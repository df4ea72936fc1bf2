package com.beldalin.gps.active;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.ToastUtil;

/**
 * Scan screen for a receipt or vehicle code. There is no camera decoder in this build, so the code
 * is typed in; it is returned to the caller as "code" with RESULT_OK.
 */
public class ScanBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_base);
        ((TextView) findViewById(R.id.tv_tag)).setText("扫一扫");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        final EditText codeEdit = (EditText) findViewById(R.id.et_scan_code);
        findViewById(R.id.btn_scan_ok).setOnClickListener(v -> {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showText("请输入编码");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("code", code));
            finish();
        });
    }
}

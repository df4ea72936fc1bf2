package com.beldalin.gps.person.invoice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.beldalin.gps.R;

/**
 * 申请提交成功页：type "1" 发票申请，type "2" 礼品领取申请。
 */
public class InvoiceOkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_ok);
        boolean gift = "2".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tv_tag)).setText(gift ? "领取礼品" : "申请开票");
        ((TextView) findViewById(R.id.tv_invoice_ok_msg)).setText(gift
                ? "礼品领取申请已提交，我们会尽快为您寄出" : "发票申请已提交，我们会尽快为您开具并寄出");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_invoice_ok).setOnClickListener(v -> finish());
    }
}

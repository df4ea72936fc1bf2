/*
 * Shows the refund amount passed as the double extra ktStr in a "refund in progress" line, under a
 * header with a back button. onBack instead opens BalanceWalletActivity with isProcessed and the
 * amount, then finishes this screen.
 */
package com.beldalin.gps.active;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.StatusBarUtil;

/**
 * 押金退款进度
 *
 */
public class TuiYaJinProcessActivity extends AppCompatActivity {
	private TextView processText;
	private TextView titleText;
	private double refundAmount = 0;
	private boolean isProcessed;
	private String reasonStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_tui_ya_jin_process, null));
		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
		initViews();
		processText = (TextView) findViewById(R.id.tv_yj_process);
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Defaults to 0 when the extra is missing. Because a double is joined into the string,
			// 99 shows as "99.0".
			refundAmount = getIntent().getDoubleExtra("ktStr", 0);
			reasonStr = getIntent().getStringExtra("reasonStr");
		}
		String text = "<font color='#1E90FF'>" + refundAmount + "</font>元退款中";
		processText.setText(Html.fromHtml(text));
	}

	// 初始化控件
	private void initViews() {
		View backLayout = findViewById(R.id.lay_back);
		// The header back button only finishes this screen and does not open the wallet the way
		// onBack does.
		backLayout.setOnClickListener((v) -> { TuiYaJinProcessActivity.this.onBackPressed(); });

		titleText = (TextView) findViewById(R.id.tv_tag);
		titleText.setText("退押金进度");
	}

	public void onBack(View view) {
		Intent intent = new Intent(this, BalanceWalletActivity.class);
		intent.putExtra("isProcessed", isProcessed);
		intent.putExtra("ktStr", refundAmount);
		startActivity(intent);
		finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Collects a six-digit payment password for a bill and submits it. onCreate binds the views, reads
 * the bill and payment details from the intent, masks the six digit boxes and opens a custom
 * PasswordKeyboard. Key presses drive appendDigit and deleteDigit, which move the shared
 * digitCount cursor across the boxes. The sixth digit builds the password from the boxes and
 * submits a BalancePayTask, using the longer constructor when status is "1". onDestroy releases
 * the ButterKnife bindings and removes the activity from AppManager.
 */
package com.beldalin.gps.mainnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.dialog.PasswordKeyboard;
import com.beldalin.gps.person.wallet.HdbPwdSetActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;

public class MimaZhifuActivity extends android.support.v7.app.AppCompatActivity {
	private PasswordKeyboard passwordKeyboard;
	/**
	 * Number of boxes filled, from 0 to 6. It is the index of the next box to write, and one past
	 * the box that delete clears.
	 */
	private int digitCount = 0;
	@BindView(R.id.tv_pckAmt)
	TextView pckAmtTv;
	@BindView(R.id.tv_pwdIndex1)
	TextView pwdIndex1Tv;
	@BindView(R.id.tv_pwdIndex2)
	TextView pwdIndex2Tv;
	@BindView(R.id.tv_pwdIndex3)
	TextView pwdIndex3Tv;
	@BindView(R.id.tv_pwdIndex4)
	TextView pwdIndex4Tv;
	@BindView(R.id.tv_pwdIndex5)
	TextView pwdIndex5Tv;
	@BindView(R.id.tv_pwdIndex6)
	TextView pwdIndex6Tv;
	@BindView(R.id.lay_pwd)
	LinearLayout pwdLay;

	private Unbinder unbinder;

	private TextView titleTv;
	private String billNo = "";//订单号
	private String djqId = "";//选择的代金券
	private String paymentType = "";//付款方式
	private String status = "";//状态
	private String payNo = "";//当status = 1时，需传支持单号
	private int payType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chk_hdb_pwd);
		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
		unbinder = ButterKnife.bind(this);
		AppManager.getInstance().addActivity(this);
		findViewById(R.id.lay_back).setOnClickListener(view -> {
			finish();
		});
		findViewById(R.id.tv_wangji).setOnClickListener(v -> {
			startActivity(new Intent(MimaZhifuActivity.this,HdbPwdSetActivity.class));
		});
		titleTv = findViewById(R.id.tv_tag);
		titleTv.setText("输入支付密码");
		readIntentExtras();
		initPasswordViews();
	}

	public void readIntentExtras(){
		// getStringExtra returns null for an absent key, so these fields can end up null instead
		// of keeping their empty defaults.
		billNo = getIntent().getStringExtra("billNo");
		djqId = getIntent().getStringExtra("djqid");
		paymentType = getIntent().getStringExtra("ptp");
		status = getIntent().getStringExtra("sta");
		payNo = getIntent().getStringExtra("payno");
		// payType falls back to 2 when the intent has no thetype extra.
		payType = getIntent().getIntExtra("thetype",2);
	}
	/**
	 * 初始化密码框
	 */
	public void initPasswordViews(){
		// Masks each box's digit on screen; the text itself stays readable, which getPassword
		// relies on.
		pwdIndex1Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex2Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex3Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex4Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex5Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex6Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordKeyboard = new PasswordKeyboard(this);

		passwordKeyboard.setListener(new PasswordKeyboard.KeyboardListener() {
			@Override
			public void numCklCallBack(int type) {
				// Key codes: -1 deletes, 10 only closes the keyboard, and any other value is
				// appended as its decimal text.
				if(type == -1){//delete
					deleteDigit();
				}else if(type == 10){//finish
					passwordKeyboard.dismiss();
				}else{
					appendDigit(String.valueOf(type));
				}
			}
		});
		passwordKeyboard.show();
		// Anchoring the keyboard to pwdLay is deferred 200 ms after show(), so it runs after
		// onCreate has returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				passwordKeyboard.showAtLocation(pwdLay);
			}
		},200);
	}

	/**
	 * 添加位数
	 */
	public void appendDigit(String digit){
		// The post-increment in the switch uses the old count as the box index. For example, a
		// count of 2 writes the third box and leaves the count at 3.
		if(digitCount >=0 && digitCount <=5){
			switch (digitCount++){
				case 0:pwdIndex1Tv.setText(digit);break;
				case 1:pwdIndex2Tv.setText(digit);break;
				case 2:pwdIndex3Tv.setText(digit);break;
				case 3:pwdIndex4Tv.setText(digit);break;
				case 4:pwdIndex5Tv.setText(digit);break;
				// Submission happens as soon as the sixth digit arrives; no separate confirm key
				// is involved.
				case 5:
					pwdIndex6Tv.setText(digit);
					String password = getPassword();
					if("".equals(password)){
						ToastUtil.showText("请输入密码");
						return;
					}
					// Only status "1" passes status and payNo on to the task.
					if("1".equals(status)){
						new BalancePayTask(this,password,billNo,djqId,paymentType,payType,status,payNo).submit();
					}else {
						new BalancePayTask(this,password,billNo,djqId,paymentType,payType).submit();
					}
					break;
				default:break;
			}
		}
		// Once all six boxes are filled the keyboard closes, and later digits skip the switch
		// because the count is above 5.
		if(digitCount >= 6){
			passwordKeyboard.dismiss();
		}
	}

	/**
	 * 删除位数
	 */
	public void deleteDigit(){
		// Decrement first, then clamp. From 3 the count becomes 2 and the third box is cleared.
		// From 0 it becomes -1, is clamped back to 0, and the already empty first box is cleared
		// again.
		digitCount--;
		if(digitCount >5){
			digitCount = 5;
		}
		if(digitCount <0){
			digitCount = 0;
		}
		switch (digitCount){
			case 0:pwdIndex1Tv.setText("");break;
			case 1:pwdIndex2Tv.setText("");break;
			case 2:pwdIndex3Tv.setText("");break;
			case 3:pwdIndex4Tv.setText("");break;
			case 4:pwdIndex5Tv.setText("");break;
			case 5:
				pwdIndex6Tv.setText("");
				break;
			default:break;
		}
	}

	/**
	 * 获取密码
	 */
	public String getPassword(){
		// Joins the six boxes in order; an empty box adds nothing, so fewer than six digits yields
		// a shorter string.
		return new StringBuffer().append(pwdIndex1Tv.getText().toString())
				.append(pwdIndex2Tv.getText().toString())
				.append(pwdIndex3Tv.getText().toString())
				.append(pwdIndex4Tv.getText().toString())
				.append(pwdIndex5Tv.getText().toString())
				.append(pwdIndex6Tv.getText().toString())
				.toString();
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
		// Releases the view fields bound in onCreate.
		if (unbinder != null)
			unbinder.unbind();
		AppManager.getInstance().finishActivity(this);
	}

	@OnClick(R.id.lay_pwd)
	public void onClick() {
		// Tapping the password row shows the keyboard again at the row, for example after it has
		// been dismissed.
		passwordKeyboard.showAtLocation(pwdLay);
	}
}

/*
 * Tells the user that their submitted documents failed review and offers to open the personal
 * detail page to upload them again. Both buttons clear the notification given by notifyID. Confirm
 * first starts E6ActivityPersonDetail with PersonPageType "3" and then finishes. The back key is
 * held back, so a button is the way to close the screen.
 */
package com.beldalin.gps.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NotificationManger;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ExamAccActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_cancle)
	Button btn_cancle;
	@ViewInject(id = R.id.btn_submit)
	Button bt_submit;
	@ViewInject(id = R.id.tv_header)
	TextView tv_header;
	@ViewInject(id = R.id.tv_content)
	TextView tv_content;
	@ViewInject(id = R.id.framedialog)
	FrameLayout framedialog;

	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hdcdialog);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		init();

	}

	public void init() {
		// The frame is 4/5 of the screen width in integer arithmetic; for example, 1080 px gives
		// 864 px.
		framedialog
				.setLayoutParams(new FrameLayout.LayoutParams(HdcUtil
						.getWidthPixels(ExamAccActivity.this) * 4 / 5,
						LayoutParams.WRAP_CONTENT));
		uspf = new UserSharedPreferences(this);
		uspf_telphone = new UserSharedPreferences(ExamAccActivity.this,
				uspf.getPhoneNum());
		// Defaults to 0 when the intent carries no notifyID.
		final int notifyID = getIntent().getIntExtra("notifyID", 0);
		tv_header.setText("审核不通过");
		tv_content.setText("您提交的资料未能审核通过。别怕，点击“确定”，马上重新上传资料！");
		bt_submit.setText("确定");
		btn_cancle.setText("取消");
		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationManger.removeNotification(notifyID);
				Intent intent = new Intent();
				intent.setClass(ExamAccActivity.this,
						E6ActivityPersonDetail.class);
				intent.putExtra("PersonPageType", "3");
				startActivity(intent);
				finish();
			}
		});

		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationManger.removeNotification(notifyID);
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK is not passed to super.onKeyDown, so the default handling that would finish the
		// activity never starts.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ExamAccActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ExamAccActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the AppManager stack is unwound here; this screen does not use ScreenBright.
		AppManager.getScreenManager().popActivity(this);
	}
}

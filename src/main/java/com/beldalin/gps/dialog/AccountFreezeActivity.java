/*
 * Shows a modal notice that the account is frozen, and as soon as it opens logs the user out
 * locally: private user data and the saved password are cleared, push is turned off and the
 * app-wide counters are reset. Its two buttons both remove the notification that launched it and
 * close the screen; one shows a call dialog with the hotline, the other starts the login screen in
 * a new task. The back key is swallowed, so only these buttons leave it.
 */
package com.beldalin.gps.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.jpush.JPushSetting;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NotificationManger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AccountFreezeActivity extends FinalActivity {

	@ViewInject(id = R.id.tv_header)
	TextView tv_header;

	@ViewInject(id = R.id.tv_content)
	TextView tv_content;

	@ViewInject(id = R.id.btn_cancle)
	Button btn_cancle;

	@ViewInject(id = R.id.btn_submit)
	Button bt_submit;

	@ViewInject(id = R.id.framedialog)
	FrameLayout framedialog;

	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the title feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hdcdialog);
		// Registered with the activity stack here and removed again in onDestroy.
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);

		init();
	}

	public void init() {

		// Width is four fifths of the screen, for example 1080 pixels wide gives 864; the multiply
		// runs before the divide, so little is lost to integer rounding.
		framedialog.setLayoutParams(new FrameLayout.LayoutParams(
			HdcUtil.getWidthPixels(this)*4/5, FrameLayout.LayoutParams.WRAP_CONTENT));

		uspf = new UserSharedPreferences(this);
		// The per-phone store is opened first so its private data can be cleared for the current
		// number.
		uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

		uspf_telphone.clearUserPrivateData();
		uspf.setPassword("");
		// 停止推送信息
		JPushSetting.setJpushOff(getApplicationContext());

		// 清空全局参数
		((PubParamsApplication) this.getApplicationContext()).setGradCount(0);
		((PubParamsApplication) this.getApplicationContext()).setOrderCount(0);
		((PubParamsApplication) this.getApplicationContext()).setIsFirst(false);
		
		// 取出通知id
		final int notifyID = getIntent().getIntExtra("notifyID", 0);

		tv_header.setText("帐号冻结");
		tv_content.setText("您的账号已被冻结，请联系好多车客服了解具体原因。");
		this.bt_submit.setText("查看");
		this.btn_cancle.setText("联系客服");
		this.btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除通知
				NotificationManger.removeNotification(notifyID);
				// 发送事件刷新抢单列表
				EventBus.getDefault().post("com.beldalin.gps.GRAD_REFRESH");
				
				String number = getResources().getString(R.string.str_hotline);
				CallPhoneUtil.showCallDialog(AccountFreezeActivity.this, "拨打电话", "好多车热线："
						+ number, number);
				finish();
			}
		});
		this.bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除通知
				NotificationManger.removeNotification(notifyID);

				Intent intent = new Intent();
				intent.setClass(AccountFreezeActivity.this, LogonActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
	}
	
	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Not calling super for the back key keeps the default back handling from running.
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause mirror the start and resume calls in onResume.
		MobclickAgent.onPageEnd("AccountFreezeActivity");
		MobclickAgent.onPause(this);
	}

	// 友盟统计.
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AccountFreezeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getScreenManager().popActivity(this);
	}
}

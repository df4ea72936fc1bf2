/*
 * Handles a session taken over by another device. show() wipes cached and private user data and
 * the stored password, turns push off through JPushSetting, and resets the application's grad
 * count, order count and first-launch flag. It then shows a prompt with setCancleAble(false). Both
 * buttons hide the prompt and call HdcUtil.closeActivity. One then opens LogonActivity, and the
 * other opens FindPwdActivity with type "1".
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.jpush.JPushSetting;
import com.beldalin.gps.logon.FindPwdActivity;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.util.HdcUtil;

public class InvaliDailog {
	
	
	/**
	 * Holds the most recently created dialog; each dialog's listeners hide that dialog itself.
	 */
	private static AlertDialogBuilder builder = null;

	public static  void show(final Activity activity) {
		// A null or finishing activity is skipped entirely, so no data is cleared in that case.
		if(activity == null || activity.isFinishing()) return;
		UserSharedPreferences uspf = new UserSharedPreferences(activity);
		// The per-phone store is located through the phone number held in uspf, so it is read
		// before anything is cleared.
		final UserSharedPreferences uspf_telphone = new UserSharedPreferences(
				activity, uspf.getPhoneNum());
		HdcUtil.clearCache(activity);
		uspf_telphone.clearUserPrivateData();
		uspf.setPassword("");

		// 停止极光推送
		JPushSetting.setJpushOff(activity.getApplicationContext());

		((PubParamsApplication) activity.getApplicationContext())
				.setGradCount(0);
		((PubParamsApplication) activity.getApplicationContext())
				.setOrderCount(0);

		((PubParamsApplication) activity.getApplicationContext())
				.setIsFirst(false);

		// 提示登录失效
		final AlertDialogBuilder dialog = new AlertDialogBuilder(activity, "登录失效",
				"您的帐号在另一个手机上登录，您被迫下线!请您“重新登录”或“修改密码”", "重新登录", "修改密码");
		builder = dialog;
		builder.setCancleAble(false);
		builder.show();
		builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				dialog.hidden();
				HdcUtil.closeActivity();
				Intent intent = new Intent();
				intent.setClass(activity, LogonActivity.class);
				activity.startActivity(intent);
			}
		});
		builder.setOnCancleClickListener(new AlertDialogBuilder.OnCancleClickListener() {

			@Override
			public void onCancleClick() {
				dialog.hidden();
				HdcUtil.closeActivity();
				Intent findpwd = new Intent();
				findpwd.putExtra("type", "1");
				findpwd.setClass(activity, FindPwdActivity.class);
				activity.startActivity(findpwd);

			}

		});

	}

}

/*
 * Offers three ready-made prompts built on AlertDialogBuilder: one asks the user to log in, one to
 * get verified, and one says review is in progress. Each method returns at once for a null
 * activity, shows the dialog first and then attaches listeners, which works because the builder
 * reads them at click time. A static builder field holds the most recent dialog, and a short name
 * read from preferences once per process is put into every message.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.AlertDialogBuilder.OnCancleClickListener;
import com.beldalin.gps.dialog.AlertDialogBuilder.OnSubmitClickListener;
import com.beldalin.gps.jpush.JPushSetting;
import com.beldalin.gps.logon.InputUserDataAcivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.util.HdcUtil;

public class AudstDialog {

	/**
	 * Overwritten by every call, so it refers to whichever of the three dialogs was built last.
	 */
	private static AlertDialogBuilder builder;

	/**
	 * Stays null until the first of the three methods loads it; later calls reuse the cached
	 * value.
	 */
	private static String shortName = null;

	private static UserSharedPreferences uspf;
	private static UserSharedPreferences uspf_telphone;

	// 未登陆（提醒登陆）
	public static void logonDialog(final Activity activity, final int type) {
		if (activity == null) {
			return;
		}
		if (shortName == null) {
			uspf = new UserSharedPreferences(activity);
			shortName = uspf.getShortName();
		}

		builder = new AlertDialogBuilder(activity, "请登录", "登录认证好多车，"
				+ shortName + "帮您拿运单!", "登录", "取消");
		builder.show();
		builder.setOnSubmitClickListener(new OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				builder.hidden();
				// 避免注册时候页面没退出
				if (0 == type) {
					activity.finish();
				}
				
				// Sent for every type, after the optional finish, asking receivers to switch to
				// the login tab.
				activity.sendBroadcast(new Intent("com.beldalin.gps.GUSTER_TAB")
				.putExtra("toggleTab", "toLogon"));
						
				// type 为 2 时清除用户数据并回到主页
				if(2 == type) {
					// These locals hide the static fields of the same names, which stay unchanged.
					UserSharedPreferences uspf = new UserSharedPreferences(activity);
					UserSharedPreferences uspf_telphone = new UserSharedPreferences(activity, uspf.getPhoneNum());
					uspf_telphone.clearUserPrivateData();
					uspf.setPassword("");

					// 停止推送信息
					JPushSetting.setJpushOff(activity.getApplicationContext());

					// 清空全局参数
					((PubParamsApplication) activity.getApplicationContext()).setGradCount(0);
					((PubParamsApplication) activity.getApplicationContext()).setOrderCount(0);
					((PubParamsApplication) activity.getApplicationContext()).setIsFirst(false);
					
					// 关闭工具类保存的Activity并转向主页
					HdcUtil.closeActivity();
					Intent intent = new Intent();
					intent.setClass(activity, MainActivity.class);
					activity.startActivity(intent);
				}
			}
		});

		builder.setOnCancleClickListener(new OnCancleClickListener() {

			@Override
			public void onCancleClick() {
				builder.hidden();
			}
		});
	}
	
	
	// 去认证
	public static void authDialog(final Activity activity) {
		if (activity == null) {
			return;
		}
		if (shortName == null) {
			uspf = new UserSharedPreferences(activity);
			shortName = uspf.getShortName();
		}

		builder = new AlertDialogBuilder(activity, "请认证", "成为认证用户,"
				+ shortName + "帮您拿运单！玩转司机邦！", "去认证", "取消");
		builder.show();
		builder.setOnSubmitClickListener(new OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				builder.hidden();

				// Reopened on each click so the phone number, and with it the per-phone store, are
				// current at that moment.
				uspf = new UserSharedPreferences(activity);
				uspf_telphone = new UserSharedPreferences(activity,uspf.getPhoneNum());

				// 如果用户的审核状态是 -2
				if ("-2".equals(uspf_telphone.getLogonBean().getAuditStatus())) {
					// 跳转到注册信息提交页面
					Intent intent = new Intent(activity,InputUserDataAcivity.class);
					activity.startActivity(intent);
				} else {
					// Any status other than -2, including null, leads to the detail page with type
					// 4, the same target the wait dialog uses.
					Intent intent = new Intent();
					intent.putExtra("PerDetailType", "4");
					intent.setClass(activity, E6ActivityPersonDetail.class);
					activity.startActivity(intent);
				}
				
			}
		});

		builder.setOnCancleClickListener(new OnCancleClickListener() {

			@Override
			public void onCancleClick() {
				builder.hidden();
			}
		});
	}

	// 等待审核
	public static void waitDialog(final Activity activity) {
		if (activity == null) {
			return;
		}
		if (shortName == null) {
			uspf = new UserSharedPreferences(activity);
			shortName = uspf.getShortName();
		}

		builder = new AlertDialogBuilder(activity, "正在审核", shortName
				+ "正在抓紧为您审核资料，请耐心等待...", "查看", "取消");
		builder.show();
		builder.setOnSubmitClickListener(new OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				builder.hidden();
				Intent intent = new Intent();
				intent.putExtra("PerDetailType", "4");
				intent.setClass(activity, E6ActivityPersonDetail.class);
				activity.startActivity(intent);
			}
		});

		builder.setOnCancleClickListener(new OnCancleClickListener() {

			@Override
			public void onCancleClick() {
				builder.hidden();
			}
		});
	}
}

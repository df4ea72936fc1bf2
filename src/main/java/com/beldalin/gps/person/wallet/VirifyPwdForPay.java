/*
 * Submits a withdrawal: hashes the payment password, signs the request with MD5 and posts it from
 * a worker thread, then handles the reply in one shared callback. doVirifyPwdAndPay shows a
 * loading dialog and starts the worker. The worker writes the static RedEvnActivity fields and
 * posts to the cash-out URL with myPwsVfyPayCallBack. On a success code the callback posts an
 * EventBus message chosen by type and finishes the activity. On an error code it clears the
 * password input by reflection and offers a retry or reset dialog.
 */
package com.beldalin.gps.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.bean.HdbErrorCode;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.ApiUrls;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 在后台线程提交支付密码校验及提现请求
 */
class VirifyPwdForPay {
	private Activity activity;
	/**
	 * The chosen bank card as JSON, parsed into a BsBanksBean on the worker thread.
	 */
	private String selBank;
	private String pwd,amt,type;
	/**
	 * The loading dialog shown before the request; each callback path dismisses it.
	 */
	private Dialog dialog;
	UserSharedPreferences userSharedPrefs;
	UserSharedPreferences phoneSharedPrefs;
	AjaxParams params = null;

	public VirifyPwdForPay(Activity act, String sel, String pwd,String amt,String type) {
		this.activity = act;
		this.selBank = sel;
		this.pwd = pwd;
		this.amt=amt;
		this.type=type;
	}

	/**
	 * 验证支付密码并提交付款
	 */
	public void doVirifyPwdAndPay() {
		dialog =DialogUtil.createLoadingDialog(activity, "正在提交数据，请稍等...", false);
		dialog.show();
		// Parsing, hashing and posting run off the calling thread, and results come back through
		// myPwsVfyPayCallBack.
		new Thread(new VfyPwdToPayThread()).start();
	}
	
	class VfyPwdToPayThread implements Runnable{

		@Override
		public void run() {
			try {
				userSharedPrefs = new UserSharedPreferences(activity);
				phoneSharedPrefs = new UserSharedPreferences(activity,
						userSharedPrefs.getPhoneNum());

				BsBanksBean banksBean = JsonUtils.fromJson(selBank,
						BsBanksBean.class);
				String bankNum = banksBean.getBankAcctId();
				String bankName = banksBean.getBankName();
				String bankCity = banksBean.getBankAreaName();
				// These static fields pass the amount, bank name and card number to
				// RedEvnActivity. They are set before the request is sent, so they keep these
				// values even if the request fails.
				RedEvnActivity.money=amt;
				RedEvnActivity.bkName=bankName;
				RedEvnActivity.cardId=bankNum;
				params = RequestParamsFactory.getFinalHttpParams();
				// 加密支付密码
				pwd = Md5Utils.md5(pwd);
				// The pwd field now holds the hash, and the same hash goes into both the Password
				// parameter and the signature.
				params.put("Password", pwd);
				params.put("BankNum", bankNum);
				params.put("Amt", amt);
				params.put("BankName", bankName);
				params.put("BankCity", bankCity);
				// SignData is the MD5 of token, hashed password, bank number, amount, bank name,
				// bank city and signKey, joined with no separator in this order. Changing the
				// order or any value changes the signature.
				StringBuffer sb = new StringBuffer();
				// If getLogonBean() returns null, this line throws and the catch reports a
				// failure.
				sb.append(phoneSharedPrefs.getLogonBean().getToken());
				sb.append(pwd);
				sb.append(bankNum);
				sb.append(amt);
				sb.append(bankName);
				sb.append(bankCity);
				sb.append(ApiConfig.signKey);
				String cipher = Md5Utils
						.md5(sb.toString());
				params.put("SignData", cipher);
				FinalHttp http = new FinalHttp();
				http.post(ApiUrls.redPackCashOutUrl, params, myPwsVfyPayCallBack);
			} catch (final Exception e) {
				// Any exception here is printed and no request is posted, so the failure callback
				// is run on the UI thread instead.
				e.printStackTrace();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						myPwsVfyPayCallBack.onFailure(e, null);
					}
				});
			}
		}
		
	}
	private AjaxCallBack<String> myPwsVfyPayCallBack = new AjaxCallBack<String>() {

		@Override
		public void onFailure(Throwable t, String strMsg) {
			ToastUtil.showText("网络异常，请稍后再试");
			DialogUtil.dismissDialog(dialog);
			try {
				// getMethod finds only public methods. An activity without a public no-argument
				// clearPwd throws NoSuchMethodException, which is printed and ignored.
				Method method = activity.getClass().getMethod("clearPwd");
				method.invoke(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSuccess(String t) {
			DialogUtil.dismissDialog(dialog);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(t);
				Log.e("TANGJIAN", "CheckHdbPwdActivity VirifyPwdForPay result:" + t);
				// Replies with RespCode are read for ErrMsg and Bg_RetMsg too. getString throws if
				// either is missing, and the catch below only prints the error.
				if (jsonObject.has("RespCode")) {
					String rescode = jsonObject.getString("RespCode");
					String strMsg = jsonObject.getString("ErrMsg");
					String result = jsonObject.getString("Bg_RetMsg");
					DialogUtil.dismissDialog(dialog);
					if (HdbErrorCode.SUCCESS.val().equals(rescode)) {
						// On the success code, Bg_RetMsg is itself a JSON string, and an inner "s"
						// of "1" means the application was accepted.
						JSONObject json=new JSONObject(result);
						if (json.has("s") && "1".equals(json.getString("s"))) { //申请返回成功
							String m=json.optString("m", "提现申请提交成功,3天内到账");
							RedEvnActivity.shareMsg=json.getString("msg");
							String showmsg="";
							if (json.has("showmsg")) {
								showmsg=json.getString("showmsg");
							}

							Log.e("TANGJIAN", "CheckHdbPwdActivity VirifyPwdForPay showmsg:" + showmsg);

							Hawk.put("showmsg", showmsg);
							// type picks the event: "1" posts the account-open event, "200" posts
							// the red-pack refresh, and any other value posts nothing.
							if (type.equals("1")) {
								EventBus.getDefault().post("hdb.acct.open.success");
							}else if (type.equals("200")) {
								EventBus.getDefault().post("hdc.red.pick.up.refresh");
							}
						}else {
							ToastUtil.showText(json.optString("m", "提现申请提交失败"));
						}
						// The activity finishes on the success code whether or not the inner "s"
						// was "1".
						activity.finish();
					} else {
						ToastUtil.showText(strMsg);
						// Any other RespCode is treated as a wrong password. The input is cleared
						// and a dialog opens HdbPwdSetActivity when submitted.
						Method method = activity.getClass().getMethod(
								"clearPwd");
						method.invoke(activity);
						MessageDialog dialog = new MessageDialog(activity,
								"提示", "支付密码错误", "忘记密码", "重试");
						dialog.show();
						dialog.setSubmitListener(new MessageDialog.SubmitListener() {
							
							@Override
							public void onSubmitClick() {
								Intent i = new Intent();
								i.setClass(activity, HdbPwdSetActivity.class);
								activity.startActivity(i);
								
							}
						});
					}
				}else if (jsonObject.has("s") && "2".equals(jsonObject.getString("s"))) {
					// A reply without RespCode and with "s" of "2" shows the account dialog. The
					// finally block still dismisses the loading dialog despite the return.
					SessionDialogManager sm = SessionDialogManager.getInstance();
					sm.showAccountDialog(activity,"");
					return;
				} else {
						// Any other reply shows its "m" text; if "m" is missing this throws and
						// the error is printed.
						ToastUtil.showText(jsonObject.getString("m"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// This refers to the field dialog, not the MessageDialog local, so only the
				// loading dialog is dismissed here.
				DialogUtil.dismissDialog(dialog);
			}
		}
	};
}

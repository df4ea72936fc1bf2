/*
 * Submits a change to the password-free setting. submit shows a loading dialog and starts a
 * background thread; its task digests the password, signs the request and posts it with FinalHttp.
 * When the server returns s equal to 1, the response handler stores the new flag in the per-user
 * preferences, shows a toast and finishes the activity. A network failure also finishes the
 * activity. The preference objects and pwdFree are shared fields set inside the task, so
 * handleResponse depends on run having set them first.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.Md5Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

class PwdFreeSwitcher{
	
	private Activity activity = null;
	
	private Dialog loadingDialog = null;
	
	private String password = null;

	// 全局性配置文件
	UserSharedPreferences globalPrefs = null;
	// 个人性配置文件
	UserSharedPreferences userPrefs = null;
	
	private int pwdFree;
	
	/**
	 * 0 turns the setting on (pwdfre 1) and 1 turns it off (pwdfre 0). Any other value leaves
	 * pwdFree at its default of 0.
	 */
	private int action = 0;
	
	public PwdFreeSwitcher(Activity activity, String password, int action) {
		this.activity = activity;
		this.password = password;
		this.action = action;
	}
	
	public void submit() {
		loadingDialog = DialogUtil.createLoadingDialog(activity, "正在提交数据，请稍等...", false);
		loadingDialog.show();
		// 以线程的方式,请求网络
		new Thread(new PwdFreeTask()).start();
	}
	
	/**
	 * Checks isShowing, so calling it more than once does no harm. handleResponse relies on this
	 * by dismissing the dialog both before parsing and in finally.
	 */
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	
		class PwdFreeTask implements Runnable{
		public PwdFreeTask() { }
		
		/**
		 * Any exception thrown while building the parameters or starting the post is printed, and
		 * no callback follows it.
		 */
		@Override
		public void run() {
			try {
				globalPrefs = new UserSharedPreferences(activity);
				userPrefs = new UserSharedPreferences(activity, globalPrefs.getPhoneNum());
				
				// 初始化参数
				AjaxParams params = RequestParamsFactory.getFinalHttpParams();
				// The field is replaced by its digest, so signdata below uses the digest.
				// Running this twice would digest it again.
				password = Md5Utils.md5(password);
				params.put("pwd", password);
					
				if (action == 0) {
					pwdFree = 1;
				}else if (1 == action){
					pwdFree = 0;
				}
				params.put("pwdfre", pwdFree + "");
				
				// signdata is the digest of the token, then the digested password, then
				// ApiConfig.baseUrlCipher, joined in that order.
				params.put(
						"signdata",
						Md5Utils.md5(userPrefs
								.getLogonBean()
								.getToken() 
								+ password
								+ ApiConfig.baseUrlCipher));
				
				// 发送请求
				new FinalHttp().post(
								ApiUrls.setPassWordFreeUrl,
								params,
								new AjaxCallBack() {
									@Override	
									public void onSuccess(Object t) {
										handleResponse((String) t);
									}
									
									@Override
									public void onFailure(Throwable t, String strMsg) {
										dismissLoading();
										ToastUtil.showText("网络异常，请稍后再试");
										activity.finish();
									}
								});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * getString turns a numeric s into text, so both 1 and "1" count as success. On failure
		 * the server message m is shown. If m is missing, getString throws a JSONException, which
		 * is caught, and the activity stays open.
		 */
		public void handleResponse(String response) {
			LogUtils.print("免密返回数据-->", response);
			Log.e("DEVLOG", "免密返回数据-->" + response);
			dismissLoading();
			try {
				JSONObject jsonResponse = new JSONObject(response);
				if (jsonResponse.has("s") && "1".equals(jsonResponse.getString("s"))) {	// 设置成功
					// Stores the value that was sent, not a value read from the response.
					userPrefs.setMianmi(pwdFree);
					if (0 == pwdFree) {
						ToastUtil.showText("取消免密成功！");
					}else if (1 == pwdFree) {
						ToastUtil.showText("设置免密成功！");
					}	
					activity.finish();
				} else {	// 失败
					ToastUtil.showText(jsonResponse.getString("m"));
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dismissLoading();
			}
		}
	}
}

/*
 * Entry activity that receives WeChat SDK callbacks for an authorisation request and routes the
 * returned code by its state value. For state logonactivity, it exchanges the code with the
 * server; depending on the reply, it opens BindweixinActivity or stores the returned token and
 * phone and logs in by token, saving the LogonBean and opening MainActivity. Other known states
 * receive the code through an EventBus event. The activity finishes right after handling an auth
 * response, while the network callbacks still use the activity field.
 */
package com.beldalin.gps.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Request;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.WxLogonInfoBean;
import com.beldalin.gps.logon.BindweixinActivity;
import com.beldalin.gps.logon.DriverServiceStarter;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StringBeans;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.util.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class WXLoginEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
	 */
	private IWXAPI api;

	private Activity activity;
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_phone;
	/**
	 * Set from the code exchange's reply and read by GetInfoByToken, so getAccessToken must fill
	 * it before making that call.
	 */
	private String token;
	private String openId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 把此Activity加入到应用程序退出的管理类中
		 */
		AppManager.getInstance().addActivity(this);

		activity = this;

		uspf = new UserSharedPreferences(activity);
		uspf_phone = new UserSharedPreferences(activity, uspf.getPhoneNum());

		// handleIntent parses the launching Intent and calls back onReq or onResp on this handler.
		api = WXAPIFactory.createWXAPI(this, Constants.appId, true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored Intent so later getIntent calls see the newest one, then passes it
		// to the SDK the same way onCreate does.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("wxlogin-->呵呵");
		// Only auth responses are handled; a response of any other type leaves the activity open.
		switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
						finish();
						break;
					case BaseResp.ErrCode.ERR_UNSUPPORT:
						finish();
						break;

					case BaseResp.ErrCode.ERR_USER_CANCEL:
						finish();
						break;
					case BaseResp.ErrCode.ERR_OK:
						// The cast is valid because the outer switch matched COMMAND_SENDAUTH.
						final String code = ((SendAuth.Resp) resp).code;
						String state = ((SendAuth.Resp) resp).state;
						System.out.println("wxlogin2-->" + state);
						if ("logonactivity".equals(state)) {
							getAccessToken(code);
						} else if ("hdcbrowseractivity".equals(state)) {
							StringBeans.StringTripleBean stringTripleBean = new StringBeans.StringTripleBean();
							stringTripleBean.setFirst("com.beldalin.gps.ACTION_WX_LOGIN");
							stringTripleBean.setSecond(code);
							stringTripleBean.setThird(state);
							EventBus.getDefault().post(stringTripleBean);
						} else if ("myinfofragment".equals(state) || "BindWeixin".equals(state)) {
							StringBeans.StringTripleBean stringTripleBean = new StringBeans.StringTripleBean();
							stringTripleBean.setFirst("com.beldalin.gps.ACTION_WX_LOGIN");
							stringTripleBean.setSecond(code);
							stringTripleBean.setThird(state);
							EventBus.getDefault().post(stringTripleBean);
						}
						// Runs for every state, including unknown ones that post nothing, so the
						// activity closes before getAccessToken's request returns.
						finish();
						break;
					default:
						finish();
						break;
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Sends the auth code with the basic params, the device info and pf set to 0, and parses the
	 * reply as WxLogonInfoBean.
	 */
	private void getAccessToken(String code) {

		String deviceId = "";
		if (TextUtils.isEmpty(AppUtils.deviceId)) {
			deviceId = AppUtils.getDeviceIdentifier(this);
		} else {
			deviceId = AppUtils.deviceId;
		}

		final FinalHttp fh = new FinalHttp();
		Map<String, Object> params = RequestParamsFactory.getBasicMapParams();
		params.put("msg", AppUtils.getDeviceInfo());
		params.put("pf", "0");
		params.put("code", code);
		ApiClient.post(ApiUrls.getInfoByWeiXinCodeUrl, params, new ApiClient.ResponseCallback<WxLogonInfoBean>() {
			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showResId(R.string.server_error);
			}

			@Override
			public void onResponse(WxLogonInfoBean mro) {
				// Success means s equals 1, ignoring case; an empty or null s falls to the else
				// branch, which shows m.
				if (!TextUtils.isEmpty(mro.getS()) && mro.getS().equalsIgnoreCase("1")) {

					// sta must be a numeric string, or parseInt throws NumberFormatException. A
					// value of 0 opens phone binding, 1 logs in, 2 shows m, and any other value
					// does nothing.
					int sta = Integer.parseInt(mro.getSta());
					openId = mro.getOpenId();
					if (0 == sta) {
						//跳转到绑定微信手机号页面
						Intent i = new Intent(activity, BindweixinActivity.class);
						i.putExtra("openid", openId);
						startActivity(i);
					} else if (1 == sta) {
						//直接登录成功
						token = mro.getTk();
						Hawk.put("token_key", token);
						uspf.setPhoneNum(mro.getPh());
						// Called only after the token and phone number are set, since the logon
						// request reads both.
						GetInfoByToken();

					} else if (2 == sta) {
						ToastUtil.showText(mro.getM());
					}
				} else {
					ToastUtil.showText(mro.getM());
				}
			}
		});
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
		/**
		 * 关闭当前Activity的时候，从应用程序内存管理中移除
		 */
		AppManager.getInstance().finishActivity(this);
	}

	private void endLogin() {

	}

	/**
	 * Posts a logon request with the cached or freshly computed device id, the stored phone number
	 * and the token; on success it switches the app to MainActivity.
	 */
	private void GetInfoByToken() {
		String deviceId = "";
		if (TextUtils.isEmpty(AppUtils.deviceId)) {
			deviceId = AppUtils.getDeviceIdentifier(activity);
		} else {
			deviceId = AppUtils.deviceId;
		}
		LogonInfoHelper.postLogonRequest(activity.getApplicationContext(), deviceId, uspf.getPhoneNum(), token, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				endLogin();
				ToastUtil.showResId(R.string.server_error);
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				// The raw response is saved before parsing, so it is kept even when parsing fails.
				PrefUtils.saveString(WXLoginEntryActivity.this, "token_info", s);
				if (null == activity) {
					return;
				}
				UserInfoByTokenBean userInfoByTokenBean = null;
				try {
					userInfoByTokenBean = new Gson().fromJson(s, UserInfoByTokenBean.class);
					// the response body carries the login token, so it is not logged
					LogUtils.print("getinfobytoken-->>>", "response received");
					int status = userInfoByTokenBean.getS();
					if (status == 1) {
						LogonBean logonBean = LogonInfoHelper.toLogonBean(userInfoByTokenBean);

						Log.e("DEVTAG", "token值发生了变化  WXLoginEntryActivity");
						// Saved under the preferences for the current phone number, using a fresh
						// instance rather than uspf_phone, which was built from the phone number
						// stored when onCreate ran.
						new UserSharedPreferences(activity, uspf.getPhoneNum()).setLogonBean(logonBean);

						DriverServiceStarter.startDriverServices(activity.getApplicationContext());
						activity.startActivity(new Intent(activity, MainActivity.class));
						activity.overridePendingTransition(R.anim.side_in_right, R.anim.empty_anim);
						activity.finish();
						AppManager.getInstance().finishAllActivities();

					} else if (status == 0) {
						ToastUtil.showText(userInfoByTokenBean.getM());
					} else {
						ToastUtil.showText(userInfoByTokenBean.getM());
					}
				} catch (JsonSyntaxException jse) {
					jse.printStackTrace();
					ToastUtil.showResId(R.string.server_error);
				}

			}


		});
	}
}

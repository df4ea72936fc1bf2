/*
 * Posts a typed log message to the server's LogInforMsg endpoint. It returns without sending
 * unless a phone number, a password and a login token are all stored. The request carries
 * ReqParams' common fields plus app version, type and text. Its callback only calls super, so the
 * outcome is ignored.
 */
package com.beldalin.gps.location;

import android.content.Context;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.StringUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LogInfor {

	/**
	 * Both preference fields are reassigned on every upload call.
	 */
	private static UserSharedPreferences uspf;
	private static UserSharedPreferences uspf_telphone;
	private static final String urlPrex=UrlBean.getUrlPrex()+"/LogInforMsg";
	
	/**
	 * 
	 * 上传日志信息
	 * @param activity
	 * @param type 消息类型
	 * @param msg 信息描述
	 */
	public static void upload(final Context activity,int type,String msg) {
		uspf = new UserSharedPreferences(activity);
		// A second preferences object, keyed by the stored phone number, supplies the logon bean
		// whose token is checked.
		uspf_telphone= new UserSharedPreferences(activity, uspf.getPhoneNum());
		
		if (StringUtils.isNull(uspf.getPhoneNum())
				|| StringUtils.isNull(uspf.getPassword())
				|| StringUtils.isNull(uspf_telphone.getLogonBean().getToken())) {
			return;
		}
		AjaxParams params = ReqParams.getParams(activity);
		params.put("cv", HdcUtil.getVersionName(activity)); // 版本号
		params.put("tp", String.valueOf(type)); // 传入的类型
		params.put("msg", msg); // 传入的内容
		FinalHttp fh = new FinalHttp();
		
		fh.post(urlPrex, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}

}

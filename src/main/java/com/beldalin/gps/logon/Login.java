/*
 * Posts IMEI, phone number, hashed password and version code to LoginV3, leaving all handling of
 * the reply to the caller's callback.
 */
package com.beldalin.gps.logon;

import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.Md5Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class Login {
	public static final String URL_LOGIN = UrlBean.getUrlPrex() + "/LoginV3";

	public static void login(String imei, String phoneNumber, String password,
			String versionCode, AjaxCallBack callback) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", imei);
		params.put("p", phoneNumber);
		// The password goes out as its MD5 digest from Md5Utils, not as entered.
		params.put("pwd", Md5Utils.md5(password));
		params.put("cVersion", versionCode);
		fh.post(URL_LOGIN, params, callback);
	}
}

/*
 * Builds the common request parameters: the stored IMEI, the phone number, the login token and the
 * app version code, under keys m, p, tk and vc.
 */
package com.beldalin.gps.data;

import android.content.Context;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.HdcUtil;

import net.tsz.afinal.http.AjaxParams;

public class ReqParams {
	// 获取默认参数
	public static AjaxParams getParams(Context context) {

		UserSharedPreferences uspf = new UserSharedPreferences(context);

		// The token is read from a second store named by the phone number.
		UserSharedPreferences uspf_telPhone = new UserSharedPreferences(
				context, uspf.getPhoneNum());

		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("m", uspf.getIMEI());
		ajaxParams.put("p", uspf.getPhoneNum());
		ajaxParams.put("tk", uspf_telPhone.getLogonBean().getToken());
		ajaxParams.put("vc", String.valueOf(HdcUtil.getVersionCode(context)));

		return ajaxParams;
	}
}

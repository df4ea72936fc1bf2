/*
 * Posts a typed message with the app version code to the message-logging URL. It returns without
 * sending unless the stored phone number, password and that user's logon token are all non-empty.
 * The reply is left to the base callback handlers.
 */
package com.beldalin.gps.location;

import android.content.Context;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MessageReporter {
	public static void reportMessage(final Context context, int type,
			String message) {
		UserSharedPreferences prefs = new UserSharedPreferences(context);
		// Opened with the phone number, so the token checked below is read from that user's own
		// preference store.
		UserSharedPreferences userPrefs = new UserSharedPreferences(context,
				prefs.getPhoneNum());
		if (StringUtil.isNullOrEmpty(prefs.getPhoneNum())
				|| StringUtil.isNullOrEmpty(prefs.getPwd())
				|| StringUtil.isNullOrEmpty(userPrefs.getLogonBean().getToken())) {
			return;
		} else {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = RequestParamsFactory.getFinalHttpParams();
			params.put("cv", AppUtils.getVersionCode() + "");
			params.put("tp", type + "");
			params.put("msg", message);
			fh.post(ApiUrls.logInforMsgUrl, params, new AjaxCallBack() {
				@Override
				public void onSuccess(Object t) {
					handleSuccess((String) t);
				}

				public void handleSuccess(String t) {
					super.onSuccess(t);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
				}
			});
		}
	}
}

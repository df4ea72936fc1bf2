/*
 * Checks once for new driver-help content each time the service is created. onCreate posts the
 * driver ID and the last check time to the GetDynamicCount endpoint. It then stores the returned
 * version info, counts and availability state, broadcasts any new counts and stops the service.
 * The service cannot be bound, since onBind returns null.
 */
package com.beldalin.gps.assistant;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.util.TimeBean;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.DynamicBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StringUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求司机帮是否有新数据
 *
 */
public class DriverHelpService extends Service {
	
	private Context mContext;
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Built when the service object is constructed, before onCreate runs.
	 */
	private String urlPrex = UrlBean.getUrlPrex() + "/GetDynamicCount";
	@Override
	public void onCreate() {
		super.onCreate();
		mContext=getApplicationContext();
		uspf = new UserSharedPreferences(mContext);
		uspf_telphone = new UserSharedPreferences(mContext,uspf.getPhoneNum());
		// A token equal to the fixed constant ends the service without a request.
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			stopSelf();
		}else {
			// With no saved time, the current time is sent as bTm.
			String btm=uspf_telphone.getLastDynamicTime();
			if (StringUtils.isNull(btm)) {
				btm=TimeBean.getCurrentTime();
			}
			AjaxParams params = ReqParams.getParams(this);
			params.put("drId",uspf_telphone.getLogonBean().getDriverID());
			params.put("bTm", btm);
			FinalHttp fh = new FinalHttp();
			fh.post(urlPrex, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					LogUtils.printi("msg", "获取司机帮新动态:" + t);
					// Any successful response resets the last check time, even one that fails to
					// parse or has a status other than "1".
					uspf_telphone.setLastDynamicTime(TimeBean.getCurrentTime());
					try {
						JSONObject jobj=new JSONObject(t);
						if ("1".equals(jobj.getString("s"))) {
							uspf.setNewVersionCode(jobj.optInt("vc", -1));
							uspf.setNewVersionName(jobj.optString("vn", ""));
							// A count above zero is stored in the application and broadcast as a
							// string. For example, dct 3 sends newCount "3" on
							// com.beldalin.gps.newdynamic, while 0 or a missing field sends
							// nothing.
							if (jobj.optInt("dct", 0)>0) {
								((PubParamsApplication)getApplication()).setNewDyCount(jobj.optInt("dct", 0));
								sendBroadcast(new Intent("com.beldalin.gps.newdynamic").putExtra("newCount", HdcUtil.getJsonVal(jobj, "dct")));
							}
							if (jobj.optInt("ict", 0)>0) {
								((PubParamsApplication)getApplication()).setNewInter(jobj.optInt("ict", 0));
								sendBroadcast(new Intent("com.beldalin.gps.DRIVER_HELP_NEWINTER").putExtra("newCount", HdcUtil.getJsonVal(jobj, "ict")));
							}
							DynamicBean dynamicBean = uspf.getDynamicBean();
							String iscd=HdcUtil.getJsonVal(jobj, "iscd");
							// An iscd of "0" marks the stored DynamicBean unavailable with the
							// server's m message; any other value marks it available with empty
							// content.
							if("0".equals(iscd)){
								dynamicBean.setAvailable(false);
								dynamicBean.setContent(jobj.getString("m"));
							}else {
								dynamicBean.setAvailable(true);
								dynamicBean.setContent("");
							}
							uspf.setDynamicBean(dynamicBean);
						}
						// Success, a parse error and a request failure all end with stopSelf.
						stopSelf();
					} catch (JSONException e) {
						e.printStackTrace();
						stopSelf();
					}
				}
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					stopSelf();
				}
			});
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

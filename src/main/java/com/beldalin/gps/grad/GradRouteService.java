/*
 * Runs one poll of the driver's grab routes for new matching cargo, then stops itself. Unless the
 * stored token equals a fixed string, it posts the request once from onCreate. From the "da" array
 * it rebuilds the application-wide map of route id to new-item count, keeping only positive
 * counts. If any route has new items, it posts the red-dot event on EventBus.
 */
package com.beldalin.gps.grad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 电子抢单路线是否有新的匹配货源，若有则在抢单图标上显示小红点
 */
public class GradRouteService extends Service {

	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	private Service mContext;
	private final String urlPrex=UrlBean.getUrlPrex()+"/QueryDriverRoute";
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		initData();
	}

	private void initData() {
		uspf=new UserSharedPreferences(mContext);
		uspf_telphone=new UserSharedPreferences(mContext, uspf.getPhoneNum());
		// A token equal to this fixed string makes the service stop without any request.
		if("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {stopSelf();return;}
		AjaxParams params = ReqParams.getParams(mContext);
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, params, new AjaxCallBack<String>() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtils.printI(mContext, t);
				try {
					JSONObject obj = new JSONObject(t);
					if (obj.has("s") && "1".equals(obj.getString("s"))) {
						if (!StringUtils.isNull(HdcUtil.getJsonVal(obj,"da"))) {
							JSONArray array = obj.getJSONArray("da");
							// Shared through the application object, so other screens read the
							// same map; clearing it keeps only this poll's routes.
							Map<String, Integer> routeNewData = ((PubParamsApplication) getApplicationContext()).getRouteNewData();
							routeNewData.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject data = array.getJSONObject(i);
								// Non-numeric or missing "isct" counts as 0: "3" stores 3 under
								// the route's lId, while "0" or "abc" adds nothing.
								String temp = data.optString("isct","0");
								int mCt = StringUtils.isNumeric(temp) ? Integer.valueOf(temp):0;
								if (mCt > 0) {
									String mid = HdcUtil.getJsonVal(data, "lId");
									routeNewData.put(mid, mCt);
								}
							}
							if(!routeNewData.isEmpty()){
								EventBus.getDefault().post("com.beldalin.gps.ACTION_RED_POINT");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Stops the service after every reply, including parse errors, so each start
					// performs a single poll.
					stopSelf();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				System.out.println("红点：" + strMsg);
				stopSelf();
			}
		});
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

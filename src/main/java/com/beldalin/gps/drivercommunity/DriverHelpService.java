/*
 * Runs one request when created, then stops itself. onCreate reads the driver's preferences, keyed
 * by the user's phone number, and posts the driver id and the last stored check time. The callback
 * stores the reported version info and broadcasts at most one DRIVER_HELP_NEWINTER intent
 * describing what is new. The token check, the success path and onFailure each end with stopSelf.
 */
package com.beldalin.gps.drivercommunity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.util.TimeBean;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StringUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverHelpService extends Service
{
	private Context context;
	private UserSharedPreferences userPrefs, driverPrefs;

	/**
	 * The service is only started: returning null refuses binding.
	 */
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		context = getApplicationContext();

		userPrefs = new UserSharedPreferences(context);
		driverPrefs = new UserSharedPreferences(context, userPrefs.getPhoneNum());
		
		// A token equal to this fixed literal makes the service stop at once, without any request.
		if("XXXXXXXXXXXXXXXX".equals(driverPrefs.getLogonBean().getToken()))
		{
			this.stopSelf();
		}
		else
		{
			String lastTime = driverPrefs.getLastDynamicTime();

			// With no stored time, the request starts from the current moment.
			if (StringUtil.isNullOrEmpty(lastTime))
			{
				lastTime = TimeBean.getCurrentTime();
			}
			
			AjaxParams params = RequestParamsFactory.getFinalHttpParams();
			params.put("drId", driverPrefs.getLogonBean().getDriverID());
			params.put("bTm", lastTime);

			new FinalHttp().post(ApiUrls.getDynamicCountUrl, params, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) 
				{
					parseResponse((String) t);
				}

				public void parseResponse(String responseBody) {
					super.onSuccess(responseBody);

					// The stored time advances before the body is parsed. Even a malformed reply
					// or a non-"1" status moves the next check's start forward.
					driverPrefs.setLastDynamicTime(TimeBean.getCurrentTime());

					JSONObject object;
					try 
					{
						object = new JSONObject(responseBody);
	
						// Only s equal to "1" counts as success; s "2" (session ended, or auth "3"
						// for a frozen account) is prompted over the screen in front. Either way
						// the service stops.
						if ("1".equals(object.getString("s")))
						{
							userPrefs.setNewVersionCode(object.optInt("vc", -1));
							userPrefs.setNewVersionName(object.optString("vn", ""));
							// The counts are tried in order esct, topct, ict, and only the first
							// positive one is sent, with type "1", "2" or "3". For example, esct 0
							// and topct 4 sends newCount "4" with type "2". Only when all three
							// are zero and the driver has no head URL is type "4" sent, with count
							// "1".
							if (object.optInt("esct", 0) > 0) 
							{
								sendBroadcast(new Intent("com.beldalin.gps.DRIVER_HELP_NEWINTER").putExtra("newCount", AppUtils.getJsonString(object, "esct")).putExtra("type", "1"));
							}
							else if(object.optInt("topct",0)>0)
							{
								sendBroadcast(new Intent("com.beldalin.gps.DRIVER_HELP_NEWINTER").putExtra("newCount", AppUtils.getJsonString(object, "topct")).putExtra("type", "2"));
							}
							else if(object.optInt("ict",0)>0)
							{
								sendBroadcast(new Intent("com.beldalin.gps.DRIVER_HELP_NEWINTER").putExtra("newCount", AppUtils.getJsonString(object, "ict")).putExtra("type", "3"));
							}
							else if(StringUtil.isNullOrEmpty(driverPrefs.getLogonBean().getHeadUrl()))
							{
								sendBroadcast(new Intent("com.beldalin.gps.DRIVER_HELP_NEWINTER").putExtra("newCount", "1").putExtra("type", "4"));
							}
						}
						else if ("2".equals(object.getString("s")))
						{
							SessionDialogManager.getInstance().showAccountDialog(AppManager.getInstance().getCurrentActivity(), object.optString("auth"));
						}
					}
					catch (JSONException e) 
					{
						// A reply without an "s" key also lands here, because getString throws for
						// a missing key.
						e.printStackTrace();
					}
					finally
					{
						DriverHelpService.this.stopSelf();
					}				
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					DriverHelpService.this.stopSelf();
				}
			});
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
}

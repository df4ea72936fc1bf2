/*
 * A started service that asks the server once how many red packets the user missed. If the count
 * is positive, it opens a dialog activity that shows the count. The request runs from onCreate, so
 * starting the service again while it is still running does not repeat the request. Both the
 * success and failure callbacks stop the service.
 */
package com.beldalin.gps.grad.active;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.ActiveDialogActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.LogUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错过红包处理，只走一次
 */
public class RedBagLostService extends Service {
	
	private Service mContext;
	
private String urlPrex = UrlBean.getUrlPrex() + "/GetLostRedPack";
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		initData();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 请求数据
	 */
	private void initData(){

		AjaxParams params = ReqParams.getParams(mContext);
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				
				LogUtils.printI(mContext, "错过红包：" + t);
				
				try {
					
					JSONObject obj = new JSONObject(t);
					
					// A missing or non-numeric "ln" gives -1, so no dialog is shown; for example,
					// ln 3 gives the title "您错过了3个红包".
					if(obj.has("s") && "1".equals(obj.getString("s"))){
						
						int lostNum = obj.optInt("ln", -1);
						
						if(lostNum > 0){
							
							Intent intent = new Intent();  
							intent.setClass(mContext, ActiveDialogActivity.class);  
							Bundle bundle = new Bundle();  
							bundle.putInt("type", 5);
							bundle.putString("title", "您错过了" + lostNum + "个红包");
							intent.putExtras(bundle);  
							// NEW_TASK is required when an activity is started from a service
							// context.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
							mContext.startActivity(intent);
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs even when parsing throws, so the service never stays alive after a
					// response; onFailure handles network errors.
					mContext.stopSelf();
				}
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				mContext.stopSelf();
			}
			
		});
		
	}
}

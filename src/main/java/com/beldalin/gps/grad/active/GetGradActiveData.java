/*
 * Fetches the home-page activity list from the server, caches it and tells the rest of the app
 * that new data has arrived. getData posts the common request parameters, and the callback acts
 * only when status "s" is "1" and "da" is not empty. It then writes "da" to the cache file, sends
 * the broadcast and downloads any activity picture not yet in the "Active" cache directory.
 */
package com.beldalin.gps.grad.active;

import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StringUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取首页活动数据
 */
public class GetGradActiveData {
	
	/**
	 * Built once when the class loads, so a later change to the UrlBean prefix is not picked up
	 * here.
	 */
	private static String urlPrex = UrlBean.getUrlPrex() + "/InitGradActive";
	
	public static void getData(final Context mContext){
		
		AjaxParams params = ReqParams.getParams(mContext);
		FinalHttp fh = new FinalHttp();
		
		fh.post(urlPrex, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				
				LogUtils.printI(mContext, "首页活动：" + t);
				
				try {
					
					JSONObject obj = new JSONObject(t);
					if("1".equals(obj.getString("s")) && !StringUtils.isNull(HdcUtil.getJsonVal(obj, "da"))){
						
						// The cache is written before the broadcast, so a receiver that reads the
						// cache file gets the new data.
						HdcUtil.writeCache(mContext, "hdc_grad_active.json", obj.getString("da"));
						
						Intent intent = new Intent();
						intent.setAction("com.beldalin.gps.ACTION_GRAD_ACTIVE");
						mContext.sendBroadcast(intent);
						
						JSONArray activeArr = obj.getJSONArray("da");
						
						String dir = FileUtils.getCachePath(mContext) + File.separator + "Active";
						File dirFile = new File(dir);
						if(!dirFile.exists()){
							dirFile.mkdirs();
						}
						
						// 下载本地尚未缓存的活动图
						for(int i = 0; i < activeArr.length(); i++){
							
							JSONObject activeObj = activeArr.getJSONObject(i);
							
							String picUrl = HdcUtil.getJsonVal(activeObj, "purl");
							
							File file = new File(dir, FileUtils.getFileName(picUrl));
							// A file with the same name counts as already cached, even if the
							// picture behind the URL has changed.
							if(!file.exists()){
								FileUtils.downLoadFile(picUrl, dir);
							}
							
						}
						
						
					}
					
				} catch (Exception e) {
					// Any parse or file error is only printed, and whatever cache or download work
					// already finished is kept.
					e.printStackTrace();
				}
			}
		});
		
	}
	
	

}

/*
 * Fetches the list of active themes from the ThemeList endpoint and stores it locally. On a reply
 * whose s is "1" and whose da is not empty, it writes da to hdc_dynamic_active.json and broadcasts
 * the theme-count action that DynamicActiveFragment listens for. It then fills the Active cache
 * folder with each theme's spic and bpic1 images.
 */
package com.beldalin.gps.assistant.active;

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
 * 获取主题相关数据
 * 
 */
public class GetThemeData {
	// 主题活动列表URL
	private static String urlPrex = UrlBean.getUrlPrex() + "/ThemeList";

	/**
	 * 请求数据
	 * 
	 * @param context
	 *            上下文
	 */
	public static void getData(final Context context) {
		AjaxParams params = ReqParams.getParams(context);
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				LogUtils.printI(context, "司机帮主题活动：" + content);
				try {
					JSONObject obj = new JSONObject(content);
					// Nothing is cached, broadcast or downloaded unless both checks pass.
					if ("1".equals(obj.getString("s"))
							&& !StringUtils.isNull(HdcUtil
									.getJsonVal(obj, "da"))) {
						HdcUtil.writeCache(context, "hdc_dynamic_active.json",
								obj.getString("da"));
						context.sendBroadcast(new Intent(
								"com.beldalin.gps.ACTIVE_THEME_COUNT"));

						JSONArray activeArr = obj.getJSONArray("da");
						// This is the same folder and FileUtils.getFileName naming that
						// DynamicActiveFragment uses, so images saved here are found there without
						// another download.
						String dir = FileUtils.getCachePath(context)
								+ File.separator + "Active";
						File dirFile = new File(dir);
						if (!dirFile.exists()) {
							dirFile.mkdirs();
						}

						for (int i = 0; i < activeArr.length(); i++) {
							JSONObject retObj = activeArr.getJSONObject(i);
							String picUrl = HdcUtil.getJsonVal(retObj, "spic");
							File file = new File(dir,
									FileUtils.getFileName(picUrl));
							// Files already present are skipped, so repeated calls fetch only new
							// images.
							if (!file.exists()) {
								// 下载主页活动背景图片
								FileUtils.downLoadFile(picUrl, dir);
							}
							picUrl = HdcUtil.getJsonVal(retObj, "bpic1");
							file = new File(dir, FileUtils.getFileName(picUrl));
							if (!file.exists()) {
								// 下载点击活动背景图片
								FileUtils.downLoadFile(picUrl, dir);
							}

						}

					}
				} catch (Exception e) {
					// Any parse or file error is printed, and the rest of the list is skipped.
					e.printStackTrace();
				}

			}
		});
	}

}

/*
 * Shuts the app down to a clean state by clearing the shared activity list and the application's
 * route data, counters and flags. Every activity the screen manager holds is then finished. The
 * context's application must be a PubParamsApplication, or the casts throw ClassCastException.
 */
package com.beldalin.gps.util;

import android.content.Context;

import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.PubParamsApplication;

public class AppExit {

	/**
	 * 作用:关闭app所有界面
	 * 
	 * @param context
	 */
	public static void close(Context context) {
		// 清空活动列表
		PublicParam.getActiveList().clear();
		((PubParamsApplication) context.getApplicationContext())
				.getRouteNewData().clear();
		((PubParamsApplication) context.getApplicationContext()).setGradCount(0);
		((PubParamsApplication) context.getApplicationContext()).setOrderCount(0);
		((PubParamsApplication) context.getApplicationContext()).setOnlineStat("0");
		((PubParamsApplication) context.getApplicationContext()).setUpdateStatus("0");
		((PubParamsApplication) context.getApplicationContext()).setIsFirst(false);

		ConfigInfoPrefs.getInstance().setHasShowSetWaiting(false);// 清空等待装货界面提醒设置

		// Runs last, after all shared state has been reset.
		AppManager.getScreenManager().finishAllActivities();
	}

}

/*
 * Steps run after a successful login: start DriverHelpService, upload account info as a log, then
 * fetch active themes.
 */
package com.beldalin.gps.logon;

import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.drivercommunity.DriverHelpService;
import com.beldalin.gps.drivercommunity.active.ActiveThemeLoader;
import com.beldalin.gps.location.LogInfor;
import com.beldalin.gps.util.HdcUtil;

/**
 * 登录成功后需要加载的东西
 */
public class LoadLogData {
	/**
	 * 登录完成后需要调用该方法
	 * 
	 * @param mContext
	 */
	public static void load(Context mContext) {
		// 启动助手
		mContext.startService(new Intent(mContext, DriverHelpService.class));
		// Type 2 marks this log; LogInfor.upload sends nothing unless a phone number, password and
		// token are already stored.
		LogInfor.upload(mContext, 2, HdcUtil.getUserAccInfor(mContext));
		ActiveThemeLoader.fetchThemes(mContext);
	}

}

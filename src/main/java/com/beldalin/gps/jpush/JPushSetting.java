package com.beldalin.gps.jpush;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置Jpush的状态
 */
public class JPushSetting {

	/**
	 * 开启Jpush
	 * @param context 上下文
	 * @param phone 手机号
	 */
	public static void setJpushOn(Activity context, String phone){
		
		JpushUtil jpush = new JpushUtil(context);
		jpush.resumePush();
		jpush.setupNotification();
		jpush.setAlias(phone);
		
	}
	
	/**
	 * 关闭Jpush
	 * @param context 上下文
	 */
	public static void setJpushOff(Context context){
		
		JPushInterface.stopPush(context);
		
	}
	
	
	
}

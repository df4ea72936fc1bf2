package com.beldalin.gps.location;

import android.content.Context;
import android.os.PowerManager;

public class WakeLocker {
	
	public static final String WakeLocker_TAG = "WakeLocker_TAG";
	
	private static PowerManager.WakeLock wakeLock;

	/**
	 * 
	* @Title: acquire
	* @Description: 唤醒手机
	* @param ctx
	* @return void
	* @throws
	 */
	public static void acquire(Context ctx) {
		PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE |
		                             PowerManager.PARTIAL_WAKE_LOCK, WakeLocker_TAG);
		
		wakeLock.acquire();
	}
	
	/**
	 * 
	* @Title: release
	* @Description: 取消唤醒手机
	* @return void
	* @throws
	 */
	public static void release() {
		if(wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
	
	/**
	 * 
	* @Title: isHeld
	* @Description: 是否被锁
	* @return
	* @return Boolean
	* @throws
	 */
	public static Boolean isHeld() {
		return wakeLock != null ? wakeLock.isHeld() : false;
	}
}

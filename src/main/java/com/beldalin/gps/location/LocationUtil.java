/*
 * Schedules, cancels and reschedules a repeating wake-up alarm that starts MyLocationService. Each
 * method rebuilds the same PendingIntent (same service class, request code 0), so it matches the
 * one set by the other methods. That match lets cancel remove an alarm set by either start method.
 * Setting first cancels, so changing the interval replaces the old alarm instead of adding one.
 */
package com.beldalin.gps.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 定位的Util类
 * 
 */
public class LocationUtil {

	/**
	 * 接口： 开启后台的定时器获取经纬度
	 * 
	 * @param context
	 */
	public static void startUpdateLocationAlarm(Context context) {
		Intent intent = new Intent(context.getApplicationContext(),
				MyLocationService.class);
		PendingIntent pendingIntent = PendingIntent.getService(
				context.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmService = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if(alarmService!=null){
			// Drops any alarm already registered with this PendingIntent before the new schedule
			// is set.
			alarmService.cancel(pendingIntent);
			// 120000 ms is two minutes; the first trigger is the current time, so the service
			// starts right away.
			long alarmInterval = 120000L;
			alarmService.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), alarmInterval, pendingIntent);
		}
	}

	/**
	 * 接口： 关闭后台的定时器获取经纬度
	 * 
	 * @param context
	 */
	public static void stopUpdateLocatioAlarm(Context context) {
		Intent intent = new Intent(context.getApplicationContext(),
				MyLocationService.class);
		PendingIntent pendingIntent = PendingIntent.getService(
				context.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmService = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if(alarmService!=null){
			// Only cancels; nothing is rescheduled, so location updates stop until a start method
			// runs again.
			alarmService.cancel(pendingIntent);
		}
	}

	/**
	 * 设置定时器更新的时间间隔
	 * @param context
	 * @param intervalInMin 间隔（分钟）
	 */
	public static void setAlarmInterval(Context context, int intervalInMin) {
		Intent intent = new Intent(context.getApplicationContext(),
				MyLocationService.class);
		PendingIntent pendingIntent = PendingIntent.getService(
				context.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmService = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (alarmService != null) {
			alarmService.cancel(pendingIntent);
			// Minutes are turned into milliseconds, e.g. 5 gives 5 * 60 * 1000 = 300000.
			long alarmInterval = intervalInMin * 60 * 1000;
			// Unlike startUpdateLocationAlarm, the first run is one interval from now, not
			// immediate.
			alarmService.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + alarmInterval, alarmInterval,
					pendingIntent);
		}
	}
}

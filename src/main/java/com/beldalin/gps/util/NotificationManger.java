/*
 * Posts a status-bar notification whose tap launches the given intent, with sound and vibration
 * set by the user's saved settings. Each call takes a request code and a notification id from
 * UserSharedPreferences and then stores both plus one, so successive notices stack rather than
 * replace one another.
 */
package com.beldalin.gps.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beldalin.gps.application.UserSharedPreferences;

@SuppressWarnings("deprecation")
public class NotificationManger {
	private static NotificationManager mNotificationManager;

	public static void showNotice(Context context, String titile,
			String content, int ioc, Intent intent, int userSound) {
		Notification notification = new Notification();
		UserSharedPreferences uspf = new UserSharedPreferences(context);
		String hasSound = uspf.getHasSound();
		String hasVibrate = uspf.getHasVibrate();

		if ("1".equals(hasSound)) {
			// A value of 1 picks the system default sound, and any other value is taken as a raw
			// resource id under this app's package.
			if (userSound == 1) {
				notification.defaults = Notification.DEFAULT_SOUND;
			} else {
				notification.sound = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + userSound);
			}
		}
		
		if ("1".equals(hasVibrate)) {
			// OR-ed so that a default sound set above is kept.
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = ioc;
		notification.when = System.currentTimeMillis();
		int requestId = uspf.getRequestId();
		PendingIntent contentItent = PendingIntent.getActivity(context,
				requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, titile, content, contentItent);

		requestId++;
		uspf.setRequestId(requestId);
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int notifyId = uspf.getNotifyId();
		mNotificationManager.notify(notifyId, notification);

		notifyId++;
		uspf.setNotifyId(notifyId);
	}

	/**
	 * Does nothing until showNotice has run in this process, because only showNotice sets the
	 * cached manager.
	 */
	public static void removeNotification(int notifyId) {
		if (mNotificationManager != null) {
			mNotificationManager.cancel(notifyId);
		}
	}

}

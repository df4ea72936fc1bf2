/*
 * Shows short messages through one shared Toast, created lazily from the application context so
 * that no Activity is held.
 */
package com.beldalin.gps.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static Toast toast;
	public static byte[] lock = new byte[0];

	public static void show(Context context, String text) {
		if (toast == null) {
			// Checked again inside the lock so that two threads cannot both create a Toast.
			synchronized (lock) {
				if (toast == null) {
					toast = Toast.makeText(context.getApplicationContext(),
							text, Toast.LENGTH_SHORT);
				}
			}
		}
		// Text and duration are reset on every call because the Toast is reused, and showing it
		// again replaces the previous message instead of queueing a new one.
		toast.setText(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, int resId) {
		if (toast == null) {
			synchronized (lock) {
				if (toast == null) {
					toast = Toast.makeText(context.getApplicationContext(),
							resId, Toast.LENGTH_SHORT);
				}
			}
		}
		toast.setText(resId);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, int resId, int duration) {
		if (toast == null) {
			synchronized (lock) {
				if (toast == null) {
					toast = Toast.makeText(context.getApplicationContext(),
							resId, duration);
				}
			}
		}
		toast.setText(resId);
		toast.setDuration(duration);
		toast.show();
	}

}

package com.beldalin.gps.dialog;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen and keeps it bright while a push popup is open: toBright takes a wake lock,
 * release lets it go.
 */
public class ScreenBright {
	private static PowerManager.WakeLock wakeLock;

	@SuppressWarnings("deprecation")
	public static void toBright(Context context) {
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
				"gps:ScreenBright");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}

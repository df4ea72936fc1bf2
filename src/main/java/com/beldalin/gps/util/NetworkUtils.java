package com.beldalin.gps.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.jpush.JpushUtil;

public class NetworkUtils {
	public static String NO_NET_CONNECT = "none";
	public static String CURRENT_STATE = NO_NET_CONNECT;
	public static String MOBILE_CONNECT = "mobile";
	public static String WIFI_CONNECT = "wifi";
	private static boolean isNetChanged = true;
	private static ConnectivityManager manager = (ConnectivityManager) PubParamsApplication
			.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

	public static void notifyNetStateChanged() {
		isNetChanged = true;
	}

	/**
	 * 网络变化：重新读取网络状态，已配置极光推送时恢复推送
	 */
	public static void reregisterPush() {
		notifyNetStateChanged();
		if (AppConfig.INSTANCE.isJpushReady()) {
			new JpushUtil(PubParamsApplication.getContext()).resumePush();
		}
	}

	public static void updateNetwork() {
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				CURRENT_STATE = MOBILE_CONNECT;
			} else {
				CURRENT_STATE = WIFI_CONNECT;
			}
		} else {
			CURRENT_STATE = NO_NET_CONNECT;
		}
		isNetChanged = false;

	}

	public static boolean isNetworkAvailable() {
		updateNetwork();
		return isNetworkOk();
	}

	public static boolean isNetworkOk() {
		if (isNetChanged)
			updateNetwork();
		return !CURRENT_STATE.equals(NO_NET_CONNECT);
	}

	public static boolean isGetPicFromNet() {
		if (isNetworkOk()) {
		}
		return false;
	}
}

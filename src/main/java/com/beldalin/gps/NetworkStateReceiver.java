/*
 * Relays each connectivity broadcast: NetworkUtils is notified first, then the "NET_STATE_CHANGED"
 * string is posted on EventBus for subscribers such as MyMessageActivity.
 */
package com.beldalin.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.util.NetworkUtils;

import de.greenrobot.event.EventBus;

/***
 * 监视网络状态改变，并通过EventBus通知订阅者
 * 
 * 
 */
public class NetworkStateReceiver extends BroadcastReceiver {
	
	  @Override
	  public void onReceive(Context context, Intent intent) {
		  NetworkUtils.notifyNetStateChanged();
		  EventBus.getDefault().post("NET_STATE_CHANGED");
	  }
	}

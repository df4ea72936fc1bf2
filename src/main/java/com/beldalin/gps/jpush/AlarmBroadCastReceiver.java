/*
 * A receiver that logs, through LogUtils, the action of every intent delivered to it.
 */
package com.beldalin.gps.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.util.LogUtils;

public class AlarmBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		LogUtils.printI(context, "action:" + intent.getAction());
		boolean isStartService = "com.beldalin.gps.StartService".equals(intent.getAction());
		
	}

}

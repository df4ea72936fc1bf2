/*
 * A receiver that passes each broadcast it receives to a listener set through setBroadReceiver;
 * with no listener set, the broadcast is dropped.
 */
package com.beldalin.gps.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcast extends BroadcastReceiver{
	
	public interface OnBroadReceiver{
		void onReceiver(Context context, Intent intent);
	}
	
	/**
	 * Null until setBroadReceiver is called, and it can be replaced or cleared at any time.
	 */
	private OnBroadReceiver broadReceiver;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(broadReceiver != null){
			broadReceiver.onReceiver(context, intent);
		}
		
	}
	
	
	public void setBroadReceiver(OnBroadReceiver broadReceiver) {
		this.broadReceiver = broadReceiver;
	}
	
}

/*
 * Each broadcast it receives re-registers push through NetworkUtils, then posts the string
 * "NET_STATE_CHANGED" on the default EventBus for any subscribers.
 */
package com.beldalin.gps.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.util.NetworkUtils;

import de.greenrobot.event.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.reregisterPush();
        EventBus.getDefault().post("NET_STATE_CHANGED");
    }
}

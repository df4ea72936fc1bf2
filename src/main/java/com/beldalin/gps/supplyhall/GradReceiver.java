package com.beldalin.gps.supplyhall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 抢单后（gradReceived）刷新货源列表
 */
class GradReceiver extends BroadcastReceiver {

    private final SupplyHallActivity hall;

    GradReceiver(SupplyHallActivity hall) {
        this.hall = hall;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        hall.lv_supply_hall.startRefresh();
    }
}

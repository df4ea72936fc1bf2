package com.beldalin.gps.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.mvp.main.UpdateResultUtil;

/**
 * Reports each call event (outgoing, ringing, answered, hung up) through UpdateResultUtil. The
 * bean fields are identical for every event except the label.
 */
public class CallStateReceiver extends BroadcastReceiver {
    private String tag = CallStateReceiver.class.getSimpleName();
    private UpdateResultBean updateBean;
    private UpdateResultUtil updateResultUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();// 获取广播的事件 ：去电、来电状态变化
        String serviceName = "MyLocationService";
        Log.i(tag, "onReceive()    action ---> " + action + "--------------- " + intent.getStringExtra(TelephonyManager.EXTRA_STATE) + "----------------" + ServiceUtil.isServiceRunning(PubParamsApplication.getAppContext(), serviceName));
        // The intent must carry an action. A null action throws here.
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {// 去电
            // For an outgoing-call broadcast, the result data holds the dialed number.
            String phonenumber = getResultData();

            Log.i(tag, "onReceive() " + phonenumber);

            //上报去电状态
            updateBean = new UpdateResultBean(0, -1, 2, -1, -1, DateFormats.formatNow(), "去电");
            // Created on first use and reused for later events on this receiver instance.
            if (updateResultUtil == null) {
                updateResultUtil = new UpdateResultUtil(null);
            }
            updateResultUtil.updateResult(updateBean, null);
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // The EXTRA_STATE extra must be present. A null state throws here.
            if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {// 来电
                //交互一次行车来电
                updateBean = new UpdateResultBean(0, -1, 2, -1, -1, DateFormats.formatNow(), "响铃");
                if (updateResultUtil == null) {
                    updateResultUtil = new UpdateResultUtil(null);
                }
                updateResultUtil.updateResult(updateBean, null);
            } else if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {// 挂断
                // On hang-up, the location service is started again if it is not running, and this
                // happens before the hang-up is reported.
                if (!ServiceUtil.isServiceRunning(PubParamsApplication.getAppContext(), "MyLocationService")) {
                    Log.d(tag, "----------- startService");
                    MyLocationService.startLocationServiceSafely(PubParamsApplication.getAppContext());
                }

                //交互一次行车挂断
                updateBean = new UpdateResultBean(0, -1, 2, -1, -1, DateFormats.formatNow(), "挂断");
                if (updateResultUtil == null) {
                    updateResultUtil = new UpdateResultUtil(null);
                }
                updateResultUtil.updateResult(updateBean, null);
            } else if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {// 接通
                //交互一次行车接通
                updateBean = new UpdateResultBean(0, -1, 2, -1, -1, DateFormats.formatNow(), "接通");
                if (updateResultUtil == null) {
                    updateResultUtil = new UpdateResultUtil(null);
                }
                updateResultUtil.updateResult(updateBean, null);
            }
        }
    }
}

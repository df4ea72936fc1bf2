package com.beldalin.gps.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器代理，将收到的广播转给回调
 */
public class ReceiverDelegate extends BroadcastReceiver {

    /**
     * Broadcasts that arrive before a callback is set are dropped silently.
     */
    private ReceiveCallback listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onReceiver(context,intent);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    public void setReceiveCallback(ReceiveCallback listener) {
        this.listener = listener;
    }

    /**
     * 接收到的广播事件接口
     */
    public interface ReceiveCallback {

        /**
         * 接收到广播事件
         * @param context
         * @param intent
         */
        void onReceiver(Context context , Intent intent);
    }

}

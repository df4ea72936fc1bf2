package com.beldalin.gps.jpush;

import android.os.CountDownTimer;

/**
 * 待支付账单倒计时，每个间隔和结束时通知 CountDownListener
 */
public class PayCountDownTimer extends CountDownTimer {

    private CountDownListener listener;

    public PayCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick((int) millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}

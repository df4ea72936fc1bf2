package com.beldalin.gps.jpush;

public interface CountDownListener {

    void onTick(int millisUntilFinished);

    void onFinish();
}

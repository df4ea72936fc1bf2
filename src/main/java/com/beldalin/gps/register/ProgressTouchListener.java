package com.beldalin.gps.register;

import android.view.MotionEvent;
import android.view.View;

/**
 * 提交证件时的遮罩：吃掉所有触摸，提交中不能操作页面
 */
class ProgressTouchListener implements View.OnTouchListener {

    private final AuthenticActivity activity;

    ProgressTouchListener(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

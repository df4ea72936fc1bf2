/*
 * Shows toasts that use the toast_layout view, with the context taken from PubParamsApplication.
 * Each show call builds a fresh Toast through createToast and stores it in the public static toast
 * field.
 */
package com.beldalin.gps.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;

public class ToastUtil {
    public static Toast toast;

    static {
        // Runs on first use of the class, so the application context must already be available.
        // The first show call replaces the toast built here.
        toast = new Toast(PubParamsApplication.getAppContext());
        LayoutInflater inflater = (LayoutInflater) PubParamsApplication.getAppContext().getSystemService(PubParamsApplication.getAppContext().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_layout, null);
        toast.setView(view);
    }

    /**
     * 显示toast提示
     *
     * @param msg
     */
    public static void showText(String msg) {

        // A null or empty message shows nothing; StringUtil.isNullOrEmpty adds a second check
        // before showing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (StringUtil.isNullOrEmpty(msg)) {
            return;
        }

        toast = createToast();
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示toast提示
     *
     * @param resId
     */
    public static void showResId(int resId) {
        // 0 is never a valid resource id, so it is skipped.
        if (resId == 0) {
            return;
        }
        toast = createToast();
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示toast提示
     *
     * @param msg
     * @param duration
     */
    public static void showTextWithDuration(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // duration goes straight to setDuration, for example Toast.LENGTH_LONG.
        toast = createToast();
        toast.setText(msg);
        toast.setDuration(duration);
        toast.show();
    }


    /**
     * 创建新的Toast对象
     *
     * @return 返回新的Toast对象
     */
    public static Toast createToast() {
        toast = new Toast(PubParamsApplication.getAppContext());
        LayoutInflater inflater = (LayoutInflater) PubParamsApplication.getAppContext().getSystemService(PubParamsApplication.getAppContext().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_layout, null);
        toast.setView(view);
        return toast;
    }
}

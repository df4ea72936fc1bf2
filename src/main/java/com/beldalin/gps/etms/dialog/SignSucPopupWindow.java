package com.beldalin.gps.etms.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;

/**
 * Full-screen sign-in result popup: a title by key (0 the sign button, 1 a day picked in the
 * calendar), two rewards each with its text, and a button that closes it.
 */
public class SignSucPopupWindow extends PopupWindow {

    private View rootView;

    public SignSucPopupWindow(Activity activity, int key, String reward1, String text1, String reward2, String text2) {
        super(activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.sign_suc_popup_layout, null);
        rootView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContent(key, reward1, text1, reward2, text2);
    }

    public void setContent(int key, String reward1, String text1, String reward2, String text2) {
        ((TextView) rootView.findViewById(R.id.tv_sign_title)).setText(key == 0 ? "签到成功" : "补签成功");
        ((TextView) rootView.findViewById(R.id.tv_reward_1)).setText(reward1);
        ((TextView) rootView.findViewById(R.id.tv_reward_text_1)).setText(text1);
        ((TextView) rootView.findViewById(R.id.tv_reward_2)).setText(reward2);
        ((TextView) rootView.findViewById(R.id.tv_reward_text_2)).setText(text2);
    }
}

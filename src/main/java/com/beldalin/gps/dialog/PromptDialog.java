/*
 * Shows a dialog with a title, a message and up to two text buttons, built from a layout when the
 * dialog is first created. initView copies the stored texts into the views and hides a button and
 * the divider when that button's text is empty. Each button dismisses the dialog before calling
 * its listener if one is set. The window is centered and given the full screen width, and back
 * presses and outside touches close it while cancelable is true.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.ScreenUtil;

public class PromptDialog extends Dialog {
    private Context context;
    private boolean cancelable = true;
    private String title, message, confirmText, cancelText;

    private TextView titleView, messageView, confirmView, cancelView;
    private View dividerView;

    public PromptDialog(Context context) {
        // Uses the dialog_custom theme. context must be an Activity, because initView casts it.
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on its first show, so the texts have to be stored before then.
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_commit, null);
        setContentView(contentView);

        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);

        cancelView = (TextView) contentView.findViewById(R.id.tv_canal);
        confirmView = (TextView) contentView.findViewById(R.id.tv_maketrue);
        dividerView = (View) contentView.findViewById(R.id.view_line);

        titleView.setText(title);
        messageView.setText(message);

        confirmView.setText(confirmText);
        // An empty text on either button hides the one shared divider, so a lone button shows
        // without it.
        if (TextUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onClick();
        });

        cancelView.setText(cancelText);
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onClick();
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        ((Activity) context).getWindowManager().getDefaultDisplay();
        // Sets the window width to the full screen width reported by ScreenUtil.
        params.width = ScreenUtil.getScreenWidth(context);
        this.setCanceledOnTouchOutside(cancelable);
        this.setCancelable(cancelable);
    }

    public interface OnConfirmListener {
        void onClick();
    }

    private OnConfirmListener confirmListener;
    /**
     * The type here is the nested OnCancelListener below, which hides the one inherited from
     * DialogInterface.
     */
    private OnCancelListener cancelListener;

    public interface OnCancelListener {
        void onClick();
    }

}

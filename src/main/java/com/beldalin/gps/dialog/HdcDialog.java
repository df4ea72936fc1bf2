/*
 * Builds and shows a confirm dialog inside the given activity, with a title, a content text, a
 * submit button and an optional cancel button. The constructors and setters only store values.
 * showDialog then inflates the layout, shows the dialog and wires the buttons, and it must run
 * before showPhoneView or hidePhoneView because the views are looked up there. Each button click
 * goes through dismissDialog, which closes the dialog only while autoDismiss is true, and then
 * calls the submit or cancel listener if one is set.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StringUtil;

public class HdcDialog {
    protected Activity activity;
    protected Dialog dialog;
    protected String content;
    protected String submitText;
    protected String cancelText;
    protected String title;
    private TextView contentView, phoneView;
    protected LinearLayout singleButtonLayout;
    protected LinearLayout dualButtonLayout;
    private boolean dualLayout = false;
    protected Boolean cancelable = true;
    protected Boolean autoDismiss = true;

    /**
     * Takes the button labels from the app's confirm and cancel string resources, so activity must
     * be non-null here.
     */
    public HdcDialog(Activity activity, String title, String content) {
        this.activity = activity;
        this.content = content;
        this.submitText = activity.getResources().getString(R.string.str_btn_confirm);
        this.cancelText = activity.getResources().getString(R.string.str_btn_cancle);
        this.title = title;
    }

    /**
     * A null or empty cancelText hides the cancel button and its divider when the dialog is shown.
     */
    public HdcDialog(Activity activity, String title, String content, String submitText, String cancelText) {
        this.activity = activity;
        this.content = content;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.title = title;
    }

    /**
     * Applied only when showDialog builds the dialog, so a change after that does not reach a
     * dialog already shown.
     */
    public void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * When false, clicks still reach the listeners but the dialog stays open. The value is read at
     * each click, so it can change while the dialog is showing.
     */
    public void setAutoDismiss(Boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Does nothing if activity is null. Each call inflates a new view and replaces dialog, so
     * dismissDialog then reaches only the newest one.
     */
    public void showDialog() {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.hdcdialog, null);
            dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(cancelable);
            dialog.setContentView(view, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dialog.show();

            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.framedialog);
            // Width is four fifths of the screen in integer math, so a 1080 px screen gives 1080 *
            // 4 / 5 = 864 px.
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(AppUtils.getScreenWidth(activity) * 4 / 5, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(frameLayoutParams);

            TextView header = (TextView) view.findViewById(R.id.tv_header);
            header.setText(title);
            singleButtonLayout = (LinearLayout) view.findViewById(R.id.ll_btn);
            dualButtonLayout = (LinearLayout) view.findViewById(R.id.ll_btn_1);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            contentView.setText(content);
            phoneView = (TextView) view.findViewById(R.id.tv_call_phone);

            Button submitView = null;
            // dualLayout chooses the button row. The submit and cancel buttons below are looked up
            // in that same row, so both checks must agree.
            if (dualLayout) {
                dualButtonLayout.setVisibility(View.VISIBLE);
                singleButtonLayout.setVisibility(View.GONE);
                submitView = (Button) view.findViewById(R.id.btn_submit_1);
            } else {
                singleButtonLayout.setVisibility(View.VISIBLE);
                dualButtonLayout.setVisibility(View.GONE);
                submitView = (Button) view.findViewById(R.id.btn_submit);
            }

            submitView.setText(submitText);
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing comes first, subject to autoDismiss, and the listener runs whether
                    // or not the dialog actually closed.
                    dismissDialog();
                    if (submitListener != null) {
                        submitListener.onSubmitClick();
                    }
                }
            });

            Button cancelView = null;
            if (dualLayout) {
                cancelView = (Button) view.findViewById(R.id.btn_cancle_1);
            } else {
                cancelView = (Button) view.findViewById(R.id.btn_cancle);
            }

            TextView divderView = (TextView) view.findViewById(R.id.tv_divider);

            cancelView.setText(cancelText);
            // Only the cancel button and the divider are hidden, and the submit button stays in
            // its row.
            if (StringUtil.isNullOrEmpty(cancelText)) {
                cancelView.setVisibility(View.GONE);
                divderView.setVisibility(View.GONE);
            }

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();

                    if (cancelListener != null) {
                        cancelListener.onCancleClick();
                    }
                }
            });
        }
    }

    /**
     * phoneView is assigned only in showDialog, so calling this earlier throws a
     * NullPointerException.
     */
    public void showPhoneView() {
        phoneView.setVisibility(View.VISIBLE);
    }

    public void hidePhoneView() {
        phoneView.setVisibility(View.GONE);
    }

    /**
     * Uses cancel, so a cancel listener registered on the underlying Dialog also fires. Nothing
     * happens before the first showDialog or while autoDismiss is false.
     */
    public void dismissDialog() {
        Log.e("DIALOG_DEBUG", "hidden isHidde:" + this.autoDismiss);
        if (dialog != null && this.autoDismiss) {
            Log.e("DIALOG_DEBUG", "hidden");
            dialog.cancel();
        }
    }

    public interface OnSubmitClickListener {
        void onSubmitClick();
    }

    public interface OnCancelClickListener {
        void onCancleClick();
    }

    protected OnSubmitClickListener submitListener;
    protected OnCancelClickListener cancelListener;

    public void setSubmitListener(OnSubmitClickListener listener) {
        this.submitListener = listener;
    }

    public void setCancelListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }
}

/*
 * Shows a full-screen popup over a partly transparent dark backdrop, with a success or error icon
 * and a message, and closes it two seconds after it is shown. The constructor inflates the layout,
 * binds the result and then configures the window. update rebinds the same two views, so one popup
 * can be reused for a new result.
 */
package com.beldalin.gps.etms.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;

public class OperationResultPopup extends PopupWindow {

    private View rootView;
    private AppCompatImageView iconView;
    private TextView tipText;
    /**
     * These defaults give a success icon with empty text; the constructor overwrites both before
     * anything is bound.
     */
    private boolean success = true;
    private String tipMessage = "";

    public OperationResultPopup(Context context, boolean success, String tipMessage) {
        super(context);
        this.success = success;
        this.tipMessage = tipMessage;
        // The views must be looked up before bindResult writes to them, so this order cannot be
        // swapped.
        initViews(context);
        bindResult();
        setupPopup();
    }

    public void update(boolean success, String tipMessage) {
        this.success = success;
        this.tipMessage = tipMessage;
        bindResult();
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.operation_result_popup_layout, null);
        iconView = rootView.findViewById(R.id.iv_icon);
        tipText = rootView.findViewById(R.id.tv_tip);
    }

    private void setupPopup() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // An alpha of 0x99 over black gives a dimmed backdrop. Because the popup is focusable and
        // outside touches are off, a tap outside does not close it.
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(false);
    }

    private void bindResult() {
        iconView.setImageResource(success ? R.drawable.icon_right : R.drawable.icon_error);
        tipText.setText(tipMessage);
    }

    /**
     * Each show posts its own delayed dismiss on the root view's queue, 2000 ms later.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}

/*
 * Shows a centered dialog at four fifths of the screen width, with a tip text, a close icon and a
 * share button. setTips and setDismissible only store values that initView reads when the dialog
 * is first created, so they must be called before the first show. The share button is visible only
 * when AppConfig.INSTANCE.isUmengKeyValid() returns true. Tapping it calls the share listener
 * without closing the dialog, while the close icon dismisses it.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.ScreenUtil;

public class RedEnvelopedialog extends Dialog {
    private Context context;
    private ImageView closeView;
    private TextView shareView, tipsView;
    private String tips;
    /**
     * Defaults to false, so unless it is set the dialog ignores back presses and outside touches
     * and closes only through the close icon.
     */
    private boolean dismissible;
    private OnShareListener shareListener;

    public RedEnvelopedialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_redenvelope, null);
        setContentView(contentView);

        closeView = (ImageView) contentView.findViewById(R.id.image_close);
        shareView = (TextView) contentView.findViewById(R.id.tv_xuanyao);
        tipsView = (TextView) contentView.findViewById(R.id.tv_tips);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        ((Activity) context).getWindowManager().getDefaultDisplay();
        // Integer math, so a 720 px screen gives 720 * 4 / 5 = 576 px.
        params.width = ScreenUtil.getScreenWidth(context) * 4 / 5;
        this.setCanceledOnTouchOutside(dismissible);
        this.setCancelable(dismissible);

        if (AppConfig.INSTANCE.isUmengKeyValid()) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the layout is the same with or without
            // sharing.
            shareView.setVisibility(View.INVISIBLE);
        }
        tipsView.setText(tips);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after a share, and closing it is left to the listener.
                if (shareListener != null) {
                    shareListener.onShare();
                }
            }
        });
    }

    /**
     * Read only in initView, so calling this after the first show has no effect.
     */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public interface OnShareListener {
        void onShare();
    }

    public void setShareListener(OnShareListener listener) {
        this.shareListener = listener;
    }
}

/*
 * Wraps a plain Dialog, built once in the constructor, that offers three posting choices and a
 * cancel control. The three icon taps go to a PublishListener without closing the dialog, while
 * the cancel area and the blank area close it. show() and dismiss() both check isShowing, so
 * repeated calls have no further effect.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;

public class PublishDialog implements View.OnClickListener {


    private Dialog dialog;


    private Activity activity;

    public PublishDialog(Activity activity) {

        this.activity = activity;
        initDialog();
    }


    public void show() {
        if (dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog!=null&&dialog.isShowing()){

            dialog.dismiss();
        }
    }

    private void initDialog() {
        dialog = new Dialog(activity, R.style.photoSelectDialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.fatie_dialog, null);

        //获得布局视图
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.linear_fatie_dialog);
        // The content slides up from 250 dp below its final place, over 100 ms, starting slowly
        // and speeding up.
        int offset = AppUtils.dipToPx(activity, 250.0F);
        Animation translateAnimation = new TranslateAnimation(0.f, 0.f, offset, 0.f);
        translateAnimation.setDuration(100);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        ll.setAnimation(translateAnimation);

        ImageView baolu = (ImageView) view.findViewById(R.id.img_baolukuang);
        ImageView suibianshuo = (ImageView) view.findViewById(R.id.img_suibianshuo);
        ImageView qiuzhu = (ImageView) view.findViewById(R.id.img_qiuzhu);
        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.relative_fatie_cancel);

        baolu.setOnClickListener(this);
        suibianshuo.setOnClickListener(this);
        qiuzhu.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // The blank area is a second close target, besides the outside-touch setting below.
        view.findViewById(R.id.view_blank).setOnClickListener(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }
    private PublishListener listener;
    public interface PublishListener {

        void onReport();

        void onFreeTalk();

        void onHelp();
    }

    public void setListener(PublishListener listener) {
        this.listener = listener;
    }


    /**
     * Needs a listener before any icon tap, because the three icon cases call it without a check.
     * Icon taps leave the dialog open, so the caller has to call dismiss() if it should close.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_baolukuang:
                listener.onReport();
                break;
            case R.id.img_suibianshuo:
                listener.onFreeTalk();

                break;
            case R.id.img_qiuzhu:
                listener.onHelp();
                break;
            case R.id.relative_fatie_cancel:
                dismiss();
                break;
            case R.id.view_blank:
                dismiss();
                break;
            default:
                break;
        }

    }
}

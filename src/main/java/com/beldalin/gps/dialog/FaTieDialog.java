/*
 * Wraps a full-screen Dialog offering three posting choices and a cancel button, and reports taps
 * to the caller's OnActionListener. The constructor builds the dialog immediately. show and close
 * act only when the dialog's showing state differs from the one requested. Tapping a choice calls
 * the listener and leaves the dialog open. Cancel and the blank view close it, and every dismissal
 * calls closeDialog. The listener is used without a check, so setOnActionListener must be called
 * before any tap or dismissal.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.util.HdcUtil;

/**
 * 发帖选择的弹窗dialog
 */
public class FaTieDialog implements OnClickListener, OnDismissListener {
	private Activity mActivity;
	private Dialog mDialog;
	private OnActionListener mOnActionListener;

	public FaTieDialog(Activity activity) {
		mActivity = activity;
		createDialog();
	}

	public void show() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void close() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void createDialog() {
		mDialog = new Dialog(mActivity, R.style.photoSelectDialog);
		View view = mActivity.getLayoutInflater().inflate(R.layout.fatie_dialog, null);

		// The three icons slide in horizontally from 3x, 2x and 1x to their resting places over
		// 150, 100 and 50 ms. Each therefore moves x pixels per 50 ms. For example, with x = 130
		// the start offsets are 390, 260 and 130.
		final int x = HdcUtil.dip2px(mActivity, 65);

		Animation animation = new TranslateAnimation(x * 3, 0, 0, 0);
		animation.setDuration(150);
		animation.setInterpolator(new AccelerateInterpolator());

		ImageView img_baolukuang = (ImageView) view.findViewById(R.id.img_baolukuang);
		// setAnimation attaches the animation to run when the view is next drawn, which here is
		// when the dialog first appears.
		img_baolukuang.setAnimation(animation);

		ImageView img_suibianshuo = (ImageView) view.findViewById(R.id.img_suibianshuo);
		Animation animation1 = new TranslateAnimation(x * 2, 0, 0, 0);
		animation1.setDuration(100);
		animation1.setInterpolator(new AccelerateInterpolator());
		img_suibianshuo.setAnimation(animation1);

		ImageView img_qiuzhu = (ImageView) view.findViewById(R.id.img_qiuzhu);
		Animation animation2 = new TranslateAnimation(x * 1, 0, 0, 0);
		animation2.setDuration(50);
		animation2.setInterpolator(new AccelerateInterpolator());
		img_qiuzhu.setAnimation(animation2);

		ImageView img_fatie_cancel = (ImageView) view.findViewById(R.id.img_fatie_cancel);

		img_baolukuang.setOnClickListener(this);
		img_suibianshuo.setOnClickListener(this);
		img_qiuzhu.setOnClickListener(this);
		img_fatie_cancel.setOnClickListener(this);
		View view_blank = view.findViewById(R.id.view_blank);
		view_blank.setOnClickListener(this);

		mDialog.setCancelable(true);
		// A tap outside the content, the back key, the blank view and the cancel image all lead to
		// onDismiss.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDialog.setOnDismissListener(this);

	}

	public void setOnActionListener(OnActionListener actionListener) {
		this.mOnActionListener = actionListener;
	}

	@Override
	public void onClick(View v) {
		// The two close targets share one branch. The three choices only notify the listener, so
		// the caller decides whether to call close.
		switch (v.getId()) {
			case R.id.view_blank:
			case R.id.img_fatie_cancel:
				close();
				break;
			case R.id.img_baolukuang:
				mOnActionListener.baoLuKuang();
				break;
			case R.id.img_suibianshuo:
				mOnActionListener.suiBianShuo();
				break;
			case R.id.img_qiuzhu:
				mOnActionListener.faQiuZhu();
				break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Called for every dismissal, whether from close, the back key or an outside touch, not
		// only the cancel image.
		mOnActionListener.closeDialog();
	}

	public interface OnActionListener {
		public void baoLuKuang();

		public void suiBianShuo();

		public void faQiuZhu();

		public void closeDialog();
	}
}

/*
 * Builds and shows a two-button confirm dialog from the shared dialog layout, with a title, a
 * message and button labels given at construction. show inflates the layout, creates the dialog
 * through DialogUtil and wires both buttons; each button first dismisses the dialog and then calls
 * its listener if one is set. Listeners are read when a button is clicked, so they may be set
 * before or after show.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.HdcUtil;

public class AlertDialogBuilder {

	private String title;
	private String content;
	private String str_submit;
	private String str_cancle;
	/**
	 * Passed to DialogUtil in show; it starts true unless setCancleAble changes it before show.
	 */
	private Boolean isCancle = true;
	private TextView contentTv;
	private Activity activity;

	private Dialog proDia;

	/**
	 * This form uses the confirm and cancel labels from string resources.
	 */
	public AlertDialogBuilder(Activity activity, String title, String content) {
		this.activity = activity;
		this.content = content;
		this.str_submit = activity.getResources().getString(
				R.string.str_btn_confirm);
		this.str_cancle = activity.getResources().getString(
				R.string.str_btn_cancle);
		this.title = title;
	}

	public AlertDialogBuilder(Activity activity, String title, String content,
			String str_submit, String str_cancle) {
		this.activity = activity;
		this.content = content;
		this.str_submit = str_submit;
		this.str_cancle = str_cancle;

		this.title = title;
	}

	public void setCancleAble(Boolean isCancle) {
		this.isCancle = isCancle;
	}

	public void show() {
		// With no activity nothing is built and proDia keeps its earlier value.
		if (activity == null) {
			return;
		}
		View v = activity.getLayoutInflater().inflate(R.layout.hdcdialog, null);
		this.proDia = DialogUtil
				.createDialogByView(activity, v, this.isCancle);
		this.proDia.show();

		FrameLayout framedialog = (FrameLayout) v
				.findViewById(R.id.framedialog);
		// Four fifths of the screen width, for example 720 pixels gives 576.
		framedialog.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (HdcUtil.getWidthPixels(activity) * 4 / 5),
				FrameLayout.LayoutParams.FILL_PARENT));

		TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
		tv_header.setText(this.title);

		contentTv = (TextView) v.findViewById(R.id.tv_content);
		contentTv.setText(this.content);

		Button submitBtn = (Button) v.findViewById(R.id.btn_submit);
		submitBtn.setText(this.str_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidden();
				if (onSubmitClickListener != null)
					onSubmitClickListener.onSubmitClick();
			}
		});

		Button cancleBtn = (Button) v.findViewById(R.id.btn_cancle);
		cancleBtn.setText(this.str_cancle);
		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidden();
				if (onCancleClickListener != null)
					onCancleClickListener.onCancleClick();
			}
		});
	}

	/**
	 * Does nothing until show has created a dialog.
	 */
	public void hidden() {
		if (proDia != null)
			proDia.dismiss();
	}

	/**
	 * Null until show runs; after that callers can change the message text of the open dialog.
	 */
	public TextView getContentTv() {
		return contentTv;
	}

	public interface OnSubmitClickListener {
		public void onSubmitClick();
	}

	public interface OnCancleClickListener {
		public void onCancleClick();
	}

	private OnSubmitClickListener onSubmitClickListener;
	private OnCancleClickListener onCancleClickListener;

	public OnSubmitClickListener getOnSubmitClickListener() {
		return onSubmitClickListener;
	}

	public void setOnSubmitClickListener(
			OnSubmitClickListener onSubmitClickListener) {
		this.onSubmitClickListener = onSubmitClickListener;
	}

	public OnCancleClickListener getOnCancleClickListener() {
		return onCancleClickListener;
	}

	public void setOnCancleClickListener(
			OnCancleClickListener onCancleClickListener) {
		this.onCancleClickListener = onCancleClickListener;
	}

}

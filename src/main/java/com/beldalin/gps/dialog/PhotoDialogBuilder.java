/*
 * Shows a picker offering camera, album or cancel for changing a photo. show() inflates the
 * layout, builds a cancellable dialog through DialogUtil and sizes it with
 * HdcUtil.getDialogParams. Each option hides the dialog and then calls its own listener. All three
 * listeners must be set before an option is tapped, because the handlers call them without null
 * checks.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.HdcUtil;

public class PhotoDialogBuilder {

	private Dialog proDia;
	private Activity activity;
	private OnPhotoAlbumClickListner onPhotoAlbum = null;
	private OnPhotoCameraClickListner onPhotoCamera = null;
	private OnBtnCancleClickListner onBtncancle = null;

	public PhotoDialogBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 展现更换图像,从相册选取与打开相机拍摄
	 */
	public void show() {
		// Each show() call builds a new Dialog and overwrites proDia, so hidden() only dismisses
		// the latest one.
		View v = activity.getLayoutInflater().inflate(R.layout.takephotodialog, null);
		proDia = DialogUtil.createDialogByView(activity, v, true);
		proDia.setCanceledOnTouchOutside(true);
		proDia.show();
		FrameLayout framedialog = (FrameLayout) v.findViewById(R.id.framedialog);

		framedialog.setLayoutParams(HdcUtil.getDialogParams(activity));
		LinearLayout photoCamera = (LinearLayout) v.findViewById(R.id.photoCamera);
		LinearLayout photoAlbum = (LinearLayout) v.findViewById(R.id.photoAlbum);
		LinearLayout btnCancle = (LinearLayout) v.findViewById(R.id.btn_cancle);

		photoCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is hidden before the listener runs, so a listener that opens the
				// camera or album starts with the picker already gone.
				hidden();
				onPhotoCamera.onPhotoCamera();
			}
		});
		photoAlbum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidden();
				onPhotoAlbum.onPhotoAlbum();
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidden();
				onBtncancle.onBtnCancle();
			}
		});
	}


	/**
	 * Builds a Dialog in the photoDialog style whose content fills the window, with cancelling
	 * controlled by isCancle.
	 */
	private Dialog createDialogByView(Context context, View v, boolean isCancle) {

		Dialog loadingDialog = new Dialog(context, R.style.photoDialog);
		loadingDialog.setCancelable(isCancle);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}
	
	/**
	 * 隐藏dialog
	 */
	public void hidden() {

		// The null check makes hidden() harmless before the first show().
		if (proDia != null) {
			proDia.dismiss();
		}
	}

	/**
	 * 打开相册的监听
	 *
	 */
	public OnPhotoAlbumClickListner getOnPhotoAlbum() {
		return onPhotoAlbum;
	}

	public void setOnPhotoAlbum(OnPhotoAlbumClickListner onPhotoAlbum) {
		this.onPhotoAlbum = onPhotoAlbum;
	}

	/**
	 * 打开相机监听
	 *
	 */
	public OnPhotoCameraClickListner getOnPhotoCamera() {
		return onPhotoCamera;
	}

	public void setOnPhotoCamera(OnPhotoCameraClickListner onPhotoCamera) {
		this.onPhotoCamera = onPhotoCamera;
	}

	/**
	 * 取消的监听
	 *
	 */
	public OnBtnCancleClickListner getOnBtncancle() {
		return onBtncancle;
	}

	public void setOnBtncancle(OnBtnCancleClickListner onBtncancle) {
		this.onBtncancle = onBtncancle;
	}

	public interface OnPhotoAlbumClickListner {

		public void onPhotoAlbum();
	}

	public interface OnPhotoCameraClickListner {

		public void onPhotoCamera();
	}

	public interface OnBtnCancleClickListner {
		public void onBtnCancle();
	}
}

package com.beldalin.gps.etms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.beldalin.gps.R;

/**
 * 用自定义内容创建对话框：无标题、透明背景，背后压暗，由调用者 show()
 */
public class DialogHelper {

	public static Dialog createDialog(Activity activity, View view, boolean cancelable) {
		Dialog dialog = new Dialog(activity, R.style.EtmsMessageDialog);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}

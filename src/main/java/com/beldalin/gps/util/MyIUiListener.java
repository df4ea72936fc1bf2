/*
 * Tencent share callback that toasts 分享成功 when sharing completes and does nothing on cancel or
 * error.
 */
package com.beldalin.gps.util;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class MyIUiListener implements IUiListener{
	private Activity activity;
	
	public MyIUiListener(Activity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object arg0) {
		ToastUtils.show(activity, "分享成功");
	}

	@Override
	public void onError(UiError arg0) {
	}
}

/*
 * Shows a share dialog anchored to the bottom of the screen for a ShareBean, with four share
 * targets and a cancel button. toShare inflates the menu layout and shows the dialog. It then
 * moves the dialog's window to the bottom and stretches the menu frame to the screen width. Every
 * share button dismisses the dialog before calling ShareHelper. The WeChat and QQ buttons pass
 * only the first URL of the bean's list as the image, while the Qzone button passes the whole
 * list.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.util.HdcUtil;

/**
 * Builds a share sheet anchored to the bottom of the screen. Each button copies the caller's
 * ShareBean into a new one before handing it to ShareHelper.
 */
public class QShareDialog {

	// 快捷分享
	public static void toShare(final Activity activity, final ShareBean shareBean) {
		// A null activity leaves nothing to inflate or attach a dialog to, so the call silently
		// does nothing.
		if (activity == null) {
			return;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		View v = inflater.inflate(R.layout.e6_popup_bottom_menu, null);// 得到加载view
		final Dialog proDia = new Dialog(activity, R.style.photoDialog);
		proDia.setCancelable(true);
		proDia.setContentView(v,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		proDia.setCanceledOnTouchOutside(true);
		// Gravity is set on the window's attributes after show() and written back with
		// setAttributes, which places the sheet at the bottom.
		proDia.show();
		Window window = proDia.getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM; // 设置重力
		window.setAttributes(wl);
		proDia.setCanceledOnTouchOutside(true); // 设置点击屏幕外Dialog消失

		FrameLayout framedialog = (FrameLayout) v.findViewById(R.id.framedialog);
		
		// The width comes from HdcUtil.getWidthPixels, so the menu frame spans that many pixels
		// while its height wraps the buttons.
		framedialog.setLayoutParams(new FrameLayout.LayoutParams(HdcUtil.getWidthPixels(activity),ViewGroup.LayoutParams.WRAP_CONTENT));

		Button btn_wxf = (Button) v.findViewById(R.id.btn_wxf);
		Button btn_wxfc = (Button) v.findViewById(R.id.btn_wxfc);
		Button btn_qq = (Button) v.findViewById(R.id.btn_qq);
		Button btn_qz = (Button) v.findViewById(R.id.btn_qz);
		// The layout's confirm button is reused as the cancel button, and its label is overwritten
		// here.
		Button btnCancle = (Button) v.findViewById(R.id.btn_comfirm);
		btnCancle.setText("取消");

		// 微信好友
		btn_wxf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				proDia.dismiss();
				ShareBean qzBean = new ShareBean();
				qzBean.setTitle(shareBean.getTitle());
				qzBean.setContent(shareBean.getContent());
				qzBean.setWebUrl(shareBean.getWebUrl());
				// The image URL is set only when the list exists and has at least one entry. With
				// a null or empty list the new bean gets no image URL.
				if (shareBean.getUrlList() != null && !shareBean.getUrlList().isEmpty()) {
					qzBean.setImgUrl(shareBean.getUrlList().get(0));
				}
				// The third argument is 0 for the friends button and 1 for the moments button
				// below; otherwise the two handlers are identical.
				ShareHelper.shareToWeChat(activity, qzBean, 0);
			}
		});
		// 微信朋友圈
		btn_wxfc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				proDia.dismiss();
				ShareBean qzBean = new ShareBean();
				qzBean.setTitle(shareBean.getTitle());
				qzBean.setContent(shareBean.getContent());
				qzBean.setWebUrl(shareBean.getWebUrl());
				if (shareBean.getUrlList() != null && !shareBean.getUrlList().isEmpty()) {
					qzBean.setImgUrl(shareBean.getUrlList().get(0));
				}
				ShareHelper.shareToWeChat(activity, qzBean, 1);
			}
		});
		// QQ
		btn_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				proDia.dismiss();
				ShareBean qzBean = new ShareBean();
				qzBean.setTitle(shareBean.getTitle());
				qzBean.setContent(shareBean.getContent());
				qzBean.setWebUrl(shareBean.getWebUrl());
				if(shareBean.getUrlList() != null && shareBean.getUrlList().isEmpty() == false) {
					qzBean.setImgUrl(shareBean.getUrlList().get(0));
				}
				ShareHelper.shareToQq(activity, qzBean);
			}
		});
		// Qz
		btn_qz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				proDia.dismiss();
				ShareBean qzBean = new ShareBean();
				qzBean.setTitle(shareBean.getTitle());
				qzBean.setContent(shareBean.getContent());
				qzBean.setWebUrl(shareBean.getWebUrl());
				// Qzone gets the whole list rather than just its first entry. A null list is left
				// unset on the new bean.
				if (shareBean.getUrlList() != null) {
					qzBean.setUrlList(shareBean.getUrlList());
				}
				ShareHelper.shareToQzone(activity,qzBean);
			}
		});
		// 取消
		btnCancle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Cancel only dismisses the dialog; no share call is made.
				proDia.dismiss();
			}
		});
	}
}

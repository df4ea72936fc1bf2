/*
 * Builds and shows a modal message dialog over an Activity, with a title, a body, a confirm button
 * and a cancel button. Callers construct it, optionally set listeners and flags, then call show(),
 * which inflates a fresh layout, sizes it from the screen metrics and fills it from the fields as
 * they are at that moment. Two sentinel message values, "privacy" and "statement", replace the
 * body with built-in text, and any other value is shown as given, optionally parsed as HTML. Both
 * buttons close the dialog through dismiss() before calling their listener, if one is set.
 */
package com.beldalin.gps.etms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.WebLauncher;

public class MessageDialog {

	private Activity activity;
	private String message;
	private String confirmText;
	private String cancelText;
	private SubmitListener submitListener;
	private CancelListener cancelListener;
	/**
	 * Read only when show() runs, so changing it later does not affect a dialog already on screen.
	 */
	private Boolean cancelOnOutside = true;
	/**
	 * When true, show() hides the cancel button and its divider; the confirm button is governed by
	 * hideSubmit instead.
	 */
	private Boolean hideButtons = false;

	private Boolean showExtra = false; // 是否显示额外的附加内容区域

	private Boolean hideSubmit = false; // 是否隐藏确定按钮
	private String extraText = ""; // 额外的文本

	private String title;
	private Dialog dialog;
	private TextView contentView;
	private EditText et_content;

	private TextView contentExtraView;

	private Boolean useHtml = false;

	public interface SubmitListener {
		void onSubmitClick();
	}

	public interface CancelListener {
		void onCancleClick();
	}

	/**
	 * Takes the default confirm and cancel labels from string resources; passing hideSubmit as
	 * true removes the confirm button.
	 */
	public MessageDialog(Activity context, String title, String message, boolean hideSubmit) {
		this.activity = context;
		this.message = message;
		this.confirmText = context.getResources().getString(R.string.str_btn_confirm);
		this.cancelText = context.getResources().getString(R.string.str_btn_cancle);
		this.title = title;
		this.hideSubmit = hideSubmit;
	}

	public MessageDialog(Activity context, String title, String message) {
		this.activity = context;
		this.message = message;
		this.confirmText = context.getResources().getString(R.string.str_btn_confirm);
		this.cancelText = context.getResources().getString(R.string.str_btn_cancle);
		this.title = title;
	}

	/**
	 * useHtml stays false here, so the message is shown as literal text even if it contains tags.
	 */
	public MessageDialog(Activity context, String title, String message, String confirmText, String cancelText) {
		this.activity = context;
		this.message = message;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.title = title;
		this.useHtml = false;
	}

	public MessageDialog(Activity context, String title, String message, String confirmText, String cancelText,
			boolean useHtml) {
		this.activity = context;
		this.message = message;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.title = title;
		this.useHtml = useHtml;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCancelOnOutside(Boolean cancelOnOutside) {
		this.cancelOnOutside = cancelOnOutside;
	}

	public void setCancelEnabled(boolean cancelOnOutside) {
		setCancelOnOutside(cancelOnOutside);
	}

	public void showDialog() {
		show();
	}

	public void show() {

		// Without an Activity nothing can be inflated, so the call does nothing and the dialog
		// field keeps its previous value.
		if (activity == null)
			return;
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		// Each call inflates a new view and replaces the dialog field, so only the latest dialog
		// is reachable through dismiss() and isShowing().
		View view = layoutInflater.inflate(R.layout.common_dialog, null);
		dialog = DialogHelper.createDialog(activity, view, false);
		dialog.show();
		// The back key can always cancel; only outside touches follow cancelOnOutside.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelOnOutside);

		WindowManager wm = activity.getWindowManager();

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		// Candidate height cap of four fifths of the screen, e.g. a 2400 px tall screen gives H =
		// 1920.
		int H = height * 4 / 5;
		int H1 = height / 8;

		// Width is four fifths of the screen width, e.g. 1080 px gives W = 864, with height
		// matching the parent until the check further down.
		int W = width * 4 / 5;
		FrameLayout frameDialog = (FrameLayout) view.findViewById(R.id.framedialog);
		frameDialog.setLayoutParams(new FrameLayout.LayoutParams(W, FrameLayout.LayoutParams.MATCH_PARENT));

		TextView titleView = (TextView) view.findViewById(R.id.tv_header);
		titleView.setText(title);

		contentView = view.findViewById(R.id.tv_content);
		et_content = view.findViewById(R.id.et_content);
		contentView.setVisibility(View.VISIBLE);
		et_content.setVisibility(View.GONE);
		// The literal "privacy" is a sentinel: the body becomes built-in privacy text with a
		// clickable, colored policy title instead of the string itself.
		if (message.equals("privacy")) {
			contentView.setGravity(Gravity.START);
			String appName = activity.getResources().getString(R.string.app_name).replace("-车主版", "");
			// This local shadows the field, so the sentinel stays in the field and a later show()
			// takes the same branch again.
			String message = "欢迎来到" + appName + "\n" + "1：为帮助你在使用我们的产品或服务时，将会提供与具体功能相关的个人部分必要信息；\n"
					+ "2：你可以对上述信息进行访问、更改、删除以及撤回、注销等；\n" + "3：未经你同意，我们不会从第三方获取、共享或对外提供你的信息。\n"
					+ "请注意，你点击同意即表示你已阅并同意我们的《用户隐私政策》。我们将尽全力保护你的个人信息及合法权益，再次感谢你的信任！";

			SpannableStringBuilder style = new SpannableStringBuilder();
			style.append(message);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View arg0) {
					// The timestamp query parameter makes each opened URL distinct.
					String url = "http://api.freight.example/privacyagreement" + ".html?t=" + System.currentTimeMillis();
					Log.e("PrivacyDialog", url + "隐私政策");
					WebLauncher.openWebPage(activity, url, "隐私政策");
				}
			};
			// The phrase is part of the text built just above, so indexOf gives a valid start and
			// end covers the phrase's full length.
			int start = message.indexOf("《用户隐私政策》");
			int end = start + "《用户隐私政策》".length();
			style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentView.setText(style);
			// 设置文字的前景色
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					activity.getResources().getColor(R.color.color_36a1df));
			style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is what lets the ClickableSpan respond to taps.
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
			contentView.setText(style);
		} else if (message.equals("statement")) {
			contentView.setVisibility(View.GONE);
			et_content.setVisibility(View.VISIBLE);
			String appName = activity.getResources().getString(R.string.app_name);
			String message = "欢迎来到" + appName + "APP，本应用主要是连接货源与车主一个桥梁。\n"
					+ "货主将货源信息发布到平台上，车主可以对在应用上看到众多货源，选中自己心仪的货源进行报价接单，由平台匹配货源与车主报价达成一致，平台派单给车主，车主进行运输。\n"
					+ "\n" + "1.司机可以去货源模块抢单报价,平台进行匹配，然后进行派单\n" + "2.司机接到单子，在接单模块全程查看单子的状态；\n"
					+ "3.司机首先会看到签署协议按钮，进行协议签署；\n" + "4.然后进行到场打卡，如果司机当前位置与装货地超过一定距离，应用会弹框提示车主，由车主确认是否进行到场打卡；\n"
					+ "5.到场之后，司机装货前进行靠台打卡；\n" + "6.装货结束之后，司机进行发车打卡，在打卡页面按需填写对应的信息或图片，进行发车打卡；\n"
					+ "7.如果有途经点卸货/装货，司机需同4、5步一样进行靠台和发车打卡；\n" + "8.司机到达装货点，进行到达打卡，在打卡页面按需填写对应信息及图片；\n"
					+ "9.司机卸货完毕，进行卸货完成打卡，结束运单。\n" + "10.司机处理的所有单子都会在我的-我的运单页面展示。\n" + "【温馨提示】\n"
					+ "司机运输单子过程中，可使用应用内置导航功能进行每一个目的地的导航，导航页面也可操作异常上报和打卡功能。\n" + "\n"
					+ "以上就是我司APP主要流程，且不同于别的应用的点。\n" + "\n" + appName + "应用开发公司在此声明，本应用由我司独立开发，业务功能唯一，不同于世面上别的应用。"
					+ "如此APP以后有任何的纠纷，与华为商城平台无关，由本应用开发公司独自承担。";
			// The built-in text has no markup, but useHtml still decides whether it is parsed.
			et_content.setText(useHtml ? Html.fromHtml(message) : message);
		} else {
			// Ordinary messages are centered and shown as given, or parsed as HTML when useHtml is
			// true.
			contentView.setGravity(Gravity.CENTER);
			contentView.setText(useHtml ? Html.fromHtml(message) : message);
		}

		contentExtraView = (TextView) view.findViewById(R.id.tv_content_extra);
		// The extra line appears only when showExtra is true; otherwise GONE keeps it from taking
		// any space.
		if (showExtra) {
			contentExtraView.setVisibility(View.VISIBLE);
			contentExtraView.setText(extraText);
		} else {
			contentExtraView.setVisibility(View.GONE);
		}

		// If the frame is at least as tall as the screen, its height is capped at H while keeping
		// width W.
		if (height <= frameDialog.getHeight()) {
			frameDialog.setLayoutParams(new FrameLayout.LayoutParams(W, H));
		}

		Button button_confirm = (Button) view.findViewById(R.id.btn_submit);
		// GONE removes the confirm button from the layout entirely rather than leaving an empty
		// slot.
		button_confirm.setVisibility(hideSubmit ? View.GONE : View.VISIBLE);
		button_confirm.setText(confirmText);
		button_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog closes before the listener runs; with no listener set, the button
				// only closes it.
				dismiss();
				if (submitListener != null) {
					submitListener.onSubmitClick();
				}
			}
		});

		TextView textView_divider = (TextView) view.findViewById(R.id.tv_divider);
		Button button_cancle = (Button) view.findViewById(R.id.btn_cancle);
		if (hideButtons) {
			textView_divider.setVisibility(View.GONE);
			button_cancle.setVisibility(View.GONE);
		}
		// Label and click handler are set whether or not the button is hidden.
		button_cancle.setText(cancelText);
		button_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.onCancleClick();
				}
			}
		});
	}

	/**
	 * False until show() has run, while dialog is still null.
	 */
	public boolean isShowing() {
		if (dialog == null)
			return false;
		LogUtils.print("是否显示-->", dialog.isShowing() + "");
		return dialog.isShowing();
	}

	/**
	 * Uses cancel(), which on Android also fires any cancel listener set on the Dialog, and does
	 * nothing when show() never ran or nothing is showing.
	 */
	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.cancel();
		}
	}

	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * Alias of setSubmitListener; both write the same field, so whichever call comes last wins.
	 */
	public void setOnSubmitClickListener(SubmitListener submitListener) {
		setSubmitListener(submitListener);
	}

	public void setOnCancelClickListener(CancelListener cancelListener) {
		setCancelListener(cancelListener);
	}
}

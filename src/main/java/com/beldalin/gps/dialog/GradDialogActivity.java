/*
 * Shows an incoming waybill as a dialog-style screen where the driver can dismiss it or try to
 * grab it. onCreate brightens the screen, registers the activity with AppManager and fills the
 * views from the launching intent's extras, and onDestroy undoes both. The submit button checks
 * the stored logon state. A fixed token value leads to a login prompt, and audit status "1" runs
 * GetGradState, whose callback hands reqId and price to GradPriceActivity. Any other status opens
 * a certification prompt. Cancelling and the status "1" path both remove the notification
 * identified by notifyID.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.TimeBean;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.grad.GetGradState;
import com.beldalin.gps.grad.GradPriceActivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NotificationManger;
import com.beldalin.gps.util.StringUtils;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 收到运单的dialog,
 * 
 */
public class GradDialogActivity extends FinalActivity {
	@ViewInject(id = R.id.layoutsendcar)
	FrameLayout layoutsendcar;
	@ViewInject(id = R.id.tv_billhit)
	TextView tv_billhit;
	@ViewInject(id = R.id.tv_billno)
	TextView tv_billno;
	@ViewInject(id = R.id.tv_corpname)
	TextView tv_corpname;

	@ViewInject(id = R.id.tv_fromcity)
	TextView tv_fromcity;
	@ViewInject(id = R.id.tv_tocity)
	TextView tv_tocity;

	@ViewInject(id = R.id.tv_goodsname)
	TextView tv_goodsname;
	@ViewInject(id = R.id.tv_price)
	TextView tv_price;
	@ViewInject(id = R.id.tv_concater)
	TextView tv_concater;
	@ViewInject(id = R.id.tv_time)
	TextView tv_time;

	/**
	 * The click string names the handler method by reflection, so renaming toCacnle or toGrad
	 * without changing these strings leaves the buttons unwired.
	 */
	@ViewInject(click = "toCacnle", id = R.id.btn_cancle)
	Button btn_cancle;

	@ViewInject(click = "toGrad", id = R.id.btn_submit)
	Button btn_submit;

	private Activity mContext;

	// 提示通知id
	private int notifyID = 0;
	/**
	 * uspf holds app-wide preferences; uspf_telphone is opened for the phone number read from
	 * uspf, and its logon bean supplies the token and audit status checked in toGrad.
	 */
	UserSharedPreferences uspf, uspf_telphone;
	/**
	 * reqId and price come from the "billNo" and "price" extras in init and are forwarded
	 * unchanged to GradPriceActivity.
	 */
	private String reqId = "";
	private String price = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogsendcar);
		// This registration is matched by popActivity in onDestroy.
		AppManager.getScreenManager().pushActivity(this);
		mContext = this;
		// The brightness change is undone by ScreenBright.release() in onDestroy.
		ScreenBright.toBright(this.getApplicationContext());
		init();
	}

	public void init() {
		uspf = new UserSharedPreferences(this);
		uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
		// The dialog takes 85% of the screen width, e.g. a 1080 px screen gives (int) 918.0 = 918
		// px, with height wrapping the content.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (HdcUtil.getWidthPixels(this) * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutsendcar.setLayoutParams(params);

		// The launching intent must carry extras, because every getString below is called on this
		// bundle directly.
		Bundle bundle = getIntent().getExtras();

		tv_billhit.setText("收到运单！");
		// The bill number is still written into tv_billno below, but the view stays hidden.
		tv_billno.setVisibility(View.GONE);

		tv_corpname.setText(bundle.getString("CorpName"));
		reqId = bundle.getString("billNo");
		price = bundle.getString("price");
		tv_billno.setText("运单号  " + reqId);

		tv_fromcity.setText(bundle.getString("FromCity"));
		tv_tocity.setText(bundle.getString("ToCity"));

		tv_goodsname.setText(bundle.getString("weight") + "吨 "
				+ bundle.getString("goodsName"));
		tv_price.setText("￥" + price);
		// The contact line reuses "CorpName"; when StringUtils.isNull reports it empty,
		// tv_concater keeps its layout text.
		String rcvName = bundle.getString("CorpName");
		if (!StringUtils.isNull(rcvName)) {
			tv_concater.setText(rcvName);
		}

		notifyID = getIntent().getIntExtra("notifyID", 0);
		// The time line joins StringUtils.getTime of now and dlvTime with the weekday and MM-dd
		// date in parentheses; any parse failure is only printed and tv_time keeps its layout
		// text.
		String dlvTime = bundle.getString("dlvTime");
		if (!StringUtils.isNull(dlvTime)) {
			try {
				StringBuffer buffer = new StringBuffer();
				Date date = TimeBean.converCalendar(dlvTime).getTime();
				buffer.append(StringUtils.getTime(TimeBean.getCurrentTime(),
						dlvTime));
				buffer.append("(" + DateFormats.getWeek(date, 0) + " "
						+ DateFormats.formatTime(date.getTime(), "MM-dd") + ")");
				tv_time.setText(buffer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		btn_cancle.setText("取消");
		btn_submit.setText("抢单");

	}

	public void toGrad(final View v) {
		// A stored token equal to this fixed string selects the login prompt (type -1) instead of
		// any grab attempt.
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			showMyDialog(-1);
		} else {

			// 认证状态
			String audst = uspf_telphone.getLogonBean().getAuditStatus();
			// Only "1" proceeds; "0" shows type 0, and any other value, including null, shows type
			// 1.
			if ("1".equals(audst)) {

				NotificationManger.removeNotification(notifyID);
				GetGradState gradState = new GetGradState(mContext, reqId);
				// When GetGradState invokes onGrad, this screen is replaced by GradPriceActivity
				// carrying reqId and price.
				gradState.setOnGradPrice(new GetGradState.OnGradPrice() {

					@Override
					public void onGrad() {
						Intent intent = new Intent();
						intent.setClass(mContext, GradPriceActivity.class);
						intent.putExtra("reqId",reqId);
						intent.putExtra("price",price);
						startActivity(intent);
						finish();
					}
				});
				gradState.getState();

			} else if ("0".equals(audst)) {
				showMyDialog(0);
			} else {
				showMyDialog(1);
			}
		}
	}

	/**
	 * builder holds the latest prompt, and each showMyDialog call replaces it with a new one.
	 */
	private AlertDialogBuilder builder;

	/**
	 * 
	 * @param type
	 *            -1 表示未登录，1表示未认证，0表示资料提交未认证
	 */
	public void showMyDialog(final int type) {
		// Types 0 and 1 show the same certification text; only -1 differs. On submit, -1 logs out
		// through HdcUtil and the others open E6ActivityPersonDetail with PerDetailType "4".
		if (type == -1) {

			builder = new AlertDialogBuilder(this, "请登录", "立即登录，快速抢单",
					"登录", "取消");
		} else {
			builder = new AlertDialogBuilder(this, "请认证",
					"用车方要求，您必须成为认证用户，才能抢单哦！", "去认证", "取消");
		}
		builder.show();
		builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {

				if (type == -1) {
					HdcUtil.logout(mContext.getApplicationContext());
				} else {
					mContext.startActivity(new Intent(mContext,
							E6ActivityPersonDetail.class).putExtra(
							"PerDetailType", "4"));
				}
			}
		});
	}

	public void toCacnle(View v) {
		NotificationManger.removeNotification(notifyID);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// activity 上的属性和方法进行清理
		// 恢复默认亮度
		ScreenBright.release();
		// 弹出当前activity
		AppManager.getScreenManager().popActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press finishes this screen before the default key handling runs.
		finish();

		return super.onKeyDown(keyCode, event);
	}

}

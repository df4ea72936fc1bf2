/*
 * Shows a dialog-styled screen telling the driver that a dispatching company has completed a
 * waybill, filled entirely from the starting Intent's extras. onCreate prepares the window,
 * registers the activity with AppManager and brightens the screen, then init copies the extras
 * into the views and wires the two buttons. Both buttons clear the notification given by notifyID.
 * The view button also posts refresh events and opens the bill detail screen for billNo. onDestroy
 * undoes the brightening and the AppManager registration made in onCreate.
 */
package com.beldalin.gps.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.TimeBean;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.grad.BiiDetailActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NotificationManger;
import com.beldalin.gps.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CompBillByCorpActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_cancle)
	Button btn_cancle;
	@ViewInject(id = R.id.btn_submit)
	Button btn_comfirm;
	@ViewInject(id = R.id.tv_goodsname)
	TextView tv_goodsname; // 货物名称
	@ViewInject(id = R.id.tv_fromcity)
	TextView tv_fromcity;// 始发地
	@ViewInject(id = R.id.tv_tocity)
	TextView tv_tocity;// 目的地
	@ViewInject(id = R.id.tv_price)
	TextView tv_price;// 要价
	@ViewInject(id = R.id.tv_corpname)
	TextView tv_corpname;// 派单商名称
	@ViewInject(id = R.id.tv_billhit)
	TextView tv_billhit;// 提示文本
	@ViewInject(id = R.id.tv_concater)
	TextView tv_concater;// 联系人
	@ViewInject(id = R.id.tv_time)
	TextView tv_time;// 交收货时间
	@ViewInject(id = R.id.tv_billno)
	TextView tv_billno;// 运单号
	@ViewInject(id = R.id.lay_concater)
	LinearLayout lay_concater;
	@ViewInject(id = R.id.layoutsendcar)
	FrameLayout layoutsendcar;
	UserSharedPreferences uspf;
	UserSharedPreferences uspf_telphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after the content is set
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogsendcar);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		// Paired with ScreenBright.release in onDestroy.
		ScreenBright.toBright(getApplicationContext());
		init();

	}

	public void init() {
		uspf = new UserSharedPreferences(this);
		// The second preferences store is keyed by the phone number read from the first, so uspf
		// must be created first.
		uspf_telphone = new UserSharedPreferences(CompBillByCorpActivity.this,
				uspf.getPhoneNum());
		// The panel is 85% of the screen width, truncated to int, and as tall as its content. For
		// example, a 1080 px wide screen gives 918 px.
		layoutsendcar.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
				(int) (HdcUtil.getWidthPixels(this) * 0.85),
				LayoutParams.WRAP_CONTENT));

		// The screen expects to be started with extras; getExtras returns null when there are
		// none. bundle.getInt returns 0 if notifyID is absent.
		final Bundle bundle = getIntent().getExtras();
		// billNo and notifyID are final so the click listeners below can capture them.
		final String billNo = bundle.getString("billNo");
		final int notifyID = bundle.getInt("notifyID");
		tv_corpname.setText(bundle.getString("CorpName"));
		tv_billhit.setText("运单完成");
		tv_billno.setText("运单号" + billNo);
		tv_fromcity.setText(bundle.getString("FromCity"));
		tv_tocity.setText(bundle.getString("ToCity"));
		tv_goodsname.setText(bundle.getString("weight") + "吨 "
				+ bundle.getString("goodsName"));
		tv_price.setText(bundle.getString("price"));
		// The contact line reuses the company name. If StringUtils.isNull reports it empty, the
		// view keeps its layout text.
		String rcvName = bundle.getString("CorpName");
		if (!StringUtils.isNull(rcvName)) {
			tv_concater.setText(rcvName);
		}

		String dlvTime = bundle.getString("dlvTime");
		// Only a delivery time that is present is formatted; otherwise tv_time keeps its layout
		// text.
		if (!StringUtils.isNull(dlvTime)) {
			try {
				StringBuffer buffer = new StringBuffer();
				// If parsing or formatting throws, the exception is only printed and tv_time stays
				// unchanged.
				Date date = TimeBean.converCalendar(dlvTime).getTime();
				// The text is StringUtils.getTime's result for the current time against dlvTime,
				// followed by the weekday and the MM-dd date in parentheses.
				buffer.append(StringUtils.getTime(TimeBean.getCurrentTime(),
						dlvTime));
				buffer.append("(" + DateFormats.getWeek(date, 0) + " "
						+ DateFormats.formatTime(date.getTime(), "MM-dd") + ")");
				tv_time.setText(buffer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		btn_cancle.setText("关闭");

		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The notification is removed before finishing, so the status bar entry does not
				// outlive the dialog.
				NotificationManger.removeNotification(notifyID);
				finish();
			}
		});

		btn_comfirm.setText("查看");
		btn_comfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationManger.removeNotification(notifyID);
				// Two plain string events on the default EventBus tell subscribers to reload; they
				// are posted before the detail screen opens.
				EventBus.getDefault().post("com.beldalin.gps.GRAD_REFRESH");
				EventBus.getDefault().post("com.beldalin.gps.ORDER_REFRESH");
				Intent intent = new Intent();
				intent.setClass(CompBillByCorpActivity.this,
						BiiDetailActivity.class);
				intent.putExtra("billNo", billNo);
				startActivity(intent);
				// Finishing after startActivity removes this dialog from the back stack, so
				// returning from the detail screen does not show it again.
				finish();
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page tracking: onPageEnd and onPause here balance onPageStart and onResume in
		// onResume.
		MobclickAgent.onPageEnd("CompBillByCorpActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CompBillByCorpActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the brightening from onCreate and removes the activity from the AppManager
		// stack pushed there.
		ScreenBright.release();
		AppManager.getScreenManager().popActivity(this);
	}

}

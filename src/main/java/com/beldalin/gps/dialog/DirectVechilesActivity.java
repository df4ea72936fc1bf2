/*
 * Presents a company's forced waybill to the driver and sends the driver's reply to the server.
 * init fills the shared dialog layout from the intent's extras and maps reject to "0" and accept
 * to "1" in dealVechiles. dealVechiles posts that choice and the stored forced request number to
 * ForceBillResponse. On status "1" it clears the stored force-bill flag, posts refresh events and
 * closes. Status "2" shows the signed-out dialog. Any other status closes the screen with the
 * server's message. Lifecycle handling mirrors the other notification dialogs: brighten and
 * register on create, release and unregister on destroy.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.TimeBean;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.NotificationManger;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectVechilesActivity extends FinalActivity {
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
	@ViewInject(id = R.id.btn_cancle)
	Button btn_cancle;
	@ViewInject(id = R.id.btn_submit)
	Button btn_submit;
	@ViewInject(id = R.id.layoutsendcar)
	FrameLayout layoutsendcar;

	/**
	 * Holds this activity so the anonymous HTTP callback can show Toasts and InvaliDailog.
	 */
	private Activity context;
	/**
	 * Set in init from the extra, defaulting to 0, and cleared by dealVechiles before each
	 * request.
	 */
	private int notifyID = 0;

	UserSharedPreferences uspf;
	UserSharedPreferences uspf_telphone;
	/**
	 * The endpoint is built once, when the instance is created, from UrlBean's prefix.
	 */
	private String urlPrex = UrlBean.getUrlPrex() + "/ForceBillResponse";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogsendcar);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		context = DirectVechilesActivity.this;
		ScreenBright.toBright(getApplicationContext());

		init();

	}

	public void init() {
		uspf = new UserSharedPreferences(this);
		uspf_telphone = new UserSharedPreferences(DirectVechilesActivity.this,
				uspf.getPhoneNum());
		layoutsendcar.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
				(int) (HdcUtil.getWidthPixels(this) * 0.85),
				LayoutParams.WRAP_CONTENT));

		final Bundle bundle = getIntent().getExtras();
		tv_billhit.setText("企业派单!");
		// The bill number row is hidden here, although its text is still set below.
		tv_billno.setVisibility(View.GONE);
		tv_corpname.setText(bundle.getString("CorpName"));
		tv_billno.setText("运单号  " + bundle.getString("billNo"));
		tv_fromcity.setText(bundle.getString("FromCity"));
		tv_tocity.setText(bundle.getString("ToCity"));
		tv_goodsname.setText(bundle.getString("weight") + "吨 "
				+ bundle.getString("goodsName"));
		tv_price.setText(bundle.getString("price"));

		String rcvName = bundle.getString("CorpName");
		if (!StringUtils.isNull(rcvName)) {
			tv_concater.setText(rcvName);
		}
		// Read with getIntExtra and a default of 0, from the same extras as the bundle.
		notifyID = getIntent().getIntExtra("notifyID", 0);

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

		btn_cancle.setText("拒绝");

		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dealVechiles("0");
			}
		});

		btn_submit.setText("接受运单");
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dealVechiles("1");
			}
		});

	}

	/**
	 * 强制单处理
	 * */
	public void dealVechiles(final String type) {
		// The notification is removed before the request is sent, so it is gone even if the
		// request fails.
		NotificationManger.removeNotification(notifyID);
		final FinalHttp fh = new FinalHttp();
		AjaxParams params = ReqParams.getParams(this);
		// rId comes from the logon bean stored under the driver's phone number; the other fields
		// start from ReqParams.getParams.
		params.put("rId", uspf_telphone.getLogonBean().getForceReqNo());
		params.put("tp", type);
		final Dialog dialog = DialogUtil.createLoadingDialog(DirectVechilesActivity.this,
				getResources().getString(R.string.str_loading), false);
		dialog.show();
		fh.post(urlPrex, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// On failure the loading dialog closes, but the screen stays open so the driver
				// can press a button again.
				dialog.dismiss();
				ToastUtils.show(getApplicationContext(),
						R.string.server_error);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					// "s" carries the status and "m" the message. A missing key throws
					// JSONException, which is caught below, and the screen then stays open.
					if ("1".equals(obj.getString("s"))) {
						Toast.makeText(context, obj.getString("m"),
								Toast.LENGTH_SHORT).show();
						// Both branches write "0" to the force-bill flag and save the bean back.
						// Only an accepted bill ("1") also posts ORDER_REFRESH.
						LogonBean lbBean =uspf_telphone.getLogonBean();
						// 如果是接受单子,刷新司机订单界面
						if ("1".equals(type)) {
							// 更新本地状态
							lbBean.setHasForceBill("0");
							uspf_telphone.setLogonBean(lbBean);
							EventBus.getDefault().post(
									"com.beldalin.gps.ORDER_REFRESH");
						} else {
							lbBean.setHasForceBill("0");
							uspf_telphone.setLogonBean(lbBean);
						}

						// GRAD_REFRESH is posted after both accepting and rejecting.
						EventBus.getDefault().post("com.beldalin.gps.GRAD_REFRESH");
						finish();
					} else if ("2".equals(obj.getString("s"))) {
						// 账号被挤下线
						InvaliDailog.show(context);
					} else {
						// The Toast is shown after finish; it uses the stored activity reference.
						finish();
						Toast.makeText(context, obj.getString("m"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.i("msg", e.getMessage());
				} finally {
					// Runs on every path of onSuccess, including a parse failure, so the loading
					// dialog never stays up after a response.
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DirectVechilesActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DirectVechilesActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes ScreenBright.toBright and the AppManager push from onCreate.
		ScreenBright.release();
		AppManager.getScreenManager().popActivity(this);
	}

}

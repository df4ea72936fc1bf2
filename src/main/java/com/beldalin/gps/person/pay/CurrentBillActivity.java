/*
 * Shows one transport order awaiting payment and lets the user go on to pay it. Each onResume
 * reloads the order by billNo from the server. The reply fills the route, price and goods fields,
 * the fee rows in typeList, the guarantee amount and a countdown built from the remaining time.
 * The agreement toggle enables the pay button, and a voucher picked in DaijinquanMVPActivity comes
 * back through onActivityResult as money and djqid. Paying hands billNo, amounts, voucher and fee
 * rows to PayBaoZhangJinActivity and closes this screen. unbinder doubles as a "destroyed" flag
 * for the async callbacks.
 */
package com.beldalin.gps.person.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.view.ExpandListView;
import com.beldalin.gps.mvp.daijinquan.DaijinquanMVPActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CurrentBillActivity extends AppCompatActivity implements android.view.View.OnClickListener {
	// 返回按钮
	@BindView(R.id.lay_back)
	LinearLayout relative_back;
	// 选择代金券的请求码
	private final static int TO_CHECK_DJQ = 1;
	/**
	 * Created once in initView, shown at each request start, and dismissed by the callbacks and
	 * onDestroy.
	 */
	private Dialog dialog;
	/**
	 * Rebuilt on every successful load; any previous timer is cancelled first.
	 */
	private TimerCount mTimer;
	@BindView(R.id.tv_left_minutes)
	TextView tv_left_minutes;
	@BindView(R.id.tv_left_seconds)
	TextView tv_left_seconds;
	@BindView(R.id.tv_from)
	TextView tv_from;
	@BindView(R.id.tv_to)
	TextView tv_to;
	@BindView(R.id.tv_price)
	TextView tv_price;
	@BindView(R.id.tv_start_time)
	TextView tv_start_time;
	@BindView(R.id.tv_goods_info)
	TextView tv_goods_info;
	// 费用列表
	@BindView(R.id.feiyong_list)
	ExpandListView feiyong_list;
	private MyAdapter madapter;
	// 代金券
	private String money = "0";
	/**
	 * Selected voucher id from the picker; 0 means none, and a non-zero id adds a voucher row to
	 * the fee list on pay.
	 */
	private int djqid = 0;
	@BindView(R.id.daijinquan_lay)
	LinearLayout daijinquan_lay;
	/**
	 * Copied from the server field "pwdfre" and only passed on to the pay screen.
	 */
	private String pwdfre = "0";
	// 新订单支付费用列表
	private ArrayList<MoneyTypeBean> typeList = new ArrayList<>();
	@BindView(R.id.tv_tag)
	TextView tv_tag;
	@BindView(R.id.linear_hide_or_show)
	LinearLayout linear_hide_or_show;
	@BindView(R.id.tv_hide_or_show)
	TextView tv_hide_or_show;
	@BindView(R.id.img_hide_or_show)
	ImageView img_hide_or_show;
	@BindView(R.id.sc_data)
	ScrollView sc_data;
	@BindView(R.id.linear_bill_detail)
	LinearLayout linear_bill_detail;
	// 单号
	private String billNo;
	@BindView(R.id.img_isAgree)
	ImageView img_isAgree;
	@BindView(R.id.tv_baozhangxieyi)
	TextView tv_baozhangxieyi;
	@BindView(R.id.linear_xieyi)
	LinearLayout linear_xieyi;

	@BindView(R.id.tv_baozhangjin)
	TextView tv_baozhangjin;
	@BindView(R.id.btn_pay)
	Button btn_pay;
	@BindView(R.id.tv_daijinquan)
	TextView tv_daijinquan;
	@BindView(R.id.tv_corp_name)
	TextView tv_corp_name;
	@BindView(R.id.linear_loading_failed)
	LinearLayout linear_loading_failed;
	@BindView(R.id.tv_loading_failed_refresh)
	TextView tv_loading_failed_refresh;
	/**
	 * Filled from "sdpost" on load and null until a load succeeds; shown as the guarantee amount
	 * and the total.
	 */
	private String baozhangMoney;
	@BindView(R.id.tv_new_totalmoney)
	TextView tv_new_totalmoney;
	/**
	 * Launch type from the intent, defaulting to 1; 2 sends request type "1", and any other value
	 * sends "3".
	 */
	private int thetype = 1;
	private UserSharedPreferences uspf;
	/**
	 * Preferences scoped to the logged-in phone number; the token used by every request comes from
	 * here.
	 */
	private UserSharedPreferences uspf_telphone;
	private Activity mActivity;
	private Unbinder unbinder;

	/**
	 * Entry point; the extras set here are read back in initView and initData.
	 */
	public static void start(Context context, String number, int type) {
		Intent intent = new Intent(context, CurrentBillActivity.class);
		intent.putExtra("billNo", number);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View inflate = LayoutInflater.from(this).inflate(R.layout.activity_current_bill, null);
		setContentView(inflate);
		StatusBarUtil.Companion.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.Companion.setStatusBarStyle(this.getWindow(), true);
		// Binding must precede initView, which uses the bound views. A non-null unbinder is what
		// the HTTP callbacks take to mean the screen is alive.
		unbinder = ButterKnife.bind(this);
		AppManager.getInstance().addActivity(this);
		mActivity = this;
		// initView reads the type and creates the dialog, and initData reads billNo and prefs.
		// Both must finish before onResume calls getBillInfo.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// Reloads on every return to the foreground, including after the voucher picker; the
		// voucher choice survives because getBillInfo does not reset money or djqid.
		getBillInfo();
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only billNo changes; thetype keeps its earlier value, and the next onResume loads the
		// new bill.
		billNo = intent.getStringExtra("billNo");
	}

	@Override
	protected void onDestroy() {
		// Setting unbinder to null tells late HTTP callbacks to return without touching views.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		DialogUtil.dismissDialog(dialog);
		AppManager.getInstance().finishActivity(this);
		// Stops pending onTick and onFinish calls from writing to views after destroy.
		if (mTimer!=null){
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		relative_back.setOnClickListener(this);
		linear_hide_or_show.setOnClickListener(this);
		img_isAgree.setOnClickListener(this);
		linear_xieyi.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		tv_baozhangxieyi.setOnClickListener(this);
		tv_loading_failed_refresh.setOnClickListener(this);
		// 显示隐藏代金券界面
		daijinquan_lay.setOnClickListener(this);
		daijinquan_lay.setVisibility(View.GONE);
		thetype = getIntent().getIntExtra("type", 1);
		String s = tv_baozhangxieyi.getText().toString().trim();
		SpannableString ss = new SpannableString(s);
		// Colours the last five characters, so the agreement text must be at least five characters
		// long or setSpan throws.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), s.length() - 5, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_baozhangxieyi.setText(ss);
		tv_tag.setText("运输订单");
		dialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);

	}

	private void initData() {

		billNo = getIntent().getStringExtra("billNo");
		uspf = new UserSharedPreferences(this);
		uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

	}

	private void getBillInfo() {
		// The adapter holds this same list, so clearing and notifying removes old fee rows before
		// the reload.
		typeList.clear();
		if (madapter != null) {
			madapter.notifyDataSetChanged();
		}
		// Offline: broadcasts the network event, shows the failure panel, and sends no request.
		if (!NetworkUtils.isNetworkAvailable()) {
			EventBus.getDefault().post("NET_STATE_CHANGED");
			linear_loading_failed.setVisibility(View.VISIBLE);
			sc_data.setVisibility(View.GONE);
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("tk", uspf_telphone.getLogonBean().getToken());
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("pkname", "com.beldalin.gps");
		params.put("sourceid", billNo);
		if (2 == thetype) {
			params.put("type", "1");
		} else {
			params.put("type", "3");
		}
		FinalHttp fh = new FinalHttp();
		dialog.show();
		LogUtils.print("支付运单详情--->", com.beldalin.gps.util.ApiUrls.getOrderAndRequirementDataUrl);
		fh.post(com.beldalin.gps.util.ApiUrls.getOrderAndRequirementDataUrl, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(final String string) {
				// The screen is already destroyed, and onDestroy has dismissed the dialog, so
				// nothing is done.
				if (unbinder == null) {
					return;
				}
				DialogUtil.dismissDialog(dialog);
				try {
					LogUtils.print("currentbillactivity--->>", string);
					JSONObject jo = JSON.parseObject(string);
					if ("1".equals(jo.getString("s"))) {
						// An empty or missing "da" only shows a toast, leaving the panels as they
						// were.
						if (!StringUtil.isNullOrEmpty(jo.getString("da"))) {
							JSONObject contentJa = jo.getJSONObject("da");
							Log.d("==pwdfre==", new Gson().toJson(contentJa));
							tv_from.setText(contentJa.getString("fc"));
							tv_to.setText(contentJa.getString("tc"));
							tv_price.setText(contentJa.getString("prc"));
							tv_start_time.setText(contentJa.getString("dtm"));
							String goods_info = contentJa.getString("gsinfo");
							if (!StringUtil.isNullOrEmpty(goods_info)) {
								tv_goods_info.setText(goods_info);
							} else {
								tv_goods_info.setText("无");
							}
							// Each entry becomes one fee row. A missing "sparr" makes sparr null,
							// and the loop's NullPointerException is caught below as a data error.
							JSONArray sparr = contentJa.getJSONArray("sparr");
							for (int i = 0; i < sparr.size(); i++) {
								MoneyTypeBean map = new MoneyTypeBean();
								JSONObject json_item = sparr.getJSONObject(i);
								map.setMoneytype(json_item.getString("moneytype"));
								map.setMoney(json_item.getString("money"));
								typeList.add(map);
							}

							// A fresh adapter over the same typeList each load.
							madapter = new MyAdapter(mActivity, typeList);
							feiyong_list.setAdapter(madapter);

							pwdfre = contentJa.getString("pwdfre");
							Log.d("==pwdfre==", pwdfre + "");
							baozhangMoney = contentJa.getString("sdpost");
							tv_baozhangjin.setText(baozhangMoney + "元");
							// The total shows only the guarantee amount, not the sum of the fee
							// rows.
							tv_new_totalmoney.setText(getResources().getString(R.string.hj) + "\uffe5" + baozhangMoney);

							tv_corp_name.setText(contentJa.getString("cpna"));
							// "ltm" is the remaining time in milliseconds. Empty or 0 only shows
							// the expired toast and starts no timer, and non-numeric text is
							// caught below. Example: "125000" starts a 125 s countdown that ticks
							// every 1000 ms, so the first tick shows 02:04 or 02:05.
							if (!StringUtil.isNullOrEmpty(contentJa.getString("ltm"))) {
								if (Long.parseLong(contentJa.getString("ltm")) == 0) {
									ToastUtil.showText("订单已过期！");
								} else {
									// Cancelling first keeps two timers from writing to the same
									// views.
									if (mTimer!=null){
										mTimer.cancel();
									}
									mTimer = new TimerCount(Long.parseLong(contentJa.getString("ltm")), 1000);
									mTimer.start();
								}
							} else {
								ToastUtil.showText("订单已过期！");
							}

							linear_loading_failed.setVisibility(View.GONE);
							sc_data.setVisibility(View.VISIBLE);
						} else {
							ToastUtil.showText("暂无运单详情");
						}
					} else {
						// Status "0" shows the failure panel, and "2" opens the session dialog
						// with "auth". Other statuses only dismiss the dialog.
						if ("0".equals(jo.getString("s"))) {
							linear_loading_failed.setVisibility(View.VISIBLE);
							sc_data.setVisibility(View.GONE);
						} else {
							if ("2".equals(jo.getString("s"))) {
								SessionDialogManager.getInstance().showAccountDialog(mActivity, jo.getString("auth"));
							}
						}
					}
				} catch (Exception e) {
					ToastUtil.showResId(R.string.data_error);
					linear_loading_failed.setVisibility(View.VISIBLE);
					sc_data.setVisibility(View.GONE);
				} finally {
					// Runs on every branch, including the exception path.
					DialogUtil.dismissDialog(dialog);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				if (unbinder == null) {
					return;
				}
				linear_loading_failed.setVisibility(View.VISIBLE);
				sc_data.setVisibility(View.GONE);
				DialogUtil.dismissDialog(dialog);
			}

		});
	}

	// 倒计时
	private class TimerCount extends CountDownTimer {
		/**
		 * Counts down the order's remaining payment time; both callbacks write directly to the
		 * activity's views.
		 */
		public TimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_left_minutes.setText("00");
			tv_left_seconds.setText("00");
			// Disables paying when time runs out, whatever the agreement toggle's state.
			btn_pay.setEnabled(false);
			ToastUtil.showText("订单已过期！");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			formatTime(millisUntilFinished);

		}

	}

	// 格式化时间
	private void formatTime(long millisUntilFinished) {

		// Minutes are not wrapped at 60. Example: 605432 ms gives 605 s, shown as "10" and "05",
		// and 3700000 ms gives "61" and "40".
		long second = millisUntilFinished / 1000;
		long minutes = second / 60;
		long seconds = second % 60;
		if (minutes < 10) {
			tv_left_minutes.setText("0" + minutes);
		} else {
			tv_left_minutes.setText(minutes + "");
		}
		if (seconds < 10) {
			tv_left_seconds.setText("0" + seconds);
		} else {
			tv_left_seconds.setText(seconds + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_isAgree:
				// Any tag other than "true", including none, counts as unchecked, so the first tap
				// checks the box and enables pay.
				if ("true".equals(img_isAgree.getTag())) {
					img_isAgree.setTag("false");
					img_isAgree.setImageResource(R.mipmap.unselected);
					btn_pay.setEnabled(false);
				} else {
					img_isAgree.setTag("true");
					img_isAgree.setImageResource(R.mipmap.selected);
					btn_pay.setEnabled(true);
				}

				break;
			case R.id.linear_xieyi://订单查看协议
			case R.id.tv_baozhangxieyi:
				// The agreement page URL carries the app version code and the session token as
				// query parameters.
				String appRegisterAgreementUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/AppV3Page/AppRegisterAgreement?vc=" + AppUtils.getVersionCode() + "&tk=" + uspf_telphone.getLogonBean().getToken();
				WebLauncher.open(mActivity, appRegisterAgreementUrl, "协议书");
				break;
			case R.id.btn_pay:

				// 支付
				if (djqid != 0) {
					// The voucher row is appended to the shared typeList just before handing it
					// over. finish() follows, so this screen does not redisplay the extra row.
					MoneyTypeBean map = new MoneyTypeBean();
					map.setMoneytype("代金券");
					map.setMoney(money);
					typeList.add(map);
				}
				PayBaoZhangJinActivity.start(mActivity, billNo, baozhangMoney, djqid, money, thetype, typeList, pwdfre, "CurrentBillActivity");
				finish();

				break;
			case R.id.lay_back:
				finish();
				break;
			case R.id.tv_loading_failed_refresh:
				getBillInfo();
				break;
			case R.id.linear_hide_or_show:
				// A "hide" tag means the details are currently collapsed; any other tag counts as
				// expanded, so the tap collapses them.
				if ("hide".equals(linear_hide_or_show.getTag())) {
					linear_hide_or_show.setTag("show");
					linear_bill_detail.setVisibility(View.VISIBLE);
					img_hide_or_show.setImageResource(R.mipmap.curr_bill_up);
					tv_hide_or_show.setText("订单收缩");
				} else {
					linear_hide_or_show.setTag("hide");
					linear_bill_detail.setVisibility(View.GONE);
					img_hide_or_show.setImageResource(R.mipmap.curr_bill_down);
					tv_hide_or_show.setText("订单展开");
				}
				break;
			case R.id.daijinquan_lay:
				// Passes the current selection, so the picker can pre-check it.
				Intent intent = new Intent(CurrentBillActivity.this, DaijinquanMVPActivity.class);
				intent.putExtra("checkedId", djqid);
				intent.putExtra("money", money);
				intent.putExtra("type", 4);
				intent.putExtra("from", "CurrentBillActivity");
				startActivityForResult(intent, TO_CHECK_DJQ);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for TO_CHECK_DJQ is handled, and data is expected to be non-null there.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case TO_CHECK_DJQ:
						money = data.getStringExtra("money");
						djqid = data.getIntExtra("djqid", 0);
						// "0" clears the label, "-1" reports that no voucher is usable, and any
						// other amount is shown negated, for example "10" becomes "-10".
						if ("0".equals(money)) {
							tv_daijinquan.setText("");
						} else if ("-1".equals(money)) {
							tv_daijinquan.setText("无可用代金券");
						} else {
							tv_daijinquan.setText("-" + money);
						}
						break;
				}
				break;
		}
	}

	/**
	 * Renders typeList as fee rows, reading the shared list live, so changes show after
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		private Activity activity;
		private List<MoneyTypeBean> relList;

		public MyAdapter(Activity ac, List<MoneyTypeBean> list) {
			relList = list;
			activity = ac;
		}

		@Override
		public int getCount() {
			return relList.size();
		}

		@Override
		public Object getItem(int position) {
			return relList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View converter, ViewGroup viewGroup) {
			final MoneyTypeBean item = relList.get(pos);
			LogUtils.print("view呵呵-->", item.getMoneytype());
			ViewHolder viewHolder = null;
			// Inflates and caches the child views only for new rows; recycled rows reuse the
			// holder from their tag.
			if (converter == null) {
				converter = activity.getLayoutInflater().inflate(R.layout.activity_current_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_fuhao = (TextView) converter.findViewById(R.id.tv_fuhao);
				viewHolder.tv_name = (TextView) converter.findViewById(R.id.tv_name);
				viewHolder.tv_money = (TextView) converter.findViewById(R.id.tv_money);
				viewHolder.tv_new_shanpei = (TextView) converter.findViewById(R.id.tv_new_shanpei);
				converter.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) converter.getTag();
			}
			String fuhao = "+";
			// Only the first row has no plus sign. Rows A, B, C show "", "+", "+".
			if (pos <= 0) {
				fuhao = "";
			}
			viewHolder.tv_fuhao.setText(fuhao);
			viewHolder.tv_name.setText(item.getMoneytype() + "：");
			viewHolder.tv_money.setText("￥" + item.getMoney());
			// Only an exact type-name match shows the agreement link. Other rows hide it, so a
			// recycled view does not keep a stale link.
			if ("异常服务费".equals(item.getMoneytype())) {
				viewHolder.tv_new_shanpei.setVisibility(View.VISIBLE);
				viewHolder.tv_new_shanpei.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String appComplaintAgreementUrl = ApiUrls.appComplaintAgreementUrl;
						// Opens through the outer activity's mActivity rather than the adapter's
						// own activity field.
						WebLauncher.open(mActivity, appComplaintAgreementUrl, "压车放空闪赔协议");
					}
				});
			} else {
				viewHolder.tv_new_shanpei.setVisibility(View.GONE);
			}
			return converter;
		}

		public class ViewHolder {
			TextView tv_fuhao;
			TextView tv_name;
			TextView tv_money;
			TextView tv_new_shanpei;
		}
	}

}

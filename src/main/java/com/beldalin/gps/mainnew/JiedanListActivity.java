/*
 * Loads the user's list from getWaitOrderUrl using the token, version code and package name, and
 * shows each row's vehicle text, route, price and a countdown; an empty result shows a
 * NoDataAdapter placeholder instead. The countdown comes from shared state: timerHandler advances
 * elapsedSeconds once per second, getView subtracts it from each item's wt, and a reload follows
 * once any positive wt is reached. Tapping a row's title opens MainActivity, and its cancel area
 * asks for confirmation, posts the row's did to cancleWaitOrderUrl and reloads when s is "1". The
 * top bar opens a publish screen chosen by userType and reloads on return with request code 6, and
 * its share action opens FenxiangH5Activity only while the list has rows.
 */
package com.beldalin.gps.mainnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.JiedanListBean;
import com.beldalin.gps.bean.JiedanListBean.JiedanBean;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 接单列表
 */
@SuppressWarnings("deprecation")
public class JiedanListActivity extends AppCompatActivity {

	/**
	 * Another name for this activity, used by intents and dialogs built inside listeners.
	 */
	private Context context;

	@BindView(R.id.lay_back)
	LinearLayout lay_back;

	@BindView(R.id.tv_tag)
	TextView tv_title;

	@BindView(R.id.lay_add_car)
	TextView lay_add_car;

	@BindView(R.id.tv_operate_2)
	TextView btn_top;

	@BindView(R.id.jiedan_listview)
	ListView jiedan_listview;
	private JiedanAdapter adapter;
	private UserSharedPreferences prefs;
	private UserSharedPreferences tokenPrefs;
	private Unbinder unbinder;
	/* 等待对话框 */
	private Dialog loadingDialog;

	/* 是否为司机 1是司机 2是车老板 */
	private int userType = 1;

	/**
	 * One list instance shared by the adapter, the timer and fenxiang. loadJiedanList clears it in
	 * place, so the adapter sees the change.
	 */
	private ArrayList<JiedanBean> jiedanList = new ArrayList<JiedanBean>();

	/**
	 * Reset to 0 on every load, so each countdown counts from when the list was fetched.
	 */
	private int elapsedSeconds = 0;

	/**
	 * Ticks once per second. Each tick advances elapsedSeconds and redraws the list, so every
	 * row's countdown is wt minus elapsedSeconds. When a countdown reaches zero it reloads the
	 * list instead. Otherwise it re-posts itself and stops through removeCallbacksAndMessages in
	 * loadJiedanList and onDestroy.
	 */
	@SuppressLint("HandlerLeak")
	private Handler timerHandler = new Handler() {
		// 每秒刷新一次倒计时
		public void handleMessage(Message msg) {
			elapsedSeconds++;
			for (JiedanBean item : jiedanList) {
				// Items with wt of 0 or less never trigger a reload. With wt 3, the third tick
				// sets elapsedSeconds to 3 and the list reloads.
				if (item.getWt() > 0 && item.getWt() <= elapsedSeconds) {
					// 倒计时结束，重新加载
					loadJiedanList();
					return;
				}
			}
			// Safe on the first tick because the success handler assigns the adapter in the same
			// run that posts this message one second ahead.
			adapter.notifyDataSetChanged();
			// 再次发送消息，延迟1s
			timerHandler.sendEmptyMessageDelayed(0, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_jiedan_list, null);
		setContentView(view);

		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

		unbinder = ButterKnife.bind(this);
		context = this;
		prefs = new UserSharedPreferences(this);
		// This store is keyed by the phone number from prefs; its logon bean supplies the token
		// and dtp used throughout.
		tokenPrefs = new UserSharedPreferences(this, prefs.getPhoneNum());
		userType = tokenPrefs.getLogonBean().getDtp();

		AppManager.getInstance().addActivity(this);

		initViews();

		loadJiedanList();
	}

	private void initViews() {

		tv_title.setText("接单列表");

		btn_top.setText("分享待货");
		btn_top.setVisibility(View.VISIBLE);

		// Must be assigned before loadJiedanList, which calls show() on it.
		loadingDialog = DialogUtil.showLoadingDialog(context, "正在加载数据，请稍后...", true);
	}

	private void loadJiedanList() {
		// Without a network it returns before clearing anything, so the old rows and any running
		// timer stay as they were.
		if (!NetworkUtils.isNetworkAvailable()) {
			EventBus.getDefault().post("NET_STATE_CHANGED");
			ToastUtil.showResId(R.string.net_error);
			return;
		}

		// Clears in place and refreshes so the old rows disappear while the request is pending.
		jiedanList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		loadingDialog.show();

		AjaxParams params = new AjaxParams();
		params.put("tk", tokenPrefs.getLogonBean().getToken());
		params.put("vc", String.valueOf(AppUtils.getVersionCode()));
		params.put("pkname", "com.beldalin.gps");

		// 关闭之前的定时器，加载成功后重新开启
		timerHandler.removeCallbacksAndMessages(null);
		// The timer is stopped and reset first so two tick loops never run at once; only a
		// successful non-empty response restarts it.
		elapsedSeconds = 0;

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(ApiUrls.getWaitOrderUrl, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				handleSuccess((String) t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				ToastUtil.showResId(R.string.server_error);
				DialogUtil.dismissDialog(loadingDialog);
			}

			public void handleSuccess(String response) {
				LogUtils.print("jiedanlist-->>", response);
				DialogUtil.dismissDialog(loadingDialog);

				try {
					JiedanListBean bean = JsonUtils.fromJson(response, JiedanListBean.class);
					// When s is not 1, the m text is passed along, but onFailure only shows the
					// generic server-error toast and dismisses the dialog.
					if (bean.getS() == 1) {
						if (bean.getJiedanBeans() != null && bean.getJiedanBeans().size() > 0) {
							// 1秒后，第一次调用此Handler
							timerHandler.sendEmptyMessageDelayed(0, 1000);

							// The tick posted just above waits one second, so the list and adapter
							// are in place before it runs.
							jiedanList.addAll(bean.getJiedanBeans());
							// A new adapter is built on every successful load, wrapping the same
							// shared list.
							adapter = new JiedanAdapter(JiedanListActivity.this, jiedanList);
							jiedan_listview.setAdapter(adapter);
						} else {
							// The timer is not restarted here, and the adapter field still refers
							// to the previous JiedanAdapter over the now-empty list.
							showEmptyList();
						}

					} else {
						onFailure(new Exception(), "" + bean.getM());
					}
				} catch (Exception e) {
					// A parse failure only shows a toast, because the dialog has already been
					// dismissed above.
					ToastUtil.showResId(R.string.data_error);
				}
			}

		});

	}

	public void showEmptyList() {
		List<String> tempList = new ArrayList<String>();
		tempList.add("暂无数据！");
		NoDataAdapter recivedAdapter = new NoDataAdapter(this, tempList);
		jiedan_listview.setAdapter(recivedAdapter);
	}

	@Override
	protected void onDestroy() {
		// Removed before super so no tick touches the views after destruction.
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	public void fenxiang(View v) {
		// The share page URL carries the version code and token as query parameters.
		if (jiedanList.size() > 0) {
			Intent intent = new Intent(context, FenxiangH5Activity.class);
			intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/Share/WaitToBeLoaded?vc=" + AppUtils.getVersionCode()
					+ "&tk=" + tokenPrefs.getLogonBean().getToken());
			intent.putExtra("title", "分享待货");
			startActivity(intent);
		} else {
			ToastUtil.showText("当前无待货信息，不能分享哦~");
		}
	}

	public void back(View v) {
		onBackPressed();
	}

	@OnClick({ R.id.lay_back, R.id.lay_add_car, R.id.tv_operate_2 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_back:
			back(view);
			break;
		case R.id.lay_add_car:
			if (1 == userType) {
				Intent intent = new Intent(context, DriverPubOrderActivity.class);
				// Request code 6 is the value onActivityResult checks before reloading.
				startActivityForResult(intent, 6);
			} else if (2 == userType) {
				Intent intent = new Intent(context, CaptainPubOrderActivity.class);
				startActivityForResult(intent, 6);
			}
			break;
		case R.id.tv_operate_2:
			fenxiang(view);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any result code, including a cancelled publish screen.
		if (requestCode == 6) {
			loadJiedanList();
		}
	}

	class JiedanAdapter extends BaseAdapter {

		private Activity activity;
		private List<JiedanBean> items;

		public JiedanAdapter(Activity activity, List<JiedanBean> items) {
			this.activity = activity;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Final so the cancel listener below can send this row's did.
			final JiedanListBean.JiedanBean data = items.get(position);
			ViewHolder holder;
			// The holder is stored in the view's tag, so a recycled row skips the findViewById
			// lookups.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.activity_jiedan_listitem, null);
				holder = new ViewHolder();
				holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.lay_title_item);
				holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
				holder.carInfoText = (TextView) convertView.findViewById(R.id.tv_car_info);
				holder.linesText = (TextView) convertView.findViewById(R.id.tv_lines);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_jiedanjia);
				holder.hourText = (TextView) convertView.findViewById(R.id.tv_hour);
				holder.minText = (TextView) convertView.findViewById(R.id.tv_min);
				holder.secText = (TextView) convertView.findViewById(R.id.tv_sec);
				holder.cancelLayout = (LinearLayout) convertView.findViewById(R.id.ll_cancle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String carInfo = data.getVn() + "," + (StringUtil.isNullOrEmpty(data.getVt()) ? "未知车型" : data.getVt()) + ","
					+ data.getVl() + "米";
			holder.carInfoText.setText(carInfo);

			// A reqnum of 0 shows the nearby label; any other value is appended to the matched
			// label.
			if (data.getReqnum() == 0) {
				holder.countText.setText("附近货源");
			} else {
				holder.countText.setText("匹配货源" + data.getReqnum());
			}

			// For fna A, fkm 5, tna B and tkm 12 this gives "A(5km)->B(12km)".
			String routeText = data.getFna() + "(" + data.getFkm() + "km)->" + data.getTna() + "(" + data.getTkm() + "km)";

			holder.linesText.setText(routeText);
			holder.priceText.setText("￥" + data.getOp());

			// 计算时分秒
			long leftSecond = data.getWt() - elapsedSeconds;
			// Rows with wt of 0 or less always show 00:00:00, and timerHandler never reloads
			// because of them.
			if (leftSecond > 0) {
				// Example: with wt 3725 and 5 ticks, 3720 s shows as 01:02:00. Hours do not wrap,
				// so 90000 s shows 25 hours.
				long leftHour = leftSecond / (60 * 60);// 剩余小时
				long leftMin = (leftSecond / (60)) % 60;// 剩余分钟
				long leftSec = (leftSecond / (1)) % 60;// 剩余秒数
				// Only values below 10 get a leading zero, so 100 or more hours show three digits.
				if (leftHour < 10) {
					holder.hourText.setText("0" + leftHour);
				} else {
					holder.hourText.setText("" + leftHour);
				}
				if (leftMin < 10) {
					holder.minText.setText("0" + leftMin);
				} else {
					holder.minText.setText("" + leftMin);
				}
				if (leftSec < 10) {
					holder.secText.setText("0" + leftSec);
				} else {
					holder.secText.setText("" + leftSec);
				}
			} else {
				holder.hourText.setText("00");
				holder.minText.setText("00");
				holder.secText.setText("00");
			}

			// The listener is recreated on each getView, so a recycled row always acts on its
			// current position.
			holder.titleLayout.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Matched rows pass the route's city names and area ids.
					if (items.get(position).getReqnum() > 0) {
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("from", "JiedanListActivity");
						intent.putExtra("type", 0);
						intent.putExtra("fc", items.get(position).getFna());
						intent.putExtra("fcId", items.get(position).getFromAreaId());
						intent.putExtra("tc", items.get(position).getTna());
						intent.putExtra("tcId", items.get(position).getToAreaId());
						startActivity(intent);

					} else {
						// Unmatched rows open MainActivity with only the "from" extra.
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("from", "JiedanListActivity");
						startActivity(intent);
					}
				}
			});

			holder.cancelLayout.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MessageDialog messageDialog = new MessageDialog(activity, "取消接单确认", "是否确认取消接单？", "确认", "取消");
					messageDialog.show();
					messageDialog.setSubmitListener(new MessageDialog.SubmitListener() {
						@Override
						public void onSubmitClick() {
							// The network is checked only when the user confirms, so the dialog
							// itself opens offline.
							if (!NetworkUtils.isNetworkAvailable()) {
								EventBus.getDefault().post("NET_STATE_CHANGED");
								ToastUtil.showResId(R.string.net_error);
								return;
							}

							loadingDialog.show();

							AjaxParams params = new AjaxParams();
							params.put("tk", tokenPrefs.getLogonBean().getToken());
							params.put("vc", String.valueOf(AppUtils.getVersionCode()));
							params.put("did", data.getDid());
							params.put("pkname", "com.beldalin.gps");
							LogUtils.print("取消接单2--->", "did=" + data.getDid());

							FinalHttp finalHttp = new FinalHttp();
							finalHttp.post(ApiUrls.cancleWaitOrderUrl, params, new AjaxCallBack<Object>() {
								@Override
								public void onSuccess(Object t) {
									handleSuccess((String) t);
								}

								@Override
								public void onFailure(Throwable t, String strMsg) {
									ToastUtil.showResId(R.string.server_error);
									DialogUtil.dismissDialog(loadingDialog);
								}

								public void handleSuccess(String response) {
									LogUtils.print("unread-->>", response);
									DialogUtil.dismissDialog(loadingDialog);

									try {
										JsonObject obj = JsonUtils.fromJson(response, JsonObject.class);
										// Only s equal to "1" reloads; other values end silently,
										// and a missing "s" field throws and shows the data-error
										// toast.
										if ("1".equals(obj.get("s").getAsString())) {
											loadJiedanList();
										}
									} catch (Exception e) {
										ToastUtil.showResId(R.string.data_error);
									}
								}

							});
						}
					});
				}
			});

			return convertView;
		}

		/**
		 * Caches the row's views for reuse through the tag set in getView.
		 */
		public class ViewHolder {
			LinearLayout titleLayout;
			TextView countText;
			TextView carInfoText;
			TextView linesText;
			TextView priceText;
			TextView hourText;
			TextView minText;
			TextView secText;
			LinearLayout cancelLayout;
		}
	}
}

/*
 * Shows the pending freight orders for one saved route, passed in as the parcelable "data" extra,
 * and lets the driver delete that route. Pull-to-refresh loads the first page through initData,
 * and scrolling to the bottom loads further pages of 20; both decrypt the response, turn each item
 * into a string map in getGradMap, and append it through initGradLis to the one list that
 * MyAdapter also holds. Broadcasts and EventBus string events either reload the list or change
 * single maps in place (grab state, participant count) and then notify the adapter. Row taps open
 * GradDetailActivity by reqId, and onDestroy unregisters both listeners and broadcasts a route
 * change.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.util.DesUtil;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.SubscriBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.HdcHttp;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.HttpParams;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.view.XListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常跑线路，抢单列表的界面
 */
public class GradRoutesActivity extends FinalActivity implements XListView.XListViewListener {

	/**
	 * Set to this in onCreate and used as the context for dialogs, preferences, intents and the
	 * inflater.
	 */
	private Activity mContext;

	@ViewInject(id = R.id.listview)
	XListView listview;

	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;

	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	private AlertDialogBuilder builder;

	/**
	 * The route shown here: its city names form the title and its id is sent as "lId" in both the
	 * list and delete requests. onCreate reads it without a null check, so the extra must be
	 * present.
	 */
	private SubscriBean bean;

	/**
	 * Loop condition for MyRunnable; init sets it true and onDestroy sets it false so the
	 * countdown loop ends with the activity.
	 */
	private Boolean Bidflag = false;

	private MyAdapter adapter;

	// 总的记录数
	private int RecordCount = 0;

	private int gradTxtColor = 0;
	private MyBroadcast receiver;
	/**
	 * Records whether footView is currently attached, so addFoot and removeFoot each act at most
	 * once per state change.
	 */
	private Boolean hasFoot = false;
	// 是否正在加载下一页
	private boolean loadingMore = false;
	/**
	 * Inflated once in init and attached as a footer only while fewer rows are loaded than the
	 * server's total.
	 */
	private View footView;
	private final int GRAD_COUNT = 1;

	/**
	 * The same instance is handed to MyAdapter, so clearing or appending here directly changes
	 * what the adapter shows.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	private String msg = "";

	/**
	 * Paged order list for one route; its responses arrive encrypted and are decrypted before JSON
	 * parsing.
	 */
	private String urlPrex = UrlBean.getUrlPrex() + "/GetOrderByTypeNewByLineIdASCII";

	private Dialog dialog;
	/**
	 * Route deletion endpoint; unlike the list endpoint, its response is parsed as plain JSON.
	 */
	private String DeleteRoute = UrlBean.getUrlPrex() + "/DeleteDriverRoute";

	/**
	 * Order matters here: the title bar is built, the broadcast receiver and EventBus are
	 * registered, and only then does init set the adapter and start the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neargrad);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);

		mContext = this;

		// 获得参数
		bean = getIntent().getParcelableExtra("data");
		// Title is the start city and end city joined by an arrow.
		Topbuilder top = new Topbuilder(mContext, bean.getsCityName() + "→" + bean.geteCityName());
		View view = top.getTopBuilder();
		Button btn_top = (Button) view.findViewById(R.id.btn_top);
		btn_top.setText("删除线路");
		btn_top.setVisibility(View.VISIBLE);
		btn_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete button only asks for confirmation when a route is present; the
				// request itself runs in deleteRoute.
				if (bean != null) {
					// 路线删除逻辑
					AlertDialogBuilder builder = new AlertDialogBuilder(mContext, "删除线路", "确定删除此常跑线路？");
					builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {
						@Override
						public void onSubmitClick() {
							deleteRoute(bean);
						}
					});
					builder.show();
				}
			}
		});
		lay_top.addView(view, top.getTilebarParam());

		// 注册广播
		registeReceiver();
		// Needed for onEventMainThread to receive string events; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		init(); // 初始化
	}

	/**
	 * 注册广播：<br>
	 * 监听订阅路线消息的接收<br>
	 * 监听抢单成功<br>
	 * 监听抢单数的更新<br>
	 */
	private void registeReceiver() {
		// Three actions: a new order message, a successful grab of an order, and an updated grab
		// count for one order.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.gradReceived");
		filter.addAction("com.beldalin.gps.GRAD_OPERATE");
		filter.addAction("com.beldalin.gps.ACTION_GRAD_COUNT");

		receiver = new MyBroadcast();

		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {

			@Override
			public void onReceiver(Context context, Intent intent) {
				dealReceiver(intent);
			}

		});

		// Registered on the activity, so it must be unregistered in onDestroy to avoid leaking the
		// receiver.
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * 处理广播接收到的消息
	 * 
	 * @param intent
	 */
	private void dealReceiver(Intent intent) {
		// New-message broadcasts trigger a full reload; the other two change only the map whose
		// reqId matches and redraw the list.
		String action = intent.getAction();
		if ("com.beldalin.gps.gradReceived".equals(action)) { // 说明收到消息了
			// Reuses the list's pull-to-refresh state as the reload path rather than calling
			// initData directly.
			listview.setRefreshing();
		} else if ("com.beldalin.gps.GRAD_OPERATE".equals(action)) { // 抢单成功
			Bundle bundle = intent.getExtras();
			if (bundle.containsKey("reqId")) {
				String reqId = bundle.getString("reqId");
				if (adapter == null) {
					return;
				}
				List<Map<String, String>> list = adapter.getList();
				for (Map<String, String> map : list) {
					if (reqId.equals(map.get("reqId"))) {
						// Marks the order as grabbed so getView shows the grabbed badge and hides
						// the participant bar.
						map.put("reqStat", "1");
						// 抢单次数不为空时，把该货源的抢单次数＋1
						if (!StringUtils.isNull(map.get("gradCount"))) {
							// Adds one to the count if present, e.g. "3" becomes "4"; an empty
							// count is left as it is.
							map.put("gradCount", String.valueOf(Integer.valueOf(map.get("gradCount")).intValue() + 1)); // +1
						}
						adapter.notifyDataSetChanged();
						// Stops at the first matching reqId, so only one row changes per
						// broadcast.
						return;
					}
				}
			}
		} else if ("com.beldalin.gps.ACTION_GRAD_COUNT".equals(action)) { // 重新获取到服务器的抢单数据
			Bundle bundle = intent.getExtras();
			if (bundle.containsKey("reqId") && adapter != null) {
				String reqId = bundle.getString("reqId");
				String gradCount = bundle.getString("gradCount");
				List<Map<String, String>> list2 = adapter.getList();
				for (Map<String, String> map : list2) {
					if (reqId.equals(map.get("reqId"))) {
						// A count of "-1" only signals a subscription update and leaves the row
						// unchanged; any other value replaces the shown count.
						if (!"-1".equals(gradCount)) { // -1表示更新订阅，其他值表示抢单后要重新设置的值
							map.put("gradCount", gradCount);
							adapter.notifyDataSetChanged();
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * 初始化ListView
	 */
	private void init() {
		// Registers the list under this screen's name before the listener and adapter are
		// attached.
		listview.register("GradRoutesActivity");
		// 下拉到最底显示更多内容
		listview.setXListViewListener(this);

		// Preferences are looked up twice: the general store gives the phone number, which selects
		// the per-user store that holds the login data.
		uspf = new UserSharedPreferences(mContext);
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		// Inflated with no parent because it is attached later through addFooterView.
		footView = mContext.getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		gradTxtColor = mContext.getResources().getColor(R.color.item_color);

		// 给list添加适配器
		adapter = new MyAdapter(mContext, list);
		// The adapter wraps the shared list, which is empty until the first response is parsed.
		listview.setAdapter(adapter);
		listview.setRefreshing();

		Bidflag = true;
	}

	/**
	 * Created on the main thread, so message 7 from MyRunnable leads to the adapter being redrawn
	 * on the UI thread, where view changes are allowed.
	 */
	private Handler bidHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapter != null && msg.what == 7) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Once a second, lowers the seconds left ("leftTime") of every row whose reqStat is "0" or
	 * "1", then posts message 7 for a redraw; it keeps looping until Bidflag is false.
	 */
	class MyRunnable implements Runnable {
		@Override
		public void run() {
			while (Bidflag) {
				try {
					if (adapter != null && adapter.getCount() > 0) {
						List<Map<String, String>> bidList = adapter.getList();

						for (Map<String, String> map : bidList) {
							if (("0".equals(map.get("reqStat")) || "1".equals(map.get("reqStat")))) {
								// 剩余时间每秒减一
								if (!StringUtils.isNull(map.get("leftTime"))) {
									Long leftTime = Long.valueOf(map.get("leftTime")); // 秒
									// Decrements the stored string, e.g. "90" becomes "89".
									map.put("leftTime", String.valueOf(leftTime - 1));
								}
							}
						}

						bidHandler.sendEmptyMessage(7);
					}
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// Exceptions are printed and the loop carries on with the next tick.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reloads both preference stores so the check uses the current login; the user counts as a
	 * guest when the saved token equals a fixed literal. As a side effect it refreshes
	 * uspf_telphone, which initRoles then reads.
	 */
	private Boolean isGuester() {
		uspf = new UserSharedPreferences(mContext);
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		// 判断是否是在游客状态
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			return true;
		} else {
			return false;
		}
	}

	/** 初始化用户角色 **/
	public Boolean initRoles() {
		// 判断是否是在游客状态
		if (isGuester()) {
			// Guests get a login prompt and cannot open order details.
			AudstDialog.logonDialog(mContext, 1);
			return false;
		} else {
			// Audit status "1" passes, "0" shows a waiting dialog, and any other value shows the
			// verification dialog.
			String auditStatus = uspf_telphone.getLogonBean().getAuditStatus();

			if ("1".equals(auditStatus)) // 已经通过
			{
				return true;
			} else if ("0".equals(auditStatus))// 待审核
			{
				AudstDialog.waitDialog(mContext);
				return false;
			} else {
				AudstDialog.authDialog(mContext);
				return false;
			}
		}
	}

	/** 判断帐号是否已经冻结 **/
	public Boolean isFreeze() {
		// Audit status "3" counts as frozen; the freeze dialog is shown and the caller stops.
		if ("3".equals(uspf_telphone.getLogonBean().getAuditStatus())) {
			AccountFreeze();
			return true;
		} else {
			return false;
		}
	}

	/** 帐号冻结提示 **/
	public void AccountFreeze() {
		// The dialog is shown first and its two listeners are attached after, using the builder
		// field, so both callbacks act on this dialog.
		builder = new AlertDialogBuilder(mContext, "帐号冻结", "您的账号已被冻结，请联系好多车客服了解具体原因。", "查看", "联系客服");
		builder.show();
		uspf = new UserSharedPreferences(mContext);
		builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				// Confirm clears this user's private data and saved password, closes the open
				// screens and opens the login screen.
				builder.hidden();
				// 清除数据
				uspf_telphone.clearUserPrivateData();
				uspf.setPassword("");
				HdcUtil.closeActivity();
				Intent intent = new Intent();
				intent.setClass(mContext, LogonActivity.class);
				startActivity(intent);
			}
		});

		builder.setOnCancleClickListener(new AlertDialogBuilder.OnCancleClickListener() {

			@Override
			public void onCancleClick() {

				// Contact clears the same data but stays on this screen and offers a call dialog
				// for the hotline from resources.
				builder.hidden();
				// 清除数据
				uspf_telphone.clearUserPrivateData();
				uspf.setPassword("");

				String number = getResources().getString(R.string.str_hotline);
				CallPhoneUtil.showCallDialog(mContext, "拨打电话", "好多车热线：" + number, number);
			}
		});
	}

	/**
	 * 拼装初始参数
	 * 
	 * @param currentPage
	 * @return
	 */
	private HttpParams initParams(int currentPage) {
		// Reloads preferences on every call so each request carries the current phone number and
		// token.
		uspf = new UserSharedPreferences(mContext);
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());

		HttpParams params = new HttpParams(); // 请求参数
		params.put("m", uspf.getIMEI());
		params.put("p", uspf.getPhoneNum());
		params.put("tk", uspf_telphone.getLogonBean().getToken());
		params.put("vc", String.valueOf(HdcUtil.getVersionCode(mContext)));
		params.put("pg", String.valueOf(currentPage));
		// Page size 20, which the page arithmetic in onScrollStateChanged depends on.
		params.put("sz", String.valueOf(20));
		params.put("tp", String.valueOf(0));
		params.put("lId", bean.getId());
		return params;
	}

	/** 初始化抢单列表 **/
	private void initData() {
		try {
			// Loads page 1 and replaces the list, so every pull-to-refresh starts from scratch.
			HdcHttp hh = new HdcHttp();
			hh.post(urlPrex, initParams(1), new HdcHttp.ResultCallBack() {

				@Override
				public void onSuccess(String t) {
					// The body is decrypted with the shared key before it is parsed as JSON.
					t = DesUtil.decrypt(DesUtil.KEY, t);
					LogUtils.printI(mContext, t);
					try {
						// Cleared before parsing because initGradLis appends; since the adapter
						// holds the same list, a refresh replaces the rows rather than adding to
						// them.
						list.clear();
						JSONObject obj = new JSONObject(t);
						msg = obj.getString("m");

						// Status "1" is success, "0" means no data, "2" shows the invalid-session
						// dialog, and any other value shows the server message as a toast.
						if (obj.has("s") && "1".equals(obj.getString("s"))) {
							RecordCount = Integer.parseInt(obj.getString("tCt")); // 总记录数

							// "tCt" is the server's total count; if it is zero or "da" is empty,
							// the placeholder row is shown instead.
							if (RecordCount == 0 || StringUtils.isNull(HdcUtil.getJsonVal(obj, "da"))) {
								noDataShow();
								removeFoot();
							} else {
								String arrStr = HdcUtil.getJsonVal(obj, "da"); // 数据字符串
								initGradLis(arrStr);

								// The footer stays only while more records exist, e.g. 20 loaded
								// of 45 keeps it and 45 of 45 removes it.
								if (adapter.getCount() < RecordCount) {
									addFoot();
								} else {
									removeFoot();
								}

								// Re-attaches MyAdapter because an earlier noDataShow may have
								// swapped in the placeholder adapter.
								listview.setAdapter(adapter);
							}

						} else if ("0".equals(obj.getString("s"))) {
							noDataShow();
							removeFoot();
						} else if ("2".equals(obj.getString("s"))) {
							InvaliDailog.show(mContext);
						} else {
							removeFoot();
							ToastUtils.show(mContext, obj.getString("m"));
						}
					} catch (NumberFormatException e) {
						Log.i("msg", e.getMessage());
					} catch (JSONException e) {
						Log.i("msg", e.getMessage());
					} catch (Exception e) {
						removeFoot();
					} finally {
						// Ends the refresh state on every path through the success callback.
						listview.onRefreshComplete();
					}
				}

				@Override
				public void onFailure(String strMsg) {
					// On network failure the refresh ends, the footer goes and the placeholder row
					// is shown.
					listview.onRefreshComplete();
					removeFoot();
					noDataShow();
				}
			});
		} catch (Exception e1) {
			Log.i("msg", e1.getMessage());
		}

	}

	/**
	 * Swaps in a one-row placeholder adapter; MyAdapter and its list are kept and are attached
	 * again on the next successful load.
	 */
	private void noDataShow() {
		List<String> list = new ArrayList<String>();
		list.add("这条线路我们还在努力寻找货源中，谢谢您的关注！");
		listview.setAdapter(new NoDataAdapter(mContext, list));
	}

	/** 获取货单map **/
	public Map<String, String> getGradMap(JSONObject obj) {
		// A null object gives an empty map, which getView draws as a row without data because
		// "type" is missing.
		Map<String, String> map = new HashMap<String, String>();
		if (obj != null) {

			map.put("isMyTeam", HdcUtil.getJsonVal(obj, "isMt")); // 是否是自己的车队
			map.put("type", HdcUtil.getJsonVal(obj, "tp")); // 启程和订单的区别
			map.put("logo", HdcUtil.getJsonVal(obj, "lg")); // 企业logo
			map.put("isCanGrad", HdcUtil.getJsonVal(obj, "isCG")); // 订单可不可以抢
			map.put("startTime", HdcUtil.getJsonVal(obj, "sTm")); // 订单起始时间
			map.put("endTime", HdcUtil.getJsonVal(obj, "eTm")); // 订单截至时间

			map.put("billNo", HdcUtil.getJsonVal(obj, "oId")); // 单号
			map.put("delerveyTime", HdcUtil.getJsonVal(obj, "uTmStr"));
			map.put("goodsName", HdcUtil.getJsonVal(obj, "gNa")); // 货物名称
			map.put("contact", HdcUtil.getJsonVal(obj, "rP"));// 联系人电话
			map.put("reqId", HdcUtil.getJsonVal(obj, "rId"));
			// Both "gradCount" and "grabCount" come from "gbCt", but only "gradCount" is updated
			// by broadcasts and shown.
			map.put("gradCount", HdcUtil.getJsonVal(obj, "gbCt"));// 抢单次数
			map.put("receiveTime", HdcUtil.getJsonVal(obj, "rTm"));
			map.put("getGoodsTime", HdcUtil.getJsonVal(obj, "iTm"));
			map.put("completeTime", HdcUtil.getJsonVal(obj, "eTm"));
			map.put("fromCity", HdcUtil.getJsonVal(obj, "fCtyNew"));
			map.put("toCity", HdcUtil.getJsonVal(obj, "tCtyNew"));
			map.put("vichleLength", HdcUtil.getJsonVal(obj, "vLn"));
			map.put("vichleType", HdcUtil.getJsonVal(obj, "vTp"));
			map.put("weight", HdcUtil.getJsonVal(obj, "wt"));
			map.put("grabCount", HdcUtil.getJsonVal(obj, "gbCt"));// 抢单次数
			map.put("isNeedResp", HdcUtil.getJsonVal(obj, "isNR"));
			map.put("corpName", HdcUtil.getJsonVal(obj, "cNa"));
			// The grab state comes from "rew": "1" grabbed, "0" still open, "-1" taken; getView
			// and MyRunnable branch on these values.
			map.put("reqStat", HdcUtil.getJsonVal(obj, "rew"));
			map.put("reqtype", HdcUtil.getJsonVal(obj, "rtp"));
			map.put("rSta", HdcUtil.getJsonVal(obj, "rSta"));
			map.put("vechileNO", HdcUtil.getJsonVal(obj, "vNo"));
			map.put("activeDes", HdcUtil.getJsonVal(obj, "t")); // 活动文字描述
			map.put("UrlAction", HdcUtil.getJsonVal(obj, "acUrl"));
			map.put("ShareContent", HdcUtil.getJsonVal(obj, "sctt"));
			map.put("ShareUrlInternet", HdcUtil.getJsonVal(obj, "sactUrl"));
			map.put("ShareUrlImage", HdcUtil.getJsonVal(obj, "simgUrl"));
			// Seconds left, counted down once a second by MyRunnable.
			map.put("leftTime", HdcUtil.getJsonVal(obj, "dc")); // 单位 秒
			map.put("price", HdcUtil.getJsonVal(obj, "prcnew"));
		}
		return map;
	}

	/**
	 * 初始化抢单列表
	 * 
	 * @param t
	 */
	private List<Map<String, String>> initGradLis(String t) {
		// Appends to the shared list, so callers decide whether to clear first (refresh) or not
		// (next page).
		LogUtils.printI(mContext, t);
		try {
			JSONArray data = new JSONArray(t);
			for (int i = 0; i < data.length(); i++) {
				JSONObject dataObj = data.getJSONObject(i);
				Map<String, String> map = getGradMap(dataObj);
				list.add(map);
			}

			// 标记最后一个元素
			if (list.size() >= 1) {
				// Clears any earlier last-row flag before setting the new one, e.g. after page 2
				// is added row 19 loses the flag and row 39 gets it, so only one row shows the
				// end-of-list label.
				for (Map<String, String> item : list) {
					if (!item.containsKey("isLast")) {
						continue;
					}
					if ("1".equals(item.get("isLast"))) {
						item.put("isLast", "0");
					}
				}

				list.get(list.size() - 1).put("isLast", "1");
			}
			// Notifies the adapter here, so both load paths redraw once parsing is done.
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A malformed array is only logged; items added before the error stay in the list.
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * addFoot and removeFoot are guarded by hasFoot, so repeated calls from different response
	 * paths do not add or remove the footer twice.
	 */
	public void addFoot() {
		if (!hasFoot) {
			listview.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {
		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// The bottom is reached only when scrolling has stopped and the last visible position is
		// the list's final item, footer included.
		Boolean toBottom = false;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listview.getLastVisiblePosition() == listview.getCount() - 1) {
			toBottom = true;
		}

		if (toBottom && adapter != null) {
			// Loads more only while rows are fewer than the server total and no other page request
			// is running.
			if (adapter.getCount() < RecordCount && !loadingMore) {
				try {
					// The next page follows from the rows loaded so far, e.g. 40 rows give page
					// 40/20 + 1 = 3.
					int currentPage = Integer.valueOf((adapter.getCount() / 20)) + 1;
					HdcHttp fh = new HdcHttp();
					// Set before the request so further scroll events cannot start a second page
					// load meanwhile.
					loadingMore = true;
					fh.post(urlPrex, initParams(currentPage), new HdcHttp.ResultCallBack() {

						@Override
						public void onSuccess(String t) {
							// Reset in both callbacks and in the catch so one failed page does not
							// block paging for good.
							loadingMore = false;
							try {
								t = DesUtil.decrypt(DesUtil.KEY, t);
								JSONObject obj = new JSONObject(t);
								if ("1".equals(obj.getString("s"))) {
									String arrStr = HdcUtil.getJsonVal(obj, "da"); // 数据字符串
									JSONArray retObj = new JSONArray(arrStr);
									if (retObj != null && retObj.length() != 0) {
										initGradLis(arrStr);
										int total = adapter.getCount();
										int max = RecordCount;
										// When every record is loaded the footer is removed and an
										// "all loaded" toast is shown.
										if (total == max) {
											removeFoot();
											Toast.makeText(mContext, "数据全部加载完成", Toast.LENGTH_SHORT).show();
										}
									} else {
										// An empty page removes the footer so no further bottom
										// loads are shown.
										removeFoot();
									}
								} else if ("2".equals(obj.getString("s"))) {
									removeFoot();
									InvaliDailog.show(mContext);
								} else {
									removeFoot();
									Toast.makeText(mContext, obj.getString("m"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								Log.e("msg", e.getMessage());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(String strMsg) {
							loadingMore = false;
							removeFoot();
						}

					});
				} catch (Exception e) {
					loadingMore = false;
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Holds a reference to the activity's list rather than a copy, so changes made by dealReceiver
	 * and MyRunnable appear on the next notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		private Activity activity;
		// 用来存储作为数据源的数组对象
		private List<Map<String, String>> list;

		public MyAdapter(Activity activity, List<Map<String, String>> list) {
			this.activity = activity;
			// 获取数据源
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public void addData(List<Map<String, String>> arg) {
			list.addAll(arg);
			notifyDataSetChanged();
		}

		public void addNewsItem(Map<String, String> newMap) {
			list.add(newMap);
			notifyDataSetChanged();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through ViewHolder; every visibility that a branch below may hide is
		 * reset first so a reused row does not keep the previous row's state.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = activity.getLayoutInflater().inflate(R.layout.graditem, null);

				holder.reqBill = (LinearLayout) convertView.findViewById(R.id.reqBill);

				holder.req_tv_from = (TextView) convertView.findViewById(R.id.req_tv_from);
				holder.req_tv_to = (TextView) convertView.findViewById(R.id.req_tv_to);
				holder.req_tv_goods_info = (TextView) convertView.findViewById(R.id.req_tv_goods_info);
				holder.req_tv_car_info = (TextView) convertView.findViewById(R.id.req_tv_car_info);
				holder.req_img_status = (ImageView) convertView.findViewById(R.id.req_img_status);
				holder.req_tv_goodscash = (TextView) convertView.findViewById(R.id.req_tv_goodscash);
				holder.req_tv_gooston = (TextView) convertView.findViewById(R.id.req_tv_gooston);
				holder.req_tv_goodsdes = (TextView) convertView.findViewById(R.id.req_tv_goodsdes);
				holder.req_receivetime = (TextView) convertView.findViewById(R.id.req_receivetime);
				holder.req_tv_time = (TextView) convertView.findViewById(R.id.req_tv_time);
				holder.req_tv_corp = (TextView) convertView.findViewById(R.id.req_tv_corp);
				holder.lay_dircar = (LinearLayout) convertView.findViewById(R.id.lay_dircar);
				holder.btn_refuse = (Button) convertView.findViewById(R.id.btn_refuse);
				holder.btn_agree = (Button) convertView.findViewById(R.id.btn_agree);
				holder.view_line = convertView.findViewById(R.id.view_line);
				holder.lay_grad_bot = (LinearLayout) convertView.findViewById(R.id.lay_grad_bot);
				holder.gradlastitem = (TextView) convertView.findViewById(R.id.gradlastitem);
				holder.img_sort = (ImageView) convertView.findViewById(R.id.img_sort);
				holder.tv_bid = (TextView) convertView.findViewById(R.id.tv_bid);
				holder.lay_time_zoom = (LinearLayout) convertView.findViewById(R.id.lay_time_zoom);
				holder.tv_h = (TextView) convertView.findViewById(R.id.tv_h);
				holder.tag_h = (TextView) convertView.findViewById(R.id.tag_h);
				holder.tv_m = (TextView) convertView.findViewById(R.id.tv_m);
				holder.tag_m = (TextView) convertView.findViewById(R.id.tag_m);
				holder.tv_s = (TextView) convertView.findViewById(R.id.tv_s);
				holder.tag_s = (TextView) convertView.findViewById(R.id.tag_s);

				// 将新的view放入到包裹类中，并将其设置到view中
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.gradlastitem.setVisibility(View.GONE);
			holder.req_img_status.setVisibility(View.GONE);
			holder.tv_bid.setVisibility(View.VISIBLE);
			holder.img_sort.setVisibility(View.VISIBLE);
			holder.view_line.setVisibility(View.VISIBLE); // 有的item会把这条线隐藏，复用时要把它显示回来
			holder.lay_grad_bot.setVisibility(View.VISIBLE);

			final Map<String, String> map = list.get(position); // 从数据源中取出映射对象

			String type = map.get("type");
			// 正常数据
			if ("1".equals(type) || "2".equals(type)) {
				holder.reqBill.setVisibility(View.VISIBLE);
				holder.lay_time_zoom.setVisibility(View.GONE);

				if (map.containsKey("isLast") && "1".equals(map.get("isLast"))) {
					holder.gradlastitem.setVisibility(View.VISIBLE);
				} else {
					holder.gradlastitem.setVisibility(View.GONE);
				}
				holder.req_tv_from.setText(map.get("fromCity"));
				holder.req_tv_to.setText(map.get("toCity"));

				try {

					// Looks at the character at index 1 of the price: a digit 1 to 9 gives a large
					// orange price, anything else a smaller gray one; a shorter string throws and
					// keeps the styling already on the view.
					if (!map.get("price").substring(1, 2).matches("^[1-9]*$")) {
						holder.req_tv_goodscash.setTextColor(getResources().getColor(R.color.gray_text));
						holder.req_tv_goodscash.setTextSize(17);
					} else {
						holder.req_tv_goodscash.setTextColor(getResources().getColor(R.color.orange));
						holder.req_tv_goodscash.setTextSize(21);
					}
				} catch (Exception e) {
				}

				holder.req_tv_goodscash.setText(map.get("price"));

				holder.req_tv_gooston.setText(map.get("weight") + "吨");

				// 设置重量和 货品名称　
				holder.req_tv_goods_info.setText(map.get("weight") + "吨 " + map.get("goodsName"));
				holder.req_tv_car_info.setText(map.get("vichleLength") + " " + map.get("vichleType"));

				holder.req_tv_goodsdes.setText(map.get("goodsName"));

				holder.req_tv_corp.setText(map.get("corpName"));

				if (!StringUtils.isNull(map.get("delerveyTime"))) {
					holder.req_tv_time.setText(map.get("delerveyTime"));
				} else {
					holder.req_tv_time.setText("");
				}

				// The direct-dispatch layout is hidden by default and shown only for reqtype "3"
				// below.
				holder.lay_dircar.setVisibility(View.GONE);

				// isCanGrad "0" or a completed order (rSta "3") only shows the participant count.
				// Otherwise direct dispatch shows its own layout, and for other orders the grab
				// state picks the badge and whether the count bar is shown.
				if ("0".equals(map.get("isCanGrad"))) {
					holder.req_img_status.setVisibility(View.GONE);
					initgradCount(map.get("gradCount"), holder);
				} else if ("1".equals(map.get("isCanGrad"))) // 可以抢单
				{
					// 订单已完成
					if ("3".equals(map.get("rSta"))) {
						holder.req_img_status.setVisibility(View.GONE);
						initgradCount(map.get("gradCount"), holder);
					} else {
						// 直派单
						if ("3".equals(map.get("reqtype"))) {
							holder.lay_dircar.setVisibility(View.VISIBLE);
							holder.req_img_status.setVisibility(View.GONE);
							holder.tv_bid.setVisibility(View.GONE);
							holder.img_sort.setVisibility(View.GONE);
						} else {
							if ("1".equals(map.get("reqStat"))) // 代表已抢
							{
								holder.req_img_status.setVisibility(View.VISIBLE);
								holder.req_img_status.setImageResource(R.drawable.yiqiang);
							} else if ("-1".equals(map.get("reqStat"))) { // 代表被抢
								holder.req_img_status.setVisibility(View.GONE);
								initgradCount(map.get("gradCount"), holder);
							} else {
								holder.req_img_status.setVisibility(View.VISIBLE);
								holder.req_img_status.setImageResource(R.drawable.qiang);
							}
							// Open or grabbed orders hide the count bar; taken orders and any
							// other state show it through initgradCount.
							if ("1".equals(map.get("reqStat")) || "0".equals(map.get("reqStat"))) {
								holder.view_line.setVisibility(View.GONE);
								holder.lay_grad_bot.setVisibility(View.GONE);
							} else {
								initgradCount(map.get("gradCount"), holder);
							}

						}
					}

				}

				// Tapping the whole row first checks the frozen state and then the guest and audit
				// status before opening the detail screen.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isFreeze()) {
							if (initRoles()) {
								Intent intent = new Intent();
								intent.setClass(mContext, GradDetailActivity.class);
								intent.putExtra("reqId", map.get("reqId"));
								startActivity(intent);
							}
						}
					}

				});

				final LinearLayout lay_reqBill = holder.reqBill;
				// Tapping the order area opens the detail screen directly, after
				// HdcUtil.loadViewSate is applied to that layout.
				holder.reqBill.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HdcUtil.loadViewSate(lay_reqBill);
						Intent intent = new Intent();
						intent.setClass(mContext, GradDetailActivity.class);
						intent.putExtra("reqId", map.get("reqId"));
						startActivity(intent);
					}
				});
			}

			return convertView;
		}

		/**
		 * Returns the live list, not a copy; dealReceiver and MyRunnable change its maps in place.
		 */
		public List<Map<String, String>> getList() {
			return list;
		}

		public void setList(List<Map<String, String>> list) {
			this.list = list;
			notifyDataSetChanged();
		}

	}

	/**
	 * Writes "N人参与" with the number colored, e.g. "5" gives "5人参与" with a span over index 0 to 1;
	 * an empty count counts as "0".
	 */
	private void initgradCount(String arg, ViewHolder holder) {
		if (StringUtils.isNull(arg)) {
			arg = "0";
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(arg + "人参与");

		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.black_text));

		ssb.setSpan(fcs, 0, arg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.tv_bid.setText(ssb);

		// A count of zero hides the separator and bottom bar; any other count shows them again,
		// since earlier branches may have hidden them.
		if ("0".equals(arg)) {
			holder.view_line.setVisibility(View.GONE);
			holder.lay_grad_bot.setVisibility(View.GONE);
		} else {
			holder.view_line.setVisibility(View.VISIBLE);
			holder.lay_grad_bot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caches the views found in one inflated row so recycled rows skip findViewById.
	 */
	class ViewHolder {

		TextView req_tv_from;
		TextView req_tv_to;
		TextView req_tv_goodscash;
		TextView req_tv_gooston;
		TextView req_tv_goods_info;
		TextView req_tv_car_info;
		TextView req_tv_time;
		TextView req_tv_goodsdes;
		TextView req_receivetime;
		TextView req_tv_corp;
		ImageView req_img_status;
		LinearLayout lay_dircar;
		Button btn_agree;
		Button btn_refuse;
		LinearLayout reqBill;
		View view_line;
		LinearLayout lay_grad_bot;
		TextView tv_req_finish;
		TextView tv_bid;
		ImageView img_sort;
		LinearLayout lay_time_zoom;
		TextView tv_h;
		TextView tag_h;
		TextView tv_m;
		TextView tag_m;
		TextView tv_s;
		TextView tag_s;
		// 最后一条常跑线路
		TextView gradlastitem;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends MyRunnable's loop before the activity is gone.
		Bidflag = false;
		// Tells other screens the route list may have changed; this broadcast is sent on every
		// destroy, not only after deletion.
		sendBroadcast(new Intent("com.beldalin.gps.ROUTE_CHANGE"));
		unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
		AppManager.getScreenManager().popActivity(this);
	}

	/**
	 * With greenrobot EventBus this method name means delivery on the main thread; a refresh event
	 * reloads, and a red-point event reloads only when this route has new items.
	 */
	public void onEventMainThread(String message) {
		if ("com.beldalin.gps.ACTION_REFRSH_ROUTE".equals(message)) {
			listview.setRefreshing();
		} else if ("com.beldalin.gps.ACTION_RED_POINT".equals(message) && bean != null) {
			Map<String, Integer> routeNewData = ((PubParamsApplication) mContext.getApplicationContext()).getRouteNewData();
			if (!routeNewData.isEmpty()) {
				for (Map.Entry<String, Integer> entry : routeNewData.entrySet()) {
					String key = entry.getKey();
					Integer value = entry.getValue();
					// Matches this route's id in the app-wide new-data map and refreshes only for
					// a positive count, then stops looking.
					if (bean.getId().equals(key)) {
						if (value > 0) {
							listview.setRefreshing();
						}
						break;
					}
				}
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking, paired with onPageStart in onResume.
		MobclickAgent.onPageEnd("GradRoutesActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GradRoutesActivity");
		MobclickAgent.onResume(this);
	}

	private void deleteRoute(SubscriBean bean) {
		// The loading dialog is dismissed in both callbacks, so it cannot remain after a response
		// or failure.
		dialog = DialogUtil.createLoadingDialog(mContext, "删除中", true);
		dialog.show();
		// Common request parameters come from ReqParams, with the route id added as "lId".
		AjaxParams params = ReqParams.getParams(mContext);
		params.put("lId", bean.getId());
		FinalHttp fh = new FinalHttp();
		fh.post(DeleteRoute, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				try {
					JSONObject obj = new JSONObject(t);
					if ("1".equals(obj.getString("s"))) {
						// 发送广播通知刷新路线列表
						sendBroadcast(new Intent("com.beldalin.gps.ROUTE_CHANGE"));
						ToastUtils.show(mContext, obj.getString("m"));
						finish();
					} else if ("2".equals(obj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {
						ToastUtils.show(mContext, obj.getString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Dismissed in finally so a JSON error still closes the loading dialog.
					dialog.dismiss();
				}

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// Network failure shows the generic server error and leaves the screen open.
				dialog.dismiss();
				ToastUtils.show(mContext, R.string.server_error);
			}

		});
	}

}

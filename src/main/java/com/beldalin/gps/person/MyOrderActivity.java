/*
 * Shows the user's own order history, or one team's history when the intent sets the filter flag,
 * as a paged pull-to-refresh list under a header of totals. onCreate builds the header and
 * adapter, shows any cached personal response at once, and then calls getMyOrder for page one.
 * Pull-to-refresh and the bus refresh event also lead to that request. dealData(String) turns a
 * page-one response into header totals and a fresh list, and dealData(JSONArray) appends orders
 * and marks the last row. When the user scrolls to the bottom and fewer rows than the total are
 * loaded, the next 20-row page is fetched and appended.
 */
package com.beldalin.gps.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.TimeBean;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.grad.BiiDetailActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.DateUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.util.ViewHolder;
import com.beldalin.gps.util.XListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends FinalActivity implements
		XListView.XListViewListener{

	/**
	 * Injected from the layout by FinalActivity before onCreate uses it.
	 */
	@ViewInject(id = R.id.listview_activity_myorder, itemClick = "onItemClick")
	private XListView listView;
	private OrderAdapter mAdapter;
	private View headerView;
	private View footView;
	/**
	 * Both endpoints take the same tp/pg/sz paging parameters; the team one also takes vtId.
	 */
	private final String URL_GET_ORDER_BY_TEAM = UrlBean.getUrlPrex()
			+ "/GetOrderHisByTeam";// 按照车队获取历史
	private final String URL_GET_MYORDER = UrlBean.getUrlPrex()
			+ "/GetHistoryOrder";
	public static final String EXTRA_KEY_FILTER = "filterByTeam";
	public static final String EXTRA_KEY_TEAMID = "teamId";
	/**
	 * Totals from the latest successful page-one response; totalOrderCnt also stops next-page
	 * loading once the adapter holds that many rows.
	 */
	private int totalOrderCnt;
	private int completeOrderCnt;
	private double totalIncome;
	private Activity mContext;

	private TextView tvTotalOrderCnt;
	private TextView tvCompleteOrderCnt;
	private TextView tvAmountOfMoney;
	private UserSharedPreferences uspf;
	/**
	 * Preferences scoped by the stored phone number; its logon bean supplies the token checked in
	 * getMyOrder.
	 */
	private UserSharedPreferences uspf_telPhone;

	/**
	 * Holds the raw page-one response for the personal view only; the team view never reads or
	 * writes it.
	 */
	private String cachKey = "hdc_order_cache.json";
	@ViewInject(id = R.id.lay_refresh)
	private LinearLayout lay_refresh;
	
	@ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
	
	/**
	 * Tracks whether footView is attached, so addFoot and removeFoot never add or remove it twice.
	 */
	private Boolean hasFoot=false;
	/**
	 * Blocks a second next-page request while one is in flight; it is set before the post and
	 * cleared in both callbacks.
	 */
	private boolean loadingMore = false;
	private boolean filterByTeam = false;
	private String teamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		ActivityManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		mContext = this;
		filterByTeam = (getIntent().getBooleanExtra(EXTRA_KEY_FILTER, false));
		if (filterByTeam) {
			// teamId is only read when filtering; otherwise it stays null and vtId is never sent.
			teamId = (getIntent().getStringExtra(EXTRA_KEY_TEAMID));
		}
		
		Topbuilder top;
		if(filterByTeam){
			top=new Topbuilder(this, getString(R.string.title_cooperation_record));
		}else{
			top=new Topbuilder(this, getString(R.string.str_person_waybill_myself));
		}
        lay_top.addView(top.getTopBuilder(),top.getTilebarParam());

		uspf = new UserSharedPreferences(this);
		uspf_telPhone = new UserSharedPreferences(this, uspf.getPhoneNum());
		// Paired with the unregister in onDestroy, so bus events stop reaching the activity once
		// it is destroyed.
		EventBus.getDefault().register(this);
		listView.register("MyOrderActivity");
		listView.setXListViewListener(this);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.myorder_list_header, null);
		tvTotalOrderCnt = (TextView) headerView
				.findViewById(R.id.tv_activity_myorder_order_total_cnt);
		tvCompleteOrderCnt = (TextView) headerView
				.findViewById(R.id.tv_activity_myorder_order_complete_cnt);
		tvAmountOfMoney = (TextView) headerView
				.findViewById(R.id.tv_activity_myorder_order_total_money);
		footView = (getLayoutInflater().inflate(R.layout.xlistview_footer,
				null));// 设置底部加载
		// Passing false keeps the totals header from being selectable as a list item.
		listView.addHeaderView(headerView, null, false);

		// Starts empty; it is attached to the list only once dealData(String) sees a non-zero
		// total.
		mAdapter = new OrderAdapter(mContext, new ArrayList<Order>());

		// The personal view paints the cached response first and then refreshes from the network;
		// with no cache, or in the team view, the loading layout stays visible until a response
		// arrives.
		if (!filterByTeam) {
			String cacheStr = HdcUtil.readCache(mContext, cachKey);
			if (!StringUtils.isNull(cacheStr)) {
				dealData(cacheStr);
			} else {
				lay_refresh.setVisibility(View.VISIBLE);
			}
			getMyOrder();
		} else {
			lay_refresh.setVisibility(View.VISIBLE);
			getMyOrder();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyOrderActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * EventBus calls this on the main thread for posted String events; only the order-refresh
	 * action is handled, by starting the list's refresh.
	 */
	public void onEventMainThread(String action) {
		if ("com.beldalin.gps.ORDER_REFRESH".equals(action)) {
			if(lay_refresh.getVisibility()==View.VISIBLE){
				lay_refresh.setVisibility(View.GONE);
			}
			listView.setRefreshing();			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityManager.getScreenManager().popActivity(this);
	}

	/**
	 * Either back control id finishes the activity.
	 */
	public void onClick(View v) {
		if(v.getId()==R.id.btn_titlebar_back){
			finish();
		}
		if (v.getId() == R.id.linear_back) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// The first-load layout is hidden once the user refreshes by hand, so it never sits over
		// the list during later loads.
		if(lay_refresh.getVisibility()==View.VISIBLE){
			lay_refresh.setVisibility(View.GONE);
		}
		getMyOrder();
	}

	// 当内容不足一页时,不用上拉加载更多
	public void addFoot() {
		if (!this.hasFoot) {
			listView.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {
		if (this.hasFoot) {
			listView.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// The list counts include the header and any footer, so "bottom" means the last such child
		// is visible once scrolling stops.
		Boolean toBottom = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView
				.getLastVisiblePosition() == listView.getCount() - 1);
		if (toBottom) {
			// A request is skipped while one is pending or when every order in the total is
			// already loaded.
			if (!loadingMore && mAdapter != null && mAdapter.getCount() < totalOrderCnt) {
				// 发送请求，加载下一页获取历史内容
				String url = "";
				if (filterByTeam) {
					url = URL_GET_ORDER_BY_TEAM;
				} else {
					url = URL_GET_MYORDER;
				}
				FinalHttp fh = new FinalHttp();
				AjaxParams params = ReqParams.getParams(this);
				params.put("tp", "0");
				if (filterByTeam) {
					params.put("vtId", teamId);
				}
				// The page is one past the number of full 20-row pages held. For example, 40 rows
				// gives page 3, and 25 rows gives 25/20+1 = 2.
				params.put("pg", (mAdapter.getCount() / 20 + 1) + "");
				params.put("sz",  String.valueOf(20));
				loadingMore = true;
				fh.post(url, params, new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						loadingMore = false;
						removeFoot();
						ToastUtils.show(mContext, R.string.server_error);
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						loadingMore = false;
						try {
							JSONObject jsonObj = new JSONObject(t);
							// Status 1 carries orders in "da", status 2 opens InvaliDailog, and
							// any other status shows the server's "m" message or a generic
							// failure.
							if (jsonObj.optInt("s") == 1) {
								JSONArray jsonArray = jsonObj
										.getJSONArray("da");
								dealData(jsonArray);
								// Reaching exactly the total ends paging by removing the footer
								// and telling the user that everything is loaded.
								if (mAdapter.getCount() == totalOrderCnt) {
									removeFoot();
									Toast.makeText(
											getApplicationContext(),
											"数据全部加载完成",
											Toast.LENGTH_SHORT).show();
								}
							} else if (jsonObj.optInt("s") == 2) {
								InvaliDailog.show(mContext);
							} else {
								removeFoot();
								ToastUtils.show(
										mContext,
										jsonObj.optString("m",
												getString(R.string.opt_failed)));
							}
						} catch (JSONException e) {
							removeFoot();
							ToastUtils.show(mContext, R.string.opt_failed);
						}
					}
				});
			}

		}

	}

	private void getMyOrder() {

		// A request is sent only when the stored token differs from this literal; otherwise
		// nothing is sent and the current views stay as they are.
		if (!"XXXXXXXXXXXXXXXX".equals(uspf_telPhone.getLogonBean().getToken())) {
			final String url = filterByTeam ? URL_GET_ORDER_BY_TEAM
					: URL_GET_MYORDER;
			FinalHttp fh = new FinalHttp();
			AjaxParams params = ReqParams.getParams(this);
			params.put("tp", "0");
			if (filterByTeam) {
				params.put("vtId", teamId);
			}
			// Always asks for the first 20 rows, and dealData(String) rebuilds the list from them.
			params.put("pg", "1");
			params.put("sz", "20");
			fh.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					lay_refresh.setVisibility(View.GONE);
					listView.onRefreshComplete();
					removeFoot();
					if (mAdapter == null || mAdapter.getCount() <= 0) {
						noDataShow();
					}
					ToastUtils.show(mContext, R.string.server_error);

				}
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// The raw body is cached whatever its status, before parsing, and the personal
					// view replays it on the next onCreate.
					if (!filterByTeam) {
						HdcUtil.writeCache(mContext, cachKey, t);
					}
					dealData(t);

				}
			});
		}
	}

	/**
	 * Swaps in a one-message NoDataAdapter; mAdapter keeps its rows but is detached until dealData
	 * reattaches it.
	 */
	private void noDataShow() {
		listView.onRefreshComplete();
		lay_refresh.setVisibility(View.GONE);
		List<String> list = new ArrayList<String>();
		list.add("师傅，快去抢单吧，总有合适您的业务等着您哦！");
		listView.setAdapter(new NoDataAdapter(mContext, list));
	}

	private void dealData(String t) {
		try {
			JSONObject jsonObj = new JSONObject(t);
			if (jsonObj.optInt("s") == 1) {
				// optInt gives 0 for a missing field, so a response without tCt takes the
				// empty-list branch below.
				totalOrderCnt = jsonObj.optInt("tCt");
				completeOrderCnt = jsonObj.optInt("fCt");
				totalIncome = jsonObj.optDouble("icm");
				tvTotalOrderCnt.setText("共" + totalOrderCnt + "笔");
						
				if (!filterByTeam) {
					((PubParamsApplication) getApplication())
							.setOrderCount(totalOrderCnt);
				}

				SpannableStringBuilder ssb = new SpannableStringBuilder();
				ssb.append("完成" + completeOrderCnt + "笔");
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						Color.parseColor("#efbb30"));
				// The colour covers the digits only: in "完成5笔" (length 4) the span runs from 2 to
				// 3, which is the "5".
				ssb.setSpan(foregroundColorSpan, 2, ssb.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvCompleteOrderCnt.setText(ssb);

				SpannableStringBuilder ssbMoney = new SpannableStringBuilder();
				// Up to 9999 the income is truncated to whole yuan, so 3200.7 shows as "3200元"
				// with all digits coloured. Above that, 15000 becomes "1.50万元" (length 6), and the
				// span 0..4 colours only "1.50".
				if (totalIncome <= 9999) {
					ssbMoney.append("" + (int) totalIncome);
					ssbMoney.setSpan(foregroundColorSpan, 0, ssbMoney.length()
							, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssbMoney.append("元");
				} else if (totalIncome > 9999) {
					DecimalFormat format = new DecimalFormat("#.00");
					ssbMoney
							.append(""
									+ (format.format(totalIncome / 10000) + "万元"));
					ssbMoney.setSpan(foregroundColorSpan, 0, ssbMoney.length()
							- 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tvAmountOfMoney.setText(ssbMoney);

				// With no orders, an empty string is written to a different cache file and a
				// single-message adapter replaces the list.
				if (totalOrderCnt == 0) {
					HdcUtil.writeCache(mContext, "hdc_grad_history_cache.json", "");
					List<String> list = new ArrayList<String>();
					list.add("师傅，快去抢单吧，总有合适您的业务等着您哦！");
					listView.setAdapter(new NoDataAdapter(mContext, list));
				} else {
					// Clearing first makes a refresh replace the rows instead of duplicating them.
					// Setting mAdapter again reattaches it after a no-data screen.
					mAdapter.getOrderList().clear();
					dealData(jsonObj.getJSONArray("da"));
					listView.setAdapter(mAdapter);
					// The footer is added only when more than one 20-row page exists.
					if (totalOrderCnt > 20) {
						addFoot();
					}
				}

			} else {
				ToastUtils.show(mContext, jsonObj.optString("m",getString(R.string.opt_failed)));
			}

		} catch (JSONException e) {
			ToastUtils.show(mContext, R.string.opt_failed);
		} finally {
			// Runs on every path, including parse failures and server errors, so the loading
			// layout and refresh indicator are always cleared.
			lay_refresh.setVisibility(View.GONE);
			listView.onRefreshComplete();
		}
	}

	/**
	 * Appends each parsable element as an Order and skips any element that is not an object. It
	 * returns only the new orders, while the adapter holds them all.
	 */
	public List<Order> dealData(JSONArray jsonArray) {
		List<Order> result = new ArrayList<Order>();
		if (jsonArray != null) {
			int lenght = jsonArray.length();
			for (int i = 0; i < lenght; i++) {
				JSONObject jsonObj;
				try {
					jsonObj = jsonArray.getJSONObject(i);
					Order order = new Order();
					// Missing fields fall back to opt defaults: optString gives "" and optInt
					// gives 0, so a missing status shows as unfinished.
					order.setOrderNo(jsonObj.optString("sNo", ""));
					order.setId(jsonObj.optString("oId"));
					order.setBeginTime(jsonObj.optString("sTm"));
					order.setEndTime(jsonObj.optString("eTm"));
					order.setGoodType(jsonObj.optInt("gNa"));
					order.setPrice(jsonObj.optString("pcnew"));
					order.setStatus(jsonObj.optInt("Sta"));
					order.setStartCity(jsonObj.optString("fC"));
					order.setTargetCity(jsonObj.optString("tC"));
					order.setNeedRespone(jsonObj.optInt("isNR") == 1);
					order.setCommentStatus(jsonObj.optInt("mSta"));
					order.setIsLast(false);
					result.add(order);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// add list

			mAdapter.addData(result);
			// 再次设置是否为该页最后一笔运单
			List<Order> list = mAdapter.getOrderList();
			// Clears the first row flagged as last and then flags the new final row, so the
			// interval view shows only under the end of the loaded list.
			if (list != null) {
				for (Order o : list) {
					if (o.getIsLast()) {
						o.setIsLast(false);
						break;
					}
				}
				if (list.size() >= 1) {
					list.get(list.size() - 1).setIsLast(true);
				}
				mAdapter.notifyDataSetChanged();
			}

		}
		return result;
	}

	/**
	 * Binds Order rows to order_item views; its list is the one filled by dealData and counted for
	 * paging.
	 */
	public class OrderAdapter extends BaseAdapter {

		private Context context;
		private List<Order> orderList;

		public OrderAdapter(Context context, List<Order> list) {
			this.orderList = list;
			this.context = context;
		}

		public void setData(List<Order> data) {
			this.orderList = data;
			this.notifyDataSetChanged();
		}

		/**
		 * Appends in place; getOrderList returns this same list, so clearing or changing it
		 * elsewhere changes what the adapter shows.
		 */
		public void addData(List<Order> data) {
			this.orderList.addAll(data);
			this.notifyDataSetChanged();
		}

		public void addNewItem(Order order) {
			orderList.add(order);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every view below is reset on each bind instead of
			// relying on its old state.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_item, null);
			}
			TextView tvStartCity = (TextView) ViewHolder.getView(convertView,
					R.id.tv_order_item_start_city);
			TextView tvTargetCity = (TextView) ViewHolder.getView(convertView,
					R.id.tv_order_item_target_city);
			TextView tvId = (TextView) ViewHolder.getView(convertView,
					R.id.tv_order_item_id);
			TextView tvAmountOfMoney = (TextView) ViewHolder.getView(
					convertView, R.id.tv_order_item_amount);
			TextView tvOrderStatus = (TextView) ViewHolder.getView(convertView,
					R.id.tv_order_item_status);
			TextView tvStartTime = (TextView) ViewHolder.getView(convertView,
					R.id.tv_order_item_start_time);
			TextView tvEndTime = (TextView) ViewHolder.getView(convertView,
					R.id.tv_order_item_end_time);
			ImageView ivOrderState = (ImageView) ViewHolder.getView(
					convertView, R.id.iv_order_item_state);
			TextView tv_interval = (TextView) ViewHolder.getView(convertView,
					R.id.tv_interval);

			final Order order = orderList.get(position);
			if (order.getIsLast()) {
				tv_interval.setVisibility(View.VISIBLE);
			} else {
				tv_interval.setVisibility(View.GONE);
			}
			tvStartCity.setText(order.getStartCity());
			tvTargetCity.setText(order.getTargetCity());
			// Statuses 1, 2 and any unknown code show "未完成" as text. Codes 3 and 6 swap the text
			// for a stamp image, and the rest show their own label.
			switch (order.getStatus()) {

			case 1:
			case 2:
			default:
				tvOrderStatus.setText("未完成");
				tvOrderStatus.setVisibility(View.VISIBLE);
				ivOrderState.setVisibility(View.INVISIBLE);
				break;
			case 3:// 已完成
				tvOrderStatus.setText("已完成");
				tvOrderStatus.setVisibility(View.INVISIBLE);
				ivOrderState.setImageResource(R.drawable.finish_order);
				ivOrderState.setVisibility(View.VISIBLE);
				break;
			case 4:// 对方申请退单
				tvOrderStatus.setText("对方退单");
				tvOrderStatus.setVisibility(View.VISIBLE);
				ivOrderState.setVisibility(View.INVISIBLE);
				break;
			case 5:
				tvOrderStatus.setText("申请退单");
				tvOrderStatus.setVisibility(View.VISIBLE);
				ivOrderState.setVisibility(View.INVISIBLE);
				break;
			case 6:// 已退单
				tvOrderStatus.setText("已退单");
				tvOrderStatus.setVisibility(View.GONE);
				ivOrderState.setImageResource(R.drawable.stop_order);
				ivOrderState.setVisibility(View.VISIBLE);
				break;
			case 7:// 申请完成
				tvOrderStatus.setText("申请完成");
				tvOrderStatus.setVisibility(View.VISIBLE);
				ivOrderState.setVisibility(View.INVISIBLE);
				break;
			}
			tvId.setText("运单号:" + order.getOrderNo());
			
			tvAmountOfMoney.setText("" + order.getPrice());

			// Cancelled orders (status 6) show the price in black and all others in orange; both
			// branches set a colour because rows are recycled.
			if (order.getStatus() == 6) {// 已退单 黑色显示
				tvAmountOfMoney.setTextColor(getResources().getColor(
						R.color.black_text));
			} else {
				tvAmountOfMoney.setTextColor(getResources().getColor(
						R.color.orange));
			}

			// A time that fails to parse is logged and skipped. If the begin time fails, the
			// end-time lines are skipped too and that view keeps its recycled state.
			try {
				if (!StringUtils.isNull(order.getBeginTime())) {
					String bTime = DateUtil.fmtYMDHm
						.format(TimeBean.converCalendar(order
								.getBeginTime()).getTime());
					
					tvStartTime.setText(String.format(
							getString(R.string.order_item_start_time_formatter),
							bTime));
				}
				if (!StringUtils.isNull(order.getEndTime())) {
					String eTime = DateUtil.fmtYMDHm
					.format(TimeBean.converCalendar(order
							.getEndTime()).getTime());
					tvEndTime.setText(String.format(
							getString(R.string.order_item_end_time_formatter),
							eTime));
					tvEndTime.setVisibility(View.VISIBLE);
				} else {
					tvEndTime.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new listener is set on each bind so a recycled row opens the order now at its
			// position, passing the order id as "billNo".
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Order order = orderList.get(position);
					Intent intent = new Intent(mContext,
							BiiDetailActivity.class);
					intent.putExtra("billNo", order.getId());
					startActivity(intent);
				}
			});

			return convertView;
		}

		public List<Order> getOrderList() {
			return orderList;
		}

		public void setOrderList(List<Order> orderList) {
			this.orderList = orderList;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyOrderActivity");
		MobclickAgent.onPause(this);
	}
}

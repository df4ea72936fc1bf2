/*
 * Shows the user's grab-order history as a paged list fetched from a server, with a live countdown
 * for bids still running. init first parses any cached response so rows appear at once, then a
 * refresh posts page 1; dealData checks the status, clears the shared row list and hands the
 * decompressed array to initListData. Scrolling to the bottom requests the next page and appends
 * to that same list. A background thread decrements each running bid's leftTime once a second and
 * signals bidHandler to redraw, and a broadcast receiver patches the participant count of the row
 * whose reqId matches.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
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
 * Lists the history, loads further pages when scrolled to the end, and keeps the bid countdowns
 * ticking while the activity lives.
 */
public class GradHistoryActivity extends FinalActivity implements
		XListView.XListViewListener {

	@ViewInject(id = R.id.lay_top)
	private LinearLayout lay_top;
	@ViewInject(id = R.id.listview)
	private XListView listview;

	/**
	 * Footer shown while a next-page request is in flight; hasFoot doubles as the guard that stops
	 * a second page request from starting before the first ends.
	 */
	private View footView;
	private Boolean hasFoot = false;

	private MyAdapter adapter;
	private Activity mContext;
	/**
	 * The cache key names the stored raw response that init replays on start; urlPrex is the one
	 * endpoint both the page-1 refresh and the next-page loads post to.
	 */
	private String cacheKey = "hdc_grad_history_cache.json",
			cacheStr = "", urlPrex = UrlBean.getUrlPrex() + "/GetGradRecord";
	/**
	 * Loop condition of MyRunnable; onDestroy clears it so the countdown thread exits after its
	 * current sleep.
	 */
	private Boolean Bidflag = true;
	/**
	 * Total rows on the server, read from "tCt"; while the adapter holds fewer rows than this,
	 * reaching the bottom loads another page.
	 */
	private int RecordCount;							//抢单历史的总记录数

	/**
	 * The very list object handed to MyAdapter, so dealData, initListData, the receiver and the
	 * countdown thread all mutate what the adapter draws.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gradhistory);
		// Registered with the screen manager here and popped in onDestroy, so each push has a
		// matching pop.
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(GradHistoryActivity.this); 
		mContext = this;
		Topbuilder top = new Topbuilder(this, getResources().getString(
				R.string.str_grad_history));
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());

		// The receiver is registered before any data exists; its handler checks adapter for null,
		// and it is unregistered in onDestroy.
		registeReceiver();
		init();
		// Set before the thread starts, otherwise MyRunnable's while loop would not run even once.
		Bidflag = true;
		new Thread(new MyRunnable()).start();
	}

	/***
	 * 注册接收抢单数变更广播
	 */
	private MyBroadcast receiver;				//广播接收者
	/**
	 * Listens for grab-count change broadcasts and writes the new count into the matching row.
	 */
	private void registeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.ACTION_GRAD_COUNT");
		receiver = new MyBroadcast();
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {

			@Override
			public void onReceiver(Context context, Intent intent) {
				if ("com.beldalin.gps.ACTION_GRAD_COUNT".equals(intent.getAction())) {
					Bundle bundle = intent.getExtras();
					// Acts only when the broadcast carries reqId and the adapter exists; it
					// updates the first row with that reqId and stops, and a gradCount of "-1"
					// leaves the row unchanged.
					if (bundle.containsKey("reqId") && adapter != null) {
						String reqId = bundle.getString("reqId");
						String gradCount = bundle.getString("gradCount");
						List<Map<String, String>> list = adapter.getList();
						for (Map<String, String> map : list) {
							if (reqId.equals(map.get("reqId"))) {
								//如果是-1，不修改
								if(!"-1".equals(gradCount)){
									map.put("gradCount", gradCount);
									adapter.notifyDataSetChanged();
								}
								break;
							}
						}

					}
				}
			}
		});
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * Cached JSON is parsed before the network refresh, so a previous response fills the list
	 * while the new one is loading.
	 */
	private void init() {
		listview.register("GradHistoryActivity");
		listview.setXListViewListener(this);
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);

		adapter = new MyAdapter(mContext, list);
		listview.setAdapter(adapter);
		cacheStr = HdcUtil.readCache(this, cacheKey);
		if (!StringUtils.isNull(cacheStr))
			dealData(cacheStr);
		listview.setRefreshing();
	}

	/**
	 * Idempotent: a second call while the footer is attached does nothing.
	 */
	public void addFoot() {
		if (!hasFoot) {
			listview.addFooterView(footView);
			hasFoot = true;
		}
	}

	/**
	 * Idempotent like addFoot; each path that ends a page load calls it so later scrolls can load
	 * again.
	 */
	public void removeFoot() {
		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onRefresh() {
		initData();
	}

	/**
	 * Always asks for page 1. A successful response is cached raw before parsing so the next
	 * launch can show it at once.
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, initParams(1), new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				HdcUtil.writeCache(mContext, cacheKey, t);
				dealData(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// On failure the refresh indicator is stopped, and the no-data placeholder appears
				// only when no rows are listed.
				super.onFailure(t, strMsg);
				ToastUtils.show(mContext, R.string.server_error);
				listview.onRefreshComplete();
				removeFoot();
				if (adapter == null || adapter.getList().isEmpty())
					noDataShow();
			}
		});
	}

	/**
	 * 数据处理
	 * 
	 * @param t
	 */
	private void dealData(String t) {
		// Status "s" selects the case: "1" carries the total "tCt" and a compressed array "da";
		// "0" means none; "2" opens the invalid dialog; any other value shows message "m". The
		// finally block ends the refresh indicator on every path, parse errors included.
		try {
			JSONObject obj = new JSONObject(t);
			if (obj.has("s") && "1".equals((obj.getString("s")))) {
				// A non-numeric total throws NumberFormatException, which is caught below and only
				// logged.
				RecordCount = Integer.parseInt(obj.getString("tCt"));
				String arrStr = GzipUtil.uncompress(HdcUtil.getJsonVal(obj, "da"));
				((PubParamsApplication) getApplication())
						.setGradCount(RecordCount);
				// An empty history also clears the cache, so the next launch shows no stale rows.
				if (RecordCount == 0 || StringUtils.isNull(arrStr)) {
					HdcUtil.writeCache(mContext, cacheKey, "");
					noDataShow();
					removeFoot();
					return;
				}
				sendBroadcast(new Intent("com.beldalin.gps.NUN_SEND_CAR"));
				// Page 1 replaces everything; appending without the clear would duplicate rows on
				// every refresh.
				list.clear();
				initListData(arrStr);
				// Setting the adapter again is needed because noDataShow may have swapped in a
				// NoDataAdapter.
				listview.setAdapter(adapter);
			} else if ("0".equals(obj.getString("s"))) {
				// 请求接口成功但返回为空
				noDataShow();
				removeFoot();
			} else if("2".equals(obj.getString("s"))){
				//弹出失效提示对话框
				InvaliDailog.show(mContext);
			}else {
				removeFoot();
				ToastUtils.show(mContext, obj.getString("m"));
			}
		} catch (NumberFormatException e) {
			Log.i("msg", e.getMessage());
		} catch (JSONException e) {
			Log.i("msg", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			listview.onRefreshComplete();
		}

	}

	/**
	 * 显示无数据
	 */
	private void noDataShow() {
		// This local list shadows the field; only the placeholder text goes in it, and the adapter
		// field keeps the real rows.
		List<String> list = new ArrayList<String>();
		list.add(getResources().getString(R.string.str_nogradrecord));
		listview.setAdapter(new NoDataAdapter(this, list));
	}

	/**
	 * 初始化参数
	 * 
	 * @return
	 */
	private AjaxParams initParams(int currentPage) {
		// Pages are 1-based and 20 rows long; the page arithmetic in onScrollStateChanged depends
		// on this size of 20.
		AjaxParams params = ReqParams.getParams(this);
		params.put("pg", currentPage + "");
		params.put("sz", String.valueOf(20));
		return params;
	}

	/**
	 * 解析Json串形成List
	 * 
	 * @param str
	 * @return
	 */
	public List<Map<String, String>> initListData(String str) {
		// Maps each JSON element's short server keys to the names getView reads and appends the
		// rows to the shared list, redrawing after each one. It returns that same field list.
		LogUtils.printI(mContext, "抢单记录" + "" + ":" + str);
		try {
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("isCanGrad", HdcUtil.getJsonVal(obj, "isCG"));
				map.put("delerveyTime", HdcUtil.getJsonVal(obj, "uTm"));
				map.put("gradTime", HdcUtil.getJsonVal(obj, "gTm"));
				map.put("goodName", HdcUtil.getJsonVal(obj, "gNa"));
				map.put("reqId", HdcUtil.getJsonVal(obj, "rId"));
				map.put("reqStat", HdcUtil.getJsonVal(obj, "rew"));
				map.put("fromCity", HdcUtil.getJsonVal(obj, "fCtyNew"));
				map.put("toCty", HdcUtil.getJsonVal(obj, "tCtyNew"));
				map.put("weight", HdcUtil.getJsonVal(obj, "wt"));
				map.put("gradCount", HdcUtil.getJsonVal(obj, "gbCt"));
				map.put("vechileNO", HdcUtil.getJsonVal(obj, "vNo"));
				map.put("isMyOrder", HdcUtil.getJsonVal(obj, "imo"));
				map.put("rSta", HdcUtil.getJsonVal(obj, "rSta"));
				map.put("timeDivider", HdcUtil.getJsonVal(obj, "SN"));
				map.put("vichleType", HdcUtil.getJsonVal(obj, "vTp"));
				map.put("vichleLength", HdcUtil.getJsonVal(obj, "vLn"));
				map.put("corpName", HdcUtil.getJsonVal(obj, "cNa"));
				map.put("leftTime", HdcUtil.getJsonVal(obj, "dc")); // 倒计时
				String price = HdcUtil.getJsonVal(obj, "prc");
				if (!StringUtils.isNull(price)) {
					// The price is truncated toward zero through an int cast, so "128.9" is stored
					// as "128"; a missing price leaves the key absent.
					map.put("price", (int) Double.parseDouble(price) + "");
				}
				String gradprice = HdcUtil.getJsonVal(obj, "gprc");
				if (!StringUtils.isNull(gradprice)) {
					map.put("gradprice",
							(int) Double.parseDouble(gradprice) + "");
				}
				list.add(map);
				// From the second row on, the first row gets isTop and the isLast flag moves to
				// the newest row; appending a 21st row clears row 20's flag. A list of one row
				// gets neither flag.
				if (list.size() > 1) {
					list.get(0).put("isTop", "1");
					for (Map<String, String> temp : list) {
						if (temp.containsKey("isLast")
								&& "1".equals(temp.get("isLast")))
							temp.put("isLast", "0");
					}
					list.get(list.size() - 1).put("isLast", "1");
				}

				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// A load fires only when scrolling stops with the last position visible, no footer is
		// attached (no request pending) and fewer rows are held than RecordCount.
		Boolean toBottom = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (listview.getLastVisiblePosition() == (listview.getCount() - 1));
		if (!hasFoot && toBottom && null != adapter
				&& (adapter.getCount() < RecordCount)) {
			addFoot();
			try {
				// The next page is derived from the rows held: 20 rows gives 20 / 20 + 1 = 2 and
				// 40 rows gives page 3.
				int currentPage = Integer.valueOf((adapter.getCount()
						/ 20 + 1));
				FinalHttp fh = new FinalHttp();
				fh.post(urlPrex, initParams(currentPage),
						new AjaxCallBack<String>() {

							@Override
							public void onSuccess(String t) {
								// Rows are appended without clearing; the finally block removes
								// the footer whatever the outcome, which re-enables the next load.
								try {
									JSONObject obj = new JSONObject(t);
									if ("1".equals(obj.getString("s"))) {
										String arrStr = GzipUtil.uncompress(HdcUtil.getJsonVal(obj, "da"));
										if (StringUtils.isNull(arrStr))
											return;
										initListData(arrStr);

										// Once the count reaches the server total, a short toast
										// reports that everything has loaded; a duration of 0 is
										// Toast.LENGTH_SHORT.
										if (adapter.getCount() == RecordCount) {
											Toast.makeText(
													getApplicationContext(),
													"数据全部加载完成", 0).show();

										}
									} else if("2".equals(obj.getString("s"))){
										//弹出失效提示对话框
										InvaliDailog.show(mContext);
									}else {
										Toast.makeText(mContext,
												obj.getString("m"), 0).show();
									}
								} catch (JSONException e) {
									Log.e("msg", e.getMessage());
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									removeFoot();
								}
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								// Removing the footer here lets the next scroll to the bottom
								// retry the same page.
								removeFoot();
								ToastUtils.show(mContext, R.string.server_error);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 适配器类
	 * 
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * The same list reference passed in, not a copy, so changes made by the activity show up
		 * on the next notifyDataSetChanged.
		 */
		private List<Map<String, String>> list;
		private Activity activity;

		public MyAdapter(Activity activity, List<Map<String, String>> list) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard holder pattern: a row is inflated and its views looked up once, then reused
			// through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.gradhistoryitem, null);
				
				holder.tv_fromCity = (TextView) convertView
						.findViewById(R.id.req_tv_from);
				holder.tv_toCity = (TextView) convertView
						.findViewById(R.id.req_tv_to);
				holder.req_img_status = (ImageView) convertView.findViewById(R.id.req_img_status);
				holder.req_tv_goods_info = (TextView) convertView.findViewById(R.id.req_tv_goods_info);
				holder.req_tv_car_info = (TextView) convertView.findViewById(R.id.req_tv_car_info);
				holder.req_tv_corp = (TextView) convertView.findViewById(R.id.req_tv_corp);

				holder.tv_cash = (TextView) convertView
						.findViewById(R.id.req_tv_goodscash);
				holder.tv_weight = (TextView) convertView
						.findViewById(R.id.req_tv_gooston);
				holder.tv_goods = (TextView) convertView
						.findViewById(R.id.req_tv_goodsdes);

				holder.tv_rtime = (TextView) convertView
						.findViewById(R.id.req_receivetime);
				holder.tv_gradTime = (TextView) convertView
						.findViewById(R.id.req_time);
				holder.laygradTime = (LinearLayout) convertView
						.findViewById(R.id.lay_req_time);

				holder.tv_lastitem = (TextView) convertView
						.findViewById(R.id.tv_lastitem);

				holder.view_line = convertView.findViewById(R.id.view_line);
				holder.lay_grad_bot = (LinearLayout) convertView.findViewById(R.id.lay_grad_bot);

				// 竞价相关组件
				holder.timebar = (ImageView) convertView
						.findViewById(R.id.timebar);
				holder.tv_indicater = (TextView) convertView
						.findViewById(R.id.tv_indicater);
				holder.tv_bid = (TextView) convertView.findViewById(R.id.tv_bid);
				holder.lay_time_zoom = (LinearLayout) convertView
						.findViewById(R.id.lay_time_zoom);

				holder.tv_h = (TextView) convertView
						.findViewById(R.id.tv_h);
				holder.tag_h = (TextView) convertView
						.findViewById(R.id.tag_h);
				holder.tv_m = (TextView) convertView
						.findViewById(R.id.tv_m);
				holder.tag_m = (TextView) convertView
						.findViewById(R.id.tag_m);
				holder.tv_s = (TextView) convertView
						.findViewById(R.id.tv_s);
				holder.tag_s = (TextView) convertView
						.findViewById(R.id.tag_s);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows keep the state of whatever they last showed, so these defaults are
			// restored before each bind.
			holder.laygradTime.setVisibility(View.GONE);
			holder.tv_lastitem.setVisibility(View.GONE);
			holder.view_line.setVisibility(View.VISIBLE);
			holder.lay_grad_bot.setVisibility(View.VISIBLE);
			
			final Map<String, String> map = getList().get(position);
			holder.req_tv_corp.setText(map.get("corpName"));
			holder.req_tv_goods_info.setText(map.get("weight") + "吨 " + map.get("goodName"));
			holder.req_tv_car_info.setText(map.get("vichleLength")
					+ " " + map.get("vichleType"));
			holder.tv_fromCity.setText(map.get("fromCity"));
			holder.tv_toCity.setText(map.get("toCty"));
			
			holder.tv_cash.setText("￥" + map.get("gradprice"));
			holder.tv_weight.setText(map.get("weight") + "吨");
			holder.tv_goods.setText(map.get("goodName"));
			if (!StringUtils.isNull(map.get("delerveyTime"))) {
				holder.tv_rtime.setText(HdcUtil.formatGradTime(map
						.get("delerveyTime")));
			}
			// timeDivider "1" marks a row that opens a date group; the header is blue when the
			// formatted grab date equals today's date in the same format.
			if ("1".equals(map.get("timeDivider"))) {
				if (!StringUtils.isNull(map.get("gradTime"))) {
					holder.laygradTime.setVisibility(View.VISIBLE);
					String groupTime = DateFormats.formatDate(map.get("gradTime"),
							DateFormats.dateFormat);
					holder.tv_gradTime.setText(groupTime);
					if (groupTime
							.equals(DateFormats.dateFormat.format(new Date()))) {
						holder.tv_gradTime.setTextColor(getResources()
								.getColor(R.color.blue_bg));
					} else {
						holder.tv_gradTime.setTextColor(getResources()
								.getColor(R.color.item_color));
					}
				} else {
					holder.laygradTime.setVisibility(View.GONE);
				}
			} else {
				holder.laygradTime.setVisibility(View.GONE);
			}
			// Defaults for the status branches below; only the running-bid branch shows the
			// countdown area.
			holder.tv_bid.setVisibility(View.VISIBLE);
			holder.lay_time_zoom.setVisibility(View.GONE);
			// The checks run in order of precedence. isCanGrad "0" comes first, then rSta "3",
			// then reqStat "1" (grabbed, with the countdown), then reqStat "-1". Everything else
			// shows the grabbed image too.
			if ("0".equals(map.get("isCanGrad"))) {
				// 不可抢单
				holder.req_img_status.setVisibility(View.GONE);
				initGradCount(map.get("gradCount"), holder);
			} else if ("3".equals(map.get("rSta"))) {
				holder.req_img_status.setVisibility(View.GONE);
				initGradCount(map.get("gradCount"), holder);	
			} else if ("1".equals(map.get("reqStat"))) {
				holder.req_img_status.setVisibility(View.VISIBLE);
				holder.req_img_status.setImageResource(R.drawable.yiqiang);
				if (!StringUtils.isNull(map.get("leftTime"))) {
					try {
						// A non-numeric leftTime lands in the catch below, which falls back to the
						// participant count.
						Long leftTime = Long.valueOf(map.get("leftTime"));
						if (leftTime > 0) {
							holder.lay_time_zoom.setVisibility(View.VISIBLE);
							// For example, 3725 seconds gives hour 1, minutes (3725 - 3600) / 60 =
							// 2 and seconds 5. A zero hour or minute hides that field; seconds
							// stay shown here since leftTime is positive.
							int hour = (int) (leftTime / 3600);
							int minutes = (int) ((leftTime - hour * 3600) / 60);
							int seconds = (int) (leftTime - hour * 3600 - minutes * 60);
							String str_h = hour == 0 ? "" : hour + "";
							String str_m = minutes <= 0 ? "" : minutes + "";
							String str_s = seconds < 0 ? "" : seconds + "";

							if ("".equals(str_h)) {
								holder.tv_h.setVisibility(View.GONE);
								holder.tag_h.setVisibility(View.GONE);
							} else {
								holder.tv_h.setVisibility(View.VISIBLE);
								holder.tag_h.setVisibility(View.VISIBLE);
								holder.tv_h.setText(str_h);
							}

							if ("".equals(str_m)) {
								holder.tv_m.setVisibility(View.GONE);
								holder.tag_m.setVisibility(View.GONE);
							} else {
								holder.tv_m.setVisibility(View.VISIBLE);
								holder.tag_m.setVisibility(View.VISIBLE);
								holder.tv_m.setText(str_m);
							}

							if ("".equals(str_s)) {
								holder.tv_s.setVisibility(View.GONE);
								holder.tag_s.setVisibility(View.GONE);
							} else {
								holder.tv_s.setVisibility(View.VISIBLE);
								holder.tag_s.setVisibility(View.VISIBLE);
								holder.tv_s.setText(str_s);
							}
							holder.tv_bid.setText("距竞价结束");
						} else {
							holder.tv_bid.setText("竞价已结束");
							holder.lay_time_zoom.setVisibility(View.GONE);
							if(leftTime == 0){
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										listview.setRefreshing();
									}
								});
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						initGradCount(map.get("gradCount"), holder);
					}
					
				} else {
					
					initGradCount(map.get("gradCount"), holder);
				}

			} else if ("-1".equals(map.get("reqStat"))) {
				holder.req_img_status.setVisibility(View.GONE);
				initGradCount(map.get("gradCount"), holder);
			}  else {
				holder.req_img_status.setVisibility(View.VISIBLE);
				holder.req_img_status.setImageResource(R.drawable.yiqiang);
				initGradCount(map.get("gradCount"), holder);
			}

			// The isLast flag set in initListData shows the end-of-list label on the final row
			// only.
			if (map.containsKey("isLast") && "1".equals(map.get("isLast"))) {
				holder.tv_lastitem.setVisibility(View.VISIBLE);
			} else {
				holder.tv_lastitem.setVisibility(View.GONE);
			}

			// The map is captured per bind, so a recycled row opens the detail screen for the
			// reqId it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, GradDetailActivity.class);
					intent.putExtra("reqId", map.get("reqId"));
					startActivity(intent);
				}
			});
			return convertView;
		}

		public List<Map<String, String>> getList() {
			return list;
		}

		public void setList(List<Map<String, String>> list) {
			this.list = list;
		}

	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls.
	 */
	class ViewHolder {
		TextView tv_fromCity, tv_toCity, tv_cash, tv_weight, tv_goods,
				tv_rtime, tv_gradTime, tv_lastitem,tv_indicater, tv_bid, 
				tv_h, tag_h, tv_m, tag_m, tv_s, tag_s,
				req_tv_goods_info,req_tv_car_info, req_tv_corp;
		View view_line;
		LinearLayout laygradTime, lay_time_zoom, lay_grad_bot;
		ImageView timebar, req_img_status;
	}

	/**
	 * An empty count is shown as "0". The span colors only the digits, so "12人参与" is colored over
	 * characters 0 to 2; a count of "0" hides the divider and bottom bar.
	 */
	private void initGradCount(String arg, ViewHolder holder) {
		if (StringUtils.isNull(arg))
			arg = "0";
		SpannableStringBuilder style = new SpannableStringBuilder(arg + "人参与");
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
				R.color.black_text)), 0, arg.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_bid.setText(style);
		if("0".equals(arg)){
			holder.view_line.setVisibility(View.GONE);
			holder.lay_grad_bot.setVisibility(View.GONE);
		} else {
			holder.view_line.setVisibility(View.VISIBLE);
			holder.lay_grad_bot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ends the analytics page opened in onResume; the two are always called as a pair.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GradHistoryActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GradHistoryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Clearing Bidflag stops the countdown loop and unregistering undoes registeReceiver;
		// without it the receiver would outlive the activity.
		super.onDestroy();
		Bidflag = false;
		unregisterReceiver(receiver);
		AppManager.getScreenManager().popActivity(this);
	}

	/**
	 * Every second, for each row whose reqStat is "0" or "1" and that has a leftTime, it lowers
	 * that value by one, so "5" becomes "4". It then sends message 7 to bidHandler; while there
	 * are no rows it only sleeps.
	 */
	class MyRunnable implements Runnable {

		@Override
		public void run() {
			while (Bidflag) {
				try {
					if (null == adapter || adapter.getCount() <= 0) {
						Thread.sleep(1000);
						continue;
					}
					List<Map<String, String>> bidList = adapter.getList();
					for (Map<String, String> map : bidList) {
						// 竞价中
						if (!"0".equals(map.get("reqStat"))
								&& !"1".equals(map.get("reqStat")))
							continue;
						if (!StringUtils.isNull(map.get("leftTime"))) {
							Long leftTime = Long.valueOf(map.get("leftTime"));
							map.put("leftTime",
									String.valueOf((leftTime - 1)));
						}
					}
					// The redraw goes through the handler because notifyDataSetChanged must run on
					// the UI thread, not this worker thread.
					bidHandler.sendEmptyMessage(7);

					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created as a field, on the thread that builds the activity, so its messages run on the UI
	 * thread; only message 7 triggers a redraw.
	 */
	private Handler bidHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null != adapter && msg.what == 7) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 返回操作
		}
		return super.onKeyDown(keyCode, event);
	}
}

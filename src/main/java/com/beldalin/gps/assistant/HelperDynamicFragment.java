/*
 * Shows a paged feed of driver community posts in a pull-to-refresh list, with an auto-scrolling
 * banner of activities in the list header. A refresh posts page 1 to the query endpoint, writes
 * the raw response to a file cache and hands it to dealData, which fills the shared `list` that
 * backs MyAdapter; scrolling to the bottom requests the next page and appends to it. Broadcasts
 * from other screens patch one row's reply or like fields by tId. Likes are applied to the row at
 * once and rolled back by undoPrise if the server rejects them. On destroy, the rows as edited are
 * written back into the cached JSON.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e6.view.AutoScrollViewPager;
import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.Animations.PriseAnim;
import com.beldalin.gps.R;
import com.beldalin.gps.active.LotteryListActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.assistant.active.DynamicActiveFragment;
import com.beldalin.gps.bean.ActiveBean;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.dialog.FaTieDialog;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.drivercommunity.DriverHelpActivity;
import com.beldalin.gps.drivercommunity.DriverHelpService;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.drivercommunity.ImagePagerAdapter;
import com.beldalin.gps.drivercommunity.PublishDynamicActivity;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.DisposeCache;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.view.XListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own XListView listener (pull refresh and scroll-to-bottom paging) and as the click
 * listener for the prize entry and posting buttons.
 */
public class HelperDynamicFragment extends Fragment implements XListView.XListViewListener,
		View.OnClickListener {

	/**
	 * Sent as "tp" in every list request; nothing in this class assigns it, so it stays 0.
	 */
	private int type = 0;
	public MyAdapter adapter;
	/**
	 * Total post count taken from the server's "tCt"; paging continues only while the adapter
	 * holds fewer rows than this.
	 */
	public int RecordCount = 0;

	/**
	 * General preferences; they supply the phone number used to open uspf_telphone, and they hold
	 * the "title|url" share cache.
	 */
	private UserSharedPreferences uspf;
	/**
	 * Preferences keyed by the phone number; its logon bean supplies the driver ID, name, plate
	 * and token used in requests and reply beans.
	 */
	private UserSharedPreferences uspf_telphone;

	/**
	 * True while the loading footer is attached; it also blocks a second page request while one is
	 * in flight.
	 */
	private Boolean hasFoot = false;
	private View footView;
	/**
	 * Length limit passed to HdcUtil.DynamicTitle when building each row's remark text.
	 */
	private final int textNumLimit = 140;
	public XListView listview;
	private onReplyDynamic replyDynamic;
	private Activity mContext;
	private PriseAnim toPrise;
	private MyBroadcast receiver;
	private onInitData doInit;
	private TextView tvPrizeEntry;
	private TextView tv_fatie;
	private TextView tv_dynamic;
	private TextView tv_no_net;

	/**
	 * File name of the cached list response; also used by toSaveCache to locate the file under
	 * getFilesDir.
	 */
	private String cacheKey = "";
	/**
	 * Cached response read in onCreateView; toSaveCache writes back only when it was non-empty.
	 */
	private String cacheStr = "";
	/**
	 * Base share link; each row appends "?id=" and its tId. When empty, rows fall back to a fixed
	 * web address.
	 */
	private String shareUrl = "";
	private String shareTitle = "";
	/**
	 * Last response object parsed by dealData; toSaveCache replaces its "da" with the compressed
	 * current rows before rewriting the file.
	 */
	private JSONObject cacheObj = null;
	/**
	 * Single row list shared with MyAdapter: dealData wraps it in a new adapter and initListData
	 * appends into it, so updates to either one are seen by both.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private AutoScrollViewPager viewPager;
	private FrameLayout frameActive;
	private LinearLayout layGroup;
	/**
	 * Page indicator dots, one per banner page. They are built only when there is more than one
	 * page.
	 */
	private ImageView[] imgViews;
	/**
	 * Maps server JSON keys to row map keys. It is filled once, on the first parsed row, and
	 * handed to DisposeCache.saveCache when the cache is rewritten.
	 */
	private Map<String, String> saveKeys = new HashMap<String, String>();

	private String urlPrex = UrlBean.getUrlPrex() + "/QueryDynamicList";
	private String urlPrise = UrlBean.getUrlPrex() + "/OperationRelated";

	/**
	 * The receiver is registered here and unregistered in onDestroy, so it lives as long as the
	 * fragment. Its handlers use listview and tv_dynamic, which are created in onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.DRIVER_HELP_REFRESH");
		filter.addAction("com.beldalin.gps.ACTIVE_THEME_COUNT");
		filter.addAction("com.beldalin.gps.DRIVER_INTERACTION");
		filter.addAction("com.beldalin.gps.DRIVER_HELP_NEWINTER");
		filter.addAction("com.beldalin.gps.ACTION_THEME_REPLY");
		filter.addAction("com.beldalin.gps.ACTION_THEME_PRISE");
		receiver = new MyBroadcast();
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {

			@Override
			public void onReceiver(Context mContext, Intent intent) {
				if ("com.beldalin.gps.DRIVER_HELP_REFRESH".equals(intent
						.getAction())) {
					listview.setRefreshing();
				} else if ("com.beldalin.gps.ACTIVE_THEME_COUNT"
						.equals(intent.getAction())) {
					initViewPager();
				}
				// This if-chain is separate from the one above, so each action is checked against
				// both chains.
				if ("com.beldalin.gps.DRIVER_HELP_NEWINTER".equals(intent
						.getAction())) {
					String newCount = intent.getStringExtra("newCount");
					initNewCount(newCount);
				} else if ("com.beldalin.gps.DRIVER_INTERACTION"
						.equals(intent.getAction())) {// 查看新互动
					((PubParamsApplication) mContext.getApplicationContext())
							.setNewDyCount(0);
					((PubParamsApplication) mContext.getApplicationContext())
							.setNewInter(0);
					// Clears both counters held by the application and hides the banner, then
					// broadcasts DRIVER_HELP_REFRESH, which this same receiver turns into a list
					// refresh.
					tv_dynamic.setVisibility(View.GONE);
					mContext.sendBroadcast(new Intent(
							"com.beldalin.gps.DRIVER_HELP_REFRESH"));
				} else if ("com.beldalin.gps.ACTION_THEME_REPLY".equals(intent
						.getAction())) {
					// Finds the row with the broadcast tId, overwrites replyCount and rep only
					// with non-empty extras, redraws, and stops at the first match.
					String tId = intent.getStringExtra("tId");
					if (adapter != null && adapter.getCount() > 0) {
						for (Map<String, String> temp : adapter.getList()) {
							if (temp.get("tId").equals(tId)) {
								String replyCount = intent
										.getStringExtra("replyCount");
								if (!StringUtils.isNull(replyCount)) {
									temp.put("replyCount", replyCount);
								}
								String rep = intent.getStringExtra("rep");
								if (!StringUtils.isNull(rep)) {
									temp.put("rep", rep);
								}
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				} else if ("com.beldalin.gps.ACTION_THEME_PRISE".equals(intent
						.getAction())) {
					// Same as the reply case, but patches priseCount and isp, so a like made on
					// the detail screen shows up in the list.
					String tId = intent.getStringExtra("tId");
					if (adapter != null && adapter.getCount() > 0) {
						for (Map<String, String> temp : adapter.getList()) {
							if (temp.get("tId").equals(tId)) {
								String priseCount = intent
										.getStringExtra("priseCount");
								if (!StringUtils.isNull(priseCount)) {
									temp.put("priseCount", priseCount);
								}
								String isp = intent.getStringExtra("isp");
								if (!StringUtils.isNull(isp)) {
									temp.put("isp", isp);
								}
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		});
		mContext.registerReceiver(receiver, filter);
	}

	// 有新消息则显示有新消息的控件
	private void initNewCount(String newCount) {
		// Brings the banner in front of the list so it stays visible.
		tv_dynamic.bringToFront();
		// A null or empty count hides the banner; "3" shows it with the count 3 in the text.
		if (!StringUtils.isNull(newCount)) {
			tv_dynamic.setVisibility(View.VISIBLE);
			tv_dynamic.setText("您有" + newCount + "条新互动，点击查看");
		} else {
			tv_dynamic.setVisibility(View.GONE);
		}
		// The click handler is attached again on every call; it opens InterActionActivity.
		tv_dynamic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, InterActionActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache is written before teardown while the adapter rows are still available;
		// toSaveCache itself checks that a cache and a parsed response exist.
		toSaveCache();
		mContext.unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Set again here because the view can be recreated after onCreate.
		mContext = getActivity();
		uspf = new UserSharedPreferences(mContext);
		// Opens a second preference set keyed by the phone number read from the first.
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		// Inflated once and reused by addFoot/removeFoot for every page load.
		footView = inflater.inflate(R.layout.xlistview_footer, null);
		View view = inflater.inflate(R.layout.helpdynamic, null);
		tv_dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
		listview = (XListView) view.findViewById(R.id.listview);
		listview.register("HelperDynamicFragment");
		listview.setXListViewListener(HelperDynamicFragment.this);
		toPrise = new PriseAnim(mContext);
		tv_no_net = (TextView) view.findViewById(R.id.tv_no_net);
		View headView = mContext.getLayoutInflater().inflate(
				R.layout.dynamic_active_viewpager, null);
		frameActive = (FrameLayout) headView.findViewById(R.id.frame_active);
		viewPager = (AutoScrollViewPager) headView
				.findViewById(R.id.view_pager);
		layGroup = (LinearLayout) headView.findViewById(R.id.lay_group);

		// Passing false makes the banner header non-selectable in the list.
		listview.addHeaderView(headView, null, false);
		// Starts with an empty adapter so the list is bound before data arrives; dealData replaces
		// it with one over the shared list.
		adapter = new MyAdapter(mContext, new ArrayList<Map<String, String>>());
		listview.setAdapter(adapter);

		tvPrizeEntry = (TextView) view.findViewById(R.id.tv_prize_entry);
		tvPrizeEntry.setOnClickListener(this);

		tv_fatie = (TextView) view.findViewById(R.id.tv_fatie);
		tv_fatie.setOnClickListener(this);
		// The cached response is rendered at once, but only when the stored share cache splits
		// into at least a title and a URL; for example "T|U" gives two parts.
		cacheKey = "hdc_dynamic_cache.json";
		cacheStr = HdcUtil.readCache(mContext, cacheKey);
		if (!StringUtils.isNull(cacheStr)) {
			long NewDyCount = ((PubParamsApplication) mContext.getApplication())
					.getNewInter();
			// Re-sends a pending interaction count so the new-interaction banner appears over the
			// cached list.
			if (NewDyCount > 0) {
				mContext.sendBroadcast(new Intent(
						"com.beldalin.gps.DRIVER_HELP_NEWINTER").putExtra(
						"newCount", String.valueOf(NewDyCount)));
			}
			String[] shareCahes = uspf.getShareCache().split("\\|");
			if (shareCahes.length >= 2) {
				shareTitle = shareCahes[0];
				shareUrl = shareCahes[1];
				dealData(cacheStr);
			}
		}
		// A refresh is always started, whether or not cached data was shown.
		listview.setRefreshing();
		initViewPager();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The guard prevents registering twice when the fragment's activity is recreated; the
		// matching unregister is in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * EventBus delivers on the main thread to methods with this name. Only "NET_STATE_CHANGED" is
	 * handled, and it toggles the no-network label.
	 */
	public void onEventMainThread(String event) {
		if ("NET_STATE_CHANGED".equals(event)) {
			if (!NetworkUtils.isNetworkOk()) {
				tv_no_net.setVisibility(View.VISIBLE);
			} else {
				tv_no_net.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Parses the JSON array into row maps with readable keys and appends them to `list`; it never
	 * clears it. It updates the first- and last-row markers, notifies the adapter and returns the
	 * same list instance. On a JSONException, rows parsed before the error stay in the list.
	 */
	private List<Map<String, String>> initListData(String t) {// 初始化数据
		LogUtils.printI(mContext, t);
		try {
			JSONArray arr = new JSONArray(t);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("tId", HdcUtil.getJsonVal(obj, "tId"));
				map.put("type", HdcUtil.getJsonVal(obj, "tp"));
				map.put("title", HdcUtil.getJsonVal(obj, "tit"));
				map.put("readCount", HdcUtil.getJsonVal(obj, "ztcnt"));
				map.put("isShow", HdcUtil.getJsonVal(obj, "isl"));
				map.put("isp", HdcUtil.getJsonVal(obj, "isp"));
				map.put("audsView", HdcUtil.getJsonVal(obj, "audsView"));
				map.put("hasPic", HdcUtil.getJsonVal(obj, "hPic"));
				map.put("spicUrl", HdcUtil.getJsonVal(obj, "url"));
				map.put("mpicUrl", HdcUtil.getJsonVal(obj, "urls"));
				map.put("driverID", HdcUtil.getJsonVal(obj, "drId"));
				map.put("driverName", HdcUtil.getJsonVal(obj, "drNm"));
				map.put("regName", HdcUtil.getJsonVal(obj, "regN"));
				map.put("location", HdcUtil.getJsonVal(obj, "loc"));
				// Only the remark is trimmed; the other values are stored as returned by
				// getJsonVal.
				map.put("remark", HdcUtil.getJsonVal(obj, "rk").trim());
				map.put("pubTime", HdcUtil.getJsonVal(obj, "tm"));
				map.put("priseCount", HdcUtil.getJsonVal(obj, "pCt"));
				map.put("replyCount", HdcUtil.getJsonVal(obj, "rpCt"));
				map.put("rep", HdcUtil.getJsonVal(obj, "rep"));// 回复
				map.put("istop", HdcUtil.getJsonVal(obj, "istop"));
				map.put("isess", HdcUtil.getJsonVal(obj, "isess"));
				map.put("isprz", HdcUtil.getJsonVal(obj, "isprz"));

				// Filled once; each entry maps a server key to the row key it was read into above,
				// for use when the cache is rewritten.
				if (saveKeys.isEmpty()) {
					saveKeys.put("tId", "tId");
					saveKeys.put("tp", "type");
					saveKeys.put("tit", "title");
					saveKeys.put("isl", "isShow");
					saveKeys.put("istop", "istop");
					saveKeys.put("isess", "isess");
					saveKeys.put("isprz", "isprz");
					saveKeys.put("audsView", "audsView");
					saveKeys.put("ztcnt", "readCount");
					saveKeys.put("isp", "isp");
					saveKeys.put("hPic", "hasPic");
					saveKeys.put("url", "spicUrl");
					saveKeys.put("urls", "mpicUrl");
					saveKeys.put("drId", "driverID");
					saveKeys.put("drNm", "driverName");
					saveKeys.put("regN", "regName");
					saveKeys.put("loc", "location");
					saveKeys.put("rk", "remark");
					saveKeys.put("tm", "pubTime");
					saveKeys.put("pCt", "priseCount");
					saveKeys.put("rpCt", "replyCount");
					saveKeys.put("rep", "rep");
				}
				list.add(map);
			}
			// Moves the end marker to the new last row. For example, after page 1 row 19 has
			// isLast=1; once page 2 appends 20 rows, this loop clears row 19 and the line below
			// marks row 39.
			if (list.size() >= 1) {
				for (Map<String, String> temp : list) {
					if (temp.containsKey("isLast")
							&& "1".equals(temp.get("isLast"))) {
						temp.put("isLast", "0");
						break;
					}
				}
				list.get(0).put("IsTop", "1");
				list.get(list.size() - 1).put("isLast", "1");
			}
			// Notifies whichever adapter the field currently holds; in dealData this is the new
			// adapter over this same list.
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one page request. The page size is fixed at 20, which matches the page number
	 * computed in onScrollStateChanged.
	 */
	private AjaxParams initParams(int currentPage) {
		AjaxParams params = ReqParams.getParams(mContext);
		params.put("pg", String.valueOf(currentPage));
		params.put("sz", String.valueOf(20));
		params.put("tp", String.valueOf(type));
		params.put("prv", "0");
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		return params;
	}

	/**
	 * Full reload of page 1. It first notifies the doInit callback, starts DriverHelpService and
	 * resets the application's new-post count.
	 */
	private void initData() {// 初次加载
		if (doInit != null) {
			doInit.doInit();
		}
		mContext.startService(new Intent(mContext, DriverHelpService.class));
		((PubParamsApplication) mContext.getApplication()).setNewDyCount(0);
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, initParams(1), new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The raw response is cached before parsing, so the file holds the same format
				// that dealData reads back on the next start.
				HdcUtil.writeCache(mContext, cacheKey, t);// 缓存
				dealData(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// With no activity the failure is ignored. Otherwise the refresh and footer are
				// ended, and the empty message is shown only if no rows are on screen.
				if (mContext != null) {
					ToastUtils.show(mContext, R.string.server_error);
					listview.onRefreshComplete();
					removeFoot();
					if (adapter == null || adapter.getList().isEmpty()) {
						noDataShow();
					}
				}
			}

		});
	}

	/**
	 * Reads the response status "s": "1" carries data, "0" means no data, "2" shows InvaliDailog,
	 * and any other status shows the server message "m". It is used both for fresh responses and
	 * for the cached one.
	 */
	private void dealData(String t) {
		try {
			JSONObject obj = new JSONObject(t);
			// Kept even when the status is not "1", so toSaveCache writes into the last response
			// seen.
			cacheObj = obj;
			if (obj.has("s") && "1".equals(obj.getString("s"))) {
				// A non-numeric "tCt" throws NumberFormatException, which is caught below, and the
				// list is left unchanged.
				RecordCount = Integer.parseInt(obj.getString("tCt"));
				// "da" holds a gzip-compressed JSON array string that GzipUtil.uncompress turns
				// back into text.
				String arrStr = GzipUtil.uncompress(HdcUtil.getJsonVal(obj,
						"da"));
				String share = HdcUtil.getJsonVal(obj, "share");
				if (!StringUtils.isNull(share)) {
					JSONObject shareObj = new JSONObject(share);
					shareUrl = HdcUtil.getJsonVal(shareObj, "ActionUrl");
					shareTitle = HdcUtil.getJsonVal(shareObj, "Title");
					// Persisted as "title|url", the format that onCreateView splits when it loads
					// the cache.
					uspf.setShareCache(shareTitle + "|" + shareUrl);
				}
				// A total of zero or an empty array both show the empty message instead of rows.
				if (RecordCount == 0 || StringUtils.isNull(arrStr)) {
					noDataShow();
					removeFoot();
				} else {
					// The new adapter is built over the same list before it is cleared, so page 1
					// replaces all earlier rows instead of appending to them.
					adapter = new MyAdapter(mContext, list);
					list.clear();
					initListData(arrStr);
					// Setting the adapter again also replaces a NoDataAdapter that an earlier
					// empty result may have installed.
					listview.setAdapter(adapter);
				}
			} else if ("0".equals(obj.getString("s"))) {
				noDataShow();
				removeFoot();
			} else if ("2".equals(obj.getString("s"))) {
				removeFoot();
				InvaliDailog.show(mContext);
			} else {
				removeFoot();
				Toast.makeText(mContext, obj.getString("m"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (NumberFormatException e) {
			Log.i("msg", e.getMessage());
		} catch (JSONException e) {
			Log.i("msg", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			removeFoot();
		} finally {
			// The refresh indicator is ended on every path, including exceptions.
			listview.onRefreshComplete();
		}
	}

	/**
	 * Swaps in a NoDataAdapter with one message. The adapter field still points at MyAdapter, so
	 * later count checks read MyAdapter, not this placeholder list.
	 */
	private void noDataShow() {// 显示无数据
		listview.onRefreshComplete();
		List<String> list = new ArrayList<String>();
		list.add("参与司机邦，看看卡友的生活，分享自己货运生活，还有意想不到的好礼哦。");
		listview.setAdapter(new NoDataAdapter(mContext, list));
	}

	/**
	 * Idempotent: calling it while the footer is attached does nothing.
	 */
	private void addFoot() {
		if (!hasFoot) {
			listview.addFooterView(footView);
			hasFoot = true;
		}
	}

	/**
	 * Idempotent; clearing hasFoot also re-enables scroll paging.
	 */
	private void removeFoot() {
		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		Boolean toBottom = false;
		// State 0 is the idle scroll state. The list count includes the header and any footer, so
		// this checks that the very last item is visible.
		if (scrollState == 0) {
			if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
				toBottom = true;
			}
		}
		// Loads the next page only when no page load is pending, the list is at the bottom, and
		// fewer rows are held than the server total.
		if (!hasFoot && toBottom && mContext != null && adapter != null
				&& adapter.getCount() < RecordCount) {
			addFoot();
			try {
				mContext.startService(new Intent(mContext,
						DriverHelpService.class));
				// The next page follows from the rows already held; for example, 40 rows gives
				// 40/20+1 = 3.
				int currentPage = adapter.getCount() / 20 + 1;
				FinalHttp fh = new FinalHttp();
				fh.post(urlPrex, initParams(currentPage),
						new AjaxCallBack<String>() {

							@Override
							public void onSuccess(String t) {
								try {
									JSONObject obj = new JSONObject(t);
									// On success the new rows are appended, with no clearing.
									// Reaching exactly RecordCount shows the "all loaded" toast.
									if ("1".equals(obj.getString("s"))) {
										String arrStr = GzipUtil
												.uncompress(HdcUtil.getJsonVal(
														obj, "da"));
										if (StringUtils.isNull(arrStr))
											return;
										initListData(arrStr);
										if (adapter.getCount() == RecordCount) {
											Toast.makeText(mContext, "数据全部加载完成",
													Toast.LENGTH_SHORT).show();
										}
									} else if ("2".equals(obj.getString("s"))) {
										InvaliDailog.show(mContext);
									} else {
										Toast.makeText(mContext,
												obj.getString("m"),
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e1) {
									Log.e("msg", e1.getMessage());
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									// The footer is removed on every success path, which lets
									// paging resume.
									removeFoot();
								}
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								removeFoot();
								ToastUtils.show(mContext,
										R.string.server_error);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public onReplyDynamic getReplyDynamic() {
		return replyDynamic;
	}

	public void setDoInit(onInitData doInit) {
		this.doInit = doInit;
	}

	public void setReplyDynamic(onReplyDynamic replyDynamic) {
		this.replyDynamic = replyDynamic;
	}

	/**
	 * Sends a like (tp "1") for one post. The row was already updated locally by the like click.
	 * The view stays disabled on success; any rejection or failure re-enables it and undoes the
	 * local change through undoPrise.
	 */
	private void priseDynamic(final String tId, final View view) {
		AjaxParams params = ReqParams.getParams(mContext);
		params.put("tId", tId);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		params.put("tp", "1");
		view.setEnabled(false);
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrise, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (mContext != null) {
					try {
						JSONObject obj = new JSONObject(t);
						if ("1".equals(obj.getString("s"))) {
							// The server's "da" is taken as the like count (0 if absent or not a
							// number) and replaces the local count.
							if (obj.has("da")) {
								for (Map<String, String> temp : adapter
										.getList()) {
									if (temp.containsKey("tId")
											&& tId.equals(temp.get("tId"))) {
										temp.put("priseCount",
												String.valueOf(obj.optInt("da",
														0)));
										temp.put("isp", "1");
										adapter.notifyDataSetChanged();
										break;
									}
								}
							}
						} else if ("2".equals(obj.getString("s"))) {
							view.setEnabled(true);
							undoPrise(tId);
							InvaliDailog.show(mContext);
						} else {
							view.setEnabled(true);
							undoPrise(tId);
							Toast.makeText(mContext, obj.getString("m"),
									Toast.LENGTH_SHORT).show();
						}

					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				view.setEnabled(true);
				undoPrise(tId);
				if (mContext != null) {
					ToastUtils.show(mContext, R.string.server_error);
				}
			}

		});
	}

	/**
	 * Reverts a local like: only when the row is marked isp "1" and has a count does it subtract
	 * one, with a floor of zero ("5" becomes "4", "0" stays "0"). It stops at the first row with
	 * the tId even when nothing changes.
	 */
	private void undoPrise(String tId) {
		if (adapter == null) {
			return;
		}
		for (Map<String, String> temp : adapter.getList()) {
			if (tId.equals(temp.get("tId"))) {
				if (!StringUtils.isNull(temp.get("priseCount"))
						&& "1".equals(temp.get("isp"))) {
					int in = Integer.valueOf(temp.get("priseCount"));
					temp.put("priseCount", String.valueOf(in > 0 ? in - 1 : 0));
					temp.put("isp", "0");
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	private void shareDialog(ShareBean shareBean) {
		QShareDialog.toShare(mContext, shareBean);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to ShareHelper.tencent first, so the QQ share completes before request
		// code 1 is checked.
		if (ShareHelper.tencent != null) {// QQ分享回调
			ShareHelper.tencent.onActivityResult(requestCode, resultCode, data);
		}
		// Request code 1 comes from pubLishDynamic. A successful publish refreshes the list.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {// 刷新
			listview.setRefreshing();
		}
	}

	/**
	 * Runs only when the cache file exists, a response was parsed, an adapter exists and a cache
	 * was read at start. DisposeCache gets the current rows and saveKeys; the string its onSave
	 * returns is gzip-compressed into "da", and the whole response object is rewritten to the
	 * file.
	 */
	private void toSaveCache() {
		File file = new File(mContext.getFilesDir().getAbsolutePath(), cacheKey);
		if (file.exists() && cacheObj != null && adapter != null
				&& !StringUtils.isNull(cacheStr)) {
			DisposeCache saveCache = new DisposeCache(adapter.getList());
			saveCache.setSaveLinstner(new DisposeCache.OnSaveLinstner() {

				@Override
				public void onSave(String ret) {
					try {
						cacheObj.put("da", GzipUtil.compress(ret));
						HdcUtil.writeCache(mContext, cacheKey,
								cacheObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			saveCache.saveCache(saveKeys);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll runs only while the fragment is resumed and is stopped in onPause; the
		// interval is 3000 ms.
		viewPager.startAutoScroll(3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		viewPager.stopAutoScroll();
	}

	/**
	 * Builds the banner from a separate cached file of activities. On a parse error, the entries
	 * read before it are still shown; with no entries the banner frame is hidden.
	 */
	private void initViewPager() {
		List<ActiveBean> activies = new ArrayList<ActiveBean>();
		String cacheStr = HdcUtil.readCache(mContext,
				"hdc_dynamic_active.json");
		if (!StringUtils.isNull(cacheStr)) {
			try {
				JSONArray arrObj = new JSONArray(cacheStr);
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject dataObj = arrObj.getJSONObject(i);
					ActiveBean activeBean = new ActiveBean();
					activeBean.setId(dataObj.optInt("mid", 0));
					activeBean.setTitle(HdcUtil.getJsonVal(dataObj, "tl"));
					activeBean.setContent(HdcUtil.getJsonVal(dataObj, "rk"));
					activeBean.setCount(HdcUtil.getJsonVal(dataObj, "cnt"));
					activeBean.setInSPicUrl(HdcUtil
							.getJsonVal(dataObj, "spic1"));
					activeBean.setInBPicUrl(HdcUtil
							.getJsonVal(dataObj, "bpic1"));
					activeBean.setOutSPicUrl(HdcUtil.getJsonVal(dataObj,
							"spic"));
					activeBean.setOutBPicUrl(HdcUtil.getJsonVal(dataObj, "bpic"));
					activeBean.setWebUrl(HdcUtil.getJsonVal(dataObj, "acul"));
					activies.add(activeBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (activies.size() > 0) {
			frameActive.setVisibility(View.VISIBLE);
			// The banner height is one 5.5th of the screen height; for example, 1920 px gives 349
			// px.
			frameActive.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (HdcUtil
							.getHeightPixels(mContext) / 5.5d)));
			ArrayList<Fragment> fragments = new ArrayList<>();
			for (int i = 0; i < activies.size(); i++) {
				DynamicActiveFragment activeFragment = new DynamicActiveFragment();
				Bundle bundle = new Bundle();
				// Each page fragment receives its ActiveBean as a Parcelable under the key
				// "acitve".
				bundle.putParcelable("acitve", activies.get(i));
				activeFragment.setArguments(bundle);
				fragments.add(activeFragment);
			}
			imgViews = new ImageView[fragments.size()];
			LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layParam.setMargins(5, 5, 5, 5);
			// Dots are built only for two or more pages, with the first one highlighted.
			if (fragments.size() > 1) {
				layGroup.removeAllViews();
				for (int i = 0; i < fragments.size(); i++) {
					ImageView imv = new ImageView(mContext);
					imv.setLayoutParams(layParam);
					imgViews[i] = imv;
					if (i == 0) {
						imv.setImageResource(R.drawable.ad_dot_now);
					} else {
						imv.setImageResource(R.drawable.ad_dot);
					}
					layGroup.addView(imv);
				}
			}
			viewPager.startAutoScroll(3000);
			viewPager.setInterval(3000);
			viewPager.setCycle(true);
			viewPager.setStopScrollWhenTouch(true);
			viewPager.setBorderAnimation(false);
			viewPager.setScrollDurationFactor(3.0);
			viewPager.setAdapter(new ImagePagerAdapter(
					getChildFragmentManager(), fragments));
			viewPager.setSlideBorderMode(0);
			// Highlights the dot for the selected page by setting every dot to the current style,
			// then resetting all others.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					if (imgViews.length > 1) {
						for (int i = 0; i < imgViews.length; i++) {
							imgViews[i]
									.setImageResource(R.drawable.ad_dot_now);
							if (arg0 != i) {
								imgViews[i].setImageResource(R.drawable.ad_dot);
							}
						}
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			frameActive.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds row maps from initListData. It holds the list by reference, so outside edits followed
	 * by notifyDataSetChanged show up directly.
	 */
	public class MyAdapter extends BaseAdapter {

		private List<Map<String, String>> list;
		private Activity activity;

		public MyAdapter(Activity activity, List<Map<String, String>> list) {
			this.activity = activity;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public void clearData() {
			this.list.clear();
			this.notifyDataSetChanged();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the ViewHolder pattern. Because row views are recycled, each visibility, text and
		 * listener is set again on every bind, so nothing carries over from a previous row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.helpdynamicitem, null);
				holder.tv_regIndexes = (TextView) convertView
						.findViewById(R.id.tv_regIndexes);
				holder.tv_drivername = (TextView) convertView
						.findViewById(R.id.tv_drivername);
				holder.tv_regname = (TextView) convertView
						.findViewById(R.id.tv_regname);
				holder.tv_count = (TextView) convertView
						.findViewById(R.id.tv_count);
				holder.haspic = (ImageView) convertView
						.findViewById(R.id.haspic);
				holder.tv_audst = (TextView) convertView
						.findViewById(R.id.tv_audst);
				holder.tv_zhiding = (TextView) convertView
						.findViewById(R.id.tv_zhiding);
				holder.tv_jinghua = (TextView) convertView
						.findViewById(R.id.tv_jinghua);
				holder.tv_jiangli = (TextView) convertView
						.findViewById(R.id.tv_jiangli);
				holder.dynamictype = (ImageView) convertView
						.findViewById(R.id.dynamictype);
				holder.img_loc = (ImageView) convertView
						.findViewById(R.id.img_loc);
				holder.tvLine = (TextView) convertView
						.findViewById(R.id.tv_relply_line);
				holder.tv_locationdes = (TextView) convertView
						.findViewById(R.id.tv_locationdes);
				holder.tv_remark = (TextView) convertView
						.findViewById(R.id.tv_remark);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.lay_prise = (FrameLayout) convertView
						.findViewById(R.id.lay_prise);
				holder.lay_share = (LinearLayout) convertView
						.findViewById(R.id.lay_share);
				holder.lay_reply = (LinearLayout) convertView
						.findViewById(R.id.lay_reply);
				holder.tv_addone = (TextView) convertView
						.findViewById(R.id.tv_addone);
				holder.tv_prise = (TextView) convertView
						.findViewById(R.id.tv_prise);
				holder.tv_share = (TextView) convertView
						.findViewById(R.id.tv_share);
				holder.tv_reply = (TextView) convertView
						.findViewById(R.id.tv_reply);
				holder.layout_reply = (LinearLayout) convertView
						.findViewById(R.id.layout_reply);
				holder.tv_lastitem = (TextView) convertView
						.findViewById(R.id.tv_lastitem);
				holder.tv_bottom = (TextView) convertView
						.findViewById(R.id.tv_bottom);
				holder.gdDynamic = (MyGridView) convertView
						.findViewById(R.id.gd_dynamicpic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvLine.setVisibility(View.GONE);
			final Map<String, String> map = list.get(position);
			holder.tv_drivername.setText(map.get("driverName"));
			String regName = map.get("regName");
			holder.tv_regname.setText(regName);
			if (StringUtils.isNull(regName)) {
				holder.tv_regIndexes.setVisibility(View.GONE);
			} else {
				holder.tv_regIndexes.setVisibility(View.VISIBLE);
				// The index label shows only the first character of the plate name, and is hidden
				// when the name is empty.
				holder.tv_regIndexes.setText(regName.substring(0, 1));
			}

			if ("1".equals(map.get("istop"))) {
				holder.tv_zhiding.setVisibility(View.VISIBLE);
			} else {
				holder.tv_zhiding.setVisibility(View.GONE);
			}
			if ("1".equals(map.get("isess"))) {
				holder.tv_jinghua.setVisibility(View.VISIBLE);
			} else {
				holder.tv_jinghua.setVisibility(View.GONE);
			}

			if ("1".equals(map.get("isprz"))) {
				holder.tv_jiangli.setVisibility(View.VISIBLE);
			} else {
				holder.tv_jiangli.setVisibility(View.GONE);
			}

			holder.tv_remark.setText(HdcUtil.DynamicTitle(mContext,
					map.get("title"), map.get("remark"), textNumLimit));
			holder.tv_share.setText("分享");
			holder.tv_reply.setText("回复" + "  " + map.get("replyCount"));
			holder.gdDynamic.setVisibility(View.GONE);
			// A liked row shows the liked text and disables the button, unless the logon token
			// equals the fixed string compared here; that case always shows the plain like state.
			if (("1".equals(map.get("isp")))
					&& !("XXXXXXXXXXXXXXXX".equals(uspf_telphone
							.getLogonBean().getToken()))) {
				holder.tv_prise.setText("已赞" + map.get("priseCount"));
				holder.lay_prise.setEnabled(false);
			} else {
				holder.tv_prise.setText("赞" + map.get("priseCount"));
				holder.lay_prise.setEnabled(true);
			}
			if ("1".equals(map.get("isShow"))) {
				holder.tv_locationdes.setVisibility(View.VISIBLE);
				if (!StringUtils.isNull(map.get("location"))) {
					holder.img_loc.setVisibility(View.VISIBLE);
					holder.tv_locationdes.setText(map.get("location"));
				} else {
					holder.img_loc.setVisibility(View.GONE);
					holder.tv_locationdes.setText("");
				}
			} else {
				holder.img_loc.setVisibility(View.GONE);
				holder.tv_locationdes.setText(activity.getResources()
						.getString(R.string.str_hideloc));
				holder.tv_locationdes.setVisibility(View.GONE);
			}
			// A read count that is empty or "0" is made INVISIBLE, which keeps its space in the
			// layout.
			if (StringUtils.isNull(map.get("readCount"))
					|| "0".equals(map.get("readCount"))) {
				holder.tv_count.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_count.setText(map.get("readCount") + "人已阅");
				holder.tv_count.setVisibility(View.VISIBLE);
			}
			if (!"".equals(map.get("audsView"))) {
				holder.tv_audst.setText(map.get("audsView"));
				holder.tv_audst.setVisibility(View.GONE);
			} else {
				holder.tv_audst.setVisibility(View.GONE);
			}

			if (map.containsKey("isLast") && "1".equals(map.get("isLast"))) {// 最后一条显示
				holder.tv_lastitem.setVisibility(View.VISIBLE);
			} else {
				holder.tv_lastitem.setVisibility(View.GONE);
			}

			holder.tv_time.setText(HdcUtil.DynamicTime(map.get("pubTime")));

			final ShareBean shareBean = new ShareBean();
			// Per-row share link built from the fragment's shared shareUrl and this row's tId.
			String shUrl = shareUrl + "?id=" + map.get("tId");
			ArrayList<String> imgUrls = new ArrayList<String>();

			if (map.containsKey("spicUrl")
					&& !StringUtils.isNull(map.get("spicUrl"))) {// 有图
				holder.gdDynamic.setVisibility(View.VISIBLE);
				// The comma-separated mpicUrl list gives the full image URLs passed to the grid
				// and share bean; its first entry becomes the share image.
				String[] murls = map.get("mpicUrl").split(",");
				ArrayList<String> spicList = new ArrayList<String>();
				for (int i = 0; i < murls.length; i++) {
					if (i == 0) {
						shareBean.setImgUrl(murls[i]);
					}
					imgUrls.add(murls[i]);
				}

				String[] surls = map.get("spicUrl").split(",");
				for (String url : surls) {
					spicList.add(url);
				}
				// Pads the thumbnail list with empty strings to a multiple of three so the grid's
				// last row is full; 4 thumbnails get 2 blanks (6 total), 5 get 1.
				if (spicList.size() != 0) {
					int num = 0;
					switch (spicList.size() % 3) {
					case 0:
						break;
					case 1:
						num = 2;
						break;
					case 2:
						num = 1;
						break;
					default:
						break;
					}
					for (int i = 0; i < num; i++) {
						spicList.add("");
					}
				}

				MyGridAdapter gridAdapter = new MyGridAdapter(activity,
						spicList, imgUrls);
				// A tap on a blank cell opens the detail screen, the same as tapping the row.
				gridAdapter.setBlankClick(new MyGridAdapter.onBlankClick() {

					@Override
					public void onClick() {
						if (mContext != null) {
							Intent intent = new Intent();
							intent.setClass(activity,
									DynamicDescActivity.class);
							intent.putExtra("tId", map.get("tId"));
							intent.putExtra("type", map.get("type"));
							intent.putExtra("showType", "0");
							mContext.startActivity(intent);
						}
					}
				});
				holder.gdDynamic.setAdapter(gridAdapter);
			} else {
				holder.gdDynamic.setVisibility(View.GONE);
			}
			shareBean.setTitle(shareTitle);
			shareBean.setContent(map.get("remark"));
			// With no share link from the server, a fixed fallback web address is used instead of
			// the per-row link.
			if (StringUtils.isNull(shareUrl)) {
				shareBean.setWebUrl("http://m.sample-app.example/mobile.html");
			} else {
				shareBean.setWebUrl(shUrl);
			}
			shareBean.setUrlList(imgUrls);

			if ("1".equals(map.get("hasPic"))) {
				holder.haspic.setVisibility(View.GONE);
			} else {
				holder.haspic.setVisibility(View.GONE);
			}

			if ("1".equals(map.get("type"))) {
				holder.dynamictype.setVisibility(View.VISIBLE);
				holder.dynamictype.setImageResource(R.drawable.small_help);
			} else if ("2".equals(map.get("type"))) {
				holder.dynamictype.setVisibility(View.VISIBLE);
				holder.dynamictype.setImageResource(R.drawable.small_news);
			} else if ("3".equals(map.get("type"))) {
				holder.dynamictype.setVisibility(View.VISIBLE);
				holder.dynamictype.setImageResource(R.drawable.small_road);
			} else {
				holder.dynamictype.setVisibility(View.INVISIBLE);
			}
			holder.dynamictype.setVisibility(View.GONE);

			// "rep" is a JSON array of replies. The container is emptied before adding, because a
			// recycled row would still hold the previous row's replies.
			if (!StringUtils.isNull(map.get("rep"))) {
				holder.tvLine.setVisibility(View.VISIBLE);
				holder.layout_reply.setVisibility(View.VISIBLE);
				holder.layout_reply.removeAllViews();
				try {
					JSONArray repArr = new JSONArray(map.get("rep"));
					int len = repArr.length();
					if (len == 0) {
						holder.layout_reply.setVisibility(View.GONE);
					} else {
						holder.layout_reply.setVisibility(View.VISIBLE);
					}
					// Only the first two replies are shown in the list.
					if (len > 2) {
						len = 2;
					}
					for (int j = 0; j < len; j++) {
						final JSONObject repObj = repArr.getJSONObject(j);
						final String rkId = HdcUtil.getJsonVal(repObj, "rkId");
						final String fId = HdcUtil.getJsonVal(repObj, "fId"); // 回复人Id
						final String fNm = HdcUtil.getJsonVal(repObj, "fNm"); // 回复人名称
						final String fReg = HdcUtil
								.getJsonVal(repObj, "fReg"); // 回复人车牌号
						final String remark = HdcUtil.getJsonVal(repObj, "fk")
								.trim(); // 回复内容
						final String ttId = HdcUtil.getJsonVal(repObj, "ttId"); // 被回复人ID
						final String tNm = HdcUtil.getJsonVal(repObj, "tNm"); // 被回复人名称
						final String tReg = HdcUtil.getJsonVal(repObj, "tReg"); // 被回复人车牌号

						TextView textView = new TextView(activity);
						textView.setTextSize(13);
						textView.setPadding(10, 3, 10, 3);
						textView.setTextColor(activity.getResources().getColor(
								R.color.person_dsc_tv));
						// The current user's own reply is disabled and drawn on white, so it
						// cannot be answered.
						if (HdcUtil.belongsToCurrentUser(activity, fId)) {
							textView.setEnabled(false);
							textView.setBackgroundColor(activity.getResources()
									.getColor(R.color.white));
						} else {
							textView.setEnabled(true);
							textView.setBackgroundResource(R.drawable.btn_dialog_color);
						}
						// A reply addressed to someone is shown as "from回复to：" followed by its
						// text; otherwise it is "from：" followed by its text. A user's own name is
						// shown as "我".
						if (!StringUtils.isNull(tNm)) {// 回复回复人
							String fromName = fNm + " " + fReg;
							if (HdcUtil.belongsToCurrentUser(activity, fId))
								fromName = "我";
							String toName = tNm + " " + tReg;
							if (HdcUtil.belongsToCurrentUser(activity, ttId))
								toName = "我";

							String text = fromName + "回复" + toName + "：";
							SpannableStringBuilder style = new SpannableStringBuilder(
									text);
							style.setSpan(new ForegroundColorSpan(activity
									.getResources().getColor(R.color.light_blue)),
									0, fromName.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// The two characters of "回复" sit between the names, so toName starts at
							// fromName.length() + 2. For example, with fromName "我" the first span
							// covers 0–1 and the second starts at 3.
							style.setSpan(
									new ForegroundColorSpan(activity
											.getResources().getColor(
													R.color.light_blue)),
									fromName.length() + 2,
									fromName.length() + 2 + toName.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// If emoticon parsing throws, the text is left with only the name
							// prefix.
							try {
								style.append(EmoticonParser.getInstance(activity)
										.parseEmoticons(remark));
							} catch (Exception e) {
							}
							textView.setText(style);
							// Answering a reply builds a ReplyBean with rTp "2" aimed at that
							// reply's author. replyDynamic must have been set through
							// setReplyDynamic before any tap.
							textView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									ReplyBean replyBean = new ReplyBean();
									replyBean.settId(map.get("tId"));
									replyBean.setDytp(map.get("type"));
									replyBean.setId(rkId);
									replyBean.setrTp("2");
									replyBean.setfId(uspf_telphone
											.getLogonBean().getDriverID());
									replyBean.setfNm(uspf_telphone
											.getLogonBean().getDriverName());
									replyBean.setfReg(uspf_telphone
											.getLogonBean().getRegName());
									replyBean.setRepHitPerson(fNm);
									replyBean.setRepId(fId);
									replyBean.setDrId(fId);
									replyDynamic.reply(replyBean);
								}
							});
						} else {
							String fromName = fNm + " " + fReg;
							if (HdcUtil.belongsToCurrentUser(activity, fId))
								fromName = "我";
							fromName = fromName + "：";
							SpannableStringBuilder style = new SpannableStringBuilder(
									fromName);
							style.setSpan(new ForegroundColorSpan(activity
									.getResources().getColor(R.color.light_blue)),
									0, fromName.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							try {
								style.append(EmoticonParser.getInstance(activity)
										.parseEmoticons(remark));
							} catch (Exception e) {
							}
							textView.setText(style);
							textView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ReplyBean replyBean = new ReplyBean();
									replyBean.settId(map.get("tId"));
									replyBean.setDytp(map.get("type"));
									replyBean.setId(rkId);
									replyBean.setrTp("2");
									replyBean.setfId(uspf_telphone
											.getLogonBean().getDriverID());
									replyBean.setfNm(uspf_telphone
											.getLogonBean().getDriverName());
									replyBean.setfReg(uspf_telphone
											.getLogonBean().getRegName());
									replyBean.setRepHitPerson(fNm);
									replyBean.setRepId(fId);
									replyBean.setDrId(fId);
									replyDynamic.reply(replyBean);
								}
							});
						}
						holder.layout_reply.addView(textView);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				holder.tvLine.setVisibility(View.GONE);
				holder.layout_reply.setVisibility(View.GONE);
			}

			// Captured as finals so the click and animation callbacks act on this bind's views.
			final FrameLayout lay_prise = holder.lay_prise;
			final TextView tv_addone = holder.tv_addone;
			// If the token equals the fixed string, a login dialog is shown; liking one's own post
			// shows a toast. Otherwise the button is disabled and the animation plays. When it
			// ends, the count is raised at once (e.g. "7" becomes "8") and then sent to the
			// server.
			holder.lay_prise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean()
							.getToken())) {
						AudstDialog.logonDialog(activity, 1);
					} else {
						if (HdcUtil.belongsToCurrentUser(activity,
								map.get("driverID"))) {
							ToastUtils.show(activity, activity.getResources()
									.getString(R.string.str_priseSelf));
							return;
						}
						lay_prise.setEnabled(false);
						toPrise.initAnimation(tv_addone);
						toPrise.setEndListner(new PriseAnim.AnimEndListner() {
							@Override
							public void onEnd() {
								if (!StringUtils.isNull(map.get("priseCount"))) {
									int in = Integer.valueOf(map
											.get("priseCount"));
									in += 1;
									map.put("priseCount",
											String.valueOf(in));
									map.put("isp", "1");
									adapter.notifyDataSetChanged();
								}
								priseDynamic(map.get("tId"), lay_prise);
							}
						});
						toPrise.statAnim();
					}
				}
			});

			holder.lay_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean()
							.getToken())) {
						AudstDialog.logonDialog(activity, 1);
					} else {
						shareDialog(shareBean);
					}
				}
			});
			final LinearLayout tempLay = holder.lay_reply;
			// Replying to the post itself uses rTp "1", with the post tId as the target ID and the
			// post author as recipient.
			holder.lay_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HdcUtil.loadViewSate(tempLay);
					ReplyBean replyBean = new ReplyBean();
					replyBean.settId(map.get("tId"));
					replyBean.setDytp(map.get("type"));
					replyBean.setId(map.get("tId"));
					replyBean.setrTp("1");
					replyBean.setfId(uspf_telphone.getLogonBean()
							.getDriverID());
					replyBean.setfNm(uspf_telphone.getLogonBean()
							.getDriverName());
					replyBean.setfReg(uspf_telphone.getLogonBean()
							.getRegName());
					replyBean.setRepHitPerson(map.get("driverName"));
					replyBean.setDrId(map.get("driverID"));
					replyDynamic.reply(replyBean);
				}
			});

			// Tapping anywhere else on the row opens the detail screen with the post ID and type.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mContext != null) {
						Intent intent = new Intent();
						intent.setClass(activity, DynamicDescActivity.class);
						intent.putExtra("tId", map.get("tId"));
						intent.putExtra("type", map.get("type"));
						intent.putExtra("showType", "0");
						mContext.startActivity(intent);
					}
				}
			});
			return convertView;
		}

		public void setList(List<Map<String, String>> list) {
			this.list = list;
		}

		public List<Map<String, String>> getList() {
			return list;
		}
	}

	class ViewHolder {
		TextView tv_regIndexes;
		TextView tv_drivername;
		TextView tv_regname;
		TextView tv_count;
		TextView tv_audst;
		TextView tv_zhiding;
		TextView tv_jinghua;
		TextView tv_jiangli;
		TextView tv_locationdes;
		TextView tv_remark;
		TextView tv_time;
		TextView tv_addone;
		TextView tv_share;
		TextView tv_prise;
		TextView tv_reply;
		TextView tv_lastitem;
		TextView tvLine;
		TextView tv_bottom;
		ImageView haspic;
		ImageView dynamictype;
		ImageView img_loc;
		LinearLayout layout_reply;
		LinearLayout lay_share;
		LinearLayout lay_reply;
		FrameLayout lay_prise;
		MyGridView gdDynamic;
	}

	/**
	 * Implemented by the host. Called with a ReplyBean whenever a reply to a post or to a reply is
	 * requested.
	 */
	public interface onReplyDynamic {
		public void reply(ReplyBean replyBean);
	}

	/**
	 * Called at the start of every full reload in initData.
	 */
	public interface onInitData {// 初次加载数据接口
		public void doInit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_prize_entry:
			LotteryListActivity.startActivity(getActivity());
			break;
		// Both floating buttons are hidden while the posting dialog is open and shown again by
		// closeDialog. The three choices publish post types 2, 1 and 3.
		case R.id.tv_fatie:
			final FaTieDialog dialog = new FaTieDialog(mContext);
			dialog.setOnActionListener(new FaTieDialog.OnActionListener() {

				@Override
				public void suiBianShuo() {
					pubLishDynamic(2);
					dialog.close();
				}

				@Override
				public void faQiuZhu() {
					pubLishDynamic(1);
					dialog.close();
				}

				@Override
				public void baoLuKuang() {
					pubLishDynamic(3);
					dialog.close();
				}

				@Override
				public void closeDialog() {
					tvPrizeEntry.setVisibility(View.VISIBLE);
					tv_fatie.setVisibility(View.VISIBLE);
				}
			});
			tvPrizeEntry.setVisibility(View.GONE);
			tv_fatie.setVisibility(View.GONE);
			dialog.show();
			break;
		}
	}

	/**
	 * Opens the publish screen with request code 1 and passes DriverHelpActivity as "retClass".
	 */
	private void pubLishDynamic(int type) {
		Intent intent = new Intent();
		intent.setClass(mContext, PublishDynamicActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("retClass", DriverHelpActivity.class);
		startActivityForResult(intent, 1);
	}
}

/*
 * Shows a paged list of the signed-in driver's own posts and of replies to or from them, fetched
 * from the MyPublishedList endpoint and cached per driver ID. onCreateView first renders any
 * cached response, then starts a pull-to-refresh that reloads page 1 through initData. dealData
 * and the scroll-to-bottom handler both parse gzipped JSON through initListData into the shared
 * row list that MyAdapter draws. Row buttons send like and delete requests to OperationRelated
 * through dealDynamic, open the post detail screen, or pass reply data to the listeners set
 * through setReplyPerson and setReplyMian, which must be set before a reply button is tapped.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.view.XListView;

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
 * Fragment that owns the list, its footer and the network calls; it also receives the XListView
 * refresh and scroll callbacks.
 */
public class RelatedDynamicFragment extends Fragment implements
		XListView.XListViewListener {
	/**
	 * Total number of records reported by the server in "tCt"; the footer stays and paging
	 * continues while the adapter holds fewer rows than this.
	 */
	public int RecordCount = 0;
	public XListView listview;
	public MyAdapter adapter;
	/**
	 * Tracks whether footView is attached, so addFoot and removeFoot never add or remove it twice.
	 */
	private Boolean hasFoot = false;
	/**
	 * Set while a next-page request is in flight, so a second scroll to the bottom does not start
	 * a duplicate request.
	 */
	private boolean loadingMore = false;
	private View footView;
	private int w = 0;
	/**
	 * Sent as "myTp" in every page request; it stays 0 because nothing in this class assigns it.
	 */
	private int myType = 0;

	private String shareUrl = "";
	private String shareTitle = "";
	/**
	 * Cache file name, built from the driver ID in onCreateView, so each signed-in driver reads
	 * and writes their own cached response.
	 */
	private String cachKey = "";
	private String cacheStr = "";
	/**
	 * Rows parsed by initListData. After the first dealData the adapter holds this same list
	 * object, so adapter.clearData also empties it before a refresh appends new rows.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private onInitData doInit;
	private String urlPrex = UrlBean.getUrlPrex() + "/MyPublishedList";
	/**
	 * Character limit passed to StringUtils.formatContent for the name-plus-remark line of each
	 * row.
	 */
	private final int textNumLimit = 45;
	/**
	 * Endpoint used by dealDynamic for both likes (tp=1) and deletes (tp=2).
	 */
	private String urlPrise = UrlBean.getUrlPrex() + "/OperationRelated";
	private Activity context;
	private UserSharedPreferences uspf;
	/**
	 * Preferences opened under the stored phone number; its logon bean supplies the driver ID,
	 * name, region and token used in requests and reply beans.
	 */
	private UserSharedPreferences uspf_telphone;
	private Dialog dialog;
	private onReplyPerson replyPerson;

	private onReplyMian replyMian;

	/**
	 * Builds the list, shows the cached response at once when one exists, then triggers a refresh
	 * so onRefresh reloads page 1 from the server.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		uspf = new UserSharedPreferences(context);
		uspf_telphone = new UserSharedPreferences(context, uspf.getPhoneNum());
		footView = inflater.inflate(R.layout.xlistview_footer, null);
		View view = inflater.inflate(R.layout.relatedynamic, null);
		listview = (XListView) view.findViewById(R.id.listview);
		listview.register("RelatedDynamicFragment");
		listview.setXListViewListener(this);
		// A quarter of the screen width in pixels.
		w = HdcUtil.getWidthPixels(context) / 4;
		// The adapter starts with its own empty list; dealData later swaps in the fragment's list
		// through setList.
		adapter = new MyAdapter(context, new ArrayList<Map<String, String>>());
		listview.setAdapter(adapter);
		// Requires a logged-in bean; the driver ID becomes part of the cache file name.
		cachKey = uspf_telphone.getLogonBean().getDriverID()
				+ "_related_cache.json";
		
		// The cache is read only when the logon token differs from this literal; initData checks
		// the same literal and shows the empty view instead of calling the server.
		if(!"XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())){
		cacheStr = HdcUtil.readCache(context, cachKey);
		if (!StringUtils.isNull(cacheStr)) {
			// The share title and URL are stored together as "title|url"; they are restored only
			// when both parts exist, so rows built from the cache get the same share link as the
			// last live response.
			String[] shareCahes = uspf.getShareCache().split("\\|");
			if (shareCahes.length >= 2) {
				shareTitle = shareCahes[0];
				shareUrl = shareCahes[1];
			}
			dealData(cacheStr);
		}
		}
		// Starts the XListView refresh, which calls onRefresh and so initData, even when cached
		// rows are already shown.
		listview.setRefreshing();
		return view;
	}

	/**
	 * Appends one map per JSON object to the shared list, renaming the short server keys to the
	 * names getView reads, then moves the "isLast" marker to the new last row and flags the first
	 * row. It returns the shared list itself, not a copy; if parsing fails partway, rows parsed so
	 * far stay in the list.
	 */
	private List<Map<String, String>> initListData(String str) {
		try {
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("tId", HdcUtil.getJsonVal(obj, "tId"));
				map.put("type", HdcUtil.getJsonVal(obj, "tp"));
				map.put("title", HdcUtil.getJsonVal(obj, "tit"));// 动态标题
				map.put("myTp", HdcUtil.getJsonVal(obj, "myTp"));// 1自己发布 2回复我
				map.put("hasPic", HdcUtil.getJsonVal(obj, "hPic"));// 是否带图
				map.put("isShow", HdcUtil.getJsonVal(obj, "isl"));// 是否显示地址
				map.put("readCount", HdcUtil.getJsonVal(obj, "ztcnt"));// 阅读次数
				map.put("audsView", HdcUtil.getJsonVal(obj, "audsView"));// 阅读人
				map.put("isp", HdcUtil.getJsonVal(obj, "isp"));// 0未点赞1点赞过
				map.put("driverID", HdcUtil.getJsonVal(obj, "drId"));
				map.put("driverName", HdcUtil.getJsonVal(obj, "drNm"));
				map.put("regName", HdcUtil.getJsonVal(obj, "regN"));
				map.put("location", HdcUtil.getJsonVal(obj, "loc"));
				map.put("spicUrl", HdcUtil.getJsonVal(obj, "newSUrl"));
				map.put("mpicUrl", HdcUtil.getJsonVal(obj, "newYUrl"));
				// Remark and reply text are trimmed so stray whitespace from the server does not
				// show in the row text.
				map.put("remark", HdcUtil.getJsonVal(obj, "rk").trim());
				map.put("pubTime", HdcUtil.getJsonVal(obj, "tm"));
				map.put("priseCount", HdcUtil.getJsonVal(obj, "pCt"));
				map.put("replyCount", HdcUtil.getJsonVal(obj, "rpCt"));
				map.put("rkId", HdcUtil.getJsonVal(obj, "rkId"));
				map.put("fId", HdcUtil.getJsonVal(obj, "fId"));
				map.put("fNm", HdcUtil.getJsonVal(obj, "fNm"));
				map.put("fReg", HdcUtil.getJsonVal(obj, "fReg"));
				map.put("floc", HdcUtil.getJsonVal(obj, "floc"));
				map.put("ftm", HdcUtil.getJsonVal(obj, "ftm"));
				map.put("fk", HdcUtil.getJsonVal(obj, "fk").trim());
				map.put("ttId", HdcUtil.getJsonVal(obj, "ttId"));
				map.put("tNm", HdcUtil.getJsonVal(obj, "tNm"));
				map.put("tReg", HdcUtil.getJsonVal(obj, "tReg"));
				list.add(map);
			}
			// 加载新数据以后去掉上次展示的分割线
			if (list.size() >= 1) {
				// Clears the old "isLast" flag left from the previous page, so after a page loads
				// only the newest last row shows the divider. For example, with 20 rows flagged at
				// index 19, loading 20 more clears index 19 and flags index 39.
				for (Map<String, String> temp : list) {

					if (temp.containsKey("isLast")) {
						if ("1".equals(temp.get("isLast"))) {
							temp.put("isLast", "0");
							break;
						}

					}
				}
				// 设置第一条，置顶
				list.get(0).put("IsTop", "1");
				// 设置最后一条，可以展示标识
				list.get(list.size() - 1).put("isLast", "1");

			}
			// Redraws the list whichever path appended the rows, including the load-more path,
			// which ignores the returned list.
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// On a JSONException the list is returned with whatever rows were added before the
		// failure.
		return list;

	}

	/**
	 * Builds the paging request from the common parameters: page number, a fixed page size of 20,
	 * the list type and the driver ID.
	 */
	private AjaxParams initParams(int currentPage) {
		AjaxParams params = ReqParams.getParams(getActivity());
		params.put("pg", String.valueOf(currentPage));
		// The page size of 20 must match the divisor used in onScrollStateChanged to work out the
		// next page number.
		params.put("sz", String.valueOf(20));//每页数据条数
		params.put("myTp", String.valueOf(myType));
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		return params;
	}

	/**
	 * Reloads page 1. With the literal token it shows the empty view without a request; otherwise
	 * it notifies the doInit listener first, then posts and hands the response to dealData.
	 */
	private void initData() {
		
		if("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())){
			noDataShow();
		}else{
		
		if (doInit != null) {
			doInit.doInit();
		}
		FinalHttp fh = new FinalHttp();
		// The callback checks context, which is set in onCreateView, before touching any views.
		fh.post(urlPrex, initParams(1), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (context != null) {
					LogUtils.printI(context, t);
					// The raw response is cached before parsing, so the next onCreateView replays
					// exactly what the server last sent.
					HdcUtil.writeCache(context, cachKey, t);
					dealData(t);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				if (context != null) {
					ToastUtils.show(context, R.string.server_error);
					listview.onRefreshComplete();
					removeFoot();
					// On failure the empty view appears only when no rows are shown, so a failed
					// refresh keeps the rows already on screen.
					if (adapter == null) {
						noDataShow();
					}
					if (adapter != null && adapter.getList().isEmpty()) {
						noDataShow();
					}

				}
			}

		});
		}
	}

	/**
	 * Handles a page-1 or cached response by status "s": 1 replaces the list, 0 shows the empty
	 * view, 2 shows the invalid-login dialog, and any other value removes the footer and toasts
	 * message "m". Whatever happens, the finally block ends the refresh animation.
	 */
	private void dealData(String t) {

		try {
			JSONObject obj = new JSONObject(t);
			// Status 1 requires the "s" key; for the other branches a missing "s" makes getString
			// throw, which the JSONException catch logs.
			if (obj.has("s") && "1".equals(obj.getString("s"))) {
				// A non-numeric "tCt" throws NumberFormatException, which is only logged, so the
				// list keeps its previous contents.
				RecordCount = Integer.parseInt(obj.getString("tCt"));
				// The "da" field holds the row array as a gzip-compressed string; it is
				// uncompressed before being parsed as JSON.
				String arrStr = GzipUtil.uncompress(HdcUtil.getJsonVal(obj,
						"da"));
				// A share block in the response replaces the share title and URL and stores them
				// as "title|url" for the cache path in onCreateView.
				String share = HdcUtil.getJsonVal(obj, "share");
				if (!StringUtils.isNull(share)) {
					JSONObject shareObj = new JSONObject(share);
					shareUrl = HdcUtil.getJsonVal(shareObj, "ActionUrl");
					shareTitle = HdcUtil.getJsonVal(shareObj, "Title");
					uspf.setShareCache(shareTitle + "|" + shareUrl);
				}
				// A total of zero or an empty array means there is nothing to show, so the
				// empty-data adapter replaces the list.
				if (RecordCount == 0 || StringUtils.isNull(arrStr)) {
					noDataShow();
					removeFoot();
				} else {
					// Clears before appending because initListData adds to the shared list rather
					// than replacing it.
					adapter.clearData();// 先清空，再添加
					// From here on the adapter and the fragment share one list object.
					adapter.setList(initListData(arrStr));
					// The adapter is set again because noDataShow may have swapped in a
					// NoDataAdapter earlier.
					listview.setAdapter(adapter);
					// The footer is shown only while more records remain on the server. For
					// example, 20 rows loaded of tCt=45 adds it; 45 of 45 removes it.
					if (adapter.getCount() < RecordCount) {
						addFoot();
					} else {
						removeFoot();
					}
				}
			} else if ("0".equals(obj.getString("s"))) {
				// Status 0 is treated as an empty result.
				noDataShow();
				removeFoot();
			} else if ("2".equals(obj.getString("s"))) {
				// Status 2 shows the invalid-login dialog; the footer is left as it is.
				InvaliDailog.show(context);
			} else {
				removeFoot();
				Toast.makeText(context, obj.getString("m"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (NumberFormatException e) {
			Log.i("msg", e.getMessage());
		} catch (JSONException e) {
			Log.i("msg", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure, for example in uncompressing, only removes the footer and leaves
			// the current rows in place.
			removeFoot();
		} finally {
			// Runs on every path, so the pull-to-refresh header always stops spinning.
			listview.onRefreshComplete();
		}
	}

	/**
	 * Replaces the list adapter with a placeholder view showing a prompt message and image;
	 * dealData puts MyAdapter back when rows arrive.
	 */
	private void noDataShow() {
		listview.onRefreshComplete();
		listview.setAdapter(new NoDataAdapter(
				context,
				"参与司机邦，看看卡友的生活，分享自己货运生活，还有意想不到的好礼哦。",
				R.drawable.no_fatie));
	}

	private void addFoot() {
		if (!hasFoot) {
			listview.addFooterView(footView);
			hasFoot = true;
		}
	}

	private void removeFoot() {
		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	/**
	 * Pull-to-refresh always reloads from page 1.
	 */
	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onXlistScroll(int firstVisiableItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * Loads the next page when scrolling stops at state 0 with the last position visible, provided
	 * the server reports more records and no page request is already running.
	 */
	@Override
	public void onScrollStateChanged(int paramInt) {
		// getCount includes the footer when it is attached, so the bottom is reached when the
		// footer itself becomes visible.
		Boolean toBottom = (paramInt == 0 && listview
				.getLastVisiblePosition() == (listview.getCount() - 1));// 滑到底部
		if (toBottom && context != null && adapter != null) {
			if (adapter.getCount() < RecordCount && !loadingMore) {
				int currentPage = 0;
				try {
					// The page number comes from the rows already held at 20 per page. For
					// example, 40 rows gives 40/20+1 = 3.
					currentPage = (adapter.getCount() / 20) + 1;
					FinalHttp fh = new FinalHttp();
					// Set before the post so any further scroll events are ignored until a
					// callback clears it.
					loadingMore = true;
					fh.post(urlPrex, initParams(currentPage),
							new AjaxCallBack<String>() {
								@Override
								public void onSuccess(String t) {
									// Cleared first so a later scroll can request again, even if
									// parsing below fails.
									loadingMore = false;
									try {
										JSONObject obj = new JSONObject(t);
										if ("1".equals(obj.getString("s"))) {
											String arrStr = GzipUtil
													.uncompress(HdcUtil
															.getJsonVal(obj,
																	"da"));
											if (!StringUtils.isNull(arrStr)) {
												initListData(arrStr);
												// Once the adapter holds every reported record, the
												// footer is removed and a "all data loaded" toast is
												// shown.
												if (adapter.getCount() == RecordCount) {
													removeFoot();
													Toast.makeText(
															context,
															"数据全部加载完成",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										} else if ("2".equals(obj
												.getString("s"))) {
											removeFoot();
											InvaliDailog.show(context);
										} else {
											removeFoot();
											Toast.makeText(
													context,
													obj.getString("m"),
													Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										Log.e("msg", e.getMessage());
									} catch (IOException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(Throwable t,
										String strMsg) {
									// A failed page request removes the footer, so the user must
									// pull to refresh to page again.
									loadingMore = false;
									removeFoot();
									ToastUtils.show(context,
											R.string.server_error);
								}
							});
				} catch (Exception e) {
					// If building or posting the request throws, the flag is reset so paging is
					// not blocked.
					loadingMore = false;
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Draws the rows from the list it holds. Each row takes one of three layouts depending on
	 * "myTp": 1 for the driver's own post, 2 for a reply to the driver, anything else for another
	 * reply.
	 */
	public class MyAdapter extends BaseAdapter {
		private Activity activity;
		private List<Map<String, String>> list;

		/**
		 * Keeps the list passed in without copying it, so later changes to that list show up after
		 * notifyDataSetChanged.
		 */
		public MyAdapter(Activity activity, List<Map<String, String>> list) {
			this.activity = activity;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		/**
		 * Empties the held list in place; after setList this is the fragment's shared list as
		 * well.
		 */
		public void clearData() {
			list.clear();
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles row views through a ViewHolder, then resets the shared state on every call
		 * before filling in the fields and listeners, so a recycled row never keeps state from the
		 * row it last showed.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.relatedynamicitem, null);
				holder.tv_driverName = (TextView) convertView
						.findViewById(R.id.tv_driverName);
				holder.tv_regName = (TextView) convertView
						.findViewById(R.id.tv_regName);
				holder.tv_count = (TextView) convertView
						.findViewById(R.id.tv_count);
				holder.tv_audst = (TextView) convertView
						.findViewById(R.id.tv_audst);
				holder.tv_extra = (TextView) convertView
						.findViewById(R.id.tv_extra);
				holder.dynamictype = (ImageView) convertView
						.findViewById(R.id.dynamictype);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.img_loc = (ImageView) convertView
						.findViewById(R.id.img_loc);
				holder.tv_locationdes = (TextView) convertView
						.findViewById(R.id.tv_locationdes);
				holder.lay_main_card = (LinearLayout) convertView
						.findViewById(R.id.lay_main_card);
				holder.lay_rep_card = (LinearLayout) convertView
						.findViewById(R.id.lay_rep_card);
				holder.gdDynamic = (MyGridView) convertView
						.findViewById(R.id.gd_dynamicpic);
				holder.tv_card = (TextView) convertView
						.findViewById(R.id.tv_card);
				holder.tv_main_remark = (TextView) convertView
						.findViewById(R.id.tv_main_remark);
				holder.tv_prise = (TextView) convertView
						.findViewById(R.id.tv_prise);
				holder.tv_replymain = (TextView) convertView
						.findViewById(R.id.tv_replymain);
				holder.tv_delete = (TextView) convertView
						.findViewById(R.id.tv_delete);
				holder.tv_share = (TextView) convertView
						.findViewById(R.id.tv_share);
				holder.lay_other = (LinearLayout) convertView
						.findViewById(R.id.lay_other);
				holder.tv_replyperson = (TextView) convertView
						.findViewById(R.id.tv_replyperson);
				holder.lay_me = (LinearLayout) convertView
						.findViewById(R.id.lay_me);
				holder.lastitem = (TextView) convertView
						.findViewById(R.id.lastitem);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// These defaults are reset for each position because a recycled view may still carry
			// settings from another kind of row.
			holder.lay_main_card.setEnabled(false);
			convertView.setEnabled(false);
			holder.tv_count.setVisibility(View.GONE);
			holder.tv_locationdes.setVisibility(View.VISIBLE);
			// The row map is final so that the click listeners created below read the values for
			// this position.
			final Map<String, String> map = list.get(position);
			if ("1".equals(map.get("type"))) {//帮我
				holder.dynamictype.setVisibility(View.VISIBLE);
				holder.dynamictype.setImageResource(R.drawable.small_help);
			} else if ("2".equals(map.get("type"))) {//分享
				holder.dynamictype.setVisibility(View.VISIBLE);
				holder.dynamictype.setImageResource(R.drawable.small_news);
			} else if ("3".equals(map.get("type"))) {//路况
				holder.dynamictype.setVisibility(View.VISIBLE);
				holder.dynamictype.setImageResource(R.drawable.small_road);
			} else {
				holder.dynamictype.setVisibility(View.INVISIBLE);
			}
			holder.dynamictype.setVisibility(View.GONE);
			// A null driver name or region becomes the text "null" in this concatenation.
			String nmRg = map.get("driverName") + " " + map.get("regName");
			String rk = "：" + map.get("remark");
			holder.tv_main_remark.setText(StringUtils.formatContent(nmRg + rk,
					textNumLimit));
			holder.gdDynamic.setVisibility(View.GONE);
			final ShareBean shareBean = new ShareBean();
			ArrayList<String> imgUrls = new ArrayList<String>();
			// The share link appends the post ID to the current shareUrl as a tId query parameter.
			String shUrl = shareUrl + "?tId=" + map.get("tId");
			// The grid appears only when full-size image URLs exist; the first full-size URL
			// becomes the share image, and every full-size URL goes to the grid adapter.
			if (!StringUtils.isNull(map.get("mpicUrl"))) {
				holder.gdDynamic.setVisibility(View.VISIBLE);
				String[] murls = map.get("mpicUrl").split(",");
				for (int i = 0; i < murls.length; i++) {
					if (i == 0) {
						shareBean.setImgUrl(murls[i]);
					}
					imgUrls.add(murls[i]);
				}
				ArrayList<String> spicList = new ArrayList<String>();
				String[] surls = map.get("spicUrl").split(",");
				for (String url : surls) {
					spicList.add(url);
				}
				// Pads the thumbnail list with empty entries up to a multiple of three. For
				// example, 4 thumbnails give 4 % 3 = 1, so 2 blanks are added, making 6; 5 give
				// remainder 2 and 1 blank.
				int len = 0;
				if (spicList.size() != 0) {
					switch (spicList.size() % 3) {
					case 0:
						len = 0;
						break;
					case 1:
						len = 2;
						break;
					case 2:
						len = 1;
						break;
					}
					for (int i = 0; i < len; i++) {
						spicList.add("");
					}
				}
				MyGridAdapter gridAdapter = new MyGridAdapter(activity,
						spicList, imgUrls);
				// Tapping a blank grid cell opens the detail screen, but only for the driver's own
				// posts (myTp 1).
				gridAdapter.setBlankClick(new MyGridAdapter.onBlankClick() {

					@Override
					public void onClick() {

						if (context != null) {
							if ("1".equals(map.get("myTp"))) {
								Intent intent = new Intent();
								intent.setClass(activity,
										DynamicDescActivity.class);
								intent.putExtra("tId", map.get("tId"));
								intent.putExtra("type", map.get("type"));
								intent.putExtra("showType", "0");
								context.startActivity(intent);
							}

						}
					}
				});
				holder.gdDynamic.setAdapter(gridAdapter);
			} else {
				holder.gdDynamic.setVisibility(View.GONE);
			}
			// The share bean is filled for every row; a fixed mobile page is used when no share
			// URL has been received yet.
			shareBean.setTitle(shareTitle);
			shareBean.setContent(map.get("remark"));
			if (StringUtils.isNull(shareUrl)) {
				shareBean.setWebUrl("http://m.freight-app.example/mobile.html");
			} else {
				shareBean.setWebUrl(shUrl);
			}
			shareBean.setUrlList(imgUrls);
			
			// Only the row flagged by initListData as last shows the bottom divider view.
			if(!StringUtils.isNull(map.get("isLast"))&&"1".equals(map.get("isLast"))){
				holder.lastitem.setVisibility(View.VISIBLE);
			}else{
				holder.lastitem.setVisibility(View.GONE);
			}
			holder.tv_driverName.setVisibility(View.VISIBLE);
			holder.tv_regName.setVisibility(View.VISIBLE);
			// Own post: the name shows as "我", the read count appears only when it is non-empty
			// and not "0", and the time and location come from the post fields rather than the
			// reply fields.
			if ("1".equals(map.get("myTp"))) {
			
				holder.tv_driverName.setText("我");
				holder.tv_regName.setText("");
				holder.tv_count.setVisibility(View.VISIBLE);
				if (!StringUtils.isNull(map.get("readCount"))
						&& !("0".equals(map.get("readCount")))) {
					holder.tv_count.setText(map.get("readCount") + "人已阅");
				} else {
					holder.tv_count.setText("");
				}

				if (!"".equals(map.get("audsView"))) {
					holder.tv_audst.setText(map.get("audsView"));
					holder.tv_audst.setVisibility(View.GONE);
				} else {
					holder.tv_audst.setVisibility(View.GONE);
				}
				holder.tv_time.setText(HdcUtil.DynamicTime(map.get("pubTime")));
				// 是否显示地址
				if ("1".equals(map.get("isShow"))) {

					showImg(map.get("location"), holder.img_loc);
					holder.tv_locationdes.setText(map.get("location"));
				} else {
					holder.tv_locationdes.setText(activity.getResources()
							.getString(R.string.str_hideloc));
					holder.tv_locationdes.setVisibility(View.GONE);
				}
				// The card text is built from the post title and remark with a limit of 140.
				holder.tv_card.setText(HdcUtil.DynamicTitle(context,
						map.get("title"), map.get("remark"), 140));
				holder.lay_other.setVisibility(View.GONE);
				holder.lay_me.setVisibility(View.VISIBLE);
				// The like button is disabled once the post is already liked, but the ownership
				// check below then sets the enabled state again, so on another driver's post it is
				// re-enabled even when already liked.
				if ("1".equals(map.get("isp"))) {
					holder.tv_prise.setText("已赞" + map.get("priseCount"));
					holder.tv_prise.setEnabled(false);
				} else {
					holder.tv_prise.setText(map.get("priseCount"));
					holder.tv_prise.setEnabled(true);
				}
				// 判断是不是自己的动态
				if (HdcUtil.belongsToCurrentUser(activity,
						map.get("driverID"))) {
					holder.tv_prise.setEnabled(false);
					holder.tv_replymain.setEnabled(false);
				} else {
					holder.tv_prise.setEnabled(true);
					holder.tv_replymain.setEnabled(true);
				}
				// The reply-count text sits on the button that opens a reply to the post itself.
				holder.tv_replymain.setText(map.get("replyCount"));// 回复数
				convertView.setEnabled(true);
				// For own posts the whole row opens the detail screen; the other layouts attach
				// this listener to the main card instead.
				convertView.setOnClickListener(new OnClickListner(activity,
						convertView, map.get("tId"), map.get("type")));
				// The quoted main card is hidden for own posts because the row itself is the post.
				holder.lay_main_card.setVisibility(View.GONE);
				
			} else if ("2".equals(map.get("myTp"))) {

				// Reply to the driver: the sender's name, region, time and location come from the
				// "f" fields, and the time is formatted to minutes.
				holder.tv_driverName.setText(map.get("fNm"));// 回复人
				holder.tv_regName.setText(map.get("fReg"));
				holder.tv_time.setText(DateFormats.formatDate(map.get("ftm"), DateFormats.dateMinuteFormat));
				holder.tv_locationdes.setText(map.get("floc"));
				showImg(map.get("floc"), holder.img_loc);
				holder.tv_card.setText(map.get("fk"));// 回复内容
				holder.lay_other.setVisibility(View.VISIBLE);
				holder.lay_me.setVisibility(View.GONE);
				// The span runs from index 2 to the end, so only the last character of this
				// three-character label is coloured.
				String temp = "回复我";
				SpannableStringBuilder style = new SpannableStringBuilder(temp);
				// The same colouring applies to the four-character label in the next branch, where
				// the span covers its last two characters.
				style.setSpan(
						new ForegroundColorSpan(activity.getResources()
								.getColor(R.color.blue_bg)), 2, temp.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_extra.setText(style);
				holder.lay_main_card.setVisibility(View.VISIBLE);
				holder.lay_main_card.setEnabled(true);
				holder.lay_main_card.setOnClickListener(new OnClickListner(
						activity, holder.lay_main_card, map.get("tId"), map
								.get("type")));
			} else {

				// Any other reply shows "我" and hides the region when the sender ID belongs to the
				// current user.
				if (HdcUtil
						.belongsToCurrentUser(activity, map.get("fId"))) {
					holder.tv_driverName.setText("我");
					holder.tv_regName.setVisibility(View.GONE);
				} else {
					holder.tv_driverName.setText(map.get("fNm"));
					holder.tv_regName.setVisibility(View.VISIBLE);
					holder.tv_regName.setText(map.get("fReg"));
				}
				holder.tv_time.setText(DateFormats.formatDate(map.get("ftm"), DateFormats.dateMinuteFormat));
				holder.tv_locationdes.setText(map.get("floc"));
				showImg(map.get("floc"), holder.img_loc);
				holder.tv_card.setText(map.get("fk"));
				holder.tv_card.setPadding(0, 0, 0, 0);
				holder.lay_other.setVisibility(View.VISIBLE);
				holder.lay_me.setVisibility(View.GONE);
				String temp = "回复动态";
				SpannableStringBuilder style = new SpannableStringBuilder(temp);
				style.setSpan(
						new ForegroundColorSpan(activity.getResources()
								.getColor(R.color.blue_bg)), 2, temp.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_extra.setText(style);
				holder.lay_main_card.setVisibility(View.VISIBLE);
				holder.lay_main_card.setEnabled(true);
				holder.lay_main_card.setOnClickListener(new OnClickListner(
						activity, holder.lay_main_card, map.get("tId"), map
								.get("type")));
			}
			// The like button is captured so dealDynamic can disable and re-enable this row's
			// button while the request runs.
			final TextView tempTv = holder.tv_prise;
			holder.tv_prise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (HdcUtil.belongsToCurrentUser(activity,
							map.get("driverID"))) {
						ToastUtils.show(
								activity,
								activity.getResources().getString(
										R.string.str_priseSelf));
					} else {
						dealDynamic(map.get("tId"), 1, tempTv);
					}
				}
			});

			// Replying to a reply is disabled when that reply was written by the current user.
			if (HdcUtil
					.belongsToCurrentUser(activity, map.get("fId"))) {
				holder.tv_replyperson.setEnabled(false);
			} else {
				holder.tv_replyperson.setEnabled(true);
			}

			// Builds a reply aimed at the reply's author (rTp 2, id = rkId) with the current
			// driver as sender, and hands it to the replyPerson listener.
			holder.tv_replyperson.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ReplyBean replyBean = new ReplyBean();
					replyBean.settId(map.get("tId"));
					replyBean.setDytp(map.get("type"));
					replyBean.setId(map.get("rkId"));
					replyBean.setrTp("2");
					replyBean.setfId(uspf_telphone.getLogonBean()
							.getDriverID());
					replyBean.setfNm(uspf_telphone.getLogonBean()
							.getDriverName());
					replyBean.setfReg(uspf_telphone.getLogonBean()
							.getRegName());
					replyBean.setRepHitPerson(map.get("fNm"));
					replyBean.setRepId(map.get("fId"));
					replyBean.setDrId(map.get("fId"));
					replyPerson.ReplyPerson(replyBean);
				}
			});
			// Builds a reply to the post itself (rTp 1, id = the post ID), addressed to the post's
			// author, and hands it to the replyMian listener.
			holder.tv_replymain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ReplyBean repBean = new ReplyBean();
					repBean.settId(map.get("tId"));
					repBean.setDytp(map.get("type"));
					repBean.setId(map.get("tId"));
					repBean.setrTp("1");
					repBean.setfId(uspf_telphone.getLogonBean()
							.getDriverID());
					repBean.setfNm(uspf_telphone.getLogonBean()
							.getDriverName());
					repBean.setfReg(uspf_telphone.getLogonBean()
							.getRegName());
					repBean.setRepHitPerson(map.get("fNm"));
					repBean.setDrId(map.get("driverID"));
					replyMian.ReplyMain(repBean);
				}
			});
			// Delete asks for confirmation first; only the confirm button calls dealDynamic with
			// type 2.
			final TextView tempTv2 = holder.tv_delete;
			holder.tv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialogBuilder builder = new AlertDialogBuilder(
							activity, "删除提示", "确定删除这条动态", "确定", "取消");
					builder.setCancleAble(true);
					builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

						@Override
						public void onSubmitClick() {
							dealDynamic(map.get("tId"), 2, tempTv2);
						}
					});
					builder.show();

				}
			});
			// Shares the bean built for this row, whose fields were set earlier in this call.
			holder.tv_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shareDialog(shareBean);
				}
			});
			return convertView;
		}

		/**
		 * Returns the held list itself; dealDynamic updates rows in it directly.
		 */
		public List<Map<String, String>> getList() {
			return list;
		}

		public void setList(List<Map<String, String>> list) {
			this.list = list;
		}

	}

	/**
	 * Caches the child views of a row layout so getView looks them up once per inflated view.
	 */
	class ViewHolder {
		TextView tv_extra;
		TextView tv_count;
		TextView tv_audst;
		ImageView dynamictype;
		LinearLayout lay_main_card;
		LinearLayout lay_rep_card;
		LinearLayout lay_me;
		LinearLayout lay_other;

		MyGridView gdDynamic;

		ImageView img_loc;

		TextView tv_card;
		TextView tv_main_remark;

		TextView tv_driverName;

		TextView tv_regName;
		TextView tv_time;
		TextView tv_locationdes;
		TextView tv_prise;
		TextView tv_replymain;
		TextView tv_replyperson;
		TextView tv_delete;
		TextView tv_share;
		TextView lastitem;
	}

	/**
	 * Opens the post detail screen for one post ID and type, with showType "0".
	 */
	class OnClickListner implements View.OnClickListener {
		private Activity activity;
		private View view;
		private String tId;
		private String type;

		public OnClickListner(Activity activity, View view, String tId,
				String type) {
			this.activity = activity;
			this.view = view;
			this.tId = tId;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			if (context != null) {
				// Passes the clicked view to HdcUtil.loadViewSate before the detail screen opens.
				HdcUtil.loadViewSate(view);
				Intent intent = new Intent();
				intent.setClass(activity, DynamicDescActivity.class);
				intent.putExtra("tId", tId);// 公用参数，动态id
				intent.putExtra("type", type);// 动态类型
				intent.putExtra("showType", "0");
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Hides the location icon when there is no location text and shows it otherwise.
	 */
	private void showImg(String arg, ImageView view) {
		if (StringUtils.isNull(arg)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends a like (type 1) or delete (type 2) for a post. The tapped view is disabled until the
	 * request finishes, and a delete also shows a loading dialog that every outcome dismisses.
	 */
	private void dealDynamic(final String tId, final int type, final View view) {
		// 点赞,删除动态
		AjaxParams params = ReqParams.getParams(getActivity());
		params.put("tId", tId);
		params.put("drId",
				uspf_telphone.getLogonBean().getDriverID());
		params.put("tp", String.valueOf(type));
		// Disabling the view at once stops repeated taps from sending duplicate requests.
		view.setEnabled(false);
		if (type == 2) {
			dialog = DialogUtil.createLoadingDialog(context, "删除中",
					true);
			dialog.show();
		}
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrise, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (context != null) {
					try {
						JSONObject obj = new JSONObject(t);
						if ("1".equals(obj.getString("s"))) {
							// A like response with "da" updates the like count and liked flag of
							// the matching row in place, with no reload; a missing "da" is read as
							// count 0.
							if (obj.has("da") && type == 1) {// 根据动态Id更改LIST
								for (Map<String, String> map : adapter.getList()) {
									if (map.containsKey("tId")) {
										if (tId.equals(map.get("tId"))) {
											map.put("priseCount", String
													.valueOf(obj.optInt("da",
															0)));
											map.put("isp", "1");// 是否赞过已赞
											adapter.notifyDataSetChanged();
											break;
										}
									}
								}
							} else {
								// After a delete, or a like without "da", a refresh broadcast is
								// sent and the list reloads from page 1.
								context.sendBroadcast(new Intent(
										"com.beldalin.gps.DRIVER_HELP_REFRESH"));
								listview.setRefreshing();
								if (type == 2 && dialog != null) {
									dialog.dismiss();
								}
							}
						} else if ("2".equals(obj.getString("s"))) {
							if (type == 2 && dialog != null) {
								dialog.dismiss();
							}
							InvaliDailog.show(context);
						} else {
							if (type == 2 && dialog != null) {
								dialog.dismiss();
							}
							ToastUtils.show(context, obj.getString("m"));
						}

					} catch (Resources.NotFoundException e) {
						if (type == 2 && dialog != null) {
							dialog.dismiss();
						}
						e.printStackTrace();
					} catch (JSONException e) {
						if (type == 2 && dialog != null) {
							dialog.dismiss();
						}
						e.printStackTrace();
					} finally {
						// Re-enables the tapped view after any handled response; getView may then
						// set its enabled state again on the next redraw.
						if (view != null) {
							view.setEnabled(true);
						}
					}
				}

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				if (context != null) {
					// Only deletes created the loading dialog, so only they dismiss it here.
					if (type == 2) {
						dialog.dismiss();
					}
					if (view != null) {
						view.setEnabled(true);
					}
					ToastUtils.show(context, R.string.server_error);
				}

			}
		});
	}

	/**
	 * Hands the share bean to the share dialog with this fragment's activity as context.
	 */
	private void shareDialog(ShareBean shareBean) {
		QShareDialog.toShare(context, shareBean);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Called by initData before each page-1 request that is actually sent.
	 */
	public interface onInitData {
		public void doInit();
	}

	public void setDoInit(onInitData doInit) {
		this.doInit = doInit;
	}

	/**
	 * Receives replies aimed at a reply's author.
	 */
	public interface onReplyPerson {
		void ReplyPerson(ReplyBean replyBean);
	}

	public void setReplyPerson(onReplyPerson replyPerson) {
		this.replyPerson = replyPerson;
	}

	/**
	 * Receives replies aimed at the post itself.
	 */
	public interface onReplyMian {
		void ReplyMain(ReplyBean replyBean);
	}

	public void setReplyMian(onReplyMian replyMian) {
		this.replyMian = replyMian;
	}

	/**
	 * Forwards activity results to the share client held by ShareHelper, so a share started from this
	 * list receives its outcome.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ShareHelper.tencent != null) {
			ShareHelper.tencent.onActivityResult(requestCode, resultCode, data);
		}

	}

}

/*
 * Lists the logged-in driver's interactions, replies and likes, fetched in pages of 20 by posting
 * to MyInteractionList. initData loads page 1 on create and from the MyBroadcast callback. The
 * scroll listener requests later pages. Both paths uncompress the "da" field and pass it to
 * initListData, which appends rows to the list MyAdapter renders. The total from page 1
 * (RecordCount) decides whether the footer is attached. hasFoot keeps footer changes idempotent,
 * and loadingMore blocks overlapping page requests.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.drivercommunity.ViewPagerActivity;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterActionActivity extends FinalActivity {
	private Activity mContext;
	/**
	 * Total row count from "tCt" on page 1. Later pages do not update it, and it is compared with
	 * adapter.getCount() to decide whether more pages exist.
	 */
	private int RecordCount;
	private View footView;
	private ListView listview;
	private Boolean hasFoot = false;
	private boolean loadingMore = false;
	/**
	 * MyAdapter holds this same list object, so rows that initListData appends show up after
	 * notifyDataSetChanged without setList.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private MyAdapter adapter;
	private String urlPrex =UrlBean.getUrlPrex()+"/MyInteractionList";
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	private MyBroadcast receiver;
	@ViewInject(id=R.id.lay_top)
	private LinearLayout lay_top;
	@ViewInject(id=R.id.lay_refresh)
	private LinearLayout lay_refresh;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gradhistory);
		// Pushed onto the AppManager stack here and popped in onDestroy.
		AppManager.getScreenManager().pushActivity(InterActionActivity.this);
		MobclickAgent.updateOnlineConfig(this);
		mContext = this;
		receiver = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {
			@Override
			public void onReceiver(Context context, Intent intent) {
				initData();
			}
		});
		Topbuilder top = new Topbuilder(mContext, "新互动");
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());
		
		listview=(ListView)findViewById(R.id.listview);
		listview.setOnScrollListener(scrollListener);
		// Inflated once and reused by every addFoot and removeFoot call.
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		uspf = new UserSharedPreferences(mContext);
		// A second preferences object, keyed by the phone number from the first. initParams reads
		// the driver ID from it.
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		// Created before any request because both callbacks call getCount on it. It is attached to
		// the listview only once page 1 has rows.
		adapter = new MyAdapter(mContext, list);
		lay_refresh.setVisibility(View.VISIBLE);
		// Reused by the receiver callback as a full reload, always from page 1.
		initData();
	}

	/**
	 * 初始数据
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, initParams(1), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject obj;
				try {
					obj = new JSONObject(t);
					if (obj.has("s")
							&& "1".equals(obj.getString("s"))) {
						// A non-numeric "tCt" throws NumberFormatException, which is caught below.
						RecordCount = Integer.parseInt(obj.getString("tCt"));
						String arrStr = GzipUtil.uncompress(HdcUtil.getJsonVal(obj, "da"));
						// A zero total or an empty payload shows the NoDataAdapter placeholder
						// instead of rows.
						if (RecordCount == 0
								|| StringUtils.isNull(arrStr)) {
							noDataShow();
							removeFoot();
						} else {
							// Clearing first makes a reload replace rows rather than append to
							// them.
							list.clear();
							initListData(arrStr);
							listview.setDivider(new ColorDrawable(Color.parseColor("#e4e4e4")));
							listview.setDividerHeight(1);
							// For example, RecordCount 45 with 20 rows loaded adds the footer,
							// while 12 of 12 removes it.
							if (adapter.getCount() < RecordCount) {
								addFoot();
							} else {
								removeFoot();
							}
							// Adding the footer before setAdapter keeps it working on platform
							// versions that allow addFooterView only before an adapter is set.
							listview.setAdapter(adapter);
						}
					} else if("0".equals(obj.getString("s"))) {
						noDataShow();
						removeFoot();
					}
					else if("2".equals(obj.getString("s"))) {
						// Status "2" shows InvaliDailog and leaves the footer unchanged.
						InvaliDailog.show(mContext);
					}else {
						removeFoot();
						ToastUtils.show(mContext, obj.getString("m"));
					}
				} catch (NumberFormatException e) {
					Log.i("msg", e.getMessage());
				} catch (JSONException e) {
					Log.i("msg", e.getMessage());
				}catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The finally block runs after every branch, including caught parse errors, so
					// the refresh indicator is always hidden and DRIVER_INTERACTION is always
					// sent.
					lay_refresh.setVisibility(View.GONE);
					sendBroadcast(new Intent("com.beldalin.gps.DRIVER_INTERACTION"));
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtils.show(mContext, R.string.server_error);
				lay_refresh.setVisibility(View.GONE);
				removeFoot();
				// The placeholder appears only when no rows are loaded, so a failed reload keeps
				// the earlier rows on screen.
				if (adapter == null || adapter.getList().isEmpty()) {
					noDataShow();
				}
			}
		});
	}
	/**
	 * Maps each JSON object's short keys to the names getView reads and appends it to the shared
	 * list. Once the list has two or more rows, the first row gets isTop "1" and isLast moves to
	 * the newest row. For example, adding a third row sets row 2's isLast to "0" and row 3's to
	 * "1". A JSONException keeps the rows parsed before it. Callers ignore the returned list.
	 */
	public List<Map<String, String>> initListData(String jsonStr) {
		JSONArray arr;
		try {
			arr = new JSONArray(jsonStr);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("driverName", HdcUtil.getJsonVal(obj, "fNm"));
				map.put("regName", HdcUtil.getJsonVal(obj, "fReg"));
				map.put("repTime", HdcUtil.getJsonVal(obj, "ftm"));
				map.put("remark", HdcUtil.getJsonVal(obj, "fk"));
				map.put("cardType",  HdcUtil.getJsonVal(obj, "fcty"));
				map.put("dataType", HdcUtil.getJsonVal(obj, "tp"));
				map.put("tId", HdcUtil.getJsonVal(obj, "mid"));
				map.put("sPicUrl", HdcUtil.getJsonVal(obj, "surl"));
				map.put("bPicUrl", HdcUtil.getJsonVal(obj, "url"));
				list.add(map);
				// A list holding a single row gets neither flag.
				if (list.size() > 1) {
					list.get(0).put("isTop", "1");
					for (Map<String, String> temp : list) {
						if (temp.containsKey("isLast")
								&& "1".equals(temp.get("isLast"))) {
							temp.put("isLast", "0");
						}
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
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fetch the next page only when scrolling has stopped with the last row in view,
			// fewer rows are loaded than RecordCount and no page request is under way.
			Boolean toBottom = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& listview.getLastVisiblePosition() == listview.getCount() - 1;
				if (toBottom) {
					if(adapter != null && adapter.getCount() < RecordCount && !loadingMore) {
						int currentPage;
						try {
							// Pages hold 20 rows, matching "sz" in initParams, so 40 loaded rows
							// request page 40/20+1 = 3.
							currentPage = Integer.valueOf(adapter.getCount()/20 + 1);
							FinalHttp fh = new FinalHttp();
							// Set before posting and cleared in both callbacks and in the catch,
							// so exactly one page request runs at a time.
							loadingMore = true;
							fh.post(urlPrex,
									initParams(currentPage),
									new AjaxCallBack<String>() {
										@Override
										public void onSuccess(String t) {
											loadingMore = false;
											JSONObject obj;
											try {
												obj = new JSONObject(t);
												// Unlike initData, this checks "s" without has(), so
												// a missing key throws JSONException and is logged.
												if ("1".equals(obj.getString("s"))) {
													String arrStr = GzipUtil.uncompress(HdcUtil.getJsonVal(obj, "da"));
													if (!StringUtils.isNull(arrStr)) {
														initListData(arrStr);
														// The footer is removed and the toast shown only
														// when the loaded count equals RecordCount exactly.
														if (adapter.getCount() == RecordCount) {
															removeFoot();
															Toast.makeText(getApplicationContext(), "数据全部加载完成",
																		Toast.LENGTH_SHORT).show();
														}
													}
												}else if("2".equals(obj.getString("s"))) {
													removeFoot();
													InvaliDailog.show(mContext);
												} else {
													removeFoot();
													Toast.makeText(mContext,obj.getString("m"),Toast.LENGTH_SHORT).show();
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
											// The footer is removed on failure, but scrolling to
											// the bottom again retries, because the count check
											// still passes.
											loadingMore = false;
											removeFoot();
											ToastUtils.show(mContext, R.string.server_error);
										}
									});
						} catch (Exception e) {
							loadingMore = false;
							e.printStackTrace();
						}
						
					}
				}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	};
	
	/**
	 * Replaces MyAdapter on the listview with a one-message NoDataAdapter. The next initData that
	 * gets rows sets MyAdapter back.
	 */
	private void noDataShow() {
		List<String> list = new ArrayList<String>();
		list.add("暂无新的互动");
		listview.setAdapter(new NoDataAdapter(this, list));
	}

	/**
	 * One row per map in the shared list. Views are looked up on every getView call and listeners
	 * are reset because rows are reused.
	 */
	class MyAdapter extends BaseAdapter {
		private Activity activity;
		private List<Map<String, String>> list;
		private  LinearLayout.LayoutParams picLayoutParams;
		
		public MyAdapter(Activity context, List<Map<String, String>> list) {
			this.activity = context;
			this.list = list;
			// Thumbnails are squares a quarter of the screen width wide. This one LayoutParams
			// object is shared by all rows, and getView sets its margins each time.
			picLayoutParams = new LinearLayout.LayoutParams(
					HdcUtil.getWidthPixels(mContext)/4,
					HdcUtil.getWidthPixels(mContext)/4);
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.interaction_item, null);
			}
			TextView tv_driver = (TextView) convertView.findViewById(R.id.tv_drivername);
			TextView tv_regname = (TextView) convertView.findViewById(R.id.tv_regname);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			ImageView img_interaction = (ImageView) convertView.findViewById(R.id.img_interaction);
			View lastitem = (View) convertView.findViewById(R.id.lastitem);
			final Map<String, String> map = list.get(position);
			if (map.containsKey("isLast") && "1".equals(map.get("isLast"))) {
				lastitem.setVisibility(View.VISIBLE);
			} else {
				lastitem.setVisibility(View.GONE);
			}
			String driver = map.get("driverName");
			String regName = map.get("regName");
			
			// With no driver name, the row shows the user's own short name from preferences and
			// hides the registration name.
			if(StringUtils.isNull(driver)){
				tv_regname.setVisibility(View.GONE);
				tv_driver.setText(uspf.getShortName());
			}else{
				tv_regname.setVisibility(View.VISIBLE);
				tv_driver.setText(driver);
				tv_regname.setText(regName);
			}
			// dataType "1" is a reply whose remark goes through EmoticonParser. Any other value is
			// shown as a like.
			if ("1".equals(map.get("dataType"))) {
				tv_desc.setText(EmoticonParser.getInstance(activity).parseEmoticons(
						"回复：" + map.get("remark")));
			} else {
				tv_desc.setText("给了您一个赞");
			}
			// The small URL is loaded with 300 and 500 as sizes. Tapping opens ViewPagerActivity
			// with a list holding only the large URL (bPicUrl).
			if(!StringUtils.isNull(map.get("sPicUrl"))){
				img_interaction.setVisibility(View.VISIBLE);
				FinalBitmap fb = FinalBitmap.create(mContext);
				fb.display(img_interaction, map.get("sPicUrl"), 300, 500, true);
				// Inside this block, this local list hides the adapter's list field.
				final ArrayList<String> list = new ArrayList<String>();
				list.add(map.get("bPicUrl"));
				picLayoutParams.setMargins(0, 0, (int)activity.getResources().getDimension(R.dimen.dim_10), 0);
				img_interaction.setLayoutParams(picLayoutParams);
				img_interaction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mContext, ViewPagerActivity.class);
							intent.putExtra("picUrls", list);
							startActivity(intent);
					}
				});
				
			}else{
				// Hidden explicitly, since a reused row may still show a previous row's picture.
				img_interaction.setVisibility(View.GONE);
			}
			tv_time.setText(DateFormats.formatDate(map.get("repTime"),DateFormats.shortDateTimeFormat));

			// Opens DynamicDescActivity with tId, with cardType passed as "type", and with
			// showType "0".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext,
							DynamicDescActivity.class);
					intent.putExtra("tId", map.get("tId"));
					intent.putExtra("type", map.get("cardType"));
					intent.putExtra("showType", "0");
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
	 * 构建请求参数
	 */
	private AjaxParams initParams(int currentPage) {
		AjaxParams params = ReqParams.getParams(InterActionActivity.this);
		params.put("pg", String.valueOf(currentPage));
		params.put("sz", String.valueOf(20));
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		return params;
	}

	/**
	 * 添加foot
	 */
	public void addFoot() {
		if (!hasFoot) {

			listview.addFooterView(footView);
			hasFoot = true;
		}
	}

	/**
	 * 删除foot
	 */
	public void removeFoot() {
		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onPause() {
		// onPause ends the analytics page that onResume starts, so the two calls stay paired.
		super.onPause();
		MobclickAgent.onPageEnd("InterActionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InterActionActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getScreenManager().popActivity(InterActionActivity.this);
	}
}

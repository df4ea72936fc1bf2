/*
 * Shows one theme activity: a header with a banner image, a participant count and the theme text,
 * above a paged list of posts loaded from the server, where each post can be liked, shared or
 * replied to. init reads the ActiveBean from the intent, builds the header, adapter and broadcast
 * receiver, and starts a refresh; the list's onRefresh callback runs initData, and dealData
 * unpacks the first page into the shared list of string maps that MyAdapter draws. Scrolling to
 * the bottom fetches further pages of 20 through initListData, which appends to that same list.
 * Like and reply results are written back into the row maps and broadcast. A DYNAMIC_DETAIL_REP
 * broadcast patches a single row through refreshList.
 */
package com.beldalin.gps.assistant.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e6.view.MyGridView;
import com.beldalin.gps.Animations.PriseAnim;
import com.beldalin.gps.Animations.PriseAnim.AnimEndListner;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.assistant.DynamicDescActivity;
import com.beldalin.gps.assistant.MyGridAdapter;
import com.beldalin.gps.assistant.MyGridAdapter.onBlankClick;
import com.beldalin.gps.assistant.PublishDynamicActivity;
import com.beldalin.gps.assistant.QShareDialog;
import com.beldalin.gps.assistant.ReplyDynamic;
import com.beldalin.gps.assistant.ReplyDynamic.ReplyFail;
import com.beldalin.gps.assistant.ReplyDynamic.ReplySuccess;
import com.beldalin.gps.bean.ActiveBean;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.jpush.MyBroadcast.OnBroadReceiver;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.LoadingDialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.util.XListView;
import com.beldalin.gps.util.XListView.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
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
 * 主题活动
 */
public class DynamicActiveActivity extends FinalActivity implements XListViewListener {

	/**
	 * These views are bound by the afinal ViewInject annotation once setContentView has run, so
	 * they are usable from onCreate onward.
	 */
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	/**
	 * The click attribute names toPubish as the method that handles this button, which is why
	 * toPubish takes a View parameter.
	 */
	@ViewInject(click = "toPubish", id = R.id.btn_comfirm)
	Button btn_comfirm;
	@ViewInject(id = R.id.listview)
	XListView listview;

	private Activity mContext;
	/**
	 * Whether footView is attached to the list; addFoot and removeFoot check it so the footer is
	 * never added or removed twice, and onScrollStateChanged reads it as "a page load is in
	 * progress".
	 */
	private Boolean hasFoot = false;
	private View footView;
	private Button btn_reply;
	private Dialog repDialog;
	private EditText et_reply;
	private PriseAnim toPrise;
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	private String shareUrl = "";
	private String shareTitle = "";
	private TextView tvCount, tvTheme;
	private ImageView imgTheme;
	private LinearLayout layDefault;
	private ActiveBean bean;
	private FrameLayout frameTheme;
	private InputMethodManager imm;
	private MyAdapter adapter;
	private Bitmap bitmap;
	/**
	 * Passed to HdcUtil.DynamicTitle together with each row's title and remark when the row text
	 * is built.
	 */
	private final int textNumLimit = 140;
	/**
	 * Total number of posts, taken from "tCt" in the first-page response; more pages are requested
	 * only while the adapter holds fewer rows than this.
	 */
	private int RecordCount;
	/**
	 * One list endpoint serves both the first page (initData) and later pages
	 * (onScrollStateChanged); only the "pg" parameter differs.
	 */
	private String urlPrex = UrlBean.getUrlPrex()
			+ "/QueryActityDynamicList";
	/**
	 * Endpoint for the like request sent by priseDynamic with tp "1".
	 */
	private String urlPrise = UrlBean.getUrlPrex()
			+ "/OperationRelated";
	private MyBroadcast receiver;
	/**
	 * Theme id copied from the bean; sent in the ACTIVE_THEME_COUNT broadcast and passed as "mId"
	 * to the publish screen.
	 */
	private int id;
	/**
	 * The single list handed to MyAdapter; dealData clears it and initListData appends to it, so
	 * the first page and every later page share this object.
	 */
	private List<Map<String, String>> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamicactive);
		// Pushed onto the ActivityManager stack here and popped in onDestroy.
		ActivityManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		mContext = this;
		btn_comfirm.setText("我要发布");
		// The header is inflated without a parent and added with isSelectable false, so tapping it
		// gives no list item click.
		View headerView = getLayoutInflater().inflate(
				R.layout.dynamic_active_header, null);
		layDefault = (LinearLayout) headerView.findViewById(R.id.lay_default);
		frameTheme = (FrameLayout) headerView.findViewById(R.id.frame_theme);
		imgTheme = (ImageView) headerView.findViewById(R.id.img_theme);
		tvCount = (TextView) headerView.findViewById(R.id.tv_count);
		tvTheme = (TextView) headerView.findViewById(R.id.tv_theme);
		// The header is added before init calls setAdapter, since older Android versions require
		// header views to be added before an adapter is set.
		listview.addHeaderView(headerView, null, false);
		// init uses the header views assigned above, so it must run after them.
		init();
	}

	// 初始化
	private void init() {
		// The extra key "acitve" must match the key used by the caller; the bean must be present,
		// because its id, title, content and picture URL are read right away.
		bean = getIntent().getParcelableExtra("acitve");
		id = bean.getId();
		// The placeholder layout is shown and the image hidden until a banner bitmap is available.
		layDefault.setVisibility(View.VISIBLE);
		imgTheme.setVisibility(View.GONE);
		// Banner images are cached in an "Active" folder under the app cache path; the folder is
		// created on first use so the download below has somewhere to write.
		String dir = FileUtils.getCachePath(mContext) + File.separator
				+ "Active";// 缓存目录
		final File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// The cached file name comes from the picture URL. On a hit the file is decoded at 720x350
		// and shown at once; on a miss it is downloaded into the same folder, so the next visit
		// hits the cache. Without a URL the placeholder stays.
		if (!StringUtils.isNull(bean.getInBPicUrl())) {
			File file = new File(dir,
					FileUtils.getFileName(bean.getInBPicUrl()));
			if (file.exists()) {
				bitmap = ImageUtil.getPathBitMap(file.getAbsolutePath(), 720,
						350);
				imgTheme.setImageBitmap(bitmap);
				imgTheme.setScaleType(ScaleType.FIT_XY);
				layDefault.setVisibility(View.GONE);
				imgTheme.setVisibility(View.VISIBLE);
			} else {
				downLoad(bean.getInBPicUrl(), dir);
			}

		}
		// The header frame is the full screen width and a quarter of the screen height; for
		// example, a 1080x1920 screen gives a 1080x480 frame.
		frameTheme.setLayoutParams(new LinearLayout.LayoutParams(HdcUtil
				.getWidthPixels(mContext), HdcUtil.getHeightPixels(mContext) / 4));
		tvTheme.setText(bean.getContent());
		// The count from the bean is shown only when present; dealData later replaces it with the
		// server's "tCt".
		if (!StringUtils.isNull(bean.getCount())) {
			tvCount.setText(bean.getCount() + "人参与");
		}
		uspf = new UserSharedPreferences(mContext);
		// A second preferences object, keyed by the phone number from the first, supplies the
		// logon bean (token, driver id, name, station) and the location used by requests and
		// replies.
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		Topbuilder top = new Topbuilder(mContext, bean.getTitle());
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());
		toPrise = new PriseAnim(mContext);
		imm = (InputMethodManager) mContext
				.getSystemService(INPUT_METHOD_SERVICE);
		// The footer view is inflated once and reused by addFoot and removeFoot.
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		listview.setXListViewListener(this);
		adapter = new MyAdapter(mContext, list);
		listview.setAdapter(adapter);
		listview.register("DynamicActiveActivity");
		// Starts the first load; the first page reaches the list through onRefresh and initData.
		listview.setRefreshing();
		// The receiver registered here is unregistered in onDestroy.
		registeReceiver();
	}

	/**
	 * Downloads the banner with FinalHttp straight into the cache folder, then decodes it at
	 * 720x350 and swaps the placeholder for the image. There is no failure override, so a failed
	 * download leaves the placeholder showing.
	 */
	private void downLoad(String url, String dir) {
		final String fileName = FileUtils.getFileName(url);
		FinalHttp fh = new FinalHttp();
		fh.download(url, dir + File.separator + fileName,
				new AjaxCallBack<File>() {

					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						bitmap = ImageUtil.getPathBitMap(t.getAbsolutePath(),
								720, 350);
						imgTheme.setImageBitmap(bitmap);
						imgTheme.setScaleType(ScaleType.FIT_XY);
						layDefault.setVisibility(View.GONE);
						imgTheme.setVisibility(View.VISIBLE);
					}

				});
	}

	/**
	 * Listens only for the DYNAMIC_DETAIL_REP action and hands that intent's extras to
	 * refreshList.
	 */
	private void registeReceiver() {
		receiver = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
		receiver.setBroadReceiver(new OnBroadReceiver() {

			@Override
			public void onReceiver(Context context, Intent intent) {
				if ("com.beldalin.gps.DYNAMIC_DETAIL_REP".equals(intent.getAction())) {
					Bundle bundle = intent.getExtras();
					refreshList(bundle);
				}
			}
		});
		registerReceiver(receiver, filter);
	}

	// 刷新点赞、评论 ，重新设置详情的评论内容和点赞数
	private void refreshList(Bundle bundle) {
		// Finds the row whose "tId" matches and patches it. Both counts change only when neither
		// is "-1", the reply JSON changes when it is not empty, "isp" changes when it is not null,
		// and the read count changes when it is not "-1". For example, repCount "5" with prisCount
		// "-1" leaves both counts as they were. A null bundle changes nothing.
		if (bundle != null) {
			String tId = bundle.getString("tId");// 主题id
			String repDesc = bundle.getString("repDesc");// 评论的详细内容
			String isp = bundle.getString("isp");//是否点赞
			String repCount = bundle.getString("repCount");// 评论数
			String prisCount = bundle.getString("prisCount");// 点赞数
			String readCount = bundle.getString("readCount");//阅读数
			// This local list is what the adapter currently reads, which is the field list unless
			// setList has replaced it.
			List<Map<String, String>> list = adapter.getList();
			for (Map<String, String> map : list) {
				if (map.get("tId").equals(tId)) {
					if(!"-1".equals(repCount) && !"-1".equals(prisCount)){
						map.put("replyCount", repCount);
						map.put("priseCount", prisCount);
					}
					if(!"".equals(repDesc)){
						map.put("rep", repDesc);
					}
					if(!StringUtils.isNull(isp)){
						map.put("isp", isp);
					}
					if(!"-1".equals(readCount)){
						map.put("readCount",readCount);
					}
					adapter.notifyDataSetChanged();
					// Stops at the first match, so when tIds repeat only the first such row is
					// updated.
					break;
				}
			}
		}
	}

	// 请求参数集合
	private AjaxParams initParams(int currentPage) {
		// Builds on the common parameters from ReqParams and adds the page number, a page size of
		// 20, the theme id as "mid", fixed "tp" and "prv" values of 0, and the driver id. The size
		// of 20 must stay in step with the divisor in onScrollStateChanged.
		AjaxParams params = ReqParams.getParams(this);
		params.put("pg", String.valueOf(currentPage));
		params.put("sz", String.valueOf(20));
		params.put("mid", String.valueOf(bean.getId()));
		params.put("tp", String.valueOf(0));
		params.put("prv", "0");
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		return params;
	}

	/**
	 * Replaces the list's adapter with a one-line NoDataAdapter message; dealData puts MyAdapter
	 * back after the next non-empty first page.
	 */
	private void noDataShow() {
		List<String> list = new ArrayList<>();
		list.add("参与司机邦，看看卡友的生活，分享自己货运生活，还有意想不到的好礼哦。");
		listview.setAdapter(new NoDataAdapter(this, list));
	}

	// 处理返回数据
	private void dealData(String t) {
		// Handles only the first page. Status "s" = "1" fills the list; "0" shows the empty view;
		// "2" opens InvaliDailog; any other value shows the server message "m". When "s" is
		// missing, the getString calls in the later branches throw, and the JSONException catch
		// handles it.
		JSONObject obj;
		try {
			obj = new JSONObject(t);
			if (obj.has("s") && "1".equals(obj.getString("s"))) {
				// The total count drives both the header text and the pagination limit.
				RecordCount = obj.getInt("tCt");
				// "da" holds compressed text that GzipUtil.uncompress turns into the JSON array
				// parsed by initListData.
				String arrStr = GzipUtil.uncompress(HdcUtil.getJsonVal(obj,
						"da"));
				LogUtils.printI(mContext, "主题活动：" + arrStr);
				// getJSONObject throws when "share" is missing, which jumps to the JSONException
				// catch before the list is touched, so the rows already shown stay.
				JSONObject shareObj = obj.getJSONObject("share");
				shareUrl = HdcUtil.getJsonVal(shareObj, "ActionUrl");
				shareTitle = HdcUtil.getJsonVal(shareObj, "Title");
				// Sends the total and the theme id under the ACTIVE_THEME_COUNT action to any
				// registered receiver.
				Intent intent = new Intent("ACTIVE_THEME_COUNT");
				intent.putExtra("count", RecordCount);
				intent.putExtra("id", id);
				sendBroadcast(intent);
				tvCount.setText(RecordCount + "人参与");
				// A zero total or an empty payload shows the empty view instead of rows; the
				// footer is removed and the finally block still ends the refresh.
				if (RecordCount == 0 || StringUtils.isNull(arrStr)) {
					noDataShow();
					removeFoot();
					return;
				}
				// Clearing first makes a refresh replace the rows instead of appending a second
				// copy of page 1.
				list.clear();
				initListData(arrStr);
				// MyAdapter is set again because an earlier noDataShow may have swapped in the
				// NoDataAdapter.
				listview.setAdapter(adapter);
			} else if ("0".equals(obj.getString("s"))) {
				noDataShow();
				removeFoot();
			} else if ("2".equals(obj.getString("s"))) {
				InvaliDailog.show(mContext);
			} else {
				removeFoot();
				ToastUtils.show(mContext, obj.getString("m"));
				return;
			}
		} catch (NumberFormatException e) {
			Log.i("msg", e.getMessage());
		} catch (JSONException e) {
			Log.i("msg", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any other exception, such as a runtime error while parsing, only removes the footer.
			removeFoot();
		} finally {
			// Runs on every path, including the early returns above, so the refresh indicator
			// always stops.
			listview.onRefreshComplete();
		}

	}

	/**
	 * Turns each element of the JSON array into a map, renaming the short server keys, and appends
	 * it to the shared list. After each append, once the list has more than one row, row 0 gets
	 * isTop "1" and the isLast flag moves to the newest row. For example, three rows end with row
	 * 0 isTop, row 1 isLast "0" and row 2 isLast "1"; a single row gets neither flag. A
	 * JSONException stops parsing but keeps the rows already added.
	 */
	public List<Map<String, String>> initListData(String str) {
		try {
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("tId", HdcUtil.getJsonVal(obj, "tId"));
				map.put("type", HdcUtil.getJsonVal(obj, "tp"));
				map.put("title", HdcUtil.getJsonVal(obj, "tit"));
				map.put("readCount", HdcUtil.getJsonVal(obj, "ztcnt"));
				map.put("audsView", HdcUtil.getJsonVal(obj, "audsView"));
				map.put("isShow", HdcUtil.getJsonVal(obj, "isl"));// 位置是否显示
				map.put("isp", HdcUtil.getJsonVal(obj, "isp"));// 	是否点赞
				map.put("hasPic", HdcUtil.getJsonVal(obj, "hPic"));
				map.put("spicUrl", HdcUtil.getJsonVal(obj, "url"));
				map.put("mpicUrl", HdcUtil.getJsonVal(obj, "urls"));
				map.put("driverID", HdcUtil.getJsonVal(obj, "drId"));// 司机id
				map.put("driverName", HdcUtil.getJsonVal(obj, "drNm"));// 司机姓名
				map.put("regName", HdcUtil.getJsonVal(obj, "regN"));// 司机所在站点
				map.put("location", HdcUtil.getJsonVal(obj, "loc"));// 司机所在位置
				map.put("remark", HdcUtil.getJsonVal(obj, "rk").trim());// 点评的内容
				map.put("pubTime", HdcUtil.getJsonVal(obj, "tm"));// 发布时间
				map.put("priseCount", HdcUtil.getJsonVal(obj, "pCt"));// 点赞数
				map.put("replyCount", HdcUtil.getJsonVal(obj, "rpCt"));// 回复数
				map.put("rep", HdcUtil.getJsonVal(obj, "rep"));

				list.add(map);
				// Any earlier isLast "1" is reset first, so exactly one row carries the flag; this
				// also works across pages, because later pages append to the same list.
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
				// The adapter is notified after every appended row, not once per page.
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 请求活动数据
	private void initData() {
		// Always asks for page 1. Success goes to dealData; failure shows a server-error toast,
		// stops the refresh, removes the footer, and shows the empty view only when no rows are
		// listed yet.
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, initParams(1), new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dealData(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtils.show(mContext, R.string.server_error);
				listview.onRefreshComplete();
				removeFoot();
				// Rows already on screen are kept on failure; the empty view replaces the list
				// only when there is nothing to show.
				if (adapter == null || adapter.getList().isEmpty()) {
					noDataShow();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		initData();
	}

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

	// 滚动监听加载更多
	@Override
	public void onScrollStateChanged(int scrollState) {
		// A scroll state of 0 is the idle state, so a load starts only after scrolling stops with
		// the last position visible; getCount here includes the header and any footer.
		Boolean toBottom = scrollState == 0
				&& listview.getLastVisiblePosition() == listview.getCount() - 1;
		// The hasFoot check keeps a second request from starting while one is pending, and the
		// count check stops loading once all RecordCount rows are present.
		if (!hasFoot && toBottom && adapter != null
				&& adapter.getCount() < RecordCount) {
			addFoot();
			try {
				// The next page number comes from the rows already held: 40 rows give 40/20+1 =
				// page 3, and 45 rows also give page 3.
				int currentPage = (adapter.getCount() / 20) + 1;
				final FinalHttp fh = new FinalHttp();
				fh.post(urlPrex, initParams(currentPage),
						new AjaxCallBack<String>() {

							@Override
							public void onSuccess(String t) {
								try {
									JSONObject obj = new JSONObject(t);
									// On success the decompressed page is appended; an empty
									// payload returns early, and the finally block still removes
									// the footer.
									if ("1".equals(obj.getString("s"))) {
										String arrStr = GzipUtil
												.uncompress(HdcUtil.getJsonVal(
														obj, "da"));
										if (StringUtils.isNull(arrStr)) {
											return;
										}
										initListData(arrStr);
										// When the row count reaches the total, a toast reports
										// that everything is loaded; later scrolls fail the count
										// check above and send no request.
										if (adapter.getCount() == RecordCount) {
											removeFoot();
											ToastUtils.show(mContext, "数据全部加载完成");
										}
									} else if ("2".equals(obj.getString("s"))) {
										removeFoot();
										InvaliDailog.show(mContext);
									} else {
										removeFoot();
										ToastUtils.show(mContext,
												obj.getString("m"));
										return;
									}
								} catch (JSONException e) {
									Log.e("msg", e.getMessage());
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									// The footer is removed on every outcome of a parsed response,
									// which clears hasFoot so the next bottom scroll can load
									// again.
									removeFoot();
								}

							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								// A network failure also clears the footer, so scrolling to the
								// bottom again retries the same page.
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
	 * Required by XListViewListener; scroll positions are not used here.
	 */
	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered to match registeReceiver, and the banner bitmap is recycled
		// because nothing draws it after destroy.
		unregisterReceiver(receiver);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		ActivityManager.getScreenManager().popActivity(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume pair the MobclickAgent page-end and page-start calls under the same
		// page name.
		MobclickAgent.onPageEnd("DynamicActiveActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DynamicActiveActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Draws each row map as a helpdynamicitem view and keeps a reference to the list it was given
	 * rather than a copy, so changes the activity makes appear after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		private Activity activity;
		private List<Map<String, String>> list;

		public MyAdapter(Activity activity, List<Map<String, String>> list) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Empties the list the adapter reads and redraws.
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
			// The position serves as the id; rows have no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the ViewHolder stored in the view tag, so every visibility, text
			// and listener below is set again on each call to avoid showing the previous row's
			// state.
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.helpdynamicitem, null);
				holder.tv_regIndexes = (TextView) convertView.findViewById(R.id.tv_regIndexes);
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
				holder.dynamictype = (ImageView) convertView
						.findViewById(R.id.dynamictype);
				holder.img_loc = (ImageView) convertView
						.findViewById(R.id.img_loc);
				holder.tvLine = (TextView) convertView
						.findViewById(R.id.tv_relply_line);
				//位置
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
			// The reply divider starts hidden and is shown again only when the row has replies.
			holder.tvLine.setVisibility(View.GONE);
			final Map<String, String> map = list.get(position);
			holder.tv_drivername.setText(map.get("driverName"));
			String regName = map.get("regName");
			holder.tv_regname.setText(regName);
			// The small badge shows the first character of the station name and is hidden when
			// there is no station name.
			if(StringUtils.isNull(regName)){
				holder.tv_regIndexes.setVisibility(View.GONE);
			}else{
				holder.tv_regIndexes.setVisibility(View.VISIBLE);
				holder.tv_regIndexes.setText(regName.substring(0, 1));
			}
			holder.tv_remark.setText(HdcUtil.DynamicTitle(mContext,
					map.get("title"), map.get("remark"), textNumLimit));
			holder.tv_share.setText("分享");
			holder.tv_reply.setText("回复  " + map.get("replyCount"));
			holder.gdDynamic.setVisibility(View.GONE);
			// The "liked" label and a disabled like button appear only when isp is "1" and the
			// stored token differs from the fixed string; otherwise the plain label is shown and
			// the button is enabled.
			if ("1".equals(map.get("isp"))
					&& !"XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean()
							.getToken())) {
				holder.tv_prise.setText("已赞" + map.get("priseCount"));
				holder.lay_prise.setEnabled(false);
			} else {
				holder.tv_prise.setText("赞" + map.get("priseCount"));
				holder.lay_prise.setEnabled(true);
			}

			// 如果位置信息为空就隐藏图标
			if ("1".equals(map.get("isShow"))) {
				holder.tv_locationdes.setVisibility(View.VISIBLE);
				if(!StringUtils.isNull(map.get("location"))){
					holder.img_loc.setVisibility(View.VISIBLE);
					holder.tv_locationdes.setText(map.get("location"));
				}else{
					holder.img_loc.setVisibility(View.GONE);
					holder.tv_locationdes.setText("");
				}
			}else{
				holder.img_loc.setVisibility(View.GONE);
				holder.tv_locationdes.setText(activity.getResources().getString(
						R.string.str_hideloc));
				holder.tv_locationdes.setVisibility(View.GONE);
			}
				

			// The read count is blank when it is empty or "0"; "12" becomes "12人已阅".
			if (StringUtils.isNull(map.get("readCount"))
					|| "0".equals(map.get("readCount"))) {
				holder.tv_count.setText("");
			} else {
				holder.tv_count
						.setText(map.get("readCount") + "人已阅");
			}

			if (!"".equals(map.get("audsView"))) {
				holder.tv_audst.setText(map.get("audsView"));
				holder.tv_audst.setVisibility(View.GONE);
			} else {
				holder.tv_audst.setVisibility(View.GONE);
			}
			// Only the row that initListData flagged isLast "1" shows tv_lastitem.
			if (map.containsKey("isLast") && "1".equals(map.get("isLast"))) {
				holder.tv_lastitem.setVisibility(View.VISIBLE);
			} else {
				holder.tv_lastitem.setVisibility(View.GONE);
			}
			holder.tv_time.setText(HdcUtil.DynamicTime(map.get("pubTime")));
			// A fresh share bean is built for each bind and captured by this row's share click.
			final ShareBean shareBean = new ShareBean();
			// The share link is the server's share URL plus "?id=" and the row's tId.
			String shUrl = shareUrl + "?id=" + map.get("tId");
			final ArrayList<String> imgUrls = new ArrayList<String>();
			// mpicUrl holds the full-size URLs (the first becomes the share image) and spicUrl the
			// thumbnails, both comma-separated; the grid is shown only when thumbnails exist.
			if (map.containsKey("spicUrl")
					&& !StringUtils.isNull(map.get("spicUrl"))) {
				holder.gdDynamic.setVisibility(View.VISIBLE);
				String murls[] = map.get("mpicUrl").split(",");
				ArrayList<String> spicList = new ArrayList<String>();
				for (int i = 0; i < murls.length; i++) {
					if (i == 0) {
						shareBean.setImgUrl(murls[i]);
					}
					imgUrls.add(murls[i]);
				}
				int len = 0;
				String surls[] = map.get("spicUrl").split(",");
				for (String url : surls) {
					spicList.add(url);
				}
				// Blank cells pad the thumbnails to a multiple of three: a remainder of 0 adds
				// none, 1 adds two and 2 adds one. For example, 4 thumbnails give 4%3 = 1, so 2
				// blanks make 6 cells.
				len = spicList.size() % 3;
				if (spicList.size() != 0) {
					switch (len) {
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
				// This local adapter hides the outer adapter field only inside this block.
				MyGridAdapter adapter = new MyGridAdapter(activity, spicList,
						imgUrls);
				// Tapping a blank grid cell opens the detail screen, the same as tapping the row
				// itself.
				adapter.setBlankClick(new onBlankClick() {

					@Override
					public void onClick() {
						if (mContext != null) {
							Intent intent = new Intent();
							intent.setClass(activity, DynamicDescActivity.class);
							intent.putExtra("tId", map.get("tId"));
							intent.putExtra("type", map.get("type"));// 数据类型 1助手
																		// 2资讯3.路况
							mContext.startActivity(intent);
						}
					}
				});
				holder.gdDynamic.setAdapter(adapter);
			} else {
				holder.gdDynamic.setVisibility(View.GONE);
			}
			shareBean.setTitle(shareTitle);
			shareBean.setContent(map.get("remark"));

			// When no share URL came back with the list, a fixed page address is used instead of
			// the per-post link.
			if (StringUtils.isNull(shareUrl)) {
				shareBean.setWebUrl("http://m.site.example/mobile.html");// 未获取到链接的处理。暂定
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

			// "rep" is a JSON array of replies. The reply container is emptied with removeAllViews
			// before refilling, so a recycled row does not pile up old TextViews, and a row with
			// an empty array hides the container.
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
					// At most the first two replies are shown under a post.
					if (len > 2) {
						len = 2;
					}
					for (int j = 0; j < len; j++) {
						JSONObject repObj = repArr.getJSONObject(j);
						final String rkId = HdcUtil.getJsonVal(repObj, "rkId");
						final String fId = HdcUtil.getJsonVal(repObj, "fId");
						final String fNm = HdcUtil.getJsonVal(repObj, "fNm");
						final String fReg = HdcUtil.getJsonVal(repObj, "fReg");
						final String remark = HdcUtil.getJsonVal(repObj, "fk")
								.trim();
						final String ttId = HdcUtil.getJsonVal(repObj, "ttId");
						final String tNm = HdcUtil.getJsonVal(repObj, "tNm");
						final String tReg = HdcUtil.getJsonVal(repObj, "tReg");
						TextView textView = new TextView(activity);
						textView.setPadding(10, 3, 10, 3);
						textView.setTextColor(activity.getResources().getColor(
								R.color.person_dsc_tv));
						
						//如果是当前用户不允许回复
						if(HdcUtil.belongsToCurrentUser(activity, fId)){
							textView.setEnabled(false);
							textView.setBackgroundColor(activity.getResources().getColor(
									R.color.white));
						}else{
							textView.setEnabled(true);
							textView.setBackgroundResource(R.drawable.btn_dialog_color);
						}
						
						// With a target name the text reads "sender 回复 target：remark"; without one
						// it reads "sender：remark". Either side becomes "我" when it belongs to the
						// current user.
						if (!StringUtils.isNull(tNm)) {
							String str1 = fNm + " " + fReg;// 前面的内容
							if(HdcUtil.belongsToCurrentUser(activity, fId)){
								str1 = "我";
							}
							String str2 = tNm + " " + tReg;
							if(HdcUtil.belongsToCurrentUser(activity, ttId)){
								str2 = "我";
							}
							String str = str1 + "回复" + str2 + "：" + remark;
							SpannableStringBuilder style = new SpannableStringBuilder(
									str);
							// The first span colours str1; the second starts two characters after
							// it to skip "回复". For example, a str1 of length 5 and a str2 of
							// length 4 colour 0–5 and 7–11.
							style.setSpan(
									new ForegroundColorSpan(activity
											.getResources().getColor(
													R.color.blue_bg)), 0,
									str1.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							style.setSpan(
									new ForegroundColorSpan(activity
											.getResources().getColor(
													R.color.blue_bg)),
									str1.length() + 2, str1.length() + 2
											+ str2.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							textView.setText(style);
							textView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Replying to a comment: rTp "2", the comment id rkId as the
									// target, and the comment's author as repId and drId.
									// showSoftInput uses repId to skip the dialog when it points
									// at the current user.
									ReplyBean replyBean = new ReplyBean();
									replyBean.settId(map.get("tId"));// 主题ID
									replyBean.setDytp(map.get("type"));// 最新动态类型
																		// 1为互帮互助
																		// 2为最新动态
																		// 3路况
									replyBean.setId(rkId);// 评论Id
									replyBean.setrTp("2");// 评论类型 1点评 2评论
									replyBean.setfId(uspf_telphone
											.getLogonBean().getDriverID());// 评论司机ID
									replyBean.setfNm(uspf_telphone
											.getLogonBean().getDriverName());// 评论人姓名
									replyBean.setfReg(uspf_telphone
											.getLogonBean().getRegName());// 评论人所在站点

									replyBean.setRepHitPerson(fNm);// 被评论人姓名
									replyBean.setRepId(fId);// 被评论人ID

									replyBean.setDrId(fId);// 被回复司机ID
									showSoftInput(replyBean);
								}
							});
						} else {
							String str1 = fNm + " " + fReg;// 前面的内容
							if(HdcUtil.belongsToCurrentUser(activity, fId)){
								str1 = "我";
							}
							String str2 = "：" + remark;
							SpannableStringBuilder style = new SpannableStringBuilder(
									str1 + str2);
							style.setSpan(
									new ForegroundColorSpan(activity
											.getResources().getColor(
													R.color.blue_bg)), 0,
									str1.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							textView.setText(style);
							textView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Same reply bean as the branch above; only the displayed text
									// differs between the two branches.
									ReplyBean replyBean = new ReplyBean();
									replyBean.settId(map.get("tId"));// 主题ID
									replyBean.setDytp(map.get("type"));// 最新动态类型
																		// 1为互帮互助
																		// 2为最新动态
																		// 3路况
									replyBean.setId(rkId);// 评论Id
									replyBean.setrTp("2");// 评论类型 1点评 2评论
									replyBean.setfId(uspf_telphone
											.getLogonBean().getDriverID());// 评论司机ID
									replyBean.setfNm(uspf_telphone
											.getLogonBean().getDriverName());// 评论人姓名
									replyBean.setfReg(uspf_telphone
											.getLogonBean().getRegName());// 评论人所在站点

									replyBean.setRepHitPerson(fNm);// 被评论人姓名
									replyBean.setRepId(fId);// 被评论人ID
									replyBean.setDrId(fId);// 被回复司机ID
									showSoftInput(replyBean);
								}
							});

						}
						// Each reply line is added in array order under the post.
						holder.layout_reply.addView(textView);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				holder.tvLine.setVisibility(View.GONE);
				holder.layout_reply.setVisibility(View.GONE);
			}
			// Final copies of the holder's views, so the click listeners below keep pointing at
			// this row's views.
			final FrameLayout lay_prise = holder.lay_prise;
			final TextView tv_addone = holder.tv_addone;
			// When the token equals the fixed string, the logon dialog opens; liking one's own
			// post shows a toast. Otherwise the button is disabled, the "+1" animation plays, and
			// at its end the count is raised locally (for example "7" becomes "8") and isp set to
			// "1" before priseDynamic confirms with the server.
			holder.lay_prise.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean()
							.getToken())) {
						AudstDialog.logonDialog(activity, 1);
					} else {
						if (HdcUtil.belongsToCurrentUser(activity, map.get("driverID"))) {// 判断是否为当前用户
							ToastUtils.show(activity, activity.getResources()
									.getString(R.string.str_priseSelf));
						} else {
							lay_prise.setEnabled(false);
							toPrise.initAnimation(tv_addone);
							toPrise.setEndListner(new AnimEndListner() {

								@Override
								public void onEnd() {
									if (!StringUtils.isNull(map
											.get("priseCount"))) {
										int in = Integer.valueOf(map
												.get("priseCount")) + 1;
										map.put("priseCount", String.valueOf(in));
										map.put("isp", "1");
										adapter.notifyDataSetChanged();
									}
									// The server request is sent even when the local count was
									// empty and therefore not raised.
									priseDynamic(map.get("tId"), lay_prise);// 更新数据
								}
							});
							toPrise.statAnim();
						}
					}
				}
			});
			// Sharing requires the same token check as liking; otherwise the row's prepared share
			// bean goes to the share dialog.
			holder.lay_share.setOnClickListener(new OnClickListener() {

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
			// Replying to the post itself: rTp "1" with the post's tId as the target id. No repId
			// is set, and that is the value showSoftInput checks before it opens the dialog.
			holder.lay_reply.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HdcUtil.loadViewSate(tempLay);
					ReplyBean replyBean = new ReplyBean();
					replyBean.settId(map.get("tId"));// 主题ID
					replyBean.setDytp(map.get("type")); // 最新动态类型 1为互帮互助 2为最新动态 3路况
					replyBean.setId(map.get("tId"));// 评论Id
					replyBean.setrTp("1");// 评论类型 1点评 2评论
					replyBean.setfId(uspf_telphone.getLogonBean().getDriverID());// 评论司机ID
					replyBean.setfNm(uspf_telphone.getLogonBean()
							.getDriverName());// 评论人姓名
					replyBean.setfReg(uspf_telphone.getLogonBean().getRegName());// 评论人所在站点
					replyBean.setRepHitPerson(map.get("driverName"));// 被评论人姓名
					replyBean.setDrId(map.get("driverID"));// 被回复司机ID
					showSoftInput(replyBean);
				}
			});

			// Tapping the row opens the detail screen with the post's tId and type.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mContext != null) {
						Intent intent = new Intent();
						intent.setClass(activity, DynamicDescActivity.class);
						intent.putExtra("tId", map.get("tId"));
						intent.putExtra("type", map.get("type"));// 数据类型 1助手 2资讯
																	// 3.路况
						mContext.startActivity(intent);
					}
				}
			});

			return convertView;
		}

		/**
		 * Replaces the list the adapter reads; getList returns whichever list is current.
		 */
		public void setList(List<Map<String, String>> list) {
			this.list = list;
		}

		public List<Map<String, String>> getList() {
			return list;
		}
	}

	/**
	 * Caches one row's child views in the row's tag so getView does not repeat findViewById on
	 * reuse.
	 */
	class ViewHolder {
		TextView tvLine;
		TextView tv_drivername;
		TextView tv_count;
		TextView tv_audst;
		TextView tv_remark;
		TextView tv_time;
		TextView tv_addone;
		TextView tv_prise;
		TextView tv_share;
		TextView tv_reply;
		FrameLayout lay_prise;
		LinearLayout lay_share;
		LinearLayout lay_reply;
		LinearLayout layout_reply;
		TextView tv_lastitem;
		TextView tv_bottom;
		MyGridView gdDynamic;
		ImageView haspic;
		ImageView dynamictype;
		ImageView img_loc;
		TextView tv_locationdes;
		//所属哪个站点
		TextView tv_regname;
		TextView tv_regIndexes;
	}

	/**
	 * 分享最新动态
	 */
	private void shareDialog(ShareBean shareBean) {
		// Hands the prepared bean to QShareDialog.
		QShareDialog.toShare(mContext, shareBean);

	}

	// 动态点赞
	private void priseDynamic(String tId, final View view) {
		// Sends a like with tp "1" and keeps the button disabled while it runs. Status "1" with
		// "da" stores the server's count (0 when "da" is not a number), sets isp, broadcasts
		// ACTION_THEME_PRISE and redraws. Status "2" or any other value, or a network failure,
		// enables the button again.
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
					JSONObject obj;
					try {
						obj = new JSONObject(t);
						if ("1".equals(obj.getString("s"))) {
							if (obj.has("da")) {
								List<Map<String, String>> list = adapter
										.getList();
								for (Map<String, String> map : list) {
									// The row is matched on tId, and the method returns after the
									// first match, so only one row and one broadcast are produced.
									if (map.containsKey("tId") && tId.equals(map.get("tId"))) {
										map.put("priseCount", String.valueOf(obj.optInt("da", 0)));
										map.put("isp", "1");
										
										Intent intent = new Intent(
												"com.beldalin.gps.ACTION_THEME_PRISE");
										intent.putExtra("tId",map.get("tId"));
										intent.putExtra("priseCount",map.get("priseCount"));
										intent.putExtra("isp",map.get("isp"));
										sendBroadcast(intent);
										adapter.notifyDataSetChanged();
										return;
									}
								}
							}
						} else if ("2".equals(obj.getString("s"))) {
							view.setEnabled(true);
							InvaliDailog.show(mContext);
						} else {
							view.setEnabled(true);
							Toast.makeText(mContext, obj.getString("m"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (NotFoundException e) {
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
				if (mContext != null) {
					ToastUtils.show(mContext, R.string.server_error);
				}

			}

		});
	}

	/**
	 * Shows the reply dialog, or the logon dialog when the token equals the fixed string. The
	 * dialog, its views and the text watcher are built only on the first call and then reused.
	 */
	private void showSoftInput(final ReplyBean replyBean) {
		// 调用键盘
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			AudstDialog.logonDialog(mContext, 1);
		} else {
			if (repDialog == null) {
				View repView = getLayoutInflater().inflate(
						R.layout.driver_reply, null);
				repDialog = new Dialog(DynamicActiveActivity.this,
						R.style.repDialog);
				// Touching outside the dialog or pressing back dismisses it.
				repDialog.setCanceledOnTouchOutside(true);
				repDialog.setCancelable(true);
				repDialog.setContentView(repView, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				Window window = repDialog.getWindow();
				window.setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				et_reply = (EditText) repView.findViewById(R.id.et_reply);
				btn_reply = (Button) repView.findViewById(R.id.btn_reply);
				View view_reply = repView.findViewById(R.id.view_reply);
				// The transparent area around the input hides the keyboard first and then
				// dismisses the dialog.
				view_reply.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
						repDialog.dismiss();
					}
				});
			// Added only while the dialog is first built, so watchers never stack. The send button
			// is enabled only when the trimmed text is not empty.
			et_reply.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if ("".equals(et_reply.getText().toString().trim())) {
						btn_reply.setEnabled(false);
					} else {
						btn_reply.setEnabled(true);
					}
				}
			});
			}
			// The send listener is replaced on every call, so it always sends the reply bean from
			// the latest tap rather than the first one.
			btn_reply.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toReply(replyBean, et_reply.getText().toString().trim());
				}
			});
			// The dialog opens only when the bean's repId does not belong to the current user.
			if (replyBean != null && !HdcUtil.belongsToCurrentUser(mContext, replyBean.getRepId())) {
				et_reply.setHint("回复" + replyBean.getRepHitPerson());
				repDialog.show();
				et_reply.requestFocus();
				// The keyboard toggle is posted so that it runs after the dialog show has been
				// handled, and focus is requested again once the window is up.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						et_reply.requestFocus();
					}
				});
			}
		}
	}

	/**
	 * 发表或回复
	 */
	public void toReply(ReplyBean replyBean, String replyStr) {
		// Closes the dialog and keyboard, shows a loading dialog, and sends the reply through
		// ReplyDynamic. On status "1" with a non-empty "rep", the matching row's reply count (from
		// "rpc") and decompressed reply list are replaced, ACTION_THEME_REPLY is broadcast and the
		// list redrawn. The input is cleared and its hint reset on every successful response.
		repDialog.dismiss();
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		final Dialog dialog = LoadingDialogUtil.createLoadingDialog(mContext, "发送中",true);
		dialog.show();
		ReplyDynamic replyDynamic = new ReplyDynamic(mContext);
		replyDynamic.setRepSuccess(new ReplySuccess() {

			@Override
			public void onRepSuccess(String t) {
				dialog.dismiss();
				et_reply.setText("");
				et_reply.setHint("点击回复...");
				JSONObject obj;
				try {
					obj = new JSONObject(t);
					if ("1".equals(obj.getString("s"))) {
						if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "rep"))) {
							List<Map<String, String>> list = adapter.getList();
							for (Map<String, String> map : list) {
								if (map.get("tId").equals(replyBean.gettId())) {
									map.put("replyCount",HdcUtil.getJsonVal(obj, "rpc"));
									map.put("rep", GzipUtil.uncompress(HdcUtil
											.getJsonVal(obj, "rep")));
									Intent intent = new Intent(
											"com.beldalin.gps.ACTION_THEME_REPLY");
									intent.putExtra("tId",replyBean.gettId());
									intent.putExtra("replyCount",map.get("replyCount"));
									intent.putExtra("rep",map.get("rep"));
									sendBroadcast(intent);
									
									adapter.notifyDataSetChanged();
									break;
								}
							}
						}
					} else if ("2".equals(obj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {
						ToastUtils.show(mContext, obj.getString("m"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		replyDynamic.setRepFail(new ReplyFail() {

			@Override
			public void onFail() {
				dialog.dismiss();
				ToastUtils.show(mContext, R.string.server_error);
			}
		});
		if (replyBean != null) {
			// The sender's longitude, latitude and address come from the stored location and are
			// attached along with the trimmed text just before sending.
			replyBean.setFlon(uspf_telphone.getLocBean().getLon());
			replyBean.setFlat(uspf_telphone.getLocBean().getLat());
			replyBean.setLoc(uspf_telphone.getLocBean().getAdress());
			replyBean.setRk(replyStr);
			replyDynamic.reply(replyBean);
		}
	}

	/**
	 * 我要发布
	 */
	public void toPubish(View view) {
		// Opens the publish screen for this theme with its id, title and the name of this class as
		// "retClass", using request code 1 so onActivityResult can recognise the return.
		HdcUtil.loadViewSate(btn_comfirm);
		Intent intent = new Intent();
		intent.putExtra("mId", id);
		intent.putExtra("title", bean.getTitle());
		intent.putExtra("retClass",
				"com.beldalin.gps.assistant.active.DynamicActiveActivity");
		intent.setClass(mContext, PublishDynamicActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful publish, DRIVER_HELP_REFRESH is broadcast and the list reloads from
		// page 1 so the new post appears.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			sendBroadcast(new Intent("com.beldalin.gps.DRIVER_HELP_REFRESH"));
			listview.setRefreshing();
		}
	}

}

/*
 * Shows a paged feed of community posts that the user can filter, like, share and reply to, plus a
 * grid of activity tags and a head-photo upload flow. On view creation the stored login token is
 * re-checked, and only after that request answers, whether it succeeds or fails, are the list, the
 * cached first page, the refresh, the tags and the broadcast receiver set up. communityList is the
 * shared state: a refresh replaces its contents, scrolling to the bottom appends pages, and
 * broadcasts, likes and replies edit items in place before calling notifyDataSetChanged.
 * CommunityAdapter renders each post and wires its buttons to showReplyDialog, sendReply,
 * praiseTheme and undoPraise. onActivityResult chains the camera, crop and a two-step upload
 * through uploadHeadPhoto and submitHeadPhoto.
 */
package com.beldalin.gps.newdriverbang;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.active.LotteryListActivity;
import com.beldalin.gps.animation.ViewFadeAnimator;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ActiveBean;
import com.beldalin.gps.bean.ActiveShareBean;
import com.beldalin.gps.bean.DriverCommunityBean;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.bean.UserInfoByTokenBean;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.dictionaries.BrandLogos;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.drivercommunity.ImageGridAdapter;
import com.beldalin.gps.drivercommunity.PassedThemeListActivity;
import com.beldalin.gps.drivercommunity.PublishDynamicActivity;
import com.beldalin.gps.drivercommunity.ReplyPoster;
import com.beldalin.gps.drivercommunity.media.ImageItem;
import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.beldalin.gps.drivercommunity.active.ActiveThemeLoader;
import com.beldalin.gps.drivercommunity.active.DynamicActiveActivity;
import com.beldalin.gps.drivercommunity.friends.FriendsActivity;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.person.GradeActivity;
import com.beldalin.gps.person.headphoto.ImageCropActivity;
import com.beldalin.gps.rank.GradeRouter;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.VehicleInfoUtil;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.view.EmoticonView;
import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.view.XListView;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 司机帮列表Fragment
 */
public class DriverHelpFragment extends Fragment implements View.OnClickListener, XListView.XListViewListener {
	private RelativeLayout titleLayout;
	private LinearLayout backLayout, operateLayout;
	private RelativeLayout publishLayout, inviteLayout;
	private XListView listView;
	private BroadcastReceiver receiver;
	/**
	 * Sent as the ptp request parameter. The filter menu sets it to "0", "1", "2" or "3", and only
	 * results fetched with "0" are written to the cache file. It also chooses the empty-list
	 * message.
	 */
	private String filterType = "0";
	private TranslateAnimation inAnimation, outAnimation;
	/**
	 * 记录操作栏上一个状态 -1为既非显示也非隐藏 0为显示 1为隐藏
	 */
	private int lastAnimState = -1;
	/* 列表适配器 */
	private CommunityAdapter adapter;
	/**
	 * Backing list of CommunityAdapter, created in setupListAndReceiver. Other methods change it
	 * in place and never swap it, because the adapter keeps this same reference.
	 */
	private List<DriverCommunityBean> communityList;
	/* 动态列表缓存文件名 */
	private String cacheFileName;
	/* 分享标题及地址 */
	private String shareTitle = "", shareActionUrl = "";
	/**
	 * page is the 1-based number of the last page requested. onRefresh sets it to 1,
	 * onScrollStateChanged raises it before calling loadPage, and loadPage lowers it again on a
	 * no-network, "0", parse or HTTP failure, so the next idle scroll asks for the same page.
	 * totalPages comes from tPg; with tPg "3", pages 2 and 3 may still be fetched.
	 */
	private int page, totalPages;
	private View footerView;
	/**
	 * True while the footer is attached and a next-page request is in flight. showFooter and
	 * hideFooter are the only places that change it. It blocks a second page load and also
	 * suppresses animateOperateBar.
	 */
	private boolean loadingMore;
	private Dialog loadingDialog;
	private RelativeLayout lotteryLayout;
	private boolean scrolling = false;
	private TextView operateText;
	private Activity activity;
	private MyGridView activeGrid;
	private TagAdapter tagAdapter;
	private FrameLayout activeFrame;
	/**
	 * Passed to the crop screen as isShowCompress when an image picked through the
	 * SINGLE_SELECT_OK broadcast is sent to be cropped.
	 */
	private boolean showCompress = false;// 图片是否要压缩图片
	/**
	 * These reply-dialog views are reassigned every time showReplyDialog builds a dialog.
	 * sendReply and the dialog listeners read them through the fields, so they always refer to the
	 * most recently built dialog.
	 */
	private ImageView keyboardToggle;
	private EmoticonView emoticonView;
	private EditText replyEdit;
	/** 标志当前是否是由于setText而已发生textChange事件。 防止循环setText. */
	private boolean skipTextChange = false;
	private InputMethodManager inputMethodManager;
	private Button replyButton;
	private String photoPath;
	/**
	 * Default user preferences, read for the phone number and the shared status that goes into the
	 * upload request.
	 */
	private UserSharedPreferences userPrefs;
	/**
	 * Preferences keyed by the phone number from userPrefs. They hold the LogonBean (token, driver
	 * id, names) and the location that the requests and gates in this class read.
	 */
	private UserSharedPreferences cachedUserPrefs;
	
	public DriverHelpFragment() {
		// loadCache only reads the file when this name is non-null, so every instance reads and
		// writes this one file.
		cacheFileName = "hdc_dynamic_cache.json";
	}

	/**
	 * initView must run before loadUserInfo, because loadUserInfo shows the loading dialog that
	 * initView creates. The list itself is filled later, once the logon request answers.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_driver_help, null);
		activity = getActivity();
		titleLayout = (RelativeLayout) view.findViewById(R.id.ly_tittle);
		backLayout = (LinearLayout) view.findViewById(R.id.lay_back);
		operateText = (TextView) view.findViewById(R.id.tv_operate_2);// 显示筛选条件的菜单入口
		listView = (XListView) view.findViewById(R.id.lv_content);
		operateLayout = (LinearLayout) view.findViewById(R.id.linear_operate);
		publishLayout = (RelativeLayout) view.findViewById(R.id.relative_fatie);
		inviteLayout = (RelativeLayout) view.findViewById(R.id.relative_shuren);
		lotteryLayout = (RelativeLayout) view.findViewById(R.id.relative_choujiang);
		titleLayout.setVisibility(View.GONE);
		AppManager.getInstance().addActivity(activity);
		initView();
		loadUserInfo();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * receiver stays null until setupListAndReceiver runs, which happens only after the logon
	 * request answers, so unregistering is guarded.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (receiver != null)
			activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Request codes handled: 1 is the publish screen, 2 the camera, 3 the crop screen and 999 a
	 * second camera flow. The camera photo is cropped, and any resulting path is uploaded through
	 * uploadHeadPhoto.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
			// A post published with RESULT_OK reloads the feed from page 1.
			listView.startRefresh();
		} else if (requestCode == 2 && Activity.RESULT_OK == resultCode) {
			ToastUtil.showText("拍照成功");
			// The crop screen is started with request code 3, so its result comes back through the
			// branch below.
			startActivityForResult(
					new Intent(activity, ImageCropActivity.class).putExtra("photoPath", photoPath), 3);
		} else if (requestCode == 3) {
			// A cancelled crop, or one with no data, ends the chain quietly without a toast.
			if (Activity.RESULT_OK != resultCode || data == null) {
				return;
			}
			String path = data.getStringExtra("head_path");
			if (!StringUtil.isNullOrEmpty(path)) {
				uploadHeadPhoto(path);
			} else {
				ToastUtil.showText("头像上传失败，请重试！");
			}

		} else if (requestCode == 999 && Activity.RESULT_OK == resultCode) {
			// The path for code 999 is read from water_camera_path and goes to the same upload as
			// a cropped photo.
			String path = data.getStringExtra("water_camera_path");
			if (!StringUtil.isNullOrEmpty(path)) {
				uploadHeadPhoto(path);
			} else {
				ToastUtil.showText("上传失败，请重试！");
			}

		}
		// These two codes are passed on to Tencent.handleResultData with the share listener,
		// whatever the result code was and even when data is null.
		if (requestCode == 10104 || requestCode == 10103) {
			Tencent.handleResultData(data, ShareHelper.tencentListener);
		}

	}

	/**
	 * The header holds the activity tag frame and grid. It is added with isSelectable false, so it
	 * cannot be clicked as a list row, but it still counts in the list's item count and positions.
	 * The footer is inflated once here and attached or detached later by showFooter and
	 * hideFooter.
	 */
	private void initView() {
		View activeViewPager = activity.getLayoutInflater().inflate(R.layout.dynamic_active_viewpager, null);
		activeFrame = (FrameLayout) activeViewPager.findViewById(R.id.frame_active);
		activeGrid = (MyGridView) activeViewPager.findViewById(R.id.gv_tag);

		// The header is added here, before setupListAndReceiver calls setAdapter. Older platform
		// versions reject addHeaderView after an adapter is set.
		listView.addHeaderView(activeViewPager, null, false);

		footerView = LayoutInflater.from(activity).inflate(R.layout.xlistview_footer, null);
		operateText.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		operateText.setOnClickListener(this);
		lotteryLayout.setOnClickListener(this);
		publishLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		// This flag string matches the flag that the SINGLE_SELECT_OK branch of the receiver
		// checks.
		listView.setPageFlag("DriverHelpActivity");
		listView.setXListViewListener(this);
		// Created here so that loadUserInfo can show it and dismiss it when the logon request
		// answers.
		loadingDialog = DialogUtil.createLoadingDialog(activity, "正在加载数据，请稍后...", true);
	}

	/**
	 * The list and adapter are created first so that loadCache can fill them. The cached page then
	 * stays visible while the refresh runs. The receiver is registered last, after communityList
	 * exists, because its branches loop over that list.
	 */
	private void setupListAndReceiver() {
		communityList = new ArrayList<DriverCommunityBean>();
		adapter = new CommunityAdapter(activity, communityList);
		listView.setAdapter(adapter);
		loadCache();
		listView.startRefresh();
		loadActiveTags();
		// Broadcasts DRIVER_RELATED_READ each time the list is set up.
		activity.sendBroadcast(new Intent("com.beldalin.gps.DRIVER_RELATED_READ"));
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("com.beldalin.gps.newrelated".equals(intent.getAction())) {

				} else if ("com.beldalin.gps.DRIVER_SHARE_DYNAMIC".equals(intent.getAction())) {
					listView.startRefresh();
				} else if ("com.beldalin.gps.DYNAMIC_DETAIL_REP".equals(intent.getAction())) {
					Bundle b = intent.getExtras();
					// The extras Bundle is handed to updateThemeDetail, which applies its own
					// rules for which fields count as changed.
					updateThemeDetail(b);
				} else if ("com.beldalin.gps.DRIVER_HELP_REFRESH".equals(intent.getAction())) {
					listView.startRefresh();
				} else if ("com.beldalin.gps.ACTIVE_THEME_COUNT".equals(intent.getAction())) {
					loadActiveTags();
				} else if ("com.beldalin.gps.DRIVER_INTERACTION".equals(intent.getAction())) {

				} else if ("com.beldalin.gps.ACTION_THEME_REPLY".equals(intent.getAction())) {
					String tId = intent.getStringExtra("tId");
					for (DriverCommunityBean tBean : communityList) {
						if (tBean.gettId().equals(tId)) {
							String replyCount = intent.getStringExtra("replyCount");
							if (!StringUtil.isNullOrEmpty(replyCount)) {
								tBean.setRpCt(replyCount);
							}
							String rep = intent.getStringExtra("rep");
							if (!StringUtil.isNullOrEmpty(rep)) {
								tBean.setRep(rep);
							}
							adapter.notifyDataSetChanged();
							break;
						}
					}
				} else if ("com.beldalin.gps.ACTION_THEME_PRISE".equals(intent.getAction())) {
					String tId = intent.getStringExtra("tId");
					for (DriverCommunityBean tBean : communityList) {
						if (tBean.gettId().equals(tId)) {
							String priseCount = intent.getStringExtra("priseCount");
							if (!StringUtil.isNullOrEmpty(priseCount)) {
								tBean.setpCt(priseCount);
							}
							String isp = intent.getStringExtra("isp");
							if (!StringUtil.isNullOrEmpty(isp)) {
								tBean.setIsp(isp);
							}
							adapter.notifyDataSetChanged();
							break;
						}
					}
				} else if ("SINGLE_SELECT_OK".equals(intent.getAction())) {
					// Only selections tagged with this fragment's page flag are handled. Each
					// selected image path starts the crop screen with request code 3, and the
					// shared MediaCache selection is then cleared.
					if ("DriverHelpActivity".equals(intent.getStringExtra("flag"))) {
						List<ImageItem> slectedList = MediaCache.getInstance().getImageItems();
						int leng = slectedList.size();
						for (int i = 0; i < leng; i++) {
							String imgPath = slectedList.get(i).getFirst();
							startActivityForResult(
									new Intent(activity, ImageCropActivity.class).putExtra("photoPath", imgPath).putExtra(
											"isShowCompress", showCompress), 3);
							MediaCache.getInstance().clearAll();
						}
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.newrelated");
		filter.addAction("com.beldalin.gps.DRIVER_SHARE_DYNAMIC");
		filter.addAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
		filter.addAction("com.beldalin.gps.CHANGER_HEADER");
		filter.addAction("com.beldalin.gps.DRIVER_HELP_REFRESH");
		filter.addAction("com.beldalin.gps.ACTIVE_THEME_COUNT");// 更新活动tag的帖子数量
		filter.addAction("com.beldalin.gps.DRIVER_INTERACTION");
		filter.addAction("com.beldalin.gps.DRIVER_HELP_NEWINTER");
		filter.addAction("com.beldalin.gps.ACTION_THEME_REPLY");
		filter.addAction("com.beldalin.gps.ACTION_THEME_PRISE");
		filter.addAction("SINGLE_SELECT_OK");
		// From API 33 on, the flag argument is passed. RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts sent from this app. Older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
}

	/**
	 * Re-validates the stored token with the device id and phone number. Both the success and
	 * failure callbacks dismiss the loading dialog and go on to setupListAndReceiver, so the feed
	 * appears even when the check fails. Only a response with s == 1 replaces the stored
	 * LogonBean.
	 */
	private void loadUserInfo() {
		userPrefs= new UserSharedPreferences(activity);
		// The second preferences object is keyed by the phone number read from the first, so the
		// LogonBean used below belongs to that number.
		cachedUserPrefs = new UserSharedPreferences(activity, userPrefs.getPhoneNum());
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingDialog.show();
		LogonInfoHelper.postLogonRequest(activity, AppUtils.deviceId, userPrefs.getPhoneNum(), cachedUserPrefs.getLogonBean()
				.getToken(), new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				handleLogonResponse((String) t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				DialogUtil.dismissDialog(loadingDialog);
				setupListAndReceiver();
			}

			void handleLogonResponse(String jsonStr) {

				DialogUtil.dismissDialog(loadingDialog);

				UserInfoByTokenBean tmpBean = JsonUtils.fromJson(jsonStr, UserInfoByTokenBean.class);
				// The response is turned into a LogonBean and saved only when s is 1. Any other
				// value leaves the old bean, and its token, in place.
				if (tmpBean.getS() == 1) {
					LogonBean logonbean = LogonInfoHelper.toLogonBean(tmpBean);
					cachedUserPrefs.setLogonBean(logonbean);
				}
				setupListAndReceiver();
			}

		});
	}



	/**
	 * 读取动态列表缓存文件
	 */
	private void loadCache() {
		// The cache file holds the whole raw response of an unfiltered first page: a share object
		// plus a gzip-compressed da array. Any failure, such as a missing file, bad JSON or a
		// missing key, is printed and leaves the list as it was.
		try {
			if (cacheFileName != null) {
				String cachedData = AppUtils.readInternalFile(activity, cacheFileName);
				JSONObject responseObj = JSONObject.parseObject(cachedData);
				JSONObject shareObj = JSONObject.parseObject(responseObj.getString("share"));
				shareTitle = shareObj.getString("Title");
				shareActionUrl = shareObj.getString("ActionUrl");
				String data = responseObj.getString("da");
				data = GzipUtil.uncompress(data);
				List<DriverCommunityBean> list = JSONArray.parseArray(data, DriverCommunityBean.class);
				// An empty cached page puts the no-data adapter in place. A non-empty one refills
				// communityList and puts the normal adapter back.
				if (list == null || list.size() == 0) {
					listView.setAdapter(new NoDataAdapter(activity, "暂无数据", R.mipmap.icon_nodata, null));
				} else {
					communityList.clear();
					communityList.addAll(list);
					listView.setAdapter(adapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Loads page 1 with the current filter. spid is "0" here because no last post exists yet.
	 * Every outcome stops the refresh indicator: the network check, the finally block and
	 * onFailure.
	 */
	private void loadFirstPage() {
		if (!NetworkUtils.isNetworkAvailable()) {
			// With no network, a NET_STATE_CHANGED string event goes out on EventBus before the
			// toast.
			EventBus.getDefault().post("NET_STATE_CHANGED");
			ToastUtil.showResId(R.string.net_error);
			listView.stopRefresh();
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = RequestParamsFactory.getXutilsParams(activity);
		params.addBodyParameter("drId", cachedUserPrefs.getLogonBean().getDriverID());
		params.addBodyParameter("tp", "0");
		params.addBodyParameter("prv", "");
		params.addBodyParameter("pg", "1");
		params.addBodyParameter("sz", "10");
		params.addBodyParameter("spid", "0");
		params.addBodyParameter("isios", "0");
		params.addBodyParameter("ptp", filterType);
		httpUtils.send(HttpMethod.POST, ApiUrls.queryDynamicListNewUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							System.out.println("司机帮数据--->"+responseInfo); 
							JSONObject obj = JSON.parseObject(responseInfo.result);
							// s is the server status: "1" holds data, "0" is a data error, and "2"
							// opens the account dialog with the auth value.
							if ("1".equals(obj.getString("s"))) {
								String data = obj.getString("da");// 动态
								data = GzipUtil.uncompress(data);
								// 写入缓存
								if ("0".equals(filterType)) {
									AppUtils.writeInternalFile(activity, cacheFileName, responseInfo.result);
								}
								// parseInt throws on a missing or non-numeric tPg. The catch then
								// shows the data-error toast, and totalPages keeps its old value.
								totalPages = Integer.parseInt(obj.getString("tPg"));

								JSONObject shareObj = JSONObject.parseObject(obj.getString("share"));
								shareTitle = shareObj.getString("Title");
								shareActionUrl = shareObj.getString("ActionUrl");
								System.out.println("司机帮数据--->"+data);
								List<DriverCommunityBean> list = JSONArray.parseArray(data, DriverCommunityBean.class);
								// The empty-state message depends on filterType. A value other
								// than "0" to "3" leaves it empty. The no-data adapter replaces
								// the list adapter until a later non-empty load puts it back.
								if (list == null || list.size() == 0) {
									String showText = "";
									if ("0".equals(filterType)) {
										showText = "没获取到司机邦的内容，请刷新重试~";
									} else if ("1".equals(filterType)) {
										showText = "大哥，俺知道你行走江湖多年，结交兄弟无数，进入熟人圈和兄弟们打个招呼~";
									} else if ("2".equals(filterType)) {
										showText = "大哥，俺知道你行走江湖多年，一定有好多趣事，发个帖分享给大家乐乐~";
									} else if ("3".equals(filterType)) {
										showText = "大哥，你还没有精华帖哦~";
									}
									listView.setAdapter(new NoDataAdapter(activity, showText, R.mipmap.sijibang_nodata,
											null));
								} else {
									// The list is cleared and refilled in place, and the adapter
									// is set again because an earlier empty result may have
									// swapped in the no-data adapter.
									communityList.clear();
									communityList.addAll(list);
									listView.setAdapter(adapter);
								}
							} else if ("0".equals(obj.getString("s"))) {
								ToastUtil.showResId(R.string.data_error);
							} else if ("2".equals(obj.getString("s"))) {
								SessionDialogManager.getInstance().showAccountDialog(activity, obj.getString("auth"));
							}
						} catch (Exception e) {
							ToastUtil.showResId(R.string.data_error);
						} finally {
							listView.stopRefresh();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showResId(R.string.server_error);
						listView.stopRefresh();
					}

				});

	}

	/**
	 * 加载下一页
	 */
	private void loadPage(final int num) {
		// num is the already-raised page. Each failure path listed on the page field lowers page
		// by one. Example: page 1 with a failed request for 2 leaves page at 1, and the next idle
		// scroll at the bottom asks for 2 again.
		if (!NetworkUtils.isNetworkAvailable()) {
			EventBus.getDefault().post("NET_STATE_CHANGED");
			ToastUtil.showResId(R.string.net_error);
			hideFooter();
			page--;
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = RequestParamsFactory.getXutilsParams(activity);
		params.addBodyParameter("drId", cachedUserPrefs.getLogonBean().getDriverID());
		params.addBodyParameter("tp", "0");
		params.addBodyParameter("prv", "");
		params.addBodyParameter("pg", String.valueOf(num));
		params.addBodyParameter("sz", "10");
		// spid is the id of the last loaded post, used together with pg. This needs communityList
		// to be non-empty. Page loads only start from a scroll after page 1 has been loaded.
		params.addBodyParameter("spid", communityList.get(communityList.size() - 1).gettId());
		params.addBodyParameter("isios", "0");
		params.addBodyParameter("ptp", filterType);
		httpUtils.send(HttpMethod.POST, ApiUrls.queryDynamicListNewUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = JSON.parseObject(responseInfo.result);
							if ("1".equals(obj.getString("s"))) {
								String data = obj.getString("da");// 动态
								data = GzipUtil.uncompress(data);
								List<DriverCommunityBean> list = JSONArray.parseArray(data, DriverCommunityBean.class);
								// Next-page items are appended and never replace the list.
								// totalPages is not updated from page responses.
								communityList.addAll(list);
								adapter.notifyDataSetChanged();
							} else if ("0".equals(obj.getString("s"))) {
								ToastUtil.showResId(R.string.data_error);
								page--;
							} else if ("2".equals(obj.getString("s"))) {
								SessionDialogManager.getInstance().showAccountDialog(activity, obj.getString("auth"));
							}
						} catch (Exception e) {
							ToastUtil.showResId(R.string.data_error);
							page--;
						} finally {
							// The footer is removed on every outcome of the request, inside
							// finally.
							hideFooter();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showResId(R.string.server_error);
						page--;
						hideFooter();
					}

				});

	}

	/**
	 * Does nothing while a page load is in progress. Otherwise it attaches the footer, hides the
	 * operation bar and sets loadingMore.
	 */
	private void showFooter() {
		if (!loadingMore) {
			listView.addFooterView(footerView);
			operateLayout.setVisibility(View.INVISIBLE);
			loadingMore = true;
		}
	}

	/**
	 * loadingMore is cleared before animateOperateBar(0) is called, because animateOperateBar
	 * ignores every call while loadingMore is true.
	 */
	private void hideFooter() {
		if (loadingMore) {
			listView.removeFooterView(footerView);
			operateLayout.setVisibility(View.VISIBLE);
			loadingMore = false;
			this.animateOperateBar(0);
		}
	}

	@Override
	public void onClick(View v) {
		// The lottery button needs a non-empty registered name. Without one, the complete-info
		// dialog is shown.
		switch (v.getId()) {
			case R.id.tv_operate_2:// 显示筛选条件的菜单入口
				showFilterMenu(v);
				break;
			case R.id.relative_fatie:
				openPublishActivity(0);
				break;
			case R.id.relative_shuren:
				Intent friendsIntent = new Intent(activity, FriendsActivity.class);
				activity.startActivity(friendsIntent);
				break;
			case R.id.relative_choujiang:
				if (cachedUserPrefs.getLogonBean().getRegName().length() > 0) {
					startActivity(new Intent(getActivity(), LotteryListActivity.class));
				} else {
					VehicleInfoUtil.showCompleteInfoDialog(activity);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 筛选条件入口，展示筛选条件菜单列表
	 */
	private void showFilterMenu(View anchor) {
		// The popup fills the screen. Tapping relative_pop outside the options dismisses it. Each
		// option stores its code in filterType before starting the refresh, so the refresh sends
		// the new ptp value. The current filter is drawn in orange.
		View popView = LayoutInflater.from(activity).inflate(R.layout.sijibang_popup_menu, null);
		// 构造PopupWindow
		final PopupWindow window = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A non-null background, here fully transparent, is what lets touches outside dismiss the
		// popup on older platform versions.
		window.setBackgroundDrawable(new ColorDrawable(0));

		RelativeLayout layoutPop = (RelativeLayout) popView.findViewById(R.id.relative_pop);
		TextView tvAll = (TextView) popView.findViewById(R.id.tv_check_all);
		TextView tvFamiliar = (TextView) popView.findViewById(R.id.tv_check_familiar);
		TextView tvMy = (TextView) popView.findViewById(R.id.tv_check_mine);
		TextView tvJinghua = (TextView) popView.findViewById(R.id.tv_check_jinghua);
		if ("0".equals(filterType)) {
			tvAll.setTextColor(getResources().getColor(R.color.light_orange));
		} else if ("1".equals(filterType)) {
			tvFamiliar.setTextColor(getResources().getColor(R.color.light_orange));
		} else if ("2".equals(filterType)) {
			tvMy.setTextColor(getResources().getColor(R.color.light_orange));
		} else if ("3".equals(filterType)){
			tvJinghua.setTextColor(getResources().getColor(R.color.light_orange));
		}
		// 点击监听
		layoutPop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != window && window.isShowing()) {
					window.dismiss();
				}
			}
		});
		tvAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterType = "0";
				listView.startRefresh();
				if (null != window && window.isShowing()) {
					window.dismiss();
				}
			}
		});
		tvFamiliar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterType = "1";
				listView.startRefresh();
				if (null != window && window.isShowing()) {
					window.dismiss();
				}
			}

		});
		tvMy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterType = "2";
				listView.startRefresh();
				if (null != window && window.isShowing()) {
					window.dismiss();
				}
			}
		});
		tvJinghua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterType = "3";
				listView.startRefresh();
				if (null != window && window.isShowing()) {
					window.dismiss();
				}
			}
		});
		window.showAsDropDown(anchor);

	}

	/**
	 * 通过intent打开发布帖子的页面
	 */
	private void openPublishActivity(int i) {
		// Started with request code 1, so a RESULT_OK return refreshes the feed in
		// onActivityResult. This class is passed under retClass.
		Intent intent = new Intent();
		intent.setClass(activity, PublishDynamicActivity.class);
		intent.putExtra("type", i);
		intent.putExtra("retClass", getClass());
		startActivityForResult(intent, 1);
	}

	/**
	 * page goes back to 1 before the load, so scroll paging continues from page 2 after any
	 * refresh. The active themes are fetched on every refresh too.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		loadFirstPage();
		ActiveThemeLoader.fetchThemes(activity);
	}

	/**
	 * state 0 shows the bar and 1 hides it. lastAnimState drops repeated calls with the same
	 * state, so several idle events in a row start one animation. Nothing happens while
	 * loadingMore is true. An animation only starts when its field is non-null.
	 */
	private void animateOperateBar(final int state) {
		if (lastAnimState == state || loadingMore) {

		} else {
			lastAnimState = state;
			if (state == 0) {// 显示
				operateLayout.clearAnimation();
				if (outAnimation != null) {
					operateLayout.startAnimation(outAnimation);
				}
			} else {// 隐藏
				operateLayout.clearAnimation();
				if (inAnimation != null) {
					operateLayout.startAnimation(inAnimation);
				}
			}
		}
	}

	/**
	 * Length limit passed to buildHighlightedSummary for each post's remark.
	 */
	private final int maxDescLength = 140;

	/**
	 * Holds a row's child views on the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircleImageView headImage;
		ImageView authStateImage, brandImage, gradeImage;
		TextView driverNameText, shurenText, regNameText, topText, essenceText, rewardText, timeText, countText;
		FrameLayout priseLayout;
		TextView priseText, addOneText, shareText, replyText, locText, remarkText;
		ImageView locImage;
		LinearLayout replyLayout;
		ImageView vipImage;
		MyGridView picGrid;
		View replyLine;
	}

	/**
	 * 此适配器带分享功能
	 */
	private class CommunityAdapter extends BaseAdapter {
		/**
		 * Holds the same list object as communityList, so changes made elsewhere show up after
		 * notifyDataSetChanged.
		 */
		private List<DriverCommunityBean> beans;
		private BitmapUtils headBitmapUtils;
		private BitmapUtils defaultBitmapUtils;
		/**
		 * Refilled for each row inside getView: cleared, then filled from that post's url and urls
		 * fields.
		 */
		ArrayList<String> bigUrls = new ArrayList<String>();
		ArrayList<String> smallUrls = new ArrayList<String>();

		/**
		 * Two image loaders with memory and disk caching. One uses the default head image while
		 * loading or on failure, the other the list default image.
		 */
		public CommunityAdapter(Context context, List<DriverCommunityBean> beans) {
			headBitmapUtils = new BitmapUtils(activity);
			headBitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head).configDefaultLoadFailedImage(R.mipmap.default_head).configDefaultShowOriginal(true);
			defaultBitmapUtils = new BitmapUtils(activity);
			defaultBitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.sijibang_list_default).configDefaultLoadFailedImage(R.mipmap.sijibang_list_default)
					.configDefaultShowOriginal(true);
			this.beans = beans;
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled, so every badge and line is set to visible or gone in both branches,
		 * and the reply area is rebuilt. Otherwise an old post's state would show on a new one.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(R.layout.helpdynamicitem, null);
				holder.headImage = (CircleImageView) convertView.findViewById(R.id.img_head);
				holder.authStateImage = (ImageView) convertView.findViewById(R.id.img_auth_state);
				holder.driverNameText = (TextView) convertView.findViewById(R.id.tv_drivername);
				holder.regNameText = (TextView) convertView.findViewById(R.id.tv_regname);
				holder.brandImage = (ImageView) convertView.findViewById(R.id.img_car_brand);
				holder.gradeImage = (ImageView) convertView.findViewById(R.id.img_grade);
				holder.vipImage = (ImageView) convertView.findViewById(R.id.img_isvip);
				holder.shurenText = (TextView) convertView.findViewById(R.id.tv_shuren);
				holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
				holder.topText = (TextView) convertView.findViewById(R.id.tv_zhiding);
				holder.essenceText = (TextView) convertView.findViewById(R.id.tv_jinghua);
				holder.rewardText = (TextView) convertView.findViewById(R.id.tv_jiangli);
				holder.locImage = (ImageView) convertView.findViewById(R.id.img_loc);
				holder.replyLine = convertView.findViewById(R.id.view_relply_line);
				holder.locText = (TextView) convertView.findViewById(R.id.tv_locationdes);

				holder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.priseLayout = (FrameLayout) convertView.findViewById(R.id.lay_prise);
				holder.priseText = (TextView) convertView.findViewById(R.id.tv_prise);
				holder.shareText = (TextView) convertView.findViewById(R.id.tv_share);
				holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
				holder.addOneText = (TextView) convertView.findViewById(R.id.tv_addone);
				holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.layout_reply);
				holder.picGrid = (MyGridView) convertView.findViewById(R.id.gv_pics);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final DriverCommunityBean bean = beans.get(position);
			String isVip = bean.getIsvip();
			if ("1".equals(isVip)) {
				holder.vipImage.setVisibility(View.VISIBLE);
				holder.vipImage.setImageResource(R.mipmap.icon_sijibang_vip);
			} else {
				holder.vipImage.setVisibility(View.GONE);
			}

			// stp "2" rows get a fixed head image from ConfigInfoPrefs, the audit_duoduo auth
			// image, a red name and a fixed grade icon, with the brand and friend badges hidden.
			if ("2".equals(bean.getStp())) {
				headBitmapUtils.display(holder.headImage, ConfigInfoPrefs.getInstance().getDuoduoHead());
				holder.authStateImage.setImageResource(R.mipmap.audit_duoduo);
				holder.driverNameText.setTextColor(getResources().getColor(R.color.red_text));
				holder.brandImage.setVisibility(View.GONE);
				holder.shurenText.setVisibility(View.GONE);
				holder.gradeImage.setVisibility(View.VISIBLE);
				holder.gradeImage.setImageResource(R.mipmap.icon_tongshuai);
			} else {
				headBitmapUtils.display(holder.headImage, bean.getDpic());
				if (!StringUtil.isNullOrEmpty(bean.getGrdid())) {
					// getRankIconRes returns a pair: index 0 is the grade icon and index 1 the
					// auth-state image. A null result clears both.
					int[] rankIcon = AppUtils.getRankIconRes(Integer.parseInt(bean.getGrdid()));
					if (rankIcon != null){
						holder.gradeImage.setImageResource(rankIcon[0]);
						holder.authStateImage.setImageResource(rankIcon[1]);
						holder.gradeImage.setVisibility(View.VISIBLE);
					} else {
						holder.authStateImage.setImageBitmap(null);
						holder.gradeImage.setVisibility(View.GONE);
					}
				} else {
					holder.authStateImage.setImageBitmap(null);
					holder.gradeImage.setVisibility(View.GONE);
				}
				int colorId;
				if ("1".equals(isVip)) {
					colorId = R.color.vip_text_color;
				} else {
					colorId = R.color.light_blue;
				}
				holder.driverNameText.setTextColor(getResources().getColor(colorId));

				if (!StringUtil.isNullOrEmpty(bean.getVbid())) {
					// A brand logo id of 0 means no logo is known, and the brand image is hidden.
					int brandLogoResId = BrandLogos.getBrandLogo(Integer.parseInt(bean.getVbid()));
					if (brandLogoResId != 0) {
						holder.brandImage.setImageResource(brandLogoResId);
						holder.brandImage.setVisibility(View.VISIBLE);
					} else {
						holder.brandImage.setVisibility(View.GONE);
					}
				} else {
					holder.brandImage.setVisibility(View.GONE);
				}
				if (!StringUtil.isNullOrEmpty(bean.getIsfr()) && "1".equals(bean.getIsfr())) {
					holder.shurenText.setVisibility(View.VISIBLE);
				} else {
					holder.shurenText.setVisibility(View.GONE);
				}
			}

			holder.replyLine.setVisibility(View.GONE);

			holder.driverNameText.setText(bean.getDrNm());
			String regName = bean.getRegN();
			holder.regNameText.setText(regName);

			if ("1".equals(bean.getIstop())) {
				holder.topText.setVisibility(View.VISIBLE);
			} else {
				holder.topText.setVisibility(View.GONE);
			}
			if ("1".equals(bean.getIsess())) {
				holder.essenceText.setVisibility(View.VISIBLE);
			} else {
				holder.essenceText.setVisibility(View.GONE);
			}
			if ("1".equals(bean.getIsprz())) {
				holder.rewardText.setVisibility(View.VISIBLE);
			} else {
				holder.rewardText.setVisibility(View.GONE);
			}

			if (!StringUtil.isNullOrEmpty(bean.getRk())) {
				// Title and remark are combined into one highlighted summary limited to 140.
				holder.remarkText.setText(AppUtils.buildHighlightedSummary(activity, bean.getTit(), bean.getRk(),
						maxDescLength));
				holder.remarkText.setVisibility(View.VISIBLE);
			} else {
				holder.remarkText.setVisibility(View.GONE);
			}

			holder.replyText.setText("回复  " + bean.getRpCt());
			// The liked state shows only when isp is "1" and the token is not the fixed literal
			// checked here. The like button is disabled while liked.
			if ("1".equals(bean.getIsp()) && !"XXXXXXXXXXXXXXXX".equals(cachedUserPrefs.getLogonBean().getToken())) {
				holder.priseText.setText("已赞" + bean.getpCt());
				holder.priseLayout.setEnabled(false);
			} else {
				holder.priseText.setText("赞" + bean.getpCt());
				holder.priseLayout.setEnabled(true);
			}
			// isl "1" shows the location text, plus its icon when loc is non-empty. Otherwise the
			// text is set and then hidden.
			if ("1".equals(bean.getIsl())) {
				holder.locText.setVisibility(View.VISIBLE);
				if (!StringUtil.isNullOrEmpty(bean.getLoc())) {
					holder.locImage.setVisibility(View.VISIBLE);
					holder.locText.setText(bean.getLoc());
				} else {
					holder.locImage.setVisibility(View.GONE);
					holder.locText.setText("");
				}
			} else {
				holder.locImage.setVisibility(View.GONE);
				holder.locText.setText(activity.getResources().getString(R.string.str_hideloc));
				holder.locText.setVisibility(View.GONE);
			}
			// 显示阅读人数
			String readCount = bean.getZtcnt();
			// Hidden when the count is empty or "0". Example: "12" shows as "12人已阅".
			if (!StringUtil.isNullOrEmpty(readCount) && !"0".equals(readCount)) {
				holder.countText.setText(readCount + "人已阅");
				holder.countText.setVisibility(View.VISIBLE);
			} else {
				holder.countText.setVisibility(View.GONE);
			}
			holder.timeText.setText(bean.getTmnew());

			final ShareBean shareBean = new ShareBean();
			String url = "";
			// With no share URL from the server, a fixed page is used. Otherwise the post and
			// driver ids are appended as a query string, for example base?tId=7&drId=3.
			if (StringUtil.isNullOrEmpty(shareActionUrl)) {
				url = "http://m.app-site.example/mobile.html";
			} else {
				url = shareActionUrl + "?tId=" + bean.gettId()
						+ "&drId=" + cachedUserPrefs.getLogonBean().getDriverID();
			}
			bigUrls.clear();
			smallUrls.clear();
			if (!StringUtil.isNullOrEmpty(bean.getUrl())) {
				// split takes a regex, so the pipe is escaped. The first small image becomes the
				// share image. The big list comes from urls, which is read only when url is
				// non-empty.
				String imgs[] = bean.getUrl().split("\\|");
				for (int i = 0; i < imgs.length; i++) {
					if (i == 0) {
						shareBean.setImgUrl(imgs[i]);
					}
					smallUrls.add(imgs[i]);
				}

				imgs = bean.getUrls().split("\\|");
				for (String url2 : imgs) {
					bigUrls.add(url2);
				}

			}
			// The grid adapter is cached on the grid's tag, so recycled rows reuse it. Its
			// add-click is forwarded to the row's performClick, which opens the post detail.
			ImageGridAdapter gridAdapter = (ImageGridAdapter) holder.picGrid.getTag();
			if (gridAdapter == null) {
				gridAdapter = new ImageGridAdapter(activity, bigUrls,smallUrls);
				final View v = convertView;
				gridAdapter.setClickListener(new ImageGridAdapter.OnAddClickListener() {

					@Override
					public void onClick() {
						v.performClick();
					}
				});
				holder.picGrid.setTag(gridAdapter);
			}
			holder.picGrid.setAdapter(gridAdapter);
			gridAdapter.setImageUrls(bigUrls);
			gridAdapter.setReplacementUrls(smallUrls);
			gridAdapter.notifyDataSetChanged();
			shareBean.setTitle(shareTitle);
			// The share content is read from remarkText, so this must come after the remark is
			// bound above.
			shareBean.setContent(holder.remarkText.getText().toString());
			shareBean.setWebUrl(url);
			shareBean.setUrlList(bigUrls);
			if (!StringUtil.isNullOrEmpty(bean.getRep())) {
				holder.replyLine.setVisibility(View.VISIBLE);
				holder.replyLayout.setVisibility(View.VISIBLE);

				// The row may be recycled, so old reply views are removed before rebuilding. At
				// most the first two replies are shown. A parse failure is printed and leaves the
				// layout empty.
				holder.replyLayout.removeAllViews();
				try {
					List<JsonObject> replyList = JsonUtils.parseList(bean.getRep(), JsonObject.class);
					int len = replyList.size();
					if (len == 0) {
						holder.replyLayout.setVisibility(View.GONE);
					} else {
						holder.replyLayout.setVisibility(View.VISIBLE);
						if (len > 2) {
							len = 2;
						}
						// 回复类型
						String sTp = "";
						// 回复ID
						String rkId = "";
						// 回复者ID
						String fId = "";
						// 回复的人
						String fNm = "";
						// 设置回复的注册名
						String fReg = "";
						// 回复内容
						String fk = "";
						// 被回复者类型
						String tSp = "";
						// 被回复者id
						String tId = "";
						// 被回复的人
						String tNm = "";
						String toRegName = "";
						String replyIsVip = "";
						for (int i = 0; i < len; i++) {
							JsonObject obj = replyList.get(i).getAsJsonObject();
							sTp = JsonUtils.getStringField(obj, "stp");
							rkId = JsonUtils.getStringField(obj, "rkId");
							fId = JsonUtils.getStringField(obj, "fId");
							fNm = JsonUtils.getStringField(obj, "fNm");
							fReg = JsonUtils.getStringField(obj, "fReg");
							fk = JsonUtils.getStringField(obj, "fk").trim();
							tSp = JsonUtils.getStringField(obj, "tstp");
							tId = JsonUtils.getStringField(obj, "ttId");
							tNm = JsonUtils.getStringField(obj, "tNm");
							toRegName = JsonUtils.getStringField(obj, "tReg");
							replyIsVip = JsonUtils.getStringField(obj, "isVip");

							TextView replyText = new TextView(activity);
							replyText.setTextSize(13);
							replyText.setPadding(10, 3, 10, 3);
							replyText.setTextColor(activity.getResources().getColor(R.color.person_dsc_tv));
							final String temfId = fId;
							final String temrkId = rkId;
							final String fromName = fNm;
							final String toName = tNm;
							// Replies written by the current driver are disabled and drawn on
							// white, so they cannot be tapped to reply to oneself.
							if (!AppUtils.isCurrentDriver(activity, temfId)) {
								replyText.setEnabled(true);
								replyText.setBackgroundResource(R.drawable.btn_dialog_color);
							} else {
								replyText.setEnabled(false);
								replyText.setBackgroundColor(activity.getResources().getColor(R.color.white));
							}

							if (StringUtil.isNullOrEmpty(toName)) {// 回复楼主
								// With no target name, the line reads "name reg：content", and the
								// current driver's own name becomes "我". The whole prefix is red
								// when stp is "2", the VIP color when isVip is "1", and light blue
								// otherwise.
								String spanFromName = fNm + " " + fReg;
								String spanTargetId = temfId;
								if (AppUtils.isCurrentDriver(activity, spanTargetId)) {
									spanFromName = "我";
								}
								spanFromName += "：";
								SpannableStringBuilder builder = new SpannableStringBuilder(spanFromName);
								if ("2".equals(sTp)) {
									int end = spanFromName.length();
									builder.setSpan(
											new ForegroundColorSpan(activity.getResources().getColor(R.color.red_text)),
											0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								} else {
									int colorId;
									if ("1".equals(replyIsVip)) {
										colorId = R.color.vip_text_color;
									} else {
										colorId = R.color.light_blue;
									}
									int end = spanFromName.length();
									builder.setSpan(
											new ForegroundColorSpan(activity.getResources().getColor(colorId)), 0, end,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								// If emoticon parsing fails, the error is swallowed and the line
								// shows only the colored prefix.
								try {
									builder.append(EmoticonParser.getInstance(activity).parseEmoticons(fk));
								} catch (Exception e) {
								}
								replyText.setText(builder);
								replyText.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Replying to a reply sends rTp "2" with that reply's rkId
										// as Id, and its author as both RepId and DrId.
										// showReplyDialog uses RepId to refuse replies to oneself.
										ReplyBean replyBean = new ReplyBean();
										replyBean.settId(bean.gettId());
										replyBean.setDytp(bean.getTp());
										replyBean.setId(temrkId);
										replyBean.setrTp("2");
										replyBean.setfId(cachedUserPrefs.getLogonBean().getDriverID());
										replyBean.setfNm(cachedUserPrefs.getLogonBean().getDriverName());
										replyBean.setfReg(cachedUserPrefs.getLogonBean().getRegName());
										replyBean.setRepHitPerson(fromName);// 所回复的人
										replyBean.setRepId(temfId);
										replyBean.setDrId(temfId);
										showReplyDialog(replyBean, 1);
									}
								});
							} else {// 回复楼中楼
								// A nested reply reads "from回复to：". Each name becomes "我" when it
								// is the current driver. The from part is colored by stp and the
								// to part by tstp.
								String spanfromName = fNm + " " + fReg;
								if (AppUtils.isCurrentDriver(activity, temfId)) {
									spanfromName = "我";
								}
								String spantoName = tNm + " " + toRegName;
								if (AppUtils.isCurrentDriver(activity, tId)) {
									spantoName = "我";
								}
								String txt = spanfromName + "回复" + spantoName + "：";
								SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
								if ("2".equals(sTp)) {
									int end = spanfromName.length();
									ssb.setSpan(
											new ForegroundColorSpan(activity.getResources().getColor(R.color.red_text)),
											0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								} else {
									int colorId;
									if ("1".equals(replyIsVip)) {
										colorId = R.color.vip_text_color;
									} else {
										colorId = R.color.light_blue;
									}
									int end = spanfromName.length();
									ssb.setSpan(
											new ForegroundColorSpan(activity.getResources().getColor(colorId)), 0, end,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								if ("2".equals(tSp)) {
									// The to-name span starts 2 characters after the from-name,
									// skipping "回复". Example: from "我" has length 1, so start is
									// 3, and a to-name of length 4 ends at 7.
									int start = spanfromName.length() + 2;
									int end = start + spantoName.length();
									ssb.setSpan(
											new ForegroundColorSpan(activity.getResources().getColor(R.color.red_text)),
											start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								} else {
									// When the target is not stp "2", its color comes from the
									// same isVip flag of the reply entry that colors the
									// from-name.
									int colorId;
									if ("1".equals(replyIsVip)) {
										colorId = R.color.vip_text_color;
									} else {
										colorId = R.color.light_blue;
									}
									int start = spanfromName.length() + 2;
									int end = start + spantoName.length();
									ssb.setSpan(
											new ForegroundColorSpan(activity.getResources().getColor(colorId)), start,
											end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								try {
									ssb.append(EmoticonParser.getInstance(activity).parseEmoticons(fk));
								} catch (Exception e) {
								}
								replyText.setText(ssb);
								replyText.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {

										ReplyBean replyBean = new ReplyBean();
										replyBean.settId(bean.gettId());
										replyBean.setDytp(bean.getTp());
										replyBean.setId(temrkId);
										replyBean.setrTp("2");
										replyBean.setfId(cachedUserPrefs.getLogonBean().getDriverID());
										replyBean.setfNm(cachedUserPrefs.getLogonBean().getDriverName());
										replyBean.setfReg(cachedUserPrefs.getLogonBean().getRegName());
										replyBean.setRepHitPerson(fromName);// 所回复的人
										replyBean.setRepId(temfId);
										replyBean.setDrId(temfId);
										showReplyDialog(replyBean, 1);
									}
								});
							}

							holder.replyLayout.addView(replyText);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.replyLine.setVisibility(View.GONE);
				holder.replyLayout.setVisibility(View.GONE);
			}

			holder.gradeImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GradeActivity.start(activity, 2);
				}

			});

			final FrameLayout priseLayout = holder.priseLayout;
			final TextView addOneText = holder.addOneText;
			holder.priseLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Checks run in order: a registered name, the fixed-literal token (login
					// prompt), the network, and liking one's own post. Only then is the button
					// disabled and the +1 fade played.
					if (cachedUserPrefs.getLogonBean().getRegName().length() > 0) {
						if ("XXXXXXXXXXXXXXXX".equals(cachedUserPrefs.getLogonBean().getToken())) {
							AccountPromptHelper.getInstance().showLoginPrompt(activity, 1);
						} else {
							if (!NetworkUtils.isNetworkAvailable()) {
								ToastUtil.showResId(R.string.net_error);
							} else if (AppUtils.isCurrentDriver(activity, bean.getDrId())) {
								ToastUtil.showText(activity.getResources().getString(R.string.str_priseSelf));
							} else {
								priseLayout.setEnabled(false);
								ViewFadeAnimator animator = new ViewFadeAnimator(activity);
								animator.setView(addOneText);
								animator.setOnHideListener(new ViewFadeAnimator.OnHideListener() {

									@Override
									public void onHidden() {
										// Once the fade ends, the count is raised locally, for
										// example "4" to "5", and isp is set, before the request
										// is sent. An empty count is left as is, but the request
										// still goes out.
										if (!StringUtil.isNullOrEmpty(bean.getpCt())) {
											int now = Integer.valueOf(bean.getpCt()) + 1;
											bean.setpCt(String.valueOf(now));
											bean.setIsp("1");
											adapter.notifyDataSetChanged();
										}
										// 点赞逻辑
										praiseTheme(bean.gettId(), priseLayout);
									}
								});
								animator.show();
							}
						}
					} else {
						VehicleInfoUtil.showCompleteInfoDialog(activity);
					}
				}
			});

			holder.shareText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (cachedUserPrefs.getLogonBean().getRegName().length() > 0) {
						if ("XXXXXXXXXXXXXXXX".equals(cachedUserPrefs.getLogonBean().getToken())) {
							AccountPromptHelper.getInstance().showLoginPrompt(activity, 1);
						} else {
							// A themeid other than -1 may supply a random share template. If one
							// is found, it replaces the URL, title, content and image. Each
							// "$drivername" in the template is replaced with the author's name.
							if(bean.getThemeid()!=-1){
								ActiveShareBean board=AppUtils.pickRandomUnusedShare(bean.getThemeid());
								if (board!=null) {
									String webUrl=ApiConfig.getBaseUrl()+"/Share/ShareTheme?tempid="+board.getId()+"&themid="+bean.gettId();
									shareBean.setWebUrl(webUrl);
									String title=board.getTit().replace("$"+"drivername", bean.getDrNm());
									String content=board.getCt().replace("$"+"drivername", bean.getDrNm());
									shareBean.setTitle(title);
									shareBean.setContent(content);
									shareBean.setImgUrl(board.getSlogo());
								}
							}
							ShareHelper.showShareMenu(activity,shareBean);
						}

					} else {
						VehicleInfoUtil.showCompleteInfoDialog(activity);
					}
				}
			});

			final TextView replyText = holder.replyText;
			holder.replyText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (cachedUserPrefs.getLogonBean().getRegName().length() > 0) {
						// Disables the button for a short time against double taps, then opens the
						// dialog for a reply to the post itself. rTp is "1", Id is the post id and
						// DrId is the post author. RepId is not set on this path.
						AppUtils.disableClickTemporarily(replyText);
						ReplyBean replyBean = new ReplyBean();
						replyBean.settId(bean.gettId());
						replyBean.setDytp(bean.getTp());
						replyBean.setId(bean.gettId());
						replyBean.setrTp("1");
						replyBean.setfId(cachedUserPrefs.getLogonBean().getDriverID());
						replyBean.setfNm(cachedUserPrefs.getLogonBean().getDriverName());
						replyBean.setfReg(cachedUserPrefs.getLogonBean().getRegName());
						replyBean.setRepHitPerson(bean.getDrNm());// 所回复的人
						replyBean.setDrId(bean.getDrId());
						showReplyDialog(replyBean, 1);
					} else {
						VehicleInfoUtil.showCompleteInfoDialog(activity);
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A row tap opens the post detail with tId, the post type and showType "0".
					if (activity != null) {
						Intent intent = new Intent();
						intent.setClass(activity, DynamicDescActivity.class);
						intent.putExtra("tId", bean.gettId());
						intent.putExtra("type", bean.getTp());
						intent.putExtra("showType", "0");
						activity.startActivity(intent);
					}
				}
			});
			return convertView;

		}
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 滑动停止时检查是否需要加载，或者如果只是停止滑动则要调整悬浮操作栏的显示状态
	 */
	@Override
	public void onScrollStateChanged(int scrollState) {
		// A next page loads only when scrolling stops, pages remain, the last visible position is
		// the last item (header and footer included), and no load is running. Example: totalPages
		// 3 and page 1 gives footer, page 2 and loadPage(2). Idle shows the bar and redraws; any
		// other state hides it.
		boolean loadMore = false;
		// 停止并且可以加载下一页
		if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE && page < totalPages
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
			loadMore = true;
		}

		if (loadMore && adapter != null && !loadingMore) {
			showFooter();
			page++;
			loadPage(page);
		}

		if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
			scrolling = false;
			animateOperateBar(0);
			adapter.notifyDataSetChanged();
		} else {
			scrolling = true;
			animateOperateBar(1);
		}
	}

	/**
	 * 底部回复区域
	 *
	 * @param replyBean
	 *            回复区域对应的数据（何种回复）
	 * @param flag
	 *            标记值
	 */
	private void showReplyDialog(final ReplyBean replyBean, final int flag) {
		// When the token equals the fixed literal, only the login prompt is shown. Otherwise a new
		// full-screen dialog is built on each call and its views are stored in the fields. flag is
		// passed on unchanged to sendReply.
		if ("XXXXXXXXXXXXXXXX".equals(cachedUserPrefs.getLogonBean().getToken())) {
			AccountPromptHelper.getInstance().showLoginPrompt(activity, 1);
		} else {
			View view = activity.getLayoutInflater().inflate(R.layout.driver_reply, null);
			final Dialog replyDialog = new Dialog(activity, R.style.repDialog);
			replyDialog.setCanceledOnTouchOutside(true);
			replyDialog.setCancelable(true);
			replyDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			replyDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			keyboardToggle = (ImageView) view.findViewById(R.id.img_show_keyboard);
			emoticonView = (EmoticonView) view.findViewById(R.id.ev_keyboard);
			replyEdit = (EditText) view.findViewById(R.id.et_reply);
			replyButton = (Button) view.findViewById(R.id.btn_reply);
			View outSpaceView = view.findViewById(R.id.view_reply);

			keyboardToggle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When the emoticon panel is hidden, the keyboard is hidden and the panel
					// shown. Otherwise the panel is hidden and the keyboard toggled. The icon
					// always shows the other mode.
					if (emoticonView.getVisibility() == View.GONE) {
						try {
							inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
						} catch (Exception e) {
							e.printStackTrace();
						}

						keyboardToggle.setImageResource(R.mipmap.keyboard);
						emoticonView.setVisibility(View.VISIBLE);
					} else {
						emoticonView.setVisibility(View.GONE);
						keyboardToggle.setImageResource(R.mipmap.emoticon_enter);
						try {
							inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

			emoticonView.setOnEmoticonTapListener(new EmoticonView.EmoticonTapListener() {
				@Override
				public void onEmoticonTap(String s) {
					try {
						// The flag is set before the insert, so onTextChanged skips the span this
						// handler adds. The emoticon's text is covered by a 50×50 pixel image from
						// mipmap "emoji_"+s. A missing resource throws, and the exception is
						// swallowed.
						skipTextChange = true;
						Editable editable = replyEdit.getText();
						int cursorPosn = replyEdit.getSelectionEnd();
						// 取出表情对应的文本
						String text = EmoticonParser.getInstance(activity).getEmoticonText(s);
						// 替换成ImageSpan对象后的SpannableStringBuilder对象
						SpannableStringBuilder builder = new SpannableStringBuilder(text);
						int resourceId = activity.getResources().getIdentifier("emoji_" + s, "mipmap",
								activity.getPackageName());
						Drawable faceDraw = activity.getResources().getDrawable(resourceId);
						faceDraw.setBounds(0, 0, 50, 50);
						ImageSpan faceSpan = new ImageSpan(faceDraw);
						builder.setSpan(faceSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						// The text is inserted at the cursor, or appended when the cursor is at
						// the end, and the cursor then moves past the inserted text.
						if (cursorPosn < replyEdit.length()) {
							editable.insert(cursorPosn, builder);
						} else {
							editable.append(builder);
						}
						replyEdit.setSelection(cursorPosn + text.length());
					} catch (Exception e) {
					}

				}

				@Override
				public void onDelete() {
					// Sends a delete key down and up to the EditText, so deletion goes through the
					// same path as a keyboard key.
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
					replyEdit.dispatchKeyEvent(event);
					event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
					replyEdit.dispatchKeyEvent(event);

				}
			});
			// On dismiss, the panel is hidden and the emoticon icon restored, so the toggle state
			// matches what is on screen.
			replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					emoticonView.setVisibility(View.GONE);
					keyboardToggle.setImageResource(R.mipmap.emoticon_enter);
				}
			});
			replyEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					emoticonView.setVisibility(View.GONE);
					keyboardToggle.setImageResource(R.mipmap.emoticon_enter);
					try {
						inputMethodManager.showSoftInput(replyEdit, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// 解析回复框中的图片并添加表情
			replyEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The inserted range is s[start, start+count). Deletions give an empty range
					// and only reset the flag. The emoticon name is taken from the code text
					// between its first "]" and last "["; without those brackets, substring throws
					// and the catch leaves the text unchanged.
					int end = start + count;
					try {
						String latestInput = s.subSequence(start, end).toString();
						if (skipTextChange || TextUtils.isEmpty(latestInput)) {
							skipTextChange = false;
							return;
						}

						SpannableStringBuilder builder = new SpannableStringBuilder(latestInput);
						String srcInput = EmoticonParser.getInstance(activity).toCodeText(latestInput);
						String emoticon = "emoji_"
								+ srcInput.substring(srcInput.indexOf("]") + 1, srcInput.lastIndexOf("["));
						int resourceId = activity.getResources().getIdentifier(emoticon, "mipmap",
								activity.getPackageName());
						if (resourceId != 0) {
							Drawable faceDraw = activity.getResources().getDrawable(resourceId);
							faceDraw.setBounds(0, 0, 50, 50);
							ImageSpan faceSpan = new ImageSpan(faceDraw);
							builder.setSpan(faceSpan, 0, latestInput.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							// The replace below runs this watcher again, so the flag is set first
							// to make that second call return at once.
							skipTextChange = true;
							// 替换添加了表情的内容
							Editable editable = replyEdit.getText();
							editable.replace(start, end, builder);
						}

					} catch (Exception e) {

					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The send button is enabled only when the trimmed text is non-empty.
					if ("".equals(replyEdit.getText().toString().trim())) {
						replyButton.setEnabled(false);
					} else {
						replyButton.setEnabled(true);
					}
				}
			});
			replyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, then the trimmed text is sent.
					if (replyDialog != null && replyDialog.isShowing()) {
						replyDialog.dismiss();
					}
					sendReply(replyBean, replyEdit.getText().toString().trim(), flag);

				}
			});
			outSpaceView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
					if (replyDialog != null && replyDialog.isShowing()) {
						replyDialog.dismiss();
					}

				}
			});

			if (replyBean != null) {
				// When the target author is the current driver, the method returns before the
				// dialog is shown.
				if (AppUtils.isCurrentDriver(activity, replyBean.getRepId())) {
					return;
				}
				replyEdit.setHint("回复" + replyBean.getRepHitPerson());
				if (replyDialog != null && !replyDialog.isShowing()) {
					replyDialog.show();
				}
				replyEdit.requestFocus();
				// Deferred to a later message on the main thread, so the keyboard is toggled after
				// the dialog is shown and focus is requested again.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						replyEdit.requestFocus();
					}
				});
			}
		}
	}

	/**
	 * 发送回复动作
	 *
	 * @param replyBean
	 *            回复相关的数据（何种回复）
	 * @param replyContent
	 *            回复内容
	 * @param flag
	 *            标记值
	 */
	private void sendReply(ReplyBean replyBean, String replyContent, final int flag) {
		// Shows a sending dialog that both callbacks dismiss. On success the reply field is
		// cleared. s "1" with a rep payload replaces the matching post's reply count (rpc) and its
		// gzip-decoded reply preview; s "1" without rep refreshes the whole feed. s "2" opens the
		// account dialog, and any other status shows m.
		inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
		final Dialog sendingDialog = DialogUtil.createLoadingDialog(activity, "发送中", true);
		sendingDialog.show();
		final ReplyPoster replyPoster = new ReplyPoster(activity);
		replyPoster.setCallback(new ReplyPoster.SuccessCallback() {

			@Override
			public void onReply(String jsonStr) {
				DialogUtil.dismissDialog(sendingDialog);
				replyEdit.setText("");
				replyEdit.setHint("点击回复...");
				try {

					JSONObject obj = JSON.parseObject(jsonStr);
					if ("1".equals(obj.getString("s"))) {
						if (!StringUtil.isNullOrEmpty(obj.getString("rep"))) {
							for (DriverCommunityBean bean : communityList) {
								if (bean.gettId().equals(replyBean.gettId())) {
									bean.setRpCt(obj.getString("rpc"));
									bean.setRep(GzipUtil.uncompress(obj.getString("rep")));
									adapter.notifyDataSetChanged();
									break;
								}
							}

						} else {
							listView.startRefresh();
						}
					} else if ("2".equals(obj.getString("s"))) {
						SessionDialogManager.getInstance().showAccountDialog(activity, obj.getString("auth"));
					} else {
						ToastUtil.showText(obj.getString("m"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		replyPoster.setFailListener(new ReplyPoster.FailListener() {

			@Override
			public void onFailed() {
				DialogUtil.dismissDialog(sendingDialog);
				ToastUtil.showResId(R.string.server_error);
			}
		});
		// Longitude, latitude and address from the cached location are added just before
		// submitReply, after both callbacks are set.
		if (replyBean != null) {

			replyBean.setFlon(cachedUserPrefs.getLocBean().getLon());
			replyBean.setFlat(cachedUserPrefs.getLocBean().getLat());
			replyBean.setLoc(cachedUserPrefs.getLocBean().getAdress());
			replyBean.setRk(replyContent);
			replyPoster.submitReply(replyBean, flag);

		}
	}

	/**
	 * 点赞逻辑
	 */
	private void praiseTheme(final String themeId, final View praiseView) {
		// The click handler has already raised the count. On s "1", a da value replaces that count
		// with the server's number, and d may carry experience and upgrade data for GradeRouter.
		// Status "2", status "0" and HTTP failure all re-enable the button and call undoPraise. On
		// success the button stays disabled, matching the liked state.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = RequestParamsFactory.getXutilsParams(activity);
		params.addBodyParameter("tId", themeId);
		params.addBodyParameter("drId", cachedUserPrefs.getLogonBean().getDriverID());
		params.addBodyParameter("tp", "1");
		praiseView.setEnabled(false);
		httpUtils.send(HttpMethod.POST, ApiUrls.operationRelatedUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (activity == null) {
							return;
						}
						try {
							JSONObject obj = JSON.parseObject(responseInfo.result);
							if ("1".equals(obj.getString("s"))) {

								if (obj.containsKey("da")) {
									for (DriverCommunityBean bean : communityList) {
										if (themeId.equals(bean.gettId())) {
											bean.setpCt(String.valueOf(obj.getIntValue("da")));
											bean.setIsp("1");
											adapter.notifyDataSetChanged();
											break;
										}
									}
								}
								JSONObject detailObj = obj.getJSONObject("d");
								if (detailObj != null) {
									String exp = detailObj.getString("expce");
									String isUpgrade = detailObj.getString("isupgrad");
									String gradId = detailObj.getString("gradid");
									String updateMsg = detailObj.getString("upmsg");

									GradeRouter.showExpTip(activity, exp, isUpgrade,gradId,updateMsg);
								}
							} else if ("2".equals(obj.getString("s"))) {
								praiseView.setEnabled(true);
								undoPraise(themeId);
								SessionDialogManager.getInstance().showAccountDialog(activity, obj.getString("auth"));
							} else if ("0".equals(obj.getString("s"))) {
								praiseView.setEnabled(true);
								undoPraise(themeId);
								ToastUtil.showText(obj.getString("m"));
							}
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						praiseView.setEnabled(true);
						undoPraise(themeId);
						ToastUtil.showResId(R.string.server_error);
					}
				});
	}

	/**
	 * Takes back the +1 that the like's animation made, once the like is refused or fails.
	 */
	private void undoPraise(String themeId) {
		// Only the first post with this id is changed. Example: "5" becomes "4" and isp becomes
		// "0". An empty count is skipped, just as the click handler skipped raising it.
		for (DriverCommunityBean bean : communityList) {
			if (themeId.equals(bean.gettId()) && !StringUtil.isNullOrEmpty(bean.getpCt())) {
				bean.setpCt(String.valueOf(Integer.valueOf(bean.getpCt()) - 1));
				bean.setIsp("0");
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * The constructor appends a "更多精彩" item with mid -1 to the passed list itself, so the grid
	 * always ends with it. Tapping that item opens the past themes list; any other item opens
	 * DynamicActiveActivity with its mid.
	 */
	class TagAdapter extends BaseAdapter {

		private Activity activity;
		private List<ActiveBean> tags;

		public TagAdapter(Activity activity, List<ActiveBean> tags) {
			super();
			this.activity = activity;
			this.tags = tags;

			final ActiveBean bean = new ActiveBean();
			bean.setTl("更多精彩");
			bean.setMid(-1);
			tags.add(bean);
		}

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			if (view == null) {
				view = activity.getLayoutInflater().inflate(R.layout.driver_help_tag_item, null);
			}
			final ActiveBean bean = tags.get(position);
			TextView titleText = (TextView) view.findViewById(R.id.tv_title);
			TextView tagText = (TextView) view.findViewById(R.id.tv_tag);
			View rightline = view.findViewById(R.id.line_right);
			View bottomline = view.findViewById(R.id.line_bottom);

			if (bean.getMid() == -1) {// "更多精彩"项的mid为-1
				titleText.setText(bean.getTl());
			} else {
				titleText.setText(bean.getTl());
			}

			if (StringUtil.isBlank(bean.getMark())) {
				tagText.setVisibility(View.GONE);
			} else {
				tagText.setVisibility(View.VISIBLE);
				tagText.setText(bean.getMark());
			}

			// Items are treated as pairs. With an even count the last two positions get no bottom
			// line, with an odd count only the last one. Example: 5 items show the line on 0 to 3,
			// and 6 items on 0 to 3 as well.
			if ((tags.size() % 2 == 0 && position < tags.size() - 2)
					|| (tags.size() % 2 != 0 && position < tags.size() - 1)) {
				bottomline.setVisibility(View.VISIBLE);
			} else {
				bottomline.setVisibility(View.GONE);
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (bean.getMid() == -1) {
						startActivity(new Intent(activity, PassedThemeListActivity.class));
					} else {
						Intent intent = new Intent(activity, DynamicActiveActivity.class);
						intent.putExtra("mid", bean.getMid());
						activity.startActivity(intent);
					}
				}
			});
			return view;
		}

	}

	/**
	 * Tags come only from the local hdc_dynamic_active.json file. A parse failure keeps the empty
	 * list and hides the frame. Otherwise a new TagAdapter is built each call, which also appends
	 * the "more" item.
	 */
	private void loadActiveTags() {
		List<ActiveBean> tags = new ArrayList<ActiveBean>();
		String json = AppUtils.readInternalFile(activity, "hdc_dynamic_active.json");
		if (!StringUtil.isNullOrEmpty(json)) {
			try {
				tags = JSON.parseArray(json, ActiveBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (tags.size() <= 0) {
			activeFrame.setVisibility(View.GONE);
		} else {
			activeFrame.setVisibility(View.VISIBLE);

			tagAdapter = new TagAdapter(activity, tags);
			activeGrid.setAdapter(tagAdapter);
			tagAdapter.notifyDataSetChanged();
		}

	}

	private void updateThemeDetail(Bundle b) {
		// "-1" marks an unchanged value. Both counts are applied only when neither is "-1".
		// repDesc is applied unless it is the empty string. The prise count is read from the key
		// prisCount.
		String tId = b.getString("tId");
		String repDesc = b.getString("repDesc");
		String isp = b.getString("isp");
		String repCount = b.getString("repCount");
		String priseCount = b.getString("prisCount");
		String readCount = b.getString("readCount");
		for (DriverCommunityBean temp : communityList) {
			if (temp.gettId().equals(tId)) {
				if (!"-1".equals(repCount) && !"-1".equals(priseCount)) {
					temp.setRpCt(repCount);
					temp.setpCt(priseCount);

				}
				if (!"".equals(repDesc)) {
					temp.setRep(repDesc);

				}

				if (!StringUtil.isNullOrEmpty(isp)) {
					temp.setIsp(isp);
				}
				if(!"-1".equals(readCount)) {
					temp.setZtcnt(readCount);
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	private void uploadHeadPhoto(final String filePath) {
		// Builds a multipart request with fixed id fields, photo type 111, the file and apptp from
		// the shared status. The network is checked after the params are built. A successful
		// response body goes on to submitHeadPhoto.
		RequestParams p = new RequestParams();
		p.addBodyParameter("userID", "0");
		p.addBodyParameter("userType", "0");
		p.addBodyParameter("photoType", "111");
		p.addBodyParameter("file", new File(filePath));
		p.addBodyParameter("apptp", userPrefs.getSharedStatus() + "");
		HttpUtils http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtil.showResId(R.string.net_error);
			return;
		}
		http.send(HttpMethod.POST, ApiUrls.appUploadUrl, p, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				submitHeadPhoto(response.result, filePath);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showText("上传头像失败，请重试！");
			}
		});
	}

	private void submitHeadPhoto(String json, final String path) {
		// Second step of the upload. The first response must have status "1" and supplies photoID
		// and imgurl. Those are sent to the image-info endpoint, and on s "1" a CHANGER_HEADER
		// broadcast is sent and the local file path is stored as the head URL.
		RequestParams p = RequestParamsFactory.getXutilsParams(activity);
		p.addBodyParameter("pTp", "111");
		p.addBodyParameter("sTp", "2");
		p.addBodyParameter("tp", "0");
		try {
			JSONObject obj = JSONObject.parseObject(json);
			p.addBodyParameter("pId", obj.getString("photoID"));
			p.addBodyParameter("pUrl", obj.getString("imgurl"));
			String s = obj.getString("status");
			if (!"1".equals(s)) {
				ToastUtil.showText("上传头像失败，请重试！");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showText("上传头像失败，请重试！");
			return;
		}

		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtil.showResId(R.string.net_error);
			return;
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, ApiUrls.uploadImageInfoAltUrl, p, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONObject obj = JSONObject.parseObject(response.result);
					String s = obj.getString("s");
					if (!"1".equals(s)) {
						ToastUtil.showText("上传头像失败，请重试！");
					} else {
						// 发送广播
						activity.sendBroadcast(new Intent("com.beldalin.gps.CHANGER_HEADER"));
						ToastUtil.showText("上传头像成功！");
						LogonBean bean = cachedUserPrefs.getLogonBean();
						bean.setHeadUrl(path);
						cachedUserPrefs.setLogonBean(bean);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showText("上传头像失败，请重试！");
			}
		});
	}

}

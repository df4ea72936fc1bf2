/*
 * Displays the user's contacts as returned by the server, split into an installed group and a
 * not-installed group by synthetic label rows, and lets the user search them, invite them by SMS,
 * share an invite link and redeem a prize. On a first visit a popup must be acknowledged before
 * initLists builds the lists and starts loading, so the lists and adapters stay null until then.
 * The friends list is shared by the main adapter, the background search task, the prize broadcast
 * receiver and the invite request. A banner (relative_msg) opens a sliding prize card
 * (ll_addPage/rl_card), and iv_close slides it away again.
 */
package com.beldalin.gps.drivercommunity.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.FriendsBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.bean.ShurenPeizhiBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.mainnew.NewCheckDaijinquanActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CommonAdapter;
import com.beldalin.gps.util.DesUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.VehicleInfoUtil;
import com.beldalin.gps.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FriendsActivity extends AppCompatActivity implements View.OnClickListener {

	@BindView(R.id.et_search)
	EditText et_search;
	@BindView(R.id.lv_content)
	ListView lv_content;
	@BindView(R.id.linear_data)
	LinearLayout linear_data;
	@BindView(R.id.linear_search)
	LinearLayout linear_search;
	@BindView(R.id.lv_search)
	ListView lv_search;
	@BindView(R.id.linear_nodata)
	LinearLayout linear_nodata;
	@BindView(R.id.linear_loading_failed)
	LinearLayout linear_loading_failed;
	@BindView(R.id.linear_has_data)
	LinearLayout linear_has_data;
	private Activity activity;
	@BindView(R.id.relative_msg)
	RelativeLayout relative_msg;
	@BindView(R.id.iv_close)
	ImageView iv_close;
	@BindView(R.id.tv_getIphone)
	TextView tv_getIphone;
	@BindView(R.id.tv_ruls)
	TextView tv_ruls;
	@BindView(R.id.iv_bg)
	ImageView iv_bg;
	@BindView(R.id.tv_msg)
	TextView tv_msg;
	@BindView(R.id.tv_check_way)
	TextView tv_check_way;
	@BindView(R.id.rl_card)
	RelativeLayout rl_card;
	@BindView(R.id.ll_addPage)
	LinearLayout ll_addPage;
	@BindView(R.id.tv_share)
	TextView tv_share;
	@BindView(R.id.tv_loading_failed_refresh)
	TextView tv_loading_failed_refresh;
	@BindView(R.id.tv_tag)
	TextView tv_tag;
	@BindView(R.id.lay_back)
	LinearLayout linear_back;
	/**
	 * Backing list for friendsAdapter; besides real contacts it holds label rows whose isLabel is
	 * "1", so positions in it count those rows too.
	 */
	private List<FriendsBean> friends;
	/**
	 * Backing list for searchAdapter, refilled by SearchTask on the UI thread and read by
	 * ignoreEvent when mode is 2.
	 */
	private List<FriendsBean> searchResults;
	private UserSharedPreferences userPrefs;
	/**
	 * Built with the phone number read from userPrefs, so it reads the logon data stored for the
	 * current account.
	 */
	private UserSharedPreferences accountPrefs;// 按用户存的数据
	private FriendsAdapter searchAdapter;
	private FriendsAdapter friendsAdapter;
	private Dialog loadingDialog;
	/**
	 * Taken from the "count" field of the invite-info response; it stays 0 until a request
	 * succeeds and feeds both the share text and the share URL.
	 */
	private int inviteCount;
	private Unbinder unbinder;
	/**
	 * Holds the most recently started search so the next keystroke can cancel it.
	 */
	private SearchTask searchTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		StatusBarUtil.instance.setTranslucentStatus(FriendsActivity.this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		unbinder = ButterKnife.bind(this);
		activity = this;
		userPrefs = new UserSharedPreferences(activity);
		accountPrefs = new UserSharedPreferences(activity, userPrefs.getPhoneNum());
		tv_tag.setText("熟人圈");

		// Each message 1 grows the banner by one pixel until it reaches 40dp, then stops. The
		// delay uses integer division, so at density 2 (baseHeight 80px) each step waits 200/80 =
		// 2 ms over 80 steps, and any baseHeight above 200px gives a delay of 0.
		animHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					int baseHeight = AppUtils.dipToPx(activity, 40);
					ViewGroup.LayoutParams la = relative_msg.getLayoutParams();
					if (la.height < baseHeight) {
						la.height += 1;
						relative_msg.setLayoutParams(la);
						animHandler.sendEmptyMessageDelayed(1, 200 / baseHeight);
					}
				}

			}
		};

		AppManager.getInstance().addActivity(activity);
		setupViews();

		// On a first visit initLists runs only from the popup callback, so nothing is loaded until
		// the user acknowledges the contacts notice.
		if (ConfigInfoPrefs.getInstance().isFirstInShurenquan()) { // 首次使用
			if (permissionDialog == null)
				permissionDialog = new ResultPopupWindow(FriendsActivity.this, "查看熟人圈需要读取手机通讯录，才能知道哪些好友安装了" + AppUtils.getAppNameForType(userPrefs.getSharedStatus()) + "，下一步请选择“允许”操作，如选择“禁止”，则无法看到好友",
						"", getString(R.string.got_it), new ResultPopupWindow.PopupCallback() {

							@Override
							public void failCallBack(String... arg0) {
							}

							@Override
							public void callBack(String... arg0) {
								ConfigInfoPrefs.getInstance().markNotFirstInShurenquan();
								initLists();
								// Two seconds after loading starts, the banner is hidden and
								// clicked programmatically, which opens the prize card.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										hideRelativeMsg();
									}
								}, 2000L);
							}
						});
			// Posting to the view runs the popup after the layout is attached, so showAtLocation
			// has a window to anchor to.
			FriendsActivity.this.findViewById(R.id.relative_msg).post(new Runnable() {

				@Override
				public void run() {
					permissionDialog.showAtLocation(relative_msg, Gravity.CENTER, 0, 0);
				}
			});
		} else {
			// Returning users get the banner and the load straight away, with no popup.
			relative_msg.setVisibility(View.VISIBLE);
			initLists();
		}

		// The broadcast carries a position in friends and a phone number. The phone check makes
		// sure the row at that position is still the same contact before its prize flag is set. A
		// missing position (-1) or a position out of range throws inside the try and is only
		// logged. The invite count is reloaded in every case.
		prizeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("LingquSucess".equals(intent.getAction())) {
					int position = intent.getIntExtra("position", -1);
					String phone = intent.getStringExtra("phone");
					try {
						FriendsBean f = friends.get(position);
						if (f.getPhone().equals(phone)) {
							f.setIsaw("1");
							friendsAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					loadInviteCount();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("LingquSucess");
		// Registered here and unregistered in onDestroy, so it lives as long as the activity.
		registerReceiver(prizeReceiver, filter);
	}

	private Handler animHandler = null;

	private ResultPopupWindow permissionDialog;

	private BroadcastReceiver prizeReceiver;

	/**
	 * Hiding the banner and then simulating its click sends control to the relative_msg case of
	 * onClick, which shows the prize card.
	 */
	private void hideRelativeMsg() {
		if (relative_msg != null) {
			relative_msg.setVisibility(View.GONE);
			relative_msg.performClick();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FriendsActivity");
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FriendsActivity");
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onDestroy() {
		// Unbinds the ButterKnife views, unregisters the prize receiver and removes this activity
		// from AppManager's list.
		super.onDestroy();
		if (unbinder != null)
			unbinder.unbind();
		if (prizeReceiver != null) {
			unregisterReceiver(prizeReceiver);
		}
		AppManager.getInstance().finishActivity(activity);
	}

	/**
	 * Must run before initLists, because loadFriends shows the loadingDialog created at the end of
	 * this method.
	 */
	private void setupViews() {

		iv_close.setOnClickListener(this);
		tv_getIphone.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		linear_back.setOnClickListener(this);
		relative_msg.setOnClickListener(this);
		tv_check_way.setOnClickListener(this);
		tv_loading_failed_refresh.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty or whitespace-only keyword shows the full list again; any other keyword
				// hides it and starts a new search.
				String keyword = et_search.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(keyword)) {
					lv_content.setVisibility(View.VISIBLE);
					linear_search.setVisibility(View.GONE);
				} else {
					lv_content.setVisibility(View.GONE);
					linear_search.setVisibility(View.VISIBLE);
					// The previous task is cancelled with interrupt and its shown results are
					// cleared; under AsyncTask a cancelled task skips onPostExecute, so stale
					// matches never overwrite newer ones.
					if (searchTask != null) {
						searchTask.cancel(true);
						searchResults.clear();
						searchAdapter.notifyDataSetChanged();
					}
					searchTask = new SearchTask();
					searchTask.execute(keyword);
				}
			}
		});

		ShurenPeizhiBean p = ConfigInfoPrefs.getInstance().getShurenPeizhi();
		tv_getIphone.setText("领取" + p.getPrizeName());
		// The configured rule text holds literal backslash-n pairs, which are turned into real
		// line breaks here.
		tv_ruls.setText(p.getPrizeRule().replace("\\n", "\n"));
		// If a file named after the prize picture URL already exists in the cache directory it is
		// shown from disk; otherwise the image is loaded from the URL.
		String path = SDCardCache.getCachePath(activity) + File.separator + PrefUtils.getFileNameFromUrl(p.getPrizePic());
		BitmapUtils bitmapUtils = new BitmapUtils(activity);
		if (PrefUtils.isFileExists(new File(path)))
			bitmapUtils.display(iv_bg, path);
		else
			bitmapUtils.display(iv_bg, p.getPrizePic());

		loadingDialog = DialogUtil.createLoadingDialog(activity, "正在加载数据，请稍后...", false);
	}

	/**
	 * Mode 1 marks the main adapter and mode 2 the search adapter; an adapter passes its mode to
	 * ignoreEvent so a row position is looked up in the matching list.
	 */
	private void initLists() {
		friends = new ArrayList<FriendsBean>();
		friendsAdapter = new FriendsAdapter(activity, 1, friends, R.layout.friends_item);
		lv_content.setAdapter(friendsAdapter);
		searchResults = new ArrayList<FriendsBean>();
		searchAdapter = new FriendsAdapter(activity, 2, searchResults, R.layout.friends_item);
		lv_search.setAdapter(searchAdapter);
		loadFriends();
		loadInviteCount();
	}

	/**
	 * Fails silently: offline it returns at once, and an HTTP failure or a parse error leaves
	 * tv_msg and inviteCount as they were.
	 */
	private void loadInviteCount() {
		RequestParams params = RequestParamsFactory.getXutilsParams(activity);
		HttpUtils http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable()) {
			return;
		}

		http.send(HttpMethod.POST, ApiUrls.getInvitedInfoUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = JSONObject.parseObject(responseInfo.result);
					tv_msg.setText(json.getString("surtag"));
					inviteCount = Integer.parseInt(json.getString("count"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loadFriends() {
		// The dialog is dismissed on every exit path below: offline, failure, and in the finally
		// block after success.
		loadingDialog.show();
		RequestParams params = RequestParamsFactory.getXutilsParams(activity);
		HttpUtils http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtil.showResId(R.string.net_error);
			DialogUtil.dismissDialog(loadingDialog);
			linear_has_data.setVisibility(View.GONE);
			linear_loading_failed.setVisibility(View.VISIBLE);
			return;
		}

		http.send(HttpMethod.POST, ApiUrls.getDriverContactsASCIIUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showResId(R.string.server_error);
				DialogUtil.dismissDialog(loadingDialog);
				linear_has_data.setVisibility(View.GONE);
				linear_loading_failed.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogUtil.dismissDialog(loadingDialog);
				try {
					// The response body is DES-decrypted with DesUtil.KEY before it is parsed as
					// JSON. Status "s" of 1 means data, 0 means an error message in "m", and 2
					// means the session needs the account dialog.
					JSONObject json = JSONObject.parseObject(DesUtil.decrypt(DesUtil.KEY, responseInfo.result));
					if ("1".equals(json.getString("s"))) {

						linear_has_data.setVisibility(View.VISIBLE);
						linear_loading_failed.setVisibility(View.GONE);
						List<FriendsBean> datas = JSONArray.parseArray(json.getString("da"), FriendsBean.class);
						// An empty result shows the no-data view and returns with friends left
						// unchanged; the old contents are cleared only when new data is present.
						if (datas == null || datas.size() == 0) {
							linear_data.setVisibility(View.GONE);
							linear_nodata.setVisibility(View.VISIBLE);
							return;
						} else {
							linear_data.setVisibility(View.VISIBLE);
							linear_nodata.setVisibility(View.GONE);
							friends.clear();
						}
						// Builds the displayed list in server order. For example, [A isins 1, B
						// isins 1, C isins 0, D isins 0] becomes [installed label, A, B,
						// not-installed label, C, D]. The second label is added just once, before
						// the first "0" entry, and entries whose isins is neither "1" nor "0" are
						// dropped.
						FriendsBean f = new FriendsBean();
						f.setIsLabel("1");
						f.setLabel("已安装" + AppUtils.getAppNameForType(userPrefs.getSharedStatus()));
						friends.add(f);
						boolean needAddTag = true;
						int size = datas.size();
						for (int i = 0; i < size; i++) {
							FriendsBean t = datas.get(i);
							if ("1".equals(t.getIsins())) {
								friends.add(t);
							} else if ("0".equals(t.getIsins())) {
								if (needAddTag) {
									needAddTag = false; // 只加一次
									f = new FriendsBean();
									f.setIsLabel("1");
									f.setLabel("未安装" + AppUtils.getAppNameForType(userPrefs.getSharedStatus()));
									friends.add(f);
								}
								friends.add(t);
							}
						}
						friendsAdapter.notifyDataSetChanged();
					} else if ("0".equals(json.getString("s"))) {
						ToastUtil.showText(json.getString("m"));
						linear_has_data.setVisibility(View.GONE);
						linear_loading_failed.setVisibility(View.VISIBLE);
						return;
					} else if ("2".equals(json.getString("s"))) {
						SessionDialogManager.getInstance().showAccountDialog(activity, json.getString("auth"));
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					DialogUtil.dismissDialog(loadingDialog);
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retries both requests; initLists has already run, so the adapters exist.
		case R.id.tv_loading_failed_refresh:
			loadFriends();
			loadInviteCount();
			break;
		case R.id.iv_close:
			// Slides the card up by one screen height over 500 ms. When it ends, the overlay is
			// hidden and, if the banner is not showing, its height is reset to 0 and animHandler
			// grows it back in.
			TranslateAnimation animin = new TranslateAnimation(0, 0, 0, 0 - AppUtils.getScreenHeight(activity));
			animin.setDuration(500L);
			animin.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ll_addPage.setVisibility(View.GONE);
					if (relative_msg.getVisibility() != View.VISIBLE) {
						relative_msg.getLayoutParams().height = 0;
						relative_msg.setVisibility(View.VISIBLE);
						animHandler.sendEmptyMessage(1);
					}
				}
			});
			rl_card.startAnimation(animin);
			break;
		case R.id.tv_getIphone:// 领取电子券
			// A non-empty registered name is required before redeeming; otherwise the
			// complete-info dialog is shown.
			if (accountPrefs.getLogonBean().getRegName().length() > 0) {
				receivePrize();
			} else {
				VehicleInfoUtil.showCompleteInfoDialog(activity);
			}
			break;
		case R.id.tv_check_way:
			// The help page URL carries the account token, the app version code and the app type
			// from userPrefs as query parameters.
			String url = ApiConfig.getBaseApiUrl() + "/Share/ContactsPermissionsIllustrate?tk=" + accountPrefs.getLogonBean().getToken() + "&vc=" + AppUtils.getVersionCode() + "&apptp="
					+ userPrefs.getSharedStatus();
			WebLauncher.openWeb(activity, url, "开启方法");
			break;
		case R.id.tv_share:
			if (accountPrefs.getLogonBean().getRegName().length() > 0) {
				// Disables the button for a short time so repeated taps do not open several share
				// menus.
				AppUtils.disableClickTemporarily(v);
				ShareBean bean = new ShareBean();
				String prizeName = ConfigInfoPrefs.getInstance().getShurenPeizhi().getPrizeName();
				bean.setTitle("邀请赢" + prizeName);
				// With a positive inviteCount the text names how many friends are still needed; at
				// 0 a fixed text is used, and the link still carries count=0.
				if (inviteCount > 0) {
					bean.setContent("我还差" + inviteCount + "个好友就可以获得" + prizeName + "，帮忙扩散");
				} else {
					bean.setContent("你有一台iphone6 plus可以免费领取");
				}
				bean.setWebUrl(ApiConfig.getBaseApiUrl() + "/Share/InvitForIphoneShare?count=" + inviteCount);
				bean.setImgUrl(ConfigInfoPrefs.getInstance().getShurenSharePic());
				ShareHelper.showShareMenu(activity, bean);
			} else {
				VehicleInfoUtil.showCompleteInfoDialog(activity);
			}

			break;
		case R.id.lay_back:
			this.finish();
			break;
		case R.id.relative_msg:
			// Hides the keyboard from the search box before the card covers the screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
				imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			ll_addPage.setVisibility(View.VISIBLE);
			// Consuming every touch stops touches from reaching the list under the overlay while
			// the card is shown.
			ll_addPage.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// The card starts one screen height above and slides down into place; setFillAfter
			// keeps it there after the animation ends.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0 - AppUtils.getScreenHeight(activity), 0);
			anim.setDuration(500L);
			anim.setFillAfter(true);
			rl_card.startAnimation(anim);
			break;
		default:
			break;
		}
	}

	/**
	 * 领取奖品
	 */
	private void receivePrize() {
		// Uses afinal FinalHttp and its shared parameters, not xUtils. The loading dialog is local
		// to this request, so it does not interfere with loadingDialog.
		final Dialog loading = DialogUtil.createLoadingDialog(activity, "请稍后", false);
		loading.show();
		FinalHttp http = new FinalHttp();
		AjaxParams params = RequestParamsFactory.getFinalHttpParams();
		http.post(ApiUrls.redeemPrizesUrl, params, new AjaxCallBack() {

			@Override
			public void onSuccess(Object t) {
				// The raw response is cast to String and handed to handleSuccess, which does all
				// the parsing.
				handleSuccess((String) t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				DialogUtil.dismissDialog(loading);
				ToastUtil.showResId(R.string.server_error);
			}

			public void handleSuccess(String t) {
				super.onSuccess(t);
				DialogUtil.dismissDialog(loading);
				try {
					JSONObject json = JSON.parseObject(t);
					// Only s == 1 together with status == 1 counts as a redemption: a
					// non-cancelable dialog confirms it, and its button opens the voucher screen
					// with type 3 and closes this activity. Every other outcome shows the server
					// message "m" if there is one, or the account dialog when s is 2.
					if (json.getInteger("s") == 1) {
						if (json.getInteger("status") == 1) {
							final Dialog dialog;
							dialog = new Dialog(activity);
							View view;
							view = getLayoutInflater().inflate(R.layout.get_ipone6_ok, null);
							((TextView) view.findViewById(R.id.tv_tips)).setText("恭喜您\n" + ConfigInfoPrefs.getInstance().getShurenPeizhi().getPrizeName() + "领取成功");
							dialog.setContentView(view);
							dialog.setCancelable(false);
							((TextView) view.findViewById(R.id.tv_look)).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DialogUtil.dismissDialog(dialog);
									startActivity(new Intent(activity, NewCheckDaijinquanActivity.class).putExtra("type", 3).putExtra("from", "newmywallet"));
									FriendsActivity.this.finish();
								}
							});
							dialog.show();
							loadInviteCount();
						} else if (!TextUtils.isEmpty(json.getString("m"))) {
							ToastUtil.showText(json.getString("m"));
						}
					} else if (json.getInteger("s") == 2) {
						SessionDialogManager.getInstance().showAccountDialog(activity, json.getString("auth"));
					} else if (!TextUtils.isEmpty(json.getString("m"))) {
						ToastUtil.showText(json.getString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showResId(R.string.data_error);
				} finally {
					DialogUtil.dismissDialog(loading);
				}
			}
		});
	}

	/**
	 * Shared row adapter for both lists; mode only records which list it serves (1 main, 2
	 * search).
	 */
	private class FriendsAdapter extends CommonAdapter<FriendsBean> {
		private int mode;

		@Override
		public void convert(ViewHolder holder, FriendsBean item) {
			bindItem(holder, item);
		}

		public FriendsAdapter(Context context, List<FriendsBean> datas, int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		public FriendsAdapter(Context context, int mode, List<FriendsBean> data, int laoutId) {
			this(context, data, laoutId);
			this.mode = mode;
		}

		/**
		 * Label rows show only tv_label. A contact row branches on isins. For an installed
		 * contact: if auth is not "1" it shows the unverified status; else if isaw is "1" it shows
		 * the verified status and the prize image; else if isiv is not "1" it shows only the
		 * verified status. For a contact without the app, the invite button reads "invite again"
		 * when isiv is "1".
		 */
		public void bindItem(ViewHolder holder, final FriendsBean bean) {
			LinearLayout linear_info = (LinearLayout) holder.findView(R.id.linear_info);
			TextView tv_name = (TextView) holder.findView(R.id.tv_name);
			TextView tv_phone = (TextView) holder.findView(R.id.tv_phone);
			RelativeLayout relative_operate = (RelativeLayout) holder.findView(R.id.relative_operate);
			TextView tv_status = (TextView) holder.findView(R.id.tv_status);
			ImageView img_get_prize = (ImageView) holder.findView(R.id.img_get_prize);
			TextView tv_lingqu = (TextView) holder.findView(R.id.tv_lingqu);
			TextView tv_yaoqing = (TextView) holder.findView(R.id.tv_yaoqing);
			TextView tv_label = (TextView) holder.findView(R.id.tv_label);
			if ("1".equals(bean.getIsLabel())) {
				linear_info.setVisibility(View.GONE);
				relative_operate.setVisibility(View.GONE);
				tv_label.setVisibility(View.VISIBLE);
				tv_label.setText(bean.getLabel());
			} else {
				linear_info.setVisibility(View.VISIBLE);
				relative_operate.setVisibility(View.VISIBLE);
				tv_label.setVisibility(View.GONE);
				tv_name.setText(bean.getName());
				tv_phone.setText(bean.getPhone());
				// 以上是通用的
				if ("1".equals(bean.getIsins())) {// 安装了
					String auth = bean.getAuth();
					String isaw = bean.getIsaw();
					tv_status.setVisibility(View.GONE);
					img_get_prize.setVisibility(View.GONE);
					tv_lingqu.setVisibility(View.GONE);
					tv_yaoqing.setVisibility(View.GONE);

					if (!"1".equals(auth)) { // 未认证
						tv_status.setVisibility(View.VISIBLE);
						tv_status.setText("未认证用户");
						tv_status.setTextColor(getResources().getColor(R.color.black_two));
					} else if ("1".equals(isaw)) {
						tv_status.setVisibility(View.VISIBLE);
						tv_status.setTextColor(getResources().getColor(R.color.black_three));
						tv_status.setText("已认证用户");
						img_get_prize.setVisibility(View.VISIBLE);
					} else if (!"1".equals(bean.getIsiv())) {
						tv_status.setVisibility(View.VISIBLE);
						tv_status.setTextColor(getResources().getColor(R.color.black_three));
						tv_status.setText("已认证用户");
						tv_lingqu.setVisibility(View.GONE);
					}
				} else { // 没安装
					tv_status.setVisibility(View.GONE);
					img_get_prize.setVisibility(View.GONE);
					tv_lingqu.setVisibility(View.GONE);
					tv_yaoqing.setVisibility(View.VISIBLE);
					if ("1".equals(bean.getIsiv())) {// 有代表邀请过 再次邀请
						tv_yaoqing.setText("再次邀请");
					} else {
						tv_yaoqing.setText("邀请");
					}
				}
				// The listener is attached to every contact row, but the button is visible only
				// for contacts without the app. Confirming the dialog sends this adapter's mode,
				// the holder's current position and the phone number to ignoreEvent.
				tv_yaoqing.setOnClickListener(v -> {
					HdcDialog dialog = new HdcDialog(activity, "提示", "你将发送一条推荐短信给好友，若好友认证通过，你将获得10-15元的现金奖励", "发送短信", "取消");
					dialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {

						@Override
						public void onSubmitClick() {
							ignoreEvent(mode, holder.getPosition(), bean.getPhone(), ConfigInfoPrefs.getInstance().getInvMsg());
						}
					});
					dialog.setCancelListener(() -> dialog.dismissDialog());
					dialog.showDialog();
				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the prize card, then clears a non-empty search, and only after that
		// leaves the activity.
		if (ll_addPage.getVisibility() == View.VISIBLE) {
			iv_close.performClick();
			return;
		} else if (!StringUtil.isNullOrEmpty(et_search.getText().toString().trim())) {
			et_search.setText("");
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ / QZone share results
		if (requestCode == 10104 || requestCode == 10103) {
			Tencent.handleResultData(data, ShareHelper.tencentListener);
		}
	}

	/**
	 * Matches are collected in the task's own list on a background thread; they are copied into
	 * searchResults only in onPostExecute, on the UI thread.
	 */
	private class SearchTask extends AsyncTask<String, Void, Void> {

		private final List<FriendsBean> found = new ArrayList<FriendsBean>();

		@Override
		protected Void doInBackground(String... params) {
			return filterFriends(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showSearchResults(result);
		}

		/**
		 * Label rows are skipped. Matching is a plain substring test on phone or name, so the
		 * keyword "138" matches the phone "13812345678".
		 */
		protected Void filterFriends(String... params) {
			String keyword = params[0];
			int size = friends.size();
			for (int i = 0; i < size; i++) {
				FriendsBean f = friends.get(i);
				if ("1".equals(f.getIsLabel()))
					continue;
				if (f.getPhone().contains(keyword) || f.getName().contains(keyword)) {
					found.add(f);
				}
			}
			return null;
		}

		protected void showSearchResults(Void result) {
			searchResults.clear();
			searchResults.addAll(found);
			searchAdapter.notifyDataSetChanged();
			// No matches swaps in a NoDataAdapter without dividers. The next non-empty result puts
			// searchAdapter back and copies the main list's divider.
			if (searchResults.size() == 0) {
				lv_search.setAdapter(new NoDataAdapter(activity, "没有找到联系人！", R.mipmap.shurenquan_no_search, null));
				lv_search.setDivider(null);
			} else {
				lv_search.setAdapter(searchAdapter);
				lv_search.setDivider(lv_content.getDivider());
			}
		}
	}

	/**
	 * 记录对好友的邀请，再打开短信把邀请语发给他
	 */
	private void ignoreEvent(final int mode, int position, final String phone, final String msg) {
		// The bean is taken from the search list in mode 2 and from the main list otherwise, so
		// position must index that same list.
		final FriendsBean bean = (mode == 2 ? searchResults : friends).get(position);
		RequestParams params = RequestParamsFactory.getXutilsParams(activity);
		params.addBodyParameter("phone", phone);
		new HttpUtils().send(HttpMethod.POST, ApiUrls.recordInviteUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject json = JSONObject.parseObject(responseInfo.result);
				// On a recorded invite the contact is marked invited and both adapters refresh,
				// since the same bean object can sit in both lists. The invite count is reloaded
				// and the SMS composer opens for that number with msg as its body; if no app
				// handles smsto, a toast is shown.
				if ("1".equals(json.getString("s"))) {
					bean.setIsiv("1");
					friendsAdapter.notifyDataSetChanged();
					searchAdapter.notifyDataSetChanged();
					loadInviteCount();
					try {
						startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)).putExtra("sms_body", msg));
					} catch (Exception e) {
						ToastUtil.showText("找不到短信应用");
					}
				} else if ("2".equals(json.getString("s"))) {
					SessionDialogManager.getInstance().showAccountDialog(activity, json.getString("auth"));
				} else {
					ToastUtil.showText(json.getString("m"));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only shows a toast; the contact is not marked as invited and
				// no SMS is opened.
				ToastUtil.showResId(R.string.server_error);
			}
		});
	}
}

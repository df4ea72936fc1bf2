/*
 * Shows one driver post in full, lets the user like it, reply to it or to any of its replies,
 * complain about it and share it. onCreate calls init, which reads the post id from the launching
 * intent and calls initData to post it to the detail endpoint. dealDataResult fills the header
 * card, the picture grid, the share data and the default reply target, then hands the reply array
 * to initRepData. comBean holds the current reply target: tapping the card or someone else's reply
 * changes it, and onClickReply sends the input box through repMethod. On back, toBack broadcasts
 * the current id and counts so that a listening screen can update its copy of the post.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.e6.view.EmojiParser;
import com.e6.view.EmoticonView;
import com.e6.view.EmoticonView.OnEmoticonTapListener;
import com.e6.view.MyGridView;
import com.beldalin.gps.Animations.PriseAnim;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.DateUtil;
import com.beldalin.gps.util.DialogBuilder;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.HdcShare;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LoadingDialogUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

import java.io.IOException;
import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDescActivity extends FinalActivity {

	@ViewInject(click = "onClickBack", id = R.id.lay_back)
	LinearLayout lay_back;

	@ViewInject(click = "onClickTop", id = R.id.lay_top)
	LinearLayout lay_top;

	@ViewInject(click = "onClickComplaint", id = R.id.btn_top)
	Button btn_top;

	@ViewInject(click = "onClickReply", id = R.id.btn_reply)
	Button btn_reply;

	/**
	 * Reply input box. Its TextWatcher turns typed emoji into image spans and enables btn_reply
	 * only when the trimmed text is not empty.
	 */
	@ViewInject(click = "onClickReplyContent", id = R.id.et_reply)
	EditText et_reply;

	@ViewInject(id = R.id.layout_main_card)
	LinearLayout layout_main_card;
	@ViewInject(id = R.id.tv_drivername)
	TextView tv_drivername;
	@ViewInject(id = R.id.tv_zhiding)
	TextView tv_zhiding;
	@ViewInject(id = R.id.tv_jinghua)
	TextView tv_jinghua;
	@ViewInject(id = R.id.tv_jiangli)
	TextView tv_jiangli;
	@ViewInject(id = R.id.tv_regname)
	TextView tv_regname;
	@ViewInject(id = R.id.tv_remark)
	TextView tv_remark;
	@ViewInject(id = R.id.img_loc)
	ImageView img_loc;
	@ViewInject(id = R.id.tv_locationdes)
	TextView tv_locationdes;
	@ViewInject(id = R.id.tv_time)
	TextView tv_time;
	/**
	 * Like button. It is disabled while a like is in flight and stays disabled once the post
	 * counts as liked.
	 */
	@ViewInject(click = "onClickPrise", id = R.id.tv_prise)
	TextView tv_prise;
	@ViewInject(id = R.id.tv_reply)
	TextView tv_reply;

	@ViewInject(id = R.id.layout_dynamicpic)
	MyGridView grid_pic;

	@ViewInject(id = R.id.ll_dynamicdesc)
	LinearLayout ll_dynamicdesc;

	// 回复内容
	@ViewInject(id = R.id.layout_reply)
	LinearLayout layout_reply;

	/**
	 * Target of the like animation. Its text is set to the new count when the animation ends.
	 */
	@ViewInject(id = R.id.tv_addone)
	TextView tv_addone;

	// 分享
	@ViewInject(click = "onClickShare", id = R.id.tv_share)
	TextView tv_share;

	private UserSharedPreferences uspf;
	/**
	 * Preferences keyed by the stored phone number. They supply the logon bean (driver id, name,
	 * plate, token) and the last location used in requests.
	 */
	private UserSharedPreferences uspf_telphone;
	private Activity mContext;
	private InputMethodManager imm;

	/**
	 * Post id. It starts as "0", is replaced by the intent extra in init, and is replaced again by
	 * the id in the detail response.
	 */
	private String tId = "0";
	private String type = "1";
	private String repDesc = "";
	/**
	 * The "-1" defaults for the reply, like and read counts are what toBack broadcasts if the
	 * detail request never succeeded.
	 */
	private String repCount = "-1";
	private String prisCount = "-1";
	private String drId = "";
	private String isp = "";
	private String readCount = "-1";
	/**
	 * Snapshot of prisCount and isp taken just before an optimistic like, restored when the like
	 * request is rejected or fails.
	 */
	private String prisCountBefore;
	private String ispBefore;
	private ReplyBean repBean;
	private ShareBean shareBean;

	/**
	 * Current reply target, used by onClickReply. It starts as repBean (a reply to the post) and
	 * becomes a per-reply bean when another user's reply is tapped. repMethod resets it to repBean
	 * after each send.
	 */
	private ReplyBean comBean;

	private PriseAnim toPrise;
	private Dialog dialog;
	@ViewInject(id = R.id.ev_keyboard)
	EmoticonView ev_keyboard;

	@ViewInject(click = "onClickOpenKeyboard", id = R.id.img_show_keyboard)
	ImageView img_show_keyboard;
	/**
	 * Set before text is inserted programmatically, so that the next onTextChanged skips emoji
	 * parsing once and clears the flag instead of converting the same text again.
	 */
	private boolean flag;

	// 请求地址
	// 请求动态详细
	private String urlPrex = UrlBean.getUrlPrex() + "/MyRelatedDetail";
	// 点赞
	private String urlPrise = UrlBean.getUrlPrex() + "/OperationRelated";
	// 投诉
	private String urlComplain = UrlBean.getUrlPrex() + "/DriverPostsComplain";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicdesc);

		mContext = this;
		// The location icon stays hidden until dealDataResult decides whether the post has a
		// location to show.
		img_loc.setVisibility(View.INVISIBLE);

		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Registered here and removed in onDestroy, so the screen stack only holds live instances.
		ActivityManager.getScreenManager().pushActivity(mContext);

		MobclickAgent.updateOnlineConfig(mContext);

		// Created once and reused for every like animation on this screen.
		toPrise = new PriseAnim(mContext);
		init();
	}

	/**
	 * Hides the soft keyboard if it is open, then broadcasts the current state through toBack
	 * before closing, as the hardware back key does.
	 */
	public void onClickBack(View view) {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		}
		toBack();

		finish();
	}

	/**
	 * 投诉
	 * 
	 * @param view
	 */
	public void onClickComplaint(View view) {
		// The first popup drops down under btn_top and offers a single complain entry. Tapping
		// that entry opens the dialog with the reasons.
		View popView = getLayoutInflater().inflate(
				R.layout.popupwindow_complain, null);
		final PopupWindow complainPopupWindow = new PopupWindow(popView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// A focusable PopupWindow with a background drawable is dismissed by touches outside it.
		complainPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		complainPopupWindow.showAsDropDown(btn_top);

		// 投诉
		TextView tv_complain = (TextView) popView
				.findViewById(R.id.tv_complain);
		tv_complain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (complainPopupWindow != null
						&& complainPopupWindow.isShowing()) {
					complainPopupWindow.dismiss();
				}
				View complainView = getLayoutInflater().inflate(
						R.layout.popupwindow_complain_details, null);
				final PopupWindow complainDetailsPopupWindow = new PopupWindow(
						complainView, HdcUtil.getWidthPixels(mContext) * 3 / 4,
						LayoutParams.WRAP_CONTENT, true);
				complainDetailsPopupWindow
						.setBackgroundDrawable(new BitmapDrawable());
				complainDetailsPopupWindow
						.setAnimationStyle(R.style.PopupAnimation);
				complainDetailsPopupWindow
						.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				complainDetailsPopupWindow
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				complainDetailsPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								WindowManager.LayoutParams lp = getWindow()
										.getAttributes();
								lp.alpha = 1f;
								getWindow().setAttributes(lp);
							}
						});
				// 使用dialog弹出投诉信息
				final Dialog complainDialog = DialogBuilder
						.createDialogByView(mContext, complainView, true);
				WindowManager.LayoutParams layoutParams = complainDialog
						.getWindow().getAttributes();
				layoutParams.gravity = Gravity.CENTER;
				// The reason dialog is centred and three quarters of the screen width, for example
				// 810 pixels on a 1080-pixel-wide screen, with its height following the content.
				layoutParams.width = HdcUtil.getWidthPixels(mContext) * 3 / 4;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				complainDialog.getWindow().setWindowAnimations(
						R.style.PopupAnimation);
				complainDialog.getWindow().setAttributes(layoutParams);
				TextView tv_complain1 = (TextView) complainView
						.findViewById(R.id.tv_complain1);
				TextView tv_complain2 = (TextView) complainView
						.findViewById(R.id.tv_complain2);
				TextView tv_complain3 = (TextView) complainView
						.findViewById(R.id.tv_complain3);
				TextView tv_complain4 = (TextView) complainView
						.findViewById(R.id.tv_complain4);
				TextView tv_close = (TextView) complainView
						.findViewById(R.id.tv_close);

				// 投诉原因取自被点击控件的tag
				OnClickListener onClickListener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						// One listener serves all four reason views. It closes the dialog first so
						// that a second tap cannot send the complaint twice while the request is
						// running.
						if (complainDialog != null
								&& complainDialog.isShowing()) {
							complainDialog.dismiss();
						}
						AjaxParams params = ReqParams.getParams(mContext);
						params.put("sourceid", tId);
						params.put("did", uspf_telphone.getLogonBean()
								.getDriverID());
						// The complaint text is the tag set on the tapped reason view in the
						// layout, so each reason view needs a non-null tag.
						params.put("content", v.getTag().toString());
						FinalHttp finalHttp = new FinalHttp();
						finalHttp.post(urlComplain, params,
								new AjaxCallBack<String>() {
									@Override
									public void onFailure(Throwable t,
											String strMsg) {
										super.onFailure(t, strMsg);
									}

									@Override
									public void onSuccess(String t) {
										try {
											// Whatever the status, a non-empty "m" message from
											// the server is shown as a toast. A missing "m" key
											// throws JSONException and nothing is shown.
											JSONObject obj = new JSONObject(t);
											String msg = obj.get("m")
													.toString();
											if (!TextUtils.isEmpty(msg)) {
												ToastUtils.show(mContext, msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

								});
					}
				};
				tv_complain1.setOnClickListener(onClickListener);

				tv_complain2.setOnClickListener(onClickListener);
				tv_complain3.setOnClickListener(onClickListener);

				tv_complain4.setOnClickListener(onClickListener);

				// 取消
				tv_close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (complainDialog != null
								&& complainDialog.isShowing()) {
							complainDialog.dismiss();
						}

					}
				});

				// Shown only when not already visible, so repeated taps on the complain entry do
				// not stack dialogs.
				if (complainDialog != null && !complainDialog.isShowing()) {
					complainDialog.show();
				}

			}
		});
	}

	/**
	 * All values are sent as strings, with the reply preview repDesc holding at most the first two
	 * replies as a JSON array. Whatever listens for this action receives the counts as they stand
	 * when the screen is left.
	 */
	private void toBack() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("tId", tId);
		bundle.putString("repDesc", repDesc);
		bundle.putString("isp", isp);
		bundle.putString("repCount", repCount);
		bundle.putString("prisCount", prisCount);
		bundle.putString("readCount", readCount);
		intent.putExtras(bundle);
		intent.setAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
		sendBroadcast(intent);
	}

	private void init() {
		// 驾驶信息
		uspf = new UserSharedPreferences(mContext);
		// The second preference set is keyed by the phone number read from the first, so uspf has
		// to be created before it.
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		// The caller must pass "tId" and "type". type is copied into every reply bean as the
		// dynamic type.
		tId = mContext.getIntent().getStringExtra("tId");
		type = mContext.getIntent().getStringExtra("type");
		// Starts the detail request before the listeners below are attached. The response arrives
		// asynchronously, so this order does not matter for them.
		initData();
		ev_keyboard.setOnEmoticonTapListener(new OnEmoticonTapListener() {
			@Override
			public void onEmoticonTap(String drawableId) {
				try {
					// The insert below fires onTextChanged, which sees the flag set, clears it,
					// and so does not re-parse the emoji just inserted.
					flag = true;
					Editable editable = et_reply.getText();
					// The cursor position at the time of the tap. The emoji goes there, or at the
					// end when the cursor is already at the end.
					int index = et_reply.getSelectionEnd();
					String emo = EmojiParser.getInstance(mContext)
							.convertToUnicode(drawableId);
					SpannableStringBuilder builder = new SpannableStringBuilder(
							emo);
					// The drawable is found by name as "emoji_" followed by the tapped id. Any
					// failure, including an unknown id, is swallowed and leaves the text
					// unchanged.
					int resId = mContext.getResources().getIdentifier(
							"emoji_" + drawableId, "drawable",
							mContext.getPackageName());
					Drawable d = mContext.getResources().getDrawable(resId);
					// Emoji images are drawn at a fixed 50x50 pixels, both here and in the
					// TextWatcher.
					d.setBounds(0, 0, 50, 50);
					ImageSpan span = new ImageSpan(d);
					builder.setSpan(span, 0, emo.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (index < et_reply.length()) {
						editable.insert(index, builder);
					} else {
						editable.append(builder);
					}
					// Moves the cursor past the inserted text. For example, a two-character emoji
					// inserted at position 5 leaves the cursor at 7.
					et_reply.setSelection(index + emo.length());
				} catch (Exception e) {

				}

			}

			@Override
			public void onEmoticonDel() {
				// Deleting from the emoticon panel sends a down and up DEL key pair to the input
				// box, so it behaves like the keyboard's backspace.
				et_reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL));
				et_reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_DEL));
			}
		});

		et_reply.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// Only the newly inserted range is examined. For example, pasting "ab" at 3
					// gives start 3 and count 2, so str is "ab".
					String str = s.subSequence(start, start + count)
							.toString();
					if (!flag && !TextUtils.isEmpty(str)) {
						SpannableStringBuilder sBuilder = new SpannableStringBuilder(
								str);
						String emo = EmojiParser.getInstance(mContext)
								.parseEmoji(str);
						// parseEmoji's result is expected to contain the emoji id between the
						// first "]" and the last "[". That id, prefixed with "emoji_", names the
						// drawable. If either bracket is missing, substring throws and the catch
						// leaves the text as typed.
						int id = mContext.getResources().getIdentifier(
								"emoji_"
										+ emo.substring(emo.indexOf("]") + 1,
												emo.lastIndexOf("[")),
								"drawable", mContext.getPackageName());
						// getIdentifier returns 0 when no drawable has that name, so plain text is
						// left alone.
						if (id != 0) {
							Drawable drawable = mContext.getResources()
									.getDrawable(id);
							drawable.setBounds(0, 0, 50, 50);
							ImageSpan span = new ImageSpan(drawable);
							sBuilder.setSpan(span, 0, str.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							// Set before replace because replace fires onTextChanged again. That
							// nested call goes to the else branch and clears the flag.
							flag = true;
							et_reply.getText().replace(start, start + count,
									sBuilder);
						}
					} else {
						// Reached for programmatic inserts (the flag was set) and for deletions
						// (empty str). It re-arms parsing for the next user input.
						flag = false;
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty, so btn_reply stays disabled until there
				// is real text.
				if ("".equals(et_reply.getText().toString().trim())) {
					btn_reply.setEnabled(false);
				} else {
					btn_reply.setEnabled(true);
				}

			}
		});

	}

	private void initData() {
		AjaxParams params = ReqParams.getParams(this);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		params.put("tId", tId);

		// The loading dialog can be cancelled (last argument true). Both callbacks dismiss it
		// after the response is handled.
		dialog = LoadingDialogUtil.createLoadingDialog(mContext,
				getString(R.string.str_loading), true);
		dialog.show();
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The JSON is handled before the dialog closes. A parse error is logged inside
				// dealDataResult and the dialog is still dismissed.
				dealDataResult(t);
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				dialog.dismiss();
				ToastUtils.show(mContext, R.string.server_error);
			}
		});
	}

	/**
	 * Status "s" drives the result: "1" fills the screen from "da" and "share", "2" shows
	 * InvaliDailog, and any other value shows the server message "m" as a toast.
	 */
	private void dealDataResult(String t) {
		try {
			JSONObject obj = new JSONObject(t);
			if ("1".equals(obj.getString("s"))) {
				JSONObject dataObj = obj.getJSONObject("da");
				// 动态id
				tId = HdcUtil.getJsonVal(dataObj, "tId");

				tv_regname.setVisibility(View.VISIBLE);
				drId = HdcUtil.getJsonVal(dataObj, "drId");
				// 姓名
				tv_drivername.setText(HdcUtil.getJsonVal(dataObj, "drNm"));

				// 车牌号
				tv_regname.setText(HdcUtil.getJsonVal(dataObj, "regN"));

				// 阅读次数
				readCount = HdcUtil.getJsonVal(dataObj, "ztcnt");
				// 是否已赞
				isp = HdcUtil.getJsonVal(dataObj, "isp");
				// 点赞数
				prisCount = HdcUtil.getJsonVal(dataObj, "pCt");

				// 标题
				tv_remark.setText(HdcUtil.DynamicTitle(mContext,
						HdcUtil.getJsonVal(dataObj, "tit").trim(),
						HdcUtil.getJsonVal(dataObj, "rk").trim(), -1));

				// 时间
				tv_time.setText(HdcUtil.DynamicTime(HdcUtil.getJsonVal(dataObj,
						"tm")));
				// This text is replaced a few lines below by the liked or not-liked branch. The
				// reply count is shown and also kept in repCount for toBack.
				tv_prise.setText("赞" + prisCount);
				tv_reply.setText("回复" + HdcUtil.getJsonVal(dataObj, "rpCt"));
				repCount = HdcUtil.getJsonVal(dataObj, "rpCt");

				// The flags "istop", "isess" and "isprz" each show their badge only when equal to
				// "1", and otherwise remove it from the layout.
				if ("1".equals(HdcUtil.getJsonVal(dataObj, "istop"))) {
					tv_zhiding.setVisibility(View.VISIBLE);
				} else {
					tv_zhiding.setVisibility(View.GONE);
				}

				if ("1".equals(HdcUtil.getJsonVal(dataObj, "isess"))) {
					tv_jinghua.setVisibility(View.VISIBLE);
				} else {
					tv_jinghua.setVisibility(View.GONE);
				}

				if ("1".equals(HdcUtil.getJsonVal(dataObj, "isprz"))) {
					tv_jiangli.setVisibility(View.VISIBLE);
				} else {
					tv_jiangli.setVisibility(View.GONE);
				}
				// The post is shown as already liked only when "isp" is "1" and the stored token
				// is not the fixed token value used throughout this class for a user who is not
				// logged in. Otherwise the like icon is shown and the button is enabled.
				if ("1".equals(HdcUtil.getJsonVal(dataObj, "isp"))
						&& !"XXXXXXXXXXXXXXXX".equals(uspf_telphone
								.getLogonBean().getToken())) {
					// 已赞
					tv_prise.setCompoundDrawablePadding(0);
					tv_prise.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
					tv_prise.setText("已赞"
							+ HdcUtil.getJsonVal(dataObj, "pCt"));
					tv_prise.setEnabled(false);
				} else {
					// The five-pixel padding separates the like icon from the count. The liked
					// state above removes both the icon and the padding.
					tv_prise.setCompoundDrawablePadding(5);

					Drawable leftDrawable = mContext.getResources().getDrawable(
							R.drawable.driver_prise);
					tv_prise.setCompoundDrawablesWithIntrinsicBounds(
							leftDrawable, null, null, null);
					tv_prise.setText("赞"
							+ HdcUtil.getJsonVal(dataObj, "pCt"));
					tv_prise.setEnabled(true);
				}

				// 是否显示定位信息，取决于服务器返回的结果
				if ("1".equals(HdcUtil.getJsonVal(dataObj, "isl"))) {
					// 定位信息
					if (!StringUtils.isNull(HdcUtil.getJsonVal(dataObj, "loc"))) {
						// With "isl" equal to "1", the location row shows the "loc" text, or is
						// blanked when "loc" is empty. Any other "isl" value hides the row
						// entirely.
						img_loc.setVisibility(View.VISIBLE);
						tv_locationdes
								.setText(HdcUtil.getJsonVal(dataObj, "loc"));
					} else {
						img_loc.setVisibility(View.GONE);
						tv_locationdes.setText("");
					}
				} else {
					img_loc.setVisibility(View.GONE);
					tv_locationdes.setText(mContext.getResources().getString(
							R.string.str_hideloc));
					tv_locationdes.setVisibility(View.GONE);
				}
				// 回复信息
				repBean = new ReplyBean();
				// Default reply target: a reply of type "1" to the post itself, whose id and tId
				// are both the post id. The sender fields come from the logged-in driver and drId
				// is the post's author.
				repBean.settId(HdcUtil.getJsonVal(dataObj, "tId"));
				repBean.setId(HdcUtil.getJsonVal(dataObj, "tId"));
				repBean.setDytp(type);
				repBean.setrTp("1");
				repBean.setfId(uspf_telphone.getLogonBean().getDriverID());
				repBean.setfNm(uspf_telphone.getLogonBean().getDriverName());
				repBean.setfReg(uspf_telphone.getLogonBean().getRegName());
				repBean.setDrId(drId);

				comBean = repBean;

				// Tapping the card asks a user who is not logged in to log in. Otherwise it points
				// comBean back at the post, focuses the input, sets the hint to "回复" plus the
				// author name and forces the keyboard open.
				layout_main_card.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone
								.getLogonBean().getToken())) {// 未登录
							AudstDialog.logonDialog(mContext, 0);
						} else {
							comBean = repBean;
							et_reply.setFocusable(true);
							et_reply.setFocusableInTouchMode(true);
							et_reply.requestFocus();
							et_reply.setHint("回复"
									+ HdcUtil
											.getJsonVal(dataObj, "drNm"));
							imm.showSoftInput(et_reply,
									InputMethodManager.SHOW_FORCED);
						}
					}
				});
				// 动态图片
				ArrayList<String> imgUrls = new ArrayList<String>();
				// 分享信息
				shareBean = new ShareBean();
				// 分享
				JSONObject shareObj = obj.getJSONObject("share");
				// The share content is the title text already rendered into tv_remark, so it must
				// be read after tv_remark is set above.
				shareBean.setTitle(HdcUtil.getJsonVal(shareObj, "Title"));
				shareBean.setContent(tv_remark.getText().toString());
				String actionUrl = HdcUtil.getJsonVal(shareObj, "ActionUrl");
				// An empty ActionUrl falls back to a fixed page. Otherwise the post id and the
				// viewer's driver id are appended as tId and drId query parameters.
				shareBean
						.setWebUrl(StringUtils.isNull(actionUrl) ? "http://m.app.example/mobile.html"
								: actionUrl + "?tId=" + tId
										+ "&drId="
										+ uspf_telphone.getLogonBean()
												.getDriverID());
				// The grid and the share image list are set only when "pic" is non-empty.
				// Otherwise the grid keeps no adapter from this response and the share bean has no
				// image URL or list.
				if (!StringUtils.isNull(HdcUtil.getJsonVal(dataObj, "pic"))) {
					JSONArray picArr = dataObj.getJSONArray("pic");
					ArrayList<String> picList = new ArrayList<String>();
					for (int i = 0; i < picArr.length(); i++) {
						JSONObject picObj = picArr.getJSONObject(i);
						String picUrl = picObj.getString("surl");
						// The first picture's "surl" becomes the share thumbnail. Every "surl"
						// goes to the share list, while the grid shows each "url" (empty when that
						// key is missing).
						if (i == 0) {
							shareBean.setImgUrl(picUrl);
						}
						imgUrls.add(picUrl);
						picList.add(picObj.optString("url", ""));
					}
					// 图片数补齐为3的倍数
					if (!(picList.size() == 0)) {
						// Pads the list to the next multiple of three. For example, 4 pictures
						// give 4 % 3 = 1, so two blanks are added, making 6 cells in two full
						// rows. With 3 pictures the remainder is 0 and nothing is added.
						int len = 0;
						switch (picList.size() % 3) {

						case 1:
							len = 2;
							break;

						case 2:
							len = 1;
							break;

						default:
							break;
						}
						for (int i = 0; i < len; i++) {
							picList.add("");
						}
					}
					MyGridAdapter gridAdapter = new MyGridAdapter(mContext,
							picList, null);
					// Tapping a blank padding cell acts as a tap on the card, which opens a reply
					// to the post.
					gridAdapter
							.setBlankClick(new MyGridAdapter.onBlankClick() {
								@Override
								public void onClick() {
									layout_main_card.performClick();
								}
							});
					grid_pic.setAdapter(gridAdapter);
					shareBean.setUrlList(imgUrls);
				}

				// 回复内容
				initRepData(HdcUtil.getJsonVal(dataObj, "rep"));

			} else if ("2".equals(obj.getString("s"))) {
				InvaliDailog.show(mContext);
			} else {
				Toast.makeText(mContext, obj.getString("m"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e1) {
			// A missing key or malformed JSON stops the fill at that point and is only logged, so
			// part of the screen may already have been updated.
			Log.e("msg", e1.getMessage());
		}
	}

	/**
	 * Rebuilds the reply list from a JSON array string. An empty or null string leaves the current
	 * rows and repDesc unchanged.
	 */
	private void initRepData(String rep) {
		if (!StringUtils.isNull(rep)) {
			layout_reply.removeAllViews();
			try {
				JSONArray repArr = new JSONArray(rep);
				int len = repArr.length();
				// repDesc keeps at most the first two replies for the broadcast. For example, 5
				// replies give a two-element array, and 0 replies leave repDesc unchanged.
				if (len == 1) {
					repDesc = repArr.toString();
				} else if (len >= 2) {
					JSONArray temp = new JSONArray();
					for (int i = 0; i < 2; i++) {
						temp.put(repArr.getJSONObject(i));
					}
					repDesc = temp.toString();
				}
				// Every reply becomes one inflated card with the time/location block and picture
				// marker hidden, and its own time line shown instead.
				for (int i = 0; i < len; i++) {
					final JSONObject repObj = repArr.getJSONObject(i);
					View view = mContext.getLayoutInflater().inflate(
							R.layout.dynamicdescard, null);
					TextView rep_driver = (TextView) view
							.findViewById(R.id.tv_drivername);
					ImageView rep_haspic = (ImageView) view
							.findViewById(R.id.haspic);
					ImageView img_loc = (ImageView) view
							.findViewById(R.id.img_loc);
					TextView rep_regname = (TextView) view
							.findViewById(R.id.tv_regname);
					TextView rep_loc = (TextView) view
							.findViewById(R.id.tv_locationdes);
					TextView rep_remark = (TextView) view
							.findViewById(R.id.tv_remark);
					LinearLayout layTimeLoc = (LinearLayout) view
							.findViewById(R.id.lay_time_loc);
					TextView tv_time2 = (TextView) view
							.findViewById(R.id.tv_time2);
					TextView tv_line = (TextView) view
							.findViewById(R.id.tv_line);
					layTimeLoc.setVisibility(View.GONE);
					rep_haspic.setVisibility(View.GONE);
					tv_line.setVisibility(View.VISIBLE);
					tv_time2.setVisibility(View.VISIBLE);
					rep_driver.setTextSize(15F);
					rep_regname.setTextSize(15F);
					// An empty "tNm" means a direct reply to the post. It is shown as "我" when the
					// replier is the current user, otherwise with the replier's name and plate.
					if (StringUtils.isNull(HdcUtil.getJsonVal(repObj, "tNm"))) {// 动态回复
						// 如果回复人是我
						if (HdcUtil.belongsToCurrentUser(mContext,
								HdcUtil.getJsonVal(repObj, "fId"))) {
							rep_driver.setText("我");
							rep_regname.setVisibility(View.GONE);
						} else {
							rep_regname.setVisibility(View.VISIBLE);
							rep_driver.setText(HdcUtil.getJsonVal(repObj, "fNm"));
							rep_regname.setText(HdcUtil
									.getJsonVal(repObj, "fReg"));
						}

					} else {// 回复回复
						// Reply to a reply. The line reads "<from> 回复 <to>:", where <from> starts
						// as the replier's plate and <to> as the target's name and plate.
						String str1 = HdcUtil.getJsonVal(repObj, "fReg");
						String str2 = HdcUtil.getJsonVal(repObj, "tNm") + " "
								+ HdcUtil.getJsonVal(repObj, "tReg");
						rep_regname.setTextColor(getResources().getColor(
								R.color.person_dsc_tv));
						rep_driver.setText(HdcUtil.getJsonVal(repObj, "fNm"));
						// 如果回复人是我
						if (HdcUtil.belongsToCurrentUser(mContext,
								HdcUtil.getJsonVal(repObj, "fId"))) {
							// When the current user wrote the reply, the name view is hidden and
							// the prefix becomes "我". When the current user is the target, the
							// next block wins: name shown, prefix back to the plate, target "我".
							rep_driver.setVisibility(View.GONE);
							str1 = "我";
						}
						// 如果被回复人是我
						if (HdcUtil.belongsToCurrentUser(mContext,
								HdcUtil.getJsonVal(repObj, "ttId"))) {
							rep_driver.setVisibility(View.VISIBLE);
							str1 = HdcUtil.getJsonVal(repObj, "fReg");
							str2 = "我";
						}

						// Both names are coloured blue. "回复" is two characters, so the second span
						// starts at str1.length() + 2. With str1 "我" and str2 "我", the spans cover
						// 0–1 and 3–4 of "我回复我:".
						String text = str1 + "回复" + str2 + ":";

						SpannableStringBuilder style = new SpannableStringBuilder(
								text);
						// An empty str1 would give a zero-length span, so colouring is skipped for
						// it.
						if (!"".equals(str1)) {
							style.setSpan(
									new ForegroundColorSpan(getResources()
											.getColor(R.color.blue_bg)), 0,
									str1.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						style.setSpan(
								new ForegroundColorSpan(getResources().getColor(
										R.color.blue_bg)),
								str1.length() + 2,
								str1.length() + 2 + str2.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						rep_regname.setText(style);
					}
					// 定位描述
					if (!StringUtils.isNull(HdcUtil.getJsonVal(repObj, "loc"))) {
						img_loc.setVisibility(View.VISIBLE);
						rep_loc.setText(HdcUtil.getJsonVal(repObj, "loc"));
					} else {
						img_loc.setVisibility(View.GONE);
						rep_loc.setText("");
					}

					// 时间
					tv_time2.setText(DateUtil.formatDate(
							HdcUtil.getJsonVal(repObj, "tm"),
							DateUtil.fmtMDHm2));
					// 回复内容
					rep_remark
							.setText(EmojiParser.getInstance(mContext)
									.convertToEmoji(
											HdcUtil.getJsonVal(repObj, "fk")
													.trim()));

					// 回复的回复
					final ReplyBean reBean = new ReplyBean();
					// Target for replying to this reply: type "2", id taken from "rkId", same post
					// id and dynamic type as the post, and drId set to the person who wrote this
					// reply.
					reBean.settId(tId);
					reBean.setDytp(type);
					reBean.setId(HdcUtil.getJsonVal(repObj, "rkId"));
					reBean.setrTp("2");
					reBean.setfId(uspf_telphone.getLogonBean().getDriverID());
					reBean.setfNm(uspf_telphone.getLogonBean().getDriverName());
					reBean.setfReg(uspf_telphone.getLogonBean().getRegName());
					reBean.setDrId(HdcUtil.getJsonVal(repObj, "fId"));

					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone
									.getLogonBean().getToken())) {// 未登录
								AudstDialog.logonDialog(mContext, 0);
							} else {
								// Tapping your own reply does nothing once logged in. Other
								// replies become the target, with the hint naming their author.
								if (!HdcUtil.belongsToCurrentUser(mContext,
										HdcUtil.getJsonVal(repObj, "fId"))) {
									comBean = reBean;
									et_reply.setFocusable(true);
									et_reply.setFocusableInTouchMode(true);
									et_reply.requestFocus();
									et_reply.setHint("回复"
											+ HdcUtil.getJsonVal(
													repObj, "fNm"));
									imm.showSoftInput(et_reply,
											InputMethodManager.SHOW_FORCED);
								}
							}
						}
					});
					layout_reply.addView(view);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tapping the top bar only hides the soft keyboard.
	 */
	public void onClickTop(View view) {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		}
	}

	// 点赞
	public void onClickPrise(View view) {
		// drId is empty until the detail response has loaded, so likes are ignored before then.
		if (!StringUtils.isNull(drId)) {
			if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean()
					.getToken())) {
				AudstDialog.logonDialog(mContext, 0);
			} else if (HdcUtil.belongsToCurrentUser(mContext, drId)) {
				ToastUtils.show(
						mContext,
						mContext.getResources().getString(
								R.string.str_priseSelf));
			} else {
				// The button is disabled before the animation so that repeated taps cannot start a
				// second like.
				tv_prise.setEnabled(false);
				toPrise.initAnimation(tv_addone);
				toPrise.setEndListner(new PriseAnim.AnimEndListner() {
					@Override
					public void onEnd() {
						// The count is raised locally when the animation ends, with the previous
						// values saved for rollback. For example, "12" becomes "13" before the
						// request is sent.
						if (!StringUtils.isNull(prisCount)) {
							prisCountBefore = prisCount;
							ispBefore = isp;
							isp = "1";
							int temp = Integer.valueOf(prisCount) + 1;
							prisCount = String.valueOf(temp);
							tv_addone.setText("已赞" + prisCount);
							toPrise();
						}

					}
				});
				toPrise.statAnim();
			}
		}
	}

	/**
	 * Posts a like with type "1" for the post and the viewer's driver id.
	 */
	private void toPrise() {
		tv_prise.setEnabled(false);
		final AjaxParams params = ReqParams.getParams(this);
		params.put("tId", tId);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		params.put("tp", "1");
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrise, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (mContext != null) {
					try {
						JSONObject obj = new JSONObject(t);
						// On status "1" with a "da" value, the server's count replaces the local
						// one and the button stays disabled as liked. Without "da", the optimistic
						// values remain.
						if ("1".equals(obj.getString("s"))) {
							if (obj.has("da")) {
								tv_prise.setCompoundDrawablePadding(0);
								tv_prise.setCompoundDrawablesWithIntrinsicBounds(
										null, null, null, null);
								tv_prise.setText("已赞"
										+ obj.optInt("da", 0));
								tv_prise.setEnabled(false);

								prisCount = obj.optString("da", "-1");
								isp = "1";
							}

						} else if ("2".equals(obj.getString("s"))) {
							// Status "2" and any other status restore the pre-like count and flag
							// and re-enable the button, then show InvaliDailog or the server
							// message.
							prisCount = prisCountBefore;
							isp = ispBefore;
							tv_prise.setEnabled(true);
							InvaliDailog.show(mContext);
						} else {
							prisCount = prisCountBefore;
							isp = ispBefore;
							tv_prise.setEnabled(true);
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
				// A transport failure restores only the saved count and flag and shows the server
				// error toast.
				prisCount = prisCountBefore;
				isp = ispBefore;
				ToastUtils.show(mContext, R.string.server_error);
			}
		});
	}

	// 点击分享
	public void onClickShare(View view) {
		// Sharing needs a logged-in user, and shareBean is null until the detail response has been
		// parsed.
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			AudstDialog.logonDialog(mContext, 0);
		} else {
			if (shareBean != null) {
				QShareDialog.toShare(mContext, shareBean);
			}
		}
	}

	/**
	 * Toggles between the emoticon panel and the soft keyboard. The toggle icon shows which input
	 * will appear on the next tap.
	 */
	public void onClickOpenKeyboard(View view) {
		if (ev_keyboard.getVisibility() == View.GONE) {
			try {
				imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			img_show_keyboard.setImageResource(R.drawable.keyboard);

			ev_keyboard.setVisibility(View.VISIBLE);
		} else {
			ev_keyboard.setVisibility(View.GONE);
			img_show_keyboard.setImageResource(R.drawable.emoticon_enter);
			try {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tapping the input box always switches back to the soft keyboard and closes the emoticon
	 * panel.
	 */
	public void onClickReplyContent(View view) {
		ev_keyboard.setVisibility(View.GONE);
		img_show_keyboard.setImageResource(R.drawable.emoticon_enter);
		try {
			imm.showSoftInput(et_reply, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发表评论
	public void onClickReply(View view) {
		// comBean is null until the detail response has arrived, so nothing is sent before then.
		if (comBean != null) {
			repMethod(comBean);
		}
	}

	// 发表评论,回复
	private void repMethod(ReplyBean reBean) {
		// Closes both input methods before sending. The loading dialog is dismissed in both
		// callbacks.
		dialog = LoadingDialogUtil.createLoadingDialog(mContext, "发送中", true);
		dialog.show();
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		ev_keyboard.setVisibility(View.GONE);
		img_show_keyboard.setImageResource(R.drawable.emoticon_enter);

		ReplyDynamic replyDynamic = new ReplyDynamic(mContext);
		replyDynamic.setRepSuccess(new ReplyDynamic.ReplySuccess() {
			@Override
			public void onRepSuccess(String t) {
				dialog.dismiss();
				// After any response, the target goes back to the post, and the input and hint are
				// reset even if the server rejected the reply.
				comBean = repBean;
				et_reply.setText("");
				et_reply.setHint("点击回复...");
				try {
					JSONObject obj = new JSONObject(t);
					if ("1".equals(obj.getString("s"))) {
						repCount = obj.optString("rpc", "-1");
						tv_reply.setText("回复"
								+ HdcUtil.getJsonVal(obj, "rpc"));
						// The reply list in this response is gzip-compressed and is decompressed
						// before rebuilding, unlike the "rep" field of the detail response.
						initRepData(GzipUtil.uncompress(HdcUtil.getJsonVal(obj,
								"rep")));
					} else if ("2".equals(obj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {
						ToastUtils.show(mContext, obj.getString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		replyDynamic.setRepFail(new ReplyDynamic.ReplyFail() {
			@Override
			public void onFail() {
				dialog.dismiss();
				// On failure the target is reset but the typed text is kept.
				comBean = repBean;
				ToastUtils.show(mContext, R.string.server_error);
			}
		});
		// The reply carries the last stored location and the raw input text. Emoji kept as image
		// spans are sent as their underlying text.
		reBean.setFlon(uspf_telphone.getLocBean().getLon());
		reBean.setFlat(uspf_telphone.getLocBean().getLat());
		reBean.setLoc(uspf_telphone.getLocBean().getAdress());
		reBean.setRk(et_reply.getText().toString());
		replyDynamic.reply(reBean);
	}

	// 统计
	@Override
	protected void onResume() {
		super.onResume();
		// The page start/end and resume/pause analytics calls are paired across onResume and
		// onPause.
		MobclickAgent.onPageStart("DynamicDescActivity");
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DynamicDescActivity");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry pushed in onCreate.
		ActivityManager.getScreenManager().popActivity(mContext);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key broadcasts and finishes here, just as onClickBack does, and then the key
		// event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toBack();
			mContext.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 将返回结果转交给腾讯SDK处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only forwarded when the share helper has created its client.
		if (HdcShare.mTencent != null) {
			HdcShare.mTencent.onActivityResult(requestCode, resultCode, data);

		}

	}
}

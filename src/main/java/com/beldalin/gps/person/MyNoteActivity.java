/*
 * Shows the user's own posts through a related-dynamic fragment added in onCreate, and lets the
 * user reply to a comment through a full-screen dialog. The fragment's reply callbacks store the
 * target ReplyBean and a reply type in shared fields, then open the dialog. The send button passes
 * the trimmed text to toReply, which adds the saved location and posts it with ReplyDynamic.
 * Depending on the stored reply type, the server's JSON answer patches a list row, refreshes the
 * helper list or opens the post detail screen. A receiver registered in onCreate and unregistered
 * in onDestroy patches counters in both lists when a broadcast reports changes.
 */
package com.beldalin.gps.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.assistant.HelperDynamicFragment;
import com.beldalin.gps.assistant.RelatedDynamicFragment;
import com.beldalin.gps.assistant.ReplyDynamic;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNoteActivity extends FragmentActivity {
	private Activity mContext;
	private InputMethodManager imm;
	private LinearLayout lay_top;
	/**
	 * Reply kind read by the success handler in toReply: it starts as "dynamic" and the fragment
	 * callbacks set "relateMain" or "relatePerson". "dynamic" and "relatePerson" patch the helper
	 * list, while any other value opens the detail screen.
	 */
	private String repType = "dynamic";
	private Dialog repDialog;
	private EditText et_reply;
	private Button btn_reply;
	/**
	 * Reply target from the last fragment callback; showSoftInput opens nothing and toReply sends
	 * nothing while it is null.
	 */
	private ReplyBean repBean;
	private HelperDynamicFragment helperFragment;
	private RelatedDynamicFragment relateFragment;
	//广播
	private MyBroadcast receiver;
	private Dialog dialog;
	private UserSharedPreferences uspf;
	/**
	 * Preferences keyed by the stored phone number, so uspf must be built first; toReply reads the
	 * last saved location from here.
	 */
	private UserSharedPreferences uspf_telphone;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynote);
		AppManager.getScreenManager().pushActivity(this);
		mContext = this;
		MobclickAgent.updateOnlineConfig(mContext);
		imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		lay_top = (LinearLayout) findViewById(R.id.lay_top);
		Topbuilder top = new Topbuilder(mContext, "我的发帖");
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());
		uspf = new UserSharedPreferences(MyNoteActivity.this);
		uspf_telphone = new UserSharedPreferences(MyNoteActivity.this, uspf.getPhoneNum());
		registerReceiver();
		// Fragments are created only on first creation, since the fragment manager restores its
		// own fragments after a restart. In that case both fragment fields stay null, so the
		// broadcast updates and the row patching in toReply are skipped.
		if (savedInstanceState == null) {
			helperFragment = new HelperDynamicFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, initRelatedFragment()).commit();
		}
	}
	
	/**
	 * 初始化Fragment实例
	 */
	private RelatedDynamicFragment initRelatedFragment() {
		// Both callbacks set repBean before showSoftInput runs, because it decides from repBean
		// whether to open. repType is read later, when the server answers.
		relateFragment = new RelatedDynamicFragment();
		relateFragment.setReplyMian(new RelatedDynamicFragment.onReplyMian() {
			@Override public void ReplyMain(ReplyBean bean) {
				repType = "relateMain";
				repBean = bean;
				showSoftInput();
			}
		});
		relateFragment.setReplyPerson(new RelatedDynamicFragment.onReplyPerson() {
			@Override public void ReplyPerson(ReplyBean bean) {
				repType = "relatePerson";
				repBean = bean;
				showSoftInput();
			}
		});
		return relateFragment;
	}
	
	/**
	 * 显示回复输入框
	 */
	private void showSoftInput() {
		// The dialog and its views are built once and reused; et_reply and btn_reply are only
		// assigned here, so toReply relies on this having run first.
		if (repDialog == null) {
			View repView = getLayoutInflater().inflate(R.layout.driver_reply, null);
			repDialog = new Dialog(MyNoteActivity.this, R.style.repDialog);
			repDialog.setCanceledOnTouchOutside(true);
			repDialog.setCancelable(true);
			repDialog.setContentView(repView,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			Window window = repDialog.getWindow();
			window.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			et_reply = (EditText) repView.findViewById(R.id.et_reply);
			btn_reply = (Button) repView.findViewById(R.id.btn_reply);
			View view_reply = repView.findViewById(R.id.view_reply);
			et_reply.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Sending is enabled only while the trimmed text is non-empty, so input of
					// three spaces leaves the button disabled.
					if ("".equals(et_reply.getText().toString().trim())) {
						btn_reply.setEnabled(false);
					} else {
						btn_reply.setEnabled(true);
					}
				}
			});
			btn_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toReply(et_reply.getText().toString().trim());
				}
			});
			// Tapping view_reply hides the keyboard and closes the dialog without sending
			// anything.
			view_reply.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
					repDialog.dismiss();
				}
			});
		}
		if (repBean != null) {
			// When HdcUtil reports the comment's repId as the current user's, the tap does
			// nothing.
			if (!HdcUtil.belongsToCurrentUser(mContext, repBean.getRepId())) {//不是自己的评论
				et_reply.setHint("回复" + repBean.getRepHitPerson());
				repDialog.show();
				et_reply.requestFocus();
				// The keyboard toggle is posted so it runs on a later pass of the main loop, after
				// show() has returned; focus is then requested again.
				new Handler().post(new Runnable() {
					public void run() {
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						et_reply.requestFocus();
					}
				});
			}
		}
	}
	
	/**
	 * Closes the input dialog and shows a loading dialog, which the success and fail listeners
	 * both dismiss; the request goes out only when repBean is set.
	 */
	public void toReply(String repStr) {// 回复
		repDialog.dismiss();
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		dialog = DialogUtil.createLoadingDialog(mContext, "发送中", true);
		dialog.show();
		ReplyDynamic replyDynamic = new ReplyDynamic(mContext);
		replyDynamic.setRepSuccess(new ReplyDynamic.ReplySuccess() {
			@Override
			public void onRepSuccess(String json) {
				dialog.dismiss();
				// The input is cleared and its hint reset on any server answer, before the status
				// is checked.
				et_reply.setText("");
				et_reply.setHint("点击回复...");
				try {
					JSONObject obj = new JSONObject(json);
					// Status "1" is success and "2" shows InvaliDailog; any other value shows the
					// server message "m" in a toast.
					if ("1".equals(obj.getString("s"))) {// 返回数据正常
						if ("dynamic".equals(repType) || "relatePerson".equals(repType)) {//当前帖子的评论
							// With a non-empty "rep", the matching row gets the new count "rpc"
							// and the gzip-decoded reply text. Without it, the list is refreshed
							// from the server when it is shown.
							if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "rep")) && helperFragment != null && helperFragment.adapter != null) {
								List<Map<String, String>> list = helperFragment.adapter.getList();
								for (Map<String, String> map : list) {
									// Rows are matched by post id, and only the first match is
									// patched; if no row matches, nothing changes.
									if (map.get("tId").equals(repBean.gettId())) {//当前的帖子
										map.put("replyCount", HdcUtil.getJsonVal(obj, "rpc"));
										map.put("rep", GzipUtil.uncompress(HdcUtil.getJsonVal(obj, "rep")));
										helperFragment.adapter.notifyDataSetChanged();
										break;
									}
								}
								// Returns after patching so the list is not also refreshed from
								// the server.
								return;
							} else if (helperFragment != null && helperFragment.listview != null) {
								helperFragment.listview.setRefreshing();
							}
						} else {
							// Reached for "relateMain", or any type other than the two above; the
							// post detail screen opens with showType "0".
							Intent intent = new Intent();
							intent.putExtra("tId", repBean.gettId());
							intent.putExtra("type", repBean.getDytp());
							intent.putExtra("showType", "0");
							intent.setClass(mContext, DynamicDescActivity.class);
							mContext.startActivity(intent);
						}
					} else if ("2".equals(obj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {
						ToastUtils.show(mContext, obj.getString("m"));
					}

				} catch (JSONException e) {
					// Parse and decompression failures are only logged; the loading dialog has
					// already been dismissed by then.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		replyDynamic.setRepFail(new ReplyDynamic.ReplyFail() {
			@Override public void onFail() {
				dialog.dismiss();
				ToastUtils.show(mContext, R.string.server_error);
			}
		});
		// Longitude, latitude and address come from the last location saved in preferences, and rk
		// carries the reply text.
		if (repBean != null) {
			repBean.setFlon(uspf_telphone.getLocBean().getLon());
			repBean.setFlat(uspf_telphone.getLocBean().getLat());
			repBean.setLoc(uspf_telphone.getLocBean().getAdress());
			repBean.setRk(repStr);
			replyDynamic.reply(repBean);
		}
	}

	// 注册广播
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		// The callback checks this action again, then updates both lists from the same extras.
		filter.addAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
		receiver = new MyBroadcast();
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {
			@Override
			public void onReceiver(Context context, Intent intent) {
				if ("com.beldalin.gps.DYNAMIC_DETAIL_REP".equals(intent.getAction())) {
					Bundle bundle = intent.getExtras();
					upDateHelp(bundle);
					upDateRelated(bundle);
				}
			}
		});
		registerReceiver(receiver, filter);
	}
	//帮助
	private void upDateHelp(Bundle bundle) {
		// "-1" marks an unchanged value. The counts are written only when neither is "-1", so
		// repCount "5" with prisCount "-1" leaves both as they were. An empty repDesc keeps the
		// current reply text, and readCount "-1" keeps the read count.
		if (helperFragment != null && helperFragment.adapter!=null && bundle != null) {
			String tId = bundle.getString("tId");
			String repDesc = bundle.getString("repDesc");
			String isp = bundle.getString("isp");
			String repCount = bundle.getString("repCount");
			String prisCount = bundle.getString("prisCount");
			String readCount = bundle.getString("readCount");
			List<Map<String, String>> list = helperFragment.adapter.getList();
			for (Map<String, String> map : list) {
				if (map.get("tId").equals(tId)) {
					if (!"-1".equals(repCount) && !"-1".equals(prisCount)) {
						map.put("replyCount", repCount);
						map.put("priseCount", prisCount);
					}
					if (!"".equals(repDesc)) {
						map.put("rep", repDesc);
					}
					if(!StringUtils.isNull(isp)){
						map.put("isp", isp);
					}
					if(!"-1".equals(readCount)){
						map.put("readCount", readCount);
					}
					helperFragment.adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	//相关
	private void upDateRelated(Bundle bundle) {
		if (relateFragment != null && relateFragment.adapter!=null && bundle != null) {
			String tId = bundle.getString("tId");
			String isp = bundle.getString("isp");
			String repCount = bundle.getString("repCount");
			String prisCount = bundle.getString("prisCount");
			String readCount = bundle.getString("readCount");
			List<Map<String, String>> list = relateFragment.adapter.getList();
			for (Map<String, String> map : list) {
				// Only rows with myTp "1" can match. The same "-1" rules apply here, but this
				// list's reply text is never updated.
				if("1".equals(map.get("myTp")) && map.get("tId").equals(tId)){
					if (!"-1".equals(repCount) && !"-1".equals(prisCount)) {
						map.put("replyCount", repCount);
						map.put("priseCount", prisCount);
					}
					if(!StringUtils.isNull(isp)){
						map.put("isp", isp);
					}
					if(!"-1".equals(readCount)){
						map.put("readCount", readCount);
					}
					relateFragment.adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	@Override protected void onResume() {
		super.onResume();
		// Page timing for analytics starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("MyNoteActivity");
		MobclickAgent.onResume(mContext);
	}
	
	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyNoteActivity");
		MobclickAgent.onPause(mContext);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate. The activity is also popped from the
		// AppManager stack it was pushed onto there.
		unregisterReceiver(receiver);
		AppManager.getScreenManager().popActivity(this);
	}
}

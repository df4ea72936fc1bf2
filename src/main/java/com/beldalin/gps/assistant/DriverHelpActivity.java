/*
 * Hosts the driver-help feed. onCreate loads the user's preferences, wires the back and publish
 * buttons, registers a broadcast receiver and puts a HelperDynamicFragment in the container. When
 * the fragment asks to reply to an item, the activity stores the ReplyBean and opens a reply
 * dialog with an emoticon panel, built on first use. Sending passes the text to ReplyDynamic; on
 * success it patches the matching row in the fragment's adapter list or reloads the list.
 * Broadcasts and results from other screens also reload the list or merge counts into a row by
 * tId, and the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.e6.view.EmojiParser;
import com.e6.view.EmoticonView;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.person.MyNoteActivity;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LoadingDialogUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机帮新闻发布界面
 */
public class DriverHelpActivity extends FragmentActivity implements View.OnClickListener{
	private Activity mContext;
	private UserSharedPreferences uspf;
	/**
	 * Preferences keyed by the stored phone number; they hold the logon token, driver data and the
	 * location attached to each reply.
	 */
	private UserSharedPreferences uspf_telphone;
	private MyBroadcast receiver;
	private Dialog pubDialog;
	private RelativeLayout pubdynamic;
	private HelperDynamicFragment helperFragment;
	private Dialog dialog;
	private LinearLayout ll_back;
	private Dialog repDialog;
	private InputMethodManager imm;
	private EditText et_reply;
	private Button btn_reply;
	private ImageView img_show_keyboard;
	private EmoticonView ev_keyboard;
	/**
	 * Item being replied to, set by the fragment's reply callback; toReply fills in location and
	 * text before sending it.
	 */
	private ReplyBean repBean;
	/**
	 * Set just before code edits the reply text itself, so the next onTextChanged call skips emoji
	 * parsing and clears it again.
	 */
	private boolean flag;
	/**
	 * Chooses in toReply how a successful reply is applied; the fragment's reply callback sets it
	 * to "dynamic".
	 */
	private String repType="dynamic";
	/**
	 * Order matters here: the phone-specific preferences need the phone number from uspf. The
	 * receiver is registered before the fragment is added, so its callbacks check helperFragment
	 * for null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driverhelper);
		mContext = this;
		// Paired with popActivity in onDestroy.
		ActivityManager.getScreenManager().pushActivity(mContext);
		MobclickAgent.updateOnlineConfig(mContext);
		imm=(InputMethodManager)mContext.getSystemService(INPUT_METHOD_SERVICE);
		uspf = new UserSharedPreferences(mContext);
		uspf_telphone = new UserSharedPreferences(mContext,
				uspf.getPhoneNum());
		pubdynamic=(RelativeLayout)findViewById(R.id.btn_pubdynamic);
		pubdynamic.setOnClickListener(this);
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		registerReceiver();
		switchTab(0);
		
	}
	/**
	 * Back closes this screen; the publish button opens MyNoteActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.btn_pubdynamic:
			startActivity(new Intent(mContext, MyNoteActivity.class));
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Leaves the bundle empty and skips super, so no fragment state is saved, and after recreation
	 * switchTab adds a fresh fragment.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	/**
	 * 切换tab
	 * 
	 * @param position
	 */
	private void switchTab(int position) {
		// Only position 0 is handled: the fragment is created and added once, then shown on every
		// call. commitAllowingStateLoss lets the commit go through even after state saving.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		switch (position) {
		case 0:
			if (null == helperFragment) {
				helperFragment = initHelperFragment();
				ft.add(R.id.fragment_container, helperFragment);
			}
			ft.show(helperFragment);
			break;

		default:
			break;
		}
		ft.commitAllowingStateLoss();
	}
    /**
     * Builds the fragment and wires its two callbacks. A reply request records the item and opens
     * the reply box. The data-init callback clears the application's new-dynamic flag and
     * broadcasts DRIVER_RELATED_READ.
     */
    private HelperDynamicFragment initHelperFragment() {
		helperFragment = new HelperDynamicFragment();
		helperFragment.setReplyDynamic(new HelperDynamicFragment.onReplyDynamic() {//回复
			@Override
			public void reply(ReplyBean rBean) {
				repType="dynamic";
				repBean=rBean;
				showSoftInput();
			}
		});
		helperFragment.setDoInit(new HelperDynamicFragment.onInitData() {
			@Override
			public void doInit() {
				((PubParamsApplication) getApplication()).setNewDynamic(false);
				sendBroadcast(new Intent("com.beldalin.gps.DRIVER_RELATED_READ"));
			}
		});
		return helperFragment;
	}
	
    /**
     * Opens the reply dialog for repBean. A logon token equal to the fixed constant shows the
     * logon dialog instead. The dialog and its views are built on the first call and reused
     * afterwards, so listeners are attached once. It is shown only when repBean is set and its
     * repId does not belong to the current user.
     */
    private void showSoftInput(){
    	if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
    		AudstDialog.logonDialog(mContext, 1);
		}else {
			if (repDialog==null) {
				View repView=getLayoutInflater().inflate(R.layout.driver_reply, null);
				repDialog=new Dialog(this, R.style.repDialog);
				repDialog.setCanceledOnTouchOutside(true);
				repDialog.setCancelable(true);
				repDialog.setContentView(repView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				Window window = repDialog.getWindow();
				window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				img_show_keyboard =(ImageView) repView.findViewById(R.id.img_show_keyboard);
				ev_keyboard =(EmoticonView) repView.findViewById(R.id.ev_keyboard);
				et_reply =(EditText) repView.findViewById(R.id.et_reply);
				btn_reply =(Button) repView.findViewById(R.id.btn_reply);
				View view_reply =repView.findViewById(R.id.view_reply);
				
				img_show_keyboard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches between the emoticon panel and the soft keyboard; the icon
						// shows which one the next tap switches to.
						if (ev_keyboard.getVisibility()==View.GONE) {
							try {
								imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
							img_show_keyboard.setImageResource(R.drawable.keyboard);
							ev_keyboard.setVisibility(View.VISIBLE);
						}else {
							ev_keyboard.setVisibility(View.GONE);
							img_show_keyboard.setImageResource(R.drawable.emoticon_enter);
							try {
								imm.toggleSoftInput(0, 2);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				ev_keyboard.setOnEmoticonTapListener(new EmoticonView.OnEmoticonTapListener() {
					@Override
					public void onEmoticonTap(String emoticon) {
						try{
							// Set before editing so the TextWatcher below skips this insertion
							// instead of parsing it again.
							flag = true;
							Editable editable = et_reply.getText();
							int index = et_reply.getSelectionEnd();
							String text = EmojiParser.getInstance(mContext)
									.convertToUnicode(emoticon);
							SpannableStringBuilder ssb = new SpannableStringBuilder(
									text);
							// The drawable is looked up by the name "emoji_" plus the tapped key
							// and drawn at 50 by 50 over the Unicode text it stands for.
							int resId = mContext.getResources().getIdentifier(
									"emoji_" + emoticon, "drawable",
									mContext.getPackageName());
							Drawable drawable = mContext.getResources()
									.getDrawable(resId);
							drawable.setBounds(0, 0, 50, 50);
							ImageSpan is = new ImageSpan(drawable);
							ssb.setSpan(is, 0, text.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// Inserts at the cursor or appends at the end. For example, with the
							// cursor at 3 in 10 characters the span goes in at 3, and the cursor
							// moves to 3 plus the inserted length. Any exception, such as a
							// missing drawable, leaves the text unchanged.
							if (index < et_reply.length()) {
								editable.insert(index, ssb);
							} else {
								editable.append(ssb);
							}
							et_reply.setSelection(index + text.length());
						}catch(Exception e){}
					}
					@Override
					public void onEmoticonDel() {
						// Sends a Delete key press and release, so the EditText removes what
						// precedes the cursor just as a keyboard would.
						et_reply.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
						et_reply.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
					}
				});
				// Resets the panel and icon on dismiss so the next opening starts in keyboard
				// mode.
				repDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						ev_keyboard.setVisibility(View.GONE);
						img_show_keyboard.setImageResource(R.drawable.emoticon_enter);
					}
				});
				et_reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ev_keyboard.setVisibility(View.GONE);
						img_show_keyboard.setImageResource(R.drawable.emoticon_enter);
						try {
							imm.showSoftInput(et_reply, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				et_reply.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						try {
							// Parses the changed range of typed or pasted text. The key between
							// the first ] and the last [ of the parser's output names an emoji_
							// drawable; if one exists, the range is replaced by an ImageSpan.
							// Setting flag first makes the nested onTextChanged from replace reset
							// flag rather than parse again. Output lacking both brackets throws in
							// substring, and the text stays as typed.
							String resourceId = s.subSequence(start, start + count).toString();
							if (!flag && !TextUtils.isEmpty(resourceId)) {
								SpannableStringBuilder ssb = new SpannableStringBuilder(
										resourceId);
								String key = EmojiParser.getInstance(mContext).parseEmoji(
										resourceId);
								key = key.substring(key.indexOf("]") + 1,
										key.lastIndexOf("["));
								int resId = mContext.getResources()
										.getIdentifier("emoji_" + key, "drawable",
												mContext.getPackageName());
								if (resId != 0) {
									Drawable drawable = mContext.getResources()
											.getDrawable(resId);
									drawable.setBounds(0, 0, 50, 50);
									ImageSpan is = new ImageSpan(drawable);
									ssb.setSpan(is, 0, resourceId.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									flag = true;
									et_reply.getText()
											.replace(start, start + count, ssb);
								}
							} else {
								flag = false;
							}
						} catch (Exception e) {}
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {}
					@Override
					public void afterTextChanged(Editable s) {
						// Enables the send button only when the text contains something other than
						// whitespace.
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
				// Tapping the area outside the input hides the keyboard and closes the dialog.
				view_reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
						if (repDialog!=null&&repDialog.isShowing()) {
							repDialog.dismiss();
						}
					}
				});
			}
			if (repBean!=null&&!HdcUtil.belongsToCurrentUser(mContext, repBean.getRepId())) {
				et_reply.setHint("回复"+repBean.getRepHitPerson());
				if (repDialog!=null&&!repDialog.isShowing()) {
					repDialog.show();
				}
				et_reply.requestFocus();
				// Posted so the keyboard toggle runs after the dialog is shown and the input holds
				// focus.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						imm.toggleSoftInput(0, 2);
						et_reply.requestFocus();
					}
				});
			}
		}
    }
	/**
	 * Closes the reply box and shows a loading dialog. It then sends content with repBean through
	 * ReplyDynamic, first copying the stored longitude, latitude and address into repBean. Both
	 * callbacks dismiss the loading dialog.
	 */
	public void toReply(String content){
		if (repDialog!=null&&repDialog.isShowing()) {
			repDialog.dismiss();
		}
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		dialog = LoadingDialogUtil.createLoadingDialog(mContext, "发送中", true);
		dialog.show();
		ReplyDynamic replyDynamic = new ReplyDynamic(mContext);
		replyDynamic.setRepSuccess(new ReplyDynamic.ReplySuccess() {
			@Override
			public void onRepSuccess(String t) {
				dialog.dismiss();
				et_reply.setText("");
				et_reply.setHint("点击回复...");
				try {
					JSONObject jonbj=new JSONObject(t);
					// Status "1" applies the reply, "2" shows InvaliDailog, and any other value
					// toasts the returned m message.
					if ("1".equals(jonbj.getString("s"))) {
						if ("dynamic".equals(repType)||"relatePerson".equals(repType)) {
							// When the response carries rep and the adapter exists, the first row
							// whose tId matches repBean gets the new reply count and the gunzipped
							// rep text. Otherwise the whole list is reloaded. uncompress can throw
							// the IOException caught below.
							if (!StringUtils.isNull(HdcUtil.getJsonVal(jonbj, "rep"))&&helperFragment.adapter!=null) {
								List<Map<String, String>> list = helperFragment.adapter.getList();
								for (Map<String, String> map : list) {
									if(map.get("tId").equals(repBean.gettId())){
										map.put("replyCount", HdcUtil.getJsonVal(jonbj, "rpc"));
										map.put("rep", GzipUtil.uncompress(HdcUtil.getJsonVal(jonbj, "rep")));
										helperFragment.adapter.notifyDataSetChanged();
										break;
									}
								}
							}else {
								helperFragment.listview.setRefreshing();
							}
						}else {
							// Other reply types open DynamicDescActivity for the item, passing its
							// tId and type.
							Intent intent=new Intent();
							intent.putExtra("tId", repBean.gettId());
							intent.putExtra("type", repBean.getDytp());
							intent.setClass(mContext, DynamicDescActivity.class);
							mContext.startActivity(intent);
						}
					}else if ("2".equals(jonbj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {
						ToastUtils.show(mContext, jonbj.getString("m"));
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
				ToastUtils.show(mContext, R.string.server_error);
			}
		});
		if (repBean!=null) {
			repBean.setFlon(uspf_telphone.getLocBean().getLon());
			repBean.setFlat(uspf_telphone.getLocBean().getLat());
			repBean.setLoc(uspf_telphone.getLocBean().getAdress());
			repBean.setRk(content);
			replyDynamic.reply(repBean);
		}
	}
	
	/**
	 * 发布动态
	 * @param type
	 */
	private void pubLishDynamic(int type){
		Intent intent=new Intent();
		intent.setClass(mContext, PublishDynamicActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("retClass", "com.beldalin.gps.assistant.DriverHelpActivity");
		startActivityForResult(intent, 1);
	}
	/**
	 * Request code 1 matches pubLishDynamic; a successful publish reloads the feed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1&&resultCode==Activity.RESULT_OK) {
			if (helperFragment!=null) {
				helperFragment.listview.setRefreshing();
			}
		}
	}

	/**
	 * Merges changes from a detail screen into the row with the same tId. A value of "-1" means
	 * unchanged, and both counts are written only when neither is "-1". So repCount "4" with
	 * prisCount "-1" changes neither. An empty repDesc keeps the old reply text, and an isp that
	 * StringUtils.isNull accepts keeps the old isp.
	 */
	private void upDateHelp(Bundle data){
		if (helperFragment!=null&&helperFragment.adapter!=null&&data!=null) {
			String tId=data.getString("tId");
			String repDesc=data.getString("repDesc");

			String isp=data.getString("isp");
			String repCount=data.getString("repCount");
			String prisCount=data.getString("prisCount");
			String readCount=data.getString("readCount");
			List<Map<String, String>> list = helperFragment.adapter.getList();
			for (Map<String, String> map : list) {
				if(map.get("tId").equals(tId)){
					if (!"-1".equals(repCount)&&!"-1".equals(prisCount)) {
						map.put("replyCount", repCount);
						map.put("priseCount", prisCount);
					}
					if (!"".equals(repDesc)) {
						map.put("rep", repDesc);
					}
					if (!StringUtils.isNull(isp)) {
						map.put("isp", isp);
					}
					if (!"-1".equals(readCount)) {
						map.put("readCount", readCount);
					}
					helperFragment.adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * The page-start and resume analytics calls pair with the page-end and pause calls in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DriverHelpActivity");
		MobclickAgent.onResume(mContext);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DriverHelpActivity");
		MobclickAgent.onPause(mContext);
	}
	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		// Sharing a dynamic and changing a header image reload the feed, while a detail-screen
		// update is merged into its row by upDateHelp.
		IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.beldalin.gps.newrelated");
        mFilter.addAction("com.beldalin.gps.DRIVER_SHARE_DYNAMIC");
        mFilter.addAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
        mFilter.addAction("com.beldalin.gps.CHANGER_HEADER"); 
        
		receiver = new MyBroadcast();
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {
			@Override
			public void onReceiver(Context context, Intent intent) {
				if ("com.beldalin.gps.newrelated".equals(intent.getAction())) {

				}else if ("com.beldalin.gps.DRIVER_SHARE_DYNAMIC".equals(intent.getAction())) {
					if (helperFragment!=null) {
						helperFragment.listview.setRefreshing();
					}
				}else if ("com.beldalin.gps.DYNAMIC_DETAIL_REP".equals(intent.getAction())) {//动态详情阅读或回复或赞数更新
					Bundle data = intent.getExtras();
					upDateHelp(data);
				}else if ("com.beldalin.gps.CHANGER_HEADER".equals(intent.getAction())) {//头像更换
					if (helperFragment!=null) {
						helperFragment.listview.setRefreshing();
					}
				}
			}
		});
		registerReceiver(receiver, mFilter);
	}
	/**
	 * Unregisters the receiver from onCreate and removes this activity from the screen manager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (pubDialog!=null) {
			pubDialog.dismiss();
			pubDialog=null;
		}
		ActivityManager.getScreenManager().popActivity(mContext);
	}
}

/*
 * Runs the recommend-friend screen: a top-bar button opens the reward explanation page, and the
 * confirm button reads the phone's contacts and opens ConcatersListActivity with them. Contacts
 * are read on a worker thread, which stores the result in contactList and sends message 0 to
 * handler. The handler runs on the main thread and either restores the buttons with a failure
 * toast or starts the list screen. lay_btns and tv_loading are always switched as a pair, so
 * exactly one of them is visible.
 */
package com.beldalin.gps.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ContactBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.GetConcater;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class RecomFriendActivity extends FinalActivity {

	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;

	@ViewInject(id = R.id.btn_comfirm, click = "onRecommend")
	Button btn_comfirm;

	@ViewInject(id = R.id.tv_recfriend)
	TextView tv_recfriend;

	@ViewInject(id = R.id.tv_loading)
	TextView tv_loading;

	@ViewInject(id = R.id.lay_btns)
	LinearLayout lay_btns;

	// 联系人列表
	private ArrayList<ContactBean> contactList;

	/**
	 * Kept so the anonymous listener, thread and handler below can reach the activity, because
	 * inside them `this` is the inner object.
	 */
	private Activity mContext;

	private UserSharedPreferences uspf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recomfriend);
		// Registers with the screen manager; onDestroy pops the same instance.
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		mContext = this;
		init();

	}

	/**
	 * 初始化
	 */
	private void init() {
		uspf = new UserSharedPreferences(this);

		Topbuilder top = new Topbuilder(this, "推荐好友");
		View view = top.getTopBuilder();

		Button btn_top = (Button) view.findViewById(R.id.btn_top);
		btn_top.setText("奖励说明");
		btn_top.setVisibility(View.VISIBLE);
		btn_top.setOnClickListener(clickListener);

		lay_top.addView(view, top.getTilebarParam());

		btn_comfirm.setText("从手机联系人推荐");

		String readStr = getString(R.string.str_rec_friend);

		SpannableStringBuilder style = new SpannableStringBuilder(readStr);
		// Colors the characters at indices 12 to 16 (the end index is exclusive). The string
		// resource must be at least 17 characters long, or setSpan throws
		// IndexOutOfBoundsException.
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.blue_bg)), 12, 17, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_recfriend.setText(style);

		lay_btns.setVisibility(View.VISIBLE);
		tv_loading.setVisibility(View.GONE);
	}

	/**
	 * Opens the in-app browser on the friend URL stored in preferences, with the title shown on
	 * the top button.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			HdcUtil.loadViewSate(lay_top);
			Intent intent = new Intent();
			intent.setClass(mContext, HdcWalletBrowserActivity.class);
			intent.putExtra("title", "奖励说明");
			intent.putExtra("webUrl", uspf.getFriendUrl());
			startActivity(intent);
		}
	};

	/**
	 * 从手机联系人推荐
	 * 
	 * @param v
	 */
	public void onRecommend(View v) {
		HdcUtil.loadViewSate(lay_top);
		lay_btns.setVisibility(View.GONE);
		tv_loading.setVisibility(View.VISIBLE);
		// The contact read runs off the main thread. contactList is written before the message is
		// sent, so the handler sees the new value.
		new Thread(new Runnable() {

			@Override
			public void run() {
				contactList = GetConcater.getContactList(mContext);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Created during field initialization on the activity's thread, so handleMessage runs on the
	 * main looper and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// Null means the read failed. An empty list is not null, so it still opens the
				// list screen.
				if (contactList == null) {
					lay_btns.setVisibility(View.VISIBLE);
					tv_loading.setVisibility(View.GONE);
					ToastUtils.show(mContext, "读取联系人失败");
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, ConcatersListActivity.class);
					intent.putParcelableArrayListExtra("Concaters",
							contactList);
					startActivity(intent);
					// Buttons come back 500 ms after the list screen is started, so the loading
					// text stays visible during the switch.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							lay_btns.setVisibility(View.VISIBLE);
							tv_loading.setVisibility(View.GONE);
						}
					}, 500);
				}
			}
		}

	};

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the onPageStart call in onResume for the analytics session to
		// pair.
		MobclickAgent.onPageEnd("RecomFriendActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RecomFriendActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getScreenManager().popActivity(this);
	}
}

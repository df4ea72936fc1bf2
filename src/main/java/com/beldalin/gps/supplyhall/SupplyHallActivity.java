/*
 * Shows a paged list of goods sources that the server returns for four filters: origin city,
 * destination city, vehicle type and vehicle length. Each filter's code is kept as the tag of its
 * TextView, and search() posts those codes with the page number. Any cached list from internal
 * storage is shown first. Pull-to-refresh restarts at page 1, and scrolling to the end fetches the
 * next page while a footer is shown. City pickers return through onActivityResult, type and length
 * pickers are ModelDialogs, and EventBus messages drive the offline banner and the arrow rotation
 * back.
 */
package com.beldalin.gps.supplyhall;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.dialog.ModelDialog;
import com.beldalin.gps.dictionaries.AreaProvinceCityUtil;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.view.XListView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class SupplyHallActivity extends FinalActivity implements XListView.XListViewListener {
	@ViewInject(id = R.id.lv_supply_hall)
	XListView lv_supply_hall;
	@ViewInject(id = R.id.tv_num)
	private TextView tv_num;
	@ViewInject(id = R.id.tv_fromcity)
	private TextView tv_fromcity;
	@ViewInject(id = R.id.tv_tocity)
	private TextView tv_tocity;

	@ViewInject(id = R.id.iv_fromcity)
	private ImageView iv_fromcity;
	@ViewInject(id = R.id.iv_tocity)
	private ImageView iv_tocity;

	@ViewInject(id = R.id.ll_back, click = "toBack")
	private LinearLayout ll_back;
	@ViewInject(id = R.id.ll_carType, click = "toSeltCarType")
	private LinearLayout ll_carType;
	@ViewInject(id = R.id.iv_carType)
	ImageView iv_carType;
	@ViewInject(id = R.id.tv_carType)
	TextView tv_carType;

	@ViewInject(id = R.id.ll_carLength, click = "toSeltCarLength")
	private LinearLayout ll_carLength;
	@ViewInject(id = R.id.iv_carLength)
	ImageView iv_carLength;
	@ViewInject(id = R.id.tv_carLength)
	TextView tv_carLength;

	@ViewInject(id = R.id.ll_fromcity, click = "toSeltCity")
	private LinearLayout ll_fromcity;
	@ViewInject(id = R.id.ll_tocity, click = "toSeltCity")
	private LinearLayout ll_tocity;
	@ViewInject(id = R.id.tv_notice)
	private TextView tv_notice;

	/**
	 * Static, so each new instance created in onCreate replaces the value any other class reads
	 * through these fields.
	 */
	public static UserSharedPreferences uspf;
	public static UserSharedPreferences uspf_telphone;
	/**
	 * Backing rows for the adapter; the same list object is cleared and refilled, so the adapter
	 * keeps its reference.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	GoodsListAdapter adapter;
	Activity mContext;
	/**
	 * One-based page number sent as pg; onRefresh resets it to 1 and a scroll to the end raises it
	 * by one.
	 */
	int currentPage = 1;
	static Dialog evaluationDialog;

	private View footView;
	/**
	 * True while the loading footer is attached; onScrollStateChanged also uses it to avoid asking
	 * for a second page while one is pending.
	 */
	private boolean hasFoot = false;

	private String urlList = UrlBean.getUrlPrex() + "/QueryGoodSourceListASCII";
	/**
	 * Total rows reported for the current filters; paging stops once the adapter holds this many.
	 */
	int totalCount;
	/**
	 * animation1 turns a picker arrow 0 to 180 degrees and animation2 turns it back; fillAfter
	 * keeps the arrow in its final position.
	 */
	private Animation animation1;
	Animation animation2;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_hall);
		mContext = this;
		AppManager.getInstance().addActivity(this);
		MobclickAgent.updateOnlineConfig(this);

		uspf = new UserSharedPreferences(this);
		// Preferences keyed by the logged-in phone number; search() reads the logon token from
		// here.
		uspf_telphone = new UserSharedPreferences(this,
				uspf.getPhoneNum());

		lv_supply_hall.setPageName("SupplyHallActivity");

		EventBus.getDefault().register(this);
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footView = inflater.inflate(R.layout.xlistview_footer, null);

		if (NetworkUtils.isNetworkAvailable() == false) {
			tv_notice.setVisibility(View.VISIBLE);
			tv_notice.bringToFront();
		} else {
			tv_notice.setVisibility(View.GONE);
			tv_notice.setClickable(false);
		}
		// Static dialog handed to the adapter, so the adapter and this activity share one
		// instance.
		evaluationDialog = new Dialog(mContext, R.style.dialog);
		adapter = new GoodsListAdapter(this, this, list, evaluationDialog);
		lv_supply_hall.setAdapter(adapter);

		// Show the last cached list at once so the screen is not empty while the first request
		// runs.
		String json = AppUtils.readInternalFile(
				mContext, "hdc_goods_list_cache.json");
		if (!TextUtils.isEmpty(json)) {
			list.clear();
			list.addAll(JSON.parseObject(json,
					new GoodsTypeToken()));
			adapter.notifyDataSetChanged();
		}

		// Default the origin to the app's current city, but only when that name maps to a city
		// code, because search() sends the tag rather than the text.
		String start = uspf.getAppNowCityName();
		if (!TextUtils.isEmpty(start)) {
			String cityCode = AreaProvinceCityUtil.getCityIdByCityName(start);
			if (!TextUtils.isEmpty(cityCode)) {
				// Only the displayed name loses the 市 character; the tag keeps the code.
				tv_fromcity.setText(start.replace("市", ""));
				tv_fromcity.setTag(cityCode);
			}
		}

		// The listener is set before startRefresh so it is already in place when the refresh
		// begins.
		lv_supply_hall.setXListViewListener(this);
		lv_supply_hall.startRefresh();

		animation1 = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation1.setDuration(300);
		animation1.setFillAfter(true);
		animation2 = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation2.setDuration(300);
		animation2.setFillAfter(true);

		// The receiver registered here is unregistered in onDestroy; the two calls must stay
		// paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.gradReceived");
		registerReceiver(receiver, filter);
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so this receiver
	 * already exists when onCreate registers it.
	 */
	private BroadcastReceiver receiver = new GradReceiver(this);

	/**
	 * EventBus delivers String events to this method on the main thread, so views can be changed
	 * directly. NET_STATE_CHANGED updates the offline banner, and the two CLOSED messages rotate
	 * the matching arrow back.
	 */
	public void onEventMainThread(String msg) {
		if ("NET_STATE_CHANGED".equals(msg)) {
			if (NetworkUtils.isNetworkAvailable() == false) {
				tv_notice.setVisibility(View.VISIBLE);
				tv_notice.bringToFront();
				tv_notice.setClickable(false);
			} else {
				tv_notice.setVisibility(View.GONE);
			}
		} else if ("FROMCITY_SELECT_CLOSED".equals(msg)) {
			iv_fromcity.startAnimation(animation2);
		} else if ("TOCITY_SELECT_CLOSED".equals(msg)) {
			iv_tocity.startAnimation(animation2);
		}

	}
	
	/**
	 * 查询列表
	 */
	protected void search() {
		if (NetworkUtils.isNetworkAvailable()) {
			tv_notice.setVisibility(View.GONE);
		}
		// Each of the four filter views must already carry a non-null tag, since toString() is
		// called on each tag.
		String fc = tv_fromcity.getTag().toString();
		String tc = tv_tocity.getTag().toString();
		String vt = tv_carType.getTag().toString();
		String vl = tv_carLength.getTag().toString();

		FinalHttp fh = new FinalHttp();
		fh.configTimeout(15 * 1000);
		AjaxParams params = new AjaxParams();
		params.put("m", uspf.getIMEI());
		params.put("p", uspf.getPhoneNum());
		params.put("tk", uspf_telphone.getLogonBean().getToken());
		params.put("vc", String.valueOf(AppUtils.getVersionCode()));
		params.put("fc", fc);
		params.put("tc", tc);
		params.put("vt", vt);
		params.put("vl", vl);
		// Together with fc, tc, vt and vl, pg selects one page of results for the current filter
		// set.
		params.put("pg", String.valueOf(currentPage));

		// The request is asynchronous; GoodsListCallback receives the response for this activity.
		fh.post(urlList, params, new GoodsListCallback(this));
	}

	/**
	 * 添加底部footer
	 */
	private void addFoot() {
		if (!hasFoot) {
			// addFoot and removeFoot both check hasFoot, so the footer is never added twice and
			// removal when none is attached does nothing.
			lv_supply_hall.addFooterView(footView);
			hasFoot = true;
		}
	}

	/**
	 * 移除底部footer
	 */
	final void removeFoot() {
		if (hasFoot) {
			lv_supply_hall.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onRefresh() {
		// Any refresh, whether pulled by the user or started after a filter change, reloads from
		// the first page.
		currentPage = 1;
		search();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// 当滚动停止且最后一个条目小于总数时，添加底部显示
		Boolean flag = scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lv_supply_hall.getLastVisiblePosition() == lv_supply_hall.getCount() - 1;
		int count = adapter.getCount();
		// Example: with 20 rows loaded, totalCount 45 and no footer, an idle scroll at the end
		// attaches the footer and requests page 2; a further scroll does nothing until hasFoot is
		// cleared again.
		if (!hasFoot && flag && adapter != null && count < totalCount) {
			addFoot();
			++currentPage;
			search();
		}
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	public void toBack(View view) {
		finish();
	}

	/**
	 * 打开选择城市activity 路由
	 * 
	 * @param view
	 */
	public void toSeltCity(View view) {
		Intent i = new Intent();
		i.setClass(SupplyHallActivity.this,
				ProvinceSelectActivity.class);
		// retClass and sss both carry this class to the picker.
		i.putExtra("retClass", this.getClass());
		int reqcode = 0;
		// The request code, 1 for origin or 2 for destination, picks which TextView
		// onActivityResult updates.
		switch (view.getId()) {
		case R.id.ll_fromcity:
			reqcode = 1;
			iv_fromcity.startAnimation(animation1);
			i.putExtra("reqcode", 1);
			break;
		case R.id.ll_tocity:
			reqcode = 2;
			iv_tocity.startAnimation(animation1);
			// Only the destination picker gets the allPC extra.
			i.putExtra("allPC", "allPC");
			i.putExtra("reqcode", 2);
			break;
		}
		i.putExtra("sss", this.getClass());
		startActivityForResult(i, reqcode);
	}

	/**
	 * 选择车型弹窗
	 * 
	 * @param v
	 */
	public void toSeltCarType(View v) {
		iv_carType.startAnimation(animation1);
		// The type dialog is built once and reused, but its item listener is replaced on every
		// open.
		if (carModelSelectDlg == null) {
			carModelSelectDlg = new ModelDialog(
					SupplyHallActivity.this,
					PublicParam.getVechileType(2), 2);
			carModelSelectDlg.setOnDismiss(new CarModelSetupListener(this));
		}
		carModelSelectDlg.setOnItemSelectedListener(new CarModelPickListener(this));
		carModelSelectDlg.show();
	}

	/**
	 * 选择车长弹窗
	 * 
	 * @param v
	 */
	public void toSeltCarLength(View v) {
		iv_carLength.startAnimation(animation1);
		// The length dialog is rebuilt on every open, together with all three of its listeners.
		carLengthSelectDlg = new ModelDialog(
				SupplyHallActivity.this,
				PublicParam.getVechileLength(2), 2);
		carLengthSelectDlg.setOnItemSelectedListener(new CarLengthFirstListener(this));
		carLengthSelectDlg.setInputListener(new CarLengthSecondListener(this));
		carLengthSelectDlg.setOnDismiss(new CarLengthThirdListener(this));
		carLengthSelectDlg.show();
	}

	private ModelDialog carModelSelectDlg;
	private ModelDialog carLengthSelectDlg;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the filters unchanged and skips the refresh.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				tv_fromcity.setText(data.getStringExtra("cName"));
				tv_fromcity.setTag(data.getStringExtra("cId"));
				lv_supply_hall.startRefresh();
				break;
			case 2:
				tv_tocity.setText(data.getStringExtra("cName"));
				tv_tocity.setTag(data.getStringExtra("cId"));
				lv_supply_hall.startRefresh();
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SupplyHallActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent
				.onPageStart("SupplyHallActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes each registration made in onCreate: the receiver, EventBus and the AppManager
		// entry.
		unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
		AppManager.getInstance().removeActivity(this);
	}
}

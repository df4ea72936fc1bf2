/*
 * Drives an assistant screen that shows a traffic-violation summary gated by the user's audit
 * state, plus a swipeable weather pager with page-indicator dots. onCreate loads the logged-in
 * user's preferences and token, builds the views, then runs initAudst, initBillCity and
 * initViewPager in that order. initAudst either queries violations over HTTP, handled by
 * dealBkRuleRet, or shows an authentication prompt. A broadcast receiver reruns these steps when
 * the audit state or weather cities change. An EventBus event can jump the pager to its query
 * page.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.drivercommunity.ImagePagerAdapter;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppExit;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Assistant2Activity extends FragmentActivity {
	
	private LinearLayout bkRuleLay, bkRtLay, bkAutLay;
	
	private TextView  bkATv;
	
	private ImageView[] imgViews;
	
	private Activity activity; 
	
	/**
	 * Starts at 0, so the first Back press always differs from the current time by more than 3000
	 * ms and shows the toast.
	 */
	private long firstime = 0; 
	
	@ViewInject(id=R.id.tv_nBkRulCnt)
	private TextView nBkRulCntTv;
	
	@ViewInject(id=R.id.tv_nBk)
	private TextView nBkTv;
	
	@ViewInject(id = R.id.tv_bkRulCnt)
	private TextView bkRulCntTv;
	
	@ViewInject(id = R.id.vp_panel)
	private ViewPager wheatherVp;
	
	private MyBroadcast receiver;
	
	@ViewInject(id = R.id.lay_view_group)
	private ViewGroup dotGroup;
	
	/**
	 * uspf holds app-wide values such as the phone number and current city; uspf_telphone is
	 * opened per phone number and holds the logon bean and order cities.
	 */
	private UserSharedPreferences uspf, uspf_telphone;
	
	private AlertDialogBuilder builder = null;

	private String auditStatus, token;
	
	private LinearLayout lay_top;
	
	private String bkRuleUrl = UrlBean.getUrlPrex() + "/QueryPeccancy";
	
	private FrameLayout frame_weather; 
	
	/**
	 * City list for the weather pages, rebuilt by initBillCity and read by initViewPager;
	 * initViewPager needs it non-null.
	 */
	private String[] citys;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assisitant2);
		AppManager.getScreenManager().pushActivity(this);
		// Set before initViews, which passes activity to HdcUtil for the screen height.
		activity = this;
		uspf = new UserSharedPreferences(this);
		uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum()); 
		token = uspf_telphone.getLogonBean().getToken();
		EventBus.getDefault().register(this);
		
		// Must run before the title bar is added, because lay_top is only assigned inside
		// initViews.
		initViews();
		Topbuilder top =new Topbuilder(activity,"助手");
		View view =top.getTopBuilder();
		view.findViewById(R.id.lay_back).setVisibility(View.GONE);
		TextView tv_regName=(TextView) view.findViewById(R.id.tv_regName);
		tv_regName.setText("助手");
		tv_regName.setVisibility(View.VISIBLE);
		lay_top.addView(view,top.getTilebarParam());
		
		registReceiver();
		initAudst();
		// Fills citys before initViewPager reads it.
		initBillCity();
		initViewPager();
	}
	
	/**
	 * Audit status "1" shows the violation layout and starts the query; any other status shows the
	 * authentication layout, and clicks open a dialog chosen by token and status.
	 */
	private void initAudst(){
		auditStatus = uspf_telphone.getLogonBean().getAuditStatus();
		if("1".equals(auditStatus)){
			bkRtLay.setVisibility(View.VISIBLE);
			bkAutLay.setVisibility(View.GONE);
			initBkRoleData();
		}else{
			// A token equal to this fixed string gets the login prompt; any other token falls to
			// the authentication branch.
			if("XXXXXXXXXXXXXXXX".equals(token)){
				bkAutLay.setVisibility(View.VISIBLE);
				bkATv.setText("登录认证后查看违章信息");
				bkRtLay.setVisibility(View.GONE);
				bkRuleLay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AudstDialog.logonDialog(activity,1);
					}
				});
			}else{//登录、注册、审核状态
				bkAutLay.setVisibility(View.VISIBLE);
				bkATv.setText("认证后查看违章信息");
				bkRtLay.setVisibility(View.GONE);
				bkRuleLay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads the auditStatus field when clicked, so a later initAudst call
						// changes which dialog appears.
						if("0".equals(auditStatus)){
							AudstDialog.waitDialog(activity);
						}else{
							AudstDialog.authDialog(activity);
						}
					}
				});
			}
		}
	}
	
	private void registReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.audsChanged");
		filter.addAction("com.beldalin.gps.gps.ASS_WEATHER");
		receiver = new MyBroadcast();
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {
			
			@Override
			public void onReceiver(Context context, Intent intent) {
				// An audit change reloads both preference objects and the token before redrawing
				// the violation area.
				if("com.beldalin.gps.audsChanged".equals(intent.getAction())){
					uspf = new UserSharedPreferences(activity);
					uspf_telphone = new UserSharedPreferences(activity, uspf.getPhoneNum());
					token = uspf_telphone.getLogonBean().getToken();
					initAudst();
				}else if("com.beldalin.gps.gps.ASS_WEATHER".equals(intent.getAction())){
					// Only the per-phone preferences are reopened here, then the city list and
					// pager are rebuilt from them.
					uspf_telphone = new UserSharedPreferences(activity, uspf.getPhoneNum());
					initBillCity();
					initViewPager();
				}
			}
		});
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AssistantActivity");
		MobclickAgent.onResume(this);
		
	}
	public void initViews() {
		lay_top = (LinearLayout) findViewById(R.id.lay_top);
		// These assignments also set the fields marked with ViewInject.
		bkRuleLay = (LinearLayout) findViewById(R.id.lay_bkRule);
		bkRulCntTv = (TextView) findViewById(R.id.tv_bkRulCnt);
		nBkRulCntTv = (TextView) findViewById(R.id.tv_nBkRulCnt);
		nBkTv = (TextView) findViewById(R.id.tv_nBk);
		wheatherVp = (ViewPager) findViewById(R.id.vp_panel);
		dotGroup = (ViewGroup) findViewById(R.id.lay_view_group);
		bkRtLay = (LinearLayout) findViewById(R.id.lay_break_rule);
		bkAutLay = (LinearLayout) findViewById(R.id.lay_break_aut);
		bkATv = (TextView) findViewById(R.id.tv_bk_aut);
		frame_weather=(FrameLayout) findViewById(R.id.frame_weather);
	 
		// Half the screen height, truncated to an int; a 1920-pixel screen gives 960.
		int height= (int) (HdcUtil.getHeightPixels(activity)*0.5);
		frame_weather.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
	}

	//拨打客服热线
	public void callPhoneDialog() {
		final String phone = getResources().getString(R.string.str_hotline);
		CallPhoneUtil.showCallDialog(activity, "拨打电话", "好多车热线：" + phone, phone);
	}
	/*查询违章数据*/
	public void initBkRoleData() {
		// Posts the shared request parameters plus the registered name as vNa; success goes to
		// dealBkRuleRet.
		String regName = uspf_telphone.getLogonBean().getRegName();
		AjaxParams params = ReqParams.getParams(activity);
		params.put("vNa", regName);
		FinalHttp fh = new FinalHttp();
		fh.post(bkRuleUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				dealBkRuleRet(t);
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				LogUtils.printi("msg", "违章查询超时");
				// On failure the row still opens the detail screen, with an empty bkRuleStr.
				bkRuleLay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,BreakRuleDetail.class);
						intent.putExtra("bkRuleStr", "");
						startActivity(intent);
					}
				});
			}
		});
	}
	/*处理违章查询返回*/
	public void dealBkRuleRet(final String t) {
		try {
			JSONObject obj = new JSONObject(t);
			if(obj.has("s")){
				if("1".equals(obj.getString("s"))){
					String totalBkCnt = obj.getString("bCt");
					// getString throws JSONException if nCt is absent, which skips the lines below
					// and goes to the catch.
					obj.getString("nCt");
					nBkTv.setText(totalBkCnt);
					
					bkRuleLay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity,BreakRuleDetail.class);
							intent.putExtra("bkRuleStr", t);
							startActivity(intent);
						}
					});
				}else if("2".equals(obj.getString("s"))){
					//状态2不处理
				}else if("3".equals(obj.getString("s"))){
					bkAutLay.setVisibility(View.VISIBLE);
					bkATv.setText("请联系客服补全车辆信息,免费查询违章");
					bkRtLay.setVisibility(View.GONE);
					bkRuleLay.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							callPhoneDialog();
						}
					});
				}else{
					Log.e("msg", obj.getString("m"));
				}
			}
		} catch (JSONException e) {
			Log.e("msg", e.getMessage());
		}
	}
	
	/**
	 * Chooses weather cities from the order cities and the located city, matching by substring in
	 * either direction. Example: from "A", to "B", now "C" gives [C, A, B]; if now contains "B" it
	 * gives [B, A]; if now matches "A" it gives [A, B]. If now is empty, contains("") is true, so
	 * the order gives [from, to].
	 */
	public void initBillCity(){
		String city1 = "深圳", city2 = "西安";
		String fCity = uspf_telphone.getBillFromCity();
		String tCity = uspf_telphone.getBillToCity(); 
		String nCity = uspf.getAppNowCityName();
		if((!"".equals(fCity))&&(!"".equals(tCity))){//两个城市都不为空，该用户下过单
			if(!((fCity.contains(nCity))||(nCity.contains(fCity)))){//用户下单城市与当前城市不同
				if(!((tCity.contains(nCity))||(nCity.contains(tCity)))){
					citys = new String[3];
					citys [0] = nCity;
					citys [1] = fCity;
					citys [2] = tCity;
				}else{
					citys = new String[2];
					citys [0] = tCity;
					citys [1] = fCity;
				}
			}else{
				citys = new String[2];
				citys [0] = fCity;
				citys [1] = tCity;
			}
		}else{//没有下单城市时使用定位城市，否则使用默认城市
			// With no order cities and a known location, only the located city is shown; if just
			// one order city is set, or nothing is known, the two default cities are used.
			if (("".equals(fCity))&&("".equals(tCity))&&(!"".equals(nCity))) {
				citys = new String[1];
				citys [0] = nCity;
			}else{
				citys = new String[2];
				citys [0] = city1;
				citys [1] = city2;
			}
		}
	}
	
	public void initViewPager(){
		// One extra page is placed first for the query fragment; three cities give four pages and
		// four dots.
		final int len = 1+citys.length;
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layParam.setMargins(10,5,10,5);

		imgViews = new ImageView[len];
		// Clears the dots from a previous build, because a broadcast can rebuild the pager.
		dotGroup.removeAllViews();
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		for (int i = 0; i < len; i++) {
			ImageView imv = new ImageView(this);
			imv.setLayoutParams(layParam);
			imgViews[i] = imv;
			// Index 1 is the first city page, matching setCurrentItem(1) below.
			if (i == 1) {// 初始时第二个被选中，所以对应圆点也被选中
				imgViews[i].setBackgroundResource(R.drawable.ad_dot_now2);
			} else {
				imgViews[i].setBackgroundResource(R.drawable.ad_dot2);
			} 
			dotGroup.addView(imgViews[i]);
			
			if(i==0){
				fragmentsList.add(new WheatherQueryFragment());
			}else{
				// Page i shows citys[i-1], since page 0 is the query page.
				WheatherFragment fragment = new WheatherFragment(citys[i-1],i);
				fragment.setListner(new WheatherFragment.QueryWeatherListner() {
					
					@Override
					public void toQuery() {
						// A city page can request the query page, index 0.
						wheatherVp.setCurrentItem(0);
					}
				});
				fragmentsList.add(fragment);
			}
			
		}
		if(len<=1){
			dotGroup.setVisibility(View.GONE);
		}
		wheatherVp.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(),
				fragmentsList));
		wheatherVp.setCurrentItem(1);// 初始被选中的
		wheatherVp.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AssistantActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The first press of Back shows a toast and consumes the event, and a second press within
		// 3000 ms closes the app.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			long secondtime = System.currentTimeMillis();
			if (secondtime - firstime > 3000) {
				Toast.makeText(this,
						getResources().getString(R.string.str_person_exit_app),
						Toast.LENGTH_SHORT).show();
				firstime = secondtime;
				flag = true;
			} else {
				AppExit.close(getApplicationContext());
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Called by EventBus on the main thread for each String event; only the matching value moves
	 * the pager to the query page.
	 */
	public void onEventMainThread(String createOrder) {
		if("com.beldalin.gps.gps.ASSGUID".equals(createOrder)){
			wheatherVp.setCurrentItem(0);
		}
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in registReceiver and onCreate, so neither outlives the
		// activity.
		unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Keeps the dots in step with the pager: the selected index gets the current-dot image and
	 * every other index gets the plain one.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < imgViews.length; i++) {
				imgViews[arg0].setBackgroundResource(R.drawable.ad_dot_now2);
				if (arg0 != i) {
					imgViews[i].setBackgroundResource(R.drawable.ad_dot2);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}
	
}

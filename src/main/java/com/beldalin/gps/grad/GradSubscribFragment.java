/*
 * Shows the driver's saved routes as a list built from the QueryDriverRoute response, offers a
 * form that posts a new start/end city pair, and shows a rotating banner built from a cached JSON
 * file. onCreateView wires the views, then starts the route query (initData, whose response goes
 * to dealData), builds the banner (initViewPager) and sets up the form (initClickEvent). The route
 * list is fetched again on pull-to-refresh, on a ROUTE_CHANGE broadcast and after a route is
 * added. The banner is rebuilt on an ACTION_GRAD_ACTIVE broadcast. subList and the row views are
 * rebuilt together on each successful query. subscriBean collects the form's picks between
 * onActivityResult and the confirm click.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e6.view.AutoScrollViewPager;
import com.e6.view.ElasticScrollView;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.drivercommunity.ImagePagerAdapter;
import com.beldalin.gps.bean.GradActiveBean;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.SubscriBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.grad.active.GradActiveFragment;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradSubscribFragment extends Fragment {
	private View rootView;
	private Activity mContext;
	private UserSharedPreferences uspf,uspf_telphone;
	private TextView tv_sCity,tv_eCity,tv_add;
	private Button btn_comfirm;
	private Dialog dialog;
	/**
	 * Route being composed in the add form: onActivityResult fills its city ids and names, the
	 * confirm button sends the ids, and a successful add stores the returned lId here.
	 */
	private SubscriBean subscriBean=new SubscriBean();
	private LinearLayout lay_no_route,lay_has_route,lay_subs;
	/**
	 * Mirrors the rows in lay_subs; dealData clears it and refills it on each success response,
	 * and it is handed to AddRouteActivity.
	 */
	private ArrayList<SubscriBean> subList = new ArrayList<SubscriBean>();
	private LinearLayout lay_header;
	private ElasticScrollView scrollView;
	private LinearLayout lay_refresh;
	private LinearLayout btn_route;
	/**
	 * True from onResume until onPause; onEventMainThread checks it so red-point counts only
	 * update the rows while the fragment is resumed. It starts true for the time before the first
	 * onResume.
	 */
	private Boolean isSteady=true;	
	/**
	 * Both endpoint URLs are built once, from the URL prefix read when the fragment object is
	 * constructed.
	 */
	private String QueryRoute=UrlBean.getUrlPrex()+"/QueryDriverRoute";
	private String AddRoute=UrlBean.getUrlPrex()+"/ModifyDriverRoute";   
	
	private LinearLayout  layActive,layGroup;
	private FrameLayout frameActive;
	public AutoScrollViewPager viewPager;
	/**
	 * One dot per banner page, indexed by page position; filled in initViewPager only when there
	 * is more than one page.
	 */
	private ImageView[] imgViews;
	private MyBroadcast receiver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_subscrib, null);
		mContext = getActivity();
		uspf=new UserSharedPreferences(mContext);
		// Opened with the phone number read from uspf; dealData reads and writes the logon bean
		// and the current route names through this instance.
		uspf_telphone=new UserSharedPreferences(mContext, uspf.getPhoneNum());		
		
		scrollView=(ElasticScrollView) rootView.findViewById(R.id.lay_scroll);
		lay_refresh=(LinearLayout) rootView.findViewById(R.id.lay_refresh);
	    lay_header=(LinearLayout) rootView.findViewById(R.id.lay_header);
	    lay_subs=(LinearLayout) rootView.findViewById(R.id.lay_subs);
	    btn_route=(LinearLayout) rootView.findViewById(R.id.btn_route);
	    tv_add=(TextView) rootView.findViewById(R.id.tv_add);
	    lay_no_route=(LinearLayout) rootView.findViewById(R.id.lay_no_route);
	    lay_has_route=(LinearLayout) rootView.findViewById(R.id.lay_has_route);
	    
	    layActive=(LinearLayout) rootView.findViewById(R.id.lay_active);
	    
	     // The banner layout is inflated on its own and made the only child of lay_active;
	     // frameActive, viewPager and layGroup all come from this inflated view.
	     View activeView=mContext.getLayoutInflater().inflate(R.layout.dynamic_active_viewpager, null);
	    frameActive=(FrameLayout) activeView.findViewById(R.id.frame_active);
	    viewPager=(AutoScrollViewPager) activeView.findViewById(R.id.view_pager);
	    layGroup=(LinearLayout) activeView.findViewById(R.id.lay_group);
		layActive.removeAllViews();
	    layActive.addView(activeView);
			   		   	    
	    tv_sCity=(TextView) rootView.findViewById(R.id.tv_sCity);
	    tv_eCity=(TextView) rootView.findViewById(R.id.tv_eCity);
	    btn_comfirm=(Button) rootView.findViewById(R.id.btn_comfirm);
	    rootView.findViewById(R.id.view_blank).setVisibility(View.GONE);
	    // lay_header becomes the pull-to-refresh head of the elastic scroll view, and lay_refresh
	    // acts as the first-load indicator until a response or failure hides it.
	    scrollView.addScrollHeadView(lay_header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	    lay_refresh.setVisibility(View.VISIBLE);	 
	    // initData only starts an asynchronous request, so the banner and form setup run before
	    // any route rows exist.
	    initData();
	    initViewPager();
	    initClickEvent();				   
	    // The receiver and the EventBus registration are both paired with onDestroyView.
	    registReceiver();
	    EventBus.getDefault().register(this);
	    btn_route.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext,AddRouteActivity.class);
				// Passes the current rows so the add screen receives the routes already saved.
				intent.putParcelableArrayListExtra("SubList", subList);
				startActivity(intent);
			}
		});
	    scrollView.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {				
					// A pull refresh hides the first-load indicator so the scroll header is the
					// only progress shown.
					if(lay_refresh.getVisibility()==View.VISIBLE){
						lay_refresh.setVisibility(View.GONE);
					}					
					initData();			
			}
		});
		return rootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		mContext.unregisterReceiver(receiver);
	}
	private void registReceiver() {
		receiver=new MyBroadcast();
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.beldalin.gps.ROUTE_CHANGE");
		filter.addAction("com.beldalin.gps.ACTION_GRAD_ACTIVE");
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {
			
			@Override
			public void onReceiver(Context context, Intent intent) {
				// ROUTE_CHANGE triggers a fresh route query; ACTION_GRAD_ACTIVE rebuilds the
				// banner from the cache file.
				if("com.beldalin.gps.ROUTE_CHANGE".equals(intent.getAction()))initData();
				else if("com.beldalin.gps.ACTION_GRAD_ACTIVE".equals(intent.getAction())){
					initViewPager();
				}
			}
		});
		mContext.registerReceiver(receiver, filter);
	}
	
	@Override
	public void onResume() {		
		super.onResume();
		// Banner auto-scroll runs only while the fragment is resumed; onPause stops it again.
		viewPager.startAutoScroll(3000);
		isSteady=true;
	}
	@Override
	public void onPause() {		
		super.onPause();
		viewPager.stopAutoScroll();
		isSteady=false;
	}
	/**
	 * EventBus delivers posted String events on the main thread to this method by its name; only
	 * ACTION_RED_POINT is acted on, so the ROUTE_CHANGE strings that dealData posts are ignored
	 * here.
	 */
	public void onEventMainThread(String action) {
		if("com.beldalin.gps.ACTION_RED_POINT".equals(action)&&isSteady)initRedPiont();
	}
	/**
	 * For each row, finds the map entry whose key equals the row bean's id, stores its value as
	 * the count and rewrites the label. For example, with {"17"=3}, the row with id "17" shows a
	 * count of 3, and a value of 0 clears the label. Rows with no matching key keep their text,
	 * and an empty map changes nothing.
	 */
	private void initRedPiont() {
		Map<String, Integer> routeNewData=((PubParamsApplication)mContext.getApplicationContext()).getRouteNewData();
		if(!routeNewData.isEmpty()){					
			if(lay_subs.getChildCount()>0){
				for (int i = 0; i < lay_subs.getChildCount(); i++) {
					View view=lay_subs.getChildAt(i);
					// The tag is the SubscriBean that dealData attached when it built the row.
					SubscriBean bean=(SubscriBean) view.getTag();
					TextView tv_red=(TextView) view.findViewById(R.id.tv_red);					
					Iterator<Map.Entry<String, Integer>> it=routeNewData.entrySet().iterator();					
					while(it.hasNext()){
						Map.Entry<String,Integer> entry=it.next();
						String key=entry.getKey();
						Integer value=entry.getValue();
						if(bean.getId().equals(key)){
							bean.setCount(value.intValue());
							tv_red.setText(bean.getCount()>0?"最新货源"+bean.getCount()+"条":"");
							// Map keys are unique, so at most one entry can match a row.
							break;
						}
					}					
				}
			}
		}
	}
	/**
	 * Status "s" decides the branch: "1" updates the list, "2" shows InvaliDailog and anything
	 * else shows the server message "m". Whatever happens, including a JSON error, the finally
	 * block ends the pull refresh and hides the first-load indicator.
	 */
	private void dealData(String t) {		
		LogUtils.printI(mContext, "常跑线路："+t);
		int routCount=0;
		try {
			JSONObject obj=new JSONObject(t);
			if("1".equals(obj.getString("s"))){	
				// Cleared before the empty check, so an empty result leaves no stale routes to
				// pass to AddRouteActivity.
				subList.clear();				
				String daStr=HdcUtil.getJsonVal(obj, "da");
				// An empty "da" resets to the no-route state: the logon bean's line flag is
				// cleared, the form is emptied and disabled, the stored route names are blanked,
				// and listeners are told through ROUTE_CHANGE.
				if(StringUtils.isNull(daStr)){					
					LogonBean logonBean=uspf_telphone.getLogonBean();
					logonBean.setHasLine(false);
					uspf_telphone.setLogonBean(logonBean);
					lay_no_route.setVisibility(View.VISIBLE);
					lay_has_route.setVisibility(View.GONE);
					tv_sCity.setText("");
					tv_eCity.setText("");
					btn_comfirm.setEnabled(false);						
					uspf_telphone.setsRoute("");
					uspf_telphone.seteRoute("");
					EventBus.getDefault().post("com.beldalin.gps.ROUTE_CHANGE");
				}else{					
					lay_no_route.setVisibility(View.GONE);
					lay_has_route.setVisibility(View.VISIBLE);
					// Old rows are removed first so that repeated refreshes do not stack duplicate
					// rows.
					lay_subs.removeAllViews();
					JSONArray jsonArray=obj.getJSONArray("da");	
					routCount=jsonArray.length();
					((PubParamsApplication)mContext.getApplication()).setRouteCount(routCount);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data=jsonArray.getJSONObject(i);
						String fCityId=HdcUtil.getJsonVal(data, "fCid");
						String fCityName=HdcUtil.getJsonVal(data, "fCty");
						String tCityId=HdcUtil.getJsonVal(data, "tCid");
						String tCityName=HdcUtil.getJsonVal(data, "tCty");		
						String lId=HdcUtil.getJsonVal(data, "lId");
						SubscriBean bean=new SubscriBean();
						bean.setId(lId);
						bean.setsCityId(fCityId);
						bean.setsCityName(fCityName);
						bean.seteCityId(tCityId);
						bean.seteCityName(tCityName);
						// A missing "isct" gives a count of 0, which leaves the row's label empty.
						bean.setCount(data.optLong("isct", 0));
						subList.add(bean);		
						// Only the first route is saved as the current start/end pair. The event
						// goes through EventBus, not as a broadcast, so it does not trigger this
						// fragment's own receiver and start another query.
						if(i==0){
							uspf_telphone.setsRoute(bean.getsCityName());
							uspf_telphone.seteRoute(bean.geteCityName());
							EventBus.getDefault().post("com.beldalin.gps.ROUTE_CHANGE");
						}
						// The local tv_sCity and tv_eCity belong to this row and hide the form
						// fields of the same names inside the loop.
						View view=mContext.getLayoutInflater().inflate(R.layout.subscrib_item, null);
						TextView tv_sCity=(TextView) view.findViewById(R.id.tv_sCity);
						TextView tv_eCity=(TextView) view.findViewById(R.id.tv_eCity);
						TextView tv_red=(TextView) view.findViewById(R.id.tv_red);
						view.setTag(bean);
						tv_sCity.setText(bean.getsCityName());
						tv_eCity.setText(bean.geteCityName());
						tv_red.setText(bean.getCount()>0?"最新货源"+bean.getCount()+"条":"");
						lay_subs.addView(view);
						view.setOnClickListener(new ToQueryDatas(bean,tv_red));
					}
				}				
				// With 0 routes the add button shows the first-route label, with 1 to 4 routes it
				// shows the add-another label, and from 5 routes up it is hidden. routCount stays
				// 0 on the empty branch.
				if(routCount<5){					
					btn_route.setVisibility(View.VISIBLE);
					tv_add.setText((routCount==0?"添加线路":"再加一条")+"(最多添加5条)");
				}else{					 
					btn_route.setVisibility(View.GONE);
				}
			}else if("2".equals(obj.getString("s"))){				
				InvaliDailog.show(mContext);				
			}else{			
				ToastUtils.show(mContext, obj.getString("m"));					   	 
			}
		} catch (JSONException e) {			
			e.printStackTrace();
		}finally{
			scrollView.onRefreshComplete();
			lay_refresh.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each call opens a new FinalHttp POST with the common request parameters; the callbacks send
	 * a response to dealData or handle a failure.
	 */
	private void initData() {	
		FinalHttp fh=new FinalHttp();
		fh.post(QueryRoute, ReqParams.getParams(mContext), new AjaxCallBack<String>() {					
					@Override
					public void onSuccess(String t) {						
						super.onSuccess(t);
						dealData(t);
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Views are touched only if the activity is not finishing; this repeats
						// the cleanup from dealData's finally block and adds an error toast.
						if(!mContext.isFinishing()){
							scrollView.onRefreshComplete();
							lay_refresh.setVisibility(View.GONE);
							ToastUtils.show(mContext, R.string.server_error);
						}
					}
				});
	}	
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
	}
	private void initClickEvent() {
		// The confirm button stays disabled until onActivityResult has both a start and an end
		// city id.
		btn_comfirm.setEnabled(false);
		btn_comfirm.setText(getString(R.string.commit));
		tv_sCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent();
				intent.setClass(mContext, ProvinceSelectActivity.class);
				intent.putExtra("retClass", "com.beldalin.gps.grad.GradActivity");
				// Request code 1 marks the start-city pick and 2 the end-city pick;
				// onActivityResult relies on these codes.
				startActivityForResult(intent, 1);	
			}
		});
		tv_eCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent();
				intent.setClass(mContext, ProvinceSelectActivity.class);
				intent.putExtra("retClass", "com.beldalin.gps.grad.GradActivity");
				startActivityForResult(intent, 2);				
			}
		});
		btn_comfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				AjaxParams params=ReqParams.getParams(mContext);
				params.put("fCid", subscriBean.getsCityId());
				params.put("tCid", subscriBean.geteCityId());
				params.put("lId", "0");
				// A new loading dialog is made for each click; it is dismissed in onSuccess's
				// finally block or in onFailure.
				dialog=DialogUtil.createLoadingDialog(mContext, "正在添加，请稍候", true);
				dialog.show();
				FinalHttp fh=new FinalHttp();
				fh.post(AddRoute, params, new AjaxCallBack<String>() {
					
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						LogUtils.printI(mContext, t);
						try {
							JSONObject obj=new JSONObject(t);
							if("1".equals(obj.getString("s"))){	
								 ToastUtils.show(mContext, obj.getString("m"));
								  lay_no_route.setVisibility(View.GONE);
								  lay_has_route.setVisibility(View.VISIBLE);
								  // The returned id is kept on the form bean, and initData then
								  // rebuilds the rows from the server's list.
								  subscriBean.setId(obj.getString("lId"));
								  initData();
							}else if("2".equals(obj.getString("s"))){
								InvaliDailog.show(mContext);
							}else{
								ToastUtils.show(mContext, obj.getString("m"));
							}
						} catch (JSONException e) {							
							e.printStackTrace();
						}finally{
							 dialog.dismiss();
						}
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						dialog.dismiss();
						ToastUtils.show(mContext, R.string.server_error);
					}
				});
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the start city and 2 is the end city, matching the pickers started in
		// initClickEvent.
		if(requestCode==1&&resultCode==Activity.RESULT_OK){
			subscriBean.setsCityId(data.getStringExtra("cityId"));
			subscriBean.setsCityName(data.getStringExtra("cityName"));
			tv_sCity.setText(subscriBean.getsCityName());
		}
		if(requestCode==2&&resultCode==Activity.RESULT_OK){
			subscriBean.seteCityId(data.getStringExtra("cityId"));
			subscriBean.seteCityName(data.getStringExtra("cityName"));
			tv_eCity.setText(subscriBean.geteCityName());
		}
		// Checked after either pick, so the button turns on once both ids are non-empty in any
		// order.
		if(!StringUtils.isNull(subscriBean.getsCityId())&&!StringUtils.isNull(subscriBean.geteCityId())){
			btn_comfirm.setEnabled(true);
		}
	}
	
	/**
	 * Reads the cached active list, builds one bean per entry and one page for each entry whose
	 * "ivs" is "1". frameActive is shown whenever at least one entry was parsed, counted before
	 * that filter.
	 */
	private void initViewPager() {		
		List<GradActiveBean> activies=new ArrayList<GradActiveBean>();		
		String cacheStr=HdcUtil.readCache(mContext, "hdc_grad_active.json");
		if(!StringUtils.isNull(cacheStr)){
			try {
				JSONArray arrObj=new JSONArray(cacheStr);
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject dataObj=arrObj.getJSONObject(i);
					GradActiveBean bean=new GradActiveBean();
					bean.setType(HdcUtil.getJsonVal(dataObj,"tp"));
					bean.setTitle(HdcUtil.getJsonVal(dataObj,"tl"));
					bean.setIsShow("1".equals(HdcUtil.getJsonVal(dataObj,"ivs")));
					bean.setPicUrl(HdcUtil.getJsonVal(dataObj,"purl"));
					bean.setWebUrl(HdcUtil.getJsonVal(dataObj,"turl"));
					activies.add(bean);
				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}
	    }
	    if(activies.size()>0){
	    	frameActive.setVisibility(View.VISIBLE);
	    	// The banner height is the screen height divided by 5.5 and truncated; for example,
	    	// 1920 pixels gives 349.
	    	frameActive.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (HdcUtil.getHeightPixels(mContext)/5.5)));
	    	ArrayList<Fragment> fragments=new ArrayList<Fragment>();	    	
	    	for (int i = 0; i < activies.size(); i++) {
	    		if(activies.get(i).getIsShow()){
	    			GradActiveFragment activeFragment=new GradActiveFragment();
	    			Bundle bundle=new Bundle();
	    			bundle.putParcelable("acitve", activies.get(i));
	    			activeFragment.setArguments(bundle);
	    			fragments.add(activeFragment);
	    		}
			}
	    	imgViews=new ImageView[fragments.size()];
	    	LinearLayout.LayoutParams layParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layParam.setMargins(5, 5, 5, 5);		
			// Dots are built only for two or more pages, and layGroup is cleared only on this
			// path.
			if(fragments.size()>1){			
				layGroup.removeAllViews();
				for (int i = 0; i < fragments.size(); i++) {
					ImageView imv=new ImageView(mContext);
					imv.setLayoutParams(layParam);
					imgViews[i]=imv;
					if(i==0){
						imv.setImageResource(R.drawable.ad_dot_now);
					}else{
						imv.setImageResource(R.drawable.ad_dot);
					}						
					layGroup.addView(imv);
				}
			}
	    	viewPager.startAutoScroll(1000);
	    	viewPager.setInterval(3000);
	    	viewPager.setCycle(true);
	    	viewPager.setStopScrollWhenTouch(true);
	    	viewPager.setBorderAnimation(false);
	    	viewPager.setScrollDurationFactor(3);
	    	// Pages are child fragments, so the adapter uses this fragment's child fragment
	    	// manager.
	    	viewPager.setAdapter(new ImagePagerAdapter(getChildFragmentManager(), fragments));
	    	viewPager.setSlideBorderMode(0);
	    	viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {					
					// Every dot is set to the current image, then each dot other than the selected
					// position is reset, so only the dot at position stays marked.
					if(imgViews.length>1){						
						for (int i = 0; i < imgViews.length; i++) {
							imgViews[i].setImageResource(R.drawable.ad_dot_now);
							if(position!=i){
								imgViews[i].setImageResource(R.drawable.ad_dot);
							}
						}
					}
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
					
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
	    }else{
	    	frameActive.setVisibility(View.GONE);
	    } 
	}
	
	/**
	 * Click handler bound to one row's bean; it opens GradRoutesActivity with that bean as the
	 * "data" extra.
	 */
	class ToQueryDatas implements View.OnClickListener{
		private SubscriBean bean;
		private TextView tv_red;
		public  ToQueryDatas(SubscriBean bean,TextView tv_red) {
			this.bean=bean;
			this.tv_red=tv_red;
		}
		@Override
		public void onClick(View v) {
			// Applied to the clicked row view before the screen opens.
			HdcUtil.loadViewSate(v);			
			Intent intent=new Intent();
			intent.setClass(mContext,GradRoutesActivity.class);
			intent.putExtra("data", bean);
			startActivity(intent);
		}
		
	}
}

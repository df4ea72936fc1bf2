/*
 * Shows a paged history of grab records for the record id passed in the intent, together with a
 * per-second countdown of the time still open for grabbing. A background thread decrements leftime
 * once a second and signals the UI-thread handler, which writes the value into tv_gradtime.
 * MyTextWatcher then copies that text into the first row's map and refreshes the adapter, so
 * getView feeds it to the shared BidBuilder view. Pull-to-refresh reloads page 1 into a new
 * adapter over the shared list. Scrolling to the bottom while idle appends the next 20-row page,
 * with the footer view showing while that request runs.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.view.XListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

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
 * @Description:抢单历史列表 
 */
public class GradRecordActivity extends FinalActivity implements XListView.XListViewListener{
	
	@ViewInject(id=R.id.lay_top)
	private LinearLayout lay_top;
	@ViewInject(id=R.id.lay_main)
	private LinearLayout lay_main;
	@ViewInject(id=R.id.listview)
	private XListView listview;
	@ViewInject(id=R.id.tv_gradtime)//当前可抢时间
	private TextView tv_gradtime;
	private Activity mContext;
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	private int RecordCount;//抢单历史总条数
	private View footView;
	/**
	 * Remaining grab time, counted in seconds by the one-second sleep loop; written by the
	 * countdown thread and read on the UI thread, hence volatile.
	 */
	private volatile long leftime;
	private BidBuilder bidBuilder;
	private String rId;
	/**
	 * Cleared in onDestroy so the countdown thread leaves its loop on its next check.
	 */
	private volatile Boolean flag=true;
	/**
	 * Set while the footer is attached; onScrollStateChanged also treats it as "a page request is
	 * in flight" and will not start another.
	 */
	private Boolean hasFoot=false;
	private Handler handler;
	private String urlPrex = UrlBean.getUrlPrex()+"/QueryGradRecord";
	private MyAdapter adapter;
	/**
	 * Backing list for the adapter built in initData; initListData appends to it, so refresh must
	 * clear it first.
	 */
	private List<Map<String, String>> list=new ArrayList<Map<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gradhistory);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(this);
		lay_main.setBackgroundColor(getResources().getColor(R.color.white));
		mContext=this;
        Topbuilder top = new Topbuilder(this, "抢单列表");
        lay_top.addView(top.getTopBuilder(), top.getTilebarParam());
        bidBuilder=new BidBuilder();
		uspf = new UserSharedPreferences(mContext);
		// Preferences scoped to the logged-in phone number; getView reads the driver id from them
		// to mark the user's own rows.
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		
		init();
	}
	
	private void init() {
		rId=getIntent().getStringExtra("id");
		leftime=getIntent().getLongExtra("leftime", 0);
		listview.register("GradRecordActivity");
		listview.setXListViewListener(this);
		footView=getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		listview.setAdapter(new MyAdapter(mContext,new ArrayList<Map<String, String>>()));
		listview.setRefreshing();
		// Only an already expired time is shown here; a positive time is first displayed by the
		// countdown thread's first tick.
		if(leftime<=0){
			tv_gradtime.setText(leftime+"");
		}
		// Created on the UI thread, so message 1 updates the TextView on the main thread; each
		// setText also fires MyTextWatcher.
		handler=new Handler(){
			public void dispatchMessage(android.os.Message msg) {
				super.dispatchMessage(msg);
				if(msg.what==1){
					tv_gradtime.setText(leftime+"");
				}
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With leftime at 0 or below the thread ends at once, and the end-of-grab event is
				// never posted.
				while(flag && leftime>0){
					try {
						// The handler reads leftime when it runs, so the shown value may already
						// include this tick's decrement; the event is posted once, on the tick
						// that reaches 0, after which the loop ends.
						handler.sendEmptyMessage(1);
						--leftime;
						if(leftime==0){//抢单时间结束
							EventBus.getDefault().post("com.beldalin.gps.GRAD_DETAIL");
						}
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		tv_gradtime.addTextChangedListener(new MyTextWatcher());
	}
	public void addFoot(){
		if(!hasFoot){
			listview.addFooterView(footView);
			hasFoot=true;
		}
	}
	public void removeFoot(){
		if(hasFoot){
			listview.removeFooterView(footView);
			hasFoot=false;
		}
	}
	
	@Override
	public void onRefresh() {
		initData();
	}

	/**
	 * Loads page 1 and replaces the list; status "1" is success, "2" opens InvaliDailog, anything
	 * else toasts the server message "m".
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, initParams(1), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					if(obj.has("s") && "1".equals(obj.getString("s"))){
						// Total record count, kept for paging and for the "all loaded" check when
						// scrolling.
						RecordCount = obj.optInt("tCt",0);
						String arrStr = HdcUtil.getJsonVal(obj, "da");
						if(RecordCount == 0 || StringUtils.isNull(arrStr)){
							noDataShow();
							removeFoot();
							return;
						}
						// The adapter must exist before initListData, which calls
						// adapter.notifyDataSetChanged for each row.
						list.clear();
						adapter = new MyAdapter(mContext, list);
						initListData(arrStr);
						listview.setDivider(new ColorDrawable(Color.parseColor("#e4e4e4")));
			    		listview.setDividerHeight(1);
						listview.setAdapter(adapter);
					} else if("2".equals(obj.getString("s"))){
						InvaliDailog.show(mContext);
					}else{
						removeFoot();
						Toast.makeText(getApplicationContext(), obj.getString("m"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					Log.e("msg", e.getMessage());
				} finally{
					// Ends the refresh indicator whether parsing succeeded, failed or returned
					// early.
					listview.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtils.show(getApplicationContext(), R.string.server_error);
				listview.onRefreshComplete();
				// A failed refresh keeps rows already on screen; the empty view replaces them only
				// when nothing was loaded.
				if(adapter==null || adapter.getCount()<=0){
					noDataShow();
				}
			}
		});
	}
	
	private void noDataShow(){
		List<String> list = new ArrayList<String>();
		list.add("暂无抢单记录");
		// Swaps the list's adapter without touching the adapter field, which keeps its old rows
		// and count.
		listview.setAdapter(new NoDataAdapter(this, list));
	}
	
	private AjaxParams initParams(int currentPage) {
		AjaxParams params = ReqParams.getParams(this);
		params.put("pg", currentPage+"");
		// Page size 20, which the page number computed in onScrollStateChanged relies on.
		params.put("sz", String.valueOf(20));
		params.put("rId", rId);
		return params;
	}
	
	/**
	 * Gzip-decompresses the string, parses it as a JSON array and appends one map per element to
	 * the shared list, returning that list. Each row records the current countdown text, but
	 * getView uses it only on the row marked isTop.
	 */
	public List<Map<String, String>> initListData(String str) {
		try {
			JSONArray arr=new JSONArray(GzipUtil.uncompress(str));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj=arr.getJSONObject(i);
				Map<String,String> map=new HashMap<String, String>();
				map.put("leftime", tv_gradtime.getText().toString());
				map.put("driver", HdcUtil.getJsonVal(obj, "dNa"));
				map.put("driverId", HdcUtil.getJsonVal(obj, "drId"));
				map.put("regname", HdcUtil.getJsonVal(obj, "vNo"));
				map.put("gradTime", HdcUtil.getJsonVal(obj, "gTm"));
				list.add(map);
				// Re-run after each append so exactly one row carries isLast="1": with 20 rows and
				// 3 appended, the marker moves from index 19 to index 22.
				if(list.size()>0){
					list.get(0).put("isTop", "1");
					for (Map<String, String> temp : list) {
						if(temp.containsKey("isLast") && "1".equals(temp.get("isLast"))){
							temp.put("isLast", "0");
						}
					}
					list.get(list.size()-1).put("isLast", "1");
				}
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	@Override
	public void onScrollStateChanged(int scrollState) {
		// True only when scrolling has stopped with the last position visible.
		Boolean toBottom = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (listview.getLastVisiblePosition() == listview.getCount() - 1));
		// Requests more only when no request is running and fewer rows are loaded than the tCt
		// total.
		if (!hasFoot && toBottom && adapter != null && adapter.getCount() < RecordCount) {
			addFoot();
			try {
				// Next page from the loaded row count: 20 rows give page 2, 40 give page 3.
				int currentPage = Integer.valueOf((adapter.getCount() / 20 + 1));
				FinalHttp fh = new FinalHttp();
				fh.post(urlPrex, initParams(currentPage),
						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								try {
									JSONObject obj = new JSONObject(t);
									if ("1".equals(obj.getString("s"))) {
										String arrStr = HdcUtil.getJsonVal(obj, "da");
										if(StringUtils.isNull(arrStr)) return;
										initListData(arrStr);
										// Toasts "all data loaded" once the loaded rows reach the
										// tCt total.
										if (adapter.getCount() == RecordCount) {
											Toast.makeText(
													getApplicationContext(),
													"数据全部加载完成",
													Toast.LENGTH_SHORT).show();
										}
									} else if("2".equals(obj.getString("s"))) {
										InvaliDailog.show(mContext);
									}else{
										Toast.makeText(
												getApplicationContext(),
												obj.getString("m"),
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									Log.e("msg", e.getMessage());
								}finally{
									// Removing the footer in finally also clears hasFoot, which
									// lets the next bottom scroll load again.
									removeFoot();
								}
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								removeFoot();
								ToastUtils.show(getApplicationContext(),
										R.string.server_error);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
	
	class MyTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Copies the new countdown text into the first isTop row and refreshes, so getView
			// re-initialises BidBuilder with it.
			if(adapter!=null){
				for (Map<String, String> map : adapter.getList()) {
					if(map.containsKey("isTop") && "1".equals(map.get("isTop"))){
						map.put("leftime", tv_gradtime.getText().toString());
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Renders each map as a row; only the isTop row with non-empty leftime gets the countdown
	 * panel.
	 */
	class MyAdapter extends BaseAdapter{
		private Activity activity;
		private List<Map<String, String>> list;
		public MyAdapter(Activity activity, List<Map<String, String>> list) {
			this.activity=activity;
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=activity.getLayoutInflater().inflate(R.layout.gradrecorditem, null);
				holder.lay_gradRecorde=(LinearLayout) convertView.findViewById(R.id.lay_gradRecorde);
				holder.lay_gdpanel=(LinearLayout) convertView.findViewById(R.id.lay_gdpanel);
				holder.tv_driver=(TextView) convertView.findViewById(R.id.tv_driver);
				holder.tv_regname=(TextView) convertView.findViewById(R.id.tv_regname);
				holder.tv_gdtime=(TextView) convertView.findViewById(R.id.tv_gdtime);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> map = list.get(position);
			// leftime must parse as a long here, because Long.parseLong below throws on other
			// text.
			if(map.containsKey("isTop") && "1".equals(map.get("isTop")) && !StringUtils.isNull(map.get("leftime"))){
				holder.lay_gradRecorde.setVisibility(View.VISIBLE);
				// The BidBuilder view is built only the first time a recycled row view shows the
				// top entry; later binds just reuse it.
				if(holder.lay_gradRecorde.getChildCount()==0){
					holder.lay_gradRecorde.removeAllViews();
					View view=bidBuilder.getBidView(activity);
					int dim_10 = (int) activity.getResources().getDimension(R.dimen.dim_10);
					view.setPadding(dim_10, dim_10, 0, dim_10);
					holder.lay_gradRecorde.addView(view);
				}
				// One BidBuilder serves the whole activity, so this call updates the single
				// countdown view with the row's seconds.
				bidBuilder.initData(Long.parseLong(map.get("leftime")));
			}else{
				holder.lay_gradRecorde.setVisibility(View.GONE);
			}
			// Rows whose driverId matches the logged-in driver show "我" (me) in place of the
			// driver name.
			if(uspf_telphone.getLogonBean().getDriverID().equals(map.get("driverId"))){
				holder.tv_driver.setText("我");
			}else{
				holder.tv_driver.setText(map.get("driver"));
			}
			holder.tv_regname.setText(map.get("regname"));
			holder.tv_gdtime.setText(DateFormats.formatDate(map.get("gradTime"), DateFormats.dateMinuteFormat) + "  抢单");
			return convertView;
		}
		public List<Map<String, String>> getList() {
			return list;
		}
		public void setList(List<Map<String, String>> list) {
			this.list = list;
		}
	}
	class ViewHolder{
		LinearLayout lay_gradRecorde;
		LinearLayout lay_gdpanel;
		TextView tv_driver;
		TextView tv_regname;
		TextView tv_gdtime;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GradRecordActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GradRecordActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown thread after its current sleep.
		flag=false;
		AppManager.getScreenManager().popActivity(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

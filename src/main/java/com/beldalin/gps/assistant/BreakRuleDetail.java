/*
 * Lists the records in a /QueryPeccancy reply. onCreate reads the reply that AssistantActivity
 * passes as the bkRuleStr extra and parses it with initData. A pull on the XListView calls
 * onRefresh, which posts the same query again and passes the reply to initData, so the intent path
 * and the network path share one parser. initData sets the totals, builds a fresh BkRuleAdapter
 * and ends the refresh state. The title-bar button opens BkRuleRemarkActivity.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BkRuleBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ConvertUpperCase;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreakRuleDetail extends FinalActivity implements XListView.XListViewListener{

	@ViewInject(id = R.id.lay_top)
	private LinearLayout lay_top;
	
	@ViewInject(id = R.id.lst_bkRule)
	private XListView bkRuleList;
	
	@ViewInject(id = R.id.tv_title)
	private TextView titleTv;
	
	@ViewInject(id = R.id.tv_totalBkCnt)
	private TextView totalBkCntTv;
	
	@ViewInject(id = R.id.tv_totalFine)
	private TextView totalFineTv;
	
	@ViewInject(id = R.id.tv_totalScore)
	private TextView totalScoreTv;
	
	@ViewInject(id = R.id.lay_refresh)
	private LinearLayout refreshLay;
	
	@ViewInject(id = R.id.lay_bk_total)
	private LinearLayout bkTotalLay;
	
	@ViewInject(id = R.id.lay_noBkRule)
	private LinearLayout noBkLay;
	
	private BkRuleAdapter bkRuleAdapter;
	
	/**
	 * The reply from the intent, used only for the first parse; later refreshes go straight from
	 * the network to initData.
	 */
	private String bkRuleStr;
	
	private String bkRuleUrl = UrlBean.getUrlPrex() + "/QueryPeccancy";
	
	private UserSharedPreferences uspf;
	
	private UserSharedPreferences uspf_telphone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bk_rule_lst);
		AppManager.getScreenManager().pushActivity(this);
		MobclickAgent.updateOnlineConfig(BreakRuleDetail.this);
		uspf = new UserSharedPreferences(BreakRuleDetail.this);
		uspf_telphone = new UserSharedPreferences(BreakRuleDetail.this,
				uspf.getPhoneNum());
		Topbuilder top = new Topbuilder(this, "违章详情");
		View view = top.getTopBuilder();
		// The title bar's own button is shown, enabled and labelled here, and its click opens the
		// explanation page.
		final Button btn_top = (Button) view.findViewById(R.id.btn_top);
		btn_top.setVisibility(View.VISIBLE);
		btn_top.setEnabled(true);
		btn_top.setText("说明");
		btn_top.setTransformationMethod(new ConvertUpperCase());
		btn_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HdcUtil.loadViewSate(btn_top);
				startActivity(new Intent(BreakRuleDetail.this,
						BkRuleRemarkActivity.class));
			}
		});
		lay_top.addView(view, top.getTilebarParam());
		
		bkRuleList.register("BreakRuleDetail");
		// This activity receives the list's pull events, and onRefresh below starts the request.
		bkRuleList.setXListViewListener(this);
		Intent i = getIntent();
		bkRuleStr = i.getStringExtra("bkRuleStr");
		// When StringUtils.isNull reports the extra as null, only the empty-state block is shown.
		// The list is hidden, so it cannot be pulled to refresh.
		if(StringUtils.isNull(bkRuleStr)){
			bkTotalLay.setVisibility(View.GONE);
			bkRuleList.setVisibility(View.GONE);
			noBkLay.setVisibility(View.VISIBLE);
		}else{
			initData(bkRuleStr);
		}
	}

	/**
	 * For status "1", the visibility of the totals, the list and the empty block follows whether
	 * bCt parses above zero. The total views get bCt, tCg and tPs, and each element of da becomes
	 * a BkRuleBean read through HdcUtil.getJsonVal. Every call installs a new adapter, so a
	 * refresh shows only the latest reply's records. Status "2" opens InvaliDailog; any other
	 * status shows m as a toast and keeps the old list. The finally block ends the pull state even
	 * when parsing fails.
	 */
	public void initData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("s") && "1".equals(obj.getString("s"))) {
				String totalBkCnt = obj.getString("bCt");
				obj.getString("nCt");
				String totalFine = obj.getString("tCg");
				String totalScore = obj.getString("tPs");
				JSONArray arr = obj.getJSONArray("da");
				int len = arr.length();
				// Visibility follows bCt alone; for example, bCt "0" with a non-empty da still
				// hides the list.
				if (Integer.valueOf(totalBkCnt) > 0) {
					bkTotalLay.setVisibility(View.VISIBLE);
					bkRuleList.setVisibility(View.VISIBLE);
					noBkLay.setVisibility(View.GONE);
				} else {
					bkTotalLay.setVisibility(View.GONE);
					bkRuleList.setVisibility(View.GONE);
					noBkLay.setVisibility(View.VISIBLE);
				}
				totalBkCntTv.setText(totalBkCnt);
				totalFineTv.setText(totalFine);
				totalScoreTv.setText(totalScore);

				List<BkRuleBean> bkList = new ArrayList<BkRuleBean>();
				for (int i = 0; i < len; i++) {
					JSONObject o = arr.getJSONObject(i);
					BkRuleBean bk = new BkRuleBean();
					bk.setBkCharge(HdcUtil.getJsonVal(o, "cg"));
					bk.setBkReason(HdcUtil.getJsonVal(o, "rez"));
					bk.setBkRoad(HdcUtil.getJsonVal(o, "rd"));
					bk.setBkTime(HdcUtil.getJsonVal(o, "tm"));
					bk.setPoints(HdcUtil.getJsonVal(o, "pt"));
					bk.setRemark(HdcUtil.getJsonVal(o, "hl"));
					bkList.add(bk);
				}
				
				bkRuleAdapter = new BkRuleAdapter(this, bkList);
				bkRuleList.setAdapter(bkRuleAdapter);
				
				
			} else if ("2".equals(obj.getString("s"))) {
				InvaliDailog.show(this);
			} else {
				ToastUtils.show(getApplicationContext(), obj.getString("m"));
			}
		} catch (JSONException e) {
			Log.e("msg", e.getMessage());
		} finally{
			bkRuleList.onRefreshComplete();
		}
	}

	// 获取数据的方法
	public void refreshBkData() {
		String regName = uspf_telphone.getLogonBean().getRegName();
		AjaxParams params = ReqParams.getParams(this);
		params.put("vNa", regName);
		FinalHttp fh = new FinalHttp();
		fh.post(bkRuleUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				initData(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				bkRuleList.onRefreshComplete();
				ToastUtils.show(getApplicationContext(), R.string.server_error);
			}
		});
	}
	
	/**
	 * Wraps the given list without copying it, and uses the position as each item's id.
	 */
	class BkRuleAdapter extends BaseAdapter {

		private Activity activity;
		private List<BkRuleBean> bkList;

		public BkRuleAdapter(Activity activity, List<BkRuleBean> bkList) {
			this.activity = activity;
			this.bkList = bkList;
		}

		@Override
		public int getCount() {
			return bkList.size();
		}

		@Override
		public Object getItem(int position) {
			return bkList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Rows are recycled, and a view is inflated only when none is offered. That is why
			// every field below is set on each call, so values from an earlier row never show
			// through.
			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(R.layout.bk_rule_item, null);
			}
			// The pattern "0" drops the fraction; for example, a charge of "200.0" shows as
			// "200元". A null or non-numeric charge makes Double.valueOf throw.
			DecimalFormat df = new DecimalFormat("0");
			TextView chargeTv = (TextView) view.findViewById(R.id.tv_charge);
			chargeTv.setText(df.format(Double.valueOf(bkList.get(position).getBkCharge())) + "元");

			TextView pointsTv = (TextView) view.findViewById(R.id.tv_points);
			// Points get a leading minus sign; for example, "3" shows as "-3分".
			pointsTv.setText("-" + bkList.get(position).getPoints() + "分");

			TextView bkReasonTv = (TextView) view
					.findViewById(R.id.tv_bkReason);
			bkReasonTv.setText(bkList.get(position).getBkReason());

			TextView bkRoadTv = (TextView) view.findViewById(R.id.tv_bkRoad);
			bkRoadTv.setText(bkList.get(position).getBkRoad());

			TextView bkTimeTv = (TextView) view.findViewById(R.id.tv_bkTime);
			TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
			String time = bkList.get(position).getBkTime();
			// Time and remark are written when present and cleared otherwise.
			if (!StringUtils.isNull(time)) {
				bkTimeTv.setText(DateFormats.formatDate(time, DateFormats.dateMinuteFormat));
			} else {
				bkTimeTv.setText("");
			}
			String remark = bkList.get(position).getRemark();
			if (!StringUtils.isNull(remark)) {
				tv_state.setText(remark);
			} else {
				tv_state.setText("");
			}
			return view;
		}

		/**
		 * Appends to the shared list without notifying the list view, so the caller has to trigger
		 * the redraw.
		 */
		public void addNewItem(BkRuleBean bk) {
			bkList.add(bk);
		}
	}

	@Override
	public void onRefresh() {
		refreshBkData();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one started in onResume.
		MobclickAgent.onPageEnd("BreakRuleDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计页面
		MobclickAgent.onPageStart("BreakRuleDetail");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the page on back and still passes the key to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//关闭当前页面
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Builds a view listing evaluation choices for a goods source and posts the chosen one to the
 * server. The choices come from a JSON array saved in preferences, or from a three-entry default
 * when nothing is saved. Each row tap first fires the optional OnEvalution callback and then sends
 * the choice together with the source id and type passed to the constructor. Only a reply whose
 * "s" is "1" shows a toast; other replies and network failures show nothing.
 */
package com.beldalin.gps.supplyhall;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.CommonAdapter;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ViewHolder;
import com.beldalin.gps.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 好货评论
 */
public class GoodSEvaluation {
	
	private final UserSharedPreferences uspf;
	/**
	 * Opened with the phone number read from uspf; the login token for requests is read from this
	 * store.
	 */
	private final UserSharedPreferences uspf_telphone;
	
	/**
	 * Built once when the class loads, as getUrlPrex() + "/GoodSourceEvaluation". A later
	 * UrlBean.setBaseUrl does not change it.
	 */
	static String urlEvaluation = UrlBean.getUrlPrex()+"/GoodSourceEvaluation";
	private final Activity activity;
	/**货的id*/
	private String id = "";
	
	public GoodSEvaluation(String ty, String sourceid,Activity context) {
		// The field initializers for tp and id run before this body, so these assignments replace
		// their "" defaults.
		tp = ty;
		id = sourceid;
		this.activity = context;
		uspf = new UserSharedPreferences(context);
		uspf_telphone = new UserSharedPreferences(context, uspf.getPhoneNum());
	}
	
	public View getView(){
		View view = LayoutInflater.from(activity).inflate(R.layout.good_source_evaluation, null);
		ListView lv_list =(ListView) view.findViewById(R.id.lv_list);
		
		List<Map<String,String>> data = new ArrayList<Map<String,String>>();
		
		// Each entry needs "evaid" and "evacon". A missing key puts null into the row map, and
		// malformed saved JSON makes parseArray throw out of getView.
		String evaluations = "[{'evaid':'1','evacon':'谈成了'},{'evaid':'2','evacon':'货已走'},{'evaid':'3','evacon':'没谈成'}]";
		if(!TextUtils.isEmpty(uspf.getGoodsEvaluation())){
			evaluations =uspf.getGoodsEvaluation();
		}
		JSONArray array = JSONArray.parseArray(evaluations);
		for(int i =0;i<array.size();i++){
			JSONObject object =array.getJSONObject(i);
			Map<String,String> temp = new HashMap<String,String>();
			temp.put("evaid", object.getString("evaid"));
			temp.put("evacon",object.getString("evacon"));
			
			data.add(temp);
		}
		MyAdpter myAdpter = new MyAdpter(activity, data, R.layout.goods_evaluation_item);
		lv_list.setAdapter(myAdpter);
		myAdpter.notifyDataSetChanged();
		
		return view;
	}
	
	class MyAdpter extends CommonAdapter<Map<String, String>>{

		public MyAdpter(Context context, List<Map<String, String>> data,
				int layoutId) {
			super(context, data, layoutId);
		}

		@Override
		public void convert(ViewHolder holder,final Map<String, String> map) {
			TextView tv_item =(TextView) holder.findView(R.id.tv_item);
			tv_item.setTag(map.get("evaid"));
			tv_item.setText(map.get("evacon"));
			tv_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Fires on every tap, before the request and whatever its result.
					if(onEvalution!=null) onEvalution.evaluationClicked();
					
					FinalHttp http = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("m", uspf.getIMEI());
					params.put("p", uspf.getPhoneNum());
					// The token comes from the phone-scoped store's logon bean, not from uspf.
					params.put("tk", uspf_telphone.getLogonBean().getToken());
					params.put("vc", String.valueOf(HdcUtil.getVersionCode(activity)));
					params.put("evacon", map.get("evacon"));
					params.put("evaid", map.get("evaid"));
					params.put("tp",tp);
					params.put("sourceid", id);
					http.post(urlEvaluation, params, new AjaxCallBack<String>() {
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
						};
						
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								JSONObject obj = JSONObject.parseObject(t);
								// A reply that is not valid JSON is caught and printed rather than
								// shown.
								if(obj.containsKey("s") && "1".equals(obj.getString("s"))){
									ToastUtils.show(activity, obj.getString("m"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						};
					});
				}
			});
		}
		
	}
	
	/** 评论来源 */
	private String tp = "";
	
	//评论回调
	public interface OnEvalution{
		public void evaluationClicked();
	}
	
	/**
	 * Optional; when it is null, taps only send the request.
	 */
	private OnEvalution onEvalution;
	
	public void setOnEvalution(OnEvalution onEvalution){
		this.onEvalution = onEvalution;
	}
}

/*
 * Lets the user add a route, or edit an existing one, by picking a start city and an end city,
 * then posts it to the ModifyDriverRoute endpoint. An optional "data" extra switches to edit mode:
 * its cities are shown, it becomes the working SubscriBean, and its id is sent as lId; otherwise
 * lId is "0". City picks come back through onActivityResult under request codes 1 and 2, and in
 * add mode the confirm button stays disabled until both city ids are set. toSubmit rejects a pair
 * already in the "SubList" extra without sending a request. On a success reply it stores the new
 * id, flags the stored logon record as having a line, broadcasts ROUTE_CHANGE and closes.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.SubscriBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRouteActivity extends FinalActivity {

	private Activity mContext;
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	@ViewInject(id = R.id.btn_comfirm,click="toSubmit")
	Button btn_comfirm;
	@ViewInject(id = R.id.tv_sCity,click="toSelfCity")TextView tv_sCity;
	@ViewInject(id = R.id.tv_eCity,click="toSeltCity")TextView tv_eCity;
	/**
	 * Working route that the city picks write into. In edit mode it is replaced by the passed-in
	 * bean, so changes go to that same object.
	 */
	private SubscriBean subscriBean = new SubscriBean();
	private UserSharedPreferences uspf;
	/**
	 * Preferences keyed by the phone number stored in uspf. The logon record updated after a
	 * successful save is kept here.
	 */
	private UserSharedPreferences uspf_telphone;
	//添加线路地址
	private String AddRoute = UrlBean.getUrlPrex()+"/ModifyDriverRoute";
	/**
	 * Route passed in for editing; null means a new route. toSubmit uses it to choose the lId
	 * value and the loading text.
	 */
	private SubscriBean bean;
	/**
	 * Existing routes, used only for the duplicate check in toSubmit. It may be null, which skips
	 * the check.
	 */
	private ArrayList<SubscriBean> SubList;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addroute);
		MobclickAgent.updateOnlineConfig(this);// 友盟统计
		AppManager.getScreenManager().pushActivity(this);
		mContext = this;
		bean = getIntent().getParcelableExtra("data");
		SubList = getIntent().getParcelableArrayListExtra("SubList");
		btn_comfirm.setText(getString(R.string.commit));
		
		init();
	}

	private void init() {
		Topbuilder top = new Topbuilder(mContext, "添加线路");
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());
		uspf = new UserSharedPreferences(mContext);
		uspf_telphone = new UserSharedPreferences(mContext,uspf.getPhoneNum());
		// Disabled until both ends are known. Edit mode starts with both ends taken from the
		// passed route, so it enables the button at once.
		btn_comfirm.setEnabled(false);
		if(bean != null){
			subscriBean = bean;
			tv_sCity.setText(bean.getsCityName());
			tv_eCity.setText(bean.geteCityName());
			btn_comfirm.setEnabled(true);
		}
	}
	
	public void toSelfCity(View view){
		Intent intent = new Intent();
		intent.setClass(mContext, ProvinceSelectActivity.class);
		// retClass tells the picker which screen to return to. Request code 1 marks the start
		// city; code 2 in toSeltCity marks the end city.
		intent.putExtra("retClass",
				"com.beldalin.gps.grad.AddRouteActivity");
		startActivityForResult(intent, 1);
	}
	public void toSeltCity(View view){
		Intent intent = new Intent();
		intent.setClass(mContext, ProvinceSelectActivity.class);
		intent.putExtra("retClass",
				"com.beldalin.gps.grad.AddRouteActivity");
		startActivityForResult(intent, 2);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) { // 选择发货省市返回
			subscriBean.setsCityId(data.getStringExtra("cityId"));
			subscriBean.setsCityName(data.getStringExtra("cityName"));
			tv_sCity.setText(subscriBean.getsCityName());
		}

		if (requestCode == 2 && resultCode == RESULT_OK) { // 选择收货省市返回
			subscriBean.seteCityId(data.getStringExtra("cityId"));
			subscriBean.seteCityName(data.getStringExtra("cityName"));
			tv_eCity.setText(subscriBean.geteCityName());
		}
		
		// Checked after every result, including cancelled ones. The button turns on as soon as
		// both ids are present and is never turned off here.
		if(!StringUtils.isNull(subscriBean.getsCityId()) && !StringUtils.isNull(subscriBean.geteCityId())){
			btn_comfirm.setEnabled(true);
		}
	}
	
	public void toSubmit(View view){
		//判断此线路是否已存在
          Boolean hasRepeat = false;
        // A route counts as a duplicate only when both its start and end ids equal those of an
        // existing entry. For example, start A and end B match an entry A→B but not B→A. The
        // comparisons call equals on the working route's ids, so both ids must be set.
        if(SubList != null && SubList.size()>0){
		  for(int i =0;i< SubList.size();i++){
			   // This local bean shadows the field only inside the loop; lId and the dialog text
			   // below read the field.
			   SubscriBean bean = SubList.get(i);
			   Boolean sFalg = subscriBean.getsCityId().equals(bean.getsCityId());
			   Boolean eFalg = subscriBean.geteCityId().equals(bean.geteCityId());
			   if(sFalg &&  eFalg){
				   hasRepeat = true;
				   break;
			   }
		  }
		} 
		if(hasRepeat){
			ToastUtils.show(mContext, subscriBean.getsCityName()+"→"+subscriBean.geteCityName() + " 已存在");
			// A duplicate closes the screen with a toast and sends no request.
			finish();
		}else{
			
			AjaxParams params = ReqParams.getParams(mContext);
			params.put("fCid", subscriBean.getsCityId());
			params.put("tCid", subscriBean.geteCityId());
			// lId is "0" for a new route and the edited route's id otherwise.
			params.put("lId", bean == null ? "0" : bean.getId());
			dialog = DialogUtil.createLoadingDialog(mContext, bean == null ? "正在添加，请稍候" : "正在修改，请稍候", true);
			dialog.show();
			FinalHttp fh = new FinalHttp();
			fh.post(AddRoute,params,new AjaxCallBack<String>(){
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						JSONObject obj= new JSONObject(t);
						// Reply field s selects the outcome: "1" saves, "2" shows InvaliDailog,
						// and any other value shows message m as a toast.
						if("1".equals(obj.getString("s"))){
							subscriBean.setId(obj.getString("lId"));
							// Marks the stored logon record as having a route, then writes it back
							// so the flag persists in the phone-keyed preferences.
							LogonBean logonBean = uspf_telphone.getLogonBean();
							logonBean.setHasLine(true);
							uspf_telphone.setLogonBean(logonBean);
							ToastUtils.show(mContext, obj.getString("m"));
							 // Broadcasts ROUTE_CHANGE before closing so that receivers can react
							 // to the saved route.
							 sendBroadcast(new Intent("com.beldalin.gps.ROUTE_CHANGE"));
							 finish();
						}else if("2".equals(obj.getString("s"))){
							InvaliDailog.show(mContext);
						}else{
							ToastUtils.show(mContext, obj.getString("m"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}finally{
						// Dismissed in finally, so the loading dialog closes even when the reply
						// is not valid JSON; in that case no toast appears.
						dialog.dismiss();
					}
				}
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					// On a network or server failure the dialog closes and a generic server error
					// toast is shown. The screen stays open for another try.
					dialog.dismiss();
					ToastUtils.show(mContext, R.string.server_error);
				}
				
			});
		}
	}
	@Override
	public void onPause(){
		super.onPause();
	    MobclickAgent.onPageEnd("AddRouteActivity");  
	    MobclickAgent.onPause(this);
	}
	protected void onResume(){
	    super.onResume();
	    MobclickAgent.onPageStart("AddRouteActivity");
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getScreenManager().popActivity(this);
	}

}

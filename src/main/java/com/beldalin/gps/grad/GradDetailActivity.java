/*
 * Shows the detail of one freight demand order and lets the driver act on it. init reads the order
 * id and type from the launching intent, and initData posts them to the detail endpoint along with
 * device and login values. The reply is decrypted and passed to dealGradDetailRet, which fills the
 * views and stores the contact phone and name, the company id and the countdown seconds in fields
 * that the click handlers read later. Those handlers dial the contact (gated by audit status, then
 * followed by a delayed evaluation dialog), answer a direct-dispatch offer through dealVechiles,
 * or open the company and record screens. The screen registers itself with AppManager in onCreate
 * and unregisters in onDestroy, and toBack relies on that list.
 */
package com.beldalin.gps.grad;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.util.DesUtil;
import com.beldalin.gps.R;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.AlertDialogBuilder.OnCancleClickListener;
import com.beldalin.gps.dialog.AlertDialogBuilder.OnSubmitClickListener;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.motocade.TeamDetailActivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.supplyhall.GoodSEvaluation;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcHttp;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.HttpParams;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 需求单详情
 */
public class GradDetailActivity extends FinalActivity{

	private Activity mContext;
	@ViewInject(id = R.id.ll_back)
	private LinearLayout ll_back;// 返回
	@ViewInject(id = R.id.tv_fromCity)
	private TextView fromCityTv;
	@ViewInject(id = R.id.tv_toCity)
	private TextView toCityTv;
	@ViewInject(id = R.id.tv_miles)
	private TextView tv_miles;
	@ViewInject(id = R.id.tv_price)
	private TextView priceTv;
	@ViewInject(id = R.id.tv_goods)
	private TextView tv_goods;
	@ViewInject(id = R.id.tv_company)
	private TextView companyTv;
	@ViewInject(id = R.id.tv_intruction)
	private TextView intructionTv;
	@ViewInject(id = R.id.tv_getGoodsTime)
	private TextView getGoodsTimeTv;
	@ViewInject(id = R.id.lay_intruction)
	private LinearLayout lay_intruction;
	@ViewInject(id = R.id.ll_ensure)
	private LinearLayout ll_ensure;
	@ViewInject(click = "toPhoneCall",id = R.id.btn_phone)
	private Button btn_phone;
	/**
	 * Static and set through setPhoneCallBack, so the last registered callback is shared by every
	 * instance; it is invoked only after the call history is logged and only when the intent's
	 * "fromWhere" is "SupplyHallActivity".
	 */
	private static PhoneCallBack phoneCallBack;
	private UserSharedPreferences uspf,uspf_telphone;
	/**
	 * Stays -1 until a successful detail reply sets it from "dc"; toGradRecode forwards it as
	 * "leftime".
	 */
	private long time = -1;
    private String id; // 需求单记录Id
    /**
     * Empty until the detail reply sets it from "cpid"; toTeamDetail does not navigate while it is
     * null or empty.
     */
    private String corpId = "";
	private String urlGradDetail = UrlBean.getUrlPrex() + "/GetGoodSourceDetialASCII";
	private Dialog dialogLoading; // 加载数据进度条对话框
	private Dialog evaluationDialog;
	/**
	 * Set in onCreate to the most recently created instance of this screen.
	 */
	public static GradDetailActivity instance = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grad_detail);
		AppManager.getScreenManager().pushActivity(GradDetailActivity.this);
		MobclickAgent.updateOnlineConfig(this);
		mContext = this;
		instance = this;
		uspf = new UserSharedPreferences(mContext);
		// Preferences keyed by the user's phone number; they supply the logon bean whose token and
		// audit status are read below.
		uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
		init();
	}
	
	public void init() {
		// Requires the "reqId" extra that the grab lists send; "type" may be absent.
		id = getIntent().getExtras().getString("reqId");
		type = getIntent().getExtras().getString("type");//1公司货源
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toBack();
			}
		});
		// Created once here and reused by the delayed runnable in toPhoneCall, which is why that
		// runnable checks isShowing before showing it.
		evaluationDialog = new Dialog(mContext, R.style.dialog);
		//货源
		if (!"1".equals(type)) {
			// For any type other than "1", including an absent one, the company icon is hidden and
			// the company row gets a plain white background; toTeamDetail also navigates only for
			// type "1".
			iv_company.setVisibility(View.GONE);
			lay_corpzoom.setBackgroundColor(Color.WHITE);
		}
		initData();
	}
	
	/**
	 * A static setter, so a caller can register the callback before this screen is started.
	 */
	public static void setPhoneCallBack(PhoneCallBack callBack) {
		phoneCallBack = callBack;
	}
   
	@ViewInject(id = R.id.btn_refuse,click = "directSendCar")
	private Button btn_refuse;
	@ViewInject(id = R.id.btn_accept,click = "directSendCar")
	private Button btn_accept;
	@ViewInject(id = R.id.ll_directcar)
	private LinearLayout ll_directcar;
	/**
	 * 直发 拒绝
	 */
	public void directSendCar(View view){
		 // Both buttons share this handler; the clicked view id picks "0" (refuse) or "1"
		 // (accept), which is sent as "tp".
		 switch (view.getId()) {
        case R.id.btn_refuse:
        	dealVechiles("0");
            break;
        case R.id.btn_accept:
        	dealVechiles("1");
            break;
        }
	}
	/**
	 * 处理直发
	 */
	public void dealVechiles(String type) {

		FinalHttp fh = new FinalHttp();
		// ReqParams supplies the shared base parameters; "rId" ties the answer to the order id
		// read in init.
		AjaxParams params = ReqParams.getParams(this);
		params.put("rId", id);
		params.put("tp", type);
		final Dialog dialog = DialogUtil.createLoadingDialog(this,getResources().getString(R.string.str_loading), false);
		dialog.show();
		// urlPrex is a field initializer, so it is already set before onCreate runs and this post
		// is made.
		fh.post(urlPrex, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					if ("1".equals(obj.getString("s"))) {// 1为成功
						Toast.makeText(mContext, obj.getString("m"), Toast.LENGTH_SHORT).show();
						// On success the screen closes after the toast; an expired token ("2")
						// leaves it open behind the invalid-login dialog.
						finish();
					} else if ("2".equals(obj.getString("s"))) {// 2为token过期
						InvaliDailog.show(mContext);
					} else {
						// 处理不成功情况 作提示用
						finish();
						Toast.makeText(mContext, obj.getString("m"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.i("msg", e.getMessage());
				} finally {
					// The loading dialog is dismissed in finally, so it also closes when the reply
					// is not valid JSON.
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				dialog.dismiss();
				ToastUtils.show(getApplicationContext(), "请求失败");
			}
		});
	}
	
	@ViewInject(id = R.id.lay_corpzoom,click="toTeamDetail")
	private LinearLayout lay_corpzoom;
	@ViewInject(id = R.id.iv_company)
	private ImageView iv_company;
	/**
	 * 			联系货主
	 * @param view
	 */
	public void toPhoneCall(View view) {
		if (concatPhone != null) {
			// Every non-digit is stripped and the result is stored back, so the dial intent uses
			// the cleaned number; for example "138-0000 1111" becomes "13800001111".
			Pattern pattern = Pattern.compile("[^0-9]");
			Matcher matcher = pattern.matcher(concatPhone);
			concatPhone = matcher.replaceAll("");
		}
		// A number that is empty after stripping stops here with a toast, and neither dialog is
		// built.
		if (StringUtils.isBlank(concatPhone)) {
			Toast.makeText(mContext, "电话号码为空", Toast.LENGTH_SHORT).show();
			return;
		}
			// When the name is blank the label falls back, e.g. "联系电话:13800001111".
			String conString = (StringUtils.isBlank(concatName) ? "联系电话" : concatName) + ":" + concatPhone;

			// 拨打电话
			final AlertDialogBuilder callDialog = new AlertDialogBuilder(mContext, "联系货主", conString, "拨打", "取消");
			callDialog.setOnSubmitClickListener(new OnSubmitClickListener() {
				
				@Override
				public void onSubmitClick() {
					// The call is logged with "2" before dialing. The list callback fires only
					// when logging reports success.
					HdcUtil.callHistory(id, type, mContext, "2", new HdcUtil.CallHistoryCallBack() {
						@Override
						public void onCallHistoryOk() {
							if ("SupplyHallActivity".equals(getIntent().getStringExtra("fromWhere"))) {
								phoneCallBack.onPhoneCallBack(getIntent().getIntExtra("position", -1));
							}
						}
					});
					callDialog.hidden();
					Intent intent = new Intent();
					// ACTION_CALL places the call directly when CALL_PHONE is granted; otherwise
					// ACTION_DIAL opens the dialer with the number filled in, for the user to
					// confirm.
					intent.setAction(EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + concatPhone));
					mContext.startActivity(intent);                     
					// The evaluation dialog is built and shown 3 seconds after the dial intent is sent;
					// the main thread goes on meanwhile.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							final GoodSEvaluation evaluation = new GoodSEvaluation(
									type,id,mContext);
							View view = evaluation.getView();
							evaluationDialog.setContentView(view);
							evaluationDialog.setCancelable(false);
							evaluationDialog.setCanceledOnTouchOutside(false); 
							FrameLayout ll_evaluation = (FrameLayout) view.findViewById(R.id.fl_evaluation);
							// The evaluation panel is sized to four fifths of the screen width,
							// e.g. 1080 px gives 864 px, with height wrapping its content.
							ll_evaluation.setLayoutParams(new FrameLayout.LayoutParams(HdcUtil.getWidthPixels(mContext) * 4 / 5,FrameLayout.LayoutParams.WRAP_CONTENT));
							// A click on the evaluation view closes the dialog. Because the dialog
							// is not cancelable, this callback is the way it is closed.
							evaluation.setOnEvalution(new GoodSEvaluation.OnEvalution() {
								@Override
								public void evaluationClicked() {
									if (null != evaluationDialog && evaluationDialog.isShowing()) {
										evaluationDialog.dismiss();
									}
								}
							});
							// evaluationDialog is created once in init and reused, so it is shown only if
							// not already visible, and not once the screen has been left.
							if (null != evaluationDialog && !evaluationDialog.isShowing() && !mContext.isFinishing()) {
								evaluationDialog.show();
							}
						}
					}, 3000);
				
					
				}
			});
			callDialog.setOnCancleClickListener(new OnCancleClickListener() {

				@Override
				public void onCancleClick() {
					callDialog.hidden();
				}
			});
			
			// 用户未认证时，拨打电话
			final AlertDialogBuilder unPassDialog = new AlertDialogBuilder(mContext, "提示", "你还未认证通过，上传驾驶证、行驶证、车辆照片认证通过后你就可以直接打电话联系货主，还可以享受平台担保的权益", "去认证", "取消");
			// Shown instead of the call dialog to users whose audit has not passed; submitting
			// opens E6ActivityPersonDetail to upload documents.
			unPassDialog.setOnSubmitClickListener(new OnSubmitClickListener() {
					
					@Override
					public void onSubmitClick() {
						unPassDialog.hidden();
					
						Intent intent = new Intent();
						intent.setClass(mContext, E6ActivityPersonDetail.class);
						mContext.startActivity(intent);
					}
				});
				// Cancelling the audit prompt still leads to the call dialog, so an unaudited user
				// can call after dismissing it.
				unPassDialog.setOnCancleClickListener(new OnCancleClickListener() {
					
					@Override
					public void onCancleClick() {
						
						unPassDialog.hidden();
						callDialog.show();
					}
				});
			// Audit status "1" from the logon bean means audited, which opens the call dialog
			// straight away.
			if ("1".equals(uspf_telphone.getLogonBean().getAuditStatus())) {
				 callDialog.show();
			}else {
				 unPassDialog.show();
			}
	}

	/**
	 * 			跟踪记录
	 */
	public void  toGradRecode(View view){
		// Navigation happens only when HdcUtil.initRoles returns true for role code 0; otherwise
		// nothing is started here.
		if (HdcUtil.initRoles(mContext, 0)) {
			Intent intent = new Intent();
			intent.setClass(this, GradRecordActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("leftime", time);
			startActivity(intent);
		}
		
	}
	/**
	 *     公司信息
	 * @param view
	 */
	public void toTeamDetail(View view) {
		
	
	//跳转企业信息
		if (HdcUtil.initRoles(mContext, 0)) {
			// Both conditions must hold: a non-empty company id from the reply and an order of
			// type "1".
			if (!StringUtils.isNull(corpId)
				&& "1".equals(type)) {// 1.公司货源
				Intent intent = new Intent();
				intent.setClass(this, TeamDetailActivity.class);
				intent.putExtra("corpId", corpId);
				intent.putExtra("intenType", "GradDesc");
				startActivity(intent);
			}

		}
	} 
	private String type;
	private String concatPhone = "";
	private String concatName = "";

	/**
	 * 获取需求单详情
	 */
	public void initData() {
		try {
			// Preferences are rebuilt here so that the token sent reflects the current login each
			// time the detail is requested.
			uspf = new UserSharedPreferences(this);
			uspf_telphone = new UserSharedPreferences(this,uspf.getPhoneNum());
			HttpParams params = new HttpParams();
			params.put("m", uspf.getIMEI());  //设备号
			params.put("p", uspf.getPhoneNum());  //电话号码
			params.put("tk", uspf_telphone.getLogonBean().getToken());  //tolken
			params.put("vc", String.valueOf(HdcUtil.getVersionCode(this)));  //版本号
			params.put("sourceid", id);  //货source id
			params.put("tp", type);  //需求单类型
			// The loading dialog stays up until onFailure or the finally block in
			// dealGradDetailRet dismisses it.
			dialogLoading = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);
			if (dialogLoading != null) {
				dialogLoading.show();
			}
			HdcHttp fh = new HdcHttp();
			fh.post(urlGradDetail, params, new HdcHttp.ResultCallBack() {
				@Override
				public void onSuccess(String t) {
					// The reply body is DES-decrypted with DesUtil before it is parsed as JSON.
					String s = DesUtil.decrypt(DesUtil.KEY, t);
					dealGradDetailRet(s);
				}

				@Override
				public void onFailure(String strMsg) {
					if (dialogLoading != null && dialogLoading.isShowing()) {
						dialogLoading.dismiss();
					}
					ToastUtils.show(getApplicationContext(),R.string.server_error);
				}
			});
		} catch (Exception e) {
			// Exceptions thrown while building the parameters or posting are only logged.
			Log.e("msg", e.getMessage());
		}

	}


	private String urlPrex = UrlBean.getUrlPrex()+"/ForceBillResponse";
	/**
	 * Not changed anywhere in this class, so toBack broadcasts "-1".
	 */
	private String gradCount = "-1";  //需求单当前数量

	/**
	 * 处理需求单详情
	 * @param  ret
	 */
	public void dealGradDetailRet(String ret) {
		LogUtils.printI(mContext, "需求单详情："+ ret);
		try {
			JSONObject obj = new JSONObject(ret);
			if ("1".equals(obj.getString("s"))) {
				JSONObject dataObj = obj.getJSONObject("da");
				String FromCityStr = HdcUtil.getJsonVal(dataObj, "fc");  // 出发城市
				String ToCityStr = HdcUtil.getJsonVal(dataObj, "tc");  //去往城市
				String miles = HdcUtil.getJsonVal(dataObj, "dist"); // 里程
				String DeliveryTimeStr = HdcUtil.getJsonVal(dataObj, "dtm"); //装车时间
				String Price = HdcUtil.getJsonVal(dataObj, "prc"); //发车价格
				String goods = HdcUtil.getJsonVal(dataObj, "gsinfo"); //货物
				String CorpName = HdcUtil.getJsonVal(dataObj, "cpna"); //公司名
				String Remark = HdcUtil.getJsonVal(dataObj, "rmk"); // 备注

				String ensure = HdcUtil.getJsonVal(dataObj, "isgt");
				concatPhone = HdcUtil.getJsonVal(dataObj, "lp"); // 联系电话
				concatName = HdcUtil.getJsonVal(dataObj, "lpn"); // 联系人姓名
				// 是够显示 直接发车、拒绝 若为1显示
                if ("1".equals(HdcUtil.getJsonVal(dataObj, "isdsac")) && "0".equals(HdcUtil.getJsonVal(dataObj, "dsacs"))) {
					btn_phone.setVisibility(View.GONE);
					ll_directcar.setVisibility(View.VISIBLE);
				}
				if (!StringUtils.isNull(DeliveryTimeStr)) {
					getGoodsTimeTv.setText(DeliveryTimeStr);
				}
				fromCityTv.setText(FromCityStr);
				toCityTv.setText(ToCityStr);
				tv_miles.setText(miles);
				try {
					// 若价格区分数字、文字
				if(!Price.substring(1, 2).matches("^[1-9]*$")){
					priceTv.setTextColor(Color.parseColor("#333333"));
				}else{
					priceTv.setTextColor(getResources().getColor(R.color.orange));
					}
				} catch (Exception e2) {
				}
				priceTv.setText(Price);
				tv_goods.setText(goods);
				companyTv.setText(CorpName);
				corpId = HdcUtil.getJsonVal(dataObj, "cpid");// 任务公司ID

				// The remark is trimmed first, so a remark of only spaces also hides the section.
				if (StringUtils.isNull(Remark.trim())) {
					lay_intruction.setVisibility(View.GONE);
				} else { // 备注
					lay_intruction.setVisibility(View.VISIBLE);
					intructionTv.setText(Remark);
				}
				if ("1".equals(ensure)) {
					ll_ensure.setVisibility(View.VISIBLE);
					ll_ensure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									HdcWalletBrowserActivity.class);
							// The guarantee page URL is the stored ensure URL followed by "?tk="
							// and the current token.
							intent.putExtra("webUrl", new StringBuilder().
									append(uspf.getEnsureUrl())
									.append("?tk=")
									.append(uspf_telphone.getLogonBean()
											.getToken()).toString());
							intent.putExtra("title", "平台担保");
							mContext.startActivity(intent);
						}
					});
					
				} else {
					ll_ensure.setVisibility(View.GONE);
				}
				// If "dc" is not a number, parseLong throws into the outer catch. The views filled
				// above keep their values and time stays -1.
				time = Long.parseLong(HdcUtil.getJsonVal(dataObj, "dc")); // 距竞价结束的秒数，抢单记录据此倒计时
			} else if ("2".equals(obj.getString("s"))) {
				InvaliDailog.show(mContext);
			} else {
				ToastUtils.show(mContext, obj.getString("m"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs for every outcome, including parse errors, so the loading dialog from initData
			// never stays open after a reply.
			if (dialogLoading != null && dialogLoading.isShowing()) {
				dialogLoading.dismiss();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started, keeping each start and end paired per
		// visit.
		MobclickAgent.onPageEnd("GradDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GradDetailActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 返回
	 */
	public void toBack() {
		// 如果返回时，栈中只有当前Activity
		if (AppManager.getActivityList().size() <= 1) {
			// When this is the only tracked activity, StartActivity is launched so that leaving
			// does not close the app.
			startActivity(new Intent(mContext, StartActivity.class));
			finish();
		} else {
			Intent intCount = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("gradCount", gradCount);
			bundle.putString("reqId", id);
			intCount.putExtras(bundle);
			// Receivers registered for this action get the order id and count, so they can update
			// the list entry this screen was opened from.
			intCount.setAction("com.beldalin.gps.ACTION_GRAD_COUNT");
			sendBroadcast(intCount);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 点击返回键时的操作
			toBack();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
	protected void onDestroy() {
		super.onDestroy();
//		返回时关闭消耗的Dialog
		if (dialogLoading != null && dialogLoading.isShowing()) {
	   		 dialogLoading.dismiss();
		  }
		// Mirrors the push in onCreate, keeping the AppManager list size that toBack checks
		// accurate.
		AppManager.getScreenManager().popActivity(GradDetailActivity.this);
	}
	
	/**
	 * Receives the list position taken from the "position" extra, which is -1 when that extra is
	 * absent.
	 */
	public interface PhoneCallBack {
		void onPhoneCallBack(int position);
	}
	
	
}

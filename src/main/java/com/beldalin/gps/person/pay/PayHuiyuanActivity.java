/*
 * Runs the checkout screen for buying a membership SKU, paid either through WeChat or from the
 * account balance, with an optional voucher. onCreate reads the SKU, price and option flags from
 * the launching Intent, registers two receivers, builds the views, then queries the wallet. That
 * query fills the balance, the password-free flag and the cached "payment password set" flag. The
 * pay button uses those values to choose a direct balance request, a password screen or a WeChat
 * order. Replies come back as XML, parsed by xml2map into a signed PayReq. Voucher and password
 * screens report back through onActivityResult.
 */
package com.beldalin.gps.person.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.active.PayVipCardActivity;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mainnew.VipMimaZhifuActivity;
import com.beldalin.gps.mvp.daijinquan.DaijinquanMVPActivity;
import com.beldalin.gps.person.wallet.HdbPwdSetActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StayTimeReporter;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.util.Constants;
import com.beldalin.gps.wxapi.util.Signature;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayHuiyuanActivity extends AppCompatActivity implements View.OnClickListener {

	@BindView(R.id.btn_pay) Button btn_pay;
	@BindView(R.id.lay_back) LinearLayout relative_back;
	@BindView(R.id.tv_gift_money) TextView tv_gift_money;
	@BindView(R.id.tv_new_totalmoney) TextView tv_new_totalmoney;
	@BindView(R.id.tv_new_real) TextView tv_new_real;
	@BindView(R.id.tv_new_reduce) TextView tv_new_reduce;
	@BindView(R.id.img_yuezhifu) ImageView img_yuezhifu;
	@BindView(R.id.img_weixinzhifu) ImageView img_weixinzhifu;
	@BindView(R.id.tv_yue_money) TextView tv_yue_money;

	@BindView(R.id.tv_tag) TextView tv_tag;
	@BindView(R.id.lay_yuezhifu) LinearLayout lay_yuezhifu;
	@BindView(R.id.ll_pay_vip_dqj) LinearLayout ll_pay_vip_dqj;
	@BindView(R.id.lay_weixinzhifu) LinearLayout lay_weixinzhifu;
	
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	private Dialog dialog;
	private Activity mActivity;  
    /**
     * "1" lets a balance payment go straight to mianmiPay; any other value routes through the
     * password screen. It is refreshed by every wallet query.
     */
    private String pwdfre = "0";
	/**
	 * Also picks the branch the pay button takes in onClick and is sent as BuyMode.
	 */
	private int zhifuType = 1;//1、微信 2、余额
	/**
	 * Static, so a value survives into later instances of this screen and is only overwritten when
	 * the Intent carries "payType". Values 0 and 1 pick which analytics event is sent on success.
	 */
	public static int payType = -1;
	private int skuId;
	private String dna = "";
	private String urlhead = "";
	private String endmoney = "0";// 使用代金券后的实际金额
	private String totalmoney = "0";// 加载时的总金额
	/**
	 * -1 means no voucher chosen; the VoucherId parameter is then left out of the pay requests.
	 */
	private int giftID = -1;
	private String giftMoney = "0";
	/**
	 * Balance text from the wallet reply, parsed with Double.valueOf when paying by balance.
	 */
	private String balprc = "0";
	private IWXAPI api;
	private Unbinder unbinder;
	String auditStatus;
	private BroadcastReceiver mBroadcast;
	private BroadcastReceiver mWxRefreshReceiver;
	/**
	 * Request codes that let onActivityResult tell the voucher chooser from the password payment
	 * screen.
	 */
	private static final int TO_NEWCHECKDAIJINQUAN = 1101;
	private static final int TO_MIMAZHIFU = 1102;
	/**
	 * Read from the Intent: 0 hides the section, 1 shows it, and -1 (extra absent) leaves the
	 * layout default.
	 */
	int isUseVoucher;//是否使用代金券
	int isUseBalances;//是否使用余额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.activity_pay_huiyuan, null);
		setContentView(contentView);
		StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
		unbinder = ButterKnife.bind(this);
		mActivity = this;
		// Without extras every field keeps its default, e.g. skuId stays 0 rather than -1.
		if(getIntent()!=null && getIntent().getExtras()!=null){
			if (getIntent().hasExtra("payType")) {
				payType = getIntent().getIntExtra("payType", -1);
			}
			dna = getIntent().getStringExtra("dna");
			urlhead = getIntent().getStringExtra("headUrl");
			totalmoney = getIntent().getStringExtra("money");
			skuId = getIntent().getIntExtra("SkuId", -1);
			isUseVoucher = getIntent().getIntExtra("IsUseVoucher", -1);
			isUseBalances = getIntent().getIntExtra("IsUseBalances", -1);
		}
		uspf = new UserSharedPreferences(this);
		uspf_telphone = new UserSharedPreferences(this,uspf.getPhoneNum());
		// The WeChat API handle is created before the refresh receiver below, because that
		// receiver calls registerApp on it.
		api = WXAPIFactory.createWXAPI(mActivity, Constants.appId, true);
		registerReceiver(mWxRefreshReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				api.registerApp(Constants.appId);
			}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		
		// initView must run before initData, because initData shows the loading dialog that
		// initView creates.
		initView();
		initData();

		// Reacts to a "PAY_SUCCESS" broadcast by refreshing the logged-in user and, for payType 0
		// or 1, recording the matching analytics event.
		mBroadcast = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("PAY_SUCCESS".equals(intent.getAction())) {
					updateUserInfo();
					if (payType == 1 || payType == 0) {
						MobclickAgent.onEvent(PayHuiyuanActivity.this, payType == 0 ? "payJiCardSucEventId" : "payCiCardSucEventId");
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("PAY_SUCCESS");
		registerReceiver(mBroadcast, filter);
	}

	/**
	 * Re-sends the logon request with the cached device id, or a freshly computed identifier when
	 * that is empty, plus the phone number and token. On success it stores the raw reply as
	 * "token_info" and opens MainActivity with jumpTo=vip, closing this screen.
	 */
	private void updateUserInfo() {

		LogonInfoHelper.postLogonRequest(PayHuiyuanActivity.this, TextUtils.isEmpty(AppUtils.deviceId) ? AppUtils.getDeviceIdentifier(PayHuiyuanActivity.this) : AppUtils.deviceId,
				uspf.getPhoneNum(), uspf_telphone.getLogonBean().getToken(), new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, String strMsg) {
						ToastUtil.showText("请重新登录，更新用户数据");
					}

					@Override
					public void onSuccess(String t) {
						Log.e("uncaughtException", "MainActivity GetInfoByToken onSuccess");
						PrefUtils.saveString(PayHuiyuanActivity.this, "token_info", t);
						Intent intent = new Intent(PayHuiyuanActivity.this, MainActivity.class);
						intent.putExtra("jumpTo", "vip");
						startActivity(intent);
						finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-queries the wallet on every resume, so the balance and password flags are current
		// after returning from HdbPwdSetActivity. On first launch this is the second query after
		// onCreate.
		initData();
		// Paired with cancelReport in onPause so the timer only covers time in the foreground.
		StayTimeReporter.reportStayTime(5031, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StayTimeReporter.cancelReport(5031);
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are removed here; the null checks guard against
		// onCreate failing before registration.
		if (mBroadcast!=null) {
			unregisterReceiver(mBroadcast);
		}
		if (mWxRefreshReceiver!=null) {
			unregisterReceiver(mWxRefreshReceiver);
		}
		if (unbinder!=null) {
			unbinder.unbind();
		}
		super.onDestroy();
	}

	private void initView(){

		// Any value other than 0 or 1 leaves the voucher and balance sections as the layout
		// defines them.
		if (isUseVoucher==0){
			ll_pay_vip_dqj.setVisibility(View.GONE);
		}else if (isUseVoucher==1){
			ll_pay_vip_dqj.setVisibility(View.VISIBLE);
		}
		if (isUseBalances==0){
			lay_yuezhifu.setVisibility(View.GONE);
		}else if (isUseBalances==1){
			lay_yuezhifu.setVisibility(View.VISIBLE);
		}

		relative_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		// Shows the price exactly as passed in, so it may already carry the "¥" sign that later
		// parsing strips.
		tv_new_real.setText(totalmoney);
		btn_pay.setOnClickListener(this);
		lay_yuezhifu.setOnClickListener(this);
		lay_weixinzhifu.setOnClickListener(this);
		tv_tag.setText("开通会员");
		// A cancellable loading dialog shared by every initData call.
		dialog = DialogUtil.createLoadingDialog(mActivity, "正在查询数据，请稍后...", true);

	}
	
	//查询余额、免密状态及是否已设置支付密码
	private void initData() {
		// Offline: posts the network event and shows a toast without opening the dialog, so no
		// request is made.
		if (!NetworkUtils.isNetworkAvailable()) {
			EventBus.getDefault().post("NET_STATE_CHANGED");
			ToastUtil.showResId(R.string.net_error);
			return;
		}
		dialog.show();
		AjaxParams params = RequestParamsFactory.getFinalHttpParams();
		FinalHttp fh = new FinalHttp();
		fh.post(ApiUrls.myWalletUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				ToastUtil.showResId(R.string.server_error);
				DialogUtil.dismissDialog(dialog);
			}
			@Override
			public void onSuccess(String t) {
				LogUtils.print("unread-->>", t);
				DialogUtil.dismissDialog(dialog);
				try{
					JsonObject json = JsonUtils.fromJson(t, JsonObject.class);
					// Fields are updated only when "s" is "1". A missing key or non-JSON reply
					// throws, and the catch shows a data error.
					if("1".equals(json.get("s").getAsString())){
						final JsonObject da = json.getAsJsonObject("da");
						balprc = da.get("balprc").getAsString();
						tv_yue_money.setText("("+balprc+")");
						pwdfre = da.get("pwdfre").getAsString();
						// The flag is cached per phone number and read later in onClick. Values
						// other than 0 or 1 leave the cached flag unchanged.
						int havepaypwd = da.get("havepaypwd").getAsInt();
						if (1==havepaypwd) {
							uspf_telphone.setHdbPwdSet(true);
						}else if (havepaypwd==0) {
							uspf_telphone.setHdbPwdSet(false);
						}
					}
				}catch(Exception e){
					ToastUtil.showResId(R.string.data_error);
				}
				
			}
		});
	}


	/**
	 * Opens the voucher chooser with type 4 and this screen's name as the source. The chosen
	 * voucher returns under TO_NEWCHECKDAIJINQUAN.
	 */
	public void toPaydjq(View view) {
		Intent i = new Intent(this, DaijinquanMVPActivity.class);
		i.putExtra("type", 4);
		i.putExtra("from", "PayHuiYuanActivity");
		startActivityForResult(i, TO_NEWCHECKDAIJINQUAN);
		
	}

	/**
	 * Sends the balance purchase with an empty Pwd, used only when the wallet reported
	 * password-free payment. It builds the same request and reply handling as pay(), but records
	 * the analytics event as soon as both result codes pass.
	 */
	public void mianmiPay(String type){

		final Dialog dialog = DialogUtil.createLoadingDialog(mActivity, "正在发起支付，请稍后...", false);
		dialog.show();

		String url = ApiUrls.rechargeMemberUrl;// 支付接口
		AjaxParams params = new AjaxParams(); // 向服务器端传递参数
		params.put("UniqueIdentifyCode", StringUtil.isNullOrEmpty(AppUtils.deviceId) ? "13000000000" : AppUtils.deviceId);
		params.put("SkuId", String.valueOf(skuId));
		//BuyMode值，1.微信，2.账户余额
		params.put("BuyMode", "" + zhifuType);
		params.put("Pwd", "");
		if (giftID != -1) {
			params.put("VoucherId", String.valueOf(giftID));
		}
		String token = uspf_telphone.getLogonBean().getToken();
		params.put("tk", token);
		// SignData is the MD5 of the token concatenated with ApiConfig.baseUrlCipher.
		params.put("SignData", Md5Utils.md5(token + com.beldalin.gps.application.ApiConfig.baseUrlCipher));
		params.put("pkname","com.beldalin.gps");
		FinalHttp fp = new FinalHttp();
		fp.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String str) {
				dialog.dismiss();
				LogUtils.print("mianmiPay payhuiyuanactivity", str);

				try {
					// xml2map returns null when parsing fails; the following get then throws and
					// lands in the catch, showing a data error.
					Map<String, String> resultMap = xml2map(str);

					// Two checks in order: return_code, then result_code. Each failure shows the
					// server's own message and stops.
					if(!"SUCCESS".equals(resultMap.get("return_code"))){
						ToastUtil.showText(resultMap.get("return_msg"));
						return;
					}
					if(!"SUCCESS".equals(resultMap.get("result_code"))){
						ToastUtil.showText(resultMap.get("err_code_des"));
						return;
					}
					if (payType == 1 || payType == 0) {
						MobclickAgent.onEvent(PayHuiyuanActivity.this, payType == 0 ? "payJiCardSucEventId" : "payCiCardSucEventId");
					}
					// When the reply carries this key, whatever its value, no PayReq is sent: the
					// message is shown and the screen closes.
					if (resultMap.containsKey("result_notin_weixin")) {

						ToastUtil.showText(resultMap.get("return_msg"));
						finish();

						return;
					}
					// The PayReq fields and the signed map hold the same six values under the
					// map's lowercase keys, so changing one side without the other breaks the
					// signature.
					PayReq req = new PayReq();
					req.appId = resultMap.get("appid");
					req.partnerId = resultMap.get("mch_id");
					req.prepayId = resultMap.get("prepay_id");
					req.packageValue = "Sign=WXPay";
					req.nonceStr = resultMap.get("nonce_str");
					// The timestamp is in whole seconds, e.g. 1234567890123 ms becomes
					// "1234567890".
					req.timeStamp = "" + System.currentTimeMillis() / 1000;
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("appid", resultMap.get("appid"));
					maps.put("package", "Sign=WXPay");
					maps.put("noncestr", resultMap.get("nonce_str"));
					maps.put("partnerid", resultMap.get("mch_id"));
					maps.put("prepayid", resultMap.get("prepay_id"));
					maps.put("timestamp", req.timeStamp);
					req.sign = Signature.getSign(maps);
					api.sendReq(req);
				} catch (Exception e) {
					ToastUtil.showResId(R.string.data_error);
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				dialog.dismiss();
				ToastUtil.showText("网络异常！");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_weixinzhifu:
			zhifuType = 1;
			img_yuezhifu.setVisibility(View.INVISIBLE);
			img_weixinzhifu.setVisibility(View.VISIBLE);
			break;
		case R.id.lay_yuezhifu:
			zhifuType = 2;
			img_yuezhifu.setVisibility(View.VISIBLE);
			img_weixinzhifu.setVisibility(View.INVISIBLE);
			break;

		case R.id.btn_pay: //支付
			// The balance check compares the balance with the voucher-reduced amount when endmoney
			// is not "0", otherwise with the total with "¥" removed. Example: balprc "50.00" and
			// totalmoney "¥68" gives 50.0 - 68.0 < 0, so the insufficient-balance toast appears
			// and nothing is sent.
			if(zhifuType==2) {
				Double c = Double.valueOf(balprc);
				if ("0".equals(endmoney)) {
					if (totalmoney.contains("¥")) {
						Double totalmoneyInt = Double.valueOf(totalmoney.replace("¥",""));
						if ((c - totalmoneyInt) < 0) {
							ToastUtil.showText("余额不足，请选择其他支付方式！");
							return;
						}
					}else {
						Double totalmoneyInt = Double.valueOf(totalmoney.replace("¥",""));
						if ((c - totalmoneyInt) < 0) {
							ToastUtil.showText("余额不足，请选择其他支付方式！");
							return;
						}
					}
				}else {
					Double endmoneyInt = Double.valueOf(endmoney);
					if ((c - endmoneyInt) < 0) {
						ToastUtil.showText("余额不足，请选择其他支付方式！");
						return;
					}
				}

				// Password-free accounts skip the password screen and call mianmiPay directly.
				if ("1".equals(pwdfre)) {
					// 免密支付
					mianmiPay(""+zhifuType);

				} else {

					// Reloads the per-phone preferences so the audit status and password flag come
					// from the latest stored logon data.
					uspf_telphone = new UserSharedPreferences(this,uspf.getPhoneNum());
					auditStatus = uspf_telphone.getLogonBean().getAuditStatus();
					// Statuses "1", "0" and "-1" all enter the password flow; any other status
					// ends at the certification prompt.
					if ("1".equals(auditStatus) || "0".equals(auditStatus) || "-1".equals(auditStatus)) {
						// Passes SKU, mode and voucher id (-1 when none) to the password screen;
						// its outcome returns under TO_MIMAZHIFU.
						if (uspf_telphone.isHdbPwdSet()) {
							Intent intent = new Intent(mActivity,VipMimaZhifuActivity.class);
							intent.putExtra("SkuId", skuId);
							intent.putExtra("zhifuType", zhifuType);
							intent.putExtra("VoucherId", giftID);
							startActivityForResult(intent, TO_MIMAZHIFU);
						}else {
							// With no payment password, the dialog's confirm opens password setup.
							// On return, onResume re-queries the wallet, which updates the cached
							// flag.
							final MessageDialog messagedialog = new MessageDialog(mActivity, "提示", "您还未设置支付密码，请设置后重试!");
							messagedialog.show();
							messagedialog.setSubmitListener(new MessageDialog.SubmitListener() {
								@Override
								public void onSubmitClick() {
									Intent i = new Intent();
									i.setClass(mActivity, HdbPwdSetActivity.class);
									startActivity(i);
								}
							});
						}
					} else if ("0".equals(auditStatus)) {

						AccountPromptHelper.getInstance().showReviewPrompt(this);
					} else {

						AccountPromptHelper.getInstance().showCertifyPrompt(this);
					}

				}
			}else{
				// The WeChat branch requires the app to be installed and to report a supported API
				// level before pay() sends an order.
				if (!api.isWXAppInstalled()) {
					ToastUtil.showText("未安装微信，请安装后支付");
				}else {
					// 微信支付所需的最低 API 版本
					if(api.getWXAppSupportAPI() < 570425345){
						ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
					}else{
						pay();
					}
				}
			}
			break;
		case R.id.lay_back:

			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A successful password payment records analytics, then passes return_code back to the
		// caller with result code -1 (RESULT_OK) and closes. This happens only when result data is
		// present.
		if (requestCode == TO_MIMAZHIFU) {//从密码支付返回
			if (resultCode == RESULT_OK) {
				if (payType == 1 || payType == 0) {
					MobclickAgent.onEvent(PayHuiyuanActivity.this, payType == 0 ? "payJiCardSucEventId" : "payCiCardSucEventId");
				}
				if (data != null) {
					String return_code = data.getStringExtra("return_code");
					ToastUtil.showText("支付成功");
					
						Intent intent = new Intent(this, PayVipCardActivity.class);
						intent.putExtra("return_code", return_code);
						setResult(-1, intent);
						finish();
				}
			}
		} else if (requestCode == TO_NEWCHECKDAIJINQUAN) {//从代金券选择返回
			if (resultCode == RESULT_OK) {//得到代金券数据
				if (data != null) {
					// The chooser returns the voucher id as "djqid" and its value as "money"; the
					// id defaults to -1 if absent.
					giftID = data.getIntExtra("djqid", -1);
					giftMoney = data.getStringExtra("money");
				if (tv_gift_money!=null) {
					tv_gift_money.setText("已选择代金券，可抵扣金额为"+giftMoney+"元");

						// 计算选中代金券后代金券使用后的实际金额
						Double totalmoneyInt = Double.valueOf(totalmoney.replace("¥",""));
						Double giftMoneyInt = Double.valueOf(giftMoney.replace("¥",""));
						// Example: totalmoney "¥100" and giftMoney "20" gives d = 80.0, so
						// endmoney is "80.0" and the price reads "¥80.0". A 120 voucher gives d =
						// -20, so endmoney is "0".
						double d = totalmoneyInt - giftMoneyInt;
						if (d > 0) {
							endmoney = String.valueOf(d);
						} else {
							endmoney = "0";
						}
						tv_new_totalmoney.setVisibility(View.VISIBLE);
						tv_new_reduce.setVisibility(View.VISIBLE);
						tv_new_totalmoney.setText("总金额:"+totalmoney);
						tv_new_real.setText("¥"+endmoney);
						tv_new_reduce.setText("- 代金券:¥"+giftMoney);

					}
				}
			} else if (resultCode == 0) {//代金券返回
				if (tv_gift_money!=null) {
					tv_gift_money.setText("可用优惠券");
				}
			}
		}
		
		
	}
	
	
	
	/**
	 * Places a WeChat order for the SKU with the same parameters as mianmiPay, apart from
	 * parameter order. This path records no analytics itself; the PAY_SUCCESS receiver does.
	 */
	private void pay() {
		final Dialog dialog = DialogUtil.createLoadingDialog(mActivity, "正在发起支付，请稍后...", false);
		dialog.show();

		String url = ApiUrls.rechargeMemberUrl;// 支付接口
		AjaxParams params = new AjaxParams(); // 向服务器端传递参数
		params.put("UniqueIdentifyCode", StringUtil.isNullOrEmpty(AppUtils.deviceId) ? "13000000000" : AppUtils.deviceId);
		params.put("pkname","com.beldalin.gps");
		params.put("SkuId", String.valueOf(skuId));
		//BuyMode值，1.微信，2.账户余额
		params.put("BuyMode", "" + zhifuType);
		params.put("Pwd", "");
		if (giftID != -1) {
			params.put("VoucherId", String.valueOf(giftID));
		}
		String token = uspf_telphone.getLogonBean().getToken();
		params.put("tk", token);
		params.put("SignData", Md5Utils.md5(token + com.beldalin.gps.application.ApiConfig.baseUrlCipher));

		FinalHttp fp = new FinalHttp();
		fp.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String str) {
				LogUtils.print("pay payhuiyuanactivity", str);
				try {
					Map<String, String> resultMap = xml2map(str);
					if(!"SUCCESS".equals(resultMap.get("return_code"))){
						ToastUtil.showText(resultMap.get("return_msg"));
						return;
					}
					if(!"SUCCESS".equals(resultMap.get("result_code"))){
						ToastUtil.showText(resultMap.get("err_code_des"));
						return;
					}
					if (resultMap.containsKey("result_notin_weixin")) {

						ToastUtil.showText(resultMap.get("return_msg"));
						finish();

						return;
					}
					PayReq req = new PayReq();
					req.appId = resultMap.get("appid");
					req.partnerId = resultMap.get("mch_id");
					req.prepayId = resultMap.get("prepay_id");
					req.packageValue = "Sign=WXPay";
					req.nonceStr = resultMap.get("nonce_str");
					req.timeStamp = "" + System.currentTimeMillis() / 1000;
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("appid", resultMap.get("appid"));
					maps.put("package", "Sign=WXPay");
					maps.put("noncestr", resultMap.get("nonce_str"));
					maps.put("partnerid", resultMap.get("mch_id"));
					maps.put("prepayid", resultMap.get("prepay_id"));
					maps.put("timestamp", req.timeStamp);
					req.sign = Signature.getSign(maps);
					// Hands the signed request to the WeChat app; the payment outcome is not
					// returned to this method.
					api.sendReq(req);
				} catch (Exception e) {
					ToastUtil.showResId(R.string.data_error);
				} finally {
					// Dismissing in finally closes the dialog on every outcome of the reply,
					// including early returns and parse errors.
					dialog.dismiss();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				dialog.dismiss();
				ToastUtil.showText("网络异常！");
			}
		});
	}

	/**
	 * 将xml转成map数据，解析失败时返回null
	 */
	private Map<String, String> xml2map(String xml){

		try{
			// Flattens the XML into tag-name to text pairs, ignoring nesting. Each start tag sets
			// the current key and the following text is stored under it. A repeated tag keeps its
			// last text. CDATA is reported by next() as text, so
			// <return_code><![CDATA[SUCCESS]]></return_code> yields return_code -> SUCCESS.
			Map<String,String> map = new HashMap<String, String>();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			String key = "";

			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						key = parser.getName();
						break;
					case XmlPullParser.TEXT:
						// The key is empty after an end tag, so whitespace between closing and
						// opening tags is not stored.
						if(!"".equals(key))
							map.put(key, parser.getText());
						break;
					case XmlPullParser.END_TAG:
						// Clearing the key here stops the text after one element from being stored
						// under that element's name.
						key = "";
						break;
				}
				eventType = parser.next();
			}
			return map;
		}catch(Exception e){}
		return null;
	}

}

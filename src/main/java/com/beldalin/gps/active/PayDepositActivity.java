/*
 * Runs a WeChat Pay deposit. It shows the amount passed in the launching intent, and when the pay
 * button is pressed it checks that WeChat is installed and new enough, then posts a device
 * identifier and SkuId to the deposit endpoint. It parses the XML reply into a flat map, signs a
 * PayReq from it and hands the request to the WeChat SDK. Completion arrives separately as a
 * "PAY_SUCCESS" broadcast, which sets RESULT_OK and closes the screen; failure paths set result 0.
 */
package com.beldalin.gps.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.util.Constants;
import com.beldalin.gps.wxapi.util.Signature;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @desc 微信支付押金
 */
public class PayDepositActivity extends AppCompatActivity implements
		View.OnClickListener {

	@BindView(R.id.lay_back)
	LinearLayout relative_back;
	@BindView(R.id.tv_tag)
	TextView tv_tag;
	@BindView(R.id.tv_new_totalmoney)
	TextView tv_new_totalmoney;
	@BindView(R.id.btn_pay)
	Button btn_pay;

	private Unbinder unbinder;
	private IntentFilter payResultFilter;
	private Dialog loadingDialog;

	private IWXAPI wxApi;
	private BroadcastReceiver mWxReceiver;
	/**
	 * Defaults to 0 when the launching intent carries no "SkuId" extra.
	 */
	private int skuId;
	/**
	 * Starts as "" so the equals check in initData works even without a "from" extra.
	 */
	private String fromType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
		// Binding must run before initData, which writes to and sets listeners on these views.
		unbinder = ButterKnife.bind(this);
		initData();
		initWxApi();
		// A non-null payResultFilter also records that payResultReceiver was registered, which
		// onDestroy relies on before unregistering it.
		payResultFilter = new IntentFilter();
		payResultFilter.addAction("PAY_SUCCESS");
		registerReceiver(payResultReceiver, payResultFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if it was created, so a partly finished onCreate does
		// not cause unregistering of a receiver that was never registered.
		if(unbinder != null){
			unbinder.unbind();
		}
		if(payResultFilter != null){
			unregisterReceiver(payResultReceiver);
		}
		if(mWxReceiver != null){
			unregisterReceiver(mWxReceiver);
		}
	}

	private void initData() {
		if(getIntent().hasExtra("from"))
			fromType = getIntent().getStringExtra("from");
		if("PayDeposit".equals(fromType)){
			tv_tag.setText("支付押金");
		}
		relative_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		tv_new_totalmoney.setText(getIntent().getStringExtra("money"));
		skuId = getIntent().getIntExtra("SkuId",0);
		loadingDialog = DialogUtil.createLoadingDialog(this, "正在充值，请稍后...", false);
	}

	/**
	 * The refresh receiver is kept in mWxReceiver so onDestroy can unregister it; each refresh
	 * broadcast registers the app id with WeChat again.
	 */
	private void initWxApi() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, Constants.appId, true);
		// 将该app注册到微信
		registerReceiver(mWxReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				wxApi.registerApp(Constants.appId);
			}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_back:
			finish();
			break;
		case R.id.btn_pay:
			if (wxApi.isWXAppInstalled()) {
				// 微信支付所需的最低微信 API 版本
				if (wxApi.getWXAppSupportAPI() < 570425345) {
					ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
				} else {
					requestPrepay();
				}
			} else {
				ToastUtil.showText("未安装微信，请安装后支付");
			}
			break;
		}
	}

	/**
	 * The identifier is chosen in order of preference: the cached AppUtils.deviceId, then
	 * getDeviceIdentifier, then a fixed fallback string. The loading dialog shown here is
	 * dismissed on every callback path.
	 */
	private void requestPrepay() {
		loadingDialog.show();
		AjaxParams params = RequestParamsFactory.getFinalHttpParams();
		String id;
		if (!StringUtil.isNullOrEmpty(AppUtils.deviceId).booleanValue()) {
			id = AppUtils.deviceId;
		} else {
			if (!StringUtil.isNullOrEmpty(AppUtils.getDeviceIdentifier(this)).booleanValue())
				id = AppUtils.getDeviceIdentifier(this);
			else
				id = "13000000000";
		}
		params.put("UniqueIdentifyCode",id);
		params.put("SkuId",String.valueOf(skuId));
		FinalHttp http = new FinalHttp();
		Log.e("PAY_LOG", "押金支付入参：" + params.toString());
		http.post(ApiUrls.rechargeDepositUrl, params, new AjaxCallBack() {

			@Override
			public void onSuccess(Object t) {
				String postResult = (String) t;
				super.onSuccess(postResult);
				Log.e("PAY_LOG", "押金支付 onSuccess t：" + postResult);
				try {
					DialogUtil.dismissDialog(loadingDialog);
					try {
						Map<String, String> toMap = parseXml(postResult);
						// The reply is checked in two layers: return_code first, then result_code;
						// a failure at either layer shows its own message field as a toast.
						if (!"SUCCESS".equals(toMap.get("return_code"))) {
							ToastUtil.showText(toMap.get("return_msg"));
						} else if (!"SUCCESS".equals(toMap.get("result_code"))) {
							ToastUtil.showText(toMap.get("err_code_des"));
						} else {
							// Only the presence of this key matters, not its value; it ends the
							// flow without calling WeChat.
							if(toMap.containsKey("result_notin_weixin")){
								ToastUtil.showText(toMap.get("return_msg"));
								finish();
							}else{
								PayReq request = new PayReq();
								request.appId = toMap.get("appid"); // 公众账号ID
								request.partnerId = toMap.get("mch_id");  // 商户号
								request.prepayId = toMap.get("prepay_id");  // 预支付交易会话ID
								request.packageValue = "Sign=WXPay";
								request.nonceStr = toMap.get("nonce_str"); // 随机字符串
								// Seconds since the epoch, e.g. 12345678 ms becomes "12345"; the
								// same string is signed below, so both must match.
								request.timeStamp = String.valueOf((System.currentTimeMillis() / 1000));
								Map<String, String> payParams = new HashMap<>();
								payParams.put("appid", toMap.get("appid"));
								payParams.put("package", "Sign=WXPay");
								payParams.put("noncestr", toMap.get("nonce_str"));
								payParams.put("partnerid", toMap.get("mch_id"));
								payParams.put("prepayid", toMap.get("prepay_id"));
								payParams.put("timestamp", request.timeStamp);
								// The six signed entries mirror the PayReq fields under the
								// lowercase names used for signing, so any field changed above
								// must be changed here too.
								request.sign = Signature.getSign(payParams); // 签名
								wxApi.sendReq(request);
							}
						}
					} catch (Exception e) {
						DialogUtil.dismissDialog(loadingDialog);
						setResult(0);
						finish();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					// Routes unexpected errors to onFailure so they are logged and the dialog is
					// dismissed.
					onFailure(e1, e1.toString());
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				Log.e("PAY_LOG", "t： " + t);
				Log.e("PAY_LOG", "strMsg： " + strMsg);
				setResult(0);
				DialogUtil.dismissDialog(loadingDialog);
			}

		});
	}

	/**
	 * Flattens the XML into element name to text. For example, <return_code>SUCCESS</return_code>
	 * yields {return_code=SUCCESS}. A later element with the same name overwrites an earlier one.
	 */
	private Map<String, String> parseXml(String content) {
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			String nodeName = "";
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					nodeName = parser.getName();
					break;
				case XmlPullParser.TEXT:
					if (!"".equals(nodeName))
						xml.put(nodeName, parser.getText());
					break;
				case XmlPullParser.END_TAG:
					// Clearing the name on each closing tag means text that follows a closing tag
					// is never stored under that tag's name.
					nodeName = "";
					break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
		}
		// Reached only when parsing throws; callers get null instead of a partial map.
		return null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Result 0 equals Activity.RESULT_CANCELED, telling the caller no deposit was confirmed.
		setResult(0);
	}

	/**
	 * Registered in onCreate for "PAY_SUCCESS". It returns RESULT_OK with an intent naming
	 * DepositActivity, then closes this screen.
	 */
	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("PAY_SUCCESS".equals(intent.getAction())){
				Intent intent2 = new Intent(PayDepositActivity.this, DepositActivity.class);
				PayDepositActivity.this.setResult(Activity.RESULT_OK, intent2);
				PayDepositActivity.this.finish();
			}
		}
	};

}

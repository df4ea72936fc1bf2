/*
 * Starts a WeChat Pay recharge, either a membership purchase (when "from" is "vip") or a wallet
 * top-up, and reacts when the payment is reported as done. onCreate binds views, fills the title
 * and amount from intent extras, creates the WeChat API object and registers two broadcast
 * receivers. Tapping pay checks that WeChat is installed and new enough; requestPrepay then posts
 * to the server, parses the XML reply with parseXmlResult, signs a PayReq and sends it to WeChat.
 * Completion comes back as a "PAY_SUCCESS" broadcast: membership purchases return RESULT_OK, and
 * top-ups open NewChongzhiSuccsessActivity.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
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
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StatusBarUtil;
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

public class NewChongzhiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver payReceiver;
    private BroadcastReceiver wxRefreshReceiver;
    private Activity activity;
    private IWXAPI wxApi;
    private Dialog loadingDialog;
    @BindView(R.id.lay_back)
    LinearLayout relative_back;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    private Unbinder unbinder;
    @BindView(R.id.tv_new_totalmoney)
    TextView tv_new_totalmoney;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    /**
     * "vip" selects the membership title, request URL, buyMode parameter and the RESULT_OK exit on
     * success; any other value means a wallet top-up.
     */
    private String from = "";
    private String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_chongzhi, null));
        StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.ly_tittle),true,getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(),true);
        unbinder= ButterKnife.bind(this);
        activity = this;
        initViews();
        registerWxApp();
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only on the "PAY_SUCCESS" action, matching the filter registered below.
                if ("PAY_SUCCESS".equals(intent.getAction())) {
                    if("vip".equals(from)) {
                        activity.setResult(RESULT_OK);
                        finish();
                    }else{
                        Intent intent2 = new Intent(activity, NewChongzhiSuccsessActivity.class);
                        // Passes the caller's "sendMoney" extra through unchanged to the success
                        // screen.
                        intent2.putExtra("sendMoney", getIntent().getStringExtra("sendMoney"));
                        startActivity(intent2);
                        finish();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_SUCCESS");//表示支付成功
        registerReceiver(payReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered before the views are unbound and before super.onDestroy runs.
        if(payReceiver != null){
            unregisterReceiver(payReceiver);
        }
        if(wxRefreshReceiver != null){
            unregisterReceiver(wxRefreshReceiver);
        }
        if(unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void initViews() {
        if(getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        if("vip".equals(from)){
            tv_tag.setText("开通会员");//充值页的标题
        } else{
            tv_tag.setText("账户充值");//充值页的标题
        }
        relative_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        //初始化充值款
        tv_new_totalmoney.setText("¥"+getIntent().getStringExtra("money"));//充值金额
        // Created once here and reused for every pay attempt; the user cannot cancel it.
        loadingDialog = DialogUtil.createLoadingDialog(activity, "正在充值，请稍后...", false);
    }


    /**
     * 授权并注册微信支付
     */
    private void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(activity, Constants.appId, true);
        // When WeChat broadcasts its refresh action, the app registers itself again with the same
        // app id.
        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(Constants.appId);
            }
        };
        registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //充值的返回按钮
            case R.id.lay_back:
                finish();
                break;
            //支付
            case R.id.btn_pay:
                // Both checks return early with a toast, so no server request is made unless
                // WeChat is installed and reports an API level at or above the threshold below.
                boolean isPaySupported = wxApi.isWXAppInstalled();
                if(!isPaySupported){
                    ToastUtil.showText("未安装微信，请安装后支付");
                    return;
                }

                int wxSdkVersion = wxApi.getWXAppSupportAPI();
                // 支持微信支付的最低版本
                if (wxSdkVersion < 570425345) {
                    ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                    return;
                }
                requestPrepay();
                break;
        }
    }

    private void requestPrepay(){
        // Each exit path of the callback, success or failure, dismisses this dialog.
        loadingDialog.show();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        // A membership purchase sends buyMode=1 to rechargeMemberUrl; a top-up sends the caller's
        // "tpid" extra to myWalletRechargeUrl.
        if("vip".equals(from)){//会员充值
            params.put("buyMode","1");
            url = ApiUrls.rechargeMemberUrl;
        }else{
            params.put("tpid", getIntent().getStringExtra("tpid"));//充值类型
            url = ApiUrls.myWalletRechargeUrl;
        }
        LogUtils.print("充值参数-->", params.toString());
        FinalHttp fh = new FinalHttp();
        fh.post(url, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object t) {
                String rspData = (String) t;
                handleRechargeResponse(rspData);
            }

            public void handleRechargeResponse(String rspData){
                LogUtils.print("newchongzhiactivity",rspData);
                DialogUtil.dismissDialog(loadingDialog);
                try {
                    PayReq req = new PayReq();
                    // If parsing fails, the map is null, so the first get throws and the catch
                    // shows the generic failure toast.
                    Map<String, String> xmlMap = parseXmlResult(rspData);
                    // Both return_code and result_code must be "SUCCESS"; otherwise err_code_des
                    // or return_msg is shown and nothing is sent to WeChat.
                    if ("SUCCESS".equals(xmlMap.get("return_code"))) {
                        if ("SUCCESS".equals(xmlMap.get("result_code"))) {
                            // When the reply carries result_notin_weixin, its return_msg is shown
                            // and the screen closes without starting a WeChat payment.
                            if(xmlMap.containsKey("result_notin_weixin") ){
                                ToastUtil.showText(xmlMap.get("return_msg"));
                                finish();
                            } else {
                                req.appId = xmlMap.get("appid");
                                req.partnerId = xmlMap.get("mch_id");
                                req.prepayId = xmlMap.get("prepay_id");
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = xmlMap.get("nonce_str");
                                // Seconds since the epoch, e.g. 1234567890123 ms becomes
                                // "1234567890". This exact string goes into both req and the
                                // signed parameters, so it must be computed once.
                                req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);// 注意该时间戳加密到 sign 里面的
                                // The signed map uses the keys appid, package, noncestr,
                                // partnerid, prepayid and timestamp, with the same values placed
                                // in req; different values on either side would sign data other
                                // than what is sent.
                                Map<String, String> signParams = new HashMap<String, String>();
                                signParams.put("appid", xmlMap.get("appid"));
                                signParams.put("package", req.packageValue);
                                signParams.put("noncestr", xmlMap.get("nonce_str"));
                                signParams.put("partnerid", xmlMap.get("mch_id"));
                                signParams.put("prepayid", xmlMap.get("prepay_id"));
                                signParams.put("timestamp", req.timeStamp);
                                req.sign = Signature.getSign(signParams);
                                wxApi.sendReq(req);
                            }
                        } else {
                            ToastUtil.showText(xmlMap.get("err_code_des"));
                        }
                    } else {
                        ToastUtil.showText(xmlMap.get("return_msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.showText("支付请求失败，请稍后重试");
                } finally {
                    DialogUtil.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showText("网络异常！");
            }
        });

    }
    /**
     * Flattens an XML reply into a map from tag name to text, ignoring nesting. For example,
     * "<xml><return_code>SUCCESS</return_code></xml>" yields {return_code=SUCCESS}. A repeated tag
     * keeps its last text, and any parse error returns null instead of a partial map.
     */
    private Map<String, String> parseXmlResult(String xmlresult) {
        try {
            Map<String, String> retMap = new HashMap<String, String>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(new StringReader(xmlresult));
            int evtype = pullParser.getEventType();
            String tag = "";
            // tag holds the name of the latest open element and is cleared at each end tag, so
            // text between a closing tag and the next opening tag is not stored; next() reports
            // CDATA content as TEXT.
            while (evtype != XmlPullParser.END_DOCUMENT) {
                switch (evtype) {
                    case XmlPullParser.START_TAG:
                        tag = pullParser.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        tag = "";
                        break;
                    case XmlPullParser.TEXT:
                        if (!"".equals(tag)) {
                            retMap.put(tag, pullParser.getText());
                        }
                        break;
                }
                evtype = pullParser.next();

            }
            return retMap;
        } catch (Exception e) {
            return null;
        }
    }

}

/*
 * Shows the fee breakdown and total due for a bill, lets the user pick balance or WeChat payment,
 * and posts the payment to the server. The launch extras written by start are read in initView,
 * which fills the fee list, total and title and pre-selects a payment method; initData then loads
 * the wallet balance. onClick keeps the chosen method in zhifuType and, on confirm, routes to a
 * password-free balance call (mianmiPay), a password screen, or pay(), which turns the server's
 * XML reply into a WeChat PayReq. The sta extra switches both calls between the payno endpoint and
 * the bill-number endpoint. Balance successes and the PAY_SUCCESS broadcast end by sending
 * ACTION_JUMP_TO_HOME_PAGE and finishing.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.bean.OrderDetailBean;
import com.beldalin.gps.etms.view.ExpandListView;
import com.beldalin.gps.mainnew.MimaZhifuActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.wxapi.util.Constants;
import com.beldalin.gps.wxapi.util.Signature;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayBaoZhangJinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preferences scoped to the logged-in phone number; its login bean supplies the token that
     * signdata is built from.
     */
    private UserSharedPreferences uspf_telphone;
    private UserSharedPreferences uspf;
    private Activity mActivity;
    /**
     * Finishes this page when PAY_SUCCESS arrives; it is registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver mBroadcast;
    /**
     * Re-registers the app with WeChat when WeChat broadcasts its refresh action.
     */
    private BroadcastReceiver mWxReceiver;


    @BindView(R.id.lay_back)
    LinearLayout relative_back;
    @BindView(R.id.tv_new_totalmoney)
    TextView tv_new_totalmoney;
    @BindView(R.id.feiyong_list)
    ExpandListView feiyong_list;
    @BindView(R.id.tv_yue_money)
    TextView tv_yue_money;
    @BindView(R.id.img_yuezhifu)
    ImageView img_yuezhifu;
    @BindView(R.id.lay_yuezhifu)
    LinearLayout lay_yuezhifu;
    @BindView(R.id.img_weixinzhifu)
    ImageView img_weixinzhifu;
    @BindView(R.id.lay_weixinzhifu)
    LinearLayout lay_weixinzhifu;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_tag)
    TextView tv_title;
    /**
     * Taken from the "type" extra; 2 is sent to the server as tp "1", and any other value as tp
     * "3".
     */
    private int thetype=1;
    /**
     * "1" lets a balance payment go straight to mianmiPay; any other value, including null, opens
     * the password screen.
     */
    private String pwdfre="0";
    private MyAdapter madapter;

    private Dialog dialog;
    private String from="";
    /**
     * "1" selects the payno endpoint and filters the payment options by paytypeBeans; it is null
     * when the shorter start was used.
     */
    private String sta="1";
    private String payno="";

    private IWXAPI api;
    /**
     * 0 means balance and 1 means WeChat; it is sent as the ptp parameter and set only through
     * onClick.
     */
    private int zhifuType = 1;
    private Unbinder unbinder;
    /**
     * "1" shows the freight-deposit title, while anything else, null included, shows the
     * service-fee title.
     */
    private String deposittype="0";
    private ArrayList<MoneyTypeBean> typeList=new ArrayList<MoneyTypeBean>();
    private List<OrderDetailBean.DaBean.PaytypeBean> paytypeBeans=new ArrayList<>();

    /**
     * Leaves out sta, payno, deposittype and paytypelist, so initView reads them as null: the
     * service-fee title is shown and both payment options stay visible.
     */
    public static void start(Context mActivity, String billNo, String money, int djqid, String djqMoney, int type, ArrayList<MoneyTypeBean> list, String pwdfre,String from ) {
        Intent intent = new Intent(mActivity, PayBaoZhangJinActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("billNo", billNo);
        intent.putExtra("djqid", djqid);
        intent.putExtra("djqMoney", djqMoney);
        intent.putExtra("type", type);
        intent.putExtra("beanlist", list);
        intent.putExtra("beanlist", list);
        intent.putExtra("pwdfre", pwdfre);
        intent.putExtra("from", from);

        mActivity.startActivity(intent);
    }

    /**
     * Full launch form used when the payment is tied to a payno and a server-supplied list of
     * allowed payment types.
     */
    public static void start(Context mActivity, String billNo, String money, int djqid, String djqMoney, int type, ArrayList<MoneyTypeBean> list, String pwdfre, String from, ArrayList<OrderDetailBean.DaBean.PaytypeBean> paytypeBeans,String sta,String payno,String deposittype) {
        Intent intent = new Intent(mActivity, PayBaoZhangJinActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("billNo", billNo);
        intent.putExtra("djqid", djqid);
        intent.putExtra("djqMoney", djqMoney);
        intent.putExtra("type", type);
        intent.putExtra("beanlist", list);
        intent.putExtra("paytypelist", paytypeBeans);
        intent.putExtra("pwdfre", pwdfre);
        intent.putExtra("from", from);
        intent.putExtra("sta", sta);
        intent.putExtra("payno", payno);
        intent.putExtra("deposittype", deposittype);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewlayout = inflater.inflate(R.layout.activity_pay_bao_zhang_jin, null);
        setContentView(viewlayout);
        StatusBarUtil.instance.initTitleBar(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarMode(getWindow(), true);
        // Binding must happen before initView, because initView sets listeners on the bound views.
        unbinder = ButterKnife.bind(this);
        mActivity = this;
        // initView has to run first, because it creates the loading dialog that initData shows.
        initView();
        initData();
        mBroadcast = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("PAY_SUCCESS".equals(action)) {
                    PayBaoZhangJinActivity.this.sendBroadcast(new Intent("ACTION_JUMP_TO_HOME_PAGE"));
                    finish();
                } 
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_SUCCESS");
        registerReceiver(mBroadcast, filter);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields, and both receivers are unregistered here so they
        // stop firing after the page is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mBroadcast != null) {
            unregisterReceiver(mBroadcast);
        }
        if (mWxReceiver != null) {
            unregisterReceiver(mWxReceiver);
        }
        super.onDestroy();
    }

    private void initView() {
        relative_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        thetype=getIntent().getIntExtra("type", 1);
        pwdfre = getIntent().getStringExtra("pwdfre");
        from=getIntent().getStringExtra("from");
        sta = getIntent().getStringExtra("sta");
        payno = getIntent().getStringExtra("payno");
        deposittype = getIntent().getStringExtra("deposittype");
        if("1".equals(deposittype)){
            tv_title.setText("支付运费押金");
        }else{
            tv_title.setText("支付信息服务费");
        }
        typeList=(ArrayList<MoneyTypeBean>)getIntent().getSerializableExtra("beanlist");
        paytypeBeans = (ArrayList<OrderDetailBean.DaBean.PaytypeBean>) getIntent().getSerializableExtra("paytypelist");
        // Both options are hidden first and then revealed for each entry of type "0" (balance) or
        // "1" (WeChat); other types are ignored, so with no match both stay hidden. paytypeBeans
        // must be non-null on this path.
        if("1".equals(sta)){
            lay_yuezhifu.setVisibility(View.GONE);
            lay_weixinzhifu.setVisibility(View.GONE);
            for(OrderDetailBean.DaBean.PaytypeBean bean : paytypeBeans){
                switch (bean.getType()) {
                    case "0":
                        lay_yuezhifu.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        lay_weixinzhifu.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        madapter=new MyAdapter(mActivity,typeList);
        feiyong_list.setAdapter(madapter);
        String money="0";
        String dj="0";
        if(getIntent()!=null){
            money= getIntent().getStringExtra("money");
            dj= getIntent().getStringExtra("djqMoney");
        }
        // The total is money minus the voucher, for example "100.50" minus "20" gives "80.50";
        // both extras must be numeric strings, and toPlainString keeps exponent notation out of
        // the label.
        String zj= new BigDecimal(money).subtract(new BigDecimal(dj)).toPlainString();
        tv_new_totalmoney.setText("合计待付"+"¥"+zj);
        // The same listeners are assigned again here, together with the two option rows, before
        // the performClick below needs them.
        relative_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        lay_yuezhifu.setOnClickListener(this);
        lay_weixinzhifu.setOnClickListener(this);

        // Kept in a field because initData shows it and the wallet callback dismisses it.
        dialog = DialogUtil.createLoadingDialog(mActivity, "正在查询数据，请稍后...", true);
        /*默认选中可用的支付方式，微信支付优先*/
        if (lay_weixinzhifu.getVisibility() == View.GONE && lay_yuezhifu.getVisibility() == View.VISIBLE) {
            // performClick goes through onClick, so zhifuType and the check marks stay in step.
            // WeChat wins whenever it is visible, and if both options are hidden nothing is
            // selected and zhifuType stays 1.
            lay_yuezhifu.performClick();
        } else if (lay_weixinzhifu.getVisibility() == View.VISIBLE) {
            lay_weixinzhifu.performClick();
        }

    }

    private void initData() {
        uspf = new UserSharedPreferences(this);
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());


        api = WXAPIFactory.createWXAPI(mActivity, Constants.appId, true);
        mWxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The refresh broadcast prompts registration with the same app id used to create
                // api.
                api.registerApp(Constants.appId);
            }
        };
        registerReceiver(mWxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // When offline, no request is made and the balance label keeps its layout text.
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
        } else {
            dialog.show();
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.post(ApiUrls.myWalletUrl, params,
                    new AjaxCallBack<String>() {

                        @Override
                        public void onFailure(Throwable t, String strMsg) {
                            ToastUtil.showResId(R.string.server_error);
                            DialogUtil.dismissDialog(dialog);
                        }

                        @Override
                        public void onSuccess(String t) {
                            LogUtils.print("unread-->>", t);
                            DialogUtil.dismissDialog(dialog);
                            try {
                                JSONObject jso = JSONObject.parseObject(t);
                                // The balance is shown only when "s" is "1"; any other status
                                // leaves the label unchanged without a message.
                                if ("1".equals(jso.getString("s"))) {
                                    JSONObject js = jso.getJSONObject("da");
                                    String balprc = js.getString("balprc");//账户余额
                                    tv_yue_money.setText("(" + balprc + ")");
                                }
                            } catch (Exception ex) {
                                ToastUtil.showResId(R.string.data_error);
                            }

                        }
                    });
        }
    }

    /*免密支付*/
    public void mianmiPay(String ptp, String bNo, String redid) {
        // This local dialog hides the field of the same name, so it does not affect the one used
        // for the wallet query.
        final Dialog dialog = DialogUtil.createLoadingDialog(mActivity, "正在发起支付，请稍后...", false);
        dialog.show();
        String url;
        if("1".equals(sta)){
            url = ApiUrls.payPlanSendCarExpensesUrl;
        }else{
            url = com.beldalin.gps.util.ApiUrls.appV5PayOrderSecurityUrl;
        }
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();

        // signdata is the MD5 of the login token with the base URL cipher appended; pay() builds
        // it the same way.
        params.put("signdata", Md5Utils.md5(uspf_telphone.getLogonBean().getToken() + com.beldalin.gps.application.ApiConfig.baseUrlCipher));
        // The password is left empty because this path skips the password screen.
        params.put("pwd", "");
        params.put("ptp", ptp);//1表示微信支付，0表示余额支付
        // Only one identifier is sent: payno when sta is "1", otherwise the bill number.
        if("1".equals(sta)){
            params.put("payno", payno);
        }else{
            params.put("bNo", bNo);
        }


        params.put("redid", redid);
        if (2 == thetype) {
            params.put("tp", "1");
        } else {
            params.put("tp", "3");
        }

        LogUtils.print("密码支付-->", params.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                DialogUtil.dismissDialog(dialog);
                LogUtils.print("paybaozhangjinactivity", t);
                try {
                    // If the reply is not XML, xml2map returns null, the next line throws, and the
                    // catch shows data_error.
                    Map<String, String> map = xml2map(t);
                    // return_code is checked first and result_code second. A failed result_code
                    // keeps the page open for a retry, while a failed return_code closes it.
                    if ("SUCCESS".equals(map.get("return_code"))) {
                        if ("SUCCESS".equals(map.get("result_code"))) {
                            ToastUtil.showText(map.get("return_msg"));
                            PayBaoZhangJinActivity.this.sendBroadcast(new Intent("ACTION_JUMP_TO_HOME_PAGE"));
                            finish();
                        } else {
                            ToastUtil.showText(map.get("err_code_des"));
                        }
                    } else {
                        ToastUtil.showText(map.get("return_msg"));
                        mActivity.finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showResId(R.string.data_error);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                DialogUtil.dismissDialog(dialog);
                ToastUtil.showText("网络异常！");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back://返回
                finish();
                break;
            case R.id.lay_yuezhifu://余额支付
                zhifuType = 0;
                img_yuezhifu.setVisibility(View.VISIBLE);
                img_weixinzhifu.setVisibility(View.INVISIBLE);
                break;
            case R.id.lay_weixinzhifu://微信支付
                zhifuType = 1;
                img_yuezhifu.setVisibility(View.INVISIBLE);
                img_weixinzhifu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pay://确认支付

                // Balance payment: pwdfre decides between paying directly and asking for a
                // password first.
                if (zhifuType == 0) {
                    Log.d("==pwdfre==",""+pwdfre);
                    if ("1".equals(pwdfre)) {
                        mianmiPay(zhifuType + "", getIntent().getStringExtra("billNo"), getIntent().getIntExtra("djqid", 0) + "");
                    } else {
                        // The password screen gets the same identifiers mianmiPay would send, and
                        // its result comes back through onActivityResult.
                        Intent moneyIntent = new Intent(mActivity, MimaZhifuActivity.class);
                        moneyIntent.putExtra("billNo", getIntent().getStringExtra("billNo"));
                        moneyIntent.putExtra("payno", getIntent().getStringExtra("payno"));
                        moneyIntent.putExtra("sta", getIntent().getStringExtra("sta"));
                        moneyIntent.putExtra("djqid", getIntent().getIntExtra("djqid", 0) + "");
                        moneyIntent.putExtra("ptp", zhifuType + "");
                        moneyIntent.putExtra("thetype", thetype);
                        startActivityForResult(moneyIntent, TO_MIMAZHIFU);
                    }
                } else {
                    // WeChat must be installed and report an API level of at least the given
                    // threshold before pay() is called.
                    if (!api.isWXAppInstalled()) {
                        ToastUtil.showText("未安装微信，请安装后支付");
                    } else if (api.getWXAppSupportAPI() < 570425345) {
                        ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                    } else {
                        pay();
                    }
                }
        }
    }

    /**
     * Request code that marks the password screen's result in onActivityResult.
     */
    private static final int TO_MIMAZHIFU = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the password screen closes this page; a cancel leaves it open.
        if (TO_MIMAZHIFU == requestCode && RESULT_OK == resultCode) {
            ToastUtil.showText("支付成功");
            PayBaoZhangJinActivity.this.sendBroadcast(new Intent("ACTION_JUMP_TO_HOME_PAGE"));
            finish();
        }
     }

    private void pay() {

        final Dialog dialog = DialogUtil.createLoadingDialog(mActivity, "正在发起支付，请稍后...", false);
        dialog.show();
        String url;
        if("1".equals(sta)){
            url = ApiUrls.payPlanSendCarExpensesUrl;
        }else{
            url = com.beldalin.gps.util.ApiUrls.appV5PayOrderSecurityUrl;
        }
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();


        // The same endpoint and identifier choice as mianmiPay, here with ptp set to the current
        // zhifuType.
        if("1".equals(sta)){
            params.put("payno", payno);
        }else{
            params.put("bNo", getIntent().getStringExtra("billNo"));
        }

        params.put("redid", getIntent().getIntExtra("djqid", 0) + "");
        params.put("ptp", zhifuType + "");//1表示微信支付，0表示余额支付
        if (2 == thetype) {
            params.put("tp", "1");
        } else {
            params.put("tp", "3");
        }
        params.put("pwd", "");
        params.put("signdata", Md5Utils.md5(uspf_telphone.getLogonBean().getToken() + com.beldalin.gps.application.ApiConfig.baseUrlCipher));
        LogUtils.print("支付参数-->", params.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                LogUtils.print("paybaozhangjinactivity", t);
                try {
                    Map<String, String> map = xml2map(t);
                    if ("SUCCESS".equals(map.get("return_code"))) {
                        if ("SUCCESS".equals(map.get("result_code"))) {
                            // A result_notin_weixin key means the server finished the payment
                            // without WeChat, so the page closes without the home-page broadcast.
                            if (map.containsKey("result_notin_weixin")) {
                                ToastUtil.showText(map.get("return_msg"));
                                finish();
                            } else {
                                PayReq payReq = new PayReq();
                                payReq.appId = map.get("appid");
                                payReq.partnerId = map.get("mch_id");
                                payReq.prepayId = map.get("prepay_id");
                                payReq.packageValue = "Sign=WXPay";
                                payReq.nonceStr = map.get("nonce_str");
                                // WeChat expects the timestamp in seconds; for example
                                // 1700000000123 ms becomes "1700000000".
                                payReq.timeStamp = (System.currentTimeMillis() / 1000) + "";
                                // The signature covers these six fields under WeChat's lowercase
                                // names, and their values must match the PayReq fields exactly, or
                                // the request is rejected.
                                Map<String, String> payMap = new HashMap<>();
                                payMap.put("appid", map.get("appid"));
                                payMap.put("package", "Sign=WXPay");
                                payMap.put("noncestr", map.get("nonce_str"));
                                payMap.put("partnerid", map.get("mch_id"));
                                payMap.put("prepayid", map.get("prepay_id"));
                                payMap.put("timestamp", payReq.timeStamp);
                                payReq.sign = Signature.getSign(payMap);
                                // The payment outcome does not arrive in this callback; after
                                // sendReq this page closes only on a PAY_SUCCESS broadcast or a
                                // user action.
                                api.sendReq(payReq);
                            }
                        } else {
                            ToastUtil.showText(map.get("err_code_des"));
                        }
                    } else {
                        ToastUtil.showText(map.get("return_msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.showResId(R.string.data_error);
                } finally {
                    DialogUtil.dismissDialog(dialog);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                DialogUtil.dismissDialog(dialog);
                ToastUtil.showText("网络异常！");
            }
        });
    }

    /**
     * Flattens the reply into a map from tag name to text, with no nesting, so a repeated tag
     * keeps its last value. For example, <xml><return_code>SUCCESS</return_code></xml> gives
     * return_code=SUCCESS. It returns null on any parse error.
     */
    private Map<String, String> xml2map(String xml) {
        try {
            Map<String, String> map = new HashMap<>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            String nodeName = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    nodeName = parser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Resetting on an end tag keeps text that follows a closing tag from being
                    // stored under that tag.
                    nodeName = "";
                } else if (eventType == XmlPullParser.TEXT) {
                    if (!"".equals(nodeName)) {
                        // next() reports CDATA sections as TEXT, so wrapped values are stored as
                        // plain text.
                        map.put(nodeName, parser.getText());
                    }
                }
                eventType = parser.next();
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Shows one row for each fee item: an optional sign, the type name and the amount.
     */
    class MyAdapter extends BaseAdapter {
        private List<MoneyTypeBean> relList;

        public MyAdapter(Activity activity, List<MoneyTypeBean> relList) {
            this.activity = activity;
            this.relList = relList;
        }

        private Activity activity;

        @Override
        public int getCount() {
            return relList.size();
        }

        @Override
        public Object getItem(int position) {
            return relList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            TextView tv_fuhao;
            TextView tv_name;
            TextView tv_money;
            TextView tv_new_shanpei;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            MoneyTypeBean bean = relList.get(position);
            // Recycles row views through a ViewHolder kept in the view's tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.activity_current_item, null);
                holder = new ViewHolder();
                holder.tv_fuhao = (TextView) convertView.findViewById(R.id.tv_fuhao);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tv_new_shanpei = (TextView) convertView.findViewById(R.id.tv_new_shanpei);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String contentt = "";
            // The first row has no sign; later rows get "-" for the voucher type and "+" for every
            // other type.
            if (position > 0) {
                if ("代金券".equals(bean.getMoneytype())) {
                    contentt = "-";
                } else {
                    contentt = "+";
                }

            }
            holder.tv_fuhao.setText(contentt);
            holder.tv_name.setText(bean.getMoneytype() + "：");
            holder.tv_money.setText("￥" + bean.getMoney());
            // Only the abnormal-service-fee row shows the agreement link. Other rows must hide it
            // explicitly, because recycled views may still have it visible.
            if ("异常服务费".equals(bean.getMoneytype())) {
                holder.tv_new_shanpei.setVisibility(View.VISIBLE);
                holder.tv_new_shanpei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String cT = ApiUrls.appComplaintAgreementUrl;
                        WebLauncher.open(mActivity, cT, "压车放空闪赔协议");
                    }
                });

            } else {
                holder.tv_new_shanpei.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

}

/*
 * Shows the user's wallet summary and links to the wallet's sub-pages. Each time the screen
 * resumes, it requests the wallet totals, fills in the asset, unbooked, balance and deposit
 * fields, and shows or hides the coupon badges. It then chains a second request for the bank-card
 * account state and stores the result in the per-phone preferences. One loading dialog spans both
 * requests: it is shown before the first request and cancelled only by the second request's
 * callback or its setup failure. The click handlers mostly start other activities, and back
 * navigation always reopens MainActivity.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BankCardBean;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.bean.HdbErrorCode;
import com.beldalin.gps.bean.WalletBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mainnew.NewCheckDaijinquanActivity;
import com.beldalin.gps.mainnew.ZhezhaoActivity;
import com.beldalin.gps.mvp.daijinquan.DaijinquanMVPActivity;
import com.beldalin.gps.mvp.wallet.homepage.FreightWalletHonePageActivity;
import com.beldalin.gps.person.invoice.InvoiceAcitivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BalanceWalletActivity extends AppCompatActivity {
    private TextView backText;
    private TextView titleText;
    private LinearLayout backLayout;
    //资产金额
    private TextView propertyMoneyText;
    //未入账金额
    private TextView unrecordMoneyText;
    //待处理账单数量
    private TextView pendingBillNumText;
    private TextView couponNumText;
    private TextView lpqNumText;

    //用户数据存储
    private UserSharedPreferences userPrefs;
    /**
     * Preferences scoped to the logged-in phone number, built from userPrefs in onCreate. They
     * hold the token and receive the payment-password, password-free and bank-card results.
     */
    private UserSharedPreferences userTokenPrefs;

    /**
     * Read from the "isProcessed" intent extra. It decides which refund screen toTuiYaJin opens.
     */
    private boolean isProcessed;

    /**
     * 加载蒙版
     */
    private Dialog loadingDialog;
    /**
     * 可退金额，传递参数
     */
    private double ktAmount = 0d;
    /**
     * Passed to FreightWalletHonePageActivity as the "totalmoney" extra.
     */
    private String totalMoney;

    private int index = -1;
    /**
     * Reused across refreshes to build the red-balance label, so it is cleared right after each
     * use.
     */
    private StringBuilder textBuilder;
    private AppCompatTextView redBalanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_balance_wallet,null));
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), false);
        initViews();
        AppManager.getInstance().addActivity(this);
        //初始化userPrefs对象
        userPrefs = new UserSharedPreferences(this);
        // Must come after userPrefs, since the scope is the phone number read from it.
        userTokenPrefs = new UserSharedPreferences(this, userPrefs.getPhoneNum());
        if (getIntent() != null) {
            isProcessed = getIntent().getBooleanExtra("isProcessed", false);
            ktAmount = getIntent().getDoubleExtra("ktStr",0);
        }
        // The guide map goes from a phone number to the guide ids already shown. The overlay for
        // id "8" is started when the map, this phone's entry, or that id is absent.
        Map<String, List<String>> data = (Map<String, List<String>>) Hawk.get("GuideMapKey");
        List<String> list = null;
        if (data != null) {
            // The phone number stored under "phone_key" is preferred, with the scoped preferences'
            // number as the fallback.
            list = data.get((String) Hawk.get("phone_key", userTokenPrefs.getPhoneNum()));
        }
        if (data == null || list == null || !list.contains("8")) {
            ZhezhaoActivity.startZhezhao(this,"8");
        }
        textBuilder=new StringBuilder();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The previous screen is popped first, then MainActivity is opened explicitly, so leaving
        // the wallet always lands there.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so the figures refresh
        // whenever the user comes back from a sub-page.
        loadWalletInfo();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 关闭页面时反注册EventBus
     */
    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews. Without it the bus would keep a reference to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        propertyMoneyText = (TextView) findViewById(R.id.tv_property_money);
        unrecordMoneyText = (TextView) findViewById(R.id.tv_unrecord_property_money);
        redBalanceText=(AppCompatTextView) findViewById(R.id.tv_red_balance);
        pendingBillNumText = (TextView) findViewById(R.id.tv_proceeding_bill_num);
        couponNumText = (TextView) findViewById(R.id.tv_djqnum);
        lpqNumText = (TextView) findViewById(R.id.tv_lpqnum);
        backLayout = (LinearLayout) findViewById(R.id.lay_back);
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_tag);
        backLayout.setOnClickListener(this::balanceBack);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Created once and reused by both chained requests.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在查询数据，请稍后...", true);
        backText.setCompoundDrawablePadding(5);
        backText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_back), null, null, null);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setText(getResources().getString(R.string.my_wallet));
    }

    /**
     * 未结运费
     */
    public void toWeiJie(View view) {
        // Opens the unsettled-freight web page, passing the app version code and the login token
        // as query parameters.
        WebLauncher.open(this, com.beldalin.gps.application.ApiConfig.getBaseUrl()+"/BalancePayment/BalanceIndex?vc=" +
                AppUtils.getVersionCode()+"&tk=" + userTokenPrefs.getLogonBean().getToken(), "未结运费");
    }

    /**
     * 开通钱包
     */
    public void toOpenWallet(View view) {
        Intent intent = new Intent(this, FreightWalletHonePageActivity.class);
        intent.putExtra("totalmoney", totalMoney);
        startActivity(intent);
    }

    /**
     * 加载钱包信息
     * 查询钱包信息
     */
    private void loadWalletInfo() {
        // When offline, the dialog is never shown and the bank-card query is skipped. A
        // "NET_STATE_CHANGED" event is broadcast and an error toast is shown instead.
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        // Left open here. Only bankCardCallback, or a setup failure in loadBankCards, closes it.
        loadingDialog.show();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        new FinalHttp().post(ApiUrls.myWalletUrl, params, new AjaxCallBack() {
            @Override
            @SuppressLint({"ResourceType", "SetTextI18n"})
            public void onSuccess(Object o) {
                String doStr = (String) o;
                LogUtils.print("unread-->>", doStr);
                try {
                    WalletBean walletBean = JsonUtils.fromJson(doStr, WalletBean.class);
                    // Fields are updated only when the status flag is 1. Any other value leaves
                    // the previous values on screen but still goes on to the bank-card query.
                    if (1 == walletBean.getS()) {
                        String balprc=walletBean.getDa().getBalprc();
                        textBuilder.append(getResources().getString(R.string.red_total_money)+"  ");
                        textBuilder.append(balprc+"  |  ");
                        String deposit=walletBean.getDa().getDeposit();
                        String tfaccbalprc=walletBean.getDa().getTfaccbalprc();
                        textBuilder.append("押金  ");
                        textBuilder.append(deposit);
                        // The label reads "<red total label>  <balprc>  |  押金  <deposit>", and it
                        // is rendered through Html.fromHtml.
                        redBalanceText.setText(Html.fromHtml(textBuilder.toString()));
                        textBuilder.delete(0,textBuilder.toString().length());
                        BigDecimal blparr=BigDecimal.valueOf(Double.parseDouble(balprc));
                        BigDecimal deposits=BigDecimal.valueOf(Double.parseDouble(deposit));
                        BigDecimal tfaccbal=BigDecimal.valueOf(Double.parseDouble(tfaccbalprc));
                        // The asset total is balance plus deposit plus the third amount, rounded
                        // half-up to two places. For example, "10.5", "200" and "0.005" sum to
                        // 210.505, which shows as "￥210.51". BigDecimal.valueOf avoids the binary
                        // error a plain double sum would add before rounding.
                        String f= "￥" + blparr.add(deposits).add(tfaccbal).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        propertyMoneyText.setText(f);
                        String nopay = walletBean.getDa().getNopayprc();
                        unrecordMoneyText.setText("￥" + nopay + "");
                        String  CouponNum = walletBean.getDa().getVoc();
                        // The coupon badge is hidden when the count is null, empty, the literal
                        // text "null", or "0". Otherwise it is shown, and its text is left
                        // unchanged.
                        if (CouponNum == null || "".equals(CouponNum) || "null".equals(CouponNum) || "0".equals(CouponNum)) {
                            couponNumText.setVisibility(View.GONE);
                        } else {
                            couponNumText.setVisibility(View.VISIBLE);
                        }
                        String lpqNum = walletBean.getDa().getGoc();
                        if (lpqNum == null || "".equals(lpqNum) || "null".equals(lpqNum) || "0".equals(lpqNum)) {
                            lpqNumText.setVisibility(View.GONE);
                        } else {
                            lpqNumText.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showResId(R.string.data_error);
                }
                // Called on success, on a parse failure and on a network failure, so the dialog is
                // always handed over to the second request for closing.
                loadBankCards();
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastUtil.showResId(R.string.server_error);
                loadBankCards();
            }
        });
    }

    /**
     * 获取用户银行卡信息
     * 查询用户银行卡列表
     */
    public void loadBankCards() {
        AjaxParams params;
        try {
            params = RequestParamsFactory.getFinalHttpParams();
            // The request is signed with the MD5 of the stored token joined to the app sign key.
            // It is sent as "SignData" on top of the common parameters.
            String key = Md5Utils.md5((String) Hawk.get("token_key") + com.beldalin.gps.application.ApiConfig.signKey);
            params.put("SignData", key);
            new FinalHttp().post(ApiUrls.qryAcctInfoUrl, params, bankCardCallback);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showResId(R.string.data_error);
            // Closes the dialog here because no callback will run to close it.
            DialogUtil.dismissDialog(loadingDialog);
        }
    }

    /**
     * 查询用户银行卡列表-->监听
     */
    private AjaxCallBack bankCardCallback = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            handleResponse((String) o);
        }

        public void handleResponse(final String doStr) {
            // The dialog is cancelled before the response is parsed, whatever the outcome.
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            });
            try {
                LogUtils.print("查询银行卡返回数据-->", doStr);
                BankCardBean bankCardBean = JsonUtils.fromJson(doStr, BankCardBean.class);
                LogUtils.print("查询银行卡返回数据1-->", bankCardBean.toString());
                // An empty response code counts as a failed request. A non-success code shows the
                // server's message through onFailure.
                if (!StringUtil.isNullOrEmpty(bankCardBean.getRespCode())) {
                    String code = bankCardBean.getRespCode();
                    String msg = bankCardBean.getErrMsg();
                    if (HdbErrorCode.SUCCESS.val().equals(code)) {
                        String cardDetails = bankCardBean.getCardDetails();
                        String hasPayPwd = bankCardBean.getHavePayPwd();
                        String pwdfre=bankCardBean.getPwdfre();
                        // Only the exact string "1" counts as true for the payment-password flag.
                        // The password-free flag below follows the same rule.
                        if ("1".equals(hasPayPwd)) {
                            userTokenPrefs.setHdbPwdSet(true);
                        } else {
                            userTokenPrefs.setHdbPwdSet(false);
                        }
                        if("1".equals(pwdfre)){
                            userTokenPrefs.setMianmi(1);
                        }else{
                            userTokenPrefs.setMianmi(0);
                        }
                        // The raw card JSON is stored unless it is empty or parses to an empty
                        // list, and then "" is stored. If parsing returns null, the raw string is
                        // still stored.
                        if (!StringUtil.isNullOrEmpty(cardDetails)) {
                            List<BsBanksBean> bankCards = JsonUtils.parseList(cardDetails, BsBanksBean.class);
                            if (bankCards != null && bankCards.size() == 0) {
                                userTokenPrefs.setBsBanks("");
                            } else {
                                userTokenPrefs.setBsBanks(cardDetails);
                            }
                        } else {
                            userTokenPrefs.setBsBanks("");
                        }
                    } else {
                        onFailure(new Exception(), msg);
                    }
                } else {
                    onFailure(new Exception(), "请求数据失败！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, final String strMsg) {
            // Runs on the UI thread because it is also reached from handleResponse, and the toast
            // and dialog must be touched there.
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                ToastUtil.showText(strMsg);
            });
        }
    };


    /**
     * EventBus字符串事件回调，暂不处理
     */
    public void onEventMainThread(String msg) {

    }

    /**
     * 退押金
     */
    public void toTuiYaJin(View v) {
        if (!AppConfig.instance.isWxKeysMissing()) {
            ToastUtil.showText("退押金功能暂未开放");
            return;
        }
        Intent intent = new Intent();
        // A refund already in progress opens the progress screen with the refundable amount.
        // Otherwise the refund-request screen opens.
        if(isProcessed){
            intent.setClass(this, TuiYaJinProcessActivity.class);
            intent.putExtra("ktStr", ktAmount);
            startActivity(intent);
        }else{
            startActivity(new Intent(this,TuiYaJinActivity.class));
        }
    }

    /**
     * 押金
     */
    public void toYaJin(View v) {
        if (!AppConfig.instance.isWxKeysMissing()) {
            ToastUtil.showText("押金功能暂未开放");
            return;
        }
        startActivity(new Intent(this, DepositActivity.class));
    }

    /**
     * 代金券页面
     */
    public void todjq(View v){
        Intent intent=new Intent(this, DaijinquanMVPActivity.class);
        // The voucher list opens with type 4 and source "newmywallet". tolpq opens a different
        // list with type 3.
        intent.putExtra("type",4);
        intent.putExtra("from","newmywallet");
        startActivity(intent);
    }
    /**
     * 券列表页面
     */
    public void tolpq(View v){
        Intent intent=new Intent(this, NewCheckDaijinquanActivity.class);
        intent.putExtra("type",3);
        intent.putExtra("from","newmywallet");
        startActivity(intent);
    }

    /**
     * 申请开票
     */
    public void toKaiPiao(View v) {
        InvoiceAcitivity. startMe(this, "1","");
    }
    public void toRedBalance(View v){
        startActivity(new Intent(this,RedBalanceActivity.class));
    }
    /**
     * Wired to the back bar in initViews. It shares the same route to MainActivity as the hardware
     * back key.
     */
    public void balanceBack(View v) {
        onBackPressed();
    }
}

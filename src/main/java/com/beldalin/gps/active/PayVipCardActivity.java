/*
 * Drives a screen for buying one of two membership card types, with a two-page ViewPager whose
 * pages are the shared JiCardFragment and CiCardFragment instances. onCreate shows a loading
 * dialog and requests the price config; the response goes to the handler, which splits it by
 * memberType into two lists and opens the tab chosen by the "type" extra. selectTab hands the
 * matching list to its fragment, and the fragment's price callbacks fill in the amount, skuId and
 * flags. toPayMoney passes these to PayHuiyuanActivity, and an OK result comes back through the
 * handler, which refreshes login info, shows a success dialog and finishes.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.active.carinfo.CiCardFragment;
import com.beldalin.gps.active.carinfo.JiCardFragment;
import com.beldalin.gps.active.ActivityResultHolder.DepositConfigListener;
import com.beldalin.gps.active.ActivityResultHolder.DepositSelectListener;
import com.beldalin.gps.adapter.DepositPagerAdapter;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BuyVipConfig;
import com.beldalin.gps.bean.QryDepositVipConfig;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.person.pay.PayHuiyuanActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StayTimeReporter;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.wxapi.UserInfoByTokenBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Both deposit callbacks required by the implemented interfaces are left empty; only the price
 * callbacks and the page and click events drive the screen.
 */
public class PayVipCardActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, DepositConfigListener,
        DepositSelectListener {


    private ImageView jiTitleView;

    private ImageView jiCheckedMark;

    private ImageView ciTitleView;

    private ImageView ciCheckedMark;


    private ViewPager contentPager;

    private List<Fragment> fragments;

    private Toolbar toolbar;

    private DepositPagerAdapter pagerAdapter;

    private TextView payMoneyText;

    private Button payButton;


    /**
     * Static, so it is shared by every instance and outlives the activity; it stays -1 until
     * selectTab first runs and is read by toPayMoney for the analytics event and the payType
     * extra.
     */
    public static int currentTab = -1;

    /**
     * Built in onCreate with the phone number from userPrefs, and holds the logon bean whose
     * token, driver name and head URL are read here.
     */
    private UserSharedPreferences userInfoPrefs;

    private Context context;

    private UserSharedPreferences userPrefs;

    private AlertDialog okDialog;

    /**
     * These three keep the values of the most recently selected price and stay 0 if no price was
     * ever selected.
     */
    private int skuId;
    private int useVoucher;
    private int useBalances;

    /**
     * Used both as the startActivityForResult request code and as the handler message code; config
     * messages use 1000, so any code other than this one is treated as config data.
     */
    private int payRequestCode = 1201;

    private List<BuyVipConfig.Da> jiCardConfigs = new ArrayList<>();

    private List<BuyVipConfig.Da> ciCardConfigs = new ArrayList<>();

    private ImageView protocolCheckBox;
    /**
     * Starts checked; toPayMoney refuses to continue while this is false.
     */
    private boolean protocolChecked = true;

    /**
     * Taken from the "type" extra: 1 opens page 0 and 2 opens page 1, and price callbacks compare
     * it with the chosen price's memberType.
     */
    private int cardType = 1;

    /**
     * Taken from the "isvip" extra; when it is 1, a price whose type differs from cardType cannot
     * be bought.
     */
    private int isVip = 0;

    private Dialog loadingDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == payRequestCode) {
                // Payment succeeded: refresh the cached user info, then show the result dialog.
                LogonInfoHelper.postLogonRequest(PayVipCardActivity.this,
                        TextUtils.isEmpty(AppUtils.deviceId) ? AppUtils.getDeviceIdentifier(PayVipCardActivity.this) : AppUtils.deviceId,
                        userPrefs.getPhoneNum(),
                        userInfoPrefs.getLogonBean().getToken(),
                        new AjaxCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                parseTokenInfo((String) o);
                            }

                            // Saves the raw response under "token_info" before parsing, so the raw
                            // text is kept even when parsing throws; on a JsonSyntaxException the
                            // previous logon bean stays in place.
                            public void parseTokenInfo(String t) {

                                super.onSuccess(t);

                                PrefUtils.saveString(PayVipCardActivity.this, "token_info", t);

                                try {
                                    UserInfoByTokenBean userInfoByTokenBean = new Gson().fromJson(t, UserInfoByTokenBean.class);
                                    userInfoPrefs.setLogonBean(LogonInfoHelper.toLogonBean(userInfoByTokenBean));
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                super.onFailure(t, strMsg);
                                ToastUtil.showText("数据获取失败，请稍后重新获取");
                            }
                        });
                // The success dialog is shown straight after the login request is sent, without
                // waiting for its answer, so the refresh may still be running when the activity
                // finishes.
                showSuccessDialog();
            } else {
                // Config branch: msg.obj is the list posted by handleVipConfig.
                List<BuyVipConfig.Da> data = (List<BuyVipConfig.Da>) msg.obj;

                List<BuyVipConfig.Da> jiCardList = new ArrayList<>();

                List<BuyVipConfig.Da> ciCardList = new ArrayList<>();

                // Null entries and entries whose memberType is neither 1 nor 2 are dropped; for
                // types [1, 2, 1, 3] the first list gets two entries, the second gets one, and the
                // 3 is ignored.
                for (BuyVipConfig.Da d : data) {
                    if (d != null) {
                        if (d.getMemberType() == 1) {
                            jiCardList.add(d);
                        } else if (d.getMemberType() == 2) {
                            ciCardList.add(d);
                        }
                    }
                }

                // The lists are cleared and refilled in place, so each field keeps the same list
                // object.
                if (null != jiCardConfigs) {
                    jiCardConfigs.clear();
                }

                jiCardConfigs.addAll(jiCardList);

                if (null != ciCardConfigs) {
                    ciCardConfigs.clear();
                }

                ciCardConfigs.addAll(ciCardList);


                // A cardType other than 1 or 2 selects no tab, so neither fragment receives data.
                if (cardType == 1) {
                    selectTab(0);
                } else if (cardType == 2) {
                    selectTab(1);
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip_card);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.toolbars), true, getSupportActionBar());

        // Shown until the config request is answered (handleVipConfig) or fails (onFailure).
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...", false);
        loadingDialog.show();
        // Kept for the colour lookup in the price callbacks.
        context = this;

        if (getIntent() != null) {
            cardType = getIntent().getIntExtra("type", 1);
            isVip = getIntent().getIntExtra("isvip", 0);
        }

        // The fragments are shared instances; listeners are set before the pager is built, and
        // both instances are released in onDestroy.
        JiCardFragment.getInstance().setListener(this);
        CiCardFragment.getInstance().setListener(this);
        userPrefs = new UserSharedPreferences(this);

        // userPrefs must exist first because this second store is keyed by its phone number.
        userInfoPrefs = new UserSharedPreferences(this, userPrefs.getPhoneNum());

        // Views must be found before initPager uses contentPager and toolbar, and the config is
        // loaded last because its result calls selectTab, which touches both.
        initViews();
        initPager();
        loadVipConfig();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reporting starts on every resume and is cancelled on pause under the same id, so only
        // visible time is reported.
        StayTimeReporter.reportStayTime(503, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StayTimeReporter.cancelReport(503);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Takes a View so it can serve as a click handler, and only routes to normal back handling.
     */
    public void onVipBack(View v) {
        onBackPressed();
    }


    private void initViews() {
        jiTitleView = (ImageView) findViewById(R.id.iv_title_one);
        jiCheckedMark = (ImageView) findViewById(R.id.iv_ji_card_checked);
        ciTitleView = (ImageView) findViewById(R.id.iv_title_two);
        ciCheckedMark = (ImageView) findViewById(R.id.iv_ci_card_checked);

        contentPager = (ViewPager) findViewById(R.id.vp_content);

        toolbar = (Toolbar) findViewById(R.id.toolbars);

        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
        payButton = (Button) findViewById(R.id.btn_pay_money);

        jiTitleView.setOnClickListener(this);

        ciTitleView.setOnClickListener(this);

        protocolCheckBox = (ImageView) findViewById(R.id.rb_pay_vip);
        // Each tap flips protocolChecked and swaps the background so the image matches the state.
        protocolCheckBox.setOnClickListener((v) -> {
            if (protocolChecked) {
                protocolChecked = false;
                protocolCheckBox.setBackgroundResource(R.mipmap.bg_xy_uncheck);

            } else {
                protocolChecked = true;
                protocolCheckBox.setBackgroundResource(R.mipmap.bg_pay_vip_checked);

            }
        });

    }

    private void initPager() {
        pagerAdapter = new DepositPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(JiCardFragment.getInstance());
        fragments.add(CiCardFragment.getInstance());
        pagerAdapter.setFragments(fragments);
        contentPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while the other is shown.
        contentPager.setOffscreenPageLimit(2);
        // Swipes reach onPageSelected, which calls selectTab, so the header and fragment data
        // follow a swipe as well as a tap.
        contentPager.addOnPageChangeListener(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void loadVipConfig() {
        // A GET with the shared request parameters; the answer is handled in handleVipConfig or
        // onFailure.
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        FinalHttp fh = new FinalHttp();

        fh.get(ApiUrls.buyVipConfigUrl, ajaxParams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {

                handleVipConfig((String) o);

            }

            public void handleVipConfig(String t) {
                super.onSuccess(t);

                // The loading dialog is closed before the status is checked, so it goes away
                // whatever the answer is.
                DialogUtil.dismissDialog(loadingDialog);

                Log.e("HAOYUN", "PayVipActivity onSuccess BuyVipConfig s:" + t);

                JsonObject jsonObject = JsonParser2.parseJsonWithGson(t, JsonObject.class);

                // Primitive values are read as plain text, so a numeric 1 and a string "1" both
                // match, and the toast text carries no JSON quotes.
                if ("1".equals(JsonUtils.getStringField(jsonObject, "s"))) {
                    // The server message "m" is shown as a toast even on success.
                    ToastUtil.showText(JsonUtils.getStringField(jsonObject, "m"));

                    // The body is parsed a second time into the typed bean; if that returns null
                    // no message is posted and no tab is ever selected.
                    BuyVipConfig buyVipConfig = JsonParser2.parseJson(t, BuyVipConfig.class);
                    if (buyVipConfig != null) {
                        List<BuyVipConfig.Da> data = buyVipConfig.getDa();

                        // handler is null after onDestroy, so a late response posts nothing.
                        if (handler != null) {
                            Message message = new Message();
                            message.obj = data;
                            message.what = 1000;
                            handler.sendMessage(message);
                        }
                    }

                } else {
                    // A status other than "1" goes through onFailure with a null throwable, which
                    // closes the dialog and shows "m" as a toast.
                    this.onFailure(null, JsonUtils.getStringField(jsonObject, "m"));
                }

            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showText(strMsg);
            }
        });
    }


    public void toPayProtocol(View view) {
        // The stored token and the app version code are appended unencoded to the agreement page
        // query.
        String tk = (String) Hawk.get("token_key");
        WebLauncher.openWebPage(this, ApiConfig.getPageBaseUrl() + "/AppV3Page/PaymentPage?vc=" + AppUtils.getVersionCode() + "&tk=" + tk, "付费协议");
    }

    public void toPayMoney(View view) {

        // Paying requires the agreement to be ticked; the toast text comes from a string resource.
        if (!protocolChecked) {
            ToastUtil.showText(getResources().getString(R.string.hdc_9));
            return;
        }

        // The amount is read back from the displayed text, so it carries the currency sign: a
        // price of 29.9 is sent as "¥29.9".
        String money = "";
        if (payMoneyText.getText() != null) {
            money = payMoneyText.getText().toString();
        }

        // Only an empty text or exactly "0" is rejected here; while a blocked-renewal message is
        // shown, the pay button is hidden instead.
        if (!TextUtils.isEmpty(money) && !money.equalsIgnoreCase("0")) {
            // Any currentTab other than 0, including -1, records the second card's event.
            MobclickAgent.onEvent(this, currentTab == 0 ? "payJiCardEventId" : "payCiCardEventId");
            Intent intent = new Intent(this, PayHuiyuanActivity.class);
            intent.putExtra("money", money);
            intent.putExtra("payType", currentTab);
            intent.putExtra("pwdfre", "0");
            intent.putExtra("SkuId", skuId);
            intent.putExtra("IsUseVoucher", useVoucher);
            intent.putExtra("IsUseBalances", useBalances);
            intent.putExtra("dna", userInfoPrefs.getLogonBean().getDriverName());
            intent.putExtra("headUrl", userInfoPrefs.getLogonBean().getHeadUrl());
            // The result returns to onActivityResult under payRequestCode.
            startActivityForResult(intent, payRequestCode);
        } else {
            Toast.makeText(this, "请先选择支付金额!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reuses one AlertDialog but inflates a fresh view on every call.
     */
    private void showSuccessDialog() {

        if (okDialog == null) {
            okDialog = new AlertDialog.Builder(this).create();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.pay_vip_ok_dialog, null);
        TextView vipType = (TextView) view.findViewById(R.id.tv_vip_type);
        String msg = "<font color='#FF0000'><small>恭喜您！您已升级为</small></font>"
                + "<font color='#FFFFFF'><big>" + "" + "</big></font>" +
                "<font color='#FFFFFF'><small>" + "会员" + "</small></font>";
        vipType.setText(Html.fromHtml(msg));
        // RESULT_OK is set before finishing, so the activity that opened this screen sees a
        // successful purchase.
        setResult(RESULT_OK);
        okDialog.setView(view);
        okDialog.setCanceledOnTouchOutside(true);
        if (null != okDialog.getWindow())
            okDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        okDialog.show();
        // After 1000 ms the loading dialog is cancelled and the activity finishes; onDestroy
        // clears the handler, so this never runs after destruction.
        if (null != handler)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(loadingDialog != null){
                        loadingDialog.cancel();
                    }
                    finish();
                }
            }, 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent stops processing even when the result code is OK.
        if (data == null) return;
        if (requestCode == payRequestCode) {
            if (resultCode == RESULT_OK) {
                data.getStringExtra("return_code");
                if (null != handler) {
                    // Routes the success through the handler's payRequestCode branch.
                    handler.sendEmptyMessage(payRequestCode);
                }

            }
        }
    }

    /**
     * Records the page in the shared static, scrolls the pager, redraws both headers and pushes
     * the matching config list to that page's fragment.
     */
    private void selectTab(int position) {
        PayVipCardActivity.currentTab = position;
        // If the page changes, ViewPager reports it through onPageSelected, which calls this
        // method again with the same position; the repeat call finds the pager already there.
        contentPager.setCurrentItem(position, true);

        // Both headers are cleared first so only the chosen one ends up selected; a position other
        // than 0 or 1 leaves both unselected.
        jiTitleView.setSelected(false);
        ciTitleView.setSelected(false);

        switch (position) {
            case 0:
                MobclickAgent.onEvent(this, "showJiCardPage");
                jiTitleView.setSelected(true);
                ciTitleView.setBackgroundResource(R.mipmap.bg_ci_crad_top_uncheck);
                jiTitleView.setBackgroundResource(R.mipmap.bg_ji_crad_top_checked);

                jiCheckedMark.setVisibility(View.VISIBLE);
                ciCheckedMark.setVisibility(View.INVISIBLE);
                // The list is pushed again on every selection, so the fragment gets the latest
                // config.
                JiCardFragment.getInstance().setData(jiCardConfigs);
                break;
            case 1:
                MobclickAgent.onEvent(this, "showCiCardPage");
                ciTitleView.setSelected(true);

                jiTitleView.setBackgroundResource(R.mipmap.bg_ji_crad_top_uncheck);
                ciTitleView.setBackgroundResource(R.mipmap.bg_ci_crad_top_checked);
                jiCheckedMark.setVisibility(View.INVISIBLE);
                ciCheckedMark.setVisibility(View.VISIBLE);
                CiCardFragment.getInstance().setData(ciCardConfigs);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_one:
                // Returns when the pager already shows page 0, so tapping the current tab does
                // nothing.
                if (!(contentPager == null || contentPager.getCurrentItem() != 0)) return;
                selectTab(0);
                break;
            case R.id.iv_title_two:
                // Same check as above, for page 1.
                if (!(contentPager == null || contentPager.getCurrentItem() != 1)) return;
                selectTab(1);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Routes every page change through selectTab to keep headers, analytics and data in step.
        selectTab(arg0);

    }

    @Override
    public void onCiCardPriceSelected(BuyVipConfig.Price price) {
        double free = 0.0d;

        int type = 0;
        // A null price changes nothing, so the previous skuId and flags stay in force.
        if (price != null) {
            free = price.getMemberPrice();
            type = price.getMemberType();
            String numText = price.getNumText();
            String vipType = "";

            if (cardType == 1) {
                vipType = "季卡会员";
            } else if (cardType == 2) {
                vipType = "次卡会员";
            }

            if (type != cardType && 1 == isVip) {
                String content = "您当前的会员类型是" + vipType + ",不可续费其他类型";
                payMoneyText.setText(content);
                payMoneyText.setTextColor(Color.GRAY);
                payMoneyText.setTextSize(17);
                payButton.setVisibility(View.GONE);
            } else {

                payMoneyText.setText("¥" + free);
                payMoneyText.setTextColor(context.getResources().getColor(R.color.pay_free_text_bg_color));
                payMoneyText.setTextSize(19);
                payButton.setVisibility(View.VISIBLE);
            }

            // SKU and flags are stored in both branches, even when payment is blocked.
            skuId = price.getSkuId();
            useVoucher = price.getIsUseVoucher();
            useBalances = price.getIsUseBalances();

            if (CiCardFragment.getInstance() != null) {
                // numText is only pushed when non-empty, while the explanation is always pushed.
                if (!TextUtils.isEmpty(numText)) {
                    CiCardFragment.getInstance().setNumText(numText);
                }
                CiCardFragment.getInstance().setExplain(price.getExplain());
            }

        }
    }

    @Override
    public void onDepositSelected(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {

    }

    @Override
    public void onDepositChanged(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {

    }

    @Override
    public void onJiCardPriceSelected(BuyVipConfig.Price price) {
        double free = 0.0d;
        int type = 0;
        if (price != null) {
            free = price.getMemberPrice();
            type = price.getMemberType();
            String vipType = "";
            if (cardType == 1) {
                vipType = "季卡会员";

            } else if (cardType == 2) {
                vipType = "次卡会员";

            }
            if (type != cardType && 1 == isVip) {
                String content = "您当前的会员类型是" + vipType + ",不可续费其他类型";
                payMoneyText.setText(content);
                payMoneyText.setTextColor(Color.GRAY);
                payMoneyText.setTextSize(17);
                payButton.setVisibility(View.GONE);
            } else {
                payMoneyText.setText("¥" + free);
                payMoneyText.setTextColor(context.getResources().getColor(R.color.pay_free_text_bg_color));
                payMoneyText.setTextSize(19);
                payButton.setVisibility(View.VISIBLE);

            }

            skuId = price.getSkuId();
            useVoucher = price.getIsUseVoucher();
            useBalances = price.getIsUseBalances();

            if (JiCardFragment.getInstance() != null) {
                JiCardFragment.getInstance().setExplain(price.getExplain());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releasing the shared fragments means the next launch gets fresh instances with no
        // listener pointing at this activity.
        JiCardFragment.releaseInstance();
        CiCardFragment.releaseInstance();
        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (okDialog != null && okDialog.isShowing()) {
            okDialog.dismiss();
        }
        if (handler != null) {
            handler.removeMessages(payRequestCode);
            // Drops pending config messages and the delayed finish; nulling the field makes the
            // other null checks on handler skip work after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

    }
}

/*
 * Shows the two kinds of deposit on a two-page pager, page 0 for deposit type 1 and page 1 for
 * deposit type 2, and starts payment for the option the user picks. onCreate registers this
 * activity as the listener on the two singleton fragments and on DepositPriceManager, builds the
 * pager, then calls loadDepositConfig. That request splits the server list by deposit type, and
 * selectTab hands one list to its fragment and resets the shown price. A pick in a fragment comes
 * back through onDepositConfigSelected, which sets skuId, priceAmount and depositType for
 * toChongZhi. A successful payment or membership result reloads the config, and onDestroy clears
 * the listeners that onCreate set.
 */
package com.beldalin.gps.active;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.carinfo.DepositPtFragment;
import com.beldalin.gps.active.carinfo.DepositXyFragment;
import com.beldalin.gps.active.ActivityResultHolder.DepositConfigListener;
import com.beldalin.gps.active.ActivityResultHolder.DepositPriceManager;
import com.beldalin.gps.active.ActivityResultHolder.DepositSelectListener;
import com.beldalin.gps.adapter.DepositItemAdapter;
import com.beldalin.gps.adapter.DepositPagerAdapter;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BuyVipConfig;
import com.beldalin.gps.bean.QryDepositVipConfig;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.wxapi.UserInfoByTokenBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements the pager callbacks, the click handler, and the fragment and price-manager listener
 * interfaces, so each singleton can call back into whichever activity instance registered last.
 */
public class DepositActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
        , DepositConfigListener, DepositPriceManager.DepositPriceListener
        , DepositSelectListener {

    private TextView tvPayDepositMoney;
    private ImageView btnPay;
    private ImageView imgVipCheck;
    private ImageView ivYajinPt;
    private ImageView ivYajinXy;
    private ImageView ivBack;
    private ViewPager contentHolder;
    /**
     * SKU of the chosen price option, sent to the payment page under the "SkuId" extra.
     */
    private int skuId;
    /**
     * Amount to pay, kept as a string. The value "0" means nothing payable is selected; selectTab
     * sets that value, and onDepositConfigSelected may replace the list price with the remaining
     * balance.
     */
    private String priceAmount;
    private String ptExplain;
    private String xyExplain;
    private DepositItemAdapter mAdapter;
    private Dialog progressDialog;
    private MessageDialog messageDialog;
    private boolean isMemberUser;//是否是会员  false-普通用户 true-会员
    private boolean isVip;
    /**
     * Static, so it is shared by every instance of this activity and stays -1 until the first
     * selectTab call.
     */
    public static int currentTabIndex = -1;
    private List<QryDepositVipConfig.Da> ptDeposits = new ArrayList<>();//普通押金列表
    private List<QryDepositVipConfig.Da> xyDeposits = new ArrayList<>();//信誉押金列表
    /**
     * Fraction taken from the last type-1 item in the config; showVipDialog shows it as a
     * percentage.
     */
    private double profitRate;
    /**
     * Stays -1 until an option is picked; toChongZhi reads it to decide whether the membership
     * check applies.
     */
    private int depositType = -1;
    /**
     * Separates the payment page's result from request code 100, which the membership page uses.
     */
    private int requestCodePay = 1200;
    private UserSharedPreferences prefs;
    private UserSharedPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);

        //透明状态栏
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ll_page_content), false, getSupportActionBar());

        prefs = new UserSharedPreferences(this);
        // Built from the phone number held in the unscoped prefs, so prefs must exist first; this
        // instance holds the logon bean.
        userPrefs = new UserSharedPreferences(this, prefs.getPhoneNum());
        // The literal is compared first, so a null isvip value simply gives false; isVip is read
        // only here, not after a payment.
        isVip = "1".equals(userPrefs.getLogonBean().getIsvip());
        android.util.Log.e("TANGJIAN", "onCreate isVip:" + isVip);

        progressDialog = DialogUtil.createLoadingDialog(this, "请稍后...", false);
        // The fragments are singletons that outlive this activity, so the listener set here is
        // cleared again in onDestroy.
        DepositPtFragment.getInstance().setSelectListener(this);
        DepositXyFragment.getInstance().setSelectListener(this);

        // initViews must run before initFragments, because initFragments uses contentHolder, which
        // initViews assigns.
        initViews();
        initFragments();

        DepositPriceManager.getInstance().setListener(this);

        // Runs last, because its success path calls selectTab, which touches the views and
        // fragments set up above.
        loadDepositConfig();
    }

    private DepositPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    private void initFragments() {
        pagerAdapter = new DepositPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(DepositPtFragment.getInstance());
        fragments.add(DepositXyFragment.getInstance());
        pagerAdapter.setFragments(fragments);
        contentHolder.setAdapter(pagerAdapter);
        // There are only two pages, so both stay alive while the user swipes between them.
        contentHolder.setOffscreenPageLimit(2);
        contentHolder.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // Clearing these before super.onDestroy keeps the singletons from calling back into a
        // destroyed activity.
        DepositPtFragment.getInstance().setSelectListener(null);
        DepositXyFragment.getInstance().setSelectListener(null);
        DepositPriceManager.getInstance().setListener(null);
        super.onDestroy();
        android.util.Log.e("TANGJIAN", "frag_pt_yajin onDestroy");
        if (null != this.xyDeposits) {
            this.xyDeposits.clear();
            this.xyDeposits = null;
        }
        if (null != this.ptDeposits) {
            this.ptDeposits.clear();
            this.ptDeposits = null;
        }
        if (null != fragments) {
            fragments.clear();
            fragments = null;
        }
        progressDialog = null;
        if (null != messageDialog) {
            messageDialog.dismiss();
        }
        prefs = null;
        userPrefs = null;
        explainShown = false;
        System.gc();
    }

    private void initViews() {
        tvPayDepositMoney = (TextView) findViewById(R.id.tv_pay_deposit_money);
        btnPay = (ImageView) findViewById(R.id.btn_pay);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivYajinPt = (ImageView) findViewById(R.id.iv_pt_yj);
        ivYajinXy = (ImageView) findViewById(R.id.iv_xy_yj);
        contentHolder = (ViewPager) findViewById(R.id.vp_content);
        imgVipCheck = (ImageView) findViewById(R.id.rb_pay_vip);

        // The back icon goes through onClick, which calls onBackPressed.
        ivBack.setOnClickListener(this::onClick);

        // Flips flag and swaps the background to match; toChongZhi refuses to pay while flag is
        // false.
        imgVipCheck.setOnClickListener(view -> {
            if (flag) {
                flag = false;
                imgVipCheck.setBackgroundResource(R.mipmap.bg_xy_uncheck);
            } else {
                flag = true;
                imgVipCheck.setBackgroundResource(R.mipmap.bg_pay_vip_checked);
            }
        });

        ivYajinPt.setOnClickListener(this);
        ivYajinXy.setOnClickListener(this);
    }

    /**
     * Starts true, so payment is allowed until the user taps the toggle off.
     */
    private boolean flag = true;

    /**
     * Shows the loading dialog and fetches the deposit configuration with the common request
     * parameters; both callbacks cancel the dialog.
     */
    private void loadDepositConfig() {
        if (null != progressDialog) {
            progressDialog.show();
        }
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();

        finalHttp.get(ApiUrls.qryDepositVipConfigUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    android.util.Log.e("TANGJIAN", "onSuccess t:" + t);
                    QryDepositVipConfig entity = JsonUtils.fromJson(t, QryDepositVipConfig.class);
                    // Status 1 carries the data; status 0 and any other value go to onFailure with
                    // the server message.
                    switch (entity.getS()) {
                        case 0:
                            onFailure(new Exception(), "" + entity.getM());
                            break;
                        case 1:
                            if (null != entity) {
                                List<QryDepositVipConfig.Da> datas = entity.getDa();
                                if (null != datas) {
                                    android.util.Log.e("TANGJIAN", "onSuccess datas:" + datas.size());
                                    // Emptying the lists first stops a reload after payment or
                                    // membership from adding duplicate entries.
                                    if (null != ptDeposits && ptDeposits.size() > 0) {
                                        ptDeposits.clear();
                                    }
                                    if (null != xyDeposits && xyDeposits.size() > 0) {
                                        xyDeposits.clear();
                                    }
                                    // Splits items by type: type 1 goes to ptDeposits, type 2 to
                                    // xyDeposits, and other types are dropped. The explain text
                                    // and profit are overwritten by each matching item, so the
                                    // last one wins. For types [1, 2, 1], ptDeposits gets two
                                    // items and profitRate comes from the third.
                                    for (QryDepositVipConfig.Da item : datas) {
                                        if (null != item) {
                                            int depositType = item.getDepositType();
                                            if (1 == depositType) {//普通押金
                                                ptDeposits.add(item);
                                                ptExplain = item.getExplain();
                                                profitRate = item.getProfit();//抽成比例
                                            } else if (2 == depositType) {//信誉押金
                                                xyDeposits.add(item);
                                                xyExplain = item.getExplain();
                                            }
                                        }
                                    }
                                }
                                // The UI work is posted with runOnUiThread. A VIP user opens on
                                // page 1 and everyone else on page 0, which can also show the
                                // commission dialog.
                                runOnUiThread(() -> {
                                    if (null != progressDialog) {
                                        progressDialog.cancel();
                                    }
                                    //会员默认显示信誉押金页签
                                    if (!isVip) {
                                        selectTab(0);
                                    } else {
                                        selectTab(1);
                                    }
                                });
                            } else {
                                onFailure(new Exception(), "\"数据获取失败！\"");
                            }
                            break;
                        default:
                            onFailure(new Exception(), "" + entity.getM());
                            break;
                    }
                } catch (Exception e) {
                    // Any parse or null error is also sent to onFailure, so the loading dialog is
                    // still cancelled and the message shown as a toast.
                    e.printStackTrace();
                    onFailure(e, e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                android.util.Log.e("TANGJIAN", "t： " + t);
                android.util.Log.e("TANGJIAN", "strMsg： " + strMsg);
                runOnUiThread(() -> {
                    if (null != progressDialog) {
                        progressDialog.cancel();
                    }
                    ToastUtil.showText(strMsg);
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_pt_yj:
                // Tapping the tab already on screen is ignored, so it does not reset the chosen
                // price.
                if (null != contentHolder && contentHolder.getCurrentItem() == 0) {
                    return;
                }
                selectTab(0);
                break;
            case R.id.iv_xy_yj:
                if (null != contentHolder && contentHolder.getCurrentItem() == 1) {
                    return;
                }
                selectTab(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 价格选定
     */
    @Override
    public void onDepositConfigSelected(QryDepositVipConfig.Da depositItem, QryDepositVipConfig.DepositConfig depositConfig) {
        if (null == depositItem) {
            return;
        }
        if (null == depositConfig) {
            return;
        }
        android.util.Log.e("TANGJIAN", "OnResult depositConfig:" + depositConfig);
        // Both fragment callbacks arrive here, so the last pick on either page decides what
        // toChongZhi pays for.
        skuId = depositConfig.getSkuId();
        priceAmount = "" + depositConfig.getPrice();
        int isOwn = depositConfig.getIsOwn();//0  未缴纳  1  已缴纳
        int depositType = depositItem.getDepositType();

        double priceNow = depositItem.getDepositPrice();//价格不为零说明需要补缴
        android.util.Log.e("TANGJIAN", "OnResult depositType:" + depositType);
        android.util.Log.e("TANGJIAN", "OnResult isVip:" + isVip);
        android.util.Log.e("TANGJIAN", "OnResult addMoney:" + priceAmount);
        this.depositType = depositType;
        this.userVipType = depositItem.getUserVipType();
        android.util.Log.e("TANGJIAN", "OnResult isOwn:" + isOwn);
        // isOwn 0 shows the amount due and the pay button, isOwn 1 hides the button, and any other
        // value leaves the button as it was.
        if (0 == isOwn) {//0  未缴纳  1  已缴纳
            android.util.Log.e("TANGJIAN", "OnResult depositPrice:" + priceNow);
            //这种情况，说明曾经缴纳过部分额度的押金，余额为总价-已缴价格
            String str = "";
            // A non-zero depositPrice means part of the deposit is already paid. For price 300 and
            // paid 100, the balance is "200", shown as ¥200 next to paid ¥100, and priceAmount
            // becomes "200".
            if (0 != priceNow) {
                str = AppUtils.subtractDecimal("" + priceAmount, "" + priceNow);
                android.util.Log.e("TANGJIAN", "OnResult addMoney:" + priceAmount);
                android.util.Log.e("TANGJIAN", "OnResult depositPrice:" + priceNow);
                android.util.Log.e("TANGJIAN", "OnResult balance1:" + str);
                // A zero or negative balance is clamped to "0", which toChongZhi then rejects as
                // no amount selected.
                if (!AppUtils.isGreaterThan(str, "0")) {
                    str = "0";
                }
                android.util.Log.e("TANGJIAN", "OnResult balance1:" + str);
                String moreStr = "<font color='#ff2931'>¥" + str + "</font>" + "<font color='#708090'>/已支付¥</font>" + "<font color='#708090'>" + priceNow + "</font>";
                tvPayDepositMoney.setText(Html.fromHtml(moreStr));
                priceAmount = str;
            } else {
                // Nothing paid yet, so the full list price is shown in plain red.
                tvPayDepositMoney.setTextColor(Color.RED);
                tvPayDepositMoney.setText("¥" + priceAmount);
            }
            android.util.Log.e("TANGJIAN", "OnResult tv_pay_money:" + tvPayDepositMoney.getText());
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setClickable(true);
            btnPay.setBackgroundResource(R.mipmap.btn_pay_vip_money);
        } else if (1 == isOwn) {
            // Already paid: shows the paid amount and hides the pay button, so toChongZhi cannot
            // be reached from it.
            String paidMoneyString = "<font color='#708090'>您已交</font><font color='#FF0000'> "
                    + priceAmount
                    + "</font><font color='#708090'>元押金，享受平台服务</font>";
            tvPayDepositMoney.setText(Html.fromHtml(paidMoneyString));
            btnPay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        android.util.Log.e("Yajin", "onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Payment succeeded: refreshes the stored logon info and reloads the config.
        if (requestCode == requestCodePay && resultCode == RESULT_OK) {
            ToastUtil.showText("您已购买成功" + priceAmount + "的押金！");

            // Uses the cached device id when it has one, otherwise computes it from this context.
            String deviceIdentifier = TextUtils.isEmpty(AppUtils.deviceId) ? AppUtils.getDeviceIdentifier(this) : AppUtils.deviceId;
            LogonInfoHelper.postLogonRequest(this, deviceIdentifier, prefs.getPhoneNum(), userPrefs.getLogonBean().getToken(), new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // Stores the raw response under "token_info", then converts it into the logon
                    // bean kept in userPrefs.
                    PrefUtils.putString(DepositActivity.this, "token_info", t);
                    UserInfoByTokenBean infoByTokenBean = new Gson().fromJson(t, UserInfoByTokenBean.class);
                    userPrefs.setLogonBean(LogonInfoHelper.toLogonBean(infoByTokenBean));
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    ToastUtil.showText("数据获取失败，请稍后重新获取");
                }
            });
            // Runs straight away rather than in the logon callback, so the config reload and the
            // logon refresh happen at the same time.
            loadDepositConfig();
        }
        // Request 100 comes from the membership page, opened from either dialog; its success
        // reloads the options.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadDepositConfig();
        }
    }

    /**
     * 缴纳押金
     *
     * @param v
     */
    public void toChongZhi(View v) {
        if (-1 != depositType && 2 == depositType) {//信誉押金
            // User VIP types 0, 1 and 2 cannot take a type-2 deposit; they get a dialog that can
            // open the membership page for request code 100.
            if (0 == userPrefs.getLogonBean().getUserVipType() || 1 == userPrefs.getLogonBean().getUserVipType() || 2 == userPrefs.getLogonBean().getUserVipType()) {
                MessageDialog dialog = messageDialog = new MessageDialog(DepositActivity.this, "提示", "<font color='#000000'>需要先开通</font><font color='#ff2931'>季卡会员</font><font color='#000000'>才能开通协议会员</font>", "开通会员", "暂不开通", true);
                dialog.show();
                dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        Intent intent2 = new Intent(DepositActivity.this, PayVipCardActivity.class);
                        intent2.putExtra("type", 1);
                        intent2.putExtra("isvip", isVip ? 1 : 0);
                        startActivityForResult(intent2, 100);
                    }
                });
                // Stops here whether or not the dialog is confirmed.
                return;
            }
        }
        if (!flag) {
            ToastUtil.showText(getResources().getString(R.string.hdc_9));
            return;
        }
        if (null != mAdapter) {
            QryDepositVipConfig.Da item = mAdapter.getSelectedItem();
            if (null != item) {
                int userVipType = item.getUserVipType();
                if (isMemberUser) {//会员不可购买普通押金
                    if (2 == userVipType || 3 == userVipType || 4 == userVipType) {
                        ToastUtil.showText("您是会员用户，不能购买普通押金！");
                        return;
                    }
                }
            }
        }
        android.util.Log.e("TANGJIAN", "chongzhi");
        // The check is an exact string match, so the "0" from selectTab or from the clamp above
        // both block payment. Right after a tab change, pressing pay shows this toast.
        if (TextUtils.isEmpty(priceAmount) || priceAmount.equals("0")) {
            ToastUtil.showText("请选择充值金额！");
            return;
        }
        Intent intent = new Intent(this, PayDepositActivity.class);
        intent.putExtra("money", priceAmount);
        intent.putExtra("from", "PayDeposit");
        intent.putExtra("SkuId", skuId);
        startActivityForResult(intent, requestCodePay);
    }

    public void toPayProtocol(View view) {
        // The token comes from Hawk's "token_key", while showDepositRule reads it from the logon
        // bean.
        String tk = (String) Hawk.get("token_key");
        // The page address is built from the base API address, the app version code and the token.
        String url = ApiConfig.getBaseApiUrl() + "/AppV3Page/PaymentPage?vc=" + AppUtils.getVersionCode() + "&tk=" + tk;
        android.util.Log.e("TANGJIAN", "付费协议");
        WebLauncher.openWebPage(this, url, "付费协议");
    }

    /**
     * Only onPageSelected is used among the pager callbacks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPtDepositSelected(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {
        onDepositConfigSelected(item, config);
    }

    @Override
    public void onXyDepositSelected(QryDepositVipConfig.Da item, QryDepositVipConfig.DepositConfig config) {
        onDepositConfigSelected(item, config);
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    /**
     * Resets the price and the pay label to zero on every switch, so a pick from the other page is
     * not carried over. It then shows this page's list in its fragment. Positions other than 0 and
     * 1 only reset.
     */
    private void selectTab(int position) {
        currentTabIndex = position;
        contentHolder.setCurrentItem(position, true);
        ivYajinPt.setSelected(false);
        ivYajinXy.setSelected(false);
        tvPayDepositMoney.setTextColor(Color.RED);
        tvPayDepositMoney.setText("¥0");
        priceAmount = "0";
        switch (position) {
            case 0:
                ivYajinPt.setSelected(true);
                ivYajinXy.setImageResource(R.mipmap.xy_yj_unselected);
                ivYajinPt.setImageResource(R.mipmap.normal_yj_selected);
                DepositPtFragment.getInstance().setDepositList(ptDeposits);
                // Only page 0 may show the commission dialog.
                showVipDialog();
                break;
            case 1:
                ivYajinXy.setSelected(true);
                ivYajinPt.setImageResource(R.mipmap.normal_yj_unselected);
                ivYajinXy.setImageResource(R.mipmap.xy_yj_selected);
                DepositXyFragment.getInstance().setDepositList(xyDeposits);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private boolean explainShown = false;
    private int userVipType = -1;
    private String placeholderText = "";

    /**
     * Shows the commission notice at most once per activity instance, and only to users whose VIP
     * type is 0 or less.
     */
    private void showVipDialog() {
        if (explainShown) {
            return;
        }
        // A local variable read from the stored logon bean, not the userVipType field set by
        // onDepositConfigSelected.
        int userVipType = userPrefs.getLogonBean().getUserVipType();
        if (userVipType > 0) {
            return;
        }
        explainShown = true;
        //抽成比例换算为百分比
        String commission = "<font color='#000000'>押金用户平台将收取</font>" + "<font color='#ff2931'>每单运费的" + BigDecimal.valueOf(profitRate).multiply(BigDecimal.valueOf(100)).doubleValue() + "%</font>"+"<font color='#000000'>作为服务费，成为会员</font>" + "<font color='#ff2931'>免扣</font>" + "<font color='#000000'>服务费</font>";
        MessageDialog dialog = messageDialog = new MessageDialog(DepositActivity.this, "提示", commission, "开通会员","充值押金",true);
        dialog.show();
        // Confirming opens the membership page for request code 100, and its OK result reloads the
        // config.
        dialog.setSubmitListener(new MessageDialog.SubmitListener() {
            @Override
            public void onSubmitClick() {
                Intent intent2 = new Intent(DepositActivity.this, PayVipCardActivity.class);
                intent2.putExtra("type", 1);
                intent2.putExtra("isvip", isVip ? 1 : 0);
                startActivityForResult(intent2, 100);
            }
        });
    }

    /**
     * Opens the deposit rule page, passing the version code and the token from the stored logon
     * bean.
     */
    public void showDepositRule() {
        WebLauncher.openWebPage(this, ApiConfig.getBaseApiUrl() + "/AppV3Page/DepositRulePage?vc=" +
                AppUtils.getVersionCode() + "&tk=" + userPrefs.getLogonBean().getToken(), "押金规则");
    }

    /**
     * These VIP price callbacks do nothing here.
     */
    @Override
    public void onVipPriceSelected(BuyVipConfig.Price price) {

    }

    @Override
    public void onVipPriceConfirmed(BuyVipConfig.Price price) {

    }
}

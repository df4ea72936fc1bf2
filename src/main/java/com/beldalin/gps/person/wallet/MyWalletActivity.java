/*
 * Shows the wallet home: balance, red packets, vouchers, bound cards and payment password, each
 * opening its own screen on tap. View fields and their click handlers are bound by afinal's
 * ViewInject annotations. onCreate hides both the content view and the failure view, shows a
 * loading dialog and starts initRperData. initWalletBaseData sends a signed account query to
 * WalletCallBack. String events from EventBus update the password label or card count, or reload
 * data. Card and password actions are gated by the stored audit status and token in the same order
 * used for withdrawal.
 */
package com.beldalin.gps.person.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.mainnew.NewCheckDaijinquanActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.url.UrlBean;
import com.umeng.analytics.MobclickAgent;
import com.my.https.util.MyHttpsCallBack;
import com.my.https.util.MyHttpsClientSingleTrack;
import com.my.https.util.RsaForNetUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * Describe:我的钱包
 */
public class MyWalletActivity extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    private LinearLayout topLay;
    @ViewInject(id = R.id.tv_amt)
    TextView amtTv;

    @ViewInject(id = R.id.tv_pwd_setting)
    TextView pwd_settingTv;

    @ViewInject(id = R.id.tv_bs_bks)
    TextView bs_bksTv;

    @ViewInject(id = R.id.tv_rper)
    TextView rperTv;

    @ViewInject(id = R.id.tv_fre_god)
    TextView fre_godTv;

    /**
     * The click attribute names the handler method called on tap, here atBlClick, so renaming that
     * method breaks the binding.
     */
    @ViewInject(id = R.id.lay_at_bl, click = "atBlClick")
    private LinearLayout atblLay;

    @ViewInject(id = R.id.lay_rper, click = "rperClick")
    private LinearLayout rperLay;

    @ViewInject(id = R.id.lay_fre_god, click = "freGodClick")
    private LinearLayout fre_godLay;

    @ViewInject(id = R.id.lay_bs_bks, click = "bsBksClick")
    private LinearLayout bs_bksLay;

    @ViewInject(id = R.id.lay_pwd_setting, click = "pwdstClick")
    private LinearLayout pwd_settingLay;

    UserSharedPreferences uspf;
    UserSharedPreferences uspf_telphone;

    /**
     * Both are read in onCreate. The card and password handlers re-read auditStatus on every tap,
     * but token keeps its onCreate value.
     */
    String auditStatus;
    String token;

    private String acctUrl = "https://api.payments.example/acct/QryAcctInfo";
    /**
     * Built from UrlBean's prefix when the field is initialised.
     */
    private String redPckUrl = UrlBean.getUrlPrex() + "/GetRedpacketByUser";
    Dialog dialog;
    String merchantId, hdbUserId;
    /**
     * A single callback instance serves every account query from this screen.
     */
    private MyHttpsCallBack myCallBack = new WalletCallBack(this);

    // 失败页面
    @ViewInject(id = R.id.linear_loading_failed)
    LinearLayout ll_fail;
    // 刷新
    @ViewInject(id = R.id.tv_loading_failed_refresh)
    private TextView tv_refresh;

    // 主界面
    @ViewInject(id = R.id.sl_data)
    ScrollView sl_data;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_wallet);
        AppManager.getInstance()
                .addActivity(this);
        initTopView();

        uspf = new UserSharedPreferences(this);
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

        auditStatus = uspf_telphone.getUserInfo()
                .getAuditStatus();
        token = uspf_telphone.getUserInfo()
                .getToken();
        merchantId = uspf_telphone.getUserInfo()
                .getMerchantId();
        hdbUserId = uspf_telphone.getUserInfo()
                .getHdbUserId();
        EventBus.getDefault()
                .register(this);

        // 初始化界面显示加载对话框
        sl_data.setVisibility(View.GONE);
        ll_fail.setVisibility(View.GONE);
        // The refresh text on the failure view retries through RefreshClickListener.
        tv_refresh.setOnClickListener(new RefreshClickListener(this));
        dialog = DialogUtil.createLoadingDialog(MyWalletActivity.this, getString(R.string.str_loading), false);
        dialog.show();

        // The first request is the red-packet query, not the account query.
        initRperData();
    }

    public void initTopView() {
        Topbuilder bar = new Topbuilder(this, "我的钱包");
        View v = bar.getTopBuilder();
        topLay.addView(v, bar.getTilebarParam());
        ((LinearLayout) v.findViewById(R.id.lay_back)).setOnClickListener(new WalletBackListener(this));
    }

    /**
     * Dispatches on EventBus string events; strings it does not match are ignored.
     */
    public void onEventMainThread(String mineFragment) {
        if ("hdb.pwd.set".equals(mineFragment)) {
            pwd_settingTv.setText("已设置");
            pwd_settingTv.setTextColor(getResources().getColor(R.color.black_text));
            // Also stores the flag, so pwdstClick sends the user to the password manager screen
            // next time.
            uspf_telphone.setHdbPwdSet(true);
        } else if ("hdb.binds.banks.change".equals(mineFragment)) {
            // A fresh preferences object is built before the card list is read, so the count
            // reflects the list most recently saved to preferences.
            uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
            String json = uspf_telphone.getBsBanks();
            int size = new BsBanksBean().json2BeanLst(json)
                    .size();
            bs_bksTv.setText(String.valueOf(size));
        } else if ("hdc.red.pick.up.refresh".equals(mineFragment)) {
            // A red-packet pick-up reloads starting from the red-packet query.
            initRperData();
        } else if ("hdb.acct.open.success".equals(mineFragment) || "hdb.acct.open.success".equals(mineFragment)) {
            initRperData();
        }
    }

    public void initRperData() {
        // Starts from the shared base parameters and adds the driver ID; the reply goes to
        // RedPacketCallBack on this activity.
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        ajaxParams.put("drId", uspf_telphone.getUserInfo()
                .getDriverID());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(redPckUrl, ajaxParams, new RedPacketCallBack(this));
    }

    public void initWalletBaseData() {
        try {
            // The IDs are re-read from preferences rather than reused from onCreate, so values
            // saved since then are sent.
            merchantId = uspf_telphone.getUserInfo()
                    .getMerchantId();
            hdbUserId = uspf_telphone.getUserInfo()
                    .getHdbUserId();
            if (!StringUtil.isNullOrEmpty(merchantId) && !StringUtil.isNullOrEmpty(hdbUserId)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Version", "10");
                params.put("MerId", merchantId);
                params.put("UsrId", hdbUserId);
                // Signs "10" followed by the merchant ID and the user ID, in the same order as the
                // params: "M1" and "U2" give "10M1U2". A signing failure lands in the catch below
                // and no request is sent.
                String signData = RsaForNetUtil.sign("10" + merchantId + hdbUserId);
                params.put("SignData", signData);
                MyHttpsClientSingleTrack htpClient = new MyHttpsClientSingleTrack(MyWalletActivity.this,
                        "hdb_to_client_wlan_release.bks");
                htpClient.setHTTPS_PORT(443);
                htpClient.httpsPost(acctUrl, params, myCallBack);
            } else {
                // Without both IDs no request is made. The content view is shown and the dialog is
                // dismissed so the screen is not left blocked.
                ToastUtil.showText("示例钱包账号不存在");
                sl_data.setVisibility(View.VISIBLE);
                ll_fail.setVisibility(View.GONE);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception | LinkageError e) {
            // LinkageError: the native library holding the signing keys is missing
            e.printStackTrace();
            // Any failure shows a data-error toast and dismisses the dialog, but leaves the
            // content and failure views as they were.
            ToastUtil.showResId(R.string.data_error);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 余额
     *
     * @param v
     */
    public void atBlClick(View v) {
        // The label text is passed unchanged. AccountBlanceActivity prefixes ￥ and later parses
        // the amount, so this text must be a bare number.
        String amt = amtTv.getText()
                .toString();
        AppUtils.disableClickTemporarily(v);
        AccountBlanceActivity.start(MyWalletActivity.this, amt);
    }

    /**
     * 红包
     *
     * @param v
     */
    public void rperClick(View v) {
        AppUtils.disableClickTemporarily(v);
        startActivity(new Intent(MyWalletActivity.this, RedEvnActivity.class));
    }

    public void freGodClick(View v) {
        AppUtils.disableClickTemporarily(v);
        // Opens the voucher list with type 3 and a from tag naming this screen.
        startActivity(new Intent(MyWalletActivity.this, NewCheckDaijinquanActivity.class).putExtra("type", 3).putExtra("from", "newmywallet"));
    }
    /**
     * 绑定银行卡
     *
     * @param v
     */
    public void bsBksClick(View v) {
        AppUtils.disableClickTemporarily(v);
        // Re-read on each tap, so a status saved since onCreate is used.
        auditStatus = uspf_telphone.getUserInfo()
                .getAuditStatus();
        if ("1".equals(auditStatus)) {
            String json = uspf_telphone.getBsBanks();
            List<BsBanksBean> lst = new BsBanksBean().json2BeanLst(json);
            // With no stored card, opens card binding with type "2"; otherwise opens the screen
            // for maintaining bound cards.
            if (lst.size() <= 0) {
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.setClass(MyWalletActivity.this, BindsBanksActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(MyWalletActivity.this, MaintainBindsBanks.class));
            }
        } else if ("XXXXXXXXXXXXXXXX".equals(token)) {
            AccountPromptHelper.getInstance().showLoginPrompt(MyWalletActivity.this, 1);
        } else if ("0".equals(auditStatus)) {
            AccountPromptHelper.getInstance().showReviewPrompt(MyWalletActivity.this);
        } else {
            AccountPromptHelper.getInstance().showCertifyPrompt(MyWalletActivity.this);
        }
    }

    /**
     * 密码设置
     *
     * @param v
     */
    public void pwdstClick(View v) {
        AppUtils.disableClickTemporarily(v);
        auditStatus = uspf_telphone.getUserInfo()
                .getAuditStatus();
        if ("1".equals(auditStatus)) {

            // Rebuilt so the password flag saved by onEventMainThread or by another screen is read
            // fresh.
            uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
            boolean isSet = uspf_telphone.isHdbPwdSet();
            if (isSet) {
                startActivity(new Intent(MyWalletActivity.this, HdbPwdManagerActivity.class));
            } else {
                Intent intent = new Intent();
                intent.setClass(MyWalletActivity.this, HdbPwdSetActivity.class);
                startActivity(intent);
            }

        } else if ("XXXXXXXXXXXXXXXX".equals(token)) {
            AccountPromptHelper.getInstance().showLoginPrompt(MyWalletActivity.this, 1);
        } else if ("0".equals(auditStatus)) {
            AccountPromptHelper.getInstance().showReviewPrompt(MyWalletActivity.this);
        } else {
            AccountPromptHelper.getInstance().showCertifyPrompt(MyWalletActivity.this);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyWalletActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyWalletActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault()
                .unregister(this);
        AppManager.getInstance()
                .removeActivity(this);
    }
}

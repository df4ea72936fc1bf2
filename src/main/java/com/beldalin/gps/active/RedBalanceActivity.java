/*
 * Shows the user's red-packet balance, fetched from the wallet endpoint, and offers withdrawal,
 * bank-card, wallet-password, statement and recharge actions. onCreate builds the views, registers
 * this page with EventBus, reads the token and account state, then calls loadBalance, which fills
 * the balance text and tparrList. The bank-card, password and withdraw handlers act only when
 * accountType is 1; otherwise they show a login, review or certification prompt chosen from the
 * token and accountType. An "hdb.acct.open.success" event on the bus reloads the balance and shows
 * a withdrawal-result dialog that can share to WeChat; the registration is removed in onDestroy.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.bean.WalletBean;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.dialog.RedEnvelopedialog;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.mainnew.ChongZhiAcitivity;
import com.beldalin.gps.person.wallet.BindsBanksActivity;
import com.beldalin.gps.person.wallet.HdbPwdManagerActivity;
import com.beldalin.gps.person.wallet.HdbPwdSetActivity;
import com.beldalin.gps.person.wallet.MaintainBindsBanks;
import com.beldalin.gps.person.wallet.PickUpRedAmtActivity;
import com.beldalin.gps.person.wallet.RedEvnActivity;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.AppConfig;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 红包余额
 */

public class RedBalanceActivity extends AppCompatActivity {

    private TextView operateText;
    private TextView titleText;
    private TextView balanceText;
    private LinearLayout backLayout;
    private TextView backText;
    /**
     * Read from Hawk key "aStaKey" (default -1) only when the logon record's dtp is 1 or 2; for
     * any other dtp it keeps the field default 0, which the action handlers treat as the
     * review-prompt case.
     */
    private int accountType;
    private String token;
    private UserSharedPreferences prefs;
    private UserSharedPreferences userPrefs;
    private Dialog loadingDialog = null;
    /** 传给充值页的列表 */
    private ArrayList<WalletBean.DaBean.TparrBean> tparrList = new ArrayList<WalletBean.DaBean.TparrBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentLayout = LayoutInflater.from(this).inflate(R.layout.activity_red_balance, null);
        setContentView(contentLayout);
        // 状态栏字体颜色
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), false);
        initViews();

        prefs = new UserSharedPreferences(RedBalanceActivity.this);
        userPrefs = new UserSharedPreferences(RedBalanceActivity.this, prefs.getPhoneNum());
        // Compared in the action handlers against a fixed string literal to decide whether to show
        // the login prompt.
        token = Hawk.get("token_key");
        int i = userPrefs.getLogonBean().getDtp();
        if (i == 1) {
            accountType = Hawk.get("aStaKey", -1);
        } else if (i == 2) {
            accountType = Hawk.get("aStaKey", -1);
        }
        loadBalance();

    }

    private void initViews(){
        // Registration happens here and is undone in onDestroy; between those calls, String events
        // posted on the bus reach onEventMainThread.
        EventBus.getDefault().register(RedBalanceActivity.this);
        titleText = findViewById(R.id.tv_tag);
        operateText = findViewById(R.id.tv_operate_2);

        backLayout = findViewById(R.id.lay_back);
        backLayout.setOnClickListener(this :: RedBanBack);

        backText = findViewById(R.id.tv_back);
        backText.setCompoundDrawablePadding(5);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_back);
        backText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setText(getResources().getString(R.string.red_total_money));
        operateText.setTextColor(getResources().getColor(R.color.white));
        operateText.setText(getResources().getString(R.string.xfmx));
        operateText.setVisibility(View.VISIBLE);
        operateText.setOnClickListener(this :: toMingxi);

        balanceText = findViewById(R.id.tv_property_money);
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在查询数据，请稍后...", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Back arrow handler; runs the same path as the system back key.
     */
    public void RedBanBack(View view) {
        onBackPressed();
    }

    public void tobanknum(View view){
        AppUtils.disableClickTemporarily(view);
        // Account state 1: a non-empty stored card list opens card maintenance, while a null or
        // empty list opens card binding with "type" set to "2".
        if(1 == accountType){
            String bankstr = userPrefs.getBsBanks();
            List<BsBanksBean> beans = JsonUtils.parseList(bankstr, BsBanksBean.class);
            int number = beans == null ? 0 : beans.size();
            if(number > 0) {
                Intent intent = new Intent(RedBalanceActivity.this, MaintainBindsBanks.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.setClass(RedBalanceActivity.this, BindsBanksActivity.class);
                startActivity(intent);
            }
        }else {
            // Prompt order for any other state: the token literal comes first and means login,
            // then state 0 means review, and every remaining value, including -1, means
            // certification.
            if("XXXXXXXXXXXXXXXX".equals(token)){
                AccountPromptHelper.getInstance().showLoginPrompt(RedBalanceActivity.this,1);
            }else if(accountType == 0){
                AccountPromptHelper.getInstance().showReviewPrompt(RedBalanceActivity.this);
            }else{
                AccountPromptHelper.getInstance().showCertifyPrompt(RedBalanceActivity.this);
            }
        }
    }

    private void loadBalance(){
        // Cleared at the start of each load and refilled only from a successful response, so
        // repeated loads do not duplicate entries.
        tparrList.clear();
        if(!NetworkUtils.isNetworkAvailable()){
            // This page is itself registered for String events, so it also receives
            // "NET_STATE_CHANGED"; onEventMainThread ignores it, since only the account-open event
            // is handled there.
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        loadingDialog.show();
        AjaxParams param = RequestParamsFactory.getFinalHttpParams();
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.myWalletUrl, param, new AjaxCallBack(){
            @Override
            @SuppressLint({"ResourceType", "SetTextI18n"})
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // A failed request shows the server-error toast and closes the dialog; the balance
                // text keeps its previous value and tparrList stays empty from the clear above.
                ToastUtil.showResId(R.string.server_error);
                loadingDialog.cancel();
            }

            @SuppressLint({"ResourceType", "SetTextI18n"})
            public void handleResponse(String t){
                LogUtils.print("unread-->>", t);
                // The dialog is cancelled before parsing, so it closes whether or not the body
                // parses.
                loadingDialog.cancel();
                try {
                    WalletBean bean = JsonUtils.fromJson(t, WalletBean.class);
                    int succ = bean.getS();
                    // Only status 1 updates the screen; the balance string is shown as sent, and
                    // tixian later strips "￥" from it before parsing.
                    if(1 == succ){
                        String balprc = bean.getDa().getBalprc();
                        balanceText.setText(balprc);
                        if(bean.getDa().getTparr() != null && bean.getDa().getTparr().size() > 0){
                            tparrList.addAll(bean.getDa().getTparr());
                        }
                    }
                }catch (Exception e){
                    ToastUtil.showResId(R.string.data_error);
                    loadingDialog.cancel();
                }
            }
        });
    }

    /**
     * The reload and dialog run only for "hdb.acct.open.success"; other String events are ignored.
     */
    public void onEventMainThread(String event){
        if ("hdb.acct.open.success".equals(event)) {
            loadBalance();
            // Text stored in Hawk under "showmsg" wins; the built fallback takes the last four
            // characters of RedEvnActivity.cardId, so a card number ending 5678 shows as
            // "尾号：5678".
            String tips = Hawk.get("showmsg","您已成功转出￥" + RedEvnActivity.money + "元到" +
                    RedEvnActivity.bkName + "（尾号：" +
                    RedEvnActivity.cardId.substring(RedEvnActivity.cardId.length() - 4, RedEvnActivity.cardId.length())
                    + "）储蓄卡，到账时间为：3个工作日内到账");
            RedEnvelopedialog dialog = new RedEnvelopedialog(this);
            dialog.setTips(tips);
            dialog.setDismissible(true);
            // The share action uses RedEvnActivity.shareMsg and then dismisses the dialog.
            dialog.setShareListener(() -> {
                shareRedPacket(RedEvnActivity.shareMsg);
                dialog.dismiss();
            });
            dialog.show();
        }
    }
    
    private void shareRedPacket(String shareMsg){
        ShareBean shareBean = new ShareBean();
        // The title joins the app name chosen by the stored shared status with a fixed suffix, and
        // the link is the configured Android URL.
        shareBean.setTitle(AppUtils.getAppNameForType(prefs.getSharedStatus()) + "红包提现");
        shareBean.setContent(shareMsg);
        shareBean.setWebUrl(ConfigInfoPrefs.getInstance().getAndroidUrl());
        ShareHelper.shareToWeChatWithScene(this, shareBean, 1, 1);
    }

    public void towalletpsw(View view){
        AppUtils.disableClickTemporarily(view);
        if(1 == accountType){
            // userPrefs is rebuilt here before reading whether the wallet password is set; false
            // opens the setup page and true opens the management page.
            userPrefs = new UserSharedPreferences(RedBalanceActivity.this, prefs.getPhoneNum());
            boolean hdbset = userPrefs.isHdbPwdSet();
            if(!hdbset) {
                Intent intent = new Intent();
                intent.setClass(RedBalanceActivity.this, HdbPwdSetActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(RedBalanceActivity.this, HdbPwdManagerActivity.class);
                startActivity(intent);
            }
        }else {
            if("XXXXXXXXXXXXXXXX".equals(token)){
                AccountPromptHelper.getInstance().showLoginPrompt(RedBalanceActivity.this,1);
            }else if(accountType == 0){
                AccountPromptHelper.getInstance().showReviewPrompt(RedBalanceActivity.this);
            }else{
                AccountPromptHelper.getInstance().showCertifyPrompt(RedBalanceActivity.this);
            }
        }
    }

    /**
     * Opens the statement page without finishing this one, so back returns here.
     */
    public void toMingxi(View view){
        Intent intents = new Intent(this, RedEvnActivity.class);
        startActivity(intents);
    }

    public void tixian(View view){
        AppUtils.disableClickTemporarily(view);
        if(1 == accountType){
            // Example: a balance text of "￥12.50" becomes "12.50", which parses to 12.5 and opens
            // the withdrawal page with "amt" "12.50" and "type" "1"; "9.99" shows the below-10
            // toast instead.
            String money = balanceText.getText().toString().replace("￥","");
            if(Double.parseDouble(money) >= 10){
                Intent intent = new Intent();
                intent.putExtra("amt",money);
                intent.putExtra("type", "1");
                intent.setClass(RedBalanceActivity.this, PickUpRedAmtActivity.class);
                startActivity(intent);
            }else {
                ToastUtil.showText("低于10元不能提现");
            }
        }else {
            if("XXXXXXXXXXXXXXXX".equals(token)){
                AccountPromptHelper.getInstance().showLoginPrompt(RedBalanceActivity.this,1);
            }else if(accountType == 0){
                AccountPromptHelper.getInstance().showReviewPrompt(RedBalanceActivity.this);
            }else{
                AccountPromptHelper.getInstance().showCertifyPrompt(RedBalanceActivity.this);
            }
        }
    }

    public void gotochongzhi(View view){
        // The recharge page opens only when isWxKeysMissing() returns true; otherwise a toast says
        // recharge is not yet available.
        if(!AppConfig.INSTANCE.isWxKeysMissing()){
            ToastUtil.showText("充值功能暂未开放");
            return;
        }
        Intent intent = new Intent(this, ChongZhiAcitivity.class);
        // Passes the list filled by the last successful loadBalance; it is empty when no load has
        // succeeded.
        intent.putExtra("beanList", tparrList);
        startActivity(intent);
    }
}

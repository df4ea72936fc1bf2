/*
 * Wallet home screen that shows the balance and opens the withdrawal screens. On start the balance
 * is taken from the "totalmoney" intent extra when present. getData then asks
 * FreightWalletHomePagePresenter for the current value, which arrives in onSuccess with request
 * code 0 and replaces both the field and the shown text. The withdraw button reuses onSuccess with
 * code 1 and no response, and decides locally from totalmoney whether to open WithDrawalActivity.
 * Views are injected by the ButterKnife binding class, failures and errors both end in a toast,
 * and an expired session opens the account dialog.
 */
package com.beldalin.gps.mvp.wallet.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.BankInfoYFBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.mvp.wallet.tixian.WithDrawalActivity;
import com.beldalin.gps.mvp.wallet.tixiandetail.WithDrawalDetailActivity;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import watercamera.util.ClickDebouncer;

import java.text.DecimalFormat;

public class FreightWalletHonePageActivity extends BaseActivity {

    /**
     * Filled by FreightWalletHonePageActivity_ViewBinding, so the bound fields must stay
     * non-private and keep the names it assigns.
     */
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_back)
    TextView tv_back;
    private  Drawable drawable1;

    @BindView(R.id.tv_property_money)
    TextView tv_property_money;

    /**
     * Balance kept as text. initData replaces it with a non-empty intent extra, and onSuccess case 0
     * replaces it with the server value.
     */
    private String totalmoney = "0.00";
    /**
     * Created and attached in initPresenter and detached in onDestroy; getData relies on it
     * already existing.
     */
    private FreightWalletHomePagePresenter presenter;


    private BankInfoYFBean bankInfoYFBean;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // The title bar is made transparent and its text white, so it sits over the screen's own
        // background.
        StatusBarUtil.Companion.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.Companion.setStatusBarStyle(getWindow(),false);
        findViewById(R.id.ly_tittle).setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_back.setCompoundDrawablePadding(5);
        tv_back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_back), null, null, null);
        tv_tag.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {
        tv_tag.setText(getResources().getString(R.string.wallet_translate));
        String extraMoney = getIntent().getStringExtra("totalmoney");
        if (!StringUtil.isNullOrEmpty(extraMoney)) {
            totalmoney = extraMoney;
            // Formats to two decimals, so "12.5" becomes "12.50". A non-numeric extra makes
            // Double.valueOf throw NumberFormatException.
            tv_property_money.setText(""+new DecimalFormat("0.00").format(Double.valueOf(totalmoney)));
        }
    }

    @Override
    protected void getData() {
        // initParams must come first so the presenter's parameter map exists. Request code 0 marks
        // the balance reply in onSuccess.
        presenter.initParams("");
        presenter.getData(0);
    }

    @Override
    protected void initPresenter() {
        presenter = new FreightWalletHomePagePresenter();
        presenter.attachView(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_freight_wallet_hone_page;
    }


    /**
     * Public with a single View parameter, the shape an XML android:onClick handler needs;
     * goTiXian and goTiXianRecord follow the same pattern.
     */
    public void onBack(View view) {
        finish();
    }

    public void goTiXian(View view) {
        // Rapid repeat taps are ignored. The debounce is keyed on the tv_commit id.
        if (ClickDebouncer.isFastDoubleClick(R.id.tv_commit)) {
            return;
        }

        // No request is made: calling onSuccess with code 1 reuses that branch, which checks only
        // the last stored totalmoney.
        onSuccess(null,1);
    }

    public void goTiXianRecord(View view) {
        Intent intent = new Intent(FreightWalletHonePageActivity.this,WithDrawalDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop any reply that arrives after the activity is gone.
        presenter.detachView();
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            case 0:
                // The cast matches the presenter's getData, which delivers the model's lastMoney
                // string.
                totalmoney = (String) response;
                tv_property_money.setText((""+new DecimalFormat("0.00").format(Double.valueOf(totalmoney))));
                break;
            case 1:
                // Example: "0.00" parses to 0 and shows a toast. "15.30" opens WithDrawalActivity,
                // with the text stored under "totalmoney" in a Bundle passed as the "bean" extra.
                if (Double.valueOf(totalmoney)>0){
                    Intent intent = new Intent(this,WithDrawalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("totalmoney",totalmoney);
                    intent.putExtra("bean",bundle);
                    startActivity(intent);
                }else {
                    showToast("没有可提现余额");
                }
                break;
        }
    }

    @Override
    public void onFailure(String error, int requestCode) {
        super.onFailure(error, requestCode);
        switch (requestCode) {
            case 0:
                showToast(error);
                break;
            case 1:
                showToast(error);
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode) {
        // Errors are shown the same way as failures, and the base class onError is not called.
        onFailure(error, requestCode);
    }

    @Override
    public void onOutTime(int requestCode, String msg) {
        super.onOutTime(requestCode, msg);
        // An empty message is replaced with the fixed value "4" before it reaches the account
        // dialog.
        SessionDialogManager.getInstance().showAccountDialog(this, TextUtils.isEmpty(msg) ? "4" : msg);
    }


}

/*
 * Takes a withdrawal amount against the balance passed in by AccountBlanceActivity, then sends the
 * user on to pick or bind a bank card. onCreate reads the token and the minimum withdrawal from
 * preferences. initData shows the balance, the limit notice and a text watcher on the amount
 * field. pickAmtNext checks the input against the shown balance, reads the stored card list to
 * choose the next screen, and finishes this one.
 */
package com.beldalin.gps.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.Topbuilder;
import com.beldalin.gps.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description：余额提现到银行卡
 */
public class PickUpAccountAmtActivity extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    private LinearLayout topLay;

    @ViewInject(id = R.id.tv_account_balance)
    private TextView tvAccountBalance;

    @ViewInject(id = R.id.tv_minLimitAmt)
    private TextView minLimitAmtTv;

    @ViewInject(id = R.id.et_account_amt)
    EditText etAccountAmt;

    @ViewInject(id = R.id.btn_next, click = "pickAmtNext")
    Button nextBtn;

    UserSharedPreferences uspf;
    UserSharedPreferences uspf_telphone;

    String token;
    /**
     * Minimum amount per withdrawal. Here it is used only in the notice text, truncated to whole
     * yuan, so 10.5 shows as 10.
     */
    float minLimitAmt = 0.00f;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pick_up_account_amt);
        AppManager.getInstance()
                .addActivity(this);
        Topbuilder bar = new Topbuilder(this, "余额提现");
        View v = bar.getTopBuilder();
        topLay.addView(v, bar.getTilebarParam());
        uspf = new UserSharedPreferences(this);
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

        token = uspf_telphone.getUserInfo()
                .getToken();
        // Read from the general preferences store, not the per-phone one.
        minLimitAmt = uspf.getLimitMinAmt();
        initData();
    }

    private void initData() {
        String amt = getIntent().getStringExtra("amt");
        tvAccountBalance.setText("￥" + amt);
        etAccountAmt.addTextChangedListener(new AmtTextWatcher(this));
        minLimitAmtTv.setText("请注意：每次提现金额不能少于" + (int)(minLimitAmt) + "元，每日限提2次！");
    }

    public void pickAmtNext(View v) {
        // The balance is read back from the label with the ￥ removed, so "￥25.00" gives 25.00.
        String maxPcAmt = tvAccountBalance.getText()
                .toString()
                .replace("￥", "");
        String inputPcAmt = etAccountAmt.getText()
                .toString();
        // Empty input or an amount below 0.01 falls through to the final toast. The empty check
        // comes first, so an empty string is never parsed.
        if (!"".equals(inputPcAmt) && !(Double.valueOf(inputPcAmt) < 0.01)) {
            // Input equal to the balance passes: 25 against 25.00 goes on.
            if (Double.valueOf(inputPcAmt) > Double.valueOf(maxPcAmt)) {
                ToastUtil.showText("您输入的金额不能大于账号余额");
            } else {
                try {
                    String json = uspf_telphone.getBsBanks();
                    // The stored card list is a JSON array. If parsing fails the error is only
                    // logged and the screen stays open.
                    JSONArray js = new JSONArray(json);
                    if (js.length() == 0) {
                        Intent intent = new Intent();
                        // Both routes pass type "200" and the amount as pckAmt. An empty card list
                        // leads to binding a card first; otherwise the user chooses one of the
                        // stored cards.
                        intent.putExtra("type", "200");
                        intent.putExtra("pckAmt", inputPcAmt);
                        intent.setClass(PickUpAccountAmtActivity.this, BindsBanksActivity.class);
                        startActivity(intent);
                        // Finishing here means Back from the next screen does not return to this
                        // form.
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("type", "200");
                        intent.putExtra("pckAmt", inputPcAmt);
                        intent.setClass(this, PckRedSelBanksActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    Log.e("msg", e.getMessage());
                }

            }
        } else {
            ToastUtil.showText("请输入合理的金额");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PickUpAccountAmtActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PickUpAccountAmtActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance()
                .removeActivity(this);
    }
}

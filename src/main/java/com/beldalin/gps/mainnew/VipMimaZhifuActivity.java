/*
 * Takes a six-digit payment password through a PasswordKeyboard popup and submits it, with a SKU
 * id, a payment type and a voucher id from the launching intent, through VipPayTask. onCreate
 * binds the views before readIntentExtras and initKeyboard, since the keyboard setup masks the
 * bound boxes. Keyboard callbacks feed appendDigit and removeDigit, which share inputCount as the
 * next box index. The sixth digit triggers submission, and the six box texts form the password.
 */
package com.beldalin.gps.mainnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.dialog.PasswordKeyboard;
import com.beldalin.gps.person.wallet.HdbPwdSetActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;

public class VipMimaZhifuActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /**
     * skuId, zhifuType and voucherId come from the intent and are passed unchanged to VipPayTask.
     * Missing extras give 0, 0 and -1.
     */
    private int skuId;
    private int zhifuType;
    private int voucherId = -1;

    @BindView(R.id.tv_pckAmt)
    TextView pckAmtTv;
    @BindView(R.id.tv_pwdIndex1)
    TextView pwdIndex1Tv;
    @BindView(R.id.tv_pwdIndex2)
    TextView pwdIndex2Tv;
    @BindView(R.id.tv_pwdIndex3)
    TextView pwdIndex3Tv;
    @BindView(R.id.tv_pwdIndex4)
    TextView pwdIndex4Tv;
    @BindView(R.id.tv_pwdIndex5)
    TextView pwdIndex5Tv;
    @BindView(R.id.tv_pwdIndex6)
    TextView pwdIndex6Tv;
    @BindView(R.id.lay_pwd)
    LinearLayout pwdLay;
    @BindView(R.id.tv_wangji)
    TextView tv_wangji;
    /**
     * Count of digits entered, between 0 and 6, and also the index of the next box to fill.
     */
    private int inputCount = 0;
    private PasswordKeyboard keyboardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chk_hdb_pwd);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        findViewById(R.id.lay_back).setOnClickListener((v) -> finish());
        ((TextView) findViewById(R.id.tv_tag)).setText("输入支付密码");
        readIntentExtras();
        initKeyboard();
    }


    public void readIntentExtras() {
        // Without an intent the field defaults stay in place.
        if (getIntent() != null) {
            skuId = getIntent().getIntExtra("SkuId", 0);
            zhifuType = getIntent().getIntExtra("zhifuType", 0);
            voucherId = getIntent().getIntExtra("VoucherId", -1);
        }
    }


    /**
     * 初始化密码框事件监听
     */
    public void initKeyboard() {
        // Digits display masked, while getText still returns the real digit.
        pwdIndex1Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex2Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex3Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex4Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex5Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex6Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());

        keyboardDialog = new PasswordKeyboard(this);
        keyboardDialog.setListener(new PasswordKeyboard.KeyboardListener() {
            @Override
            public void numCklCallBack(int num) {
                // Key code -1 deletes, 10 closes the keyboard, and any other code is appended as a
                // digit.
                if (num == -1) {
                    removeDigit();
                } else if (num == 10) {
                    keyboardDialog.dismiss();
                } else {
                    appendDigit(String.valueOf(num));
                }
            }
        });
        // The popup is shown right away and anchored to pwdLay 200 ms later.
        keyboardDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardDialog.showAtLocation(pwdLay);
            }
        }, 200);
    }

    /**
     * The switch uses inputCount from before the increment. Example: with five digits in,
     * inputCount is 5, the digit fills box 6, and inputCount becomes 6, which triggers submission
     * and then the dismiss below. Later calls skip the switch.
     */
    public void appendDigit(String digit) {
        if (inputCount >= 0 && inputCount <= 5) {
            switch (inputCount++) {
                case 0:
                    pwdIndex1Tv.setText(digit);
                    break;
                case 1:
                    pwdIndex2Tv.setText(digit);
                    break;
                case 2:
                    pwdIndex3Tv.setText(digit);
                    break;
                case 3:
                    pwdIndex4Tv.setText(digit);
                    break;
                case 4:
                    pwdIndex5Tv.setText(digit);
                    break;
                case 5:
                    pwdIndex6Tv.setText(digit);
                    String pwdStr = getInputPassword();

                    // An empty password shows a prompt and returns early, so the dismiss below is
                    // skipped.
                    if ("".equals(pwdStr)) {
                        ToastUtil.showText("请输入密码");
                        return;
                    }
                    // VipPayTask gets the password along with the three values read from the
                    // intent.
                    new VipPayTask(this, pwdStr, skuId, zhifuType, voucherId).submit();
            }
        }
        // Reached with 6 once all boxes are filled, which closes the keyboard.
        if (inputCount >= 6) {
            keyboardDialog.dismiss();
        }
    }

    /**
     * Steps back one digit and clears the box now indexed, clamped to 0–5. Example: from 4 digits,
     * inputCount becomes 3 and box 4 is cleared. From 0 it clamps back to 0 and box 1 is cleared.
     */
    public void removeDigit() {
        --inputCount;
        if (inputCount > 5) {
            inputCount = 5;
        }
        if (inputCount < 0) {
            inputCount = 0;
        }
        switch (inputCount) {
            case 0:
                pwdIndex1Tv.setText("");
                break;
            case 1:
                pwdIndex2Tv.setText("");
                break;
            case 2:
                pwdIndex3Tv.setText("");
                break;
            case 3:
                pwdIndex4Tv.setText("");
                break;
            case 4:
                pwdIndex5Tv.setText("");
                break;
            case 5:
                pwdIndex6Tv.setText("");
                break;
        }
    }

    private void openPwdDialog() {
        keyboardDialog.showAtLocation(pwdLay);
    }

    /**
     * This screen is not finished here, so going back from the setup screen returns to password
     * entry.
     */
    private void openForgetPwd() {
        startActivity(new Intent(this, HdbPwdSetActivity.class));
    }


    /**
     * Concatenates the six boxes in order; empty boxes contribute nothing.
     */
    public String getInputPassword() {
        StringBuffer pwdBuffer = new StringBuffer();
        pwdBuffer.append(pwdIndex1Tv.getText().toString())
                .append(pwdIndex2Tv.getText().toString())
                .append(pwdIndex3Tv.getText().toString())
                .append(pwdIndex4Tv.getText().toString())
                .append(pwdIndex5Tv.getText().toString())
                .append(pwdIndex6Tv.getText().toString());
        return pwdBuffer.toString();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views and removes their listeners; this must come before any code that
        // would otherwise touch them.
        if (unbinder != null)
            unbinder.unbind();
        // Matches the addActivity call made in onCreate.
        AppManager.getInstance().finishActivity(this);
    }


    /**
     * The box row reopens the keyboard, and the forget link opens password setup.
     */
    @OnClick({R.id.lay_pwd, R.id.tv_wangji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_pwd:
                openPwdDialog();
                break;
            case R.id.tv_wangji:
                openForgetPwd();
                break;
        }
    }


}

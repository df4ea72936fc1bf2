/*
 * Collects a six-digit payment password through a PasswordKeyboard popup and passes it, with an
 * amount read from the user's preferences, to PwdFreeSwitcher for submission. onCreate binds the
 * views, loads the per-user preferences, reads the intent's type extra and only then opens the
 * keyboard, so the views are bound before initKeyboard touches them. Keyboard callbacks go to
 * appendDigit and removeDigit, which share inputCount as the index of the next empty box. The
 * password is held only as the text of the six masked TextViews and is read back by
 * getInputPassword. Taps on the box row and the forget link go through onClick.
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
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.PasswordKeyboard;
import com.beldalin.gps.person.wallet.HdbPwdSetActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;

public class SetMianmiActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /**
     * prefs is the default store and is used only to find the phone number; userPrefs is the store
     * for that number and supplies the token and the amount.
     */
    private UserSharedPreferences prefs, userPrefs;
    private String token, type;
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
     * Number of digits entered so far, kept between 0 and 6; it is also the index of the next box
     * to fill.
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
        prefs = new UserSharedPreferences(this);
        // The per-user store needs the phone number from the default store, so this must come
        // after prefs is built.
        userPrefs = new UserSharedPreferences(this, prefs.getPhoneNum());
        token = userPrefs.getLogonBean().getToken();
        // The value read here replaces the field's 0 initializer and is later passed to
        // PwdFreeSwitcher with the finished password.
        pckAmount = userPrefs.getMianmi();
        findViewById(R.id.lay_back).setOnClickListener((v) -> finish());
        ((TextView) findViewById(R.id.tv_tag)).setText("输入支付密码");
        readIntentType();
        initKeyboard();
    }


    public void readIntentType() {
        type = getIntent().getStringExtra("type");

    }

    /**
     * Amount forwarded to PwdFreeSwitcher; its 0 initializer holds only until onCreate assigns it.
     */
    public int pckAmount = 0;

    /**
     * Opens HdbPwdSetActivity and finishes this screen, so going back from the setup screen does
     * not return to the partly entered password.
     */
    public void forgetpwd(View view) {
        Intent intent = new Intent();
        intent.setClass(this, HdbPwdSetActivity.class);
        startActivity(intent);
        finish();
    }

    public void initKeyboard() {
        // Each box shows its digit as a dot, while getText still returns the digit itself.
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
                // Key code -1 deletes a digit, 10 closes the keyboard, and every other code is
                // taken as a digit.
                if (num == -1) {
                    removeDigit();
                } else if (num == 10) {
                    keyboardDialog.dismiss();
                } else {
                    appendDigit(String.valueOf(num));
                }
            }
        });
        // The keyboard is shown at once, and 200 ms later openPwdDialog anchors it to the box row
        // pwdLay.
        keyboardDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openPwdDialog(pwdLay);
            }
        }, 200);
    }

    /**
     * The switch uses the value of inputCount from before the increment. Example: with three
     * digits entered, inputCount is 3, the new digit goes to box 4, and inputCount becomes 4. Once
     * six digits are in, later calls skip the switch and only dismiss the keyboard again.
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
                    // The sixth digit completes the password, which is joined from all six boxes
                    // and submitted.
                    String pwdStr = getInputPassword();

                    // An empty result shows a prompt and returns before the dismiss below, so the
                    // keyboard stays open.
                    if ("".equals(pwdStr)) {
                        ToastUtil.showText("请输入密码");
                        return;
                    }
                    PwdFreeSwitcher pwdFreeSwitcher = new PwdFreeSwitcher(this, pwdStr, pckAmount);
                    pwdFreeSwitcher.submit();
            }
        }
        // After the sixth digit inputCount is 6, so the keyboard closes.
        if (inputCount >= 6) {
            keyboardDialog.dismiss();
        }
    }

    /**
     * Moves inputCount back by one and clears the box it now points to, with the clamps keeping it
     * between 0 and 5. Example: with 6 digits, inputCount becomes 5 and box 6 is cleared. With 0
     * digits it drops to -1, is clamped to 0, and box 1 is cleared again.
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

    /**
     * The view argument is ignored; the popup is always anchored to pwdLay.
     */
    public void openPwdDialog(View view) {
        keyboardDialog.showAtLocation(pwdLay);
    }


    /**
     * Joins the six box texts in order; empty boxes add nothing, so the length equals the number
     * of boxes filled.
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
        // unbind clears the bound view fields and detaches their click listeners, so no bound view
        // may be used after this point.
        if (unbinder != null)
            unbinder.unbind();
        // Pairs with the addActivity call in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * A tap on the box row reopens the keyboard; the forget link leads to password setup.
     */
    @OnClick({R.id.lay_pwd, R.id.tv_wangji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_pwd:
                openPwdDialog(view);
                break;
            case R.id.tv_wangji:
                forgetpwd(view);
                break;
        }
    }


}

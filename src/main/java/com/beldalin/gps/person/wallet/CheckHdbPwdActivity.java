/*
 * Collects a six-digit withdrawal password on a custom number pad and passes it, together with the
 * amount, the selected bank and a type taken from the intent, to VirifyPwdForPay. Six masked text
 * views act as the password slots, and pwd_1 counts how many are filled. setPwdNum fills the next
 * slot and starts verification when the sixth is filled, while delPwdNum empties the last filled
 * slot. The pad is shown when the screen is created, moved to the password row after a short
 * delay, and reopened by tapping that row. A "forgot" link opens the password-setting screen.
 */
package com.beldalin.gps.person.wallet;

import android.app.Activity;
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
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class CheckHdbPwdActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private Activity mActivity;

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
     * The amount, bank and type come from intent extras and are passed to the verifier unchanged.
     * The amount is also shown on screen.
     */
    private String pckAmt;
    private String selBank;
    private String type;

    private PasswordKeyboard pwdWin;
    /**
     * This is the count of filled slots, from 0 to 6, and also the index of the next slot to fill.
     */
    private int pwd_1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chk_hdb_pwd);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        mActivity = this;
        type = getIntent().getStringExtra("type");
        findViewById(R.id.lay_back).setOnClickListener((v) -> finish());
        ((TextView)findViewById(R.id.tv_tag)).setText("余额提现");
        initBunldData();
        initViews();
    }

    /***
     * 初始化前端传递数据
     */
    public void initBunldData() {
        pckAmt = getIntent().getStringExtra("pckAmt");
        selBank = getIntent().getStringExtra("selBank");
        pckAmtTv.setText(pckAmt);
    }

    /***
     * 初始化组件
     */
    public void initViews() {

        // Each slot is masked, so a typed digit shows as a dot.
        pwdIndex1Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex2Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex3Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex4Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex5Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex6Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // 实例化密码输入键盘面板
        pwdWin = new PasswordKeyboard(CheckHdbPwdActivity.this);

        // 密码
        pwdWin.setListener(new PasswordKeyboard.KeyboardListener() {
            @Override
            public void numCklCallBack(int numVal) {
                // The pad's key codes: -1 deletes the last digit, 10 closes the pad, and any other
                // value is entered as a digit.
                if (numVal == -1) {
                    delPwdNum();
                } else if (numVal == 10) {
                    pwdWin.dismiss();
                } else {
                    setPwdNum(String.valueOf(numVal));
                }
            }
        });

        // 密码输入
        pwdWin.show();

        Handler tiggerHandler = new Handler();
        // About 200 ms after the screen is set up, a task on this thread's looper anchors the pad
        // at the password row.
        tiggerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openPwdDialog(pwdLay);
            }
        }, 200);
    }

    /*
     * 设置密码
     */
    public void setPwdNum(String numStr) {
        // Once six digits are in, further digit keys are ignored, and the check below just closes
        // the pad again.
        if (pwd_1 >= 0 && pwd_1 <= 5) {

            // The post-increment writes the current slot and then advances the count. For example,
            // pwd_1 = 2 fills slot 3 and leaves pwd_1 at 3.
            switch (pwd_1++) {
                case 0:
                    pwdIndex1Tv.setText(numStr);
                    break;
                case 1:
                    pwdIndex2Tv.setText(numStr);
                    break;
                case 2:
                    pwdIndex3Tv.setText(numStr);
                    break;
                case 3:
                    pwdIndex4Tv.setText(numStr);
                    break;
                case 4:
                    pwdIndex5Tv.setText(numStr);
                    break;
                case 5:
                    pwdIndex6Tv.setText(numStr);
                    // Filling the sixth slot starts verification at once. The count is already 6,
                    // so the pad closes right after.
                    chkHdbPwd();
                    break;
            }
        }
        if (pwd_1 >= 6) {
            pwdWin.dismiss();
        }
    }

    public void delPwdNum() {
        // The count goes down first and is then clamped at 0. From 6, slot 6 is cleared and the
        // count becomes 5. From 0, the count stays 0 and slot 1 is cleared again.
        pwd_1--;
        if (pwd_1 > 5) {
            pwd_1 = 5;
        }
        if (pwd_1 < 0) {
            pwd_1 = 0;
        }
        switch (pwd_1) {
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

    // 验证好得宝密码
    public void chkHdbPwd() {
        // The slots are joined in order. If every slot is empty, a toast appears and nothing is
        // verified.
        String pwdStr = getPassword();
        if ("".equals(pwdStr)) {
            ToastUtil.showText("请输入提现密码");
            return;
        }
        // 验证好得宝支付
        VirifyPwdForPay vwpwPayObj = new VirifyPwdForPay(CheckHdbPwdActivity.this, selBank, pwdStr, pckAmt, type);
        vwpwPayObj.doVirifyPwdAndPay();
    }

    /**
     * 忘记密码
     */
    public void forgetpwd(View v) {
        // The password-setting screen opens on top, and this screen stays in the back stack.
        Intent it = new Intent();
        it.setClass(mActivity, HdbPwdSetActivity.class);
        mActivity.startActivity(it);
    }

    /*
     * 打开密码窗口
     */
    public void openPwdDialog(View v) {
        // The argument is not used. The pad is always anchored at the password row.
        pwdWin.showAtLocation(pwdLay);
    }

    /*
     * 清除密码
     */
    public void clearPwd() {
        // Resets the count and all six slots, then reopens the pad, so entry starts again from
        // slot 1.
        pwd_1 = 0;
        pwdIndex1Tv.setText("");
        pwdIndex2Tv.setText("");
        pwdIndex3Tv.setText("");
        pwdIndex4Tv.setText("");
        pwdIndex5Tv.setText("");
        pwdIndex6Tv.setText("");
        pwdWin.showAtLocation(pwdLay);
    }

    /*
     * 获取密码
     */
    public String getPassword() {

        // Slots are read in order 1 to 6. Empty slots add nothing, so a partial entry gives a
        // shorter string.
        StringBuffer pwdStrBf = new StringBuffer();

        pwdStrBf.append(pwdIndex1Tv.getText().toString());
        pwdStrBf.append(pwdIndex2Tv.getText().toString());
        pwdStrBf.append(pwdIndex3Tv.getText().toString());
        pwdStrBf.append(pwdIndex4Tv.getText().toString());
        pwdStrBf.append(pwdIndex5Tv.getText().toString());
        pwdStrBf.append(pwdIndex6Tv.getText().toString());

        return pwdStrBf.toString();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page and session tracking, matching the start calls in onResume.
        MobclickAgent.onPageEnd("CheckHdbPwdActivity");
        MobclickAgent.onPause(this);
    }

    // 界面显示
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CheckHdbPwdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removes this screen from the activity stack registered in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * The binding class routes clicks on both ids here: the "forgot" link opens the reset screen,
     * and the password row reopens the pad.
     */
    @OnClick({R.id.lay_pwd, R.id.tv_wangji})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wangji:
                forgetpwd(v);
                break;
            case R.id.lay_pwd:
                openPwdDialog(v);
                break;
        }
    }
}

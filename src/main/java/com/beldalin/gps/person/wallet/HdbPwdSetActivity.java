package com.beldalin.gps.person.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.PasswordKeyboard;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtil;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 设置（或找回）/修改钱包支付密码。设置时先取短信验证码，修改时输入原密码（忘记原密码可改用验证码）。
 * 新密码输入两遍，都是六位数字，用自带的数字键盘输入。
 * 从提现流程进来时（带 selBank、type、pckAmt），设置成功后用新密码继续提现。
 */
public class HdbPwdSetActivity extends AppCompatActivity {

    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_tag)
    TextView tv_title;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_pckAmt)
    TextView pckAmtTv;
    @BindView(R.id.tv_pwd_set_phone)
    TextView pwdPhoneTV;
    @BindView(R.id.btn_verifycode)
    Button getSmCodeBtn;
    @BindView(R.id.tv_smscode)
    TextView smscodeTv;
    @BindView(R.id.et_verifycode)
    EditText smCodeEt;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.lay_pwd_header)
    LinearLayout pwdHeaderLay;
    @BindView(R.id.tv_pwdIndex_old_1)
    TextView pwdIndex_old_1Tv;
    @BindView(R.id.tv_pwdIndex_old_2)
    TextView pwdIndex_old_2Tv;
    @BindView(R.id.tv_pwdIndex_old_3)
    TextView pwdIndex_old_3Tv;
    @BindView(R.id.tv_pwdIndex_old_4)
    TextView pwdIndex_old_4Tv;
    @BindView(R.id.tv_pwdIndex_old_5)
    TextView pwdIndex_old_5Tv;
    @BindView(R.id.tv_pwdIndex_old_6)
    TextView pwdIndex_old_6Tv;
    @BindView(R.id.lay_pwd_old)
    LinearLayout pwdOldLay;
    @BindView(R.id.tv_wangji)
    TextView tv_wangji;
    @BindView(R.id.lay_pwd_old_panel)
    LinearLayout pwdOldPanelLay;
    @BindView(R.id.tv_pwdIndex1_1)
    TextView pwdIndex1_1Tv;
    @BindView(R.id.tv_pwdIndex1_2)
    TextView pwdIndex1_2Tv;
    @BindView(R.id.tv_pwdIndex1_3)
    TextView pwdIndex1_3Tv;
    @BindView(R.id.tv_pwdIndex1_4)
    TextView pwdIndex1_4Tv;
    @BindView(R.id.tv_pwdIndex1_5)
    TextView pwdIndex1_5Tv;
    @BindView(R.id.tv_pwdIndex1_6)
    TextView pwdIndex1_6Tv;
    @BindView(R.id.lay_pwd_1)
    LinearLayout pwd1Lay;
    @BindView(R.id.tv_pwdIndex2_1)
    TextView pwdIndex2_1Tv;
    @BindView(R.id.tv_pwdIndex2_2)
    TextView pwdIndex2_2Tv;
    @BindView(R.id.tv_pwdIndex2_3)
    TextView pwdIndex2_3Tv;
    @BindView(R.id.tv_pwdIndex2_4)
    TextView pwdIndex2_4Tv;
    @BindView(R.id.tv_pwdIndex2_5)
    TextView pwdIndex2_5Tv;
    @BindView(R.id.tv_pwdIndex2_6)
    TextView pwdIndex2_6Tv;
    @BindView(R.id.lay_pwd_2)
    LinearLayout pwd2Lay;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private Unbinder unbinder;
    private UserSharedPreferences prefs;
    private UserSharedPreferences userPrefs;
    private PasswordKeyboard keyboard;
    private Dialog loadingDialog;
    private CountDownTimer codeTimer;

    /** 修改模式：输入原密码；否则用短信验证码设置 */
    private boolean modifyMode;
    private String selBank;
    private String type;
    private String pckAmt;

    /** 三行密码框：0 原密码，1 新密码，2 确认新密码 */
    private TextView[][] rows;
    private final StringBuilder[] inputs = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
    private int activeRow = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdb_pwd_set);
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        prefs = new UserSharedPreferences(this);
        userPrefs = new UserSharedPreferences(this, prefs.getPhoneNum());

        modifyMode = getIntent().getBooleanExtra("isModify", false);
        selBank = getIntent().getStringExtra("selBank");
        type = getIntent().getStringExtra("type");
        pckAmt = getIntent().getStringExtra("pckAmt");
        typeTv.setText(type);
        pckAmtTv.setText(pckAmt);

        lay_back.setOnClickListener(v -> finish());
        tv_title.setText(modifyMode ? "修改支付密码" : "设置支付密码");
        pwdPhoneTV.setText(maskPhone(prefs.getPhoneNum()));
        tv_tips.setText("支付密码为6位数字，用于提现和余额支付");

        rows = new TextView[][]{
                {pwdIndex_old_1Tv, pwdIndex_old_2Tv, pwdIndex_old_3Tv, pwdIndex_old_4Tv, pwdIndex_old_5Tv, pwdIndex_old_6Tv},
                {pwdIndex1_1Tv, pwdIndex1_2Tv, pwdIndex1_3Tv, pwdIndex1_4Tv, pwdIndex1_5Tv, pwdIndex1_6Tv},
                {pwdIndex2_1Tv, pwdIndex2_2Tv, pwdIndex2_3Tv, pwdIndex2_4Tv, pwdIndex2_5Tv, pwdIndex2_6Tv}};
        for (TextView[] row : rows) {
            for (TextView box : row) {
                box.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
        showMode();

        keyboard = new PasswordKeyboard(this);
        keyboard.setListener(num -> {
            if (num == -1) {
                deleteDigit();
            } else if (num == 10) {
                keyboard.dismiss();
            } else {
                appendDigit(String.valueOf(num));
            }
        });
        keyboard.show();
        nextBtn.setOnClickListener(v -> submit());
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交数据，请稍等...", false);
    }

    private void showMode() {
        int smsVisibility = modifyMode ? View.GONE : View.VISIBLE;
        smscodeTv.setVisibility(smsVisibility);
        smCodeEt.setVisibility(smsVisibility);
        getSmCodeBtn.setVisibility(smsVisibility);
        pwdOldPanelLay.setVisibility(modifyMode ? View.VISIBLE : View.GONE);
        activeRow = modifyMode ? 0 : 1;
    }

    private static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @OnClick({R.id.btn_verifycode, R.id.lay_pwd_old, R.id.tv_wangji, R.id.lay_pwd_1, R.id.lay_pwd_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verifycode:
                sendSmsCode();
                break;
            case R.id.lay_pwd_old:
                openKeyboard(0);
                break;
            case R.id.lay_pwd_1:
                openKeyboard(1);
                break;
            case R.id.lay_pwd_2:
                openKeyboard(2);
                break;
            case R.id.tv_wangji:
                // 忘记原密码：改用短信验证码重新设置
                modifyMode = false;
                clearRow(0);
                showMode();
                break;
        }
    }

    private void openKeyboard(int row) {
        activeRow = row;
        keyboard.showAtLocation(row == 0 ? pwdOldLay : row == 1 ? pwd1Lay : pwd2Lay);
    }

    private void appendDigit(String digit) {
        StringBuilder input = inputs[activeRow];
        if (input.length() >= 6) {
            return;
        }
        rows[activeRow][input.length()].setText(digit);
        input.append(digit);
        if (input.length() == 6) {
            if (activeRow < 2) {
                activeRow++;
            } else {
                keyboard.dismiss();
            }
        }
    }

    private void deleteDigit() {
        StringBuilder input = inputs[activeRow];
        if (input.length() == 0) {
            return;
        }
        input.deleteCharAt(input.length() - 1);
        rows[activeRow][input.length()].setText("");
    }

    private void clearRow(int row) {
        inputs[row].setLength(0);
        for (TextView box : rows[row]) {
            box.setText("");
        }
    }

    /** 获取钱包短信验证码 */
    private void sendSmsCode() {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("p", prefs.getPhoneNum());
        getSmCodeBtn.setEnabled(false);
        new FinalHttp().post(ApiUrls.getWalletVerifyCodeUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject json = new JSONObject((String) o);
                    if ("1".equals(json.optString("s"))) {
                        ToastUtil.showResId(R.string.get_verifycode_success);
                        startCodeTimer();
                        return;
                    } else if ("2".equals(json.optString("s"))) {
                        SessionDialogManager.getInstance().showAccountDialog(HdbPwdSetActivity.this, json.optString("auth"));
                    } else {
                        ToastUtil.showText(json.optString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.opt_failed);
                }
                getSmCodeBtn.setEnabled(true);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                getSmCodeBtn.setEnabled(true);
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

    private void startCodeTimer() {
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getSmCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getSmCodeBtn.setText("重新获取");
                getSmCodeBtn.setEnabled(true);
            }
        };
        codeTimer.start();
    }

    private void submit() {
        String sms = smCodeEt.getText().toString().trim();
        String oldPwd = inputs[0].toString();
        String newPwd = inputs[1].toString();
        if (modifyMode && oldPwd.length() != 6) {
            ToastUtil.showText("请输入6位原支付密码");
            return;
        }
        if (!modifyMode && TextUtils.isEmpty(sms)) {
            ToastUtil.showText("请输入验证码");
            return;
        }
        if (newPwd.length() != 6) {
            ToastUtil.showText("请输入6位数字支付密码");
            return;
        }
        if (!newPwd.equals(inputs[2].toString())) {
            ToastUtil.showText("两次输入的密码不一致");
            clearRow(2);
            return;
        }

        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        String token = userPrefs.getLogonBean().getToken();
        String password = Md5Utils.md5(newPwd);
        params.put("Password", password);
        String url;
        if (modifyMode) {
            String oldPassword = Md5Utils.md5(oldPwd);
            params.put("OldPassword", oldPassword);
            params.put("SignData", Md5Utils.md5(token + oldPassword + password + ApiConfig.signKey));
            url = ApiUrls.modifyPwdUrl;
        } else {
            params.put("SmsCode", sms);
            params.put("SignData", Md5Utils.md5(token + password + sms + ApiConfig.signKey));
            url = ApiUrls.setPwdUrl;
        }
        loadingDialog.show();
        new FinalHttp().post(url, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                DialogUtil.dismissDialog(loadingDialog);
                try {
                    JSONObject json = new JSONObject((String) o);
                    if ("1".equals(json.optString("s"))) {
                        userPrefs.setHdbPwdSet(true);
                        EventBus.getDefault().post("hdb.pwd.set");
                        ToastUtil.showText(modifyMode ? "支付密码修改成功" : "支付密码设置成功");
                        if (!TextUtils.isEmpty(selBank)) {
                            // 提现流程中：用新密码继续提现，成功后由 VirifyPwdForPay 关闭本页
                            new VirifyPwdForPay(HdbPwdSetActivity.this, selBank, newPwd, pckAmt, type).doVirifyPwdAndPay();
                        } else {
                            finish();
                        }
                    } else if ("2".equals(json.optString("s"))) {
                        SessionDialogManager.getInstance().showAccountDialog(HdbPwdSetActivity.this, json.optString("auth"));
                    } else {
                        ToastUtil.showText(json.optString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.opt_failed);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

    /**
     * VirifyPwdForPay 在提现失败时调用，清空新密码以便重输
     */
    public void clearPwd() {
        clearRow(1);
        clearRow(2);
        activeRow = 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (keyboard != null) {
            keyboard.dismiss();
        }
        DialogUtil.dismissDialog(loadingDialog);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

package com.beldalin.gps.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.etms.dialog.ImageCodeDialog;
import com.beldalin.gps.logon.InputUserDataAcivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码（先过图形验证码）和登录密码。验证码校验通过后进入资料填写
 * (logon/InputUserDataAcivity)，由那里提交注册。openid 来自微信绑定页，随验证码请求一起发送。
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_phoneNum;
    private EditText et_verifycode;
    private EditText et_password;
    private Button btn_verifycode;
    private Button btn_comfirm;
    private ImageView img_visible;

    private String openId;
    private String imgCode;
    private ImageCodeDialog imageCodeDialog;
    private Dialog progressDialog;
    private CodeTimer codeTimer;
    private boolean codeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        AppManager.getInstance().addActivity(this);
        openId = getIntent().getStringExtra("openid");

        ((TextView) findViewById(R.id.tv_tag)).setText("注册");
        findViewById(R.id.lay_back).setOnClickListener(this);
        et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
        et_verifycode = (EditText) findViewById(R.id.et_verifycode);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_verifycode = (Button) findViewById(R.id.btn_verifycode);
        btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
        img_visible = (ImageView) findViewById(R.id.img_visible);
        btn_verifycode.setOnClickListener(this);
        btn_comfirm.setOnClickListener(this);
        img_visible.setOnClickListener(this);
        img_visible.setImageResource(R.mipmap.icon_close_pwd);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        };
        et_phoneNum.addTextChangedListener(watcher);
        et_verifycode.addTextChangedListener(watcher);
        et_password.addTextChangedListener(watcher);

        progressDialog = DialogUtil.createLoadingDialog(this, getString(R.string.str_loading), false);
        codeTimer = new CodeTimer(60 * 1000, 1000);
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.btn_verifycode: {
                String phone = et_phoneNum.getText().toString();
                if (!StringUtil.isMobileNumber(phone)) {
                    ToastUtil.showResId(R.string.error_phone_number);
                    return;
                }
                if (imageCodeDialog == null) {
                    imageCodeDialog = new ImageCodeDialog(this, phone, code -> {
                        imgCode = code;
                        sendVerifyCode();
                    });
                } else {
                    imageCodeDialog.updatePhone(phone);
                }
                imageCodeDialog.showAtLocation(et_phoneNum, Gravity.CENTER, 0, 0);
                break;
            }
            case R.id.btn_comfirm:
                checkVerifyCode();
                break;
            case R.id.img_visible:
                if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_visible.setImageResource(R.mipmap.icon_close_pwd);
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_visible.setImageResource(R.mipmap.icon_show_pwd);
                }
                et_password.setSelection(et_password.getText().length());
                break;
        }
    }

    /**
     * 获取注册验证码 (tp=1)
     */
    private void sendVerifyCode() {
        AjaxParams params = RequestParamsFactory.getBasicFinalHttpParams();
        params.put("p", et_phoneNum.getText().toString());
        params.put("tp", "1");
        params.put("openid", openId);
        params.put("imgcode", imgCode);
        progressDialog.show();
        new FinalHttp().post(ApiUrls.getVerifyCodeUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                DialogUtil.dismissDialog(progressDialog);
                try {
                    JSONObject json = new JSONObject((String) o);
                    if ("1".equals(json.optString("s"))) {
                        codeSent = true;
                        codeTimer.start();
                        ToastUtil.showResId(R.string.get_verifycode_success);
                    } else {
                        ToastUtil.showText(json.optString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.opt_failed);
                }
                updateButtonState();
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                DialogUtil.dismissDialog(progressDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

    /**
     * 校验验证码，通过后带着手机号、密码和验证码去填写资料
     */
    private void checkVerifyCode() {
        final String phone = et_phoneNum.getText().toString();
        final String sms = et_verifycode.getText().toString().trim();
        final String password = et_password.getText().toString();
        if (!StringUtil.isMobileNumber(phone)) {
            ToastUtil.showResId(R.string.error_phone_number);
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showText("密码长度为6~16位，请修改后重试");
            return;
        }
        AjaxParams params = RequestParamsFactory.getBasicFinalHttpParams();
        params.put("p", phone);
        params.put("c", sms);
        progressDialog.show();
        new FinalHttp().post(ApiUrls.verificationMobileCodeUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                DialogUtil.dismissDialog(progressDialog);
                try {
                    JSONObject json = new JSONObject((String) o);
                    if ("1".equals(json.optString("s")) && "1".equals(json.optString("r"))) {
                        Intent intent = new Intent(RegisterActivity.this, InputUserDataAcivity.class);
                        intent.putExtra("phoneNumber", phone);
                        intent.putExtra("password", password);
                        intent.putExtra("verifyCode", sms);
                        intent.putExtra("isModify", false);
                        startActivity(intent);
                        finish();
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
                DialogUtil.dismissDialog(progressDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

    private void updateButtonState() {
        String phone = et_phoneNum.getText().toString();
        btn_verifycode.setEnabled(!codeSent && StringUtil.isMobileNumber(phone));
        btn_comfirm.setEnabled(StringUtil.isMobileNumber(phone)
                && !TextUtils.isEmpty(et_verifycode.getText().toString().trim())
                && !TextUtils.isEmpty(et_password.getText().toString()));
    }

    class CodeTimer extends CountDownTimer {

        CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_verifycode.setText(getString(R.string.left_second, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btn_verifycode.setText("重新获取");
            codeSent = false;
            updateButtonState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeTimer.cancel();
        DialogUtil.dismissDialog(progressDialog);
        if (imageCodeDialog != null) {
            imageCodeDialog.dismiss();
        }
    }
}

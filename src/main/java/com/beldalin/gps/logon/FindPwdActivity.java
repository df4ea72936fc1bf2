/*
 * Drives a reset-password screen in two network steps: requesting an SMS verification code, then
 * submitting the phone number, that code and a new password. Tapping the code button opens an
 * image-code dialog, whose callback stores the entered code in imgCode and calls sendVerifyCode. A
 * successful code request starts CodeTimer and sets codeSent. The shared codeSent flag and the
 * three input fields feed updateButtonState, which the text watcher and every timer tick call to
 * decide whether the code button is clickable and the confirm button enabled. Both requests show
 * the shared progress dialog, route server and parse errors through their onFailure handlers, and
 * the screen closes through exitToLogon.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.etms.dialog.ImageCodeDialog;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives focus changes for the three input fields and EasyPermissions results; only permission
 * request code 100 triggers any action.
 */
public class FindPwdActivity extends AppCompatActivity implements View.OnFocusChangeListener, EasyPermissions.PermissionCallbacks  {
    /**
     * Views below are filled from the layout ids in each annotation by ButterKnife.bind in
     * onCreate, and set back to null when unbinder.unbind runs in onDestroy.
     */
    @BindView(R.id.img_visible)
    ImageView img_visible;
    @BindView(R.id.btn_comfirm)
    Button btn_comfirm;

    @BindView(R.id.et_verifycode)
    EditText et_verifycode;

    @BindView(R.id.et_phoneNum)
    EditText et_phoneNum;

    @BindView(R.id.et_password)
    EditText et_password;

    /**
     * Bound to the tv_tag view and used as the screen title, set in initViews.
     */
    @BindView(R.id.tv_tag)
    TextView tv_center;
    @BindView(R.id.lay_back)
    LinearLayout linear_back;
    @BindView(R.id.btn_verifycode)
    Button btn_verifycode;


    private Dialog progressDialog;
    /**
     * Runs for 60 seconds after a code is sent; created in initViews and cancelled in onDestroy.
     */
    private CodeTimer codeTimer;
    /**
     * True from a successful code request until the timer finishes; while true, updateButtonState
     * keeps the code button unclickable.
     */
    private boolean codeSent = false;
    private Activity activity;

    private UserSharedPreferences prefs;
    /**
     * Created on the first code-button tap and reused afterwards, with only its phone number
     * updated.
     */
    private ImageCodeDialog imageCodeDialog;
    private Unbinder unbinder;
    /**
     * Image code typed into the dialog; sent as imgcode with the next SMS code request.
     */
    private String imgCode;

    /**
     * One handler for all four clickable views; the code button checks connectivity first, so no
     * image-code dialog opens while offline.
     */
    @OnClick({R.id.lay_back, R.id.btn_verifycode, R.id.btn_comfirm, R.id.img_visible})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                exitToLogon();
                break;

            case R.id.btn_verifycode:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showResId(R.string.net_error);
                    return;
                }
                String phoneNum = et_phoneNum.getText().toString();
                showImageCodeDialog(phoneNum);
                break;
            case R.id.btn_comfirm:
                resetPassword();
                break;
            case R.id.img_visible:
                onCheck(v);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_findpwd, null);
        setContentView(rootView);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Binding must come before initData, because initViews reads the bound views; the returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        et_phoneNum = findViewById(R.id.et_phoneNum);
        activity = this;
        AppManager.getInstance().addActivity(this);
        initData();

    }

    private void initData() {
        initViews();
    }

    /**
     * Sets up the progress dialog, title, prefilled phone number, listeners and countdown timer,
     * then syncs the buttons. It also runs again when permission request 100 is granted, which
     * adds the same listeners again and creates a new timer.
     */
    public void initViews() {
        progressDialog = DialogUtil.createProgressDialog(this, getString(R.string.msg_progress_dlg), false);
        tv_center.setText(getResources().getString(R.string.set_password));
        prefs = new UserSharedPreferences(this);
        // Prefills the phone number stored in UserSharedPreferences.
        et_phoneNum.setText(prefs.getPhoneNum());
        et_phoneNum.setEnabled(true);
        btn_comfirm.setText("完成");
        // Confirm starts disabled; updateButtonState then enables it only once all three fields
        // qualify.
        btn_comfirm.setEnabled(false);
        et_phoneNum.setOnFocusChangeListener(this);
        et_verifycode.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);

        et_phoneNum.addTextChangedListener(watcher);
        et_verifycode.addTextChangedListener(watcher);
        et_password.addTextChangedListener(watcher);
        // 60 * 1000 ms in total with 1000 ms ticks, so the code button label changes about once a
        // second for a minute before onFinish runs.
        codeTimer = new CodeTimer(60 * 1000, 1000, btn_verifycode);

        updateButtonState();
    }

    /**
     * 密码可见切换
     *
     * @param view
     */
    public void onCheck(View view) {

        // Compares against the singleton transformation instances: a field currently showing plain
        // text becomes masked, and any other method falls to the else branch and becomes plain
        // text.
        if (et_password.getTransformationMethod() == HideReturnsTransformationMethod
                .getInstance()) {
            et_password.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            et_password.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        // The icon is picked from the resulting state, so it follows the field: the closed icon
        // while masked, the open icon otherwise.
        if (et_password.getTransformationMethod()
                == PasswordTransformationMethod.getInstance()) {
            img_visible
                    .setImageResource(R.mipmap.icon_close_pwd);
        } else {
            img_visible
                    .setImageResource(R.mipmap.icon_show_pwd);
        }
        // Keeps the cursor at the end of the password after the toggle.
        AppUtils.moveCursorToEnd(et_password);
    }

    /**
     * Shared by all three fields; only afterTextChanged acts, re-evaluating both buttons after
     * each edit.
     */
    private TextWatcher watcher = new TextWatcher() {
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

    /**
     * Receives the image code entered in the dialog and starts the SMS code request with it right
     * away.
     */
    private ImageCodeDialog.Callback imageCodeCallback = new ImageCodeDialog.Callback() {
        @Override
        public void callBack(String imgCodeStr) {
            imgCode = imgCodeStr;
            sendVerifyCode();
        }
    };

    /**
     * Moves the cursor to the end when any field gains focus; leaving the phone field with text
     * that StringUtil.isMobileNumber rejects only shows a toast and does not block input.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_password:
                if (hasFocus) {
                    AppUtils.moveCursorToEnd(et_password);
                }
                break;
            case R.id.et_phoneNum:
                if (hasFocus) {
                    AppUtils.moveCursorToEnd(et_phoneNum);
                } else {
                    String userPhoneNum = et_phoneNum.getText().toString();
                    if (!StringUtil.isMobileNumber(userPhoneNum)) {
                        ToastUtil.showText("手机号码不正确");
                    }
                }
                break;
            case R.id.et_verifycode:
                if (hasFocus) {
                    AppUtils.moveCursorToEnd(et_verifycode);
                }
                break;
        }
    }

    /**
     * Unbinding nulls the bound views, and cancelling the countdown stops further onTick calls
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        DialogUtil.dismissDialog(progressDialog);
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 100 is handled, by rebuilding the views through initViews.
        if (requestCode == 100) {
            initViews();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }


    /**
     * Needs both a network connection and a non-empty AppUtils.deviceId; without a device id it
     * dismisses the progress dialog and opens the logon screen instead of sending.
     */
    private void sendVerifyCode() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        String token = AppUtils.deviceId;
        if (TextUtils.isEmpty(token)) {
            DialogUtil.dismissDialog(progressDialog);
            AppUtils.startLogonActivity(this);
            return;
        } else {
            token = AppUtils.deviceId;
        }
        final String phoneNum = et_phoneNum.getText().toString();
        FinalHttp finalHttp = new FinalHttp();
        // Starts from the shared basic parameters and adds the phone number as p, type tp 2 and
        // the image code as imgcode.
        AjaxParams apikey = RequestParamsFactory.getBasicFinalHttpParams();
        apikey.put("p", phoneNum);
        apikey.put("tp", "2");
        apikey.put("imgcode", imgCode);
        finalHttp.post(ApiUrls.getVerifyCodeUrl, apikey, new AjaxCallBack() {

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // Dismissal and toasts are posted to the UI thread; an empty message falls back to
                // the generic server error text.
                runOnUiThread(() -> {
                    DialogUtil.dismissDialog(progressDialog);
                    if (!TextUtils.isEmpty(strMsg)) {
                        ToastUtil.showText(strMsg);
                    } else {
                        ToastUtil.showResId(R.string.server_error);
                    }
                });

            }

            // Parses the body as JSON. Only an s field equal to 1, ignoring case, counts as
            // success: it starts the countdown and sets codeSent. Any other reply reports its m
            // field through onFailure. A reply that is not JSON, or that has no m, throws
            // JSONException, and the exception text is reported instead.
            public void handleSuccess(String str) {
                super.onSuccess(str);
                runOnUiThread(() -> DialogUtil.dismissDialog(progressDialog));
                try {
                    JSONObject rootJson = new JSONObject(str);
                    if (rootJson.has("s") && rootJson.getString("s").equalsIgnoreCase("1")) {
                        codeTimer.start();
                        codeSent = true;
                        ToastUtil.showResId(R.string.get_verifycode_success);
                    } else {
                        onFailure(new Exception(), rootJson.getString("m"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(e, e.toString());
                }
            }

        });
    }

    /**
     * Sends only passwords of 6 to 16 characters: for example, abc123 (6) passes, while a
     * 17-character password only gets the toast. The phone number and code are not checked again
     * here; the confirm button state gates them.
     */
    private void resetPassword() {
        String phoneNum = et_phoneNum.getText().toString();
        String psw = et_password.getText().toString();
        String sms = et_verifycode.getText().toString();
        if (psw.length() >= 6 && psw.length() <= 16) {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            FinalHttp finalHttp = new FinalHttp();
            AjaxParams apikey = RequestParamsFactory.getBasicFinalHttpParams();
            apikey.put("p", phoneNum);
            // The password goes out as Md5Utils.md5 of the typed text, not as the text itself.
            apikey.put("pwd", Md5Utils.md5(psw));
            apikey.put("sms", sms);
            apikey.put("tk", "XXXXXXXXXXXXXXXX");
            finalHttp.post(ApiUrls.resetPwdUrl, apikey, new AjaxCallBack() {

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    runOnUiThread(() -> {
                        DialogUtil.dismissDialog(progressDialog);

                        // A blank message falls back to the generic server error text.
                        if (StringUtil.isBlank(strMsg)) {
                            ToastUtil.showResId(R.string.server_error);
                        } else {
                            ToastUtil.showText(strMsg);
                        }
                    });

                }

                // s is read with optInt, so a missing or non-numeric s counts as 0 and fails; s
                // equal to 1 shows success and leaves through exitToLogon.
                public void handleSuccess(String str) {
                    super.onSuccess(str);
                    runOnUiThread(() -> DialogUtil.dismissDialog(progressDialog));
                    try {
                        JSONObject rootJson = new JSONObject(str);
                        if (rootJson.optInt("s") == 1) { // 修改成功
                            ToastUtil.showResId(R.string.reset_password_success);
                            exitToLogon();
                        } else {
                            onFailure(new Exception(), rootJson.getString("m"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(e, e.toString());
                    }
                }
            });

        } else {
            ToastUtil.showText("密码长度为6~16位，请修改后重试");
        }
    }

    /**
     * Countdown tied to the code button: each tick writes the remaining whole seconds into its
     * label and refreshes button state, and finishing resets the label.
     */
    class CodeTimer extends CountDownTimer {
        private Button button;

        public CodeTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onFinish() {
            button.setText("重新获取");
            // Clearing codeSent before updateButtonState lets the code button become clickable
            // again if the phone number is still valid.
            codeSent = false;
            updateButtonState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 45800 ms left shows 45.
            button.setText(getString(R.string.left_second, millisUntilFinished / 1000));
            updateButtonState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateButtonState() {
        // Returns early while any field is null, as after unbind in onDestroy.
        if (null == et_phoneNum || null == et_verifycode || null == et_password) {
            return;
        }

        String phoneNum = et_phoneNum.getText().toString();
        String pwd = et_password.getText().toString();
        String verifyCode = et_verifycode.getText().toString();

        // The code button is clickable only when no code is pending and the phone number passes
        // isMobileNumber.
        if (codeSent) {
            btn_verifycode.setClickable(false);
        } else if (!StringUtil.isMobileNumber(phoneNum)) {
            btn_verifycode.setClickable(false);
        } else {
            btn_verifycode.setClickable(true);
        }

        // Confirm needs a valid phone number plus a non-empty password and code; the 6 to 16
        // length rule is checked later, in resetPassword.
        if (StringUtil.isMobileNumber(phoneNum) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(verifyCode)) {
            btn_comfirm.setEnabled(true);
        } else {
            btn_comfirm.setEnabled(false);
        }

    }

    /**
     * 退出登陆
     */
    private void exitToLogon() {
        Intent intent;
        // LogonActivity is started as a new task only when the screen was opened with fromWhere
        // equal to InvaliDailog; in every case this screen then finishes.
        if (getIntent() != null && "InvaliDailog".equals(getIntent().getStringExtra("fromWhere"))) {
            intent = new Intent();
            if (prefs.getSharedStatus() == 0) {
                intent.setClass(this, LogonActivity.class);
            } else {
                intent.setClass(this, LogonActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Creates the dialog once and afterwards only updates its phone number, then shows it centred
     * in the window that holds the phone field.
     */
    private void showImageCodeDialog(String phoneNum) {
        if (imageCodeDialog == null) {
            imageCodeDialog = new ImageCodeDialog(this, phoneNum, imageCodeCallback);
        } else {
            imageCodeDialog.updatePhoneNum(phoneNum);
        }
        imageCodeDialog.showAtLocation(et_phoneNum,
                Gravity.CENTER, 0, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitToLogon, and the default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToLogon();
        }
        return super.onKeyDown(keyCode, event);
    }
}

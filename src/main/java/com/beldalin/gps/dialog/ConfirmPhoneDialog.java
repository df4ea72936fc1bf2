/*
 * Full-screen activity without a title bar that asks for a phone number and a password. It rejects
 * either field when empty, then posts the number and an MD5 digest of the password to
 * checkPwdAndPhoneUrl. A status of 1 opens ModifyPhoneDialog and closes this screen; 2 hands off
 * to SessionDialogManager; anything else shows the server's message. Views are bound by
 * ButterKnife in onCreate and unbound in onDestroy, and the activity is added to AppManager on
 * create and removed on destroy. A loading dialog spans the request and is dismissed in both the
 * success and failure callbacks.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.BaseBean;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ConfirmPhoneDialog extends Activity {

    /**
     * Created in initData. PasswordWatcher reads it, and the watcher is attached only after prefs
     * is assigned.
     */
    private UserSharedPreferences prefs;
    private Dialog progressDialog;
    private Unbinder unbinder;
    @BindView(R.id.et_phonenum)
    EditText et_phonenum;
    @BindView(R.id.tv_phonenum)
    TextView tv_phonenum;
    @BindView(R.id.tv_phoneNum_error)
    TextView tv_phoneNum_error;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.img_visible)
    ImageView img_visible;
    @BindView(R.id.btn_cancle)
    Button btn_cancle;
    @BindView(R.id.btn_submit)
    Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.confirmphone);
        // Must follow setContentView so the views exist; all bound fields are null before this
        // call.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        // Touches outside the window do not close it. Only the cancel button, the back key or a
        // status of 1 finish the screen.
        setFinishOnTouchOutside(false);
        btn_confirm.setText(getString(R.string.str_btn_next));
        initData();
        btn_confirm.setOnClickListener(v -> submit());
    }

    private void initData() {
        prefs = new UserSharedPreferences(this);
        et_pwd.addTextChangedListener(new PasswordWatcher());
        et_pwd.addTextChangedListener(new PasswordWatcher());
        progressDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.str_loading), true);
    }

    private void togglePasswordVisibility() {
        // The check compares by identity with the shared singleton. Any other transformation
        // method, including the password one or none, falls to the else branch, so that branch is
        // the one that reveals the text.
        if (et_pwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            img_visible.setImageResource(R.mipmap.pwd_hide);
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            img_visible.setImageResource(R.mipmap.pwd_show);
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        AppUtils.moveCursorToEnd(et_pwd);
    }

    private void submit() {
        String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(et_phonenum.getText().toString())) {
            ToastUtil.showText("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showText("密码不能为空");
            return;
        }
        // Shared parameters come from the factory, and p and pwd are added to them. The password
        // is put in only as an MD5 digest.
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("p", et_phonenum.getText().toString());
        params.put("pwd", Md5Utils.md5(et_pwd.getText().toString()));
        // Shown just before the request. The success path and onFailure each dismiss it.
        progressDialog.show();
        new FinalHttp().post(ApiUrls.checkPwdAndPhoneUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String strData) {
                super.onSuccess(strData);
                DialogUtil.dismissDialog(progressDialog);
                try {
                    // A parse error, or a null bean failing at getS, lands in the catch and shows
                    // the generic server error.
                    BaseBean baseBean = JsonUtils.fromJson(strData, BaseBean.class);
                    if (1 == baseBean.getS()) {
                        // On s == 1, ModifyPhoneDialog is opened and this screen finishes, so it
                        // is not left in the back stack.
                        startActivity(new Intent(ConfirmPhoneDialog.this, ModifyPhoneDialog.class));
                        finish();
                    } else if (2 == baseBean.getS()) {
                        // On s == 2, getAuth is passed to the account dialog; any other value
                        // falls through to show the server's message m.
                        SessionDialogManager.getInstance().showAccountDialog(ConfirmPhoneDialog.this, baseBean.getAuth());
                    } else
                        ToastUtil.showText(baseBean.getM());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.server_error);
                }

            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // A network failure gets the same generic error as a bad response, and strMsg is
                // not shown to the user.
                DialogUtil.dismissDialog(progressDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }


    /**
     * An inner class, so it reads et_pwd and prefs straight from the enclosing activity.
     */
    class PasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String pwd = et_pwd.getText().toString();
            // Only a non-empty exact match between the raw typed text and prefs.getPwd hides the
            // keyboard. The comparison runs after every edit, so it fires as soon as the text
            // matches.
            if (!TextUtils.isEmpty(pwd) && pwd.equals(prefs.getPwd())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0);
            }
        }
    }

    private void cancel() {
        this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking is paused here and resumed in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when bind was never reached.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the addActivity call in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_cancle, R.id.img_visible})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                cancel();
                break;
            case R.id.img_visible:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }
}

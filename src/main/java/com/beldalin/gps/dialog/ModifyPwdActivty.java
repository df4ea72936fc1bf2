/*
 * Lets the user change the account password by typing the current one and a new one. Views are
 * bound in onCreate. initViews then attaches a focus listener and text watchers that compare the
 * typed old password with the one in UserSharedPreferences, showing an error line and enabling the
 * confirm button. Confirm runs changePassword, which checks the new length, posts MD5 hashes of
 * both passwords with FinalHttp and shows a loading dialog. handleResponse reads the JSON status
 * and, on success, saves the new password and closes the screen. The activity adds itself to
 * AppManager on create and is removed on destroy.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The focus listener is registered only on the old-password field, and the other views get clicks
 * through the OnClick binding.
 */
public class ModifyPwdActivty extends AppCompatActivity implements View.OnFocusChangeListener {

    /**
     * Filled by ButterKnife.bind in onCreate and set to null by unbind in onDestroy, so these
     * fields are usable only between those calls.
     */
    @BindView(R.id.et_oldpwd)
    EditText et_oldpwd;
    @BindView(R.id.tv_oldpwd)
    TextView tv_oldpwd;
    @BindView(R.id.img_visible1)
    ImageView img_visible1;
    @BindView(R.id.tv_pwd_error)
    TextView tv_pwd_error;
    @BindView(R.id.lay_pwd_error)
    LinearLayout lay_pwd_error;

    @BindView(R.id.et_newpwd)
    EditText et_newpwd;
    @BindView(R.id.tv_newpwd)
    TextView tv_newpwd;
    @BindView(R.id.img_visible2)
    ImageView img_visible2;
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_center)
    Button btn_center;
    @BindView(R.id.btn_right)
    Button btn_right;
    private TextView titleView;
    private Activity activity;
    /**
     * Created in initViews, and holds the saved password that the focus check and PasswordWatcher
     * compare against.
     */
    private UserSharedPreferences prefs;
    /**
     * Created once in onCreate and reused by every changePassword call. Both the success and the
     * failure callbacks dismiss it.
     */
    private Dialog loadingDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View myView = LayoutInflater.from(this).inflate(R.layout.modifypwd, null);
        setContentView(myView);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Must follow setContentView so the views exist, and must precede the button setup below,
        // which uses the bound fields.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        activity = this;

        btn_left.setVisibility(View.GONE);
        btn_center.setBackgroundResource(R.drawable.btn_exit_red);
        btn_center.setText(getString(R.string.str_btn_cancle));
        // Confirm starts disabled until PasswordWatcher sees a matching old password and a
        // non-empty new one.
        btn_right.setEnabled(false);
        btn_right.setText(getString(R.string.str_btn_confirm));

        findViewById(R.id.lay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.tv_tag);
        titleView.setText("修改密码");

        loadingDialog = DialogUtil.showLoadingDialog(activity, "正在修改,请稍候", true);
        // Runs last because it needs activity and the bound views.
        initViews();
    }


    private void initViews() {
        prefs = new UserSharedPreferences(activity);
        et_oldpwd.setOnFocusChangeListener(this);
        AppUtils.syncPaddingWithWidth(tv_newpwd,et_newpwd);

        // Indent the old-password input and error text past the label once it is measured
        tv_oldpwd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the padding is set once, since setPadding requests
                // another layout pass.
                tv_oldpwd.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                et_oldpwd.setPadding(tv_oldpwd.getWidth(), 0, 0, 0);
                tv_pwd_error.setPadding(tv_oldpwd.getWidth(), 5, 0, 5);
            }
        });

        et_oldpwd.addTextChangedListener(new PasswordWatcher());
        et_newpwd.addTextChangedListener(new PasswordWatcher());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only et_oldpwd registers this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.et_oldpwd:
                if (hasFocus) {
                    AppUtils.moveCursorToEnd(et_oldpwd);
                } else {
                    String oldPwd = et_oldpwd.getText().toString();
                    // pwdEqual is true when the entry is non-empty and differs from the saved
                    // password, which is when the error shows, and an empty field hides it. Unlike
                    // PasswordWatcher, this compares the untrimmed text.
                    boolean pwdEqual = !StringUtil.isNullOrEmpty(oldPwd) && !prefs.getPwd().equals(oldPwd);
                    if (pwdEqual) {
                        tv_pwd_error.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the error line's space, so the form does not shift when
                        // the error appears.
                        tv_pwd_error.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    private void changePassword() {
        String oldPwd = et_oldpwd.getText().toString().trim();
        String newPwd = et_newpwd.getText().toString().trim();

        // Length is counted after trimming, so " abc12 " is 5 characters and is rejected. The old
        // password is not checked again here, because the confirm button's enabled state gates it.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastUtil.showText("请输入6~16位新密码");
            return;
        }

        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        // The server receives MD5 hashes of the trimmed text, while prefs later stores the plain
        // new password.
        params.put("opwd", Md5Utils.md5(oldPwd));
        params.put("npwd", Md5Utils.md5(newPwd));

        loadingDialog.show();
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(ApiUrls.updatePwdUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object t) {
                // The response body is cast to String before it is handled.
                handleSuccess((String) t);
            }

            public void handleSuccess(String t) {
                super.onSuccess(t);
                handleResponse(t);
                // Runs after handleResponse even when that calls finish or fails to parse, because
                // handleResponse catches its own exceptions.
                DialogUtil.dismissLoadingDialog(loadingDialog);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // Every network or HTTP failure ends in the same server error toast, and strMsg is
                // not shown.
                super.onFailure(t, strMsg);
                DialogUtil.dismissLoadingDialog(loadingDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

    /**
     * Each eye icon toggles its own field. The test is against the HideReturnsTransformationMethod
     * singleton, so a field in any other mode switches to visible text on the first tap.
     */
    private void toggleVisibility(View v) {
        if (v.getId() == R.id.img_visible1) {
            if (et_oldpwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                img_visible1.setImageResource(R.mipmap.pwd_hide);
                et_oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                img_visible1.setImageResource(R.mipmap.pwd_show);
                et_oldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

            AppUtils.moveCursorToEnd(et_oldpwd);
        }

        if (v.getId() == R.id.img_visible2) {
            if (et_newpwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                img_visible2.setImageResource(R.mipmap.pwd_hide);
                et_newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                img_visible2.setImageResource(R.mipmap.pwd_show);
                et_newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

            AppUtils.moveCursorToEnd(et_newpwd);
        }
    }


    /**
     * Status "1" saves the new password, shows the server message and closes the screen. Status
     * "2" passes the auth value to SessionDialogManager, and any other status only shows the
     * message. A missing key or a non-JSON body throws, and the catch only prints it, leaving the
     * screen open without a message.
     */
    private void handleResponse(String t) {
        try {
            JsonObject jsonObject = JsonUtils.fromJson(t, JsonObject.class);
            if ("1".equals(jsonObject.get("s").getAsString())) {
                // Reads the field again, so it stores whatever the field holds when the response
                // arrives.
                prefs.setPwd(et_newpwd.getText().toString().trim());
                ToastUtil.showText(jsonObject.get("m").getAsString());
                finish();
            } else if ("2".equals(jsonObject.get("s").getAsString())) {
                SessionDialogManager.getInstance().showAccountDialog(activity,jsonObject.get("auth").getAsString());
            } else {
                ToastUtil.showText(jsonObject.get("m").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to MobclickAgent as a pair.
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
        // unbinder is null only if onCreate did not reach bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ModifyPwdActivty.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the two eye icons and the cancel and confirm buttons, and cancel simply closes the
     * screen.
     */
    @OnClick({R.id.img_visible1, R.id.btn_right, R.id.img_visible2, R.id.btn_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_visible1:
                toggleVisibility(view);
                break;
            case R.id.btn_center:
                finish();
                break;
            case R.id.btn_right:
                changePassword();
                break;
            case R.id.img_visible2:
                toggleVisibility(view);
                break;
        }
    }

    // Enables confirm only when the old password matches the saved one and a new one is entered
    class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            String oldPwd = et_oldpwd.getText().toString().trim();
            String newPwd = et_newpwd.getText().toString().trim();

            // Needs an exact match with the saved password after trimming, plus any non-empty new
            // password. Length is checked only in changePassword, so "abc" enables the button and
            // is rejected on tap.
            if (prefs.getPwd().equals(oldPwd) && !"".equals(newPwd)) {
                btn_right.setEnabled(true);
            } else {
                btn_right.setEnabled(false);
            }
        }
    }
}

/*
 * Binds an account to the openid passed in the launching intent, using the user's phone number and
 * password. onCreate prefills the phone field from stored preferences or the device's own number,
 * and text watchers keep the confirm button enabled only while both fields look valid. doLogin
 * validates the input and posts the phone, an MD5 hash of the password, device info and openId to
 * loginUrl. On success it stores the returned token and hands over to loadUserInfo, which saves a
 * LogonBean, starts driver services, opens MainActivity and finishes all tracked activities. One
 * loading dialog stays open from the first request until the second one settles, and
 * getSharedStatus() == 0 chooses which icon set the fields and the visibility toggle use.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.UserInfoByTokenBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.register.RegisterActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.util.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BindweixinActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private Activity activity;
    @BindView(R.id.et_phoneNum)
    EditText et_phoneNum;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.img_visible)
    ImageView img_visible;
    @BindView(R.id.btn_comfirm)
    Button btn_logon;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.tv_other_way)
    TextView tv_other_way;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    /**
     * Starts as "" but onCreate overwrites it with the "openid" extra, which is null when the
     * extra is absent. The same value goes out as the "openid" request parameter and is forwarded
     * to RegisterActivity.
     */
    private String openId = "";
    /**
     * Set from the "tk" field of a successful login response and read afterwards by loadUserInfo,
     * so it must be assigned before that call.
     */
    private String token;
    private UserSharedPreferences userPrefs;
    @BindView(R.id.btn_weixin)
    Button btn_weixin;
    IWXAPI wxApi;
    /**
     * Kept in a field so onDestroy can unregister exactly the receiver registered in onCreate.
     */
    private BroadcastReceiver mWxReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.logon_wx);

        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        activity = this;

        openId = getIntent().getStringExtra("openid");
        userPrefs = new UserSharedPreferences(activity);
        // Tracked by AppManager so that finishAllActivities after a successful bind also closes
        // this screen; onDestroy removes the entry.
        AppManager.getInstance().addActivity(this);

        LinearLayout layBack = (LinearLayout) findViewById(R.id.lay_back);

        TextView tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_tag.setText("绑定账号");

        TextView tv = (TextView) findViewById(R.id.tv_operate_2);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getResources().getString(
                R.string.contact_customer_service));
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CallPhoneUtil.showCallDialog(
                        activity,
                        getResources().getString(
                                R.string.contact_customer_service),
                        "有事没事都可以拨打我们的客服电话，客服MM会以最快的速度帮你解决问题",
                        getResources().getString(R.string.str_hotline));
            }

        });

        layBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exitPage();
            }
        });

        // The receiver re-registers Constants.appId with wxApi whenever the ACTION_REFRESH_WXAPP
        // broadcast arrives, for as long as the activity is alive.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.appId, true);

        registerReceiver(mWxReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(Constants.appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // The shared logon layout is adapted here: the confirm button is relabelled and the
        // btn_weixin and tv_other_way controls are hidden.
        btn_logon.setText("绑定");
        et_phoneNum.addTextChangedListener(new InputWatcher());
        et_password.addTextChangedListener(new InputWatcher());
        btn_weixin.setVisibility(View.GONE);
        tv_other_way.setVisibility(View.GONE);


        // Stored phone number first; otherwise the device number with its "+86" prefix removed,
        // e.g. "+8613800000000" becomes "13800000000". The watchers are already attached, so this
        // setText also re-runs updateLogonButton.
        if ("".equals(userPrefs.getPhoneNum())) {// 如果缓存中手机号码为空，尝试去体取
            String phoneNum = AppUtils.getPhoneNumber(activity);
            if (phoneNum.startsWith("+86"))
                phoneNum = phoneNum.replace("+86", "");
            et_phoneNum.setText(phoneNum);
        } else {
            et_phoneNum.setText(userPrefs.getPhoneNum());
        }
        // Puts the cursor after the prefilled digits.
        et_phoneNum.setSelection(et_phoneNum.getText().toString().length());

        // Focus goes to the first field still to be filled: the password when a phone number was
        // prefilled, otherwise the phone field. The "1" icon variants are the focused-state icons
        // that onFocusChange also applies.
        if (!"".equals(et_phoneNum.getText().toString())) {
            et_password.requestFocus();
            if (userPrefs.getSharedStatus() == 0) {
                Drawable drawableuserName = activity.getResources().getDrawable(R.mipmap.psw_icon1);
                et_password.setCompoundDrawablesWithIntrinsicBounds(drawableuserName, null, null, null);
            }
        } else {
            et_phoneNum.requestFocus();
            if (userPrefs.getSharedStatus() == 0) {
                Drawable drawableuserName = activity.getResources().getDrawable(R.mipmap.user_icon1);
                et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(drawableuserName, null, null, null);
            }
        }

        // This link is reused for registration; onClick starts RegisterActivity and passes openId
        // along.
        tv_forget_pwd.setText("注册账号");
        tv_forget_pwd.setOnClickListener(this);
        btn_logon.setOnClickListener(this);
        et_phoneNum.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        img_visible.setOnClickListener(this);
        // Created once and reused. showLoading shows it, hideLoading and onDestroy dismiss it.
        loadingDialog = DialogUtil.createLoadingDialog(activity,activity.getResources().getString(R.string.logining), false);
        // Makes the button state match the fields once setup is done, including the password
        // field, which is never prefilled.
        updateLogonButton();
    }

    /**
     * Switches the password between masked and plain text and swaps the eye icon to match. The
     * icon pair depends on getSharedStatus(), and the cursor is put back at the end afterwards.
     */
    private void togglePasswordVisibility() {

        // The identity check works because both transformation methods are shared instances
        // returned by getInstance().
        if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            if (userPrefs.getSharedStatus() == 0) {
                img_visible.setImageResource(R.mipmap.pwd_hide);
            } else {
                img_visible.setImageResource(R.mipmap.login_switchoff);
            }
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            if (userPrefs.getSharedStatus() == 0) {
                img_visible.setImageResource(R.mipmap.pwd_show);
            } else {
                img_visible.setImageResource(R.mipmap.login_switchon);
            }
            et_password.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        AppUtils.moveCursorToEnd(et_password);

    }

    /**
     * 文本框输入监听
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

            updateLogonButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * 输入框焦点变化监听
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_phoneNum:
                // 当失去焦点时检查手机号格式

                // 获取焦点时，光标回到文本框末尾
                if (hasFocus) {
                    AppUtils.moveCursorToEnd(et_phoneNum);
                    if (userPrefs.getSharedStatus() == 0) {
                        Drawable drawableuserName = activity.getResources().getDrawable(R.mipmap.user_icon1);
                        et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(drawableuserName, null, null, null);
                    }
                } else {
                    if (userPrefs.getSharedStatus() == 0) {
                        Drawable drawableuserName = activity.getResources().getDrawable(R.mipmap.user_icon);
                        et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(drawableuserName, null, null, null);
                    }
                    // Warns only, with no other effect; doLogin runs the same isMobileNumber check
                    // again before sending anything.
                    if (!StringUtil.isMobileNumber(et_phoneNum.getText().toString())) {
                        ToastUtil.showText("手机号码有误");
                    }
                }
                break;
            case R.id.et_password:
                // 获取焦点时，光标回到文本框末尾
                if (hasFocus) {
                    if (userPrefs.getSharedStatus() == 0) {
                        Drawable drawableuserName = activity.getResources().getDrawable(R.mipmap.psw_icon1);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(drawableuserName, null, null, null);
                    }
                    AppUtils.moveCursorToEnd(et_password);
                } else {
                    if (userPrefs.getSharedStatus() == 0) {
                        Drawable drawableuserName = activity.getResources().getDrawable(R.mipmap.psw_icon);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(drawableuserName, null, null, null);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                doLogin();
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("openid",openId);
                startActivity(intent);
                break;
            case R.id.img_visible:
                togglePasswordVisibility();
                break;
            case R.id.btn_cancle:
                activity.finish();
                break;
            default:
                break;
        }

    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        DialogUtil.dismissDialog(loadingDialog);
    }

    /**
     * The checks run in order (empty phone, phone format, empty password), and each failure shows
     * a toast and returns before the loading dialog appears, so nothing needs dismissing on those
     * paths.
     */
    private void doLogin() {
        final String phoneNum = et_phoneNum.getText().toString();
        String pwd = et_password.getText().toString();
        if (StringUtil.isNullOrEmpty(phoneNum)) {
            ToastUtil.showResId(R.string.need_phone_number);
            return;
        }

        if (!StringUtil.isMobileNumber(phoneNum)) {
            ToastUtil.showText("手机号码有误");
            return;
        }

        if (StringUtil.isNullOrEmpty(pwd)) {
            ToastUtil.showResId(R.string.need_password);
            return;
        }
        showLoading();

        FinalHttp http = new FinalHttp();
        // Common base parameters plus p (phone), pwd (MD5 of the typed password), msg (device
        // info) and openid.
        AjaxParams params = RequestParamsFactory.getBasicFinalHttpParams();
        params.put("p", phoneNum);
        params.put("pwd", Md5Utils.md5(pwd));
        params.put("msg", AppUtils.getDeviceInfo());
        params.put("openid",openId);
        http.post(ApiUrls.loginUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);

            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                ToastUtil.showResId(R.string.server_error);
                hideLoading();
            }

            public void handleResponse(String t) {
                super.onSuccess(t);
                // Guard before touching views or preferences.
                if (activity == null)
                    return;

                try {
                    try {
                        JsonObject jsonObject = JsonUtils.fromJson(t, JsonObject.class);
                        // A string "1" in "s" means success. The token is saved under the Hawk key
                        // "token_key", and the phone number and password go into userPrefs. The
                        // dialog stays open while loadUserInfo runs. Any other value shows the
                        // server's "m" message and relabels the button reLogin.
                        if (jsonObject.get("s").getAsString().equals("1")) {
                            token = jsonObject.get("tk").getAsString();
                            Log.e("DEVLOG","BindweixinActivity doLogin onSuccess");
                            Hawk.put("token_key",token);
                            userPrefs.setPhoneNum(phoneNum);
                            userPrefs.setPwd(et_password.getText().toString());
                            loadUserInfo();
                        } else {
                            hideLoading();
                            ToastUtil.showText(jsonObject.get("m").getAsString());
                            btn_logon.setText(R.string.reLogin);
                        }
                    } catch (Exception e) {
                        hideLoading();
                        ToastUtil.showText(activity.getResources().getString(R.string.opt_failed));
                        if (btn_logon != null)
                            btn_logon.setText(R.string.reLogin);
                    }
                } finally {
                }
            }
        });
    }


    // 获取用户信息数据
    private void loadUserInfo() {

        LogonInfoHelper.postLogonRequest(activity.getApplicationContext(), AppUtils.deviceId, et_phoneNum.getText().toString(),
                token,new AjaxCallBack<Object>() {

                    @Override
                    public void onSuccess(Object t) {
                        handleResponse((String) t);

                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        hideLoading();
                        ToastUtil.showResId(R.string.server_error);
                    }

                    public void handleResponse(String t) {

                        super.onSuccess(t);
                        // The raw response is cached under "token_info" before the activity check
                        // and parsing, so replies that later fail to parse are stored too.
                        PrefUtils.putString(BindweixinActivity.this, "token_info", t);
                        if (activity == null)
                            return;
                        try {
                            UserInfoByTokenBean bean = JsonUtils.fromJson(t, UserInfoByTokenBean.class);
                            LogUtils.print("getinfobytoken-->>>", t);
                            // An s of 1 converts the reply to a LogonBean and stores it in
                            // preferences keyed by the phone number saved in doLogin. It then
                            // starts the driver services, opens MainActivity with a slide-in
                            // animation, and finishes this screen along with every activity
                            // AppManager tracks. Any other s only shows the server message.
                            if (bean.getS() == 1) {
                                LogonBean logonBean = LogonInfoHelper.toLogonBean(bean);
                                UserSharedPreferences logonPrefs = new UserSharedPreferences(activity, userPrefs.getPhoneNum());
                                logonPrefs.setLogonBean(logonBean);

                                DriverServiceStarter
                                        .startDriverServices(activity.getApplicationContext());
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.overridePendingTransition(R.anim.side_in_right, R.anim.empty_anim);
                                activity.finish();
                                AppManager.getInstance().finishAllActivities();
                            } else if (bean.getS() == 0) {
                                ToastUtil.showText(bean.getM());
                            } else {
                                ToastUtil.showText(bean.getM());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();


                            ToastUtil.showText(activity.getResources().getString(R.string.opt_failed));

                        } finally {
                            // Runs on every outcome of parsing, success included, so the dialog
                            // created in onCreate never outlives this request's handling.
                            hideLoading();
                        }

                    }
                });
    }

    /**
     * Enabled only when the phone text passes isMobileNumber and the password is non-empty; a
     * valid number with an empty password keeps the button disabled.
     */
    private void updateLogonButton() {
        if (StringUtil.isMobileNumber(et_phoneNum.getText().toString()) && !TextUtils.isEmpty(et_password.getText().toString())) {
            btn_logon.setEnabled(true);
        } else {
            btn_logon.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * When the intent's "fromWhere" extra is "InvaliDailog" and getSharedStatus() is 0,
     * LogonActivity is started before finishing. Every other case just finishes. Both the back
     * button and the title-bar back control land here.
     */
    private void exitPage() {
        if ("InvaliDailog".equals(getIntent().getStringExtra("fromWhere"))) {
            if (userPrefs.getSharedStatus() == 0) {
                activity.startActivity(new Intent(activity,
                        LogonActivity.class));
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        DialogUtil.dismissDialog(loadingDialog);
        if (mWxReceiver != null)
            unregisterReceiver(mWxReceiver);
        AppManager.getInstance().finishActivity(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}

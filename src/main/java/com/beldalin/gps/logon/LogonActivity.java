/*
 * Runs the login screen for phone login by password or by SMS code, and for login through WeChat.
 * Every path ends in a request for a token, which is stored under the Hawk key "token_key".
 * fetchUserInfo then uses that token to load the user's profile, save it, start the driver
 * services and open MainActivity. The shared fields token, openId, imageCode, loginMode and
 * codeSending carry state between the UI handlers and the async HTTP callbacks. WeChat results
 * come back through an EventBus event whose third field must match the state string sent in the
 * auth request. A 60-second VerifyCodeTimer locks the code button after a code is sent.
 */
package com.beldalin.gps.logon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.UserInfoByTokenBean;
import com.beldalin.gps.etms.dialog.ImageCodeDialog;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.register.RegisterActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringBeans;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.TrackingStopper;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.wxapi.util.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class LogonActivity extends AppCompatActivity implements OnClickListener, OnFocusChangeListener {
    private static final String skinApkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Hdcskin.apk";
    private Activity activity;
    private UserSharedPreferences userPrefs;
    @BindView(R.id.btn_comfirm)
    Button btn_logon;
    @BindView(R.id.btn_verifycode)
    Button btn_verifycode;
    /**
     * Token from the most recent successful password or WeChat login. fetchUserInfo reads it after
     * the async callback sets it.
     */
    private String token;
    private Dialog loginDialog;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phoneNum)
    EditText et_phoneNum;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    private IWXAPI wxApi;
    /**
     * Set only by a successful WeChat login and sent as "openid" in later SMS code requests; it
     * stays null until then.
     */
    private String openId;
    /**
     * Display name from the WeChat response field "dNa", when present. fetchUserInfo copies it
     * into the saved LogonBean, so it stays null after a plain password login.
     */
    private String userDisplayName;
    @BindView(R.id.img_isRead)
    ImageView img_isRead;
    @BindView(R.id.img_visible)
    ImageView img_visible;
    private Unbinder unbinder;
    /**
     * Created on first use and reused afterwards, so only its phone number is refreshed on later
     * openings.
     */
    private ImageCodeDialog imageCodeDialog;
    /**
     * Image captcha text from the dialog callback, sent with the SMS request as "imgcode".
     */
    private String imageCode;
    @BindView(R.id.line_login_pwd)
    View line_login_pwd;
    @BindView(R.id.line_login_verifycode)
    View line_login_verifycode;
    @BindView(R.id.ll_login_pwd)
    LinearLayout ll_login_pwd;
    @BindView(R.id.ll_login_verifycode)
    LinearLayout ll_login_verifycode;
    //验证码倒计时
    private VerifyCodeTimer countDownTimer;
    //0:密码登陆 1：快捷登陆
    private int loginMode;

    private BroadcastReceiver wxRegisterReceiver;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.tv_link_costomer)
    TextView tv_link_costomer;
    @BindView(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @BindView(R.id.tv_login_verifycode)
    TextView tv_login_verifycode;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_ysxy)
    TextView tv_ysxy;

    /**
     * 检测权限
     */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * True while a verify-code countdown runs. refreshButtonStates keeps the code button
     * unclickable while it is set; the timer's onFinish clears it.
     */
    private boolean codeSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: ButterKnife must bind before any @BindView field is used, and the
        // text watchers and listeners are attached only after the phone field is prefilled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logon);
        StatusBarUtil.INSTANCE.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.INSTANCE.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        //版本号
        ((TextView) findViewById(R.id.tv_version)).setText("Ver:" + AppUtils.getVersionName(this) + " " + ("pro".contains("beta") ? "-pro" : ""));
        activity = this;
        userPrefs = new UserSharedPreferences();
        // Registers with AppManager; onDestroy removes this activity again through finishActivity.
        AppManager.getInstance().addActivity(this);
        //申请权限
        requestPermissions();
        // 初始化登录的进度遮罩对话
        loginDialog = DialogUtil.createDialog(activity, activity.getResources().getString(R.string.logining), false);
        LinearLayout lay_back = (LinearLayout) findViewById(R.id.lay_back);
        TextView tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_tag.setText(R.string.login);
        et_verify_code = findViewById(R.id.et_verify_code);
        tv_link_costomer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CallPhoneUtil.showCallDialog(activity, getResources().getString(R.string.contact_customer_service), "有事没事都可以拨打我们的客服电话，客服MM会以最快的速度帮你解决问题", getResources().getString(R.string.str_hotline));
            }
        });
        lay_back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                handleBackKey();
            }
        });
        // The WeChat API is created here and registered again each time the refresh broadcast
        // below arrives. The receiver is unregistered in onDestroy.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.appId, true);
        wxRegisterReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(Constants.appId);
            }
        };

        registerReceiver(wxRegisterReceiver, new IntentFilter(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        btn_logon.setText("登录");
        et_phoneNum.addTextChangedListener(new LoginTextWatcher());
        et_password.addTextChangedListener(new LoginTextWatcher());
        et_verify_code.addTextChangedListener(new LoginTextWatcher());
        // Prefill source: the stored phone number wins; if it is empty, the device's own number is
        // used with a "+86" prefix removed. For example "+8613800000000" becomes "13800000000".
        if ("".equals(userPrefs.getPhoneNum())) {
            String phoneNumber = AppUtils.getPhoneNumber(activity);
            if (phoneNumber.startsWith("+86")) {
                et_phoneNum.setText(phoneNumber.replace("+86", ""));
            } else {
                et_phoneNum.setText(phoneNumber);
            }

        } else {
            et_phoneNum.setText(userPrefs.getPhoneNum());
        }
        // Places the cursor after the prefilled number. Focus then goes to the password field when
        // a number is present, or stays on the phone field when it is empty.
        et_phoneNum.setSelection(et_phoneNum.getText().toString().length());
        if (!"".equals(et_phoneNum.getText().toString())) {
            et_password.requestFocus();
            userPrefs.getSharedStatus();
        } else {
            et_phoneNum.requestFocus();
            userPrefs.getSharedStatus();
        }
        // The privacy checkbox state lives in the view tag as the string "0" or "1". The login
        // click refuses to proceed unless it is "1", and it starts as "0".
        img_isRead.setTag("0");
        img_isRead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(img_isRead.getTag())) {
                    img_isRead.setTag("0");
                    img_isRead.setImageResource(R.mipmap.unselected);
                } else {
                    img_isRead.setTag("1");
                    img_isRead.setImageResource(R.mipmap.selected);
                }
            }
        });
        // Needed so onEventMainThread receives the WeChat auth result. It is matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        tv_forget_pwd.setOnClickListener(this);
        btn_logon.setOnClickListener(this);
        et_phoneNum.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        img_visible.setOnClickListener(this);
        tv_login_pwd.setOnClickListener(this);
        tv_login_verifycode.setOnClickListener(this);
        btn_verifycode.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this::onClick);
        // Sets the initial enabled state of the login button before any text change fires, then
        // selects password mode.
        updateLoginButton();
        switchLoginMode(0);
        // The "other login ways" area, which holds the WeChat entry, is shown only when AppConfig
        // reports a valid WeChat id. onResume repeats the check.
        if (!AppConfig.INSTANCE.isWxIdValid()){
            findViewById(R.id.lay_other_way).setVisibility(View.GONE);
        }else{
            findViewById(R.id.lay_other_way).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes each mode tab's underline to the measured width of its tab label. It runs from
     * onResume so the widths come from the laid-out text views.
     */
    private void matchLineWidths() {
        ViewGroup.LayoutParams layoutParams = line_login_pwd.getLayoutParams();
        layoutParams.width = tv_login_pwd.getWidth();
        line_login_pwd.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = line_login_verifycode.getLayoutParams();
        layoutParams1.width = tv_login_verifycode.getWidth();
        line_login_verifycode.setLayoutParams(layoutParams1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes any progress dialog left showing when the user comes back from another screen,
        // for example after the WeChat bind page.
        DialogUtil.dismissDialog(loginDialog);
    }

    /**
     * Toggles between masked and plain password. The current mode is found by comparing against
     * the HideReturnsTransformationMethod singleton. The icon pair depends on getSharedStatus: 0
     * uses the show/close-password icons, and any other value uses the switch on/off icons.
     */
    private void togglePasswordVisibility() {
        if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            if (0 == userPrefs.getSharedStatus()) {
                img_visible.setImageResource(R.mipmap.icon_close_pwd);
            } else {
                img_visible.setImageResource(R.mipmap.login_switchoff);
            }

            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            if (0 == userPrefs.getSharedStatus()) {
                img_visible.setImageResource(R.mipmap.icon_show_pwd);
            } else {
                img_visible.setImageResource(R.mipmap.login_switchon);
            }

            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the password after the transformation changes.
        AppUtils.moveCursorToEnd(et_password);
    }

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
                    if (!StringUtil.isMobileNumber(et_phoneNum.getText().toString())) {
                        ToastUtil.showText("手机号码有误");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_cancle: {
                activity.finish();
            }
            break;
            case R.id.btn_comfirm: {
                // Briefly blocks repeat taps before the checks run. A rejected tap for an unread
                // agreement is therefore throttled as well.
                AppUtils.disableClickTemporarily(btn_logon);
                if (!"1".equals(img_isRead.getTag())) {
                    ToastUtil.showText("请先阅读隐私协议");
                    return;
                }
                validateAndLogin();
            }
            return;
            case R.id.btn_verifycode: {
                // The phone number must pass validation before the captcha dialog opens.
                // sendVerifyCode checks it again, because the field may change while the dialog is
                // open.
                String phoneNumber = et_phoneNum.getText().toString();
                if (!StringUtil.isMobileNumber(phoneNumber)) {
                    ToastUtil.showResId(R.string.error_phone_number);
                    return;
                } else {
                    showImageCodeDialog(phoneNumber);
                }
            }

            break;
            case R.id.img_visible: {
                togglePasswordVisibility();
                return;
            }
            case R.id.tv_forget_pwd:
                Intent intent = new Intent();
                intent.putExtra("type", "0");
                // Type "0" is passed to FindPwdActivity as the "type" extra.
                intent.setClass(activity, FindPwdActivity.class);
                startActivity(intent);
                return;
            case R.id.tv_login_pwd: {
                switchLoginMode(0);

                break;
            }
            case R.id.tv_login_verifycode: {
                switchLoginMode(1);
                break;
            }
            case R.id.tv_register: {
                AppUtils.disableClickTemporarily(tv_register);
                Intent intent2 = new Intent();
                intent2.setClass(this, RegisterActivity.class);
                startActivity(intent2);
                break;
            }
            case R.id.tv_ysxy: {
                // The current time in milliseconds is appended as a query value, so each opening
                // requests a distinct URL.
                String url = "http://privacy.example/privacyagreement.html?t=" + System.currentTimeMillis();
                Log.e("TANGJIAN", url + "隐私政策");
                WebLauncher.launch(this, url, "隐私政策");
                break;
            }
        }
    }

    /**
     * Mode 0 is password login and mode 1 is SMS-code login. Switching highlights the chosen tab's
     * underline and label and shows only its input row. It also clears the other mode's field, so
     * validateAndLogin and loginWithPassword never send a stale value from the hidden mode.
     */
    private void switchLoginMode(int mode) {
        loginMode = mode;

        line_login_pwd.setBackground(mode == 0 ? getResources().getDrawable(R.color.color_36a1df) : getResources().getDrawable(R.color.transparent));
        line_login_verifycode.setBackground(mode == 0 ? getResources().getDrawable(R.color.transparent) : getResources().getDrawable(R.color.color_36a1df));
        ll_login_pwd.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        ll_login_verifycode.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        if (mode == 0) {
            et_verify_code.setText("");
            tv_login_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_login_pwd.setTextColor(getResources().getColor(R.color.color_333333));
            tv_login_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_login_verifycode.setTextColor(getResources().getColor(R.color.color_cccccc));
        } else {
            et_password.setText("");
            tv_login_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_login_verifycode.setTextColor(getResources().getColor(R.color.color_333333));
            tv_login_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_login_pwd.setTextColor(getResources().getColor(R.color.color_cccccc));
        }

    }

    /**
     * Opens the image captcha dialog centred over the code field. Its callback stores the entered
     * code and then requests the SMS.
     */
    private void showImageCodeDialog(String phone) {
        if (imageCodeDialog == null) {
            imageCodeDialog = new ImageCodeDialog(this, phone, imageCodeCallback);
        } else {
            imageCodeDialog.updatePhone(phone);
        }
        imageCodeDialog.showAtLocation(et_verify_code, Gravity.CENTER, 0, 0);
    }

    private ImageCodeDialog.Callback imageCodeCallback = new ImageCodeDialog.Callback() {
        @Override
        public void callBack(String code) {
            imageCode = code;
            sendVerifyCode();
        }
    };

    /**
     * Posts the phone number with "tp" "3", the WeChat openId (if any) and the captcha code.
     * Response "s" "1" starts the countdown; "4" offers a dialog that leads to RegisterActivity;
     * any other value shows the server message "m". The loading dialog is dismissed in finally on
     * success, and in onFailure on network errors.
     */
    private void sendVerifyCode() {
        String phoneNumber = et_phoneNum.getText().toString();
        if (!StringUtil.isMobileNumber(phoneNumber)) {
            ToastUtil.showResId(R.string.error_phone_number);
            return;
        } else {
            FinalHttp finalHttp = new FinalHttp();
            AjaxParams params = RequestParamsFactory.getBasicFinalHttpParams();
            params.put("p", phoneNumber);
            params.put("tp", "3");
            params.put("openid", this.openId);
            params.put("imgcode", this.imageCode);
            final Dialog dialog = DialogUtil.createDialog(this, getResources().getString(R.string.str_loading), false);
            dialog.show();
            finalHttp.post(ApiUrls.getVerifyCodeUrl, params, new AjaxCallBack() {
                @Override
                public void onFailure(Throwable t, String strMsg) {
                    dialog.dismiss();
                    ToastUtil.showResId(R.string.server_error);
                }

                @Override
                public void onSuccess(Object t) {
                    // The callback response is cast straight to String, so a non-string result
                    // ends in the catch block of the response handler only if parsing fails there.
                    handleResponse((String) t);
                }

                public void handleResponse(String response) {
                    try {
                        final JSONObject json = new JSONObject(response);
                        if ("1".equals(json.getString("s"))) {
                            startCountDown();
                            ToastUtil.showResId(R.string.get_verifycode_success);
                        } else if ("4".equals(json.getString("s"))) {
                            MessageDialog msgDialog = new MessageDialog(LogonActivity.this, "提示", getResources().getString(R.string.go_register_number));
                            msgDialog.show();
                            msgDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                                @Override
                                public void onSubmitClick() {
                                    Intent intent = new Intent();
                                    intent.setClass(LogonActivity.this, RegisterActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            ToastUtil.showText(json.getString("m"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showResId(R.string.opt_failed);
                    } finally {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Cancels any running timer first, so only one countdown updates the button. A new 60 s timer
     * then ticks every second. Tick text uses integer division: at 59 400 ms left the button reads
     * "59秒".
     */
    public void startCountDown() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new VerifyCodeTimer(60000, 1000, btn_verifycode);
        countDownTimer.start();
        codeSending = true;
    }

    //校验权限
    private void requestPermissions() {
        boolean hasAllPermission = EasyPermissions.hasPermissions(this, permissions);
        if (!hasAllPermission) {
            // Request code 100 is routed back through onRequestPermissionsResult to
            // EasyPermissions.
            EasyPermissions.requestPermissions(this, "我们的app需要以下相关权限", 100, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            LogUtils.print("水印相机图片地址-->>", data.getStringExtra("water_camera_path"));
        }
    }

    /**
     * 点击微信登录
     */
    public void weixinLogin(View view) {
        // WeChat must be installed and report an API support level of at least the fixed value
        // below before an auth request is sent. Otherwise only a toast is shown.
        if (!this.wxApi.isWXAppInstalled()) {
            ToastUtil.showText("未安装微信，请安装后支付");
            return;
        }
        if (this.wxApi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
            return;
        }
        // Replaces the shared progress dialog with one carrying the WeChat text. Later calls to
        // showLoginProgress and dismissLoginProgress act on this new instance.
        loginDialog = DialogUtil.createDialog(activity, "正在调用微信登陆", false);
        loginDialog.show();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // This state string is echoed back in the event's third field. onEventMainThread uses it
        // to ignore WeChat results meant for other screens.
        req.state = "logonactivity";
        wxApi.sendReq(req);
    }

    private void showLoginProgress() {
        loginDialog.show();
    }

    /**
     * Delivered on the main thread by EventBus. It acts only when the third field is
     * "logonactivity" and the first is the WeChat login action; the second field then carries the
     * auth code.
     */
    public void onEventMainThread(StringBeans.StringTripleBean logonBean) {
        if ("logonactivity".equals(logonBean.getThird())) {
            if (logonBean.getFirst().equals("com.beldalin.gps.ACTION_WX_LOGIN")) {
                loginWithWxCode(logonBean.getSecond());
            }
        }

    }

    /**
     * Exchanges the WeChat auth code for an account, sending "pf" "0" and device info. On "s" "1"
     * it stores openId and token, saving the token to Hawk. An empty, null or literal "null" token
     * means the WeChat account has no linked phone, so BindweixinActivity opens with the openid.
     * Otherwise the returned phone "ph" is saved and fetchUserInfo continues the login.
     */
    private void loginWithWxCode(String code) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getBasicFinalHttpParams();
        params.put("msg", AppUtils.getDeviceInfo());
        params.put("pf", "0");
        params.put("code", code);
        loginDialog.show();
        fh.post(ApiUrls.getInfoByWeiXinCodeUrl, params,
                new AjaxCallBack() {
                    public void onSuccess(Object t) {
                        handleResponse((String) t);
                    }

                    public void handleResponse(String response) {
                        super.onSuccess(response);
                        try {
                            JsonObject jsonObject = JsonUtils.fromJson(response, JsonObject.class);
                            if (jsonObject.has("s")
                                    && jsonObject.get("s").getAsString()
                                    .equalsIgnoreCase("1")) {
                                openId = jsonObject.get("openId").getAsString();
                                token = jsonObject.get("tk").getAsString();
                                Hawk.put("token_key", token);
                                if (jsonObject.has("dNa")) {
                                    userDisplayName = jsonObject.get("dNa").getAsString();
                                }

                                // "".equals and "null".equals are null-safe, so this test handles
                                // a null token without throwing.
                                if ("".equals(token) || token == null || "null".equals(token)) {
                                    Intent intent = new Intent(activity, BindweixinActivity.class);
                                    intent.putExtra("openid", openId);
                                    startActivity(intent);
                                } else {
                                    userPrefs.setPhoneNum(jsonObject.get("ph").getAsString());
                                    fetchUserInfo();
                                }
                            } else {
                                // A non-"1" status shows the server's "m" text. A missing field or
                                // malformed JSON falls to the catch block and shows the generic
                                // failure toast.
                                ToastUtil.showText(jsonObject.get("m").getAsString());
                            }
                        } catch (Exception e) {
                            ToastUtil.showText(activity.getResources().getString(R.string.opt_failed));
                        }
                    }

                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        ToastUtil.showResId(R.string.server_error);
                        DialogUtil.dismissDialog(loginDialog);
                    }

                });
    }

    private void dismissLoginProgress() {
        DialogUtil.dismissDialog(loginDialog);
    }

    /**
     * Checks in order: phone present, phone format, then the field for the current mode. The first
     * failure shows a toast and stops. In code mode the password argument is the empty string,
     * because switchLoginMode(1) cleared that field. The SMS code is read from its field inside
     * loginWithPassword.
     */
    private void validateAndLogin() {
        String phoneNum = et_phoneNum.getText().toString();
        String password = et_password.getText().toString();
        if (StringUtil.isNullOrEmpty(phoneNum)) {
            ToastUtil.showResId(R.string.need_phone_number);
            return;
        } else if (!StringUtil.isMobileNumber(phoneNum)) {
            ToastUtil.showText("手机号码有误");
            return;
        } else if (loginMode == 0) {
            if (StringUtil.isNullOrEmpty(password)) {
                ToastUtil.showResId(R.string.need_password);
                return;
            }
        } else if (loginMode == 1) {
            if (StringUtil.isNullOrEmpty(et_verify_code.getText().toString())) {
                ToastUtil.showResId(R.string.need_verifyCode);
                return;
            }
        }
        showLoginProgress();
        loginWithPassword(phoneNum, password);
    }

    /**
     * 用户登录
     */
    private void loginWithPassword(String phoneNum, String pwd) {
        FinalHttp fh = new FinalHttp();

        AjaxParams params = RequestParamsFactory.getBasicFinalHttpParams();
        params.put("p", phoneNum);
        params.put("pwd", Md5Utils.md5(pwd));
        String deviceInfo = AppUtils.getDeviceInfo();
        // Removes control, format, private-use and unassigned Unicode characters from the device
        // info before it is sent as "msg".
        deviceInfo = deviceInfo.replaceAll("[\\p{Cc}\\p{Cf}\\p{Co}\\p{Cn}]", "");
        params.put("msg", deviceInfo);
        params.put("smscode", et_verify_code.getText().toString());
        Log.e("TANGJIAN", "URL_LOGIN: " + ApiUrls.loginUrl);

        fh.post(ApiUrls.loginUrl, params, new AjaxCallBack() {
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            public void handleResponse(String response) {
                super.onSuccess(response);

                // Stops early if the activity reference is gone before the response arrives.
                if (activity == null) {
                    return;
                }
                try {
                    JsonObject jsonObject = JsonUtils.fromJson(response, JsonObject.class);
                    // On success the token is saved and the phone and password are stored in
                    // preferences. The progress dialog stays up because fetchUserInfo dismisses it
                    // in its own finally block.
                    if (jsonObject.has("s") && jsonObject.get("s").getAsString().equalsIgnoreCase("1")) {
                        token = jsonObject.get("tk").getAsString();
                        Hawk.put("token_key", token);
                        userPrefs.setPhoneNum(phoneNum);
                        userPrefs.setPwd(et_password.getText().toString());
                        fetchUserInfo();
                    } else {
                        dismissLoginProgress();
                        ToastUtil.showText(jsonObject.get("m").getAsString());
                        // Restores the button label after a rejected login. The dialog is
                        // dismissed first, so the user can retry.
                        btn_logon.setText(R.string.login);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoginProgress();
                    ToastUtil.showText(activity.getResources().getString(R.string.opt_failed));
                    if (btn_logon != null) {
                        btn_logon.setText(R.string.login);
                    }
                }
            }

            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // Prints the throwable and message to standard output. The user sees only the
                // generic server-error toast.
                System.out.println("登录返回-->" + t + " ---- " + strMsg);
                ToastUtil.showResId(R.string.server_error);
                dismissLoginProgress();
            }
        });

    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        // Uses the phone field's current text as the user name, not the number saved in
        // preferences. In the WeChat path this is whatever is typed in the field.
        Editable userNameEditable = et_phoneNum.getText();
        if (userNameEditable == null) {
            return;
        }
        // Hands the device id, user name, token and callback to LogonInfoHelper.postLogonRequest.
        LogonInfoHelper.postLogonRequest(
                activity.getApplicationContext(),
                AppUtils.deviceId,
                userNameEditable.toString(),
                token,
                new AjaxCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        handleResponse((String) t);
                    }

                    public void handleResponse(String response) {
                        Log.e("uncaughtException", "LogonActivity GetInfoByToken onSuccess t:" + response);
                        super.onSuccess(response);
                        // The raw response and the token are written to internal files before
                        // parsing, so they are stored even when the status is not 1 or parsing
                        // fails.
                        PrefUtils.writeInternalFile(LogonActivity.this, "token_info", response);
                        PrefUtils.writeInternalFile(LogonActivity.this, "token_current", token);
                        if (activity == null) {
                            return;
                        }
                        try {
                            UserInfoByTokenBean infoBean = JsonUtils.fromJson(response, UserInfoByTokenBean.class);
                            // Status 1 builds a LogonBean and saves it in preferences keyed by the
                            // stored phone number. It then starts the driver services and opens
                            // MainActivity. Any other status shows the server message "m", and
                            // progress is always dismissed in finally.
                            if (infoBean.getS() == 1) { // 验证成功
                                LogonBean logonBean = LogonInfoHelper.toLogonBean(infoBean);
                                logonBean.setdNa(userDisplayName);
                                UserSharedPreferences newPrefs = new UserSharedPreferences(activity, userPrefs.getPhoneNum());
                                newPrefs.setLogonBean(logonBean);
                                DriverServiceStarter.startDriverServices(activity.getApplicationContext());
                                Log.e("JPushInterface", "LogonActivity getRegistrationID:" + JPushInterface.getRegistrationID(LogonActivity.this.getApplicationContext()));
                                Intent it = new Intent();
                                // An audit status of "-1" is forwarded to MainActivity as extras,
                                // together with this screen as the origin.
                                if (logonBean.getAuditStatus().equals("-1")) {
                                    it.putExtra("status", "-1");
                                    it.putExtra("from", "LogonActivity");
                                }
                                it.setClass(activity, MainActivity.class);
                                // The countdown is cancelled before leaving, so its ticks stop
                                // touching this finishing screen's button.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                activity.startActivity(it);
                                activity.overridePendingTransition(R.anim.side_in_right, R.anim.empty_anim);
                                activity.finish();

                            } else if (infoBean.getS() == 0) {
                                ToastUtil.showText(infoBean.getM());
                            } else {
                                ToastUtil.showText(infoBean.getM());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showText(activity.getResources().getString(R.string.opt_failed));
                        } finally {
                            dismissLoginProgress();
                        }
                    }

                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        dismissLoginProgress();
                        ToastUtil.showResId(R.string.server_error);
                    }
                });
    }

    /**
     * Runs after every text edit. Login is enabled when the phone is valid and either the password
     * or the code field is non-empty, whatever the current mode. refreshButtonStates applies the
     * stricter check for each mode during the countdown.
     */
    private void updateLoginButton() {
        if (StringUtil.isMobileNumber(et_phoneNum.getText().toString())
                && (!TextUtils.isEmpty(et_password.getText().toString())
                    || !TextUtils.isEmpty(et_verify_code.getText().toString()))) {
            btn_logon.setEnabled(true);
        } else {
            btn_logon.setEnabled(false);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Time of the last back press that showed the exit toast. onBackPressed and onKeyDown both
     * share it.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long temp = System.currentTimeMillis();
        if (temp - lastBackPressTime > 3000) {
            ToastUtil.showResId(R.string.str_person_exit_app);
            lastBackPressTime = temp;
        } else {
            TrackingStopper.clearLocationState();
        }
    }

    /**
     * handleBackKey:(处理返回按键的事件). <br/>
     *
     */
    private void handleBackKey() {
        // When the intent extra "fromWhere" is "InvaliDailog", the back button triggers the
        // double-press logic only if getSharedStatus is 0, and otherwise does nothing. From any
        // other origin it simply finishes.
        String flag = getIntent().getStringExtra("fromWhere");
        if ("InvaliDailog".equals(flag)) {
            if (0 == userPrefs.getSharedStatus()) {
                onBackPressed();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the dialog, the EventBus registration, the AppManager
        // entry, the timer, the view bindings and the WeChat receiver.
        super.onDestroy();
        DialogUtil.dismissDialog(loginDialog);
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().finishActivity(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (wxRegisterReceiver != null) {
            unregisterReceiver(wxRegisterReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the tab underlines match the label widths. The WeChat entry's
        // visibility also follows AppConfig again, even if the setting changed while the screen
        // was away.
        matchLineWidths();
        if (!AppConfig.INSTANCE.isWxIdValid()){
            findViewById(R.id.lay_other_way).setVisibility(View.GONE);
        }else{
            findViewById(R.id.lay_other_way).setVisibility(View.VISIBLE);
        }
    }

    //登录验证倒计时
    class VerifyCodeTimer extends CountDownTimer {
        private Button button;

        public VerifyCodeTimer(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            button = btn;
        }

        @Override
        public void onFinish() {
            button.setText("重新获取");
            codeSending = false;
            refreshButtonStates();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setText(millisUntilFinished / 1000 + "秒");
            refreshButtonStates();
        }
    }

    /**
     * One instance is attached to each of the three input fields. Only afterTextChanged acts,
     * re-evaluating the login button.
     */
    class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    }

    /**
     * Returns early if any field is null. The code button is unclickable during a countdown, and
     * otherwise clickable only for a valid phone. Login needs a valid phone plus the password in
     * mode 0, or the code in mode 1. Any other mode value leaves the login button as it was.
     */
    private void refreshButtonStates() {
        if (et_phoneNum == null || et_verify_code == null || et_password == null) {
            return;
        }
        String phoneNumber = et_phoneNum.getText().toString();
        String verifyCode = et_verify_code.getText().toString();
        String password = et_password.getText().toString();


        if (codeSending) {
            btn_verifycode.setClickable(false);
        } else {
            if (!StringUtil.isMobileNumber(phoneNumber)) {
                btn_verifycode.setClickable(false);
            } else {
                btn_verifycode.setClickable(true);
            }
        }
        if (loginMode == 0) {
            if (StringUtil.isMobileNumber(phoneNumber) && !TextUtils.isEmpty(password)) {
                btn_logon.setEnabled(true);
            } else {
                btn_logon.setEnabled(false);
            }
        } else if (loginMode == 1) {
            if (StringUtil.isMobileNumber(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                btn_logon.setEnabled(true);
            } else {
                btn_logon.setEnabled(false);
            }
        }
    }

    /**
     * 重写返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same 3 s double-press rule as onBackPressed and shares its
        // timestamp. The first press is consumed by returning true; other keys go to the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long temp = System.currentTimeMillis();
            if (temp - lastBackPressTime > 3000) {
                ToastUtil.showResId(R.string.str_person_exit_app);
                lastBackPressTime = temp;
                return true;
            } else {
                TrackingStopper.clearLocationState();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}

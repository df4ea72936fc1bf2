/*
 * Runs a settings screen: vibrate and voice prompts saved as "1"/"0" strings, a waybill
 * push-reminder switch, binding or unbinding a WeChat account, a vehicle app-status switch, cache
 * clearing, and logout behind a storage-permission check. initData reads intent extras and stored
 * preferences to draw the starting state, and taps reach the handlers through onClick. Presenter
 * requests are tagged with BIND_WX, UNBIND_WX or SWITCHPUSHBILL, and the tag comes back in
 * onSuccess, onFailure or onError to pick the view to update. bwx, status, vid and vAppStatus
 * carry state between a request and its callback. WeChat auth results arrive as an EventBus event,
 * which is received only between onStart and onStop.
 */
package com.beldalin.gps.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.mainnew.GuanzhuActivity;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.person.wallet.settings.SettingsPresenter;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ClearData;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StringBeans;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.util.Constants;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * ClassName:E6ActivitySetting<br/>
 * 设置
 */
public class E6ActivitySetting extends BaseActivity implements CompoundButton.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.cb_person_setting_prompt_vibrate)
    CheckBox mCbVibrate;
    @BindView(R.id.cb_person_setting_prompt_voice)
    CheckBox mCbVoice;
    @BindView(R.id.rl_person_setting_acc)
    RelativeLayout mRlAcc;
    @BindView(R.id.rl_person_setting_bill)
    RelativeLayout mRlBill;
    @BindView(R.id.rl_person_setting_suggest)
    RelativeLayout mRlSuggest;
    @BindView(R.id.img_person_setting_prompt_bill)
    ImageView mImgViBill;
    @BindView(R.id.rl_person_setting_logoff)
    TextView rlExitApp;
    @BindView(R.id.rl_person_setting_clear_data)
    RelativeLayout rl_person_setting_clear_data;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.tv_bindweixin)
    TextView tv_bindweixin;
    @BindView(R.id.ll_car_manager)
    LinearLayout ll_car_manager;
    @BindView(R.id.iv_manager_car)
    ImageView iv_manager_car;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.relative_setpermission)
    RelativeLayout relative_setpermission;

    @BindView(R.id.tv_bindweixin_name)
    TextView tv_bindweixin_name;

    /*
     * 关注微信公众号
     * */
    @BindView(R.id.tv_guanzhuweixin)
    TextView tv_guanzhuweixin;

    /**
     * Set at the start of initData and used as the context for the vibrator service, loading
     * dialogs and started activities, so nothing that uses it may run before initData.
     */
    private Activity mContext;
    private ClearData clearData;
    private HdcDialog builder;
    private ResultPopupWindow mPopupWindow;
    private SettingsPresenter settingsPresenter;
    private Unbinder unbinder;
    /**
     * Request ids passed to the presenter and returned as requestID in the result callbacks.
     * SWITCHPUSHBILL (2) is also passed to switchPushBill as its non-zero "turn on" state.
     */
    private static final int BIND_WX = 0;//绑定微信
    private static final int UNBIND_WX = 1;//解绑微信
    private static final int SWITCHPUSHBILL = 2;//运单信息提醒开关
    private Dialog dialog;
    private UserSharedPreferences uspf;
    private UserSharedPreferences uspf_telphone;
    private Vibrator vib;

    private MessageDialog dialog1;
    /**
     * Only the exact string "0" means not bound. Any other value counts as bound, including null
     * when the intent carried no extra, both in initData and in onClick.
     */
    private String bwx;//是否绑定
    /**
     * As with bwx, anything other than "0", including null, draws the follow button as already
     * followed.
     */
    private String gwx;//是否关注
    private String weChatName;//微信昵称

    @Override
    protected void getData() {
    }

    /**
     * Shows the follow-WeChat row and its divider only when the app config says the QR code is
     * valid. initAllViews also sets R.id.line, so whichever of the two methods runs later decides
     * that divider's visibility.
     */
    private void initShow() {

        if (AppConfig.INSTANCE.isQrCodeValid()) {
            findViewById(R.id.relative_guanzhuweixin).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.relative_guanzhuweixin).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter it was attached to in initPresenter.
        settingsPresenter.detachView();
        // The receiver is assigned only in initData, so the null check covers an activity
        // destroyed before that ran.
        if (mWxReceiver != null) {
            unregisterReceiver(mWxReceiver);
        }
    }

    /**
     * Stores each prompt choice as "1" or "0". initData turns the checkboxes on only for an exact
     * "1", so the two methods must keep the same encoding.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_person_setting_prompt_vibrate:// 振动提示
                if (isChecked) {
                    uspf.setHasVibrate("1");
                    // A 500 ms vibration gives the user a sample of the newly enabled setting.
                    vib.vibrate(500);
                    ToastUtil.showText("震动提示开启");
                } else {
                    uspf.setHasVibrate("0");
                    ToastUtil.showText("震动提示关闭");
                }
                break;
            case R.id.cb_person_setting_prompt_voice:// 语音提示
                if (isChecked) {
                    uspf.setHasSound("1");
                    ToastUtil.showText("语音提示开启");
                } else {
                    uspf.setHasSound("0");
                    ToastUtil.showText("语音提示关闭");
                }
                break;
        }
    }

    /**
     * 运单信息提醒
     *
     * @param view
     */
    public void onClickBill(View view) {
        // The tag holds the mipmap id of the image currently shown and is kept in step by initData
        // and onSuccess. A view with no tag ignores the tap, and other tag values fall to default
        // and do nothing.
        if (mImgViBill.getTag() != null) {
            switch ((int) mImgViBill.getTag()) {
                case R.mipmap.toggle_off:
                    // Turning on passes 2, which works because switchPushBill only tells 0 apart
                    // from any other value.
                    switchPushBill(SWITCHPUSHBILL);
                    break;
                case R.mipmap.toggle_on:
                    // Switching off first asks for confirmation. Only the confirm button sends the
                    // request, with state 0.
                    mPopupWindow = new ResultPopupWindow(this,
                            "您将无法收到运单信息提醒，很可能错过接单哦！", "取消", "坚持关闭",
                            new ResultPopupWindow.PopupCallback() {

                                @Override
                                public void failCallBack(String... params) {
                                    // Cancel re-applies the "on" tag and image, so the switch
                                    // stays as it was.
                                    mImgViBill.setTag(R.mipmap.toggle_on);
                                    mImgViBill.setImageResource(R.mipmap.toggle_on);
                                }

                                @Override
                                public void callBack(String... params) {
                                    switchPushBill(0);
                                }
                            });
                    mPopupWindow.showAtLocation(mImgViBill, Gravity.CENTER, 0, 0);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Loaded from the per-account preferences in initData. onClickSelfstart writes the opposite of
     * this value.
     */
    private int startSelf = 0;

    public void onClickSelfstart(View view) {
        // Only 0 and 1 are handled; any other stored value writes nothing.
        if (startSelf == 0) {
            uspf_telphone.setStartSelf(1);
        } else if (startSelf == 1) {
            uspf_telphone.setStartSelf(0);
        }
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_tag)).setText("设置");
        // Hides the bind-WeChat row and the shared divider when the config disables WeChat
        // binding.
        if (!AppConfig.INSTANCE.isBindWeChatEnabled()) {
            findViewById(R.id.relative_bindweixin).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relative_bindweixin).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListeners() {
        findViewById(R.id.lay_back).setOnClickListener(view -> finish());
        mCbVoice.setOnCheckedChangeListener(this);
        mCbVibrate.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard keeps a repeated onStart from registering twice. onStop undoes
        // it, so bind results are handled only while the screen is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        mContext = this;
        vib = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
        // Created lazily because clearDara and resetCacheSize both need it. The same null check is
        // repeated in clearDara.
        if (null == clearData) {
            clearData = new ClearData(getApplicationContext());
        }
        initShow();

        // uspf must exist before uspf_telphone, because the second store is keyed by the phone
        // number read from the first. The second holds per-account values: start-self, push-bill
        // and the logon bean with its token.
        uspf = new UserSharedPreferences(this);
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

        // Each extra is optional, and a missing one leaves its field null. For bwx and gwx, null
        // then counts as bound or followed.
        if (getIntent().hasExtra("bwx")) {
            bwx = getIntent().getStringExtra("bwx");
        }

        if (getIntent().hasExtra("gwx")) {
            gwx = getIntent().getStringExtra("gwx");
        }

        if (getIntent().hasExtra("nickname")) {
            weChatName = getIntent().getStringExtra("nickname");
        }

        // Example: bwx "1" and nickname "Tom" show "解绑" with the label "(Tom)". The parentheses
        // matter because unbindWechatDialog strips the first and last characters of the label to
        // get the name back.
        if (!"0".equals(bwx)) {
            tv_bindweixin.setText("解绑");

            if (!TextUtils.isEmpty(weChatName)) {
                tv_bindweixin_name.setVisibility(View.VISIBLE);
                tv_bindweixin_name.setText("(" + weChatName + ")");
            } else {
                tv_bindweixin_name.setVisibility(View.GONE);
            }
        } else {
            tv_bindweixin_name.setVisibility(View.GONE);
            tv_bindweixin.setText("绑定");
        }

        // Disables the button and marks it followed. There is no else branch, so for "0" the
        // button keeps its layout defaults.
        if (!"0".equals(gwx)) {
            tv_guanzhuweixin.setTextColor(getResources().getColor(R.color.black_two));
            tv_guanzhuweixin.setEnabled(false);
            tv_guanzhuweixin.setText("已关注");
        }

        // wxapi must exist before bindweixin runs. The receiver registers the app id with WeChat
        // again whenever the refresh broadcast arrives.
        wxapi = WXAPIFactory.createWXAPI(this, Constants.appId, true);
        registerReceiver(mWxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxapi.registerApp(Constants.appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        startSelf = uspf_telphone.getStartSelf();

        // Only an exact "1" checks the box; null or any other value leaves it unchecked.
        if ("1".equals(uspf.getHasSound())) {
            mCbVoice.setChecked(true);
        } else {
            mCbVoice.setChecked(false);
        }
        if ("1".equals(uspf.getHasVibrate())) {
            mCbVibrate.setChecked(true);
        } else {
            mCbVibrate.setChecked(false);
        }
        if (uspf_telphone.getPushBill()) {
            mImgViBill.setTag(R.mipmap.toggle_on);
            mImgViBill.setImageResource(R.mipmap.toggle_on);
        } else {
            mImgViBill.setTag(R.mipmap.toggle_off);
            mImgViBill.setImageResource(R.mipmap.toggle_off);
        }
        // When the stored token equals this fixed literal, the logout button is hidden and the
        // account and waybill rows are disabled. Any other token enables them.
        if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
            rlExitApp.setVisibility(View.GONE);
            mRlAcc.setEnabled(false);
            mRlBill.setEnabled(false);
        } else {
            mRlAcc.setEnabled(true);
            mRlBill.setEnabled(true);
        }
        // The cache size is also refreshed in onResume and after clearDara, so the label follows
        // each clear.
        resetCacheSize();
    }

    @Override
    public int getContentViewId() {
        return R.layout.e6_activity_setting;
    }

    IWXAPI wxapi;
    private BroadcastReceiver mWxReceiver;

    @Override
    protected void initPresenter() {
        settingsPresenter = new SettingsPresenter();
        settingsPresenter.attachView(this);
    }

    private void initCarStatus() {
        // Uses the cached device id, or computes one when it is empty, together with the phone
        // number and token, to fetch account data. The car row is driven by the vid and vAppStatus
        // fields of "da".
        LogonInfoHelper.postLogonRequest(this, TextUtils.isEmpty(AppUtils.deviceId) ? AppUtils.getDeviceIdentifier(this) : AppUtils.deviceId, uspf.getPhoneNum(), uspf_telphone.getLogonBean().getToken(), new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                Log.e("uncaughtException", "MainActivity GetInfoByToken onSuccess t:" + t);
                try {
                    JSONObject jsonObject = JSON.parseObject(t);
                    int success = jsonObject.getIntValue("s");
                    // s == 1 with a "da" object containing "vid" stores both values and redraws
                    // the row. Any other s hides the row through the empty carID case of
                    // setCarStatus. If "da" or "vid" is missing, the method returns and the row is
                    // left as it was.
                    if (success == 1) {
                        if (TextUtils.isEmpty(t) || !jsonObject.containsKey("da") || null == jsonObject.getJSONObject("da") || !jsonObject.getJSONObject("da").containsKey("vid")) {
                            return;
                        }
                        vid = jsonObject.getJSONObject("da").getString("vid");
                        // If the key is absent this is null, and setCarStatus then hides the row.
                        vAppStatus = jsonObject.getJSONObject("da").getString("vAppStatus");
                        setCarStatus(vid, vAppStatus);
                    } else {
                        setCarStatus("", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the car row and the stored vid and vAppStatus as they were.
            @Override
            public void onFailure(Throwable t, String strMsg) {

            }
        });
    }

    /**
     * Both default to empty, which setCarStatus treats as no vehicle. initCarStatus fills them,
     * and setCarCurrentSttatus reads vid and flips vAppStatus.
     */
    private String vid = "";
    private String vAppStatus = "";

    private void setCarStatus(String carID, String carStatus) {
        // An empty id or a value of zero or less hides the row and its divider. A non-numeric id
        // throws NumberFormatException here, and both callers run this inside a try that catches
        // it.
        if (StringUtil.isNullOrEmpty(carID) || Integer.parseInt(carID) <= 0) {

            ll_car_manager.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            return;
        }
        ll_car_manager.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);

        // A negative or empty status also hides the row, even when the vehicle id is valid.
        if (StringUtil.isNullOrEmpty(carStatus) || Integer.parseInt(carStatus) < 0) {
            ll_car_manager.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            return;
        }

        // Only "99" counts as on; every other non-negative status shows off. Example: vid "12"
        // with status "3" shows the row with the switch off.
        if ("99".equals(carStatus)) {
            iv_manager_car.setTag(R.mipmap.toggle_on);
            iv_manager_car.setImageResource(R.mipmap.toggle_on);
        } else {
            iv_manager_car.setTag(R.mipmap.toggle_off);
            iv_manager_car.setImageResource(R.mipmap.toggle_off);
        }
    }

    public void onClickAcc(View view) {
        AppUtils.disableClickTemporarily(view);

        Intent intent = new Intent();
        intent.setClass(this, UserAccActivity.class);
        startActivity(intent);
    }


    public void setpermission(View view) {
        new ToSettingPermessionUtil(this).openPermissionSettings();
    }

    public void bindweixin(View view) {
        // Stops before sending the auth request if WeChat is missing or its supported API level is
        // below the fixed minimum.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showText("未安装微信，请安装后再试");
            return;
        }
        if (wxapi.getWXAppSupportAPI() < 570425345) {
            ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
            return;
        }
        // This state string is echoed back in the third field of the EventBus event.
        // onEventMainThread accepts only results carrying "BindWeixin", so auth results meant for
        // other purposes are ignored here.
        String state = "BindWeixin";//判断微信支付还是微信绑定等
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        wxapi.sendReq(req);
    }

    public void onEventMainThread(StringBeans.StringTripleBean bean) {
        // The cancel check runs before the action check, so any cancelled WeChat event shows this
        // toast while the screen is started.
        if ("cancle".equals(bean.getSecond())) {
            ToastUtil.showText("取消绑定");
            return;
        }
        if (bean.getFirst().equals("com.beldalin.gps.ACTION_WX_LOGIN")) {
            if (StringUtil.isBlank(bean.getThird()) || !bean.getThird().equals("BindWeixin")) {
                return;
            }
            showLoading();
            // The second field carries the auth code. The presenter takes it through initParams
            // before getData(BIND_WX), and the result reaches onSuccess or onFailure under
            // BIND_WX.
            if (!StringUtil.isNullOrEmpty(bean.getSecond())) {
                settingsPresenter.initParams(bean.getSecond());
                settingsPresenter.getData(BIND_WX);
            } else {
                showToast("微信绑定失败，请重试");
            }
        }
    }

    public void guanzhuweixin(View view) {
        startActivity(new Intent(mContext, GuanzhuActivity.class));
    }

    /**
     * 关于
     *
     * @param view
     */
    public void onClickAbout(View view) {
        AppUtils.disableClickTemporarily(view);

        startActivity(new Intent(mContext, E6ActivityAbout.class));
    }

    /**
     * 意见反馈
     *
     * @param view
     */
    public void onClickSuggest(View view) {
        AppUtils.disableClickTemporarily(view);

        startActivity(new Intent(this, FeedBackActivity.class));
    }

    /**
     * 退出登录
     *
     * @param view
     */
    public void onExitApp(View view) {
        AppUtils.disableClickTemporarily(view);

        // Only the confirm button continues, into requestPermision. Cancel does nothing.
        mPopupWindow = new ResultPopupWindow(this, getString(R.string.msg_dlg_exit_app), getString(R.string.str_btn_cancle), getString(R.string.str_btn_confirm),
                new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void callBack(String... param) {
                        requestPermision();
                    }

                    @Override
                    public void failCallBack(String... param) {

                    }
                });
        mPopupWindow.showAtLocation(tv_bindweixin_name, Gravity.CENTER, 0, 0);
    }

    private void exitApp() {
        // Logs the user out, reports the exit through UpdateResultUtil with the current time and a
        // source tag, and then closes this screen.
        AppUtils.logout(this, false);

        UpdateResultBean updateResultBean = new UpdateResultBean(3, -1, -1, -1, -1, DateFormats.formatNow(), "E6ActivitySetting exitloginApp");
        new UpdateResultUtil(null).updateResult(updateResultBean, null);
        finish();
    }

    private void requestPermision() {
        // With both storage permissions granted the user is logged out at once. Otherwise a
        // request with code 100 is started, and its answer returns through
        // onRequestPermissionsResult to the EasyPermissions callbacks below.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            exitApp();
        } else {
            EasyPermissions.requestPermissions(this, "我们的app需要以下相关权限", PERMISSION_REQUEST, permissions);
        }
    }

    public void switchPushBill(int state) {
        // Saved so that onSuccess knows which way the switch was meant to go. Example:
        // switchPushBill(2) sends "2", and on success status is non-zero, so the switch shows on
        // and setPushBill(true) is stored.
        status = state;

        String message = "";
        if (state == 0) {
            message = "正在关闭,请稍候";
        } else {
            message = "正在开启,请稍候";
        }

        // Kept in the dialog field so the SWITCHPUSHBILL branches of onSuccess, onFailure and
        // onError can dismiss it.
        dialog = DialogUtil.createLoadingDialog(mContext, message, true);
        dialog.show();

        settingsPresenter.switchPushBill(String.valueOf(state), SWITCHPUSHBILL);
    }


    /**
     * Used for the grant check, the request, the count compared in onPermissionsGranted and the
     * permanent-denial check.
     */
    private String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQUEST = 100;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the cache size and car row pick up changes made
        // in other screens.
        resetCacheSize();
        initCarStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request started by requestPermision is handed on to EasyPermissions.
        if (PERMISSION_REQUEST == requestCode) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Logs out here only when both storage permissions came back granted together.
        if (list.size() == permissions.length) {
            exitApp();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // When a permission is denied for good, a dialog offers system settings, and its cancel
        // button still logs the user out. Any other denial logs out at once, so logout waits only
        // on that dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(permissions))) {
            // The dialog is built once and reused. Its listeners are set again on every denial.
            if (null == dialog1) {
                dialog1 = new MessageDialog(this, "提示", "请在系统设置中开启" + "存储" + "权限，否则可能影响您的APP信息记录");
            }
            dialog1.setCancelOnOutside(false);
            dialog1.show();
            dialog1.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    ToSettingPermessionUtil permessionUtil = new ToSettingPermessionUtil(E6ActivitySetting.this);
                    permessionUtil.openPermissionSettings();
                }
            });
            dialog1.setCancelListener(new MessageDialog.CancelListener() {
                @Override
                public void onCancleClick() {
                    exitApp();
                }
            });
        } else {
            exitApp();
        }
    }

    /**
     * Starts at -1 and is set only by switchPushBill before each push-bill request.
     */
    private int status = -1;//0 关闭提醒  其他 开启提醒

    @OnClick({R.id.img_person_setting_prompt_bill, R.id.tv_guanzhuweixin, R.id.tv_bindweixin, R.id.iv_manager_car,
            R.id.rl_person_setting_clear_data, R.id.relative_setpermission, R.id.rl_person_setting_suggest,
            R.id.rl_person_setting_logoff, R.id.rl_person_setting_acc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_person_setting_prompt_bill:
                onClickBill(view);
                break;
            case R.id.tv_guanzhuweixin:
                guanzhuweixin(view);
                break;
            case R.id.tv_bindweixin:
                // Uses the same rule as initData: anything but "0" counts as bound, so the button
                // leads to unbinding.
                if (!"0".equals(bwx)) {
                    unbindWechatDialog();
                } else {
                    bindweixin(view);
                }
                break;
            case R.id.iv_manager_car:
                setCarCurrentSttatus();
                break;
            case R.id.rl_person_setting_clear_data:
                clearDara();
                break;
            case R.id.relative_setpermission:
                setpermission(view);
                break;
            case R.id.rl_person_setting_suggest:
                onClickSuggest(view);
                break;
            case R.id.rl_person_setting_logoff:
                onExitApp(view);
                break;
            //账号与安全
            case R.id.rl_person_setting_acc:
                onClickAcc(view);
                break;
        }
    }

    /**
     * 设置车辆状态
     */
    private void setCarCurrentSttatus() {

        Map<String, Object> param = new HashMap<>();
        // Builds the form for the vehicle status update from the device id, version code, token,
        // package name and the stored vid.
        param.put("m", AppUtils.deviceId);
        param.put("vc", String.valueOf(AppUtils.getVersionCode()));
        param.put("tk", uspf_telphone.getLogonBean().getToken());
        param.put("pkname", "com.beldalin.gps");
        param.put("vehicleId", vid);
        // Requests the opposite state: "99" when the current status is anything else, otherwise
        // "3". Example: a stored status of "3" sends "99".
        param.put("appStatus", !"99".equals(vAppStatus) ? "99" : "3");
        ApiClient.post(ApiUrls.updateVehicleExtAppStatusUrl, param, new ApiClient.ResponseCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showText(StringUtil.isNullOrEmpty(e.getMessage()) ? "操作失败" : e.getMessage());
            }

            @Override
            public void onResponse(String responseInfo) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseInfo);
                    int success = jsonObject.getIntValue("s");
                    if (success == 1) {
                        // Flips the local status the same way it was sent, then redraws, so a
                        // stored "3" becomes "99" and the switch shows on.
                        vAppStatus = !"99".equals(vAppStatus) ? "99" : "3";
                        setCarStatus(vid, vAppStatus);
                    } else {
                        // On a server refusal, shows the server's "m" message, or a generic
                        // failure text when it is empty. The stored status is left unchanged.
                        ToastUtil.showText(StringUtil.isNullOrEmpty(jsonObject.getString("m")) ? "操作失败" : jsonObject.getString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showText("操作失败");
                }
            }
        });
    }

    private void clearDara() {
        if (null == clearData) {
            clearData = new ClearData(getApplicationContext());
        }
        // clearAll reports success as a boolean, which picks the toast. The size label is then
        // read again.
        ToastUtil.showText(clearData.clearAll() ? "缓存清理成功" : "缓存清理失败");
        resetCacheSize();
    }

    private void unbindWechatDialog() {
        // Builds the prompt from two string resources with the bound nickname between them. The
        // label has the form "(Tom)", so substring(1, length - 1) yields Tom, which is then
        // wrapped in quotes. A blank label inserts nothing.
        String message = getResources().getString(R.string.unbind_wechat) + (StringUtil.isBlank(tv_bindweixin_name.getText().toString()) ? "" : "\"" + tv_bindweixin_name.getText().toString().substring(1, tv_bindweixin_name.getText().toString().length() - 1) + "\"") + getResources().getString(R.string.unbind_wechat_1);
        mPopupWindow = new ResultPopupWindow(this, message, "取消",
                "确定",
                new ResultPopupWindow.PopupCallback() {
                    @Override
                    public void failCallBack(String... param) {

                    }

                    @Override
                    public void callBack(String... param) {
                        mPopupWindow.dismiss();
                        // The result returns under UNBIND_WX to onSuccess, onFailure or onError.
                        settingsPresenter.unBindWeChat(UNBIND_WX);
                    }
                });

        mPopupWindow.showAtLocation(tv_bindweixin_name, Gravity.CENTER, 0, 0);
    }

    /**
     * 刷新缓存显示
     */
    private void resetCacheSize() {
        try {
            // Hidden first, so an empty size or an exception leaves the label hidden.
            tv_cache_size.setVisibility(View.GONE);
            String databaseCacheSize = clearData.getDatabaseCacheSize();
            if (!TextUtils.isEmpty(databaseCacheSize)) {
                tv_cache_size.setText(databaseCacheSize);
                tv_cache_size.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_cache_size.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object object, int requestID) {
        super.onSuccess(object, requestID);
        switch (requestID) {
            case BIND_WX:
                // For BIND_WX the presenter returns the nickname as a String. An empty name sets a
                // single space, so the label becomes visible but shows no name.
                String wechatName = (String) object;
                ToastUtil.showText("绑定成功");
                tv_bindweixin_name.setText(TextUtils.isEmpty(wechatName) ? " " : "(" + wechatName + ")");
                tv_bindweixin_name.setVisibility(View.VISIBLE);
                tv_bindweixin.setText("解绑");
                // Updating bwx makes the next tap on the button go to unbinding without reloading
                // the screen.
                bwx = "1";
                break;
            case UNBIND_WX:
                ToastUtil.showText("解绑成功");
                tv_bindweixin_name.setText("");
                tv_bindweixin_name.setVisibility(View.GONE);
                tv_bindweixin.setText("绑定");
                bwx = "0";
                break;
            case SWITCHPUSHBILL:
                DialogUtil.dismissDialog(dialog);
                // Uses the status saved by switchPushBill: 0 stores and shows off, any other value
                // stores and shows on.
                if (status == 0) {
                    mImgViBill.setTag(R.mipmap.toggle_off);
                    mImgViBill.setImageResource(R.mipmap.toggle_off);

                    uspf_telphone.setPushBill(false);
                } else {
                    mImgViBill.setTag(R.mipmap.toggle_on);
                    mImgViBill.setImageResource(R.mipmap.toggle_on);

                    uspf_telphone.setPushBill(true);
                }
                break;
        }
    }

    @Override
    public void onFailure(String msg, int requestID) {
        super.onFailure(msg, requestID);
        switch (requestID) {
            case BIND_WX:
                ToastUtil.showText("绑定失败");
                break;
            case UNBIND_WX:
                ToastUtil.showText("解绑失败" + " : " + msg);
                break;
            // On failure the switch image is not touched, so it keeps its earlier state.
            case SWITCHPUSHBILL:
                DialogUtil.dismissDialog(dialog);
                ToastUtil.showResId(R.string.server_error);
                break;
        }
    }

    @Override
    public void onOutTime(int requestID, String failureMsg) {
        // Shows the session dialog with the server's message, or the fixed code "4" when the
        // message is empty.
        SessionDialogManager.getInstance().showAccountDialog(this, TextUtils.isEmpty(failureMsg) ? "4" : failureMsg);
    }

    @Override
    public void onError(String errorMsg, int requestID) {
        super.onError(errorMsg, requestID);
        // Dismisses the push-bill loading dialog for every request id. Only unbind and push-bill
        // errors show a toast here, so a BIND_WX error gets no message from this method.
        DialogUtil.dismissDialog(dialog);
        switch (requestID) {
            case UNBIND_WX:
                showToast(errorMsg);
                break;
            case SWITCHPUSHBILL:
                ToastUtil.showText(errorMsg);
                break;
        }
    }
}

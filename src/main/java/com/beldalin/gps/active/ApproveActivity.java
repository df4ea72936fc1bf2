/*
 * Runs a two-page identity verification form in one of two modes, chosen by the "type" intent
 * extra: 1 shows the driver and vehicle pages, 2 shows the fleet captain and company pages.
 * onCreate reads the extras, builds the pager and, unless the launcher matches
 * ChooseApproveTypeActivity.fromSource, loads the account's existing verification data into both
 * fragments. The verify button's current label decides each tap: on the first page it checks
 * personal fields and may launch a face liveness activity; on the second it checks the remaining
 * fields and posts a JSON request. Network callbacks report back through a main-thread Handler,
 * and what follows a successful submit depends on the "from" extra.
 */
package com.beldalin.gps.active;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Response;
import okhttp3.ResponseBody;

import cn.jpush.android.api.JPushInterface;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.beldalin.gps.R;
import com.beldalin.gps.active.carinfo.CarInfoFragment;
import com.beldalin.gps.active.carinfo.DriverInfoFragment;
import com.beldalin.gps.adapter.DepositPagerAdapter;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bdface.FaceLivenessExpActivity;
import com.beldalin.gps.bdface.FaceSdkHelper;
import com.beldalin.gps.bean.Corp;
import com.beldalin.gps.bean.DataSource;
import com.beldalin.gps.bean.Driver;
import com.beldalin.gps.bean.GetAuthenticateDriver;
import com.beldalin.gps.bean.GetAuthenticateManager;
import com.beldalin.gps.bean.Image;
import com.beldalin.gps.bean.JSONStr;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.User;
import com.beldalin.gps.bean.Vehicle;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.logon.DriverServiceStarter;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.logon.LogonInfoHelper;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.register.RegisterActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonHttpClient;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.UserInfoByTokenBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the DriverInfoFragment image listener so extra images reported by the fragment join the
 * submitted image list, and as the EasyPermissions callback for the camera request that must
 * succeed before the face check starts.
 */
public class ApproveActivity extends AppCompatActivity implements View.OnClickListener, DriverInfoFragment.ImageListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Created in onCreate and shown while a submit request or the follow-up logon request is
     * running; every response and error path dismisses it.
     */
    private Dialog loadingDialog;
    /**
     * Built with the no-argument constructor in onCreate; loadUserInfo only reads the phone number
     * from it to open a second, phone-keyed instance.
     */
    private UserSharedPreferences userPrefs;


    private ViewPager contentPager;
    /**
     * titleOne and titleTwo act as page tabs; their selected state is cleared and the active page
     * is shown only through the background images set in switchPage.
     */
    private TextView titleOne, titleTwo, verifyStatusText;
    private DriverInfoFragment personFragment;
    private CarInfoFragment vehicleFragment;
    private TextView verifyButton, tagText;
    /**
     * type comes from the "type" extra and stays -1 when it is absent, in which case no mode
     * branch runs; edit comes from the "edit" extra, defaults to 0, and is passed to the personal
     * fragment.
     */
    private int type = -1, edit = 0;
    /**
     * Both statuses stay 0 until loadVerifyInfo fills the one matching type; 0 or 3 send the first
     * step through the face check, while 1 or 2 skip it.
     */
    private int driverIdentityStatus = 0;
    private int managerIdentityStatus = 0;
    /**
     * Filled from the loaded verification data and joined into the status line above the form by
     * updateDriverStatusText or updateManagerStatusText.
     */
    private String driverRemark, vehicleRemark, managerRemark, corpRemark;
    /**
     * Holds extra images from either the face liveness result or onImagesChanged, whichever wrote
     * last; both submit methods append them after the fixed image entries.
     */
    private List<Image> images;
    /**
     * All read from intent extras in bindViews; phoneNumber and nickName fall back to empty
     * strings, while password, verifyCode and from stay null when absent.
     */
    private String phoneNumber, password, verifyCode, nickName, from;
    private Toolbar toolbar;
    private DepositPagerAdapter pagerAdapter;
    private LinearLayout backLayout;
    private HdcDialog exitDialog;
    /**
     * Set only when the face liveness activity returns RESULT_OK; onClick uses it to decide
     * whether the second tab may be opened.
     */
    private boolean faceVerified = false;
    /**
     * driverId, userId and corpId come from loadVerifyInfo and are sent back with the submission
     * so the server can match existing records; they remain 0 when nothing was loaded.
     */
    private int driverId = 0;
    private int userId = 0;
    private int corpId = 0;

    /**
     * Created on the first successful edit submit and reused afterwards, so the popup and its
     * finish callback are built once.
     */
    private ResultPopupWindow tipDialog;//成功提示

    /**
     * Created during activity construction on the main thread, so it runs on the main looper;
     * network callbacks post 1003 for a successful submit and 1004 with the error text in obj,
     * keeping toasts and navigation on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:
                    handleSubmitResult();
                    break;
                case 1004:
                    ToastUtil.showText((String) msg.obj);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before initPager because the fragments are configured with type and
        // edit read from the intent; loadVerifyInfo runs asynchronously, and the loading dialog is
        // created here before any submit can show it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());
        bindViews();
        initPager();
        // A null from makes equalsIgnoreCase return false, so data is loaded for any launcher
        // except the one matching fromSource.
        if (!ChooseApproveTypeActivity.fromSource.equalsIgnoreCase(from)) {
            loadVerifyInfo();
        }
        // Sets the first tab's artwork and the button label; with both statuses still 0 at this
        // point the label starts as "身份验证".
        switchPage(0);
        userPrefs = new UserSharedPreferences();
        loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.update_user_info), false);
        // The OCR access token is requested only when AppConfig reports OCR ready; otherwise no
        // token is fetched here.
        if (AppConfig.INSTANCE.isOcrReady()) {
            initOcr();
        }
    }

    /**
     * Camera and external storage write access are always requested together, and the check passes
     * only when both are granted.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only when every permission is held; otherwise it starts a request with code
     * 1005 and returns false, so the caller abandons the current tap and the user must tap again
     * after granting.
     */
    private boolean checkCameraPermission() {
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "使用相机需要以下权限！", 1005, permissions);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1005) {
            ToastUtil.showText("可以正常使用拍照功能");
        }
    }

    /**
     * Built once on the first permanent denial and reused for later denials.
     */
    private MessageDialog cameraPermissionDialog;

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1005) {
            if (EasyPermissions.somePermissionPermanentlyDenied(ApproveActivity.this, perms)) {
                if (cameraPermissionDialog == null) {
                    cameraPermissionDialog = new MessageDialog(ApproveActivity.this, "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
                }
                cameraPermissionDialog.setCancelOnOutside(false);
                cameraPermissionDialog.showDialog();
                cameraPermissionDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        new ToSettingPermessionUtil(ApproveActivity.this).goToSettings();
                    }
                });
                cameraPermissionDialog.setCancelListener(new MessageDialog.CancelListener() {
                    @Override
                    public void onCancleClick() {
                        ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                    }
                });

            } else {
                ToastUtil.showText("未授权使用相机，则无法使用相机功能");
            }
        }
    }

    /**
     * Fetches the account's current verification record with a GET to getUserAcctUrl using the
     * shared request parameters, then parses it according to type; any type other than 1 or 2
     * ignores the response.
     */
    private void loadVerifyInfo() {
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        finalHttp.get(ApiUrls.getUserAcctUrl, ajaxParams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The raw response is cast to String and handed to the helper below, which also
                // runs the base onSuccess.
                handleResponse((String) o);
            }

            public void handleResponse(String t) {
                super.onSuccess(t);
                Log.e("TANGJIAN", "ApproveActivity onSuccess t:" + t);
                // Driver data is parsed with parseJsonWithGson and captain data with parseJson; a
                // null result from either parser ends the handling silently.
                if (type == 1) {
                    GetAuthenticateDriver driverVerifyResponses = JsonParser2.parseJsonWithGson(t, GetAuthenticateDriver.class);
                    if (driverVerifyResponses == null) {
                        return;
                    }
                    // Only "1" fills the form; "0" or "2" route getM() to onFailure, which toasts
                    // it; any other value does nothing.
                    if ("1".equals(driverVerifyResponses.getS())) {
                        if (driverVerifyResponses != null && driverVerifyResponses.getDa() != null) {
                            // The status and remarks are stored before posting
                            // updateDriverStatusText, because that method calls switchPage(0),
                            // which reads the status to pick the button label; for example a
                            // status of 2 turns the label into "下一步".
                            driverIdentityStatus = driverVerifyResponses.getDa().getDriver().getIdentityStatus();
                            driverRemark = driverVerifyResponses.getDa().getDriver().getRemark();
                            vehicleRemark = driverVerifyResponses.getDa().getVehicle().getRemark();
                            runOnUiThread(() -> updateDriverStatusText());
                            driverId = driverVerifyResponses.getDa().getDriver().getDriverId();
                            if (personFragment != null) {
                                // The fragment receives the nickname and phone from the intent
                                // along with the server record, so intent values and loaded data
                                // appear together.
                                personFragment.setNickname(nickName);
                                personFragment.setPhoneNumber(phoneNumber);
                                personFragment.setDriverAuth(driverVerifyResponses);
                            }
                            if (vehicleFragment != null) {
                                vehicleFragment.setDriverAuth(driverVerifyResponses);
                            }
                        }
                    } else if ("0".equals(driverVerifyResponses.getS()) || "2".equals(driverVerifyResponses.getS())) {
                        // onFailure is reused here only to toast the server's message; the
                        // exception passed along is not displayed.
                        onFailure(new Exception("network break exception"), driverVerifyResponses.getM());
                    }
                } else if (type == 2) {
                    GetAuthenticateManager corpVerifyResponses = JsonParser2.parseJson(t, GetAuthenticateManager.class);
                    if (corpVerifyResponses == null) {
                        return;
                    }
                    if ("1".equals(corpVerifyResponses.getS())) {
                        if (corpVerifyResponses != null && corpVerifyResponses.getDa() != null) {
                            // Mirrors the driver branch: status, user id and both remarks are
                            // stored first, then the status line and button label are refreshed on
                            // the UI thread.
                            managerIdentityStatus = corpVerifyResponses.getDa().getUser().getIdentityStatus();
                            userId = corpVerifyResponses.getDa().getUser().getUserId();
                            managerRemark = corpVerifyResponses.getDa().getUser().getRemark();
                            corpRemark = corpVerifyResponses.getDa().getCorp().getRemark();
                            runOnUiThread(() -> updateManagerStatusText());
                            corpId = corpVerifyResponses.getDa().getCorp().getCorpId();
                            if (personFragment != null) {
                                personFragment.setNickname(nickName);
                                personFragment.setPhoneNumber(phoneNumber);
                                personFragment.setManagerAuth(corpVerifyResponses);
                            }
                            if (vehicleFragment != null) {
                                vehicleFragment.setManagerAuth(corpVerifyResponses);
                            }
                        }
                    } else if ("0".equals(corpVerifyResponses.getS()) || "2".equals(corpVerifyResponses.getS())) {
                        onFailure(new Exception("network break exception"), corpVerifyResponses.getM());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String s) {
                super.onFailure(t, s);
                ToastUtil.showText(s);
            }
        });
    }

    /**
     * Looks up the views, wires the click listener for both tabs, the verify button and the back
     * area, then reads every intent extra before choosing header text and tab art by type.
     */
    private void bindViews() {
        tagText = findViewById(R.id.tv_tag);
        contentPager = findViewById(R.id.vp_driver_content);
        verifyStatusText = (TextView) findViewById(R.id.tv_verify_status_str);

        toolbar = (Toolbar) findViewById(R.id.toolbars);
        titleOne = (TextView) findViewById(R.id.iv_title_one);
        titleTwo = (TextView) findViewById(R.id.iv_title_two);
        verifyButton = (TextView) findViewById(R.id.tv_verify);
        backLayout = (LinearLayout) findViewById(R.id.lay_back);

        titleOne.setOnClickListener(this);
        titleTwo.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            // hasExtra guards give empty-string defaults, so later TextUtils.isEmpty checks treat
            // a missing phone the same as an empty one.
            phoneNumber = getIntent().hasExtra("phoneNumber") ? getIntent().getStringExtra("phoneNumber") : "";
            nickName = getIntent().hasExtra("nickName") ? getIntent().getStringExtra("nickName") : "";
            edit = getIntent().hasExtra("edit") ? getIntent().getIntExtra("edit", 0) : 0;
            password = getIntent().getStringExtra("password");
            verifyCode = getIntent().getStringExtra("VerifyCode");
            type = getIntent().getIntExtra("type", -1);
        }
        //头标题的显示
        if (1 == type) {
            tagText.setText("司机认证");
            titleOne.setBackground(getResources().getDrawable(R.mipmap.iv_driver_info_checked));
            titleTwo.setBackground(getResources().getDrawable(R.mipmap.iv_car_info_unchecked));
        } else if (2 == type) {
            tagText.setText("车队长认证");
            titleOne.setBackground(getResources().getDrawable(R.mipmap.iv_manager_info_checked));
            titleTwo.setBackground(getResources().getDrawable(R.mipmap.iv_company_info_unchecked));
        }
    }

    /**
     * The order fragments are added in fixes the page indices used everywhere else: 0 is the
     * personal page and 1 the vehicle or company page.
     */
    private void initPager() {
        personFragment = new DriverInfoFragment();
        personFragment.setImageListener(this);
        personFragment.setMode(type);
        personFragment.setEditMode(edit);
        vehicleFragment = new CarInfoFragment();
        vehicleFragment.setPageType(type);
        pagerAdapter = new DepositPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(personFragment);
        fragments.add(vehicleFragment);
        pagerAdapter.setFragments(fragments);
        contentPager.setAdapter(pagerAdapter);
        // Keeps both fragments retained, so the submit methods can read values from either page
        // while the other one is on screen.
        contentPager.setOffscreenPageLimit(2);
        // The toolbar becomes the action bar with its title hidden, because the header text is
        // shown in tagText instead.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Moves the pager and refreshes tab art and the button label; onVerifyClick branches on that
     * label text, so any label changed here must also change there.
     */
    private void switchPage(int position) {
        contentPager.setCurrentItem(position, true);
        titleOne.setSelected(false);
        titleTwo.setSelected(false);
        switch (position) {
            case 0:
                if (1 == type) {
                    titleOne.setBackground(getResources().getDrawable(R.mipmap.iv_driver_info_checked));
                    titleTwo.setBackground(getResources().getDrawable(R.mipmap.iv_car_info_unchecked));
                } else if (2 == type) {
                    titleOne.setBackground(getResources().getDrawable(R.mipmap.iv_manager_info_checked));
                    titleTwo.setBackground(getResources().getDrawable(R.mipmap.iv_company_info_unchecked));
                }
                // Both statuses are tested regardless of type; this works because only the one
                // matching type is ever loaded and the other stays 0.
                if (driverIdentityStatus == 1 || driverIdentityStatus == 2
                        || managerIdentityStatus == 1 || managerIdentityStatus == 2) {
                    verifyButton.setText("下一步");
                } else {
                    verifyButton.setText("身份验证");
                }
                break;
            case 1:
                if (1 == type) {
                    titleOne.setBackground(getResources().getDrawable(R.mipmap.iv_driver_info_unchecked));
                    titleTwo.setBackground(getResources().getDrawable(R.mipmap.iv_car_info_checked));
                } else if (2 == type) {
                    titleOne.setBackground(getResources().getDrawable(R.mipmap.iv_manager_info_unchecked));
                    titleTwo.setBackground(getResources().getDrawable(R.mipmap.iv_company_info_checked));
                }
                // The second page always shows "完成", which onVerifyClick treats as the submit
                // step.
                verifyButton.setText("完成");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_one:
                switchPage(0);
                break;
            case R.id.iv_title_two:
                // validatePersonalInfo returns true when a check failed and a toast was already
                // shown, so the tab switch is refused.
                if (validatePersonalInfo())
                    return;
//                百度OCR识别可用，且并未进行人脸识别验证，且当前为未认证状态
                if (AppConfig.INSTANCE.isOcrKeyValid() && DateFormats.isAvailable("")
                        && !faceVerified && (driverIdentityStatus != 1 && driverIdentityStatus != 2
                        && managerIdentityStatus != 1 && managerIdentityStatus != 2)) {
                    ToastUtil.showText("请先进行认证检测!");
                } else {
                    switchPage(1);
                }
                break;
            case R.id.lay_back:
                showExitDialog();
                break;
            case R.id.tv_verify:
                onVerifyClick();
                break;
            default:
                break;
        }
    }

    /**
     * Disables the button briefly to absorb repeated taps, then treats its current label as the
     * step marker: first-page labels run the personal step, "完成" runs the submit.
     */
    private void onVerifyClick() {
        AppUtils.disableClickTemporarily(verifyButton);
        String currentText = verifyButton.getText().toString();
        if ("身份验证".equalsIgnoreCase(currentText) || "下一步".equalsIgnoreCase(currentText)) {
            //第一步，【司机信息】或者【经理信息】填写
            if (validatePersonalInfo()) return;
            //状态为1或2时无需进行人脸识别
            if ((type == 1 && (driverIdentityStatus == 0 || driverIdentityStatus == 3))
                    || (type == 2 && (managerIdentityStatus == 0 || managerIdentityStatus == 3))) {
                //百度OCR提供key无效
                if (!AppConfig.INSTANCE.isOcrKeyValid()) {
                    // Without a valid OCR key the face check is skipped and the user moves on
                    // directly.
                    switchPage(1);
                } else if (AppConfig.INSTANCE.isOcrKeyValid() && checkCameraPermission()) {
                    // The face SDK is initialized again and its config applied right before
                    // launching, and the result is matched on request code 1002 in
                    // onActivityResult.
                    FaceSdkHelper.initialize2(PubParamsApplication.getAppContext());
                    FaceSdkHelper.applyFaceConfig();
                    startActivityForResult(new Intent(ApproveActivity.this, FaceLivenessExpActivity.class), 1002);
                }
            } else if ((type == 1 && (driverIdentityStatus == 1 || driverIdentityStatus == 2))
                    || (type == 2 && (managerIdentityStatus == 1 || managerIdentityStatus == 2))) {
                switchPage(1);
            }
        } else if ("完成".equalsIgnoreCase(currentText)) {
            //提交信息
            if (validateVehicleFields()) return;
            if (type == 1) {
                submitDriverInfo();
            } else if (type == 2) {
                submitCorpInfo();
            }
        }
    }

    /**
     * Builds a User from the personal page and a Corp from the company page into one DataSource,
     * serializes it to a JSON string, places that string inside a JSONStr tagged
     * "CaptainAuthenticateReqModel", serializes again and posts the result to authenticateUrl.
     */
    private void submitCorpInfo() {
        User user = new User();
        user.setUserName(personFragment.getName());
        user.setIdCardETime(personFragment.getIdEndTime());
        user.setPkname("com.beldalin.gps");
        // The token is read from Hawk under "token_key"; token, verify code and phone are set only
        // when non-empty, and the password is sent only as its MD5 hash.
        String token = Hawk.get("token_key");
        if (!TextUtils.isEmpty(token)) {
            user.setToken(token);
        }
        if (!TextUtils.isEmpty(password)) {
            user.setPassWord(Md5Utils.md5(password));
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            user.setVerifyCode(verifyCode);
        }
        user.setIdCard(personFragment.getIdNumber());
        if (!TextUtils.isEmpty(phoneNumber)) {
            user.setPhone(phoneNumber);
        }
        // Each image entry carries a type code, a path and an id; an empty id string is replaced
        // with "0", so for example an empty getIdFrontId() produces an id of 0.
        List<Image> images = new ArrayList<>();
        Image image1 = new Image();
        image1.setType(41);
        image1.setImagePath(personFragment.getIdFrontPath());
        image1.setId(Integer.parseInt(!TextUtils.isEmpty(personFragment.getIdFrontId())? personFragment.getIdFrontId():"0"));

        Image image2 = new Image();
        image2.setType(42);
        image2.setImagePath(personFragment.getIdBackPath());
        image2.setId(Integer.parseInt(!TextUtils.isEmpty(personFragment.getIdBackId())? personFragment.getIdBackId():"0"));

        images.add(image1);
        images.add(image2);
        // Extra images from the face check or the fragment callback follow the two ID card
        // entries.
        if (this.images != null && this.images.size() > 0)
            images.addAll(this.images);
        user.setImage(images);
        // userId is the value loaded by loadVerifyInfo, or 0 when nothing was loaded.
        user.setUserId(userId);

        // The company part collects the name, credit code, address, two document images and the
        // three selection lists read directly from the fragment's fields.
        Corp corp = new Corp();
        corp.setCorpName(vehicleFragment.getCompanyName());
        corp.setOrgCode(vehicleFragment.getCreditCode());
        List<Image> corpImages = new ArrayList<>();
        Image image3 = new Image();
        image3.setType(61);
        image3.setImagePath(vehicleFragment.getTradingCertUrl());
        image3.setId(Integer.parseInt(!TextUtils.isEmpty(vehicleFragment.getTradingCertId())? vehicleFragment.getTradingCertId():"0"));

        Image image4 = new Image();
        image4.setType(73);
        image4.setImagePath(vehicleFragment.getManagerTransferUrl());
        image4.setId(Integer.parseInt(!TextUtils.isEmpty(vehicleFragment.getManagerTransferId())? vehicleFragment.getManagerTransferId():"0"));

        corpImages.add(image3);
        corpImages.add(image4);
        corp.setImage(corpImages);
        corp.setAddress(vehicleFragment.getCompanyAddress());
        corp.setCorpId(corpId);
        // The road transport number is taken from getManagerVolume, the same getter
        // validateVehicleFields checks for that field.
        corp.setRoadTransportNumber(vehicleFragment.getManagerVolume());
        corp.setVehicleTypeList(vehicleFragment.vehicleTypes);
        corp.setVehicleLengthList(vehicleFragment.vehicleLengths);
        corp.setLongLinesList(vehicleFragment.longLines);


        Gson gson = new Gson();
        DataSource dataSource = new DataSource();
        dataSource.setUser(user);
        dataSource.setCorp(corp);

        Log.e("TANGJIAN", "json:1" + dataSource.toString());

        // The inner payload goes through JsonUtils while the outer wrapper uses Gson, so the
        // server receives dataSource as a JSON-encoded string.
        String data = JsonUtils.toJson(dataSource);
        JSONStr jsonStr = new JSONStr();
        jsonStr.setEntityTypeFullName("CaptainAuthenticateReqModel");
        jsonStr.setDataSource(data);
        jsonStr.setPkname("com.beldalin.gps");
        String json = gson.toJson(jsonStr);

        // If posting throws, the error reaches the handler as a toast and the method returns
        // before the loading dialog or the response callback is set up.
        try {
            JsonHttpClient.instance.postJson(ApiUrls.authenticateUrl, json);
        } catch (IOException e) {
            e.printStackTrace();
            showErrorMessage(e.toString());
            return;
        }
        loadingDialog.show();
        // Every response path dismisses the dialog first; a null response, null body or unparsable
        // body reports "数据解析异常", and success posts message 1003 through onSubmitSuccess.
        JsonHttpClient.instance.setCallback(new JsonHttpClient.ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                DialogUtil.dismissLoadingDialog(loadingDialog);
                if (response != null) {
                    ResponseBody responseBody = response.body();
                    try {
                        if (responseBody != null) {
                            // string() reads the whole body and can throw IOException, which is
                            // routed to onError with the exception text.
                            JsonObject jsonObject = JsonParser2.parseJsonWithGson(responseBody.string(), JsonObject.class);
                            if (jsonObject != null) {
                                // Success needs "s" to serialize as exactly 1. Gson's toString
                                // keeps the quotes on string primitives, so a quoted "1" goes to
                                // the error branch.
                                if (jsonObject.has("s") && "1".equals(jsonObject.get("s").toString())) {
                                    onSubmitSuccess();
                                } else {
                                    // On a non-success reply the server's "m" text becomes the
                                    // error message shown to the user.
                                    this.onError(jsonObject.get("m").getAsString());
                                }
                            } else {
                                onError("数据解析异常");
                            }
                        } else {
                            onError("数据解析异常");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        onError(e.toString());
                    }
                } else {
                    onError("数据解析异常");
                }
            }

            @Override
            public void onError(String errorMsg) {
                DialogUtil.dismissLoadingDialog(loadingDialog);
                showErrorMessage(errorMsg);
            }
        });
    }

    /**
     * Wraps the text as message 1004 with the string in obj, which the handler shows as a toast.
     */
    private void showErrorMessage(String value) {
        if (handler != null) {
            Message message = new Message();
            message.what = 1004;
            message.obj = value;
            handler.sendMessage(message);
        }
    }

    /**
     * Builds a Driver from the personal page and a Vehicle from the vehicle page, wraps the Gson
     * JSON in a JSONStr tagged "DriverAuthenticateReqModel" and posts it to authenticateUrl,
     * mirroring submitCorpInfo.
     */
    private void submitDriverInfo() {

        Driver driver = new Driver();
        driver.setDriverName(personFragment.getName());
        driver.setIdCardETime(personFragment.getIdEndTime());
        driver.setPkname("com.beldalin.gps");

        String token = Hawk.get("token_key");
        if (!TextUtils.isEmpty(token)) {
            driver.setToken(token);
        }
        if (!TextUtils.isEmpty(token)) {
            driver.setToken(token);
        }
        if (!TextUtils.isEmpty(password)) {
            driver.setPassWord(Md5Utils.md5(password));
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            driver.setVerifyCode(verifyCode);
        }
        driver.setIdCard(personFragment.getIdNumber());
        if (!TextUtils.isEmpty(phoneNumber)) {
            driver.setPhone(phoneNumber);
        }

        // Three personal image entries are always sent; the fourth is added only when a cert photo
        // path exists, and then the extra images follow.
        List<Image> images = new ArrayList<>();
        Image iIdFront = new Image();
        iIdFront.setType(41);
        iIdFront.setImagePath(personFragment.getIdFrontPath());
        iIdFront.setId(Integer.parseInt(!TextUtils.isEmpty(personFragment.getIdFrontId()) ? personFragment.getIdFrontId() : "0"));
        images.add(iIdFront);
        Image iIdBack = new Image();
        iIdBack.setType(42);
        iIdBack.setImagePath(personFragment.getIdBackPath());
        iIdBack.setId(Integer.parseInt(!TextUtils.isEmpty(personFragment.getIdBackId()) ? personFragment.getIdBackId() : "0"));
        images.add(iIdBack);
        Image iDriverPhoto = new Image();
        iDriverPhoto.setType(51);
        iDriverPhoto.setImagePath(personFragment.getDriverPhotoPath());
        iDriverPhoto.setId(Integer.parseInt(!TextUtils.isEmpty(personFragment.getDriverPhotoId()) ? personFragment.getDriverPhotoId() : "0"));
        images.add(iDriverPhoto);
        if (!TextUtils.isEmpty(personFragment.getCertPhotoPath())) {
            Image iCertPhoto = new Image();
            iCertPhoto.setType(72);
            iCertPhoto.setImagePath(personFragment.getCertPhotoPath());
            iCertPhoto.setId(Integer.parseInt(!TextUtils.isEmpty(personFragment.getCertPhotoId()) ? personFragment.getCertPhotoId() : "0"));
            images.add(iCertPhoto);
        }
        if (this.images != null && this.images.size() > 0)
            images.addAll(this.images);
        driver.setImage(images);
        // driverId comes from loadVerifyInfo and stays 0 for a new record.
        driver.setDriverId(driverId);

        // Plate number, length, type code and type name are read straight from the vehicle
        // fragment's fields.
        Vehicle vehicle = new Vehicle();
        vehicle.setVehicleNo(vehicleFragment.getPlateNumber());
        vehicle.setVehicleLength(vehicleFragment.vehicleLength);
        vehicle.setVehicleType(vehicleFragment.vehicleType);
        vehicle.setVehicleTypeName(vehicleFragment.vehicleTypeName);
        // The type 11 entry is always sent; the others are added only when present.
        List<Image> imageList = new ArrayList<>();
        Image image = new Image();
        image.setType(11);
        image.setImagePath(vehicleFragment.getIdentifyImageUrl());
        image.setId(Integer.parseInt(!TextUtils.isEmpty(vehicleFragment.getIdentifyImageId()) ? vehicleFragment.getIdentifyImageId() : "0"));
        imageList.add(image);

        // This entry is gated on the transfer id being non-empty, while the next two are gated on
        // their image URLs.
        if (vehicleFragment != null && !TextUtils.isEmpty(vehicleFragment.getDriverTransferId())) {
            Image image2 = new Image();
            image2.setType(71);
            image2.setImagePath(vehicleFragment.getDriverTransferUrl());
            image2.setId(Integer.parseInt((!TextUtils.isEmpty(vehicleFragment.getDriverTransferId()) ? vehicleFragment.getDriverTransferId() : "0")));
            imageList.add(image2);
        }
        if (!TextUtils.isEmpty(vehicleFragment.getCertificationUrl())) {
            Image image3 = new Image();
            image3.setType(1);
            image3.setImagePath(vehicleFragment.getCertificationUrl());
            image3.setId(Integer.parseInt((!TextUtils.isEmpty(vehicleFragment.getCertificationId()) ? vehicleFragment.getCertificationId() : "0")));
            imageList.add(image3);
        }
        if (!TextUtils.isEmpty(vehicleFragment.getQzxUrl())) {
            Image image4 = new Image();
            image4.setType(31);
            image4.setImagePath(vehicleFragment.getQzxUrl());
            image4.setId(Integer.parseInt((!TextUtils.isEmpty(vehicleFragment.getQzxId()) ? vehicleFragment.getQzxId() : "0")));
            imageList.add(image4);
        }
        vehicle.setImage(imageList);
        // A blank load or volume is sent as 0.0. Text that is no number is refused.
        try {
            vehicle.setWeight(Double.valueOf((!TextUtils.isEmpty(vehicleFragment.getSafeLoad()) ? vehicleFragment.getSafeLoad() : "0")));
            vehicle.setVolume(Double.valueOf((!TextUtils.isEmpty(vehicleFragment.getVolume()) ? vehicleFragment.getVolume() : "0")));
        } catch (NumberFormatException e) {
            // This return happens before the loading dialog and the request, so nothing is sent
            // when the text fails to parse.
            ToastUtil.showText("载重和体积须为数字");
            return;
        }
        // Both the structure code and its display name are sent, together with the two flags read
        // from the fragment.
        vehicle.setStructure(vehicleFragment.structureValue);
        vehicle.setStructureName(vehicleFragment.getStructure());
        vehicle.setIsTwoDriving(vehicleFragment.getTwoDrivingFlag());
        vehicle.setIsCustomsSupervision(vehicleFragment.getCustomsFlag());

        Gson gson = new Gson();
        DataSource dataSource = new DataSource();
        dataSource.setDriver(driver);
        dataSource.setVehicle(vehicle);
        Log.e("TANGJIAN", "dataSource:" + dataSource.toString());
        // Unlike the captain path, both the inner payload and the wrapper are serialized with the
        // same Gson instance.
        String data = gson.toJson(dataSource);
        JSONStr jsonStr = new JSONStr();
        jsonStr.setEntityTypeFullName("DriverAuthenticateReqModel");
        jsonStr.setDataSource(data);
        jsonStr.setPkname("com.beldalin.gps");
        String json = gson.toJson(jsonStr);
        // Here the dialog is shown before posting, so the IOException branch below must dismiss it
        // again.
        loadingDialog.show();
        try {
            JsonHttpClient.instance.postJson(ApiUrls.authenticateUrl, json);
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtil.dismissLoadingDialog(loadingDialog);
            showErrorMessage(e.toString());
        }
        // Same outcome handling as the captain submit, except the raw body is also written to the
        // log before its "s" field is checked.
        JsonHttpClient.instance.setCallback(new JsonHttpClient.ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                DialogUtil.dismissLoadingDialog(loadingDialog);
                if (response != null) {
                    ResponseBody responseBody = response.body();
                    try {
                        if (responseBody != null) {
                            String bodyStr = responseBody.string();

                            JsonObject jsonObject = JsonParser2.parseJsonWithGson(bodyStr, JsonObject.class);
                            Log.e("TANGJIAN", "string:" + bodyStr);
                            if (jsonObject != null) {
                                if (jsonObject.has("s") && "1".equals(jsonObject.get("s").toString())) {
                                    onSubmitSuccess();
                                } else {
                                    this.onError(jsonObject.get("m").getAsString());
                                }
                            } else {
                                onError("数据解析异常");
                            }
                        } else {
                            onError("数据解析异常");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        onError(e.toString());
                    }
                } else {
                    onError("数据解析异常");
                }
            }

            @Override
            public void onError(String errorMsg) {
                DialogUtil.dismissLoadingDialog(loadingDialog);
                showErrorMessage(errorMsg);
            }
        });
    }

    /**
     * Success is posted as message 1003, so handleSubmitResult always runs on the main thread even
     * when the network callback does not.
     */
    private void onSubmitSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(1003);
        }
    }

    /**
     * Chooses the follow-up by exact match on from: registration goes to LogonActivity with a
     * "please log in" toast, a start from MainActivity reloads the user info, and anything else
     * returns RESULT_OK and shows a popup that finishes on confirm.
     */
    private void handleSubmitResult() {
        if ("ChooseApproveTypeActivity".equals(from)) {
            ToastUtil.showText("注册成功，请登录!");
            startActivity(new Intent(this, LogonActivity.class));
        } else if ("MainActivity".equals(from)) {
            loadUserInfo();
        } else {
            setResult(RESULT_OK, new Intent());
            if (tipDialog == null) {
                tipDialog = new ResultPopupWindow(this, "资料修改成功，请耐心等待审核结果!", "", "我知道了",
                        new ResultPopupWindow.PopupCallback() {
                            @Override
                            public void callBack(String... args) {
                                finish();
                            }

                            @Override
                            public void failCallBack(String... args) {

                            }
                        });
            }
            // Shown centered over the window's root view; the activity finishes only when the
            // popup's confirm callback runs.
            tipDialog.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Repeats the logon request with the device id, phone number and stored token, so the
     * refreshed account can be saved before returning to MainActivity.
     */
    private void loadUserInfo() {
        String token = Hawk.get("token_key");
        loadingDialog.show();
        LogonInfoHelper.postLogonRequest(getApplicationContext(), AppUtils.deviceId, phoneNumber, token, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleUserInfo((String) o);
            }

            @Override
            public void onFailure(Throwable t, String s) {
                super.onFailure(t, s);
                DialogUtil.dismissLoadingDialog(loadingDialog);
                ToastUtil.showResId(R.string.server_error);
            }

            public void handleUserInfo(String t) {
                Log.e("uncaughtException", "LogonActivity GetInfoByToken onSuccess t:" + t);
                super.onSuccess(t);
                DialogUtil.dismissLoadingDialog(loadingDialog);
                // The raw response is saved under "token_info" before parsing, so it is replaced
                // even when the later checks fail.
                PrefUtils.saveValue(ApproveActivity.this, "token_info", t);
                if (ApproveActivity.this != null) {
                    try {
                        UserInfoByTokenBean infoByTokenBean = new Gson().fromJson(t, UserInfoByTokenBean.class);
                        // getS() is compared as an int here: 1 stores the logon data and
                        // navigates, and any other value only toasts getM().
                        int status = infoByTokenBean.getS();
                        if (status == 1) {
                            LogonBean logonBean = LogonInfoHelper.toLogonBean((infoByTokenBean));
                            // A second preferences object is opened for the phone number held by
                            // the field instance, and the new LogonBean is stored there.
                            UserSharedPreferences userPrefs = new UserSharedPreferences(ApproveActivity.this, ApproveActivity.this.userPrefs.getPhoneNum());
                            userPrefs.setLogonBean(logonBean);
                            DriverServiceStarter.startDriverServices(getApplicationContext());
                            Log.e("JPushInterface", "LogonActivity getRegistrationID:" + JPushInterface.getRegistrationID(getApplicationContext()));
                            DialogUtil.dismissLoadingDialog(loadingDialog);
                            ToastUtil.showText("恭喜您，资料已完善成功，请耐心等待审核结果!");
                            // After the driver services are started, MainActivity opens and this
                            // activity finishes.
                            startActivity(new Intent(ApproveActivity.this, MainActivity.class));
                            finish();
                        } else if (status == 0) {
                            ToastUtil.showText(infoByTokenBean.getM());
                        } else {
                            ToastUtil.showText(infoByTokenBean.getM());
                        }
                    } catch (JsonParseException e) {
                        // Both a JSON parse error and any other exception in this block end with
                        // the same generic failure toast.
                        e.printStackTrace();
                        ToastUtil.showText(getResources().getString(R.string.opt_failed));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showText(getResources().getString(R.string.opt_failed));
                    }
                }
            }
        });
    }

    /**
     * Returns true after toasting the first failed check, or false when every check passes. Image
     * checks run only when DateFormats.isAvailable returns true; otherwise the fragment fills
     * default images and only the text fields are checked.
     */
    private boolean validateVehicleFields() {
        if (1 == type) {
            if (!DateFormats.isAvailable("")) {
                vehicleFragment.fillDefaultImages();
            } else {
                if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getIdentifyImageUrl())) {
                    ToastUtil.showText("行驶证不能为空");
                    return true;
                }
                if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getQzxUrl())) {
                    ToastUtil.showText("车辆强制险不能为空");
                    return true;
                }
                // The transport permit image is required only for lengths strictly above 4.2: a
                // 6.8 vehicle needs it, a 4.2 one does not.
                if (vehicleFragment != null && vehicleFragment.getVehicleLength() > 4.2) {
                    if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getDriverTransferUrl())) {
                        ToastUtil.showText("4.2米以上车辆必须上传【运输许可证】照片！");
                        return true;
                    }
                }
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getPlateNumber())) {
                ToastUtil.showText("车牌号不能为空");
                return true;
            }
            // The format check runs only after the plate was found non-empty, so it always
            // receives a non-empty value.
            if (!AppUtils.isValidPlateNumber(vehicleFragment.getPlateNumber())) {
                ToastUtil.showText("车牌格式不正确，请重新输入");
                return true;
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getVehicleTypeLength())) {
                ToastUtil.showText("车型车长不能为空");
                return true;
            }

        } else if (2 == type) {
            if (!DateFormats.isAvailable("")) {
                vehicleFragment.fillDefaultImages();
            } else {
                if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getTradingCertUrl())) {
                    ToastUtil.showText("营业执照不能为空");
                    return true;
                }
                if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getManagerTransferUrl())) {
                    ToastUtil.showText("道路运输许可证不能为空");
                    return true;
                }
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getCompanyName())) {
                ToastUtil.showText("企业名称不能为空");
                return true;
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getCompanyAddress())) {
                ToastUtil.showText("企业地址不能为空");
                return true;
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getCreditCode())) {
                ToastUtil.showText("统一社会信用代码不能为空");
                return true;
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getManagerVolume())) {
                ToastUtil.showText("道路运输许可证号不能为空");
                return true;
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getManagerStructure())) {
                ToastUtil.showText("主要车型不能为空");
                return true;
            }
            if (vehicleFragment != null && TextUtils.isEmpty(vehicleFragment.getManagerUserLine())) {
                ToastUtil.showText("常跑路线不能为空");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when a check fails, and a missing fragment counts as a failure so callers stop.
     * Driver mode checks images first, then name, ID number, length and end date; captain mode
     * checks images, ID number, then always fills default images before length, name and end date.
     */
    private boolean validatePersonalInfo() {
        if (personFragment == null) {
            return true;
        }
        if (1 == type) {
            if (DateFormats.isAvailable("")) {
                //有效期内可用，要图片
                if (TextUtils.isEmpty(personFragment.getIdFrontPath())) {
                    ToastUtil.showText("身份证照片不能为空!");
                    return true;
                }
                if (TextUtils.isEmpty(personFragment.getIdBackPath())) {
                    ToastUtil.showText("身份证背面照片不能为空!");
                    return true;
                }
                if (TextUtils.isEmpty(personFragment.getDriverPhotoPath())) {
                    ToastUtil.showText("驾驶证照片不能为空!");
                    return true;
                }
            } else {
                personFragment.fillDefaultImages();
            }
            if (TextUtils.isEmpty(personFragment.getName())) {
                ToastUtil.showText("姓名不能为空!");
                return true;
            }
            if (TextUtils.isEmpty(personFragment.getIdNumber())) {
                ToastUtil.showText("身份证号不能为空!");
                return true;
            }
            String idNumber = personFragment.getIdNumber();
            // Only 15 or 18 characters are accepted; for example a 17-character number shows
            // "身份证号有误".
            if (idNumber.length() != 15 && idNumber.length() != 18) {
                ToastUtil.showText("身份证号有误!");
                return true;
            }
            if (TextUtils.isEmpty(personFragment.getIdEndTime())) {
                ToastUtil.showText("身份证有效期起始时间不能为空!");
                return true;
            }

        } else if (2 == type) {
            if (DateFormats.isAvailable("")) {
                //有效期内可用，要图片
                if (TextUtils.isEmpty(personFragment.getIdFrontPath())) {
                    ToastUtil.showText("身份证照片不能为空!");
                    return true;
                }
                if (TextUtils.isEmpty(personFragment.getIdBackPath())) {
                    ToastUtil.showText("身份证背面照片不能为空!");
                    return true;
                }
            }
            if (TextUtils.isEmpty(personFragment.getIdNumber())) {
                ToastUtil.showText("身份证号不能为空!");
                return true;
            }
            personFragment.fillDefaultImages();
            String idNumber = personFragment.getIdNumber();
            if (idNumber.length() != 15 && idNumber.length() != 18) {
                ToastUtil.showText("身份证号有误!");
                return true;
            }
            if (TextUtils.isEmpty(personFragment.getName())) {
                ToastUtil.showText("姓名不能为空!");
                return true;
            }
            if (TextUtils.isEmpty(personFragment.getIdEndTime())) {
                ToastUtil.showText("身份证有效期起始时间不能为空!");
                return true;
            }
        }
        return false;
    }

    /**
     * Asks before leaving; confirming reopens RegisterActivity when the flow began at
     * ChooseApproveTypeActivity and then finishes, while cancel or an outside tap just closes the
     * dialog. The listeners are set again on every call.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new HdcDialog(this, "提示", "您确定进入退出认证？", "确定", "取消");
        }
        exitDialog.setCancelable(true);
        exitDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                if ("ChooseApproveTypeActivity".equals(from)) {
                    startActivity(new Intent(ApproveActivity.this, RegisterActivity.class));
                }
                finish();
            }
        });
        exitDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
            @Override
            public void onCancleClick() {

            }
        });
        exitDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            faceVerified = true;
            if (intent != null) {
                // A null intent keeps whatever images were stored before.
                images = (List<Image>) intent.getSerializableExtra("images");
            }
            switchPage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FaceSDKManager.getInstance().release();
        personFragment = null;
        vehicleFragment = null;
        exitDialog = null;
    }

    /**
     * Joins the driver and vehicle remarks, treating null as empty; for example a null driver
     * remark and a vehicle remark "x" shows "x". A result that is blank after trimming hides the
     * line, and switchPage(0) then refreshes the button label for the new status.
     */
    private void updateDriverStatusText() {
        StringBuilder status = new StringBuilder();
        status.append(driverRemark != null ? driverRemark : "");
        status.append(vehicleRemark != null ? vehicleRemark : "");
        if (!StringUtil.isNullOrEmpty(status.toString().trim())) {
            if (verifyStatusText != null) {
                verifyStatusText.setVisibility(View.VISIBLE);
                verifyStatusText.setText(status.toString());
            }
        } else {
            if (verifyStatusText != null)
                verifyStatusText.setVisibility(View.GONE);
        }
        switchPage(0);
    }

    private void updateManagerStatusText() {
        // Same as the driver version but without trimming, so a remark made only of spaces still
        // shows the line.
        String msg = (managerRemark != null ? managerRemark : "") + (corpRemark != null ? corpRemark : "");
        if (!TextUtils.isEmpty(msg)) {
            if (verifyStatusText != null) {
                verifyStatusText.setVisibility(View.VISIBLE);
                verifyStatusText.setText(msg);
            }
        } else {
            if (verifyStatusText != null)
                verifyStatusText.setVisibility(View.GONE);
        }
        switchPage(0);
    }

    @Override
    public void onImagesChanged(List<Image> images) {
        this.images = images;

    }

    // 初始化百度OCR的AccessToken
    private void initOcr() {
        // The token request uses the application context; success stores nothing here, and failure
        // is only logged with the error message.
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
                LogUtils.print("licence方式获取token失败", error.getMessage());
            }

        }, getApplicationContext());
    }
}

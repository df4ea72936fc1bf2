/*
 * Hosts one X5 web page for the driver app and links it to native screens, the camera, the
 * gallery, location, the dialer, sharing and WeChat login through the HdcJsBridge object, which
 * scripts reach as HDC. Bridge calls arrive off the main thread. They either post a Message to the
 * shared handler (progress, share menu, error screen, location and upload callbacks) or start
 * screens whose results return through onActivityResult, which then calls a JavaScript function
 * named by the page. Fields such as bankCallback, carCallback, jsCallbackName, photoType,
 * selectType, capturePath and qrcode are written before a native screen opens and read when its
 * result comes back. Every photo route ends in uploadPhoto, which compresses large files, posts
 * them on a worker thread and reports the server's id and URL to the page. With from set to
 * runPermission the same screen instead shows per-device background-run setup tips.
 */
package com.beldalin.gps.active;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.util.TimeBean;
import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.CarBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.H5CallBackBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.dialog.TakePhotoDialog;
import com.beldalin.gps.drivercommunity.media.ImageItem;
import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.etms.util.AppPathUtil;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.mainnew.ChooseCarActivity;
import com.beldalin.gps.mainnew.NewOpenRedMoneyActivity;
import com.beldalin.gps.mvp.orderdetail.GrabOrderDetailMVPActivity;
import com.beldalin.gps.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.gps.person.wallet.BindsBanksActivity;
import com.beldalin.gps.person.wallet.MaintainBindsBanks;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DeviceSettingsUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringBeans;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WaterCameraLauncher;
import com.beldalin.gps.view.X5WebView;
import com.beldalin.gps.wxapi.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HdcWalletBrowserActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static String TAG = "HdcWalletBrowserActivity";
    private Unbinder unbinder;
    /**
     * Points to this instance. It is set in onCreate and used as the Context by listeners, dialogs
     * and bridge methods running inside inner classes.
     */
    private Activity activity;

    private X5WebView webView;
    private ViewGroup webContainer;
    private ProgressBar progressBar;
    /**
     * Address from the webUrl extra. It is loaded at start, on refresh and on resume reloads, and
     * checked in onPageFinished and onKeyDown; when null, the error layout is shown instead of a
     * page.
     */
    private String webUrl;
    /**
     * Title from the title extra. Besides labelling the bar, it selects behaviour: bar colour, the
     * operate button, soft input mode, analytics in onPause and onResume, and which multi-select
     * broadcasts are accepted.
     */
    private String title;
    private TextView operateText;
    private LinearLayout backLayout;
    private TextView titleText;
    private UserSharedPreferences userPrefs;
    /**
     * Preferences keyed by the phone number read from userPrefs. They supply the logon bean
     * (token, driver id, dtp) used when building URLs and intents.
     */
    private UserSharedPreferences userPrefsWithPhone;

    private Dialog alertDialog;
    private HdcDialog confirmDialog;

    /**
     * Name of the page's JavaScript function, set by OpenChoosePayer and called with six bank card
     * fields when result 10011 returns. An empty value means no callback is made.
     */
    private String bankCallback = "";
    /**
     * Same role for OpenChooseCar and result 10012, which passes seven vehicle and driver fields.
     */
    private String carCallback = "";

    @BindView(R.id.ll_web)
    LinearLayout ll_web;

    @BindView(R.id.ll_error)
    LinearLayout ll_error;

    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    private String photoType = ""; //当前上传图片是什么类型
    private String jsCallbackName = ""; //返回一个json数据到此名称的js方法
    /**
     * Last code returned by the scanner for request 10010. It is passed to GetBarCode and can also
     * be read by the page through getQrcode.
     */
    private String qrcode = "";

    /**
     * Created during field initialisation on the main thread and bound to its looper. Bridge
     * methods and the upload worker post here so that view and WebView calls run on the main
     * thread; the what codes are 1 progress, 2 share menu, 3 error layout, 999 location callback
     * and 888 upload callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // obj carries the boxed progress from onProgressChanged; a missing value shows as
                // 0.
                int progress = msg.obj == null ? 0 : (int) msg.obj;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            } else if (msg.what == 2) {
                ShareBean bean = (ShareBean) msg.obj;
                ShareHelper.showShareMenuWithSave(activity, bean, 1);
            } else if (msg.what == 3) { //h5加载失败
                if (ll_web != null)
                    ll_web.setVisibility(View.GONE);
                if (ll_error != null)
                    ll_error.setVisibility(View.VISIBLE);
            } else if (msg.what == 999) { //h5调用原生定位通知
                try {
                    H5CallBackBean bean = (H5CallBackBean) msg.obj;
                    if (bean != null) {
                        callbackToH5(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 888) { //上传图片回调H5
                // The upload JSON is wrapped in single quotes, so the page gets it as one string
                // argument, for example onUp('[{"photoId":"7",...}]').
                if (webView != null)
                    webView.loadUrl("javascript:" + jsCallbackName + "('" + msg.obj.toString() + "')");
            }

        }
    };

    IWXAPI wxApi;
    private Dialog bindingDialog;
    private BroadcastReceiver selectReceiver;
    private BroadcastReceiver mWxReceiver;
    /**
     * Set after the battery optimisation request is sent, so onResume knows the user is returning
     * from that system screen.
     */
    private boolean waitingBatteryResult = false;
    // 为true时，回到本页面会重新加载网页
    private boolean reloadOnResume = false;

    private LinearLayout devicesLayout;
    private LinearLayout devicesTipLayout;
    private Spinner devicesSpinner;
    private TextView batteryText;
    private TextView batteryUiText;
    private TextView backRunText;
    private TextView tipsDescriptionText;
    private ImageView tipsImage;
    private ImageView tipsBackImage;
    /**
     * Wraps device setting queries and shortcuts. Its vendor support and vendor code decide
     * whether the tips panel appears and which spinner entry is preselected.
     */
    private DeviceSettingsUtil permissionHelper;
    private LinearLayout lockLayout;
    private String from;
    private LinearLayout oppoLayout;
    private ImageView oppoImage;
    private ArrayAdapter<String> devicesAdapter;

    /**
     * Builds the screen in a fixed order: layout and bindings, then EventBus and the WeChat
     * refresh receiver, then the intent extras. The extras come before the title bar, device views
     * and web view because all three read webUrl, title or from. The select receiver is registered
     * last and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdc_wallet_browser);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), false, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        ll_web = (LinearLayout) findViewById(R.id.ll_web);
        webContainer = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        AppManager.getInstance().addActivity(this);
        activity = this;

        // Registering lets onEventMainThread receive the StringTripleBean events for share reports
        // and login codes.
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, Constants.appId, true);
        // The receiver registers the app id again whenever the refresh broadcast arrives. It is
        // kept in mWxReceiver so onDestroy can unregister it.
        registerReceiver(mWxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(Constants.appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Loading dialog shown while a login code is posted to the bind endpoint in
        // onEventMainThread.
        bindingDialog = DialogUtil.createLoadingDialog(activity, "正在绑定微信，请稍后...",
                false);
        // from defaults to empty, so later checks never see null when the extra is absent.
        from = "";
        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("webUrl");
            title = getIntent().getStringExtra("title");
            if (getIntent().hasExtra("from")) {
                from = getIntent().getStringExtra("from");
            }
        }
        // The 加油 title gets a coloured bar; every other title gets a white one.
        if (title.equals("加油")) {
            findViewById(R.id.ly_tittle).setBackgroundColor(getResources().getColor(R.color.color_36a1df));
            findViewById(R.id.lay_back).setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            findViewById(R.id.ly_tittle).setBackgroundColor(getResources().getColor(R.color.white));
            findViewById(R.id.lay_back).setBackgroundResource(R.color.transparent);
        }
        activity = this;
        userPrefs = new UserSharedPreferences(this);
        userPrefsWithPhone = new UserSharedPreferences(this,userPrefs.getPhoneNum());
        operateText = (TextView) findViewById(R.id.tv_operate_2);
        backLayout = (LinearLayout) findViewById(R.id.lay_back);
        titleText = (TextView) findViewById(R.id.tv_tag);
        // initDeviceViews sets ll_web visibility, and initWebView may hide ll_web again when
        // webUrl is null, so that method runs after it.
        initTitleBar();
        initDeviceViews();
        initWebView();
        // Both actions come from the picture selection screens. The receiver forwards the images
        // held in MediaCache to uploadPhoto.
        IntentFilter selectIntentFilter = new IntentFilter();
        selectIntentFilter.addAction("SINGLE_SELECT_OK");
        selectIntentFilter.addAction("MULTI_SELECT_OK");
        selectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // && binds tighter than ||. The test therefore reads: a MULTI_SELECT_OK broadcast
                // flagged for this activity while the title is 单据上传 or contains 上报, or any
                // SINGLE_SELECT_OK broadcast regardless of flag or title.
                if ("MULTI_SELECT_OK".equals(intent.getAction()) &&
                        "HdcWalletBrowserActivity".equals(intent.getStringExtra("flag")) &&
                        ("单据上传".equals(title) || title.contains("上报")) ||
                        "SINGLE_SELECT_OK".equals(intent.getAction())) {

                    // SelPCallback gets the image count and the first item's type before the
                    // uploads start. Each item's second field is its photo type and must be
                    // numeric text for Integer.valueOf.
                    List<ImageItem> cacheImg = MediaCache.getInstance().getImageItems();
                    webView.loadUrl("javascript:SelPCallback('" + cacheImg.size() + "','"+cacheImg.get(0).getSecond()+"')");
                    for (ImageItem item : cacheImg) {
                        String imagePath = item.getFirst();
                        String type = item.getSecond();
                        try {
                            UploadPhotoBean upbean = new UploadPhotoBean();
                            upbean.setPhotoPath(imagePath);
                            upbean.setPhotoType(Integer.valueOf(type));
                            uploadPhoto(upbean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "  " + e.toString());
                        }

                    }
                }
            }
        };
        registerReceiver(selectReceiver, selectIntentFilter);
    }

    /**
     * Sets up the background-run tips panel. It is visible only when from is runPermission and the
     * vendor is supported; otherwise the spinner and tips are hidden and the web layout shows,
     * though the spinner still gets its adapter and a selection.
     */
    private void initDeviceViews() {
        devicesLayout = (LinearLayout) findViewById(R.id.ll_devices);
        devicesSpinner = (Spinner) findViewById(R.id.spinner_devices);
        devicesTipLayout = (LinearLayout) findViewById(R.id.ll_devices_1);
        lockLayout = (LinearLayout) findViewById(R.id.ll_lock);
        oppoLayout = (LinearLayout) findViewById(R.id.ll_oppo);
        batteryText = (TextView) findViewById(R.id.tv_go_setting_battery);
        batteryUiText = (TextView) findViewById(R.id.tv_go_setting_battery_ui);
        backRunText = (TextView) findViewById(R.id.tv_go_setting_back_run);
        tipsDescriptionText = (TextView) findViewById(R.id.tv_tips_description);
        tipsImage = (ImageView) findViewById(R.id.iv_tips);
        tipsBackImage = (ImageView) findViewById(R.id.iv_tips_back);
        oppoImage = (ImageView) findViewById(R.id.iv_oppo);
        permissionHelper = new DeviceSettingsUtil(this);
        if (!TextUtils.isEmpty(from) && "runPermission".equals(from)) {
            if(permissionHelper.isVendorSupported()){
                devicesLayout.setVisibility(View.VISIBLE);
                ll_web.setVisibility(View.GONE);
            }else {
                devicesSpinner.setVisibility(View.GONE);
                devicesTipLayout.setVisibility(View.GONE);
                ll_web.setVisibility(View.VISIBLE);
            }
        }else {
            devicesSpinner.setVisibility(View.GONE);
            devicesTipLayout.setVisibility(View.GONE);
            ll_web.setVisibility(View.VISIBLE);
        }
        // Entries come from devices_list. Their order must match the position cases below and the
        // index returned by getVendorCode.
        String[] devices = getResources().getStringArray(R.array.devices_list);
        devicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, devices);
        // Specify the layout to use when the list of choices appears
        devicesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        devicesSpinner.setAdapter(devicesAdapter); // Set the adapter to the spinner
        if (!TextUtils.isEmpty(from) && "runPermission".equals(from)){
            if (permissionHelper.isVendorSupported()){
                // The listener is attached only in the runPermission, supported-vendor case, so
                // elsewhere changing the selection has no effect.
                devicesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        devicesTipLayout.setVisibility(View.VISIBLE);
                        if (ll_web!=null)
                            ll_web.setVisibility(View.GONE);
                        oppoLayout.setVisibility(View.GONE);
                        // Position 1 hides the lock step; every other position shows it.
                        lockLayout.setVisibility(position == 1 ? View.GONE : View.VISIBLE);

                        // tipRes starts at the first entry's tip and is overridden per position.
                        int tipRes = R.string.setting_tip_huawei;
                        // Without valid remote running images, bundled mipmaps are shown.
                        // Otherwise Glide loads the image URLs held in AppConfig.
                        if (!AppConfig.INSTANCE.isRunningImagesValid()){
                            int back_img = R.mipmap.hw_setting_2;
                            int second_img = R.mipmap.img_default;
                            int third_img = R.mipmap.img_default;
                            switch (position){
                                case 0:
                                    second_img = R.mipmap.hw_setting;
                                    third_img = R.mipmap.img_default;
                                    break;
                                case 1:
                                    second_img = R.mipmap.xiaomi_setting;
                                    third_img = R.mipmap.img_default;
                                    tipRes = R.string.setting_tip_xiaomi;
                                    break;
                                case 2:
                                    oppoLayout.setVisibility(View.VISIBLE);
                                    second_img = R.mipmap.oppo_setting;
                                    third_img = R.mipmap.oppo_setting_1;
                                    back_img = R.mipmap.oppo_setting_2;
                                    tipRes = R.string.setting_tip_oppo;
                                    break;
                                case 3:
                                    second_img = R.mipmap.vivo_setting;
                                    back_img = R.mipmap.vivo_setting_2;
                                    tipRes = R.string.setting_tip_vivo;
                                    break;
                                // Case 4 has no break. After switching back to the web layout it
                                // also runs the default resets: default images and the
                                // setting_tip_null text.
                                case 4:
                                    devicesTipLayout.setVisibility(View.GONE);
                                    ll_web.setVisibility(View.VISIBLE);
                                default:
                                    back_img = R.mipmap.img_default;
                                    third_img = R.mipmap.img_default;
                                    tipRes = R.string.setting_tip_null;
                            }
                            Glide.with(HdcWalletBrowserActivity.this).load(second_img).into(tipsImage);
                            Glide.with(HdcWalletBrowserActivity.this).load(back_img).into(tipsBackImage);
                            Glide.with(HdcWalletBrowserActivity.this).load(third_img).into(oppoImage);
                        }else{
                            String second_img ="";
                            String third_img ="";
                            String back_img = "";
                            switch (position){
                                case 0:
                                    second_img = AppConfig.INSTANCE.getRunningImages().getHuawei().getImg0();
                                    back_img = AppConfig.INSTANCE.getRunningImages().getHuawei().getImg1();
                                    break;
                                case 1:
                                    second_img = AppConfig.INSTANCE.getRunningImages().getXiaomi().getImg0();
                                    back_img = AppConfig.INSTANCE.getRunningImages().getXiaomi().getImg0();
                                    tipRes = R.string.setting_tip_xiaomi;
                                    break;
                                case 2:
                                    oppoLayout.setVisibility(View.VISIBLE);
                                    second_img = AppConfig.INSTANCE.getRunningImages().getOppo().getImg0();
                                    back_img = AppConfig.INSTANCE.getRunningImages().getOppo().getImg1();
                                    third_img = AppConfig.INSTANCE.getRunningImages().getOppo().getImg2();
                                    tipRes = R.string.setting_tip_oppo;
                                    break;
                                case 3:
                                    second_img = AppConfig.INSTANCE.getRunningImages().getVivo().getImg0();
                                    back_img = AppConfig.INSTANCE.getRunningImages().getVivo().getImg1();
                                    tipRes = R.string.setting_tip_vivo;
                                    break;
                                // As above, case 4 falls into default and ends with
                                // setting_tip_null; only second_img is taken from the remote
                                // config for it.
                                case 4:
                                    devicesTipLayout.setVisibility(View.GONE);
                                    ll_web.setVisibility(View.VISIBLE);
                                    second_img = AppConfig.INSTANCE.getRunningImages().getOther().getImg0();
                                default:
                                    tipRes = R.string.setting_tip_null;
                            }
                            Glide.with(HdcWalletBrowserActivity.this).load(back_img).into(tipsImage);
                            Glide.with(HdcWalletBrowserActivity.this).load(second_img).into(tipsBackImage);
                            Glide.with(HdcWalletBrowserActivity.this).load(third_img).into(oppoImage);
                        }

                        // Set after the switch, so the text always matches the final tipRes.
                        tipsDescriptionText.setText(getResources().getString(tipRes));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
        // Preselects the entry matching the detected vendor; the selection listener then fills in
        // that entry's tips.
        devicesSpinner.setSelection(permissionHelper.getVendorCode(),true);
        // The three shortcut links are handled by view id in onClick.
        backRunText.setOnClickListener(this);
        batteryText.setOnClickListener(this);
        batteryUiText.setOnClickListener(this);

    }

    /**
     * Sets the title text and, for a few titles, an operate button: share for the red-packet page,
     * an explanation page for 违章查询 and the application record for 未结运费. Each button is throttled
     * with disableClickTemporarily.
     */
    private void initTitleBar() {
        // This lambda is replaced by the backLayout listener set at the end of this method, since
        // backLayout is the same lay_back view.
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        TextView tagText = (TextView) findViewById(R.id.tv_tag);
        tagText.setText(title);
        titleText.setText(title);

        if (getString(R.string.str_red_grad).equals(title)) {
            operateText.setText("分享");
            operateText.setVisibility(View.VISIBLE);
            operateText.setOnClickListener(v -> {
                AppUtils.disableClickTemporarily(v);
                ShareBean bean = userPrefs.getShareBean();
                bean.setTitle(bean.getTitle());
                bean.setContent(bean.getContent());
                // The shared link is the stored share URL with the driver id appended, giving each
                // driver a personal link.
                bean.setWebUrl(bean.getWebUrl() + userPrefsWithPhone.getLogonBean().getDriverID());
                bean.setImgUrl(bean.getImgUrl());
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(bean.getImgUrl());
                bean.setUrlList(urlList);
                ShareHelper.showShareMenu(activity, bean);
            });
        } else if ("违章查询".equals(title)) {
            operateText.setText("说明");
            operateText.setVisibility(View.VISIBLE);
            operateText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppUtils.disableClickTemporarily(v);
                    Intent intent = new Intent(activity, HdcWalletBrowserActivity.class);
                    // Opens another instance of this activity with the explanation URL and the
                    // session token as the tk query parameter.
                    intent.putExtra("webUrl", ConfigInfoPrefs.getInstance().getWeizhangDesc() + "?tk=" + userPrefsWithPhone.getLogonBean().getToken());
                    intent.putExtra("title", "违章说明");
                    activity.startActivity(intent);
                }
            });
        } else if ("未结运费".equals(title)) {
            operateText.setText("申请记录");
            operateText.setVisibility(View.VISIBLE);

            operateText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppUtils.disableClickTemporarily(v);
                    Intent intent = new Intent(activity, HdcWalletBrowserActivity.class);
                    intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/PayOrderDetail/Index?tk=" + userPrefsWithPhone.getLogonBean().getToken());
                    intent.putExtra("title", "申请记录");
                    activity.startActivity(intent);
                }
            });
        }
        // For 运费报价 the soft keyboard stays hidden when the page opens.
        if ("运费报价".equals(title)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if ("运行权限设置".equals(title)) {

        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this is the only activity AppManager tracks, StartActivity is opened before
                // finishing, so the user lands on the start screen instead of leaving the app.
                if (AppManager.getInstance().getActivityMap().size() <= 1) {
                    startActivity(new Intent(activity, StartActivity.class));
                    finish();
                } else
                    finish();
            }
        });
    }

    /**
     * Closes the screen after the default handling. Page history is handled first in onKeyDown,
     * which consumes the key when it goes back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Creates the X5WebView in code and adds it to webContainer. Installs a client that tracks
     * whether a load produced any resource, and a chrome client that relays progress and replaces
     * JS alerts and confirms with app dialogs. Exposes HdcJsBridge as HDC, then loads webUrl.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = new X5WebView(this, null);
        // The settings extension is guarded by a null check and a Throwable catch, so cutout
        // display is applied only where available.
        if (webView.getSettingsExtension() != null) {
            try {
                webView.getSettingsExtension().setDisplayCutoutEnable(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        webContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            // Set when a navigation or resource load is seen and cleared at each finished page. A
            // finish with it still false is treated as a failed load.
            boolean isLoadResource;


            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                Log.e("TANGJIAN", TAG + " onPageStarted s:" + s);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Log.i(TAG, url.toString());
                // Links containing tel: are not loaded into the view. Everything else is loaded
                // here and marked as having loaded.
                if (url.contains("tel:")) {

                } else {
                    isLoadResource = true;
                    view.loadUrl(url);
                    if (!StringUtil.isNullOrEmpty(view.getTitle())) {
                        // When the page has a title, the bar is set back to the intent's title,
                        // not the page's own.
                        titleText.setText(title);
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.e("TANGJIAN", TAG + "onPageFinished url:" + s);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e("TANGJIAN", TAG + " onPageFinished mIsLoadResource:" + isLoadResource);
                // Pages whose webUrl contains Wallet skip this check. For others, a finish with no
                // resource since the last check stops loading and posts what 3 to swap in the
                // error layout; the flag is then cleared for the next page.
                if (webUrl != null && !webUrl.contains("Wallet")) {
                    if (!isLoadResource) {
                        webView.stopLoading();
                        handler.sendEmptyMessage(3);
                    }
                    isLoadResource = false;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                Log.e("TANGJIAN", "onReceivedError errorCode:" + i);
                Log.e("TANGJIAN", "onReceivedError description:" + s);
                Log.e("TANGJIAN", "onReceivedError failingUrl:" + s1);
                webView.stopLoading();
                webView.clearView();
                // A failure before any resource arrived shows the error layout. Errors after
                // resources have loaded only stop the load and clear the view.
                if (!isLoadResource) {
                    handler.sendEmptyMessage(3);
                }
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                isLoadResource = true;
                Log.e("TANGJIAN", TAG + "onLoadResource url:" + s);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is posted as what 1 instead of touching progressBar here.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = newProgress;
                handler.sendMessage(msg);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                // The submit button resolves the JS confirm as true and cancel as false. Returning
                // true tells the WebView the app shows its own dialog.
                confirmDialog = new HdcDialog(activity, view.getTitle(), message);
                confirmDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {

                    @Override
                    public void onSubmitClick() {
                        result.confirm();
                    }

                });
                confirmDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {

                    @Override
                    public void onCancleClick() {
                        result.cancel();
                    }

                });
                confirmDialog.showDialog();
                return true;
            }

            // 弹出Alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Only one alert dialog exists at a time; while one is showing, further alerts
                // build nothing new.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    View dialogView = activity.getLayoutInflater().inflate(
                            R.layout.hdcdialog, null);
                    alertDialog = new Dialog(activity, R.style.dialog);
                    alertDialog.setCancelable(false);
                    alertDialog.setContentView(dialogView, new LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                    FrameLayout dialogLayout = (FrameLayout) dialogView
                            .findViewById(R.id.framedialog);
                    // Width is four fifths of the screen, for example 864 px on a screen 1080 px
                    // wide.
                    FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(
                            AppUtils.getScreenWidth(activity) * 4 / 5,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    dialogLayout.setLayoutParams(dialogLayoutParams);
                    TextView tvHeader = (TextView) dialogView.findViewById(R.id.tv_header);
                    tvHeader.setText(view.getTitle());
                    TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
                    Button btnCancle = (Button) dialogView.findViewById(R.id.btn_cancle);
                    btnCancle.setVisibility(View.GONE);
                    TextView tvDivider = (TextView) dialogView.findViewById(R.id.tv_divider);
                    tvDivider.setVisibility(View.GONE);
                    Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
                    btnSubmit.setText(getString(R.string.str_btn_confirm));
                    // Clearing alertDialog lets the next alert build a fresh dialog. confirm then
                    // releases the waiting script.
                    btnSubmit.setOnClickListener(v -> {
                        alertDialog.dismiss();
                        alertDialog = null;
                        result.confirm();
                    });
                    tvContent.setText(message);
                    alertDialog.show();
                }
                return super.onJsAlert(null, url, message, result);
            }
        });
        // Page scripts reach the bridge as window.HDC. Every method annotated with
        // JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new HdcJsBridge(), "HDC");
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // File access stays enabled, but scripts in file URLs get no universal cross-origin
        // access.
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        // Measures how long the load call and refresh setup take, logged through TbsLog below.
        long time = System.currentTimeMillis();
        if (webUrl != null)
            webView.loadUrl(webUrl);
        else {
            ll_web.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_error!=null)
                    ll_error.setVisibility(View.GONE);
                if (ll_web!=null)
                    ll_web.setVisibility(View.VISIBLE);
                // If the view never received a URL, webUrl is loaded; otherwise the current page
                // is reloaded.
                if (TextUtils.isEmpty(webView.getUrl()))
                    webView.loadUrl(webUrl);
                else
                    webView.reload();
            }
        });
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // createInstance must run before getInstance, which needs an existing instance. sync then
        // writes the cookies to storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Detaches the web view from its container before destroying it. Then dismisses open dialogs
     * and undoes the registrations made in onCreate: both receivers, EventBus and the AppManager
     * entry.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            if (webContainer != null) {
                webContainer.removeView(webView);
            }
            webView.clearView();
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            // Nulling webView lets the null checks in handler and callbacks skip work once the
            // view is gone.
            webView = null;
        }
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
        unregisterReceiver(selectReceiver);
        unregisterReceiver(mWxReceiver);
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Receives StringTripleBean events on the main thread, tested in order. A share action reports
     * the share. A second field of cancle tells the page status 0. A login action whose third
     * field is hdcbrowseractivity, the state OpenWeixinLogon sends, posts the code to bind the
     * account.
     */
    public void onEventMainThread(StringBeans.StringTripleBean event) {
        String msg = event.getSecond();

        if (event.getFirst().equals("com.beldalin.gps.ACTION_WX_SHARE")) {
            ShareHelper.shareActivity = this;
            ShareHelper.reportShare(this);
        } else if ("cancle".equals(msg)) {
            webView.loadUrl("javascript:setStatus('0')");
        } else if (event.getFirst().equals("com.beldalin.gps.ACTION_WX_LOGIN")) {
            if (!StringUtil.isBlank(event.getThird()) && event.getThird().equals("hdcbrowseractivity")) {
                FinalHttp finalHttp = new FinalHttp();
                AjaxParams params = RequestParamsFactory.getFinalHttpParams();
                params.put("code", event.getSecond());
                // The dialog stays up until the post succeeds or fails; both callbacks dismiss it.
                bindingDialog.show();
                finalHttp.post(ApiUrls.bindDriverWeiXinByCodeUrl, params,
                        new AjaxCallBack() {

                            @Override
                            public void onSuccess(Object t) {
                                handleResponse((String) t);
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                super.onFailure(t, strMsg);
                                DialogUtil.dismissDialog(bindingDialog);
                                webView.loadUrl("javascript:setStatus('0')");
                            }

                            // Reads the integer s from the JSON reply and passes it to setStatus,
                            // so {"s":1} gives setStatus('1'). A reply that cannot be parsed gives
                            // setStatus('0').
                            public void handleResponse(String t) {
                                super.onSuccess(t);
                                DialogUtil.dismissDialog(bindingDialog);
                                int s = 0;
                                try {
                                    JsonObject jsonobject = JsonUtils
                                            .fromJson(t, JsonObject.class);
                                    s = jsonobject.get("s").getAsInt();
                                    webView.loadUrl("javascript:setStatus('" + s + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    webView.loadUrl("javascript:setStatus('0')");
                                }
                            }

                        });
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_setting_back_run:
                permissionHelper.openAutoStartSettings();
                break;
            case R.id.tv_go_setting_battery:
                // Battery optimisation exemption needs API 23 or later; older versions get a
                // toast. When not yet exempt, the request is sent and waitingBatteryResult tells
                // onResume to check again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean result = permissionHelper.isIgnoringBatteryOptimizations();
                    if (result) {
                        ToastUtil.showText(getResources().getString(R.string.app_name) + "已经加入电池优化保护");
                    } else {
                        permissionHelper.requestIgnoreBatteryOptimizations();
                        waitingBatteryResult = true;
                    }
                } else {
                    ToastUtil.showText("您的手机版本过低，请选择其他类型查看操作步骤");
                }
                break;
            case R.id.tv_go_setting_battery_ui:
                permissionHelper.openPowerUsageSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Routes results by request code: 10103 and 10104 to the Tencent listener, 99 reload, 10010
     * barcode, 8 camera, 999 watermark camera, 10011 bank card, 10012 vehicle, 1005 gallery. Each
     * photo branch calls SelPCallback with the count and type before uploading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10104
                || requestCode == 10103) {
            if (null != data) {
                Tencent.handleResultData(data, ShareHelper.tencentListener);
            }
        }

        // 99 returns from the reward screen opened by ShowNewReward, and the page is reloaded.
        if (requestCode == 99) {
            webView.reload();
        }

        if (requestCode == 10010 && data != null) {
            qrcode = data.getStringExtra("code");
            // The scanned code is escaped before it goes inside the single-quoted argument.
            webView.loadUrl("javascript:ReceiptConfirmIndex.GetBarCode('" + escapeJsString(qrcode) + "')");
        }


        if (requestCode == 8 && resultCode == RESULT_OK) {
            ToastUtil.showText("拍照成功");
            // photoType is copied now because the delayed retry below may run after a bridge call
            // changes it.
            final String type = photoType;
            webView.loadUrl("javascript:SelPCallback('1','" + type + "')");
            // A successful decode shows the camera has finished writing the file. If decoding
            // fails, a loading dialog shows and one retry runs after 2000 ms; a second failure
            // uploads nothing.
            Bitmap bp = ImageUtil.decodeAndFixOrientation(capturePath, AppUtils.getHalfScreenWidth(this), AppUtils.getHalfScreenWidthAlt(this));
            if (bp == null) {
                final Dialog loadingDialogDialog = DialogUtil.createLoadingDialog(this, "请稍候",
                        true);
                loadingDialogDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissDialog(loadingDialogDialog);
                        Bitmap bp1 = ImageUtil.decodeAndFixOrientation(capturePath, AppUtils.getHalfScreenWidth(activity), AppUtils.getHalfScreenWidthAlt(activity));
                        if (bp1 == null) {
                            return;
                        }
                        UploadPhotoBean upbean = new UploadPhotoBean();
                        upbean.setPhotoPath(capturePath);
                        upbean.setPhotoType(Integer.valueOf(type));
                        uploadPhoto(upbean);
                    }
                }, 2000);
            } else {
                UploadPhotoBean upbean = new UploadPhotoBean();
                upbean.setPhotoPath(capturePath);
                upbean.setPhotoType(Integer.valueOf(type));
                uploadPhoto(upbean);
            }
        } else if (requestCode == 999 && RESULT_OK == resultCode) {
            String type = photoType;
            if (webView != null) {
                webView.loadUrl("javascript:SelPCallback('1','" + type + "')");
            }
            if (data != null) {
                // The watermark camera returns its file path in the water_camera_path extra.
                String imagePath = data.getStringExtra("water_camera_path");
                UploadPhotoBean upbean = new UploadPhotoBean();
                upbean.setPhotoPath(imagePath);
                upbean.setPhotoType(Integer.valueOf(type));
                uploadPhoto(upbean);
            }
        } else if (requestCode == 10011 && RESULT_OK == resultCode) { //选择银行卡返回
            if (data != null) {
                String BankName = data.getStringExtra("BankName");// 银行名称
                String BankAcctName = data.getStringExtra("BankAcctName");// 开户人
                String BranchName = data.getStringExtra("BranchName");// 开户支行
                String BankAcctId = data.getStringExtra("BankAcctId");// 银行卡号
                String BankPhone = data.getStringExtra("BankPhone");// 银行卡绑定手机号
                String BankIdCard = data.getStringExtra("BankIdCard");//开户人身份证号
                // isBreak true makes the page receive six empty strings instead of the card
                // fields.
                boolean isBreak = false;
                if (data.hasExtra("isBreak")) {
                    isBreak = data.getBooleanExtra("isBreak", false);
                }

                LogUtils.print("选择银行卡返回数据H5-->", isBreak + "==" + BankName + "==" + BankAcctName + "==" + BranchName
                        + "==" + BankAcctId + "==" + BankPhone + "==" + BankIdCard);

                if (!"".equals(bankCallback) && webView != null) {
                    if (isBreak) {
                        webView.loadUrl("javascript:" + bankCallback + "('','','','','','')");
                    } else {
                        webView.loadUrl("javascript:" + bankCallback + "('" + BankName + "','" + BankAcctName + "','"
                                + BranchName + "','" + BankAcctId + "','" + BankPhone + "','" + BankIdCard + "')");
                    }
                }
            }
        } else if (requestCode == 10012 && RESULT_OK == resultCode) { //选择车辆返回
            if (data != null) {
                CarBean carbean = (CarBean) data.getSerializableExtra("carbean");
                if (carbean != null) {

                    String driverId = carbean.getDriverId();
                    String driverName = carbean.getDriverName();
                    String vehicleId = carbean.getVehicleId();
                    String vehicleNo = carbean.getVehicleNo();
                    String vehicleTypeHdc = carbean.getVehicleTypeHdc();
                    String vehicleLength = carbean.getVehicleLength();
                    String phoneNum = carbean.getPhone1();
                    // Seven arguments, in order: driverId, driverName, vehicleId, vehicleNo,
                    // vehicleTypeHdc, vehicleLength, phone.
                    if (!"".equals(carCallback) && webView != null) {
                        webView.loadUrl("javascript:" + carCallback + "('" + driverId + "','" + driverName + "','" + vehicleId
                                + "','" + vehicleNo + "','" + vehicleTypeHdc + "','" + vehicleLength + "','" + phoneNum + "')");
                    }
                }
            }
        }

        // 1005 is the gallery request from showPhotoChooser, and selectType, not photoType,
        // supplies every path's type. The camera permission request uses the same number but
        // arrives through the permission callbacks instead.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("selectItems");
                if (list != null && list.size() > 0) {
                    webView.loadUrl("javascript:SelPCallback('" + list.size() + "','" + selectType + "')");
                    for (String item : list) {
                        String imagePath = item;
                        String type = selectType;
                        try {
                            UploadPhotoBean upbean = new UploadPhotoBean();
                            upbean.setPhotoPath(imagePath);
                            upbean.setPhotoType(Integer.valueOf(type));
                            uploadPhoto(upbean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "  " + e.toString());
                        }

                    }
                }
            }
        }
    }

    // 拼入js单引号字符串前转义，避免内容中的引号或换行破坏脚本
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again. For
        // example, a'b becomes a\'b, and a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds a new TakePhotoDialog on each call; the caller shows it. flag 0 shows camera, album
     * and watermark camera. Any other flag shows each option whose digit it contains, so 13 shows
     * camera and watermark camera and hides the album.
     */
    private void showPhotoChooser(final String type, String flag) {
        chooseDialog = new TakePhotoDialog(activity);
        if("0".equals(flag)){
            chooseDialog.setCameraVisible(true);
            chooseDialog.setAlbumVisible(true);
            chooseDialog.setWaterCameraVisible(true);

        }else {
            if(flag.contains("1")){
                chooseDialog.setCameraVisible(true);
            }else {
                chooseDialog.setCameraVisible(false);
            }
            if(flag.contains("2")){
                chooseDialog.setAlbumVisible(true);
            }else {
                chooseDialog.setAlbumVisible(false);
            }
            if(flag.contains("3")){
                chooseDialog.setWaterCameraVisible(true);
            }else {
                chooseDialog.setWaterCameraVisible(false);
            }
        }
        chooseDialog.setAlbumCallback(() -> {
            try {
                // Stored for the 1005 result, which arrives after this dialog is gone.
                selectType = type;
                // The selector allows one image, offers its own camera entry, and returns paths
                // through request 1005.
                com.cl.picture_selector.PictureSelector
                        .create()
                        .title("图片选择")

                        .showCamera(true)
                        .multiSelect(true)
                        .crop(false)
                        .maxCount(1)
                        .showPreview(true)
                        .imageLoader(new GlideImageLoader())
                        .start(HdcWalletBrowserActivity.this, 1005);
                overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
            } catch (Exception e) {
                ToastUtil.showText("找不到系统相册");
            }
        });
        chooseDialog.setCameraCallback(() -> {
            openCamera();
        });
        chooseDialog.setWaterCameraCallback(() -> {
            WaterCameraLauncher.launchWaterCamera(activity);
        });
        chooseDialog.setCancelCallback(() -> chooseDialog.dismiss());
    }


    /**
     * Full path the system camera writes to. It is set in openCamera and read when request 8
     * returns.
     */
    protected String capturePath;

    /**
     * Writes into an HDCImg folder under external storage, naming the file with the current date.
     * The camera gets a FileProvider URI for that file, with read permission granted.
     */
    private void openCamera() {
        try {
            String rootPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String photoname = "Img" + "_" + TimeBean.getCurrentDate() + ".jpg";
            File imgFile = new File(rootPath, "HDCImg");
            if (!imgFile.exists()) {
                imgFile.mkdirs();
            }
            capturePath = rootPath + File.separator + "HDCImg"
                    + File.separator + photoname;

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, ProviderAuthority.getProviderAuthority(this), new File(capturePath)));

            startActivityForResult(intent, 8);
        } catch (Exception e) {
            // Any failure here, including no app to handle the capture intent, ends in a toast.
            ToastUtil.showText("找不到系统相机");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page tracking runs only for the 客户服务 title, matched in onResume.
        if (title.equals("客户服务")) {
            MobclickAgent.onPause(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (title.equals("客户服务")) {
            MobclickAgent.onResume(this);
        }
        // On return from the battery settings screen, the exemption is queried again and the flag
        // cleared; the answer is not used further here.
        if (waitingBatteryResult) {
            if (permissionHelper == null) {
                permissionHelper = new DeviceSettingsUtil(this);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionHelper.isIgnoringBatteryOptimizations();
                waitingBatteryResult = false;
            }
        }
        // The first resume after onCreate only arms the flag, since initWebView already loaded the
        // page. Later resumes reload webUrl unless a bridge call cleared the flag before opening
        // another screen.
        if (reloadOnResume) {
            if (webUrl != null)
                webView.loadUrl(webUrl);
            else {
                ll_web.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }
        } else {
            reloadOnResume = true;
        }
    }

    /**
     * Runs on the main thread through what 999. The JSON is inserted unquoted, so the function
     * receives an object: with name onLoc, the script is
     * javascript:onLoc({"lat":...,"lon":...,"address":...}). A null or empty name is skipped.
     */
    private void callbackToH5(H5CallBackBean bean) {
        try {
            if (bean != null) {
                if (bean.getCallbackName() != null && !"".equals(bean.getCallbackName())) {
                    Log.d("h5位置信息-->", bean.getCallbackName() + "-----"
                            + bean.getCallbackJson());

                    webView.loadUrl("javascript:" + bean.getCallbackName() + "(" + bean.getCallbackJson()
                            + ")");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through page history unless this is the customer service page or the
            // screen came from homeBanner. Otherwise the screen closes, opening StartActivity
            // first when it is the last tracked activity.
            if (webView != null && webView.canGoBack() && !webUrl.contains("/Servicepage/CustomerService") && (TextUtils.isEmpty(from)||!"homeBanner".equals(from))) {
                webView.goBack();
                return true;
            } else {
                if (AppManager.getInstance().getActivityMap().size() <= 1) {
                    startActivity(new Intent(activity, StartActivity.class));
                    finish();
                } else
                    finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods called by page scripts through HDC. Several route view work through handler or
     * runOnUiThread. Screens they open report back through onActivityResult using the callback
     * names stored here. Token, cache, device id and phone number are returned only to the app's
     * own pages.
     */
    public class HdcJsBridge {
        @JavascriptInterface //h5打开选择银行卡
        public void OpenChoosePayer(String callbackName) {
            LogUtils.print("选择银行卡H5-->", callbackName);
            // The name is kept for the 10011 result. Clearing reloadOnResume keeps the page from
            // reloading when the picker returns, so it is still there to receive the callback.
            bankCallback = callbackName;
            reloadOnResume = false;
            Intent intent = new Intent();
            intent.setClass(activity, MaintainBindsBanks.class);
            intent.putExtra("from", "hdcbrowser");
            startActivityForResult(intent, 10011);
        }

        @JavascriptInterface //h5打开选择车辆
        public void OpenChooseCar(String callbackName) {
            carCallback = callbackName;
            reloadOnResume = false;
            Intent intent = new Intent();
            intent.setClass(activity, ChooseCarActivity.class);
            intent.putExtra("from", "hdcbrowser");
            startActivityForResult(intent, 10012);
        }

        @JavascriptInterface //h5返回按键
        public void BackPress() {
            reloadOnResume = false;
            activity.finish();
        }

        @JavascriptInterface //跳转h5页面
        public void GotoH5(String webPath, String pageTitle) {
            Intent intent = new Intent(activity, HdcWalletBrowserActivity.class);
            // webPath is appended to the API base URL. Setting reloadOnResume makes this page
            // reload when the new one closes.
            intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + webPath);
            intent.putExtra("title", pageTitle);
            reloadOnResume = true;
            activity.startActivity(intent);
        }

        @JavascriptInterface //跳转h5页面
        public void GotoH5FullUrl(String webPath, String pageTitle) {
            Intent intent = new Intent(activity, HdcWalletBrowserActivity.class);
            // Any path containing http is used as is; other paths get the API base URL in front.
            // reloadOnResume is left unchanged.
            if(webPath.contains("http")){
            intent.putExtra("webUrl", webPath);
            }else {
            intent.putExtra("webUrl", ApiConfig.getBaseApiUrl()+webPath);
            }
            intent.putExtra("title", pageTitle);
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void CallPhone(String number) {
            if (!StringUtil.isBlank(number)) {
                // ACTION_DIAL only opens the dialer with the number filled in. Without CALL_PHONE
                // the permission is requested and nothing opens; the page must call again once it
                // is granted.
                if (checkCallPermission()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    activity.startActivity(intent);
                }
            } else {
                ToastUtil.showText("请联系客服人员解决您的问题");
            }
        }

        @JavascriptInterface
        public String getToken() {
            // Token from Hawk storage, or null for pages outside the app's hosts.
            return isOwnPage() ? Hawk.get("token_key") : null;
        }

        @JavascriptInterface
        public String getVc() {
            // Version code as text; getVersonCode returns the same value.
            return AppUtils.getVersionCode() + "";
        }

        @JavascriptInterface
        public void setCache(String key,String value){
            // Writes from other hosts are dropped without notice.
            if (isOwnPage())
                Hawk.put(key,value);
        }

        @JavascriptInterface
        public String getCache(String key){
            return isOwnPage() ? Hawk.get(key) : null;
        }

        @JavascriptInterface
        public String getVersonCode(){
            return AppUtils.getVersionCode()+"";
        }

        @JavascriptInterface
        public String getIMEI(){
            return isOwnPage() ? AppUtils.deviceId : null;
        }

        @JavascriptInterface
        public String getPhoneNum(){
            return isOwnPage() ? userPrefs.getPhoneNum() : null;
        }

        // 令牌、缓存、手机号和设备号只交给应用自己主机上的页面；桥接方法在后台线程，网页地址要在主线程读取
        private boolean isOwnPage() {
            // getUrl is read on the main thread through the FutureTask. get blocks this bridge
            // thread until that has run; any failure, including interruption, counts as not an own
            // page.
            FutureTask<String> page = new FutureTask<>(() -> webView == null ? null : webView.getUrl());
            runOnUiThread(page);
            try {
                return ApiConfig.isOwnPage(page.get());
            } catch (Exception e) {
                return false;
            }
        }

        @JavascriptInterface // 分享
        public void showShareDialog(String title, String desc, String linkUrl, String imgUrl) {
            LogUtils.print("H5调用分享-->",title+"=="+desc+"=="+linkUrl+"=="+imgUrl);
            // The share bean is built here and posted as what 2, so the share menu opens on the
            // main thread.
            Message msg = handler.obtainMessage();
            ShareBean bean = new ShareBean();
            bean.setTitle(title);
            bean.setContent(desc);
            bean.setWebUrl(linkUrl);
            bean.setImgUrl(imgUrl);
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(imgUrl);
            reloadOnResume = false;
            bean.setUrlList(urlList);
            msg.obj = bean;
            msg.what = 2;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void SetTitle(String title) {
            // Updates only the bar text. The runnable uses the page's title argument, not the
            // activity field.
            runOnUiThread(() -> titleText.setText(title));
        }

        @JavascriptInterface
        public void ShowNewReward(String randomId) {
            Intent intent = new Intent(activity,NewOpenRedMoneyActivity.class);
            intent.putExtra("randomid",randomId);
            intent.putExtra("tp",1);
            // Result 99 reloads the page when the reward screen returns.
            startActivityForResult(intent,99);
        }

        @JavascriptInterface
        public void UpLoadPhoto(String photoType, String callbackName) {
            // Type and callback name are stored first because the photo returns later in
            // onActivityResult and the upload reports to jsCallbackName. Without camera and
            // storage permissions, the request is made and no chooser appears.
            HdcWalletBrowserActivity.this.photoType = photoType;
            jsCallbackName = callbackName;
            reloadOnResume = false;
            if (checkCameraPermission()) {
                showPhotoChooser(photoType,"0");
                chooseDialog.show();
            }
        }
        @JavascriptInterface
        public void ChooseUpLoadPhoto(String photoType, String callbackName,String flag) {
            HdcWalletBrowserActivity.this.photoType = photoType;
            jsCallbackName = callbackName;
            reloadOnResume = false;
            if (checkCameraPermission()) {
                showPhotoChooser(photoType,flag);
                chooseDialog.show();
            }
        }

        @JavascriptInterface
        public void OpenWeixinLogon() {
            // Login needs the WeChat app installed and reporting an API level at or above the
            // fixed threshold. The state value is what onEventMainThread matches before using the
            // returned code.
            boolean iswxw = wxApi.isWXAppInstalled();// 判断微信是否安装
            if (!iswxw) {
                ToastUtil.showText("未安装微信，请安装后支付");
                return;
            }
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            if (wxSdkVersion < 570425345) {
                ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "hdcbrowseractivity";
                wxApi.sendReq(req);
            }
        }

        @JavascriptInterface
        public void GetAddress(final String callbackName) {
            // A one-shot reading: the service starts before its listener is set, and is stopped
            // and destroyed at the first location.
            final BDLocByOneService2 locationService = new BDLocByOneService2(getApplicationContext());
            locationService.startLocation();
            locationService.setListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    locationService.stopLocation();//停止定位
                    locationService.destroy();
                    try {
                        String lat = "" + location.getLatitude();
                        String lon = "" + location.getLongitude();
                        double latgcj02 = location.getLatitude();
                        double lonagcj02 = location.getLongitude();
                        // The page receives getWgLat and getWgLon from convertToGps. The address
                        // lookup below uses the raw location coordinates.
                        GPS gps = CoordinateUtils.convertToGps(latgcj02, lonagcj02);
                        String address = location.getAddress();
                        LogUtils.print("h5位置信息-->", lat + "==" + lon + "==" + address);
                        if (StringUtil.isNullOrEmpty(address)) {
                            // When the location carries no address, a reverse geocode supplies it.
                            // If that lookup fails or a coordinate is exactly 0, the page gets no
                            // callback.
                            reverseGeocode(latgcj02, lonagcj02, new ResultPopupWindow.PopupCallback() {
                                @Override
                                public void callBack(String... addressAR) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 999;
                                    JsonObject o = new JsonObject();
                                    o.addProperty("lat", gps.getWgLat() + "");
                                    o.addProperty("lon", gps.getWgLon() + "");
                                    o.addProperty("address", addressAR[0]);
                                    H5CallBackBean bean = new H5CallBackBean();
                                    bean.setCallbackJson(o.toString());
                                    bean.setCallbackName(callbackName);
                                    msg.obj = bean;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void failCallBack(String... str) {

                                }
                            });
                        } else {
                            // what 999 passes the bean to callbackToH5 on the main thread.
                            Message msg = handler.obtainMessage();
                            msg.what = 999;
                            JsonObject o = new JsonObject();
                            o.addProperty("lat", gps.getWgLat() + "");
                            o.addProperty("lon", gps.getWgLon() + "");
                            o.addProperty("address", address);
                            H5CallBackBean bean = new H5CallBackBean();
                            bean.setCallbackJson(o.toString());
                            bean.setCallbackName(callbackName);
                            msg.obj = bean;
                            handler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @JavascriptInterface
        public void call(String number) {
            if (StringUtil.isBlank(number)) {
                ToastUtil.showText("请联系客服人员解决您的问题");
            } else {
                if (checkCallPermission()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    activity.startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void GotoNative(String type, String params) {
            Intent intent = new Intent();
            // Type 1 opens MainActivity and type 2 NewDriverBangAcitivity; 3 and any other value
            // set no component.
            if ("1".equals(type)){
                intent.setClass(activity, MainActivity.class);
            }else if ("2".equals(type)){
                intent.setClass(activity, NewDriverBangAcitivity.class);
            }else if ("3".equals(type)){

            }
            if (intent.getComponent() == null){
                return; // the app has no screen of this type to open
            }
            // Each member of the params JSON becomes a string extra via JsonElement.toString, so
            // string values keep their quotes. {"id":"5"} gives id the text "5" with the quotes,
            // while {"n":5} gives 5.
            JsonObject jo = JsonUtils.fromJson(params, JsonObject.class);
            Set<Map.Entry<String, JsonElement>> entries = jo.entrySet();//will return members of your object
            for (Map.Entry<String, JsonElement> entry : entries) {
                String key = entry.getKey();
                intent.putExtra(key, jo.get(key).toString());
            }
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void openCapture() {
            // Scanning opens only when OCR is ready; the code returns through request 10010.
            if (AppConfig.INSTANCE.isOcrReady()){
                Intent intent = new Intent(activity, ScanBaseActivity.class);
                intent.putExtra("from", "fache");
                startActivityForResult(intent, 10010);
            }else{
                ToastUtil.showText("扫描功能暂未开通");
            }
        }

        @JavascriptInterface
        public String getQrcode() {
            // Last scanned code, or empty before any scan.
            return qrcode;
        }

        @JavascriptInterface
        public void openVipcenter() {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("jumpTo", "vip");
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void TokenExpired() {
            SessionDialogManager.getInstance().showAccountDialog(activity,"");
        }

        @JavascriptInterface
        public void GrabRedBag() {
            // Posts a plain string event on EventBus for any subscriber to refresh on.
            EventBus.getDefault().post("hdc.red.pick.up.refresh");
        }

        @JavascriptInterface
        public void toMyWallet(){
            Intent intent2 = new Intent();
            intent2.setClass(activity, BalanceWalletActivity.class);
            startActivity(intent2);
        }

        @JavascriptInterface
        public void toGraborderDetail(String demandId){
            System.out.println("H5跳转需求==="+demandId);
            Intent intent = new Intent(activity, GrabOrderDetailMVPActivity.class);
            intent.putExtra("oid",demandId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toAttention(){
            Intent intent = new Intent(activity, ApproveActivity.class);
            intent.putExtra("from", "MyInfoFragment");
            intent.putExtra("type", userPrefsWithPhone.getLogonBean().getDtp());
            startActivity(intent);
        }

        @JavascriptInterface
        public void toBindCard(){
            Intent intent = new Intent();
            intent.putExtra("type", "2");
            intent.setClass(activity, BindsBanksActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void SetPermission(){
            new ToSettingPermessionUtil(HdcWalletBrowserActivity.this).openPermissionSettings();
        }

        @JavascriptInterface
        public void GoDataEdit(){
            int type = userPrefsWithPhone.getLogonBean().getDtp();
            startActivity(new Intent(HdcWalletBrowserActivity.this, ApproveActivity.class).putExtra("type",type).putExtra("edit",1).putExtra("nickName","").putExtra("phoneNumber",""));
        }

        @JavascriptInterface
        public void complainOk(String title, String msg, final String billNo) {
            // Builds a one-button dialog from hdcdialog. Confirming broadcasts BILL_COMPLAIN_OK
            // with the bill number and closes this screen. The local alertDialog hides the field
            // of the same name, so onDestroy does not dismiss it.
            View dialogView = activity.getLayoutInflater().inflate(
                    R.layout.hdcdialog, null);
            final Dialog alertDialog = new Dialog(activity, R.style.dialog);
            alertDialog.setCancelable(false);
            alertDialog.setContentView(dialogView, new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
            FrameLayout dialogLayout = (FrameLayout) dialogView
                    .findViewById(R.id.framedialog);
            FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(
                    AppUtils.getScreenWidth(activity) * 4 / 5,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            dialogLayout.setLayoutParams(dialogLayoutParams);
            TextView tvHeader = (TextView) dialogView.findViewById(R.id.tv_header);
            tvHeader.setText(title);
            TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
            Button btnCancle = (Button) dialogView.findViewById(R.id.btn_cancle);
            btnCancle.setVisibility(View.GONE);
            TextView tvDivider = (TextView) dialogView.findViewById(R.id.tv_divider);
            tvDivider.setVisibility(View.GONE);
            Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
            btnSubmit.setText(getString(R.string.str_btn_confirm));
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    sendBroadcast(new Intent("BILL_COMPLAIN_OK").putExtra("billNo", billNo));
                    finish();
                }
            });
            tvContent.setText(msg);
            alertDialog.show();
        }
    }

    /**
     * 根据经纬度获取地址
     *
     * @param latitude
     * @param longitude
     */
    private void reverseGeocode(double latitude, double longitude, ResultPopupWindow.PopupCallback popupCallback) {
        GeocodeSearch geocoderSearch = null;
        try {
            // Privacy flags are set before GeocodeSearch is built. The constructor can throw
            // AMapException, which is only logged.
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();

        }
        // An exact 0 in either coordinate ends the lookup without calling popupCallback.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        // Searches within 200 metres, with the point given in the map service's own coordinate
        // type.
        RegeocodeQuery query = new RegeocodeQuery(point, 200,
                GeocodeSearch.AMAP);
        // The asynchronous query is started before the listener is attached, both within this
        // call; the reply comes through the listener.
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch
                .setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result,
                                            int rCode) {
                        RegeocodeAddress regeAddress = result.getRegeocodeAddress();
                        String address = regeAddress.getFormatAddress();
                        // An empty formatted address goes to failCallBack.
                        if (!StringUtil.isNullOrEmpty(address)) {
                            popupCallback.callBack(address);
                        } else {
                            popupCallback.failCallBack("");
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult,
                                            int rCode) {

                    }
                });

    }
    /**
     * Dialog built by the latest showPhotoChooser call; bridge methods show it right after
     * building it.
     */
    private TakePhotoDialog chooseDialog;
    /**
     * Photo type for gallery selections, read when result 1005 arrives.
     */
    private String selectType = "";
    /**
     * Camera plus storage, requested with code 1005 before any chooser opens.
     */
    private String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String[] phonePermissions = new String[]{
            Manifest.permission.CALL_PHONE,
    };

    /**
     * One dialog reused for every permanently denied prompt, created on first need.
     */
    private MessageDialog permissionDialog;

    // 检测相机权限
    private boolean checkCameraPermission() {
        // Returns true at once when all three permissions are held. Otherwise it starts the
        // request and returns false; the outcome arrives in onPermissionsGranted or
        // onPermissionsDenied with code 1005.
        if (EasyPermissions.hasPermissions(getApplicationContext(), cameraPermissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "使用相机需要以下权限！",
                    1005, cameraPermissions);
            return false;
        }
    }

    /*
     *  检测电话权限
     */
    private boolean checkCallPermission() {
        // Same pattern for CALL_PHONE, with code 1006.
        if (EasyPermissions.hasPermissions(getApplicationContext(), phonePermissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "使用电话需要以下权限！",
                    1006, phonePermissions);
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw grant results into calls to onPermissionsGranted and
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 动态权限申请成功回调
     *
     * @param requestCode 请求码
     * @param list        权限集合
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Granting only shows a toast. The action that triggered the request is not resumed, so
        // the page has to call again.
        switch (requestCode) {
            case 1005:
                ToastUtil.showText("可以正常使用拍照和存储功能");
                break;
            case 1006:
                ToastUtil.showText("可以正常使用电话功能");
                break;
            case 1007:
                ToastUtil.showText("可以正常使用存储功能");
                break;
            default:
                break;
        }
    }

    /**
     * 动态权限申请失败回调
     *
     * @param requestCode 请求码
     * @param list        取消申请权限集合
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case 1005:
                // A permanent denial cannot be asked again, so the dialog offers the system
                // settings; a plain denial only gets a toast.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    if (permissionDialog == null)
                        permissionDialog = new MessageDialog(this, "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
                    permissionDialog.setCancelOnOutside(false);
                    permissionDialog.show();
                    permissionDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick() {
                            ToSettingPermessionUtil permessionUtil = new ToSettingPermessionUtil(HdcWalletBrowserActivity.this);
                            permessionUtil.goToSettings();
                        }
                    });
                    permissionDialog.setCancelListener(new MessageDialog.CancelListener() {
                        @Override
                        public void onCancleClick() {
                            ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                        }
                    });
                } else {
                    ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                }
                break;
            case 1006:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(phonePermissions))) {
                    if (permissionDialog == null)
                        permissionDialog = new MessageDialog(this, "提示", "请在系统设置中开启‘电话’权限，否则无法拨打电话");
                    permissionDialog.setCancelOnOutside(false);
                    permissionDialog.show();
                    permissionDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick() {
                            ToSettingPermessionUtil permessionUtil = new ToSettingPermessionUtil(HdcWalletBrowserActivity.this);
                            permessionUtil.goToSettings();
                        }
                    });
                    permissionDialog.setCancelListener(new MessageDialog.CancelListener() {
                        @Override
                        public void onCancleClick() {
                            ToastUtil.showText("未授权使用电话，则无法否则无法拨打电话");
                        }
                    });
                } else {
                    ToastUtil.showText("未授权使用电话，则无法否则无法拨打电话");
                }
                break;
            case 1007:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(storagePermissions))) {
                    if (permissionDialog == null)
                        permissionDialog = new MessageDialog(this, "提示", "请在系统设置中开启‘存储’权限，否则无法使用分享");
                    permissionDialog.setCancelOnOutside(false);
                    permissionDialog.show();
                    permissionDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick() {
                            ToSettingPermessionUtil permessionUtil = new ToSettingPermessionUtil(HdcWalletBrowserActivity.this);
                            permessionUtil.goToSettings();
                        }
                    });
                    permissionDialog.setCancelListener(new MessageDialog.CancelListener() {
                        @Override
                        public void onCancleClick() {
                            ToastUtil.showText("未授权存储权限，则无法否则无法使用分享");
                        }
                    });
                } else {
                    ToastUtil.showText("未授权存储权限，则无法否则无法使用分享");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Compresses with Luban into the compress directory and sends the result back through
     * uploadPhoto, which checks the size again before sending. A compression error shows the
     * failure toast and uploads nothing.
     */
    private void compressThenUpload(File photoFile, final UploadPhotoBean upbean) {
        String targetDir = AppPathUtil.getCompressDir();  // 指定压缩后文件的存放目录
        Luban.with(this)
                .load(photoFile)
                .ignoreBy(1024)
                .setTargetDir(targetDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("TANGJIAN", "DriverInfoFragment CompressWithLuban onSuccess file:" + file);
                        Log.e("TANGJIAN", "DriverInfoFragment CompressWithLuban onSuccess file getAbsolutePath:" + (file != null ? file.getAbsolutePath() : "null"));
                        Log.e("TANGJIAN", "DriverInfoFragment CompressWithLuban onSuccess file getName:" + (file != null ? file.getName() : "null"));
                        Log.e("TANGJIAN", "DriverInfoFragment CompressWithLuban onSuccess file length:" + (file != null ? file.length() : "0"));
                        if (file != null) {
                            // The bean now points at the compressed file; its photo type is
                            // unchanged.
                            upbean.setPhotoPath(file.getPath());
                            uploadPhoto(upbean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("TANGJIAN", "DriverInfoFragment CompressWithLuban onError Throwable:" + e);
                        ToastUtil.showText("上传失败，请重新上传");
                    }

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }
                }).launch();
    }

    /*
     * 上传图片，成功后通过js回调通知H5；超过1M的图片先压缩
     */
    private void uploadPhoto(final UploadPhotoBean upbean) {
        // Without a network, a NET_STATE_CHANGED event is posted, a toast shows, and nothing is
        // sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        if (upbean == null || upbean.getPhotoPath() == null) {
            ToastUtil.showText("图片有误,请重新选择一张图!");
            return;
        }
        final File photoFile = new File(upbean.photoPath);

        // Files above 1024 * 1024 bytes (1,048,576) are compressed first. For example, a 2 MB
        // photo goes to compression while a 900 KB one is sent as is.
        if (AppUtils.getFileSize(photoFile) > 1024 * 1024) {
            compressThenUpload(photoFile, upbean);
            return;
        }
        // The upload runs on its own thread. The thread prepares a Looper and loops until
        // onSuccess or onFailure calls quit, so it lives until one response has been handled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final Looper workerLooper = Looper.myLooper();
                RequestParams params = new RequestParams();

                // Form fields: userID and userType fixed at 0, the app version code, the photo
                // type, the file itself and the package name.
                params.addBodyParameter("userID", "0"); // 添加表单数据
                params.addBodyParameter("userType", "0"); // 添加表单数据
                params.addBodyParameter("vc",
                        String.valueOf(AppUtils.getVersionCode()));
                params.addBodyParameter("photoType",
                        String.valueOf(upbean.photoType)); // 添加表单数据
                params.addBodyParameter("file", photoFile); // 上传文件数据
                params.addBodyParameter("pkname",
                        "com.beldalin.gps");
                HttpUtils http_util = new HttpUtils();// 创建HttpUtils对象

                http_util.send(HttpRequest.HttpMethod.POST, ApiUrls.appUploadUrl, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isUploading) {
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> t) {

                                if (t != null) {
                                    // Success needs HTTP 200 and a status field of "1". Other HTTP
                                    // codes or a null response go to onFailure; other status
                                    // values get a toast.
                                    if (t.statusCode == 200)// 成功
                                    {
                                        try {
                                            JsonObject json = JsonUtils.fromJson(t.result, JsonObject.class);
                                            String flag = json.get("status").getAsString();
                                            if ("1".equals(flag)) {
                                                String photoid = json.get("photoID").getAsString();
                                                String photourl = json.get("imgurl").getAsString();
                                                System.out.println("h5图片上传-->" + t.result);
                                                JsonObject o = new JsonObject();
                                                o.addProperty("photoId", photoid);
                                                // The URL is cut before /resize, so
                                                // path/a.jpg/resize/200 becomes path/a.jpg. A URL
                                                // without /resize makes substring throw, which ends
                                                // in the failure toast.
                                                o.addProperty("pictureUrl", photourl.substring(0, photourl.indexOf("/resize")));
                                                o.addProperty("type", upbean.photoType+"");
                                                JsonArray array = new JsonArray();
                                                array.add(o);
                                                // The one-element array is posted as what 888, which
                                                // calls jsCallbackName on the main thread.
                                                Message msg = handler.obtainMessage();
                                                msg.what = 888;
                                                msg.obj = array.toString();
                                                handler.sendMessage(msg);
                                            } else {
                                                ToastUtil.showText("上传失败，请重新上传");
                                            }
                                        } catch (Exception e) {
                                            ToastUtil.showText("上传失败，请重新上传");
                                            e.printStackTrace();
                                        }
                                    } else {
                                        onFailure(new HttpException("network break exception"), "图片上传异常，请稍后重试!");
                                    }
                                } else {
                                    onFailure(new HttpException("network break exception"), "图片上传异常，请稍后重试!");
                                }
                                workerLooper.quit();
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                ToastUtil.showText("上传失败，请重新上传 : " + msg);
                                workerLooper.quit();
                            }
                        });
                // Blocks here until a callback quits the looper.
                Looper.loop();
            }
        }).start();
    }
}

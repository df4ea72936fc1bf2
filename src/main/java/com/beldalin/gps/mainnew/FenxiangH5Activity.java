/*
 * Shows a web page in a WebView built at runtime, with a title bar, a progress bar, an error panel
 * and a bottom button whose text and background depend on the title passed in the launching
 * intent. Page events from PageWebViewClient and ChromeClient, and calls from page script through
 * JsBridge (registered as "HDC"), reach the views either by posting numbered messages to uiHandler
 * or through runOnUiThread. The bottom button saves a JPEG of the WebView's drawing cache to
 * external storage and opens a share menu for it. Token, phone number and device id go to the page
 * only when ApiConfig.isOwnPage accepts the current URL. onDestroy drops queued messages, destroys
 * the WebView and sets the field to null, and later callbacks check for that null.
 */
package com.beldalin.gps.mainnew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.beldalin.gps.R;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.H5CallBackBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.mvp.orderdetail.GrabOrderDetailMVPActivity;
import com.beldalin.gps.person.wallet.BindsBanksActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("JavascriptInterface")
public class FenxiangH5Activity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.btn_sure)
    Button btn_sure;
    private FrameLayout webFrame;
    private WebView webView;
    private WebSettings webSettings;
    private Handler mainHandler = new Handler();
    private UserSharedPreferences sharedPrefs, userInfoPrefs;
    private Activity hostActivity;
    /**
     * Holds at most one alert dialog at a time. onJsAlert builds a new one only when this is null
     * or not showing, and its confirm button sets the field back to null.
     */
    private Dialog alertDialog;// 确认框
    /**
     * Replaced on every page confirm() call and dismissed in onDestroy.
     */
    private HdcDialog confirmDialog;// 自定义确认框
    private LinearLayout backLayout;
    private TextView titleView;
    /**
     * Overwritten in onCreate by the "webUrl" intent extra, which may be null. The isNullOrEmpty
     * check before loading covers that case.
     */
    private String webUrl = "";
    private String pageTitle = "";
    @BindView(R.id.ll_web)
    RelativeLayout ll_web;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;

    private Unbinder unbinder;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private MessageDialog permissionDialog;

    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int newProgress = (int) msg.obj;
                progressbar.setProgress(newProgress);
            } else if (msg.what == 2) {
                ShareBean shareBean = (ShareBean) msg.obj;
                ShareHelper.showShareMenu(hostActivity, shareBean);
            }else if(msg.what == 3){
                ll_web.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }else if(msg.what == 999 && webView != null){ // 定位结果回调H5
                H5CallBackBean callBackBean = (H5CallBackBean) msg.obj;
                // The JSON text is passed as an object literal argument. For example, callback
                // name "onAddr" with {"lat":"1.0"} produces javascript:onAddr({"lat":"1.0"}).
                webView.loadUrl("javascript:" + callBackBean.getCallbackName() + "(" + callBackBean.getCallbackJson() + ")");
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_fenxiangbrowser, null);
        setContentView(contentView);
        // Makes the status bar translucent and pads the title bar view below it. The next lines
        // force a white title bar, black title text and the back icon.
        StatusBarUtil.INSTANCE.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        findViewById(R.id.ly_tittle).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.lay_back).setBackgroundColor(getResources().getColor(R.color.transparent));
        ((TextView) findViewById(R.id.tv_tag)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.tv_back)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.img_back), null, null, null);

        backLayout = (LinearLayout) findViewById(R.id.lay_back);
        backLayout.setOnClickListener(v -> {
            FenxiangH5Activity.this.finish();
        });
        titleView = findViewById(R.id.tv_tag);
        // Must run after setContentView, because the @BindView fields (btn_sure, ll_web, ll_error,
        // progressbar, tv_refresh) are null until this call and are used on the following lines.
        unbinder = ButterKnife.bind(this);
        // Registers this activity in AppManager. back() and onKeyDown read the size of its
        // activity map, and onDestroy removes the entry again.
        AppManager.getInstance().addActivity(this);
        hostActivity = this;
        webFrame = (FrameLayout) findViewById(R.id.webview_frame);
        // Built in code instead of inflated so that onDestroy can destroy this exact instance.
        webView = new WebView(this, null);
        webFrame.addView(webView);

        webUrl = getIntent().getStringExtra("webUrl");
        // The title shows both as the header text and as the bottom button's label.
        pageTitle = getIntent().getStringExtra("title");
        btn_sure.setText(pageTitle);
        // Exact match against the first literal picks the left-to-right gradient; any other title
        // gets the top-to-bottom one.
        if("分享待货".equals(pageTitle)){
            btn_sure.setBackgroundResource(R.drawable.yw_btn_jb_red_left_to_right);
        }else{
            btn_sure.setBackgroundResource(R.drawable.yw_btn_jb_red_top_to_bottom);
        }
        // For this second literal, the button label set just above is replaced with a fixed text,
        // while the header still shows the title.
        if("累计收益".equals(pageTitle)){
            btn_sure.setText("分享赚钱");
        }
        sharedPrefs = new UserSharedPreferences(this);
        // A second preferences store keyed by the saved phone number. getToken, toAttention and
        // the logon bean data read from this store.
        userInfoPrefs = new UserSharedPreferences(this, sharedPrefs.getPhoneNum());
        titleView.setText(pageTitle);

        LogUtils.log(hostActivity,"url："+webUrl);
        webSettings = webView.getSettings();
        // 定义是否允许JS
        webSettings.setJavaScriptEnabled(true);
        // 允许访问本地文件
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load goes to the network rather than the WebView cache, so the page is always
        // fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.beldalin.gps/databases/");
        webSettings.setDomStorageEnabled(true);
        webView.requestFocusFromTouch();
        webView.setFocusable(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        // Page script calls these methods as window.HDC.<method>. Any method marked
        // @JavascriptInterface is callable from whatever page is loaded.
        webView.addJavascriptInterface(new JsBridge(),  "HDC");
        // With no URL or no network, nothing loads and the error panel shows at once. Its refresh
        // button then has to do the first load.
        if (!StringUtil.isNullOrEmpty(webUrl) && NetworkUtils.isNetworkAvailable()) {
            webView.loadUrl(webUrl);
        }else{
            ll_web.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }


        tv_refresh.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                ll_error.setVisibility(View.GONE);
                ll_web.setVisibility(View.VISIBLE);
                // An empty getUrl means the WebView has never loaded anything (for example, it
                // started offline), so the intent URL loads; otherwise the current page reloads.
                if (TextUtils.isEmpty(webView.getUrl())) {
                    webView.loadUrl(webUrl);
                } else {
                    webView.reload();
                }
            }
        });

    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to <external storage>/hdcimg/<fileName>, creating
     * the folder if needed. It returns nothing, so callers check for the file afterwards; on an
     * IOException the partial file is deleted so that check fails.
     */
    public void savePicture(Bitmap bm, String fileName) {
        Log.i("xing" , "savePicture: ------------------------");
        // With a null bitmap no file is written, and btnsure then reports a save failure through
        // its existence check.
        if (bm==null){
            Log.i("xing" , "savePicture: ------------------图片为空------") ;
            return;
        }
        String folderName = "hdcimg";
        String foldPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
        File folder = new File(foldPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);

        try {
            boolean fileIsNull = file.exists();
            if (!fileIsNull) {
                file.createNewFile();
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // compress writes through the buffered stream; flush and close must follow, or the
            // file can be left short.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics expects onPause and onResume to be reported in pairs per activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, because another screen may have changed the status bar style.
        StatusBarUtil.INSTANCE.setStatusBarStyle(getWindow(), true);
        MobclickAgent.onResume(this);
    }
    /**
     * Snapshots the visible WebView area, saves it, and opens the share menu with that image.
     */
    public void btnsure(View v) {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // The millisecond prefix keeps names unique between presses, for example
        // 12345fenxiang.jpg.
        String picName = System.currentTimeMillis()+"fenxiang.jpg";
        Bitmap b = webView.getDrawingCache();
        try {
            savePicture(b, picName);

            // Frees the cached bitmap once it has been written. The saved file is what gets shared
            // from here on.
            webView.destroyDrawingCache();
            // Must match the folder and name that savePicture writes to, since only the path is
            // rebuilt here.
            String imgFenxiangPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "hdcimg" + "/" + picName;
            if (!new File(imgFenxiangPath).exists()) {
                ToastUtil.showText("图片保存失败");
                return;
            }
            // Blocks repeat taps while the share menu opens, so a second image and menu are not
            // produced.
            AppUtils.disableClickTemporarily(v);
            // Starts from the ShareBean held in preferences, then overwrites title, content, page
            // URL and image. The image list holds just the one saved path.
            ShareBean shareBean = sharedPrefs.getShareBean();
            shareBean.setTitle("分享");
            shareBean.setContent("分享");
            shareBean.setWebUrl(webUrl);
            shareBean.setImgUrl(imgFenxiangPath);
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(shareBean.getImgUrl());
            shareBean.setUrlList(urlList);

            ShareHelper.showShareMenuWithSave(hostActivity, shareBean,5);

        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showText("分享失败");
        }

    }
    /**
     * Finishes this screen. If AppManager tracks no other activity, it first opens MainActivity so
     * the user does not leave the app.
     */
    public void back(View v){
        if (AppManager.getInstance().getActivityMap().size() <= 1) {
            // 如果没有其他activity 则回到主界面
            startActivity(new Intent(hostActivity, MainActivity.class));
            this.finish();
        } else {
            this.finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView's own history. Only with no history left does it leave
            // the activity.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // Unlike the title-bar back button, this path opens StartActivity when no other
                // activity is tracked.
                if (AppManager.getInstance().getActivityMap().size() <= 1) {
                    // 如果没有其他activity 则回到主界面
                    startActivity(new Intent(hostActivity, StartActivity.class));
                    this.finish();
                } else {
                    this.finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped first so that queued progress, error or callback messages do not reach unbound
        // views or a destroyed WebView.
        uiHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (webView != null) {
            webView.clearFormData();
            webView.clearCache(false);
            webView.clearHistory();
            webView.stopLoading();
            webView.destroy();
            // Bridge and location callbacks check for this null after destruction.
            webView = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
        EventBus.getDefault().unregister(this);
        // Removes this activity from AppManager so the activity-map size checks stay accurate.
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Detects failed loads: if a page finishes or errors before any subresource has loaded, the
     * error panel is shown.
     */
    class PageWebViewClient extends WebViewClient {

        /**
         * Set by onLoadResource and by in-page navigation, and cleared at every page start and
         * page finish.
         */
        boolean resourceLoaded;

        public PageWebViewClient() {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            resourceLoaded = false;
            progressbar.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressbar.setVisibility(View.GONE);

            // No resource between start and finish is taken as a failed page. Loading stops and
            // message 3 swaps in the error panel.
            if (!resourceLoaded) {
                // 如果没有加载过资源 则为404
                view.stopLoading();
                uiHandler.sendEmptyMessage(3);
            }
            resourceLoaded = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links never navigate. They open the call dialog with the word "tel" removed
            // from the link text.
            if (url.contains("tel:")) {
                CallPhoneUtil.showCallDialog(hostActivity, "拨打电话",
                        getResources().getString(R.string.lxkfjjwt),
                        url.replace("tel", ""));

            } else {
                super.shouldOverrideUrlLoading(view, url);
                // Marked as loaded here so a navigation started by this override is not treated as
                // a failure by onReceivedError.
                resourceLoaded = true;
                view.loadUrl(url);
                // getTitle still returns the title of the page being left, because the new load
                // has only just begun.
                if (!StringUtil.isNullOrEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
            // Always true, since every URL was either handled or loaded manually above; the
            // WebView must not load it a second time.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stops and blanks the page. The error panel appears only if nothing had loaded yet.
            view.stopLoading();
            view.clearView();
            if (!resourceLoaded) {
                // 如果没有加载过资源 则为404
                uiHandler.sendEmptyMessage(3);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            this.resourceLoaded = true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }


    /**
     * Its methods run on the WebView's JavaScript bridge thread, not the main thread. View work
     * goes through uiHandler or runOnUiThread, while startActivity and finish are called directly.
     */
    class JsBridge {

        @JavascriptInterface
        public String getToken() {
            // Other pages get an empty string, not null; getIMEI and getPhoneNum return null in
            // the same case.
            String token = "";
            if (isOwnPage())
                token = userInfoPrefs.getLogonBean().getToken();
            return token;
        }

        @JavascriptInterface
        public String getVersonCode() {
            String versionCode;
            // The numeric version code as a decimal string, returned to every page.
            versionCode = String.valueOf(AppUtils.getVersionCode());
            return versionCode;
        }

        @JavascriptInterface
        public String getIMEI() {
            return isOwnPage() ? AppUtils.deviceId : null;
        }

        @JavascriptInterface
        public String getPhoneNum() {
            return isOwnPage() ? sharedPrefs.getPhoneNum() : null;
        }

        // 令牌、手机号和设备号只交给应用自己主机上的页面；桥接方法在后台线程，网页地址要在主线程读取
        private boolean isOwnPage() {
            // get blocks the bridge thread until the main thread has run the task. A null WebView
            // gives a null URL.
            FutureTask<String> page = new FutureTask<>(() -> webView == null ? null : webView.getUrl());
            runOnUiThread(page);
            try {
                return ApiConfig.isOwnPage(page.get());
            } catch (Exception e) {
                return false;
            }
        }

        @JavascriptInterface
        public void showShareDialog(String title, String content, String url, String imagePath) {
            Message msg = uiHandler.obtainMessage();

            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.setContent(content);
            shareBean.setWebUrl(url);
            shareBean.setImgUrl(imagePath);
            ArrayList<String> urlList = new ArrayList<String>();
            urlList.add(imagePath);
            shareBean.setUrlList(urlList);

            msg.obj = shareBean;
            msg.what = 2;
            uiHandler.sendMessage(msg);
        }
        @JavascriptInterface
        public void toMyWallet() {
        }

        @JavascriptInterface
        public void BackPress() {
            hostActivity.finish();
        }

        @JavascriptInterface
        public void SetTitle(String title) {
            // titleView is a view, so the change is posted to the main thread.
            runOnUiThread(() -> titleView.setText(title));
        }

        @JavascriptInterface
        public void GetAddress(final String callbackName) {
            BDLocByOneService2 locationService = new BDLocByOneService2(
                    getApplicationContext());
            locationService.startLocation();
            locationService.setListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation bdLocation) {
                    // The service is stopped and destroyed on its first result, so each call
                    // yields at most one callback.
                    locationService.stopLocation();
                    locationService.destroy();
                    try {
                        // Converts the provider's coordinates with CoordinateUtils.convertToGps
                        // and reports the WG latitude and longitude from that result.
                        GPS mGPS = CoordinateUtils.convertToGps(bdLocation.getLatitude(), bdLocation.getLongitude());
                        String address = bdLocation.getAddress();

                        Message msg = uiHandler.obtainMessage();
                        msg.what = 999;

                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("lat", mGPS.getWgLat() + "");
                        jobj.addProperty("lon", mGPS.getWgLon() + "");
                        jobj.addProperty("address", address);
                        H5CallBackBean callBackBean = new H5CallBackBean();
                        callBackBean.setCallbackJson(jobj.toString());
                        callBackBean.setCallbackName(callbackName);
                        msg.obj = callBackBean;

                        uiHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }

        @JavascriptInterface
        public void call(String phoneNo) {
            CallPhoneUtil.showCallDialog(hostActivity, "拨打电话", getResources().getString(R.string.lxkfjjwt), phoneNo);
        }

        @JavascriptInterface
        public void CallPhone(String phoneNo) {
            // An empty number shows a toast and does not open the dialer.
            if (TextUtils.isEmpty(phoneNo)) {
                ToastUtil.showText("电话号码为空，请联系客服");
                return;
            }
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(phoneNo);
            // Strips everything except digits; for example, "010-1234 5678" becomes "01012345678".
            String digits = m.replaceAll("");
            AppUtils.submitAndNotify("", "", FenxiangH5Activity.this, "", "", null);
            Intent phone = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            phone.setAction(Intent.ACTION_DIAL);
            phone.setData(Uri.parse("tel:" + digits));
            hostActivity.startActivity(phone);
        }

        @JavascriptInterface
        public void TokenExpired() {
            SessionDialogManager.getInstance().showAccountDialog(hostActivity, "");
        }

        @JavascriptInterface
        public void GrabRedBag() {
            // Posts this plain string event on the default EventBus for any subscriber listening
            // for it.
            EventBus.getDefault().post("hdc.red.pick.up.refresh");
        }

        @JavascriptInterface
        public void toGraborderDetail(String oid) {
            System.out.println("H5跳转需求==="+oid);
            Intent intent2 = new Intent(hostActivity, GrabOrderDetailMVPActivity.class);
            intent2.putExtra("oid", oid);
            startActivity(intent2);
        }
        @JavascriptInterface
        public void toAttention() {
            Intent intent = new Intent(hostActivity, ApproveActivity.class);
            intent.putExtra("from","MyInfoFragment");
            // The type extra comes from the logon bean in the phone-keyed preferences.
            intent.putExtra("type", userInfoPrefs.getLogonBean().getDtp());
            startActivity(intent);
        }
        @JavascriptInterface
        public void toBindCard() {
            Intent intent = new Intent();
            intent.putExtra("type", "2");
            intent.setClass(hostActivity, BindsBanksActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void complainOk(String head, String content, final String billNo) {
            View view = hostActivity.getLayoutInflater().inflate(R.layout.hdcdialog, null);
            final Dialog dialog = new Dialog(hostActivity, R.style.dialog);
            dialog.setCancelable(false);
            dialog.setContentView(view, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            FrameLayout frameLayout = view.findViewById(R.id.framedialog);
            // The dialog frame is four fifths of the screen width; for example, 1080 px gives 864
            // px.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.getScreenWidth(hostActivity) * 4 / 5, LayoutParams.MATCH_PARENT));
            TextView textView = (TextView) view.findViewById(R.id.tv_header);
            // 内容
            TextView textView1 = (TextView) view.findViewById(R.id.tv_content);

            textView.setText(head);
            textView1.setText(content);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancle);
            btnCancel.setVisibility(View.GONE);
            TextView dividerText = (TextView) view.findViewById(R.id.tv_divider);
            dividerText.setVisibility(View.GONE);
            Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
            btnSubmit.setText(getString(R.string.str_btn_confirm));
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sendBroadcast(new Intent("BILL_COMPLAIN_OK").putExtra("billNo", billNo));
                    finish();
                }
            });
            dialog.show();
        }

    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Message msg = uiHandler.obtainMessage();
            msg.what = 1;
            msg.obj = newProgress;
            uiHandler.sendMessage(msg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            super.onJsAlert(view, url, message, result);
            // While an alert dialog is still showing, no second one is built.
            if (alertDialog == null || !alertDialog.isShowing()) {
                View alertView = hostActivity.getLayoutInflater().inflate(R.layout.hdcdialog, null);
                alertDialog = new Dialog(hostActivity, R.style.dialog);
                alertDialog.setCancelable(false);
                alertDialog.setContentView(alertView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                FrameLayout frameLayout = alertView.findViewById(R.id.framedialog);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.getScreenWidth(hostActivity) * 4 / 5, LayoutParams.MATCH_PARENT));
                TextView textView = (TextView) alertView.findViewById(R.id.tv_header);
                // 内容
                TextView textView1 = (TextView) alertView.findViewById(R.id.tv_content);
                textView.setText(view.getTitle());
                Button btnCancel = (Button) alertView.findViewById(R.id.btn_cancle);
                btnCancel.setVisibility(View.GONE);
                TextView dividerText = (TextView) alertView.findViewById(R.id.tv_divider);
                dividerText.setVisibility(View.GONE);
                Button btnSubmit = (Button) alertView.findViewById(R.id.btn_submit);
                btnSubmit.setText(getString(R.string.str_btn_confirm));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        alertDialog = null;
                        // Confirming the result lets the page's alert() call return. Returning
                        // true below tells the WebView that the app shows the alert itself.
                        result.confirm();
                    }
                });
                textView1.setText(message);
                alertDialog.show();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            super.onJsConfirm(view, url, message, result);
            // A fresh dialog is built on every confirm() call, titled with the page title.
            confirmDialog = new HdcDialog(hostActivity, view.getTitle(), message);
            confirmDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {

                @Override
                public void onSubmitClick() {
                    // Submit makes the page's confirm() return true; cancel makes it return false.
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

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Prompts keep the WebView's default handling.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Tencent SDK with ShareHelper's listener.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, ShareHelper.tencentListener);
        // Only this request code with one of the three listed result codes is also passed to
        // handleResultData.
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            com.tencent.tauth.Tencent.handleResultData(data, ShareHelper.tencentListener);
        }
    }


    @OnClick({R.id.btn_sure, R.id.lay_back})
    public void onClick(View view) {
        switch (view.getId()) {
                case R.id.btn_sure:

                    btnsure(view);
                    break;
                case R.id.lay_back:
                    back(view);
                    break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity
        // according to the results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置回调 传递给EasyPermission框架进行权限结果的回调 根据之前调用权限时传入的int型变量的请求码进行判别 自动去回调相应的两个方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,grantResults, this);

    }

    /**
     * Only request code 1005 is handled here; other codes are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //注意这里的int型参数和onPermissionsDenied方法中的int型参数与我们传入的请求码相同，则接收到来自相应权限的回调
        if (requestCode == 1005) {
            //获取到存储权限的允许回调
            ToastUtil.showText("可以正常使用存储功能");
        }

    }

    /**
     * For request code 1005, a permanent denial shows a dialog leading to system settings, while a
     * plain denial only shows a toast.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //注意这里的int型参数和onPermissionsDenied方法中的int型参数与我们传入的请求码相同，则接收到来自相应权限的回调
        if (requestCode == 1005) {
            //获取到存储权限的拒绝回调
            if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(storagePermissions))) {
                // 权限被永久拒绝
                if (permissionDialog == null)
                    permissionDialog = new MessageDialog(this, "提示", "请在系统设置中开启‘存储’权限，否则无法调用分享");
                // The dialog is created once and reused. Its settings and listeners are applied
                // again on each denial.
                permissionDialog.setCancelOnOutside(false);
                permissionDialog.show();
                // Listeners are attached just after show, which is still before the user can tap
                // either button.
                permissionDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        new ToSettingPermessionUtil(FenxiangH5Activity.this).openPermissionSettings();
                    }
                });
                permissionDialog.setCancelListener(new MessageDialog.CancelListener() {
                    @Override
                    public void onCancleClick() {
                        ToastUtil.showText("未授权存储权限，则无法使用存储功能");
                    }
                });
            } else {
                ToastUtil.showText("未授权存储权限，则无法使用存储功能");
            }
        }

    }

    /**
     * Checked for permanent denial in onPermissionsDenied.
     */
    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}

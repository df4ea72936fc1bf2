/*
 * Runs the launch screen: it drops duplicate launches when the app already has a task, shows a
 * full-screen splash with a sliding banner, starts the start-up sound service, and then gates
 * start-up on a one-time privacy consent and the four runtime permissions. Once permissions are
 * settled, onPermissionsReady fires two independent requests. One caches server configuration and
 * activity banners into preferences and a shared list. The other fetches the ad picture url, and
 * only it drives navigation, through scheduleSplashEnd and navigateNext. Those open the ad screen
 * when an ad url is stored and otherwise hand over to the logon router.
 */
package com.beldalin.gps.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.beldalin.gps.R;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.logon.TokenSyncLogonRouter;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ApiUrls;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{
	private Activity activity;
    private UserSharedPreferences sharedPrefs;
    private UserSharedPreferences cachePrefs;
    private LinearLayout scrollLayout;
    private DisplayMetrics displayMetrics;
    private String adPicUrl;
    private TranslateAnimation scrollAnimation;
    private UpdateResultUtil updateResultUtil;
    private UpdateResultBean updateResultBean;
    private final int splashDelay = 500;//启动页时间
    /**
     * All four must already be granted for checkPermissions to skip the system dialog; the same
     * array is the request list sent with code 100.
     */
    private String[] requiredPermissions=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    /**
     * Set by the first onPermissionsReady call, so the two network requests and navigation run
     * once even when both the granted and the denied callbacks arrive for one request.
     */
    private boolean startupStarted;
    /**
     * Push result listener that only logs. A code of 0 counts as success, and the two status
     * callbacks also need a status of 0; nothing here changes app state.
     */
    private PushCallback pushCallback = new PushAdapter() {
        @Override
        public void onRegister(int code, String msg)
        {
            if (code == 0)
            {
                logMessage("注册成功", "registerId:" + msg);
            } else
            {
                logMessage("注册失败", "code=" + code + ",msg=" + msg);
            }
        }
        @Override
        public void onUnRegister(int code)
        {
            if (code == 0)
            {
                logMessage("注销成功", "code=" + code);
            } else
            {
                logMessage("注销失败", "code=" + code);
            }
        }

        @Override
        public void onGetAliases(int code, List<SubscribeResult> appTags)
        {
            if (code == 0)
            {
                // On success appTags must be non-null, since toArray is called on it directly; the
                // same holds for the other list callbacks below.
                logMessage("获取别名成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
            } else
            {
                logMessage("获取别名失败", "code=" + code);
            }
        }

        @Override
        public void onSetAliases(int code, List<SubscribeResult> appTags)
        {
            if (code == 0)
            {
                logMessage("设置别名成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
            } else
            {
                logMessage("设置别名失败", "code=" + code);
            }
        }

        @Override
        public void onUnsetAliases(int code, List<SubscribeResult> appTags)
        {
            if (code == 0)
            {
                logMessage("取消别名成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
            } else
            {
                logMessage("取消别名失败", "code=" + code);
            }
        }

        @Override
        public void onSetTags(int code, List<SubscribeResult> appTags)
        {
            if (code == 0)
            {
                logMessage("设置标签成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
            } else
            {
                logMessage("设置标签失败", "code=" + code);
            }
        }

        @Override
        public void onUnsetTags(int code, List<SubscribeResult> appTags)
        {
            if (code == 0)
            {
                logMessage("取消标签成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
            } else
            {
                logMessage("取消标签失败", "code=" + code);
            }
        }

        @Override
        public void onGetTags(int code, List<SubscribeResult> appTags)
        {
            if (code == 0)
            {
                logMessage("获取标签成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
            } else
            {
                logMessage("获取标签失败", "code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status)
        {
            if (code == 0 && status == 0)
            {
                logMessage("Push状态正常", "code=" + code + ",status=" + status);
            } else
            {
                logMessage("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status)
        {
            if (code == 0 && status == 0)
            {
                logMessage("通知状态正常", "code=" + code + ",status=" + status);
            } else
            {
                logMessage("通知状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String result)
        {
            // Logged as is, with no success check on the code.
            logMessage("SetPushTime", "code=" + code + ",result:" + result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root StartActivity means the app already has a running task, so these cases are
        // filtered before any layout or service work.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // A second tap on the launcher icon would otherwise stack a new splash over the
            // running screens; finishing returns the user to the existing task.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
            // A view link with exactly this data string reopens whichever screen AppManager
            // reports as current instead of restarting start-up; any other data string falls
            // through to a normal launch.
            if (Intent.ACTION_VIEW.equals(intentAction) && "hdcdriver://android".equals(intent.getDataString())) {
                Activity currentActivity = AppManager.getInstance().getCurrentActivity();
                if (currentActivity!=null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, currentActivity.getClass());
                    intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                    // SINGLE_TOP reuses the current screen if it is already on top, so the link
                    // brings it forward rather than creating a copy.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent1);
                }
                // Finished even when no current activity is known, in which case the link just
                // closes.
                finish();
                return;
            }
        }
        // Must precede setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start);

        activity = this;
        sharedPrefs = new UserSharedPreferences();
        // Second preferences instance, scoped by the stored phone number.
        cachePrefs = new UserSharedPreferences(sharedPrefs.getPhoneNum());
        WindowManager wm = getWindowManager();
        displayMetrics = new DisplayMetrics();
        // initScrollAnimation needs the screen width, so the metrics are read before initViews.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        initViews();
        // Registered here and paired with finishActivity in onDestroy; the early-return paths
        // above finish before reaching this line.
        AppManager.getInstance().addActivity(this);

        if ("pro".equals("beta") || "pro".equals("pro")) {
            // Starting the sound service is wrapped so that a failure only prints a trace and
            // start-up continues.
            try {
                this.startService(new Intent(this, StartSoundService.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Everything network-related is reached only through checkPrivacy, so nothing is requested
        // before consent.
        checkPrivacy();
    }

    /**
     * Logs at error level under the STARTLOG tag as content:msg; a null content prints as the word
     * null.
     */
    private void logMessage(@Nullable String content,@NonNull String msg) {
        Log.e("STARTLOG",content+":"+msg);
    }

    private void checkPrivacy() {
        // Hawk holds the consent flag, and a missing key reads as "0", so a fresh install sees the
        // dialog.
        String hasPrivacy = Hawk.get("privacy_key","0");
        if (hasPrivacy.equals("0")) {
            MessageDialog dialog = new MessageDialog(this, "用户隐私政策概要", "privacy", "同意并继续", "不同意");
            dialog.show();
            // The listeners are attached right after show, but before any click can be handled,
            // since both run on the UI thread.
            dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    dialog.dismiss();
                    // Stored before initEarly and the permission check, so later launches take the
                    // else branch straight to checkPermissions.
                    Hawk.put("privacy_key","1");
                    PubParamsApplication myApplication = (PubParamsApplication) StartActivity.this.getApplication();
                    // initEarly is called here, on the consent path only; the else branch below
                    // does not call it.
                    myApplication.initEarly();
                    checkPermissions();
                }
            });

            dialog.setCancelListener(new MessageDialog.CancelListener() {
                @Override
                public void onCancleClick() {
                    // Declining closes the splash without storing a flag, so the dialog appears
                    // again on the next launch.
                    finish();
                }
            });
        } else {
            checkPermissions();
        }
    }

    private void initViews() {
        scrollLayout = (LinearLayout) findViewById(R.id.ll_scroll);

        initScrollAnimation();
    }

    /**
     * 判断与申请所需的多个权限
     */
    private void checkPermissions() {
        // Checks all four at once. If any is missing, the whole array is requested, and the answer
        // comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            // Have permission, do the thing!
            Log.e("STARTLOG","hasPermissions");
            onPermissionsReady();
        } else {
            EasyPermissions.requestPermissions(this, "我们的app需要以下相关权限", 100, requiredPermissions);
        }
    }

    private void initScrollAnimation() {
        Log.e("STARTLOG","initAnimScroll width:"+displayMetrics.widthPixels);
        // Slides the banner from half a screen past the left edge to fully past the right edge.
        // For a 1080 px wide screen it moves from x -540 to x 1080 over two seconds.
        scrollAnimation = new TranslateAnimation(-displayMetrics.widthPixels/2, displayMetrics.widthPixels, 0.0f, 0.0f);
        scrollAnimation.setDuration(2000);
        scrollLayout.setAnimation(scrollAnimation);
        scrollLayout.startAnimation(scrollAnimation);
    }

    /**
     * Shared entry point for the already-granted, the granted and the denied paths.
     */
    public void onPermissionsReady() {
        // EasyPermissions can report both a granted and a denied list for one request, which would
        // call this twice; the flag keeps the requests from being sent twice.
        if (startupStarted) {
            return;
        }
        startupStarted = true;
        AppUtils.getDeviceIds(this);
        InitDataSource(sharedPrefs);
        // The data-source request and the ad request run in parallel. Only loadAdPic leads to
        // navigation, so a slow data-source reply does not hold up the splash.
        loadAdPic();
    }

    private void navigateNext() {
        // Reads the url stored by a finished ad download, not the adPicUrl field, so a picture
        // still downloading does not open the ad screen.
        if (!StringUtil.isBlank(sharedPrefs.getAdUrl())) {
            Intent intent = new Intent(activity, AdActivity.class);
            intent.putExtra("adPicUrl", adPicUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.side_in_right,R.anim.empty_anim);
            finish();
        } else {
            // Without a stored ad url, control passes to the logon router, and the splash is
            // finished so Back does not return to it.
            TokenSyncLogonRouter.routeAndSyncToken(this);
            finish();
        }
    }

    /**
     * Posts the version code to the data-source endpoint. When the reply's "s" is "1", it copies
     * each present field into preferences or ConfigInfoPrefs; absent or null fields keep their
     * earlier stored value.
     */
    private void InitDataSource(final UserSharedPreferences uspf) {
        AjaxParams params = new AjaxParams();
        params.put("tk", "XXXXXXXXXXXXXXXX");
        params.put("vc", String.valueOf(HdcUtil.getVersionCode(getApplicationContext())));
        FinalHttp fh = new FinalHttp();

        fh.post(ApiUrls.initDataSourceUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtils.printI(activity, "服务端活动配置：" + t);
                try {
                    JSONObject obj = new JSONObject(t);
                    if ("1".equals(obj.getString("s"))) {
                        //好评
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "eval")))
                            uspf.setGoodsEvaluation(HdcUtil.getJsonVal(obj, "eval"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "nkNa")))
                            uspf.setShortName(HdcUtil.getJsonVal(obj, "nkNa"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "ivtF")))
                            uspf.setFriendUrl(HdcUtil.getJsonVal(obj, "ivtF"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "dcurl")))
                            ConfigInfoPrefs.getInstance().setDistanceCheckURL(HdcUtil.getJsonVal(obj, "dcurl"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "tcurl")))
                            ConfigInfoPrefs.getInstance().setWeiZhangUrl(HdcUtil.getJsonVal(obj, "tcurl"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "url")))
                            uspf.setRedBagUrl(HdcUtil.getJsonVal(obj, "url"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "ensureUrl")))
                            uspf.setEnsureUrl(HdcUtil.getJsonVal(obj, "ensureUrl"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "min")))
                            uspf.setLimitMinAmt(Float.valueOf(HdcUtil.getJsonVal(obj, "min")));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "tcinsturl")))
                            ConfigInfoPrefs.getInstance().setWeiZhangShuoMingUrl(HdcUtil.getJsonVal(obj, "tcinsturl"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "gturl")))
                            ConfigInfoPrefs.getInstance().setTousuUrl(HdcUtil.getJsonVal(obj, "gturl"));
                        //分享语
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "share"))) {
                            // getJSONObject throws if "share" is present but not an object, which
                            // ends parsing through the catch before the activity list is rebuilt.
                            JSONObject shareObj = obj.getJSONObject("share");
                            ShareBean shareBean = new ShareBean();
                            shareBean.setTitle(HdcUtil.getJsonVal(shareObj, "tt"));
                            shareBean.setContent(HdcUtil.getJsonVal(shareObj, "ctt"));
                            shareBean.setWebUrl(HdcUtil.getJsonVal(shareObj, "url"));
                            shareBean.setImgUrl(HdcUtil.getJsonVal(shareObj, "img"));
                            uspf.setShareBean(shareBean);
                        }

                        //活动列表
                        List<HdcActiveBean> list = PublicParam.getActiveList();
                        // The shared list is emptied in place before refilling, so readers holding
                        // the same list see the new entries. A missing "da" array throws after
                        // this clear and leaves the list empty.
                        list.clear();
                        JSONArray activeArr = obj.getJSONArray("da");
                        HdcActiveBean bean = null;
                        JSONObject activeObj = null;
                        File file = null;
                        // Banner pictures are cached in an Active folder under the cache path,
                        // each named by FileUtils.getFileName of its url.
                        String path = FileUtils.getCachePath(activity) + File.separator + "Active";
                        for (int i = 0; i < activeArr.length(); i++) {
                            activeObj = activeArr.getJSONObject(i);
                            bean = new HdcActiveBean();
                            bean.setType(HdcUtil.getJsonVal(activeObj, "tp"));
                            bean.setIsShow(HdcUtil.getJsonVal(activeObj, "ivs"));
                            bean.setPicUrl(HdcUtil.getJsonVal(activeObj, "purl"));
                            bean.setRemak(HdcUtil.getJsonVal(activeObj, "rk"));
                            list.add(bean);
                            if (!StringUtils.isNull(bean.getPicUrl())) {
                                file = new File(path, FileUtils.getFileName(bean.getPicUrl()));
                                // Only pictures not yet on disk are downloaded, so a changed
                                // picture is fetched again only when its url yields a new file
                                // name.
                                if (!file.exists()) {
                                    FileUtils.downLoadFile(bean.getPicUrl(), path);
                                }
                            }
                        }

                    }
                    // Posted whenever the reply parses, including when "s" is not "1"; a JSON
                    // error or a network failure posts nothing.
                    EventBus.getDefault().post("com.beldalin.gps.DATA_SOURCE_SUCCESS");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorNo) {
                // A failed request leaves the stored configuration and the activity list as they
                // were.
                super.onFailure(t, errorNo);
            }
        });
    }

    /**
     * Asks the server for the ad picture url with a 5 second timeout. A reply with a url, a blank
     * url, a parse error and a network failure each end either in scheduleSplashEnd or in a direct
     * route to logon.
     */
    private void loadAdPic() {
        Log.e("STARTLOG","getAddPic");
        FinalHttp fh = new FinalHttp();
        final AjaxParams aparams = RequestParamsFactory.getFinalHttpParams();
        fh.configTimeout(5000);
        Log.e("STARTLOG","getAddPic");
        fh.get(ApiUrls.getLoginImgUrl, aparams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object obj) {
                parseAdResponse((String) obj);
            }

            public void parseAdResponse(String response) {
                try {
                    JSONObject jsonObjAdPic = new JSONObject(response);
                    // getString throws when "liurl" is missing; the catch below then routes
                    // straight to logon and finishes.
                    adPicUrl = jsonObjAdPic.getString("liurl");
                    Log.e("STARTLOG","adPicUrl:"+adPicUrl);

                    if (!StringUtil.isBlank(adPicUrl)) {
                        String cachePath = SDCardCache.getCacheDir(StartActivity.this);
                        final String filePath = cachePath + "/ad_pic.jpg";
                        // Decodes the cached picture at half the screen size to test for a
                        // readable file; a null bitmap means there is no usable cache.
                        Bitmap bitmap = ImageUtil.loadScaledBitmap(filePath, AppUtils.getScreenWidth(activity) / 2, AppUtils.getScreenHeight(activity) / 2);
                        // Download again when no cached picture exists or the ad url has changed
                        if (bitmap == null || !adPicUrl.equals(sharedPrefs.getAdUrl())) {
                            // The stored url changes only when this download ends: success records
                            // the new url, and failure clears it so navigateNext skips the ad.
                            FinalHttp fh = new FinalHttp();
                            fh.download(adPicUrl, filePath, new AjaxCallBack() {
                                @Override
                                public void onSuccess(Object obj) {
                                    onAdDownloaded((File) obj);
                                }

                                public void onAdDownloaded(File file) {
                                    sharedPrefs.setAdUrl(adPicUrl);
                                    return;
                                }

                                @Override
                                public void onFailure(Throwable exp, String msg) {
                                    sharedPrefs.setAdUrl("");
                                }

                            });
                        }
                        // Scheduled without waiting for the download. With no url stored from an
                        // earlier launch, the ad opens only if its download finished within the
                        // 500 ms delay; otherwise this launch routes to logon.
                        scheduleSplashEnd();
                    } else {
                        // Clearing the stored url keeps later launches from showing an ad the
                        // server no longer returns.
                        sharedPrefs.setAdUrl("");
                        TokenSyncLogonRouter.routeAndSyncToken(StartActivity.this);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("STARTLOG","Exception:"+e);
                    TokenSyncLogonRouter.routeAndSyncToken(StartActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable exp, String msg) {
                super.onFailure(exp, msg);
                Log.e("STARTLOG","strMsg:"+msg);
                Log.e("STARTLOG","e:"+exp);
                // On a network failure adPicUrl stays unset, and navigateNext decides from the url
                // stored by an earlier launch.
                scheduleSplashEnd();
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                Log.e("STARTLOG","count:"+count);
                Log.e("STARTLOG","current:"+current);
            }
        });
    }

    private void scheduleSplashEnd() {
        // runOnUiThread makes the new Handler bind to the main looper, whichever thread delivers
        // the callback.
        runOnUiThread(() ->
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Nothing opens once the user has left this screen.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // Stops the banner if it is still sliding, before the next screen opens.
                        if (scrollAnimation != null && !scrollAnimation.hasEnded()) {
                            scrollAnimation.cancel();
                        }
                        navigateNext();
                    }

                }, splashDelay)
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        AppManager.getInstance().finishActivity(this);
        if (scrollAnimation != null) {
            scrollAnimation = null;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can split it into the granted and denied
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.e("STARTLOG","onPermissionsGranted");
        for (String temp:perms) {
            if (temp.equals(Manifest.permission.ACCESS_FINE_LOCATION) || temp.equals(Manifest.permission.ACCESS_FINE_LOCATION)){
            }
        }
        // Start-up continues once any permission is granted; the startupStarted guard absorbs a
        // second call from onPermissionsDenied.
        onPermissionsReady();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e("STARTLOG","onPermissionsDenied");
        for (String temp:perms) {
            if (temp.equals(Manifest.permission.ACCESS_FINE_LOCATION) || temp.equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                // A denied fine-location permission is reported through UpdateResultUtil, with the
                // current time and a message naming the permission.
                updateResultBean = new UpdateResultBean(0, -1, 2, -1, -1, DateFormats.formatNow(), "StartActivity onPermissionsDenied--- > " + temp);
                // Created once and reused if more than one entry matches.
                if (updateResultUtil == null) {
                    updateResultUtil = new UpdateResultUtil(null);
                }
                updateResultUtil.updateResult(updateResultBean,null);
            }
        }
        // Denial does not block start-up: the app goes on to the network requests without the
        // missing permissions.
        onPermissionsReady();
    }
}

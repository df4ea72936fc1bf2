/*
 * Splash screen that applies the stored server URL config, asks the server for launch
 * configuration and, after a fixed delay, opens either the ad screen or the next screen chosen by
 * SplashUtil. init loads the cached ad bitmap and schedules the delayed runnable. InitDataSource
 * runs at the same time, saves the returned values into UserSharedPreferences, ConfigInfoPrefs and
 * the shared activity list, and posts an EventBus event when parsing succeeds. The navigation does
 * not wait for that request. The static bm carries the ad bitmap read from the cache.
 */
package com.beldalin.gps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.logon.SplashUtil;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.BitmapUtil;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class StartActivity extends Activity {

    /**
     * Delay in milliseconds before the runnable in init decides where to go.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1000; // 延迟1秒
    private Activity mContext;
    private UserSharedPreferences uspf;
    /**
     * Cache key of the ad image. On first run it is also stored as the ad URL.
     */
    public static final String AD_IMG = "ad_img.jpg";
    /**
     * Static, so the bitmap read by init outlives this activity instance.
     */
    public static Bitmap bm = null;
    /**
     * Holds the delayed navigation runnable. onDestroy clears it so navigation cannot fire after
     * the screen is gone.
     */
    private final Handler mHandler = new Handler();
    /**
     * Built at construction, and rebuilt in init() once the stored URL config is applied.
     */
    public String urlPrex = UrlBean.getUrlPrex()
            + "/InitDataSource";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        MobclickAgent.updateOnlineConfig(this);
        ActivityManager.getScreenManager().pushActivity(this);
        mContext = this;
        // Reset on every launch.
        ConfigInfoPrefs.getInstance().setHasShowSetWaiting(false);
        init();

        Intent mIntent = new Intent(this, StartSoundService.class);
        startService(mIntent);

    }

    /**
     * Returns true whenever the stored config version differs from the current version code, for
     * example after install or any version change, and stores the new code. The result is also
     * recorded on PubParamsApplication.
     */
    private boolean isAppFristRun(UserSharedPreferences uspf) {
        Boolean isFirst = false;
        if (uspf.getConfigVersion() != HdcUtil.getVersionCode(this)) {
            uspf.setConfigVersion(HdcUtil.getVersionCode(this));
            isFirst = true;
        }
        PubParamsApplication app = ((PubParamsApplication) this.getApplication());
        app.setIsFirst(isFirst);
        return isFirst;
    }

    // 初始化数据
    public void init() {

        // 从本地取出保存的URL配置,更新UrlBean的参数
        SharedPreferences sp = getApplication().getSharedPreferences("UrlConfig", MODE_PRIVATE);
        String baseurl = sp.getString("url", "");
        String upd = sp.getString("upd", "");
        String https = sp.getString("hdb", "");
        // The three stored values are applied only when StringUtils.isNull reports none of them. A
        // partial config therefore never mixes with UrlBean's defaults.
        if (!(StringUtils.isNull(baseurl) || StringUtils.isNull(upd) || StringUtils.isNull(https))) {
            UrlBean.setBaseUrl(baseurl);
            UrlBean.setUpd(upd);
            UrlBean.setHttpsUrlPrex(https);
        }
        // Must run after UrlBean is updated and before InitDataSource, which posts to urlPrex.
        urlPrex = UrlBean.getUrlPrex() + "/InitDataSource";

        uspf = new UserSharedPreferences(mContext);

        InitDataSource(uspf);
        final SDCardCache cache = new SDCardCache(getApplicationContext());
        BitmapUtil.configBmp(720, 1280);
        bm = cache.getBitmap(AD_IMG);

        // A stored ad URL with no cached bitmap is replaced with "loading".
        if (!StringUtils.isNull(uspf.getAdUrl()) && bm == null) {
            uspf.setAdUrl("loading");
        }

        Intent adIntent = new Intent(this, AdService.class);
        startService(adIntent);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((PubParamsApplication) StartActivity.this.getApplication()).setOnlineStat("1");
                // The first-run check happens inside the delayed runnable, after the online state
                // is set to "1".
                Boolean isFirst = isAppFristRun(uspf);
                if (isFirst) {
                    // On first run the default ad image is saved to the cache under AD_IMG. bm is
                    // not reloaded here, so the branch below still uses the bitmap read earlier in
                    // init.
                    Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.default_ad_img);
                    BitmapUtil.configBmp(720, 1280);
                    cache.saveBitmap(AD_IMG, bmp);
                    uspf.setAdUrl(AD_IMG);
                }

                // AdActivity opens only when an ad URL is stored and a cached bitmap was loaded.
                // Otherwise SplashUtil.toSplash decides the next screen.
                if (!StringUtils.isNull(uspf.getAdUrl()) && bm != null) {
                    Intent mainIntent = new Intent(mContext, AdActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.side_in_right, R.anim.empty_anim);
                    finish();
                } else {
                    SplashUtil.toSplash(mContext);
                }
            }
        }, SPLASH_DISPLAY_LENGHT);

    }

    private void InitDataSource(final UserSharedPreferences uspf) {
        AjaxParams params = new AjaxParams();
        params.put("tk", "XXXXXXXXXXXXXXXX");
        // The version code is sent as a decimal string.
        params.put("vc", String.valueOf(HdcUtil.getVersionCode(getApplicationContext())));
        FinalHttp fh = new FinalHttp();

        fh.post(urlPrex, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtils.printI(mContext, "服务端活动配置：" + t);
                try {
                    JSONObject obj = new JSONObject(t);
                    // "s" is compared as the string "1". Any other value skips all storing, but
                    // the event below is still posted.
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
                        // Parsed with Float.valueOf. A non-numeric value throws
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "min")))
                            uspf.setMinAmt(Float.valueOf(HdcUtil.getJsonVal(obj, "min")));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "tcinsturl")))
                            ConfigInfoPrefs.getInstance().setWeiZhangShuoMingUrl(HdcUtil.getJsonVal(obj, "tcinsturl"));
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "gturl")))
                            ConfigInfoPrefs.getInstance().setTousuUrl(HdcUtil.getJsonVal(obj, "gturl"));
                        //分享语
                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "share"))) {
                            // Once getJsonVal has found "share", the value is read as an object.
                            // Each of its four fields is copied through getJsonVal.
                            JSONObject shareObj = obj.getJSONObject("share");
                            ShareBean shareBean = new ShareBean();
                            shareBean.setTitle(HdcUtil.getJsonVal(shareObj, "tt"));
                            shareBean.setContent(HdcUtil.getJsonVal(shareObj, "ctt"));
                            shareBean.setWebUrl(HdcUtil.getJsonVal(shareObj, "url"));
                            shareBean.setImgUrl(HdcUtil.getJsonVal(shareObj, "img"));
                            uspf.setShareBean(shareBean);
                        }

                        //首页配置信息
                        FileUtils.write(mContext, "homepage_pics", HdcUtil.getJsonVal(obj, "home"));


                        //活动列表
                        List<HdcActiveBean> list = PublicParam.getActiveList();
                        // The shared list is cleared before refilling. If "da" is missing,
                        // getJSONArray throws, the list stays empty and the event is not posted.
                        list.clear();
                        JSONArray activeArr = obj.getJSONArray("da");
                        HdcActiveBean bean = null;
                        JSONObject activeObj = null;
                        File file = null;
                        String path = FileUtils.getCachePath(mContext) + File.separator + "Active";
                        for (int i = 0; i < activeArr.length(); i++) {
                            activeObj = activeArr.getJSONObject(i);
                            bean = new HdcActiveBean();
                            bean.setType(HdcUtil.getJsonVal(activeObj, "tp"));
                            bean.setIsShow(HdcUtil.getJsonVal(activeObj, "ivs"));
                            bean.setPicUrl(HdcUtil.getJsonVal(activeObj, "purl"));
                            bean.setWebUrl(HdcUtil.getJsonVal(activeObj, "turl"));
                            bean.setRemak(HdcUtil.getJsonVal(activeObj, "rk"));
                            list.add(bean);
                            // Each picture is downloaded into the cache "Active" folder only when
                            // no file with the name FileUtils.getFileName gives already exists
                            // there.
                            if (!StringUtils.isNull(bean.getPicUrl())) {
                                file = new File(path, FileUtils.getFileName(bean.getPicUrl()));
                                if (!file.exists()) {
                                    FileUtils.downLoadFile(bean.getPicUrl(), path);
                                }
                            }
                        }

                    }
                    // Posted after any reply that parses, whatever its "s" value.
                    EventBus.getDefault().post("com.beldalin.gps.DATA_SOURCE_SUCCESS");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorNo) {
                super.onFailure(t, errorNo);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page and session timing that onResume starts.
        MobclickAgent.onPageEnd("StartActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts page and session timing, paired with onPause.
        MobclickAgent.onPageStart("StartActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including the navigation runnable.
        mHandler.removeCallbacksAndMessages(null);
        ActivityManager.getScreenManager().popActivity(this);
    }
}

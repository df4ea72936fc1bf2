/*
 * Acts as the app's Application object: it sets up multidex, a GreenDao session, Hawk storage,
 * process-specific daemon settings and the screen size statics in onCreate. The location SDK, X5
 * web view and Umeng pre-init run only once a stored privacy flag allows them. Activity lifecycle
 * callbacks count started activities to detect when the app moves between foreground and
 * background, and make sure the location service is running at each change. Every started activity
 * also copies a token from preferences into Hawk. Static fields expose the context, DAO session
 * and shared lists, and these stay null until onCreate has run.
 */
package com.beldalin.gps.application;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.jpush.android.ups.UPSUnRegisterCallBack;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.beldalin.gps.R;
import com.beldalin.gps.SinglePixel.ScreenReceiverUtil;
import com.beldalin.gps.core.AppInitializer;
import com.beldalin.gps.etms.chooseimageview.ImageItem;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.active.ApkHelper;
import com.beldalin.gps.mvp.active.MainWorkService;
import com.beldalin.gps.sqliteDB.DaoMaster;
import com.beldalin.gps.sqliteDB.DaoSession;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.ServiceUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.greendao.database.Database;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PubParamsApplication extends MultiDexApplication {

    /**
     * Static, so the same list is shared by every screen for the life of the process; nothing here
     * clears it.
     */
    public static List<ImageItem> selectedImages = new ArrayList<>();// 图片集合
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<>();
    /**
     * Stays 0 until onCreate fills it in pixels; onConfigurationChanged never updates it, so it
     * keeps the orientation the app started in.
     */
    public static int screenWidth = 0;//屏幕宽度
    public static int screenHeight = 0;//屏幕高度
    public static boolean privacyAgreed;

    /**
     * Created as the last step of onCreate and held in a field, so the object lives as long as the
     * application.
     */
    private ScreenReceiverUtil screenReceiver;
    /**
     * Nothing in this class changes it after declaration, so initCrashReport always passes false
     * as its third argument.
     */
    private boolean keepAliveEnabled = false;

    private OnResultListener shippingNoteListener = new OnResultListener() {
        @Override
        public void onFailure(String reason, String codemsg) {
            ToastUtil.showText("" + reason + "   " + codemsg);
            Log.d("", "" + reason + "   " + codemsg
                    + "   " + "" + "   " + "" + "   " + "13748" + "   " + ("".equals("") ? "release" : "debug"));
        }

        @Override
        public void onSuccess(List<ShippingNoteInfo> shippingNotes) {
            ToastUtil.showText("");
            Log.d("", "");
        }
    };

    /**
     * Assigned once by initDatabase during onCreate; getDaoSession returns null to any caller that
     * runs earlier.
     */
    private static DaoSession daoSession;  //声明DaoSession
    /**
     * Set by onAppBackground and cleared by onAppForeground. It starts false, so the first
     * activity start after launch does not count as a return to the foreground.
     */
    private boolean leftApp = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 专为Application类的attachBaseContext设计的，是对Multidex支持的最早时机。
        MultiDex.install(this);
    }

    /**
     * 是否同意隐私政策后 Application 可以调用的初始化
     */
    public void initEarly() {
        // In this class it runs only from onCreate, when Hawk's privacy_key holds exactly "1".
        Log.d("", "------initEarly");
        // 初始化定位SDK
        LocationOpenApi.init(this);
        initX5WebView();
        AppConfig.INSTANCE.attach(this);
    }

    @Override
    public void onCreate() {
        // Order matters here: Hawk.init must come before the Hawk reads further down. appContext
        // is assigned partway through, so the static getters return null to anything that runs
        // before that point.
        super.onCreate();
        AppInitializer.getInstance().init(this);
        //注册Activity生命周期回调
        registerLifecycleCallbacks();
        //初始化GreenDao
        initDatabase();
        //根据进程名初始化守护配置
        startDaemonServices();
        //全局获取app
        appContext = getApplicationContext();
        //初始化Hawk存储
        Hawk.init(this).build();

        // The privacy check below reads privacy_key with default "0". A fresh install with nothing
        // stored therefore skips Umeng pre-init and initEarly; only the exact string "1" enables
        // them.
        Log.e("JPushInterface", "RegistrationID:" + JPushInterface.getRegistrationID(this));
        //已同意隐私政策
        if (((String) Hawk.get("privacy_key", "0")).equals("1")) {
            // 关闭log
            UMConfigure.setLogEnabled(false);

            UMConfigure.setProcessEvent(true);//支持多进程打点

            //预初始化
            UMConfigure.preInit(this, "", "");

            initEarly();
        }
        // Read through the overridden getResources, which only touches font scale, so the pixel
        // sizes are unaffected.
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        PubParamsApplication.screenWidth = displayMetrics.widthPixels;
        PubParamsApplication.screenHeight = displayMetrics.heightPixels;
        screenReceiver = new ScreenReceiverUtil(this);
    }

    /**
     * Returns without doing anything when the channel is null or empty. It turns Umeng logging on,
     * which overrides the setLogEnabled(false) applied in onCreate.
     */
    public void initUmeng(String channel_code) {
        if (StringUtil.isNullOrEmpty(channel_code)){
            return;
        }
        //初始化友盟
        UMConfigure.init(this, channel_code, "", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 根据当前进程名初始化守护进程配置
     */
    private void startDaemonServices() {
        //获取当前进程名称
        String processName = ApkHelper.getProcessName(getApplicationContext());
        if ("".equals(processName)) {
            Log.d("wsh-daemon", "");
        } else if ("".equals(processName)) {
            //工作进程
            Log.d("wsh-daemon", "启动了工作进程");
        } else if ("".equals(processName)) {
            //保活进程
            Log.d("wsh-daemon", "启动了保活进程");
            // Only this branch configures the daemon library. The PendingIntent opens MainActivity
            // with request code 0, and FLAG_UPDATE_CURRENT makes a matching existing PendingIntent
            // take this intent's extras instead of creating a second one.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            com.shihoo.daemon.c_2.a(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            com.shihoo.daemon.watch.a_2.a = MainWorkService.class;
            com.shihoo.daemon.c_2.a(R.drawable.hdc_new_logo_144);
            com.shihoo.daemon.c_2.a("");
            com.shihoo.daemon.c_2.b("");
            Log.d("wsh-daemon", "启动了看门狗进程");
        }
    }

    /**
     * The download flag and TBS settings are applied before initX5Environment so they are in place
     * when initialisation starts. The callback only logs whether the X5 core loaded.
     */
    private void initX5WebView() {

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {

                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

                Log.e("app", " onViewInitFinished is " + arg0);

            }

            @Override

            public void onCoreInitFinished() {

            }

        };

        // 非wifi情况下，主动下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        // Both TBS options are switched on through this map, which is handed to initTbsSettings.
        Map<String, Object> map = new HashMap<>();

        map.put("use_speedy_classloader", true);

        map.put("use_dexloader_service", true);

        QbSdk.initTbsSettings(map);

        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * app 回到前台 调用
     */
    private void onAppForeground(Activity activity) {
        // Clears leftApp and starts MyLocationService when ServiceUtil does not find it running by
        // that name. Running services are left alone.
        leftApp = false;
        //启动位置服务
        boolean running = ServiceUtil.isServiceRunning(activity, "MyLocationService");
        if (!running) {
            MyLocationService.startLocationServiceSafely(activity);
        }

        Log.i("KeepAppAlive", "");
    }

    /**
     * app 离开前台 调用
     */
    private void onAppBackground(Activity activity) {
        // Marks the app as left, and also starts the location service if it is stopped, so both
        // foreground and background changes keep it running.
        leftApp = true;
        boolean running = ServiceUtil.isServiceRunning(activity, "MyLocationService");
        if (!running) {
            MyLocationService.startLocationServiceSafely(activity);
        }
        Log.i("KeepAppAlive", " receive leaveApp");
    }

    /**
     * Two counters live in AppManager. resumeCount actually rises on create and falls on destroy,
     * so it counts live activities. startCount rises on start and falls on stop, skipping
     * SinglePixelActivity, so it counts visible activities.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if ("".contains("")) {
                    int resumeCount = AppManager.getInstance().resumeCount;
                }

                // Counts every created activity, SinglePixelActivity included.
                AppManager.getInstance().resumeCount += 1;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("KeepAppAlive", "------------------" + activity.getLocalClassName());
                // Runs before the SinglePixelActivity filter, so the token is synced for every
                // started activity.
                syncToken(activity);
                // Matched by substring of the local class name, so starts and stops of that
                // activity never change startCount.
                if (activity.getLocalClassName().contains("SinglePixelActivity")) return;
                AppManager.getInstance().startCount += 1;
                // Example: going to home leaves startCount at 0 with leftApp true. The next start
                // raises the count to 1 and, if token_key is not empty, calls onAppForeground. On
                // a cold start leftApp is still false, so this is skipped.
                if (leftApp && AppManager.getInstance().startCount >= 1 && !TextUtils.isEmpty(Hawk.get("token_key", ""))) {
                    onAppForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs on every resume, so AppManager always holds the most recently resumed
                // activity.
                AppManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

                if (activity.getLocalClassName().contains("SinglePixelActivity")) return;
                // Example: moving from A to B starts B (count 2), then stops A (count 1), with no
                // background call. Pressing home stops B (count 0) and triggers onAppBackground,
                // provided a token is stored; the <= check also catches counts that have dropped
                // below zero.
                AppManager.getInstance().startCount -= 1;
                if (AppManager.getInstance().startCount <= 0 && !TextUtils.isEmpty(Hawk.get("token_key", ""))) {
                    onAppBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                AppManager.getInstance().resumeCount -= 1;
                int resumeCount = AppManager.getInstance().resumeCount;

            }
        });
    }

    /**
     * 初始化GreenDao，直接创建数据库并拿到Dao对象
     */
    private void initDatabase() {
        //需要调用getWritableDb，会创建数据库
        Database database = new DaoMaster.DevOpenHelper(this, "honoree.db").getWritableDb();
        // getWritableDb creates or opens honoree.db. The single session built from it is shared
        // app-wide through getDaoSession.
        daoSession = new DaoMaster(database).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }


    //腾讯bugly 崩溃统计分析
    public void initCrashReport(String bugly_appid) {
        // Returns without setting up crash reporting when the app id is null or empty.
        if (StringUtil.isNullOrEmpty(bugly_appid)){
            return;
        }
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process uploads: a process named "pkg:worker" does not match "pkg" and is
        // excluded. A null name, when /proc cannot be read, is treated as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Adds one entry per crash, holding the X5 WebView crash message; a LinkedHashMap
                // keeps insertion order.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("", WebView.getCrashExtraMessage(getApplicationContext()));
                return map;
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // getBytes with a charset name can throw a checked exception; in that case the
                    // superclass's extra data is returned instead.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
                }
            }
        });
        CrashReport.initCrashReport(context, bugly_appid, keepAliveEnabled, strategy);
    }

    /***
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String readProcessName(int pid) {
        // /proc/<pid>/cmdline holds NUL-separated arguments with no newline, so readLine returns
        // the whole content. trim then strips the trailing NULs, because trim removes every
        // leading and trailing character at or below U+0020. An empty file or any Throwable yields
        // null, and the reader is closed in every case.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources is enough here, because the override resets the configuration
        // whenever font scale is not 1.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Runs on every resource lookup but updates only when the font scale is not default.
        // Example: a system scale of 1.15 is replaced by setToDefaults, which sets fontScale back
        // to 1.0, so app text ignores the system font size.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        // Any exception from unregistering push is caught and printed, so it never escapes
        // onTerminate.
        try {
            unregisterPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        // 低内存的时候执行
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // 程序在内存清理的时候执行
        super.onTrimMemory(level);
    }

    /**
     * Null until setShippingNotes is called; the setter stores the caller's list itself.
     */
    private static List<ShippingNoteInfo> shippingNotes;
    /**
     * Holds getApplicationContext from onCreate. getAppContext and getContext return this same
     * object, and getInstance casts it back to this class.
     */
    private static Context appContext;

    public static void setShippingNotes(List<ShippingNoteInfo> shippingNotes) {
        PubParamsApplication.shippingNotes = shippingNotes;
    }

    public static List<ShippingNoteInfo> getShippingNotes() {
        return shippingNotes;
    }

    /**
     * 同步tokenKey
     *
     * @param activity
     */
    public void syncToken(Activity activity) {

        try {
            // A non-empty token_current from preferences replaces Hawk's token_key only when that
            // key already exists and differs. If Hawk has no token_key, nothing is copied. Any
            // exception is printed and swallowed.
            String token_current = PrefUtils.getString(activity, "token_current");
            if (!StringUtil.isNullOrEmpty(token_current)) {//与之前token对比
                boolean contains = Hawk.contains("token_key");
                if (contains) {
                    Object token = Hawk.get("token_key");
                    if (!token_current.equals(token)) {//若不同，保存新token
                        Hawk.put("token_key", token_current);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The cast works because the application context of this app is this Application object; it
     * returns null before onCreate.
     */
    public static PubParamsApplication getInstance() {
        return (PubParamsApplication) appContext;
    }

    // 旧流程在内存中共享的状态
    private int gradCount;
    /**
     * None of these fields is persisted, so they return to their declared defaults whenever the
     * process restarts.
     */
    private int orderCount;
    private boolean isFirst;
    private boolean modifyRegName;
    private boolean hasModifyData;
    private boolean isModifyUserData;
    private int newDyCount;
    private int newInter;
    private Set<Integer> photoAudst = new HashSet<>();
    private Map<String, Integer> routeNewData = new HashMap<>();
    private int routeCount;
    private String onlineStat = "0";
    private String updateStatus = "0";
    // 天气查询页缓存的最近一次结果
    private String weatherData = "";
    private String weatherCity = "";

    public void setGradCount(int gradCount) {
        this.gradCount = gradCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean getModifyRegName() {
        return modifyRegName;
    }

    public void setModifyRegName(boolean modifyRegName) {
        this.modifyRegName = modifyRegName;
    }

    public boolean getHasModifyData() {
        return hasModifyData;
    }

    public void setHasModifyData(boolean hasModifyData) {
        this.hasModifyData = hasModifyData;
    }

    public boolean getIsModifyUserData() {
        return isModifyUserData;
    }

    public void setIsModifyUserData(boolean isModifyUserData) {
        this.isModifyUserData = isModifyUserData;
    }

    public void setNewDyCount(int newDyCount) {
        this.newDyCount = newDyCount;
    }

    public void setNewInter(int newInter) {
        this.newInter = newInter;
    }

    public int getNewInter() {
        return newInter;
    }

    /**
     * 各订阅线路的新货源数
     */
    public Map<String, Integer> getRouteNewData() {
        // Returns the live map, so callers read and change the shared per-route counts directly.
        return routeNewData;
    }

    /** 抢单区（旧）订阅的线路数 */
    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public void setOnlineStat(String onlineStat) {
        this.onlineStat = onlineStat;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(String weatherData) {
        this.weatherData = weatherData;
    }

    public String getWeatherCity() {
        return weatherCity;
    }

    public void setWeatherCity(String weatherCity) {
        this.weatherCity = weatherCity;
    }

    /**
     * 审核未通过的照片类型
     */
    public Set<Integer> getPhotoAudst() {
        // Returns the live set, so additions by one screen are visible to every other caller.
        return photoAudst;
    }

    /**
     * Depends on appContext, so it must be called after onCreate. The callback turns push on only
     * when the token return code is 0 and turns it off for any other code.
     */
    public void registerPush(String userId) {
        JPushUPSManager.registerToken(appContext, userId, null, null, new UPSRegisterCallBack() {
            @Override
            public void onResult(Object o) {
                TokenResult result = (TokenResult) o;
                handleTokenResult(result);
            }

            public void handleTokenResult(TokenResult tokenResult) {
                if (tokenResult.getReturnCode() == 0) {
                    JPushUPSManager.turnOnPush(appContext, null);
                } else {
                    JPushUPSManager.turnOffPush(appContext, null);
                }
            }
        });
    }

    /**
     * Called only from onTerminate; it unregisters the JPush UPS token through appContext.
     */
    private void unregisterPush() {
        JPushUPSManager.unRegisterToken(appContext, new UPSUnRegisterCallBack() {
            @Override
            public void onResult(Object o) {
                TokenResult result = (TokenResult) o;
                handleTokenResult(result);
            }

            public void handleTokenResult(TokenResult tokenResult) {
                tokenResult.getReturnCode();
            }
        });
    }

}

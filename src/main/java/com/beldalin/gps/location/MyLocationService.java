package com.beldalin.gps.location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.beldalin.gps.R;
import com.beldalin.gps.SinglePixel.ZwyPlayerMusicService;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.active.MainWorkService;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CacheFileUtil;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.ServiceUtil;
import com.beldalin.gps.util.StringBeans;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Long-running foreground location service. It takes continuous fixes every 60000 ms and uploads
 * successful ones. Failures are recorded through UpdateResultUtil. Open and close are announced on
 * EventBus.
 */
public class MyLocationService extends MainWorkService {

    private String userId;

    private SharedPreferences locationTimePrefs;

    private UploadLocationUtils uploadUtils;
    // 缓存结果
    private UserSharedPreferences userPrefs = null;
    private UserSharedPreferences userPrefsWithKey = null;
    private FinalDb db = null;
    private String token;
    private UpdateResultUtil updateResultUtil;
    private UpdateResultBean lastResult;
    private boolean gotFirstMsg = false;
    private boolean gotSecondMsg = false;
    /**
     * Static flag, set to true by both start helpers before the service is launched. This class
     * never clears it.
     */
    public static boolean daemonStarting = false;
    private MyLocationService.ServiceLocationListener locationListener = new MyLocationService.ServiceLocationListener();

    private StringBuilder errorLog = new StringBuilder();

    private AMapLocationClient locationClient;

    /**
     * Latch on two messages. onLocationFinished runs only once both what==0 and what==1 have
     * arrived, in either order. The flags are never reset, so every later message calls it again.
     */
    @SuppressLint("HandlerLeak")
    private Handler flagHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                gotFirstMsg = true;
            }

            if (msg.what == 1) {
                gotSecondMsg = true;
            }

            if (gotFirstMsg && gotSecondMsg) {
                onLocationFinished();
            }
        }

    };


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Posted first, so the notification exists even if a later step throws.
            startForegroundNotification();
            CacheFileUtil.deleteCacheFile(getApplicationContext(), "loc_time_all");

            // 缓存结果
            userPrefs = new UserSharedPreferences(this);
            // The per-user store is keyed by the phone number, so userPrefs must be created first.
            userPrefsWithKey = new UserSharedPreferences(this, userPrefs.getPhoneNum());

            // 保存最后一次定位的时间和地点
            locationTimePrefs = getSharedPreferences("location_time",
                    Context.MODE_PRIVATE);

            userId = userPrefs.getPhoneNum();
            token = userPrefsWithKey.getLogonBean().getToken();
            uploadUtils = UploadLocationUtils.getInstance();

            // Order matters: configureLocationOption uses locationClient and starts location, so
            // the client must exist first.
            initLocationClient();
            configureLocationOption();

            db = FinalDb.create(this, "HDC_APN_LAC");
            // Records the service as open (flag 1) and posts ACTION_LOC_OPEN.
            recordUpdateResult(true, "reate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one open/close result and posts the matching action string on EventBus.
     * updateResultUtil is created lazily and shared with the error paths.
     */
    private void recordUpdateResult(boolean isOpen, String method) {
        if (updateResultUtil == null) {
            updateResultUtil = new UpdateResultUtil(null);
        }

        // isOpen true gives 1 and false gives 0; the other numeric fields stay -1.
        int openFlag = isOpen ? 1 : 0;
        lastResult = new UpdateResultBean(-1, openFlag, -1, -1, -1, DateFormats.formatNow(), "MyLocationService-" +
                "reates --> isOpen " + isOpen + "--> romf  " + method);
        updateResultUtil.updateResult(lastResult, null);
        StringBeans.MutableStringBean stringBean = new StringBeans.MutableStringBean();
        if (isOpen) {
            stringBean.setValue("com.beldalin.gps.ACTION_LOC_OPEN");
        } else {
            stringBean.setValue("com.beldalin.gps.ACTION_LOC_CLOSE");
        }
        EventBus.getDefault().post(stringBean);
    }


    public void initLocationClient() {
        try {
            ServiceSettings.updatePrivacyShow(PubParamsApplication.getAppContext(), true, true);
            ServiceSettings.updatePrivacyAgree(PubParamsApplication.getAppContext(), true);
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hook. It is called after a null or failed fix, after a listener exception, and once
     * both handler messages have arrived.
     */
    public void onLocationFinished() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close record and the ACTION_LOC_CLOSE event are sent before the client is stopped.
        recordUpdateResult(false, "estroy");
        locationClient.stopLocation();
        locationClient.onDestroy();
    }


    /**
     * 执行service，并且发送异常报告
     * <h1>send err report</h1>
     *
     * @param context
     */
    public static void startLocationServiceSafely(final Context context) {
        Log.d("yln---", "startLocationServiceWithErrReport");
        // Returns before the try, so when JPush is not ready nothing is recorded and the
        // keep-alive service in finally is not started either.
        if (!AppConfig.INSTANCE.isJpushReady()) {
            return;
        }
        try {
            MyLocationService.daemonStarting = true;
            Log.d("wsh-daemon", "startLocationServiceWithErrReport --- " + daemonStarting);
            com.shihoo.daemon.b_2.a(context);
            // new Handler() binds to the calling thread's Looper. On a thread without one, the
            // constructor throws and the catch branch reports it. The service class starts 1000 ms
            // after the first daemon call.
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    com.shihoo.daemon.b_2.a(context, MyLocationService.class);

                                }
                            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure record carries 1 if MyLocationService is already running, otherwise 0.
            int locServiceRunning = ServiceUtil.isServiceRunning(context, "MyLocationService") ? 1 : 0;
            UpdateResultBean resultBean = new UpdateResultBean(-1, locServiceRunning, -1, -1, -1,
                    DateFormats
                            .formatNow(), "\u5f00\u542fervice\u5931\u8d25");
            UpdateResultUtil updateResultUtil = new UpdateResultUtil(null);
            updateResultUtil.updateResult(resultBean, null);

            String msg = e.toString();
            AjaxParams ap = new AjaxParams();
            ap.put("msg", msg);
            ap.put("p", Hawk.get("phone_key", "00000000000"));
            String token = Hawk.get("token_key", "00000000000");
            Log.e("TANGJIAN", "token: ***");
            ap.put("tk", token);
            ap.put("vc", "" + AppUtils.getVersionCode());

            ap.put("pkname", "com.beldalin.gps");
            FinalHttp fh = new FinalHttp();
            // Fire-and-forget report; a failed request is only logged.
            fh.get(ApiUrls.logInforMsgUrl, ap, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object s) {
                    super.onSuccess(s);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    Log.e("TANGJIAN", "t： " + t);
                    Log.e("TANGJIAN", "strMsg： " + strMsg);
                }
            });
        } finally {
            // 保活服务
            ZwyPlayerMusicService.startMusicService(context);
        }
    }


    /**
     * 执行service，并且发送异常报告
     * <h1>send err report</h1>
     *
     * @param context
     */
    public static void startLocationServiceWithFlag(final Context context, boolean gpsLocFlag) {
        // Same sequence as startLocationServiceSafely; only the call that fills tk differs.
        Log.d("yln---", "startLocationServiceWithErrReport");
        if (!AppConfig.INSTANCE.isJpushReady()) {
            return;
        }
        try {
            MyLocationService.daemonStarting = true;
            Log.d("wsh-daemon", "startLocationServiceWithErrReport --- " + daemonStarting);
            com.shihoo.daemon.b_2.a(context);
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    com.shihoo.daemon.b_2.a(context, MyLocationService.class);

                                }
                            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            int locServiceRunning = ServiceUtil.isServiceRunning(context, "MyLocationService") ? 1 : 0;
            UpdateResultBean resultBean = new UpdateResultBean(-1, locServiceRunning, -1, -1, -1,
                    DateFormats
                            .formatNow(), "\u5f00\u542fervice\u5931\u8d25");
            UpdateResultUtil updateResultUtil = new UpdateResultUtil(null);
            updateResultUtil.updateResult(resultBean, null);

            String msg = e.toString();
            AjaxParams ap = new AjaxParams();
            ap.put("msg", msg);
            ap.put("p", Hawk.get("phone_key", "00000000000"));
            String token = Hawk.get("token_key");
            Log.e("TANGJIAN", "token: ***");
            ap.put("tk", token);
            ap.put("vc", "" + AppUtils.getVersionCode());

            ap.put("pkname", "com.beldalin.gps");
            FinalHttp fh = new FinalHttp();
            fh.get(ApiUrls.logInforMsgUrl, ap, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object s) {
                    super.onSuccess(s);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    Log.e("TANGJIAN", "t： " + t);
                    Log.e("TANGJIAN", "strMsg： " + strMsg);
                }
            });
        } finally {
            // 保活服务
            ZwyPlayerMusicService.startMusicService(context);
        }
    }

    @Override
    public void onServiceKilled() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("yln", "onBind");
        return null;
    }

    @Override
    public void startWork() {

    }

    @Override
    public void stopWork() {

    }

    /**
     * Continuous mode: GPS first, fixes every 60000 ms, 60000 ms timeout, cache on, sensors off,
     * wifi scan on.
     */
    public void configureLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式--高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否优先使用gps
        option.setGpsFirst(true);
        // 设置网络请求超时时间
        option.setHttpTimeOut(60000);
        // 设置定位间隔,单位毫秒
        option.setInterval(60000);
        // 设置是否返回地址信息
        option.setNeedAddress(true);
        // 设置是否单次定位
        option.setOnceLocation(false);
        // 设置是否等待设备wifi刷新
        option.setOnceLocationLatest(false);
        // 设置使用网络协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否开启传感器
        option.setSensorEnable(false);
        // 设置是否开启wifi扫描
        option.setWifiScan(true);
        //设置是否开启缓存
        option.setLocationCacheEnable(true);
        locationClient.setLocationOption(option);
        // Stop then start, so a running client picks up the new options.
        locationClient.stopLocation();
        locationClient.startLocation();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("yln---", "onStartCommand");
        // The foreground notification is reposted on every start command. START_STICKY asks the
        // system to recreate the service after it is killed.
        startForegroundNotification();

        return START_STICKY;
    }


    private class ServiceLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation bean) {
            try {
                // A null callback is reported and ends the round without an upload.
                if (bean == null) {
                    MessageReporter.reportMessage(getApplicationContext(), 1,
                            "BDLocation callback is null ||| " + AppUtils.buildLocationInfo(getApplicationContext(), -999));
                    onLocationFinished();
                    return;
                }
                Log.e("baidu_location_result", "进入定位--> location getLocType:" + bean.getLocationType());
                Log.i("baidu_location_result", "loc result --> " + bean.getLatitude() + "     " + bean.getLongitude());
                // 定位成功 回调信息，设置相关消息
                if (bean.getErrorCode() == 0) {
                    // -1 is passed for every fix taken by this service.
                    uploadUtils.uploadLocation(bean, -1);
                } else {
                    errorLog.append("定位失败\n");
                    errorLog.append("错误码:" + bean.getErrorCode() + "\n");
                    errorLog.append("错误信息:" + bean.getErrorInfo() + "\n");
                    errorLog.append("错误描述:" + bean.getLocationDetail() + "\n");
                    if (updateResultUtil == null) {
                        updateResultUtil = new UpdateResultUtil(null);
                    }
                    // Capped at 255 characters; a 300-character log keeps characters 0 to 254.
                    String errMsg = errorLog.toString().length() > 255 ? errorLog.toString().substring(0, 255) : errorLog.toString();
                    lastResult = new UpdateResultBean(-1, -1, -1, -1, -1, DateFormats.formatNow(), "ocatio-err-->" +
                            errMsg);
                    updateResultUtil.updateResult(lastResult, null);
                    // 重置，以防止无效记录累积
                    errorLog = errorLog.delete(0, errorLog.toString().length());

                    onLocationFinished();
                }

            } catch (Exception e) {
                // Any exception in handling still ends the round, but nothing is recorded.
                onLocationFinished();
            }

        }

    }

    /**
     * 开启前台运行
     */
    private void startForegroundNotification() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // On O and later a channel is required. It is created with no sound, and
            // startForeground with id 1001 keeps the service in the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "hdc_location_channel";
                String channelName = "货源消息";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setSound(null, null);
                channel.setShowBadge(true);
                manager.createNotificationChannel(channel);

                Notification notification = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.hdc_new_logo_144)
                        .setContentTitle("提示")
                        .setContentText("优质货源！结款迅速！")
                        .setContentIntent(pendingIntent)
                        .build();
                notification.defaults = Notification.DEFAULT_SOUND;
                startForeground(1001, notification);
            } else {
                // Below O the same id 1001 is only posted with notify; startForeground is not
                // called on this path.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setContentTitle("提示")
                        .setContentText("优质货源！结款迅速！")
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setSmallIcon(R.mipmap.hdc_new_logo_144);
                Notification notification = builder.build();
                // Plain assignment, so this replaces whatever flags the builder set.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                manager.notify(1001, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is recorded with open flag 0, but the service keeps running.
            lastResult = new UpdateResultBean(-1, 0, -1, -1, -1, DateFormats.formatNow(), "开启通知失败 : " + e.toString());
            if (updateResultUtil == null) {
                updateResultUtil = new UpdateResultUtil(null);
            }
            updateResultUtil.updateResult(lastResult, null);
        }
    }

}

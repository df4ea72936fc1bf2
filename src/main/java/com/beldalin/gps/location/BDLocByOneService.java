package com.beldalin.gps.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.LocBean;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.LogUtils;

/**
 * One-shot location service. It takes one high-accuracy fix, stores it converted, broadcasts an
 * action chosen by the start "type", then stops itself.
 */
public class BDLocByOneService extends Service {

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private OnceLocationListener listener = null;
    private String requestType = "";
    private Context context;
    private UserSharedPreferences prefs;
    private UserSharedPreferences locPrefs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read on every start command. The listener uses whatever value is current when the fix
        // arrives.
        requestType = intent != null ? intent.getStringExtra("type") : "";
        LogUtils.print("bdservice--->>", requestType);
        MessageReporter.reportMessage(getApplicationContext(), 1,
                "location service start ||| " + AppUtils.buildLocationInfo(getApplicationContext(), -999));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ServiceSettings.updatePrivacyShow(PubParamsApplication.getAppContext(), true, true);
            ServiceSettings.updatePrivacyAgree(PubParamsApplication.getAppContext(), true);
            context = getApplicationContext();
            prefs = new UserSharedPreferences(context);
            locPrefs = new UserSharedPreferences(context, prefs.getPhoneNum());
            listener = new OnceLocationListener();
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
            return;
        }
        // Single fix, high accuracy, address wanted, wait for the latest fix, 20000 ms network
        // timeout.
        locationOption = new AMapLocationClientOption();
		/* 设置定位模式 */
        locationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        /* 设置是否为单次定位 */
        locationOption.setOnceLocation(true);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(true);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        /** 设置网络请求超时时间 */
        locationOption.setHttpTimeOut(20000);

        // Stopping first means a request that is already running restarts with these options.
        locationClient.setLocationOption(locationOption);
        // 停止所有定位服务
        locationClient.stopLocation();
        // 启动定位
        locationClient.startLocation();
    }


    private class OnceLocationListener implements AMapLocationListener {


        @Override
        public void onLocationChanged(AMapLocation location) {
            // Stopped on the first callback, whether it succeeded or not, so each service start
            // yields one result.
            locationClient.stopLocation();
            if (location != null) {
                LogUtils.print("locdata-->", "type=" + location.getLocationType()
                        + "==addr-->" + location.getAddress());
                // 定位成功
                if (location.getErrorCode() == 0) {
                    LocBean bean = locPrefs.getLocBean();
                    // The stored lon/lat are the converter's Wg values, not the raw AMap
                    // coordinates.
                    GPS gps = CoordinateUtils.convertToGps(location.getLatitude(), location.getLongitude());
                    bean.setLon(String.valueOf(gps.getWgLon()));
                    bean.setLat(String.valueOf(gps.getWgLat()));
                    bean.setAdress(location.getAddress());
                    // The stored bean changes only when the error code is 0. On failure the old
                    // location stays, but the broadcast below still goes out.
                    locPrefs.setLocBean(bean);
                }

            }

            // Exactly one broadcast per fix. A missing or unknown type falls back to LOC_ONCE_OK.
            if ("mappoint".equals(requestType)) {// 定位成跟地图上的定位图标
                sendBroadcast(new Intent("com.beldalin.gps.mappoint"));
            } else if ("imagegrid".equals(requestType)) {// 定位成功跟相册
                sendBroadcast(new Intent("com.beldalin.gps.imagegrid"));
            } else if ("showposition".equals(requestType)) {// 定位成功跟地图
                sendBroadcast(new Intent("com.beldalin.gps.showposition"));
            } else {
                sendBroadcast(new Intent("com.beldalin.gps.LOC_ONCE_OK"));
            }
            // The service ends after one callback, so every new request needs a new start.
            BDLocByOneService.this.stopSelf();

        }

    }
}

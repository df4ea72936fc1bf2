package com.beldalin.gps.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;
import com.amap.api.navi.model.NaviLatLng;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;

import java.util.List;
import java.util.Locale;

/**
 * 坐标转换（高德GCJ-02 → WGS-84）与逆地理编码
 */
public class CoordinateUtils {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * GCJ-02 转 WGS-84；国外坐标原样返回
     */
    public static GPS convertToGps(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new GPS(lat, lon);
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new GPS(lat - dLat, lon - dLon);
    }

    /**
     * 百度坐标（BD-09）转高德坐标（GCJ-02）
     */
    public static DPoint convertBaiduPoint(Context context, DPoint baidu) {
        double x = baidu.getLongitude() - 0.0065;
        double y = baidu.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }

    public static GPS fromNaviLatLng(NaviLatLng latLng) {
        return convertToGps(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * 在后台线程查询地址，结果在主线程回调：callBack(地址)，失败 failCallBack(原因)
     */
    public static void reverseGeocode(final double lat, final double lon, final ResultPopupWindow.PopupCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = null;
                String error = "未获取到地址";
                try {
                    List<Address> list = new Geocoder(PubParamsApplication.getAppContext(), Locale.CHINA)
                            .getFromLocation(lat, lon, 1);
                    if (list != null && !list.isEmpty()) {
                        Address item = list.get(0);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i <= item.getMaxAddressLineIndex(); i++) {
                            sb.append(item.getAddressLine(i));
                        }
                        address = sb.toString();
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final String result = address;
                final String reason = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (StringUtil.isNullOrEmpty(result)) {
                            callback.failCallBack(reason);
                        } else {
                            callback.callBack(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}

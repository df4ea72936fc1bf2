// Stand-in for AMap's navigation page (AMap's route planning, map and guidance aren't here): showing
// the route page plans the straight way from the start over the pass points to the end, starts
// navigation at once and hands the callback each device fix (from the location stand-in, so what
// Android's LocationManager holds) as a navigation location until the page is left.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviPage {

    private static final int PATH_ID = 12;
    private static AmapNaviPage instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private INaviInfoCallback callback;
    private AMapLocationClient fixes;

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        exitRouteActivity();
        this.callback = callback;
        List<NaviLatLng> points = new ArrayList<>();
        add(points, params.getStart());
        if (params.getWays() != null) {
            for (Poi way : params.getWays()) {
                add(points, way);
            }
        }
        add(points, params.getEnd());
        try {
            AMapNavi.getInstance(context).setPath(PATH_ID, new AMapNaviPath(points));
        } catch (AMapException e) {
            handler.post(callback::onInitNaviFailure);
            return;
        }
        handler.post(() -> {
            if (this.callback == callback) {
                callback.onCalculateRouteSuccess(new int[]{PATH_ID});
                callback.onStartNavi(1);
            }
        });
        fixes = new AMapLocationClient(context);
        fixes.setLocationOption(new AMapLocationClientOption().setOnceLocation(false));
        fixes.setLocationListener(fix -> {
            if (this.callback == callback && fix.getErrorCode() == 0) {
                callback.onLocationChange(new AMapNaviLocation(new NaviLatLng(fix.getLatitude(), fix.getLongitude()),
                        fix.getAccuracy(), fix.getBearing(), fix.getLocationType()));
            }
        });
        fixes.startLocation();
    }

    private static void add(List<NaviLatLng> points, Poi poi) {
        if (poi != null && poi.getCoordinate() != null) {
            points.add(new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
        }
    }

    public void exitRouteActivity() {
        callback = null;
        if (fixes != null) {
            fixes.stopLocation();
            fixes = null;
        }
    }

    public void onRouteActivityDestroyed() {
        exitRouteActivity();
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.exitRouteActivity();
        }
        instance = null;
    }
}

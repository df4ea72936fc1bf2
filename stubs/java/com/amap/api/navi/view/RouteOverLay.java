// Stand-in for AMap's route overlay (no renderer here): it keeps the path and draws nothing.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {

    private final AMapNaviPath path;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.path = path;
    }

    public void setTrafficLine(boolean shown) {
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}

// Stand-in for AMap navigation's location fix (AMap's navigation engine isn't here, so nothing produces one).
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private int locationType;
    private NaviLatLng coord;
    private float accuracy;
    private float bearing;

    public int getLocationType() {
        return locationType;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }
}

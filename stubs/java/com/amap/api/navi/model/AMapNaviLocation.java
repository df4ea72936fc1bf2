// Stand-in for AMap navigation's location fix; the navigation page stand-in makes one from each device fix.
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private int locationType;
    private NaviLatLng coord;
    private float accuracy;
    private float bearing;

    public AMapNaviLocation(NaviLatLng coord, float accuracy, float bearing, int locationType) {
        this.coord = coord;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.locationType = locationType;
    }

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

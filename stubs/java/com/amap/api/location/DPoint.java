// Stand-in for AMap's coordinate point (latitude and longitude, GCJ-02).
package com.amap.api.location;

public class DPoint {

    private double latitude;
    private double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

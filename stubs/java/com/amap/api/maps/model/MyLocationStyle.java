// Stand-in for AMap's my-location layer style; the interval is how often the stand-in map asks for the device's fix.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 1000;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}

// Stand-in for the options of AMap's mass-point overlay (no renderer here, so they only carry their values).
package com.amap.api.maps.model;

public class MultiPointOverlayOptions {

    private BitmapDescriptor icon;

    public MultiPointOverlayOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MultiPointOverlayOptions anchor(float u, float v) {
        return this;
    }
}

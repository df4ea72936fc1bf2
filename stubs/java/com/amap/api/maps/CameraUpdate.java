// Stand-in for AMap's camera change (no renderer here, so it only carries its values).
package com.amap.api.maps;

public class CameraUpdate {

    private final float zoom;
    private final float tilt;

    CameraUpdate(float zoom) {
        this(zoom, Float.NaN);
    }

    CameraUpdate(float zoom, float tilt) {
        this.zoom = zoom;
        this.tilt = tilt;
    }
}

// Stand-in for AMap's camera-change factory.
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }

    /** A tilt of the camera (the zoom stays). */
    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate(Float.NaN, tilt);
    }
}

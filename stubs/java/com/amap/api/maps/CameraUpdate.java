// Stand-in for AMap's camera change (no renderer here, so it only carries its values).
package com.amap.api.maps;

public class CameraUpdate {

    private final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}

// Stand-in for a marker on AMap's map (no renderer here): it keeps its options until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setInfoWindowEnable(boolean enabled) {
    }

    public void remove() {
        map.getMapScreenMarkers().remove(this);
    }
}

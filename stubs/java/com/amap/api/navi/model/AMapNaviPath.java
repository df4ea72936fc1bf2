// Stand-in for a path planned by AMap's navigation: the points it passes, from the start to the end.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {

    private final List<NaviLatLng> points;

    public AMapNaviPath(List<NaviLatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public NaviLatLng getEndPoint() {
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }
}

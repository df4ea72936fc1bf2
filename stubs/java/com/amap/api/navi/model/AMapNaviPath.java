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

    /** The middle of the area the path covers, null for an empty path. */
    public NaviLatLng getCenterForPath() {
        if (points.isEmpty()) {
            return null;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (NaviLatLng p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        return new NaviLatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
    }
}

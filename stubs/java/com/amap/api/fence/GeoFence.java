// Stand-in for one of AMap's geofences: a round fence with the caller's id.
package com.amap.api.fence;

import com.amap.api.location.DPoint;

public class GeoFence {

    private final String customId;
    private final DPoint center;
    private final float radius;

    GeoFence(String customId, DPoint center, float radius) {
        this.customId = customId;
        this.center = center;
        this.radius = radius;
    }

    public String getCustomId() {
        return customId;
    }

    public DPoint getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }
}

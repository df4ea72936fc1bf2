// Stand-in for AMap's search point (LatLonPoint) under the release build's obfuscated name: a() the
// longitude, b() the latitude.
package com.amap.api.services.b;

import com.amap.api.services.core.LatLonPoint;

public class b_2 extends LatLonPoint {

    public b_2(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public double a() {
        return getLongitude();
    }

    public double b() {
        return getLatitude();
    }
}

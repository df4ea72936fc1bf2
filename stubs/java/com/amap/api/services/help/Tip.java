// Stand-in for one of AMap search's input tips (Tip): the place id, its point, the name, the district and the
// address.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String id;
    private final LatLonPoint point;
    private final String name;
    private final String district;
    private final String address;

    Tip(String id, LatLonPoint point, String name, String district, String address) {
        this.id = id;
        this.point = point;
        this.name = name;
        this.district = district;
        this.address = address;
    }

    public String getPoiID() {
        return id;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}

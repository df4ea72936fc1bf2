// Stand-in for one of AMap's input tips (Tip) under the release build's obfuscated name: a() the place id,
// b() its point, c() the name, d() the district, e() the address.
package com.amap.api.services.c;

import com.amap.api.services.core.LatLonPoint;

public class c_2 {

    private final String id;
    private final LatLonPoint point;
    private final String name;
    private final String district;
    private final String address;

    c_2(String id, LatLonPoint point, String name, String district, String address) {
        this.id = id;
        this.point = point;
        this.name = name;
        this.district = district;
        this.address = address;
    }

    public String a() {
        return id;
    }

    public LatLonPoint b() {
        return point;
    }

    public String c() {
        return name;
    }

    public String d() {
        return district;
    }

    public String e() {
        return address;
    }
}

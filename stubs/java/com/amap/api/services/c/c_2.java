// Stand-in for one of AMap's input tips (Tip) under the release build's obfuscated name: a() the place id,
// b() its point, c() the name, d() the district, e() the address.
package com.amap.api.services.c;

import com.amap.api.services.b.b_2;

public class c_2 {

    private final String id;
    private final b_2 point;
    private final String name;
    private final String district;
    private final String address;

    c_2(String id, b_2 point, String name, String district, String address) {
        this.id = id;
        this.point = point;
        this.name = name;
        this.district = district;
        this.address = address;
    }

    public String a() {
        return id;
    }

    public b_2 b() {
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

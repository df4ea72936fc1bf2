// Stand-in for AMap's search result place (PoiItem) under the release build's obfuscated name: an id, a
// point, a title and a snippet.
package com.amap.api.services.b;

import com.amap.api.services.core.LatLonPoint;

public class c_2 {

    private final String id;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    public c_2(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }
}

// Stand-in for AMap's search result place (PoiItem) under the release build's obfuscated name: an id, a
// point, a title and a snippet.
package com.amap.api.services.b;

public class c_2 {

    private final String id;
    private final b_2 point;
    private final String title;
    private final String snippet;

    public c_2(String id, b_2 point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public b_2 getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }
}

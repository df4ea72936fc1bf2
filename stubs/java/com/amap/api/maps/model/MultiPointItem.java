// Stand-in for one point of AMap's mass-point overlay: a position with a title and a snippet.
package com.amap.api.maps.model;

public class MultiPointItem {

    private final LatLng latLng;
    private String title;
    private String snippet;

    public MultiPointItem(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}

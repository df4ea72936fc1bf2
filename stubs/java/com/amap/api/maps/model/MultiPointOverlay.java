// Stand-in for AMap's mass-point overlay (no renderer here): it keeps its points and draws nothing.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class MultiPointOverlay {

    private final List<MultiPointItem> items = new ArrayList<>();

    public void setItems(List<MultiPointItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}

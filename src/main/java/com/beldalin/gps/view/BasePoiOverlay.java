package com.beldalin.gps.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的一组地点标记：每个地点一个标记，图标由子类画
 */
public abstract class BasePoiOverlay {

    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<>();

    public BasePoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    protected abstract BitmapDescriptor getBitmapDescriptor(int index);

    protected String getTitle(int index) {
        return pois.get(index).getTitle();
    }

    public void addToMap() {
        for (int i = 0; i < pois.size(); i++) {
            LatLng position = new LatLng(pois.get(i).getLatLonPoint().getLatitude(), pois.get(i).getLatLonPoint().getLongitude());
            markers.add(map.addMarker(new MarkerOptions().position(position).title(getTitle(i)).icon(getBitmapDescriptor(i))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}

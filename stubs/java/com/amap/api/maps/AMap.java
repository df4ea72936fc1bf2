// Stand-in for AMap's map object (no renderer here): markers, point overlays and camera moves draw nothing (the map keeps its markers); with the my-location layer on, the device's fixes from the stand-in location client reach the my-location listeners.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMultiPointClickListener {
        boolean onPointClick(MultiPointItem item);
    }

    private final Context context;
    private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient myLocationClient;
    private final List<Marker> markers = new ArrayList<>();

    AMap(Context context) {
        this.context = context;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            myLocationStyle = style;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            if (myLocationClient != null) {
                myLocationClient.stopLocation();
                myLocationClient = null;
            }
            return;
        }
        if (myLocationClient != null) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(false);
        option.setNeedAddress(false);
        option.setInterval(myLocationStyle.getInterval());
        myLocationClient = new AMapLocationClient(context);
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                for (OnMyLocationChangeListener l : new ArrayList<>(myLocationListeners)) {
                    l.onMyLocationChange(location);
                }
            }
        });
        myLocationClient.startLocation();
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        if (listener != null && !myLocationListeners.contains(listener)) {
            myLocationListeners.add(listener);
        }
    }

    /** Keeps the marker (nothing is drawn); it stays until removed or the map is cleared. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        return new MultiPointOverlay();
    }

    /** Nothing is drawn, so no tap on a point reaches the listener. */
    public void setOnMultiPointClickListener(OnMultiPointClickListener listener) {
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void setPointToCenter(int x, int y) {
    }
}

// Stand-in for AMap's map object (no renderer here): markers and camera moves draw nothing; with the my-location layer on, the device's fixes from the stand-in location client reach the my-location listeners.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient myLocationClient;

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

    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void setPointToCenter(int x, int y) {
    }
}

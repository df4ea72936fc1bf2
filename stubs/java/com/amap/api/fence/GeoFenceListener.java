// Stand-in for the listener AMap's geofence client tells when a fence is made.
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {

    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}

// Stand-in for AMap's geofence client (AMap's fence service isn't here): it follows the device fixes
// from the location stand-in (what Android's LocationManager holds) and, when a fix lies on the other
// side of a round fence than the one before, broadcasts the pending intent's action with the fence
// status under "event" (1 in, 2 out) for the actions set to be watched.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {

    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private int activateAction = GEOFENCE_IN;
    private GeoFenceListener listener;
    private String action;
    private AMapLocationClient fixes;

    public GeoFenceClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public PendingIntent createPendingIntent(String action) {
        this.action = action;
        return PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void addGeoFence(DPoint center, float radius, final String customId) {
        final GeoFence fence = new GeoFence(customId, center, radius);
        fences.add(fence);
        states.add(0);
        handler.post(() -> {
            if (listener != null) {
                listener.onGeoFenceCreateFinished(Collections.singletonList(fence), 0, customId);
            }
        });
        if (fixes == null) {
            fixes = new AMapLocationClient(context);
            fixes.setLocationOption(new AMapLocationClientOption().setOnceLocation(false));
            fixes.setLocationListener(this::check);
            fixes.startLocation();
        }
    }

    private void check(AMapLocation fix) {
        if (fix.getErrorCode() != 0) {
            return;
        }
        for (int i = 0; i < fences.size(); i++) {
            GeoFence fence = fences.get(i);
            float[] distance = new float[1];
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), fence.getCenter().getLatitude(),
                    fence.getCenter().getLongitude(), distance);
            int state = distance[0] <= fence.getRadius() ? GEOFENCE_IN : GEOFENCE_OUT;
            if (state == states.get(i)) {
                continue;
            }
            states.set(i, state);
            if (action != null && (activateAction & state) != 0) {
                context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                        .putExtra("event", state).putExtra("customId", fence.getCustomId()));
            }
        }
    }

    public void removeGeoFence() {
        fences.clear();
        states.clear();
        if (fixes != null) {
            fixes.stopLocation();
            fixes = null;
        }
    }
}

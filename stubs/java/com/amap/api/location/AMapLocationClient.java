// Stand-in for AMap's location client (AMap's location service isn't here): it reports what Android's LocationManager holds, the last known GPS or network fix, in AMap's GCJ-02 coordinates; in continuous mode it also passes on each new fix of those providers. The address comes from Android's Geocoder, empty when that knows none.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private LocationListener updates;

    private final Runnable reportLastKnown = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            }
            report(lastKnown());
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        // Delivered on the main looper, so a listener set right after startLocation still gets it.
        handler.post(reportLastKnown);
        if (!option.isOnceLocation()) {
            watchProviders();
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(reportLastKnown);
        if (updates != null) {
            LocationManager lm = locationManager();
            if (lm != null) {
                lm.removeUpdates(updates);
            }
            updates = null;
        }
    }

    /** Stops locating and lets go of the listener; the client isn't used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void watchProviders() {
        LocationManager lm = locationManager();
        if (lm == null) {
            return;
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (started) {
                    report(location);
                }
            }
        };
        List<String> present = lm.getAllProviders();
        for (String provider : PROVIDERS) {
            if (present == null || !present.contains(provider)) {
                continue;
            }
            try {
                lm.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // No permission or no such provider: only the last known fix is reported.
            }
        }
    }

    /** The newer of the GPS and network providers' last known fixes, or null. */
    private Location lastKnown() {
        LocationManager lm = locationManager();
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                return denied();
            } catch (RuntimeException e) {
                // provider missing on this device
            }
        }
        return best;
    }

    private Location denied() {
        AMapLocation denied = new AMapLocation("");
        denied.setErrorCode(12);
        denied.setErrorInfo("缺少定位权限");
        denied.setLocationDetail("没有定位权限，LocationManager 不给出位置");
        return denied;
    }

    private void report(Location fix) {
        AMapLocationListener l = listener;
        if (l == null) {
            return;
        }
        l.onLocationChanged(toAMapLocation(fix));
    }

    private AMapLocation toAMapLocation(Location fix) {
        if (fix instanceof AMapLocation) {
            return (AMapLocation) fix;
        }
        if (fix == null) {
            AMapLocation none = new AMapLocation("");
            none.setErrorCode(13);
            none.setErrorInfo("定位失败，设备没有可用的位置");
            none.setLocationDetail("LocationManager 的 GPS 与网络定位都没有最近位置");
            return none;
        }
        AMapLocation loc = new AMapLocation(fix.getProvider());
        loc.set(fix);
        double[] gcj = Gcj02.fromWgs84(fix.getLatitude(), fix.getLongitude());
        loc.setLatitude(gcj[0]);
        loc.setLongitude(gcj[1]);
        loc.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 6);
        loc.setErrorCode(0);
        loc.setErrorInfo("success");
        if (option.isNeedAddress()) {
            fillAddress(loc, fix.getLatitude(), fix.getLongitude());
        }
        return loc;
    }

    private void fillAddress(AMapLocation loc, double wgsLat, double wgsLon) {
        try {
            if (!Geocoder.isPresent()) {
                return;
            }
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(wgsLat, wgsLon, 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            loc.setAddress(orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null));
            loc.setProvince(orEmpty(a.getAdminArea()));
            loc.setCity(orEmpty(a.getLocality()));
            loc.setDistrict(orEmpty(a.getSubLocality()));
            loc.setStreet(orEmpty(a.getThoroughfare()));
        } catch (Exception e) {
            // no geocoder answer: the address stays empty
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}

// Stand-in for AMap's geocoding search (AMap's server isn't here): a reverse lookup asks Android's Geocoder and answers with what it knows, an empty address when it knows nothing. The answer comes later on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.Gcj02;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** AMap's result code for a search that was answered. */
    private static final int CODE_SUCCESS = 1000;
    /** AMap's result code for a search that could not reach a geocoding service. */
    private static final int CODE_UNREACHABLE = 1804;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress address = new RegeocodeAddress();
                int code = lookUp(query, address);
                OnGeocodeSearchListener l = listener;
                if (l != null) {
                    l.onRegeocodeSearched(new RegeocodeResult(query, address), code);
                }
            }
        });
    }

    private int lookUp(RegeocodeQuery query, RegeocodeAddress out) {
        try {
            if (query == null || query.getPoint() == null || !Geocoder.isPresent()) {
                return CODE_UNREACHABLE;
            }
            LatLonPoint p = query.getPoint();
            double[] wgs = AMAP.equals(query.getLatLonType())
                    ? Gcj02.toWgs84(p.getLatitude(), p.getLongitude())
                    : new double[]{p.getLatitude(), p.getLongitude()};
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(wgs[0], wgs[1], 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                out.setFormatAddress(found.get(0).getAddressLine(0));
            }
            return CODE_SUCCESS;
        } catch (Exception e) {
            return CODE_UNREACHABLE;
        }
    }
}

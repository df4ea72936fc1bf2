// Stand-in for AMap's input tips (Inputtips) under the release build's obfuscated name (AMap's search
// server isn't here): a() asks Android's Geocoder for the places the keyword names and answers the
// listener on the main looper, code 1000 with what it knows (none when it knows nothing).
package com.amap.api.services.c;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class a_2 {

    public interface a_3 {
        void onGetInputtips(List<c_2> tips, int code);
    }

    private final Context context;
    private final com.amap.api.services.c.b_2 query;
    private a_3 listener;

    public a_2(Context context, com.amap.api.services.c.b_2 query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void a(a_3 listener) {
        this.listener = listener;
    }

    /** requestInputtipsAsyn */
    public void a() {
        new Thread(() -> {
            List<c_2> tips = new ArrayList<>();
            try {
                List<Address> found = Geocoder.isPresent()
                        ? new Geocoder(context, Locale.CHINA).getFromLocationName(query.keyword, 10) : null;
                for (int i = 0; found != null && i < found.size(); i++) {
                    Address a = found.get(i);
                    String name = a.getFeatureName() != null ? a.getFeatureName() : query.keyword;
                    String district = (a.getAdminArea() != null ? a.getAdminArea() : "") + (a.getLocality() != null ? a.getLocality() : "");
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                    tips.add(new c_2(String.valueOf(i + 1), a.hasLatitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : null,
                            name, district, line));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            });
        }).start();
    }
}

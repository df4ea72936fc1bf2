// Stand-in for AMap search's input tips (Inputtips; AMap's search server isn't here): requestInputtipsAsyn()
// asks Android's Geocoder for the places the keyword names and answers the listener on the main looper, code
// 1000 with what it knows (none when it knows nothing).
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Thread(() -> {
            List<Tip> tips = new ArrayList<>();
            try {
                List<Address> found = Geocoder.isPresent()
                        ? new Geocoder(context, Locale.CHINA).getFromLocationName(query.keyword, 10) : null;
                for (int i = 0; found != null && i < found.size(); i++) {
                    Address a = found.get(i);
                    String name = a.getFeatureName() != null ? a.getFeatureName() : query.keyword;
                    String district = (a.getAdminArea() != null ? a.getAdminArea() : "") + (a.getLocality() != null ? a.getLocality() : "");
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                    tips.add(new Tip(String.valueOf(i + 1), a.hasLatitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : null,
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

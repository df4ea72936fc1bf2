// Stand-in for AMap's marker-icon factory.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /** An icon drawn from a view (no resource behind it). */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0);
    }
}

// Stand-in for the freight platform's location SDK (its reporting service isn't here): setting it up does nothing.
package com.hdgq.locationlib;

import android.content.Context;

public class LocationOpenApi {

    public static void init(Context context) {
    }
}

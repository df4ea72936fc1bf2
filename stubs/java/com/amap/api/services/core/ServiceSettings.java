// Stand-in for AMap search's ServiceSettings: the privacy answers the app gives before a search; nothing here needs them.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean contains, boolean shown) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }
}

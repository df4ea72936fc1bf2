// Stand-in under the obfuscated name of AMap search's ServiceSettings (release-build name); hands on to ServiceSettings.
package com.amap.api.services.b;

import android.content.Context;

import com.amap.api.services.core.ServiceSettings;

public class d_2 {

    /** updatePrivacyShow */
    public static void a(Context context, boolean contains, boolean shown) {
        ServiceSettings.updatePrivacyShow(context, contains, shown);
    }

    /** updatePrivacyAgree */
    public static void a(Context context, boolean agreed) {
        ServiceSettings.updatePrivacyAgree(context, agreed);
    }
}

// Stand-in under the obfuscated name of the QQ SDK's Tencent (release-build name); hands on to Tencent.
package com.tencent.tauth;

import android.content.Intent;

public class c_2 {

    /** handleResultData */
    public static boolean a(Intent data, IUiListener listener) {
        return Tencent.handleResultData(data, listener);
    }
}

/*
 * Returns the content provider authority: the app's package name followed by ".provider".
 */
package com.beldalin.gps.util;

import android.content.Context;

public class ProviderAuthority {

    public static String getProviderAuthority(Context context){
        return context.getPackageName()+".provider";
    }
}

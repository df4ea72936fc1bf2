package com.beldalin.gps.person;

import android.content.Context;

/**
 * 个人中心的设置（E6CorePerson 持有）
 */
public class E6UtilSetting {

    private final Context context;

    public E6UtilSetting(Context context) {
        this.context = context;
    }
}

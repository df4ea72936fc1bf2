/*
 * Reads the system setting "hdclocationservice", returning 1 when it has never been written.
 */
package com.beldalin.gps.util;

import android.content.Context;
import android.provider.Settings;

public class LocationSettingUtil {

    /**
     * 获取是否开启定位服务权限设置
     */
    public static int getHdcLocationSetting(Context context) {
        return Settings.System.getInt(context.getContentResolver(),"hdclocationservice",1);
    }

}

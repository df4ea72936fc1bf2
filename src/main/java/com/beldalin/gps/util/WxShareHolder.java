/*
 * A process-wide holder for a WxShareCallBack, reached through a singleton that getInstance
 * creates on first call without locking.
 */
package com.beldalin.gps.util;

import com.beldalin.gps.wxapi.util.WxShareCallBack;

public class WxShareHolder {

    private static WxShareHolder instance;

    private WxShareCallBack wxShareCallBack;

    public static WxShareHolder getInstance(){
        if(instance == null){
            instance = new WxShareHolder();
        }
        return instance;
    }

    public WxShareCallBack getWxShareCallBack() {
        return wxShareCallBack;
    }

}

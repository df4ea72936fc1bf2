package com.beldalin.gps.util;

import com.amap.api.location.AMapLocation;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.location.BDLocByOneService2;

/**
 * 单次定位：取到一次定位后停止，成功回调定位，失败回调错误信息
 */
public class LocationHelper {

    public interface LocationCallback {
        void locationCallBack(AMapLocation amapLocation);

        void locationCallBackFail(String msg);
    }

    public static void requestLocation(final LocationCallback callback) {
        final BDLocByOneService2 service = new BDLocByOneService2(PubParamsApplication.getAppContext());
        service.setListener(location -> {
            service.stopLocation();
            service.destroy();
            if (location != null && location.getErrorCode() == 0) {
                callback.locationCallBack(location);
            } else {
                callback.locationCallBackFail(location == null ? "定位失败" : location.getErrorInfo());
            }
        });
        service.startLocation();
    }
}

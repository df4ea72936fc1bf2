/*
 * Gets one location fix and resolves a readable address for it. It then opens MyCaremaActivity for
 * a result with request code 999, passing the address, an empty content string and
 * "longitude,latitude".
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.location.BDLocByOneService2;

import watercamera.MyCaremaActivity;

public class WaterCameraLauncher {

    public static void launchWaterCamera(final Activity activity) {
        final BDLocByOneService2 mLocService = new BDLocByOneService2(activity.getApplicationContext());
        mLocService.startLocation();
        // The listener stops and destroys the service on its first callback, so each launch gets a
        // single fix from a new service instance.
        mLocService.setListener(location -> {
            mLocService.stopLocation();
            mLocService.destroy();
            String curAddr = location.getAddress();
            LogUtils.print("camera---", "-------1------" + curAddr);
            // Uses the address that came with the fix when there is one. Otherwise, when
            // AppConfig.isJpushReady is false, it passes a fixed text. In the remaining case it
            // reverse-geocodes the coordinates through CoordinateUtils.
            if (StringUtil.isNullOrEmpty(curAddr)) {
                if (!AppConfig.INSTANCE.isJpushReady()) {
                    Intent intent = new Intent(activity, MyCaremaActivity.class);
                    intent.putExtra("water_camera_curaddress", "高德参数未配置");
                    intent.putExtra("water_camera_content", "");
                    intent.putExtra("water_camera_latlon", location.getLongitude() + "," + location.getLatitude());
                    activity.startActivityForResult(intent, 999);
                } else {
                    // Both callbacks launch the same activity, so the camera opens either way.
                    // Success passes msg[0] as the address; failure passes a text built from the
                    // raw coordinates.
                    CoordinateUtils.reverseGeocode(location.getLatitude(), location.getLongitude(), new ResultPopupWindow.PopupCallback() {
                        @Override
                        public void callBack(String... msg) {
                            LogUtils.print("camera---", "-------1----1--" + msg[0]);
                            Intent intent = new Intent(activity, MyCaremaActivity.class);
                            intent.putExtra("water_camera_curaddress", msg[0]);
                            intent.putExtra("water_camera_content", "");
                            intent.putExtra("water_camera_latlon", location.getLongitude() + "," + location.getLatitude());
                            activity.startActivityForResult(intent, 999);
                        }

                        @Override
                        public void failCallBack(String... errorMsg) {
                            LogUtils.print("camera---", "-------1----2--" + errorMsg[0]);
                            Intent intent = new Intent(activity, MyCaremaActivity.class);
                            // This text lists latitude before longitude, while the latlon extra
                            // puts longitude first.
                            intent.putExtra("water_camera_curaddress", "获取地址失败,经纬度：" + location.getLatitude() + " -- " + location.getLongitude());
                            intent.putExtra("water_camera_content", "");
                            intent.putExtra("water_camera_latlon", location.getLongitude() + "," + location.getLatitude());
                            activity.startActivityForResult(intent, 999);
                        }
                    });
                }
            } else {
                LogUtils.print("camera---", "-------1---3---" + curAddr);
                Intent intent = new Intent(activity, MyCaremaActivity.class);
                intent.putExtra("water_camera_curaddress", curAddr);
                intent.putExtra("water_camera_content", "");
                intent.putExtra("water_camera_latlon", location.getLongitude() + "," + location.getLatitude());
                activity.startActivityForResult(intent, 999);
            }
        });
    }
}

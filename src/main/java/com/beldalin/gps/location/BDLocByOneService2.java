package com.beldalin.gps.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.beldalin.gps.application.PubParamsApplication;

/**
 * Plain helper, not a service. The caller supplies the listener and decides when to start and
 * stop; nothing is stored or broadcast here.
 */
public class BDLocByOneService2 {

    private Context context;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption = null;
    private AMapLocationListener listener;

    public BDLocByOneService2(Context context){
        this.context = context;
        // If construction throws, the client stays null. The other methods then catch the
        // resulting exception and only print it.
        try {
            ServiceSettings.updatePrivacyShow(PubParamsApplication.getAppContext(), true, true);
            ServiceSettings.updatePrivacyAgree(PubParamsApplication.getAppContext(), true);
            locationClient = new AMapLocationClient(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听到后续处理方法
     * @param listener
     */
    public void setListener(AMapLocationListener listener){
        // Call before startLocation; the listener is handed straight to the client.
        this.listener = listener;
        try {
            locationClient.setLocationListener(this.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation(){
        try {
            // A new option object on each start: single fix, high accuracy, address wanted, 20000
            // ms network timeout.
            locationOption = new AMapLocationClientOption();
            // 设置定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否为单次定位
            locationOption.setOnceLocation(true);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocationLatest(true);
            locationOption.setNeedAddress(true);
            // 设置网络请求超时时间
            locationOption.setHttpTimeOut(20000);
            locationClient.setLocationOption(locationOption);
            // Stop before start, so a request already in progress restarts with these options.
            locationClient.stopLocation();
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation(){
        try {
            locationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁定位
     */
    public void destroy(){
        try {
            locationClient.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

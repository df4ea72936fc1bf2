package com.beldalin.gps.application;

import android.content.Context;

import com.beldalin.gps.util.AppUtils;
import com.lidroid.xutils.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import net.tsz.afinal.http.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口公共参数。basic：设备号、版本号、应用类型、包名；完整参数再加手机号p和令牌tk
 */
public class RequestParamsFactory {

    public static AjaxParams getBasicFinalHttpParams() {
        AjaxParams params = new AjaxParams();
        for (Map.Entry<String, Object> entry : getBasicMapParams().entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    public static AjaxParams getFinalHttpParams() {
        AjaxParams params = getBasicFinalHttpParams();
        params.put("p", getPhone());
        params.put("tk", getToken());
        return params;
    }

    public static AjaxParams getBaseParams() {
        return getFinalHttpParams();
    }

    public static HashMap<String, Object> getBasicMapParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", AppUtils.deviceId);
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("apptp", new UserSharedPreferences().getSharedStatus() + "");
        params.put("pkname", "com.beldalin.gps");
        return params;
    }

    public static HashMap<String, Object> getMapParams() {
        HashMap<String, Object> params = getBasicMapParams();
        params.put("p", getPhone());
        params.put("tk", getToken());
        return params;
    }

    /**
     * xUtils 请求用的完整参数
     */
    public static RequestParams getXutilsParams(Context context) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : getMapParams().entrySet()) {
            params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    private static String getPhone() {
        return new UserSharedPreferences().getPhoneNum();
    }

    private static String getToken() {
        return Hawk.get("token_key", "");
    }
}

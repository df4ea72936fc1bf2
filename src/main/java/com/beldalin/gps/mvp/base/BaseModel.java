/*
 * Abstract network request model, set up by chaining setParams and setUrl and then run through
 * execute with an ICallback. setParams fills in common request fields: a null map is replaced by
 * RequestParamsFactory's basic map, while a supplied map gets device id, version code, share
 * status and package name. Both paths then get the phone number and token through addParams.
 */
package com.beldalin.gps.mvp.base;

import android.util.Log;

import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.AppUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Map;

public abstract class BaseModel {

    /**
     * 请求路径
     */
    protected String url;
    /**
     * 请求参数
     */
    protected Map<String, Object> mParams;

    public BaseModel() {
    }

    /**
     * 设置请求参数
     */
    public BaseModel setParams(Map<String, Object> params) {
        // The caller's map is stored and written into directly, so the caller sees the added keys
        // too.
        mParams = params;
        if (mParams == null) {
            // On this path only the factory map is used; the device fields below are not added,
            // but addParams still adds p and tk.
            mParams = RequestParamsFactory.getBasicMapParams();
        } else {
            UserSharedPreferences mShare = new UserSharedPreferences();
            mParams.put("m", AppUtils.deviceId);
            mParams.put("vc", String.valueOf(AppUtils.getVersionCode()));
            mParams.put("apptp", mShare.getSharedStatus() + "");
            mParams.put("pkname", "com.beldalin.gps");
        }
        addParams();
        return this;
    }

    private void addParams() {
        UserSharedPreferences mShare = new UserSharedPreferences();
        mParams.put("p", mShare.getPhoneNum());
        String token = (String) Hawk.get("token_key");
        Log.e("uncaughtException", "ReqParams getParams token present:" + (token != null));
        // tk is null when nothing is stored under token_key.
        mParams.put("tk", token);

        // 只输出参数名，避免泄露token
        System.out.println("-->" + mParams.keySet().toString());
    }

    /**
     * 设置url
     */
    public BaseModel setUrl(String url) {
        this.url = url;
        System.out.println("-->  url : " + url);
        return this;
    }

    /**
     * 执行请求
     */
    public abstract void execute(ICallback callback);
    public void execute1(ICallback callback) {
    }
    public void execute2(ICallback callback) {
    }
    public void execute3(ICallback callback) {
    }
    public void execute4(ICallback callback) {
    }
    public void execute5(ICallback callback) {
    }
    public void execute6(ICallback callback) {
    }

    /**
     * get请求统一方法
     */
    protected void requestGetAPI(String url, ICallback callback) {

    }

    /**
     * post请求统一
     */
    protected void requestPostAPI(String url, String[] realUrlBody, final ICallback callback) {
    }

}

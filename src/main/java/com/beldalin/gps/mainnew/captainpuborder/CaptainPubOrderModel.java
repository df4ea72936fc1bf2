/*
 * Runs the POST requests for the captain pending-order screen through ApiClient and turns each
 * reply into ICallback events. Every path calls onComplete first. A non-null reply then goes by
 * its status field s: 1 is success, 2 goes to onOutTime with the auth value, and other codes are
 * failures carrying message m. execute parses the reply as a CaptainPubOrderBean, while execute1
 * and execute2 read raw JSON and differ in which codes succeed and what success passes on. url and
 * mParams are inherited fields filled by the setUrl and setParams chain called before any execute
 * method.
 */
package com.beldalin.gps.mainnew.captainpuborder;

import okhttp3.Request;

import com.beldalin.gps.bean.CaptainPubOrderBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonUtils;
import com.google.gson.JsonObject;

/**
 * model 获取Api数据
 */

public class CaptainPubOrderModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        // onComplete precedes every result callback, so the loading state is cleared first; a null
        // response produces only onComplete.
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<CaptainPubOrderBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(CaptainPubOrderBean response) {
                callback.onComplete();
                if (response != null) {
                    // Status 1 delivers the whole bean, 2 passes the bean's auth value to
                    // onOutTime, and any other number passes its message to onFailure.
                    if (1 == response.getS()) {
                        callback.onSuccess(response);
                    } else if (2 == response.getS()) {
                        callback.onOutTime(response.getAuth());
                    } else {
                        callback.onFailure(response.getM());
                    }
                }
            }
        });
    }

    @Override
    public void execute1(final ICallback callback) {
        super.execute1(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onComplete();
                if (response != null) {
                    try {
                        JsonObject object = JsonUtils.fromJson(response, JsonObject.class);
                        // Both "1" and "3" count as success, and the status string itself is
                        // passed on, so a reply of {"s":"3"} calls onSuccess("3") and the caller
                        // can tell the two apart.
                        if ("1".equals(object.get("s").getAsString()) ||
                                "3".equals(object.get("s").getAsString())) {
                            callback.onSuccess(object.get("s").getAsString());
                        } else if ("2".equals(object.get("s").getAsString())) {
                            // A reply without auth yields an empty string instead of throwing.
                            callback.onOutTime(object.has("auth") ? object.get("auth").getAsString() : "");
                        } else {
                            // With Gson, a missing s or m makes get return null, the call throws,
                            // and the catch reports it through onError.
                            callback.onFailure(object.get("m").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.toString());
                    }
                }
            }
        });
    }


    @Override
    public void execute2(final ICallback callback) {
        super.execute2(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onComplete();
                if (response != null) {
                    try {
                        JsonObject object = JsonUtils.fromJson(response, JsonObject.class);
                        // Only "1" succeeds here, and onSuccess receives the message m rather than
                        // the status; "3" falls through to onFailure.
                        if ("1".equals(object.get("s").getAsString())) {
                            callback.onSuccess(object.get("m").getAsString());
                        } else if ("2".equals(object.get("s").getAsString())) {
                            callback.onOutTime(object.has("auth") ? object.get("auth").getAsString() : "");
                        } else {
                            callback.onFailure(object.get("m").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.toString());
                    }
                }
            }
        });
    }
}

/*
 * Posts the request prepared by the presenter through ApiClient and turns the JSON reply into
 * ICallback events. execute serves the SMS-code request and execute1 serves the cancellation. Both
 * first call onComplete, then read field "s": "1" is success, "2" is a session timeout carrying
 * the optional "auth" value, and anything else is a failure using "m".
 */
package com.beldalin.gps.mvp.calcelation;

import okhttp3.Request;

import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StringUtil;
import com.google.gson.JsonObject;

public class CancelationModel extends BaseModel{


    /**
     * 获取验证码
     */
    @Override
    public void execute(final ICallback callback) {
        // url and mParams come from the base model, filled by the setUrl and setParams calls in
        // the presenter chain.
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String response) {
                // onComplete fires before any result, and a null response produces nothing after
                // it.
                callback.onComplete();
                if (response != null) {
                    try {
                        // An empty or whitespace reply is reported as an error with a fixed retry
                        // message.
                        if (StringUtil.isBlank(response)) {
                            callback.onError("接口响应异常，请重试");
                            return;
                        }
                        JsonObject jsonObject = JsonUtils.fromJson(response, JsonObject.class);
                        if ("1".equals(jsonObject.get("s").getAsString())) {
                            // On success, the payload passed up is the "da" string.
                            callback.onSuccess(jsonObject.get("da").getAsString());
                        } else if ("2".equals(jsonObject.get("s").getAsString())) {
                            // With no "auth" key, an empty string is passed, and the activity then
                            // uses its default reason.
                            callback.onOutTime(jsonObject.has("auth") ? jsonObject.get("auth").getAsString() : "");
                        } else {
                            String msg = "";
                            // A blank "m" is replaced with a generic retry message.
                            if (StringUtil.isBlank(jsonObject.get("m").getAsString())) {
                                msg = "接口异常，请重试";
                            } else {
                                msg = jsonObject.get("m").getAsString();
                            }
                            callback.onFailure(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse problems, such as a missing "s" or "m", are reported here through
                        // onFailure.
                        callback.onFailure(e.toString());
                    }
                }
            }
        });
    }

    /**
     * 注销
     */
    @Override
    public void execute1(final ICallback callback){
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
                        if (StringUtil.isBlank(response)) {
                            callback.onError("接口响应异常，请重试");
                            return;
                        }
                        JsonObject jsonObject = JsonUtils.fromJson(response, JsonObject.class);
                        if ("1".equals(jsonObject.get("s").getAsString())) {
                            // On success, the message "m" is passed up, and the activity shows it
                            // as a toast.
                            callback.onSuccess(jsonObject.get("m").getAsString());
                        } else if ("2".equals(jsonObject.get("s").getAsString())) {
                            callback.onOutTime(jsonObject.has("auth") ? jsonObject.get("auth").getAsString() : "");
                        } else {
                            String msg = "";
                            if (StringUtil.isBlank(jsonObject.get("m").getAsString())) {
                                msg = "领取失败，请稍后重试";
                            } else {
                                msg = jsonObject.get("m").getAsString();
                            }
                            callback.onFailure(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike execute, parse problems here are reported through onError.
                        callback.onError(e.toString());
                    }
                }
            }
        });
    }




}

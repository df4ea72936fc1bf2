/*
 * Posts the inherited url and mParams through ApiClient and turns the JSON reply into an ICallback
 * outcome. The "s" field drives the result: "1" calls onSuccess with the message "m", "2" calls
 * onOutTime with "auth" (or an empty string if absent), and any other value calls onFailure with
 * "m". onComplete always runs first, both on transport errors and on replies. execute and execute1
 * contain the same logic.
 */
package com.beldalin.gps.mvp.subscriptionline;

import okhttp3.Request;

import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonUtils;
import com.google.gson.JsonObject;

public class AddSubscribeLineModel extends BaseModel {
    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url,mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                // A transport failure is reported as the exception's text.
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String result) {
                callback.onComplete();
                // A null body gets onComplete and nothing else.
                if (result!=null) {
                    try {
                        JsonObject jObject = JsonUtils.fromJson(result, JsonObject.class);
                        // If "s" or "m" is missing, getAsString throws, and the catch below turns
                        // that into onError.
                        if ("1".equals(jObject.get("s").getAsString())){
                            callback.onSuccess(jObject.get("m").getAsString());
                        }else if ("2".equals(jObject.get("s").getAsString())){
                            callback.onOutTime(jObject.has("auth") ? jObject.get("auth").getAsString() : "");
                        }else {
                            callback.onFailure(jObject.get("m").getAsString());
                        }
                    }catch (Exception e){
                        // Parse and field errors reach the caller as onError, the same path as
                        // transport failures.
                        e.printStackTrace();
                        callback.onError(e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void execute1(final ICallback callback) {
        // Same mapping as execute, so callers get the same outcome whichever entry point they use.
        ApiClient.post(url,mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String result) {
                callback.onComplete();
                if (result!=null) {
                    try {
                        JsonObject jObject = JsonUtils.fromJson(result, JsonObject.class);
                        if ("1".equals(jObject.get("s").getAsString())){
                            callback.onSuccess(jObject.get("m").getAsString());
                        }else if ("2".equals(jObject.get("s").getAsString())){
                            callback.onOutTime(jObject.has("auth") ? jObject.get("auth").getAsString() : "");
                        }else {
                            callback.onFailure(jObject.get("m").getAsString());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onError(e.toString());
                    }
                }
            }
        });
    }
}

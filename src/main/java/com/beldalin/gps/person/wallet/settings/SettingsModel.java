/*
 * Posts the base model's url and mParams through ApiClient and reads the JSON reply's string field
 * "s" to choose the callback: "1" is success, "2" is out-of-time carrying the "auth" value, and
 * any other value is failure carrying "m". The three execute variants share this mapping and
 * differ only in what the success string holds: the "nickname" field, the "m" field, or the status
 * "1" itself. Every reply calls onComplete first, then at most one outcome callback. Parse errors
 * and network failures both end in onError with the exception's text.
 */
package com.beldalin.gps.person.wallet.settings;

import okhttp3.Request;

import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StringUtil;
import com.google.gson.JsonObject;

public class SettingsModel extends BaseModel {

    /**
     * Used by the presenter's bind request; on success the view receives the reply's "nickname"
     * field.
     */
    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // onComplete precedes the outcome here and in onResponse, so the presenter hides
                // its loading view before the result is reported.
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onComplete();
                // A null body gets onComplete but no outcome callback, so the caller hears neither
                // success nor failure.
                if (null != response) {
                    try {
                        // Malformed JSON, a missing "s" field (get returns null) or a
                        // non-primitive value all throw inside this try and are reported through
                        // onError.
                        JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
                        // Status is compared as text, so a reply whose "s" is the number 1 still
                        // matches, because getAsString renders it as "1".
                        if ("1".equals(json.get("s").getAsString())) {
                            String message = StringUtil.isNullOrEmpty( json.get("nickname") + "")?"":json.get("nickname").getAsString();
                            callback.onSuccess(message);
                        } else if("2".equals(json.get("s").getAsString())) {
                            // Only this branch tests has(), so an absent "auth" yields an empty
                            // string rather than an exception.
                            String message = json.has("auth") ? json.get("auth").getAsString() : "";
                            callback.onOutTime(message);
                        }else {
                            String message = StringUtil.isBlank(json.get("m") + "") ? "" : json.get("m").getAsString();
                            // Every status other than "1" and "2", for example "0" or "3", ends up
                            // here.
                            callback.onFailure(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.toString());
                    }
                }
            }
        });
    }

    /*******解绑*********/
    @Override
    public void execute1(final ICallback callback) {
        // Same status mapping as execute, used by the presenter's unbind request, with success
        // carrying "m" instead of "nickname".
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onComplete();
                if (null != response) {
                    try {
                        JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
                        if ("1".equals(json.get("s").getAsString())) {
                            String message = StringUtil.isNullOrEmpty( json.get("m") + "")?"":json.get("m").getAsString();
                            callback.onSuccess(message);
                        } else if("2".equals(json.get("s").getAsString())) {
                            String message = json.has("auth") ? json.get("auth").getAsString() : "";
                            callback.onOutTime(message);
                        }else {
                            String message = StringUtil.isBlank(json.get("m") + "") ? "" : json.get("m").getAsString();
                            callback.onFailure(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.toString());
                    }
                }
            }
        });
    }

    /*******账单推送*********/
    @Override
    public void execute2(final ICallback callback) {
        // Used by the presenter's bill-push switch; only the success text differs from the other
        // two variants.
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onComplete();
                if (null != response) {
                    try {
                        JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
                        if ("1".equals(json.get("s").getAsString())) {
                            // This branch is entered only when "s" equals "1", so the success
                            // message is always the string "1".
                            String message = json.get("s").getAsString();
                            callback.onSuccess(message);
                        } else if("2".equals(json.get("s").getAsString())) {
                            String message = json.has("auth") ? json.get("auth").getAsString() : "";
                            callback.onOutTime(message);
                        }else {
                            String message = StringUtil.isNullOrEmpty( json.get("m") + "")?"":json.get("m").getAsString();
                            callback.onFailure(message);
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

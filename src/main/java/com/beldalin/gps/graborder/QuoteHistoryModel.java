/*
 * Sends a POST to url with mParams through ApiClient and turns the reply's status into ICallback
 * calls. Status 1 is success, 2 is a timed-out session with an empty message, and anything else is
 * a failure carrying the reply's message. onComplete always comes first, so the caller can end its
 * loading state before the outcome arrives. A null reply gets only onComplete. The three variants
 * differ in how the reply is read: as QuoteHistoryBean, as SubBean, or as raw JSON text.
 */
package com.beldalin.gps.graborder;

import okhttp3.Request;

import com.beldalin.gps.bean.QuoteHistoryBean;
import com.beldalin.gps.bean.SubBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonUtils;
import com.google.gson.JsonObject;

public class QuoteHistoryModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<QuoteHistoryBean>() {
            @Override
            public void onError(Request request, Exception exception) {
                callback.onComplete();
                // Network errors reach the caller as the exception's text.
                callback.onError(exception.toString());
            }

            @Override
            public void onResponse(QuoteHistoryBean result) {
                callback.onComplete();
                if (result != null) {
                    if (1 == result.getS()) {
                        // The whole bean is handed on, and the activity casts it back to
                        // QuoteHistoryBean.
                        callback.onSuccess(result);
                    } else if (2 == result.getS()) {
                        callback.onOutTime("");
                    } else {
                        callback.onFailure(result.getM());
                    }
                }
            }
        });
    }

    @Override
    public void execute1(final ICallback callback) {
        super.execute1(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<SubBean>() {
            @Override
            public void onError(Request request, Exception exception) {
                callback.onComplete();
                callback.onError(exception.toString());
            }

            @Override
            public void onResponse(SubBean result) {
                callback.onComplete();
                if (result != null) {
                    if (1 == result.getS()) {
                        callback.onSuccess(result);
                    } else if (2 == result.getS()) {
                        callback.onOutTime("");
                    } else {
                        callback.onFailure(result.getM());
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
            public void onError(Request request, Exception exception) {
                callback.onComplete();
                callback.onError(exception.toString());
            }

            @Override
            public void onResponse(String result) {
                callback.onComplete();
                if (result != null) {
                    JsonObject jsonObject;
                    try {
                        // The reply is read as JSON here. A parse failure, or a missing "s" or "m"
                        // field, lands in the catch block and is reported through onError.
                        jsonObject = JsonUtils.fromJson(result, JsonObject.class);

                        if ("1".equals(jsonObject.get("s").getAsString())) {
                            // On success the "m" field's text, not the whole reply, is handed to
                            // the caller.
                            callback.onSuccess(jsonObject.get("m").getAsString());
                        } else if ("2".equals(jsonObject.get("s").getAsString())) {
                            callback.onOutTime("");
                        } else {
                            callback.onFailure(jsonObject.get("m").getAsString());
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

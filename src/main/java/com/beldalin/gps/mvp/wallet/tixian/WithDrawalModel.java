/*
 * Sends the wallet requests for WithDrawalPresenter and turns server replies into ICallback calls,
 * using the url and mParams set on this model. execute posts the params as JSON and reads a raw
 * JSON reply; execute1 sends them through ApiClient.post and gets a parsed BankInfoYFBean. Both
 * call onComplete first on every response or transport error. They then map status 1 to onSuccess,
 * 2 to onOutTime and any other value to onFailure.
 */
package com.beldalin.gps.mvp.wallet.tixian;

import okhttp3.Request;

import com.beldalin.gps.bean.BankInfoYFBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonUtils;
import com.google.gson.JsonObject;

public class WithDrawalModel extends BaseModel {
    @Override
    public void execute(final ICallback callback) {
        ApiClient.postJson(url, JsonUtils.toJson(mParams), new ApiClient.ResponseCallback<String>() {

            @Override
            public void onError(Request request, Exception exception) {
                // onComplete runs before onError, so the loading indicator is hidden before the
                // error is shown.
                callback.onComplete();
                callback.onError(exception.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onComplete();
                // A null reply stops after onComplete with no further callback.
                if (response != null) {
                    try {
                        JsonObject obj = JsonUtils.fromJson(response, JsonObject.class);
                        // On success the caller gets only the "m" string, not the parsed object.
                        if ("1".equals(obj.get("s").getAsString())) {
                            callback.onSuccess(obj.get("m").getAsString());
                        } else if ("2".equals(obj.get("s").getAsString())) {
                            // When "auth" is absent an empty string is passed, which the activity
                            // replaces with its own default.
                            callback.onOutTime(obj.has("auth") ? obj.get("auth").getAsString() : "");
                        } else {
                            callback.onFailure(obj.get("m").getAsString());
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
    public void execute1(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<BankInfoYFBean>() {

            @Override
            public void onError(Request request, Exception exception) {
                callback.onComplete();
                callback.onError(exception.toString());
            }

            @Override
            public void onResponse(BankInfoYFBean bean) {
                callback.onComplete();
                if (bean != null) {
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    }
                    else if(2 == bean.getS())
                    {
                        callback.onOutTime(bean.getAuth());
                    }
                    else {
                        callback.onFailure(bean.getM());
                    }
                }
                else
                    callback.onError("请求异常，请重试");
            }
        });
    }
}

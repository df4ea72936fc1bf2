/*
 * Sends a POST request to the URL and parameters set on the model and maps the server's status
 * field to one of the callback's outcomes. execute parses the reply into a SourceDetailBean, while
 * execute1 takes the raw text and reads its fields as JSON. In both methods onComplete runs first,
 * before any success, timeout, failure or error call for the same reply.
 */
package com.beldalin.gps.mvp.orderdetail;

import okhttp3.Request;

import com.beldalin.gps.bean.SourceDetailBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.JsonUtils;
import com.google.gson.JsonObject;

public class GrabOrderDetailModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        // Status 1 passes the bean to onSuccess, and 2 calls onOutTime with an empty string. Any
        // other status calls onFailure with the bean's message. A null bean gets onComplete and
        // nothing else.
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<SourceDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(SourceDetailBean response) {
                callback.onComplete();
                if (response != null) {
                    if (1 == response.getS()) {
                        callback.onSuccess(response);
                    } else if (2 == response.getS()) {
                        callback.onOutTime("");
                    } else {
                        callback.onFailure(response.getM());
                    }
                }
            }
        });
    }

    @Override
    public void execute1(final ICallback callback) {

        System.out.println("红包params-->"+mParams.toString());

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
                        // A blank reply is reported through onError with a fixed message and is
                        // never parsed.
                        if (StringUtil.isBlank(response)) {
                            callback.onError("接口响应异常，请重试");
                            return;
                        } else {
                            JsonObject data = JsonUtils.fromJson(response, JsonObject.class);

                            // The status is read as a string. For example, {"s":"2","auth":"k"}
                            // gives onOutTime("k"), {"s":"2"} gives onOutTime(""), and
                            // {"s":"0","m":""} falls back to the default failure text. A missing
                            // "s" key, or a missing "m" key on a failing status, makes get return
                            // null and the call throw, and the catch below reports that through
                            // onError.
                            if ("1".equals(data.get("s").getAsString())) {
                                // Passes the original string rather than the parsed object, so the
                                // receiver has to parse it again to read fields.
                                callback.onSuccess(response);
                            } else if ("2".equals(data.get("s").getAsString())) {
                                String auth = data.has("auth")?data.get("auth").getAsString():"";
                                callback.onOutTime(auth);
                            } else {
                                String msg = StringUtil.isBlank(data.get("m").getAsString()) ?
                                        "领取失败，请稍后重试" :
                                        data.get("m").getAsString();
                                callback.onFailure(msg);
                            }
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

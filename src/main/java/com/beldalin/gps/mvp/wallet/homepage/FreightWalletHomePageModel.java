/*
 * Posts the wallet requests through ApiClient and turns each reply into ICallback calls, always
 * calling onComplete before any outcome. Both methods use the url and mParams the caller set on
 * the model. They share one status scheme: 1 means success, 2 means an expired session, and any
 * other value is a server-reported failure. execute parses a raw JSON string by hand, while
 * execute1 receives an already typed BankInfoYFBean.
 */
package com.beldalin.gps.mvp.wallet.homepage;

import okhttp3.Request;

import com.beldalin.gps.bean.BankInfoYFBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonUtils;
import com.google.gson.JsonObject;

public class FreightWalletHomePageModel extends BaseModel {
    @Override
    public void execute(ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception exception) {
                // onComplete comes before the outcome so the view's loading indicator is hidden
                // even when the transport fails.
                callback.onComplete();
                callback.onError(exception.toString());
            }

            @Override
            public void onResponse(String obj) {
                callback.onComplete();
                // A null body ends the call after onComplete with no outcome callback, unlike
                // execute1, which reports null through onError.
                if (obj == null)
                    return;

                try {
                    // Example: {"s":"1","da":{"lastMoney":"12.50"}} yields onSuccess("12.50"). A
                    // missing field or a non-object body throws inside the try and is reported
                    // through onError instead.
                    JsonObject jsonResponse = JsonUtils.fromJson(obj, JsonObject.class);
                    if ("1".equals(jsonResponse.get("s").getAsString())) {
                        JsonObject resObj = jsonResponse.get("da").getAsJsonObject();
                        String lastMoney = resObj.get("lastMoney").getAsString();
                        callback.onSuccess(lastMoney);
                    } else if ("2".equals(jsonResponse.get("s").getAsString())) {
                        //token过期
                        callback.onOutTime(jsonResponse.has("auth") ? jsonResponse.get("auth").getAsString() : "");

                    } else {
                        String errMsg = jsonResponse.get("m").getAsString();
                        callback.onFailure(errMsg);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onError(ex.toString());
                }
            }
        });
    }

    @Override
    public void execute1(ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<BankInfoYFBean>() {
            @Override
            public void onError(Request request, Exception exception) {
                callback.onComplete();
                callback.onError(exception.toString());
            }

            @Override
            public void onResponse(BankInfoYFBean bankInfoYFBean) {
                callback.onComplete();
                // The status here is compared as an int, whereas execute compares the "s" field
                // with the strings "1" and "2".
                if (bankInfoYFBean != null) {
                    if (1 == bankInfoYFBean.getS()) {
                        callback.onSuccess(bankInfoYFBean);
                    } else if (2 == bankInfoYFBean.getS()) {
                        callback.onOutTime(bankInfoYFBean.getAuth());
                    } else
                        callback.onFailure(bankInfoYFBean.getM());
                } else
                    callback.onError("请求异常，请重试");
            }
        });

    }


}

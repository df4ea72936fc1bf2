/*
 * Sends a POST to the inherited url with the inherited mParams through ApiClient, then turns the
 * server reply into ICallback calls. execute reads a raw JSON string by hand, and execute2
 * receives the reply already mapped to a PersonDataBean. Both read the same status, message and
 * auth values and branch the same way. In both, onComplete is delivered before any outcome, so a
 * caller can hide loading state first and then handle the result. url and mParams come from
 * BaseModel and must be set before either method is called.
 */
package com.beldalin.gps.person.myinfo;

import okhttp3.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.bean.PersonDataBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;

public class MyInfoModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        // The response type String makes ApiClient hand back the raw body, which is parsed below
        // with fastjson.
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String s) {
                callback.onComplete();
                // A null body ends with onComplete alone, so the caller gets no success, failure
                // or error.
                if (s != null) {
                    try {
                        JSONObject jo = JSON.parseObject(s);
                        // Status "1" passes the "m" text to onSuccess, and "2" goes to onOutTime.
                        // Any other value, including a missing "s", goes to onFailure with "m".
                        if ("1".equals(jo.getString("s"))) {
                            callback.onSuccess(jo.getString("m"));
                        } else {
                            if ("2".equals(jo.getString("s"))) {
                                // A reply without an "auth" key yields an empty string here rather
                                // than null.
                                callback.onOutTime(jo.containsKey("auth") ? jo.getString("auth") : "");
                            } else {
                                callback.onFailure(jo.getString("m"));
                            }
                        }
                    } catch (Exception e) {
                        // A body that is not a JSON object lands here, and onError follows the
                        // onComplete already sent.
                        e.printStackTrace();
                        callback.onError(e.toString());

                    }
                }
            }
        });
    }

    /**
     * Typed variant: ApiClient maps the body to PersonDataBean, and the status is compared as an
     * int rather than as a string.
     */
    @Override
    public void execute2(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<PersonDataBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(PersonDataBean response) {
                callback.onComplete();
                // A null bean ends with onComplete alone, as in execute.
                if (response!=null){
                    if (1==(response.getS())){
                        callback.onSuccess(response);
                    }else {
                        if (2==(response.getS())){
                            // getAuth is passed through as is, so unlike execute there is no
                            // empty-string default.
                            callback.onOutTime(response.getAuth());
                        }else {
                            callback.onFailure(response.getM());
                        }
                    }

                }
            }
        });
    }
}

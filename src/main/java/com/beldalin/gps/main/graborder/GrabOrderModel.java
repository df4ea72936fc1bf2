/*
 * Sends the grab-order requests over ApiClient and turns each response into one ICallback outcome.
 * Each executeN posts or gets the inherited url and mParams and maps the status field s: 1 goes to
 * onSuccess, 2 goes to onOutTime with the auth value, and anything else goes to onFailure with the
 * message m. Transport errors always call onComplete and then onError with the exception text. The
 * methods differ in result type, in whether onComplete is sent before a response outcome, and in
 * how a null or unparsable body is reported.
 */
package com.beldalin.gps.main.graborder;

import okhttp3.Request;

import com.beldalin.gps.bean.CertificatePassBean;
import com.beldalin.gps.bean.OrderSourceBean;
import com.beldalin.gps.bean.PersonDataBean;
import com.beldalin.gps.bean.SourceBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.StringUtil;
import com.google.gson.JsonObject;

public class GrabOrderModel extends BaseModel {
    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<OrderSourceBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a transport error onComplete always comes before onError.
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(OrderSourceBean result) {
                // onComplete comes before the outcome, and a null result then ends with only
                // onComplete.
                callback.onComplete();
                if (result != null) {
                    if (1 == result.getS()) {
                        callback.onSuccess(result);
                    } else if (2 == result.getS()) {
                        callback.onOutTime(result.getAuth());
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
        // Uses GET and takes the body as raw text, then picks fields from it by hand.
        ApiClient.get(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String result) {
                callback.onComplete();
                if (result != null) {
                    try {
                        // An empty or blank body is reported as an error rather than a failure,
                        // and no parse is tried.
                        if (StringUtil.isBlank(result)) {
                            callback.onError("接口响应异常，请重试");
                            return;
                        }
                        JsonObject obj = JsonParser2.parseJsonWithGson(result, JsonObject.class);
                        // JsonElement.toString returns JSON text. A numeric s of 1 gives "1" and
                        // matches, while a string s "1" gives "\"1\"" and falls through to
                        // onFailure. RedPacketId is likewise passed as JSON text, so a string
                        // value keeps its quotes.
                        if ("1".equals(obj.get("s").toString())) {
                            // On success the payload is da.RedPacketId; a missing da or
                            // RedPacketId raises a NullPointerException that the catch below turns
                            // into onError.
                            JsonObject jsonData = obj.getAsJsonObject("da");
                            callback.onSuccess(jsonData.get("RedPacketId").toString());
                        } else if ("2".equals(obj.get("s").toString())) {
                            // A timeout without auth passes an empty string instead of throwing.
                            callback.onOutTime(obj.has("auth") ? obj.get("auth").getAsString() : "");
                        } else {
                            callback.onFailure(obj.get("m").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("数据解析异常，请重试:" + e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void execute2(final ICallback callback) {
        super.execute2(callback);
        // Posts and expects a PersonDataBean, with the same status mapping and onComplete order as
        // execute.
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<PersonDataBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(PersonDataBean result) {
                callback.onComplete();
                if (result != null) {
                    if (1 == result.getS()) {
                        callback.onSuccess(result);
                    } else if (2 == result.getS()) {
                        callback.onOutTime(result.getAuth());
                    } else {
                        callback.onFailure(result.getM());
                    }
                }
            }

        });
    }

    @Override
    public void execute3(final ICallback callback) {
        super.execute3(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<SourceBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(SourceBean result) {
                // Unlike the other handlers, this one sends no onComplete for a response, and a
                // null result is reported as onError instead of being dropped.
                if (result != null) {
                    if (1 == result.getS()) {
                        callback.onSuccess(result);
                    } else if (2 == result.getS()) {
                        callback.onOutTime(result.getAuth());
                    } else {
                        callback.onFailure(result.getM());
                    }
                } else {
                    callback.onError("请求异常，请重试");
                }
            }

        });
    }

    @Override
    public void execute5(final ICallback callback) {
        super.execute5(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String result) {
                callback.onComplete();
                if (result != null) {
                    try {
                        if (StringUtil.isBlank(result)) {
                            callback.onError("接口响应异常，请重试");
                            return;
                        }
                        JsonObject obj = JsonParser2.parseJsonWithGson(result, JsonObject.class);
                        // s is compared as JSON text here too, so only a numeric 1 or 2 selects
                        // those branches.
                        if ("1".equals(obj.get("s").toString())) {
                            // On success the message m itself is the payload handed to onSuccess.
                            callback.onSuccess(obj.get("m").getAsString());
                        } else if ("2".equals(obj.get("s").toString())) {
                            callback.onOutTime(obj.has("auth") ? obj.get("auth").getAsString() : "");
                        } else {
                            callback.onFailure(obj.get("m").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("数据解析异常，请重试:" + e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void execute6(final ICallback callback) {
        super.execute6(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<CertificatePassBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(CertificatePassBean result) {
                // Sends no onComplete for a response and drops a null result with no callback at
                // all, so the caller hears nothing in that case.
                if (result != null) {
                    if (1 == result.getS()) {
                        callback.onSuccess(result);
                    } else if (2 == result.getS()) {
                        callback.onOutTime(result.getAuth());
                    } else {
                        callback.onFailure(result.getM());
                    }
                }
            }

        });
    }

}

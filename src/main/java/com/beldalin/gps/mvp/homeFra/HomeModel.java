/*
 * Issues POST requests through ApiClient and turns each reply into ICallback events. Each executeN
 * variant posts the url and mParams held by BaseModel, so a caller sets them first; execute6 is
 * the exception and always posts to a fixed expiration-remind URL. Every variant reads the status
 * field s the same way: 1 goes to onSuccess, 2 goes to onOutTime with the auth value, and anything
 * else goes to onFailure with m. The variants differ in the reply type they decode, and in whether
 * onComplete fires before the status is read.
 */
package com.beldalin.gps.mvp.homeFra;

import okhttp3.Request;

import com.beldalin.gps.bean.BroadMsgBean;
import com.beldalin.gps.bean.CertificatePassBean;
import com.beldalin.gps.bean.SourceBean;
import com.beldalin.gps.bean.SourceDetailBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class HomeModel extends BaseModel {

    Gson gson;

    /**
     * Decodes the reply as a SourceBean. onComplete runs first on both the error and response
     * paths, so the caller can end its loading state before the outcome arrives. A null bean
     * produces no callback after onComplete.
     */
    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<SourceBean>() {

            @Override
            public void onError(Request request, Exception ex) {
                callback.onComplete();
                callback.onError(ex.toString());
            }

            @Override
            public void onResponse(SourceBean bean) {
                callback.onComplete();
                if (null != bean) {
                    // Example: s = 1 passes the whole bean to onSuccess, s = 2 passes its auth
                    // string to onOutTime, and s = 0 or any other value passes its message m to
                    // onFailure.
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    } else if (2 == bean.getS()) {
                        callback.onOutTime(bean.getAuth());
                    } else {
                        callback.onFailure(bean.getM());
                    }
                }
            }
        });
    }

    /**
     * Uses the same dispatch as execute, but decodes the reply as a BroadMsgBean. The base class's
     * execute1 runs before the request is posted.
     */
    @Override
    public void execute1(final ICallback callback) {
        super.execute1(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<BroadMsgBean>() {

            @Override
            public void onError(Request request, Exception ex) {
                callback.onComplete();
                callback.onError(ex.toString());
            }

            @Override
            public void onResponse(BroadMsgBean bean) {
                callback.onComplete();
                if (null != bean) {
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    } else if (2 == bean.getS()) {
                        callback.onOutTime(bean.getAuth());
                    } else {
                        callback.onFailure(bean.getM());
                    }
                }
            }
        });
    }

    /**
     * Reads the raw reply text and parses it with Gson, so only the ct field reaches onSuccess, as
     * a string.
     */
    @Override
    public void execute2(final ICallback callback) {
        super.execute2(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<String>() {

            @Override
            public void onError(Request request, Exception ex) {
                callback.onComplete();
                callback.onError(ex.toString());
            }

            @Override
            public void onResponse(String bean) {
                callback.onComplete();
                if (null != bean) {
                    try {
                        // A blank body is reported through onError, not onFailure, and the method
                        // returns before any parsing.
                        if (StringUtil.isBlank(bean)) {
                            callback.onError("接口响应异常，请重试");
                            return;
                        }
                        JsonObject jsonObject = JsonParser2.parseJsonWithGson(bean, JsonObject.class);
                        // toString gives the JSON text of s, so a numeric 1 compares equal to "1".
                        if ("1".equals(jsonObject.get("s").toString())) {
                            // Concatenation yields the JSON text of ct. For example, a number 5
                            // becomes "5", while a missing ct makes get return null and the string
                            // becomes "null".
                            callback.onSuccess("" + jsonObject.get("ct"));
                        } else if ("2".equals(jsonObject.get("s").toString())) {
                            // A status-2 reply without auth passes an empty string instead of
                            // failing.
                            callback.onOutTime(jsonObject.has("auth") ? jsonObject.get("auth").getAsString() : "");
                        } else {
                            callback.onFailure(jsonObject.get("m").getAsString());
                        }
                    } catch (Exception ex) {
                        // Any exception while parsing or reading fields ends here and is reported
                        // through onError with the exception text. For example, a missing s or m
                        // makes get return null, which then throws.
                        ex.printStackTrace();
                        callback.onError("数据解析异常，请重试:" + ex.toString());
                    }
                }
            }
        });
    }

    /**
     * Decodes a SourceBean like execute, but no onComplete is called when a response arrives; only
     * the transport-error path calls it. A null bean is reported through onError instead of being
     * dropped.
     */
    @Override
    public void execute3(final ICallback callback) {
        super.execute3(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<SourceBean>() {

            @Override
            public void onError(Request request, Exception ex) {
                callback.onComplete();
                callback.onError(ex.toString());
            }

            @Override
            public void onResponse(SourceBean bean) {
                if (null != bean) {
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    } else if (2 == bean.getS()) {
                        callback.onOutTime(bean.getAuth());
                    } else {
                        callback.onFailure(bean.getM());
                    }
                } else {
                    callback.onError("请求异常，请重试");
                }
            }
        });
    }

    /**
     * Mirrors execute3 for a SourceDetailBean: onComplete fires only on a transport error, and a
     * null bean becomes onError.
     */
    @Override
    public void execute4(final ICallback callback) {
        super.execute4(callback);
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<SourceDetailBean>() {
            @Override
            public void onError(Request request, Exception ex) {
                callback.onComplete();
                callback.onError(ex.toString());
            }

            @Override
            public void onResponse(SourceDetailBean bean) {
                if (null != bean) {
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    } else if (2 == bean.getS()) {
                        callback.onOutTime(bean.getAuth());
                    } else {
                        callback.onFailure(bean.getM());
                    }
                } else {
                    callback.onError("请求异常，请重试");
                }
            }
        });
    }

    /**
     * Parses the raw reply like execute2, except that on status 1 the message field m, not ct, is
     * handed to onSuccess.
     */
    @Override
    public void execute5(final ICallback callback) {
        super.execute5(callback);
        ApiClient.post(url, mParams,
                new ApiClient.ResponseCallback<String>() {
                    @Override
                    public void onError(Request request, Exception ex) {
                        callback.onComplete();
                        callback.onError(ex.toString());
                    }

                    @Override
                    public void onResponse(String bean) {
                        callback.onComplete();
                        if (null != bean) {
                            try {
                                if (StringUtil.isBlank(bean)) {
                                    callback.onError("接口响应异常，请重试");
                                    return;
                                }
                                JsonObject jsonObject = JsonParser2.parseJsonWithGson(bean, JsonObject.class);
                                if ("1".equals(jsonObject.get("s").toString())) {
                                    // A success reply with no m makes get return null, so
                                    // getAsString throws and the catch reports it through onError.
                                    callback.onSuccess(jsonObject.get("m").getAsString());
                                } else if ("2".equals(jsonObject.get("s").toString())) {
                                    callback.onOutTime(jsonObject.has("auth") ? jsonObject.get("auth").getAsString() : "");
                                } else {
                                    callback.onFailure(jsonObject.get("m").getAsString());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callback.onError("数据解析异常，请重试:" + ex.toString());
                            }
                        }
                    }
                });
    }

    @Override
    public void execute6(final ICallback callback) {
        super.execute6(callback);
        // The URL is fixed here, so whatever setUrl stored in url plays no part in this request.
        ApiClient.post(ApiUrls.queryExpirationRemindUrl, mParams, new ApiClient.ResponseCallback<CertificatePassBean>() {

            @Override
            public void onError(Request request, Exception ex) {
                callback.onComplete();
                callback.onError(ex.toString());
            }

            // No onComplete is called when a reply arrives, and a null bean produces no callback
            // at all.
            @Override
            public void onResponse(CertificatePassBean bean) {
                if (null != bean) {
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    } else if (2 == bean.getS()) {
                        callback.onOutTime(bean.getAuth());
                    } else {
                        callback.onFailure(bean.getM());
                    }
                }
            }
        });
    }
}

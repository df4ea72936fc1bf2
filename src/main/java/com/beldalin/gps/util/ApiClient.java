/*
 * Sends HTTP GET, form POST and JSON POST requests through one shared OkHttp client and hands the
 * results back on the main thread. The static get, post and postJson methods go through the lazily
 * created singleton. Each builds a Request and passes it to enqueue, which checks connectivity and
 * runs the call asynchronously. The response body becomes either the raw string or a Gson object
 * of the type captured by the ResponseCallback subclass. Success and failure both reach the
 * callback through the main-looper Handler, and cookies live in an in-memory map keyed by host for
 * as long as the singleton exists.
 */
package com.beldalin.gps.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance, including the fields set by the initializer blocks.
     */
    private static volatile ApiClient instance;
    /**
     * Cookie store behind the CookieJar below, keyed by host name only. Each response that sets
     * cookies replaces the whole list for its host rather than merging into it, and this class
     * never removes entries.
     */
    private final HashMap<String, List<Cookie>> dataCache = new HashMap<>();
    private OkHttpClient httpClient;
    private Gson gson;
    private Handler mainHandler;
    private Map<String, String> params = new HashMap<>();


    private ApiClient() {

    }

    public static ApiClient getInstance() {
        if (null == instance) {
            synchronized (ApiClient.class) {
                if (null == instance) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    {
        // Instance initializer that runs in the private constructor before its body. It builds the
        // single OkHttpClient that every request shares, so this cookie jar sees every call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // cookies are kept in memory per host
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                dataCache.put(url.host(), cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> list = dataCache.get(url.host());
                return list == null ? new ArrayList<Cookie>() : list;
            }
        });
        httpClient = builder.build();
    }

    {
        // Every notifyError and notifySuccess goes through this main-looper Handler, so callbacks
        // run on the UI thread whichever OkHttp thread finished the call.
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * A null params map adds no "?" to the url. Keys are appended as toString gives them, values
     * URL-encoded (UTF-8).
     */
    private void getWithParams(String url, Map<String, Object> params, final ResponseCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        } else {
            url += "?";
        }
        Set<Map.Entry<String, Object>> entrys = params.entrySet();
        for (Map.Entry<String, Object> entry : entrys) {
            try {
                url += entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") + "&";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (entrys.size() > 0) {
            url = url.substring(0, url.length() - 1);
        }
        Request req = new Request.Builder().url(url).build();//创建一个Request
        enqueue(callback, req);
    }


    private void postForm(String url, final ResponseCallback callback, Map<String, Object> params) {
        // The map becomes ParamPair entries, which buildRequest turns into an
        // application/x-www-form-urlencoded body.
        Request request = buildRequest(url, toPairs(params));
        enqueue(callback, request);

    }

    private void postJsonBody(String url, String json, final ResponseCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request req = new Request.Builder().url(url).post(body).build();
        enqueue(callback, req);
    }

    /**
     * Each entry point returns at once and reports later through the callback.
     */
    public static void get(String url, Map<String, Object> params, final ResponseCallback callback) {
        getInstance().getWithParams(url, params, callback);
    }


    public static void post(String url, Map<String, Object> params, final ResponseCallback callback) {
        getInstance().postForm(url, callback, params);
    }

    public static void postJson(String url, String json, ResponseCallback callback) {
        getInstance().postJsonBody(url, json, callback);
    }

    /**
     * 把map转成参数列表
     */
    private ParamPair[] toPairs(Map<String, Object> params) {
        // A null map yields no pairs, so the form body is empty. A null value makes toString
        // throw. The exception is printed, and because i was already incremented, that array slot
        // stays null; buildRequest skips it. Other values become their toString text, so 5 becomes
        // "5".
        if (null == params) {
            return new ParamPair[0];
        }
        ParamPair[] pairs = new ParamPair[params.size()];
        Set<Map.Entry<String, Object>>  sets = params.entrySet();
        int i = 0;
        for (Map.Entry<String, Object> entry : sets) {
            try {
                pairs[i++] = new ParamPair(entry.getKey(),
                        TextUtils.isEmpty(entry.getValue().toString())?"":entry.getValue().toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return pairs;
    }

    private Request buildRequest(String url, ParamPair[] params) {
        if (null == params) {
            params = new ParamPair[0];
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (ParamPair pair : params) {
            // Null pairs and pairs whose name is null or empty are left out of the body. A null or
            // empty value is sent as an empty string.
            if (null != pair && !TextUtils.isEmpty(pair.name)) {
                    builder.add(pair.name, TextUtils.isEmpty(pair.value) ? "" : pair.value);
            }
        }
        FormBody body = builder.build();
        return new Request.Builder().url(url).post(body).build();
    }

    private void enqueue(final ResponseCallback callback, final Request request) {
        // With no network, no call is made. A server_error toast is shown, and onError receives a
        // null request and an exception carrying the same message.
        if (NetworkUtils.isNetworkAvailable()) {
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(request, e, callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body is read once as a string. A callback typed as String gets the
                        // raw text, and any other type gets Gson's parse of it, so
                        // ResponseCallback<ReportTimeBean> receives a ReportTimeBean.
                        String string = response.body().string();
                        Log.d("ApiClient", "string == " + string);
                        Log.d("ApiClient", "type == " + callback.mType);
                        if (callback.mType == String.class) {
                            notifySuccess(string, callback);

                        } else {
                            Object object = gson.fromJson(string, callback.mType);
                            notifySuccess(object, callback);
                        }
                    } catch (IOException e) {
                        notifyError(response.request(), e, callback);
                    } catch (JsonParseException jpe) {
                        notifyError(response.request(), jpe, callback);
                    }
                }
            });
        } else {
            ToastUtil.showResId(R.string.server_error);
            notifyError(null, new Exception(PubParamsApplication.getAppContext().getResources().getString(R.string.server_error)), callback);
        }
    }

    /**
     * Both notify methods post to the main thread and do nothing when callback is null.
     */
    private void notifyError(final Request request, final Exception e, final ResponseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }

        });
    }


    private void notifySuccess(final Object object, final ResponseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }

        });
    }

    /**
     * Name/value pair for form bodies. The fields are package-private and read directly by
     * buildRequest.
     */
    public static class ParamPair {
        String name;
        String value;

        public ParamPair() {

        }

        public ParamPair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Must be subclassed with a concrete type argument, usually as an anonymous class, because the
     * constructor reads T from the subclass's generic superclass. For example, new
     * ResponseCallback<Foo>(){...} sets mType to Foo. A raw subclass throws "Missing type
     * parameter.", and so does a class that extends another subclass, since only the immediate
     * superclass is inspected.
     */
    public static abstract class ResponseCallback<T> {
        Type mType;

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // canonicalize returns a plain non-array Class unchanged, which lets enqueue compare
            // mType with String.class using ==.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public ResponseCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }


}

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import b.aa;
import b.ab;
import b.ac;
import b.e;
import b.f;
import b.l;
import b.m;
import b.q;
import b.t;
import b.v;
import b.x;

/**
 * Process-wide singleton that holds the HTTP client, the per-host cookie map and the main-thread
 * handler.
 */
public class ApiClient {

    private static volatile ApiClient instance;
    /**
     * Declared before the initializer block below, so the map already exists when the cookie
     * handler is built.
     */
    private final HashMap<String, List<l>> dataCache = new HashMap<>();
    private x httpClient;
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
        x.a_2 builder = new x.a_2();
        // cookies are kept in memory per host
        builder.a(new m() {
            @Override
            public void a(t url, List<l> cookies) {
                dataCache.put(url.f(), cookies);
            }

            @Override
            public List<l> a(t url) {
                List<l> list = dataCache.get(url.f());
                return list == null ? new ArrayList<l>() : list;
            }
        });
        httpClient = builder.a();
    }

    {
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * A null params map adds no "?" to the url. Keys and values are appended exactly as toString
     * gives them.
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
                url += entry.getKey() + "=" + entry.getValue() + "&";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (entrys.size() > 0) {
            // Drops the trailing "&" left by the loop, e.g. "u?a=1&b=2&" becomes "u?a=1&b=2".
            url = url.substring(0, url.length() - 1);
        }
        aa req = new aa.a_2().a(url).a();//创建一个Request
        enqueue(callback, req);
    }


    private void postForm(String url, final ResponseCallback callback, Map<String, Object> params) {
        aa request = buildRequest(url, toPairs(params));
        enqueue(callback, request);

    }

    private void postJsonBody(String url, String json, final ResponseCallback callback) {
        ab body = ab.a(v.a("application/json;charset=utf-8"), json);
        aa req = new aa.a_2().a(url).a(body).a();
        enqueue(callback, req);
    }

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
        if (null == params) {
            return new ParamPair[0];
        }
        ParamPair[] pairs = new ParamPair[params.size()];
        Set<Map.Entry<String, Object>>  sets = params.entrySet();
        int i = 0;
        for (Map.Entry<String, Object> entry : sets) {
            try {
                // i++ runs before the right-hand side. If a value is null, toString throws, the
                // exception is caught and that slot stays null. buildRequest skips null slots.
                pairs[i++] = new ParamPair(entry.getKey(),
                        TextUtils.isEmpty(entry.getValue().toString())?"":entry.getValue().toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return pairs;
    }

    private aa buildRequest(String url, ParamPair[] params) {
        if (null == params) {
            params = new ParamPair[0];
        }
        q.a_2 builder = new q.a_2();
        for (ParamPair pair : params) {
            // Pairs that are null or have an empty name are left out of the form.
            if (null != pair && !TextUtils.isEmpty(pair.name)) {
                    builder.a(pair.name, TextUtils.isEmpty(pair.value) ? "" : pair.value);
            }
        }
        q body = builder.a();
        return new aa.a_2().a(url).a(body).a();
    }

    /**
     * The callback always fires on the main looper through mainHandler, whether the call succeeds
     * or fails.
     */
    private void enqueue(final ResponseCallback callback, final aa request) {
        if (NetworkUtils.isNetworkAvailable()) {
            httpClient.a(request).a(new f() {
                @Override
                public void a(e call, IOException e) {
                    notifyError(request, e, callback);
                }

                @Override
                public void a(e call, ac response) throws IOException {
                    try {
                        String string = response.f().string();
                        Log.d("ApiClient", "string == " + string);
                        Log.d("ApiClient", "type == " + callback.mType);
                        // A String type argument gets the raw body. Any other type is parsed by
                        // Gson, and a parse failure goes to onError.
                        if (callback.mType == String.class) {
                            notifySuccess(string, callback);

                        } else {
                            Object object = gson.fromJson(string, callback.mType);
                            notifySuccess(object, callback);
                        }
                    } catch (IOException e) {
                        notifyError(response.a(), e, callback);
                    } catch (JsonParseException jpe) {
                        notifyError(response.a(), jpe, callback);
                    }
                }
            });
        } else {
            // With no network nothing is sent. The user sees a toast, and onError gets a null
            // request.
            ToastUtil.showResId(R.string.server_error);
            notifyError(null, new Exception(PubParamsApplication.getAppContext().getResources().getString(R.string.server_error)), callback);
        }
    }

    private void notifyError(final aa request, final Exception e, final ResponseCallback callback) {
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
     * Must be subclassed with a concrete type argument, e.g. new
     * ResponseCallback<ReportTimeBean>() {}. A raw subclass throws "Missing type parameter" in the
     * constructor.
     */
    public static abstract class ResponseCallback<T> {
        Type mType;

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Canonicalized so that Gson can use the type directly as a deserialization target.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public ResponseCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        public abstract void onError(aa request, Exception e);

        public abstract void onResponse(T response);
    }


}

/*
 * Loads the home screen's data. Each public method builds a parameter map, in some cases waits for
 * a device location fix, then sets a URL and the parameters on the shared HomeModel before calling
 * one of its executeN methods. A location fix is passed through CoordinateUtils.convertToGps, and
 * the resulting getWgLat/getWgLon values are sent as lat and lon. Every model callback is
 * forwarded to the attached view together with the caller's type code, so the view can tell
 * requests apart. Each forward is skipped when no view is attached. Banner data is read from
 * stored preferences rather than fetched over the network.
 */
package com.beldalin.gps.mvp.homeFra;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.bean.BannerBean;
import com.beldalin.gps.bean.BroadMsgBean;
import com.beldalin.gps.bean.CertificatePassBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.SourceBean;
import com.beldalin.gps.bean.SourceDetailBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.LocationHelper;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomePresenter extends BasePresenter {

    /**
     * Holds one model instance. It is created lazily by class name on the first call of any
     * request method and then reused, and each call overwrites its url and params before
     * executing.
     */
    private BaseModel homeModel;
    /**
     * Filled with lat and lon by getData's location callback and sent by goHttp. initParams
     * replaces it with a fresh empty map.
     */
    private Map<String, Object> params;

    /**
     * Must run before getData, because params is only created here and getData writes into it. The
     * varargs go only to the base class; none of them are copied into the map.
     */
    @Override
    public void initParams(String... params) {
        super.initParams(params);

        this.params = new HashMap<>();

        System.out.println("货源列表-->" + this.params.toString());
    }

    /**
     * Nothing is requested when no view is attached. The recommended-source request starts only
     * after a location fix. On a failed fix, the error code is shown as a toast and the view gets
     * onError then onComplete, so its loading state still ends.
     */
    @Override
    public void getData(final int type) {
        super.getData(type);
        if (homeModel == null) {
            // The same null check appears in every request method, so whichever method runs first
            // creates the shared model.
            homeModel = DataModel.request(HomeModel.class.getName());
        }
        if (isViewAttached()) {
            LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void locationCallBack(AMapLocation location) {
                    // The converted position is stored in the shared map, so goHttp sends the
                    // newest fix.
                    GPS gps = CoordinateUtils.convertToGps(location.getLatitude(), location.getLongitude());
                    params.put("lat", gps.getWgLat());
                    params.put("lon", gps.getWgLon());

                    goHttp(type);
                }

                @Override
                public void locationCallBackFail(String errorCode) {
                    ToastUtil.showText(errorCode);
                    if (isViewAttached()) {
                        getView().onError(errorCode, type);
                        getView().onComplete(type);
                    }
                }
            });

        }
    }

    /**
     * Posts the shared params to the recommended-source URL. Because execute calls onComplete
     * before reading the status, the view sees onComplete(type) followed by onSuccess, onFailure,
     * onOutTime or onError.
     */
    private void goHttp(final int type) {
        //网络请求
        homeModel.setUrl(ApiUrls.qryRecommendedSourceUrl).setParams(params)
                .execute(new ICallback<SourceBean>() {
                    @Override
                    public void onSuccess(SourceBean data) {
                        if (isViewAttached()) {
                            getView().onSuccess(data, type);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().onFailure(msg, type);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isViewAttached()) {
                            getView().onError(error, type);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onComplete(type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            getView().onOutTime(type, msg);
                        }
                    }
                });
    }

    /**
     * The varargs are not read; the request is posted with an empty map.
     */
    public void getBroadMsg(final int type, String... params) {
        Map<String, Object> params2 = new HashMap<>();
        if (homeModel == null) {
            homeModel = DataModel.request(HomeModel.class.getName());
        }
        homeModel.setUrl(ApiUrls.qrySbroadMsgUrl).setParams(params2)
                .execute1(new ICallback<BroadMsgBean>() {
                    @Override
                    public void onSuccess(BroadMsgBean data) {
                        if (isViewAttached()) {
                            // Only the da list of strings reaches the view, not the whole bean.
                            List<String> list_str = data.getDa();
                            getView().onSuccess(list_str, type);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().onFailure(msg, type);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isViewAttached()) {
                            getView().onError(error, type);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion here only hides loading; onComplete(type) is not called, so
                        // the view's per-type completion handling does not run for this request.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onOutTime(type, msg);

                        }
                    }
                });
    }

    /**
     * 查询未读消息数量
     */
    public void qryMsg(final int type, String... params) {
        // Posts an empty map and ignores the varargs. On success, the view receives the JSON text
        // of the ct field, for example "3".
        Map<String, Object> params1 = new HashMap<>();
        if (homeModel == null) {
            homeModel = DataModel.request(HomeModel.class.getName());
        }
        homeModel.setUrl(ApiUrls.qryUnreadMessageCountUrl).setParams(params1)
                .execute2(new ICallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (isViewAttached()) {
                            getView().onSuccess(data, type);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().onFailure(msg, type);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isViewAttached()) {
                            getView().onError(error, type);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            getView().onOutTime(type, msg);
                        }
                    }
                });
    }

    /**
     * Reads the banner list from ConfigInfoPrefs instead of the network. The stored JSON array is
     * turned into BannerBean objects in array order.
     */
    public void getBanner(final int type) {
        String bannerJson = ConfigInfoPrefs.getInstance().getBannerSource();
        Log.d("banner read :  ", bannerJson);
        if (TextUtils.isEmpty(bannerJson)) {
            Log.d("HomePresenter", "banner资源获取失败");
            // retry once after 5 seconds on the UI thread
            final Timer timer = new Timer();
            // The task runs on the Timer's background thread, so the retry is posted to the
            // activity's UI thread; the cast assumes the attached view is a HomeFragment. Each
            // retry calls getBanner again, and a still-empty value schedules a new Timer. Retries
            // therefore repeat every 5 seconds until data appears or the view detaches.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("HomePresenter", "banner资源重新获取中");

                    if (isViewAttached()) {
                        ((HomeFragment) getView()).getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getBanner(type);
                                // Cancelling ends this Timer's thread. Any further retry is
                                // already scheduled on the Timer created by the nested getBanner
                                // call just above.
                                timer.cancel();
                            }
                        });
                    } else {
                        // With no view attached, the retry chain stops here.
                        timer.cancel();
                    }

                }
            }, 5 * 1000);
        } else {
            Gson g = new Gson();
            List<BannerBean> beanList = new ArrayList<>();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray;
            try {
                // parse throws JsonSyntaxException for malformed stored text, and the catch below
                // forwards its message to the view's onError.
                jsonArray = parser.parse(bannerJson).getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    BannerBean bannerBean = g.fromJson(jsonElement, BannerBean.class);
                    beanList.add(bannerBean);
                }
                if (isViewAttached()) {
                    getView().onSuccess(beanList, type);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().onError(e.getMessage(), type);
                }
            }

        }

    }

    /**
     * 根据定位的经纬度，加推横幅数据
     */
    public void getPushResourceId(final int type, String... params) {

        // params must hold at least three entries: lat, lon and SourceActive. Fewer entries throw
        // ArrayIndexOutOfBoundsException.
        final Map<String, Object> params1 = new HashMap<>();
        params1.put("lat", params[0]);
        params1.put("lon", params[1]);
        // SourceActive is sent only when it is non-empty.
        if (!TextUtils.isEmpty(params[2])) {
            params1.put("SourceActive", params[2]);
        }
        // Nothing is requested when no view is attached.
        if (isViewAttached()) {

            // Caller-supplied coordinates are used as given. A fresh fix is requested only when
            // either one is empty, and its converted values then overwrite both.
            if (TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
                LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
                    @Override
                    public void locationCallBack(AMapLocation location) {
                        GPS gps = CoordinateUtils.convertToGps(location.getLatitude(), location.getLongitude());
                        params1.put("lat", gps.getWgLat());
                        params1.put("lon", gps.getWgLon());
                        getResouce(type, params1);
                    }

                    @Override
                    public void locationCallBackFail(String errorCode) {
                        ToastUtil.showText(errorCode);
                        if (isViewAttached()) {
                            getView().onError(errorCode, type);
                            getView().onComplete(type);
                        }
                    }
                });

            } else {
                getResouce(type, params1);
            }

        }

    }

    /**
     * 根据定位的经纬度，查询加推货源详情
     */
    public void getPushResourceData(final int type, String... params) {
        super.getData(type);

        // Needs four entries: id, lat, lon and SourceActive. The given lat and lon are always
        // replaced by the fresh fix before the detail request is sent. When no view is attached,
        // nothing is sent.
        final Map<String, Object> params1 = new HashMap<>();
        params1.put("id", params[0]);
        params1.put("lat", params[1]);
        params1.put("lon", params[2]);
        params1.put("SourceActive", params[3]);
        if (homeModel == null) {
            homeModel = DataModel.request(HomeModel.class.getName());
        }

        if (isViewAttached()) {
            LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void locationCallBack(AMapLocation location) {
                    GPS gps = CoordinateUtils.convertToGps(location.getLatitude(), location.getLongitude());
                    params1.put("lat", gps.getWgLat());
                    params1.put("lon", gps.getWgLon());
                    getResouceData(type, params1);
                }

                @Override
                public void locationCallBackFail(String errorCode) {
                    ToastUtil.showText(errorCode);
                    if (isViewAttached()) {
                        getView().onError(errorCode, type);
                        getView().onComplete(type);
                    }
                }
            });

        }
    }

    /**
     * 获取加推列表
     */
    private void getResouce(final int type, Map<String, Object> params) {

        // Fetches the pushed-source list. execute3 calls no onComplete for a received reply, so
        // the view's onComplete(type) here runs only after a transport error.
        if (homeModel == null) {
            homeModel = DataModel.request(HomeModel.class.getName());
        }
        homeModel.setUrl(ApiUrls.qryAppLoadPagePushAstripUrl).setParams(params)
                .execute3(new ICallback<SourceBean>() {
                    @Override
                    public void onSuccess(SourceBean data) {
                        if (isViewAttached()) {
                            getView().onSuccess(data, type);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().onFailure(msg, type);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isViewAttached()) {
                            getView().onError(error, type);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onComplete(type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            getView().onOutTime(type, msg);
                        }
                    }
                });
    }

    /**
     * Fetches one pushed source's details through execute4. As in getResouce, onComplete reaches
     * the view only on a transport error, and an empty reply arrives as onError.
     */
    private void getResouceData(final int type, Map<String, Object> params) {
        if (homeModel == null) {
            homeModel = DataModel.request(HomeModel.class.getName());
        }
        homeModel.setUrl(ApiUrls.queryGrabGoodSourceByIdUrl).setParams(params)
                .execute4(new ICallback<SourceDetailBean>() {
                    @Override
                    public void onSuccess(SourceDetailBean data) {
                        if (isViewAttached()) {
                            getView().onSuccess(data, type);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().onFailure(msg, type);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isViewAttached()) {
                            getView().onError(error, type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            getView().onOutTime(type, msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onComplete(type);
                        }
                    }
                });
    }

    /**
     * 记录Id
     */
    public void reportId(final int type, String reqId) {
        // Sends the given reqId. On status 1, the view receives the server's m text as the success
        // data.
        Map<String, Object> params = new HashMap<>();
        params.put("reqId", reqId);
        if (homeModel == null) {
            homeModel = DataModel.request(HomeModel.class.getName());
        }
        homeModel.setUrl(ApiUrls.qryRememberNextPushMsgReqidUrl).setParams(params).execute5(new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().onSuccess(data, type);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onFailure(msg, type);
                }
            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    getView().onError(error, type);
                }
            }

            @Override
            public void onOutTime(String msg) {
                // A timeout also hides loading before the auth string is handed to the view.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onOutTime(type, msg);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().onComplete(type);
                }
            }
        });
    }

    /**
     * 个人证件过期提醒
     */
    public void certificatePassTip(final int type) {
        // Posts an empty map. execute6 posts to the expiration-remind URL regardless of setUrl,
        // and it calls no onComplete for a received reply, so the view gets onComplete(type) only
        // after a transport error. A null reply produces no view callback.
        super.getData(type);

        Map<String, Object> params2 = new HashMap<>();

        if (homeModel == null) {
            homeModel = DataModel.request(HomeModel.class.getName());
        }
        homeModel.setUrl(ApiUrls.queryExpirationRemindUrl).setParams(params2).execute6(new ICallback<CertificatePassBean>() {
            @Override
            public void onSuccess(CertificatePassBean data) {
                if (isViewAttached()) {
                    getView().onSuccess(data, type);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onFailure(msg, type);
                }
            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    getView().onError(error, type);
                }
            }

            @Override
            public void onOutTime(String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onOutTime(type, msg);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().onComplete(type);
                }
            }
        });
    }

}

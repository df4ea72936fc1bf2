/*
 * Drives the grab-order screen's requests: each request method fills parameters, sends one request
 * through GrabOrderModel by a chosen executeN variant and forwards the outcome to the view tagged
 * with the caller's type code. Most methods replace the shared params map, so getData depends on
 * initParams having been called right before it, while certificatePassTip keeps its own map. Most
 * callbacks check isViewAttached before touching the view, so results arriving after detach are
 * dropped. getPushResourceId may defer its request until a location fix arrives and then sends its
 * own saved map.
 */
package com.beldalin.gps.main.graborder;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.beldalin.gps.bean.CertificatePassBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.OrderSourceBean;
import com.beldalin.gps.bean.PersonDataBean;
import com.beldalin.gps.bean.SourceBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.LocationHelper;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：抢单列表的控制
 */

public class GrabOrderPresenter extends BasePresenter {

    /**
     * Shared request parameters; replaced by initParams, queryLoginRedPacket, initPersonData,
     * getOptionsView, getPushResourceId and reportId, and read by getData and getResouce at
     * request time.
     */
    Map<String, Object> params;

    @Override
    public void initParams(String... values) {
        super.initParams(values);
        params = new HashMap<>();
        params.put("fc", values[0]);
        params.put("tc", values[1]);
        params.put("vt", values[2]);
        params.put("vl", values[3]);

        // The argument count picks the layout. With 9 values, for example, values[4..7] are
        // isUseVip, lat, lon and pg, justLookGrabAnOrder is "true" and values[8] is currentType;
        // with 10 a SourceActive value comes before lat and justLookGrabAnOrder is "false"; with 8
        // there is no isUseVip and the page key is pageindex. Any other count sends only the first
        // four keys.
        switch (values.length) {
            case 8:
                params.put("lat", values[4]);
                params.put("lon", values[5]);
                params.put("pageindex", values[6]);
                break;
            case 9:
                params.put("isUseVip", values[4]);
                params.put("lat", values[5]);
                params.put("lon", values[6]);
                params.put("pg", values[7]);
                params.put("justLookGrabAnOrder", "true");
                break;
            case 10:
                params.put("isUseVip", values[4]);
                params.put("SourceActive", values[5]);
                params.put("lat", values[6]);
                params.put("lon", values[7]);
                params.put("pg", values[8]);
                params.put("justLookGrabAnOrder", "false");
                break;
        }
        // With exactly four values, values[3] serves as both vl and currentType.
        params.put("currentType", values[values.length - 1]);
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // currentType must be present: if getData runs again without a fresh initParams, or after
        // another method replaced params, String.valueOf yields "null" and Integer.valueOf throws
        // NumberFormatException.
        int currentType = Integer.valueOf(String.valueOf(params.get("currentType")));
        // Removed so it is not sent with the request; it only chooses the URL, 1 selecting
        // qrySubscribeGoodsSourceUrl and any other number queryGrabGoodSourceListUrl.
        params.remove("currentType");
        String url = currentType == 1 ? ApiUrls.qrySubscribeGoodsSourceUrl : ApiUrls.queryGrabGoodSourceListUrl;
        DataModel.request(GrabOrderModel.class.getName()).setUrl(url).setParams(params).execute(new ICallback<OrderSourceBean>() {

            @Override
            public void onOutTime(String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onOutTime(type, msg);
                }

            }

            @Override
            public void onSuccess(OrderSourceBean data) {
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
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onFailure(msg, type);
                }
            }

            @Override
            public void onComplete() {
                // Checks only for a non-null view rather than isViewAttached, and runs before
                // every response outcome since execute sends onComplete first.
                if (getView() != null)
                    getView().hideLoading();
            }
        });
    }

    /***
     * 检查是否有红包可以领取
     */

    public void queryLoginRedPacket(final int type) {
        // Sends an empty parameter map; the success payload is the RedPacketId JSON text from
        // execute1.
        params = new HashMap<>();
        DataModel.request(GrabOrderModel.class.getName()).setUrl(ApiUrls.qryEveryDayRedPacketUrl).setParams(params).execute1(new ICallback<String>() {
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
                    getView().onFailure(error, type);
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
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            }
        });
    }

    /***
     *  获取个人信息
     */
    public void initPersonData(final int type) {
        // Replaces params with an empty map, so a later getData needs initParams first.
        params = new HashMap<>();
        DataModel.request(GrabOrderModel.class.getName()).setUrl(ApiUrls.qryMyInfoUrl).setParams(params).execute2(new ICallback<PersonDataBean>() {
            @Override
            public void onSuccess(PersonDataBean data) {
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
                    getView().onFailure(error, type);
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
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            }
        });
    }


    public void getOptionsView(final int type, String... values) {
        // Uses the same URL and execute2 path as initPersonData but sends driverInfo, pageIndex
        // and pageSize from values[0..2].
        params = new HashMap<>();
        params.put("driverInfo", values[0]);
        params.put("pageIndex", values[1]);
        params.put("pageSize", values[2]);
        DataModel.request(GrabOrderModel.class.getName()).setUrl(ApiUrls.qryMyInfoUrl).setParams(params).execute2(new ICallback<PersonDataBean>() {
            @Override
            public void onSuccess(PersonDataBean data) {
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
                    getView().onFailure(error, type);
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
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            }
        });

    }


    /***
     * 推送模块
     */
    public void getPushResourceId(final int type, String... values) {
        // values[0] and values[1] are lat and lon; values[2] becomes SourceActive only when
        // non-empty. All three must be present in the array.
        params = new HashMap<>();
        params.put("lat", values[0]);
        params.put("lon", values[1]);
        if (!TextUtils.isEmpty(values[2])) {
            params.put("SourceActive", values[2]);
        }
        final Map<String, Object> pushParams = params;
        // When the view is detached the method returns after params has already been replaced,
        // without sending anything.
        if (!isViewAttached()) {
            return;
        }

        // A request goes out at once only when both lat and lon are given; if either is empty a
        // location fix is requested first.
        if (!TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1])) {
            getResouce(type);
        } else {
            LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void locationCallBack(AMapLocation amapLocation) {
                    // The fix is converted with CoordinateUtils.convertToGps, and its getWgLat and
                    // getWgLon values overwrite the empty lat and lon in pushParams.
                    GPS gps = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                    pushParams.put("lat", gps.getWgLat());
                    pushParams.put("lon", gps.getWgLon());
                    // getResouce reads the shared params field, which other methods may have
                    // replaced while the location was pending, so params is pointed at this call's
                    // map for the request and then put back.
                    Map<String, Object> current = params;
                    params = pushParams;
                    getResouce(type);
                    params = current;

                }

                @Override
                public void locationCallBackFail(String msg) {
                    // On a location failure only a toast appears; no request is sent and the view
                    // gets no callback.
                    ToastUtil.showText(msg);
                }
            });
        }

    }

    /**
     * Sends params as it stands at call time through execute3. Errors go to the view's onError,
     * not onFailure, and completion goes to onComplete(type) without hideLoading.
     */
    private void getResouce(final int type) {
        DataModel.request(GrabOrderModel.class.getName()).setUrl(ApiUrls.qryAppLoadPagePushAstripUrl).setParams(params).execute3(new ICallback<SourceBean>() {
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
            public void onOutTime(String msg) {
                if (isViewAttached()) {
                    getView().onOutTime(type, msg);
                }
            }


            // execute3 sends onComplete only after a transport error, so this runs on that path
            // alone.
            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().onComplete(type);
                }
            }
        });
    }
    /****
     * 证件有效期提醒
     */
    public void certificatePassTip(final int type) {
        // Uses a local empty map, so it neither reads nor replaces the shared params.
        super.getData(type);
        Map<String, Object> paramsMap = new HashMap<>();
        DataModel.request(GrabOrderModel.class.getName()).setUrl(ApiUrls.queryExpirationRemindUrl).setParams(paramsMap).execute6(new ICallback<CertificatePassBean>() {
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

            // execute6 calls onComplete only on a transport error, so a server response never
            // reaches this method.
            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().onComplete(type);
                }
            }
        });

    }
    /***
     * 上报货源Id
     */
    public void reportId(final int type,String reqId) {
        // reqId is the only parameter; on success the view receives the server's m text from
        // execute5.
        params = new HashMap<>();
        params.put("reqId",reqId);
        DataModel.request(GrabOrderModel.class.getName()).setUrl(ApiUrls.qryRememberNextPushMsgReqidUrl).setParams(params).execute5(new ICallback<String>() {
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

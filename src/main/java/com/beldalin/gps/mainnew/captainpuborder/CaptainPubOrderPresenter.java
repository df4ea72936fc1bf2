/*
 * Drives the captain pending-order screen: getData queries waiting loads near a location and
 * doCommit submits a waiting order, both through CaptainPubOrderModel. Each method uses the shared
 * params map, which initParams and doCommit replace, so a request sends the fields from the latest
 * of those calls. Model callbacks are relayed to the view together with the caller's type code, so
 * one view can tell the requests apart. Result callbacks reach the view only while it is attached.
 */
package com.beldalin.gps.mainnew.captainpuborder;

import com.beldalin.gps.bean.CaptainPubOrderBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter 处理数据请求
 */
public class CaptainPubOrderPresenter extends BasePresenter {
    /**
     * Replaced rather than merged by initParams and doCommit; getData sends whatever map the most
     * recent of them built, so initParams must run before the first getData.
     */
    Map<String, Object> params;

    /**
     * Expects at least three values in the order latitude, longitude, address; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void initParams(String... param) {
        super.initParams(param);
        params = new HashMap<>();
        params.put("lat", param[0]);
        params.put("lon", param[1]);
        params.put("addr", param[2]);
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // The model is named by a fully qualified string rather than a class reference, so it must
        // match CaptainPubOrderModel's package and name.
        DataModel.request("com.beldalin.gps.mainnew.captainpuborder.CaptainPubOrderModel").setUrl(ApiUrls.qryWaitLoadLineUrl)
                .setParams(params).execute(new ICallback<CaptainPubOrderBean>() {
            @Override
            public void onSuccess(CaptainPubOrderBean response) {
                if (isViewAttached()) {
                    getView().onSuccess(response, type);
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
                    getView().onError(msg, type);
                }
            }

            // Loading is hidden here as well as in onComplete, so the view is cleared before it
            // handles the time-out.
            @Override
            public void onOutTime(String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onOutTime(type, msg);
                }
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Needs thirteen values whose positions map one-to-one onto the keys below, fid first and vno
     * last. It uses execute1, so a successful response reaches the view as the status string "1"
     * or "3".
     */
    public void doCommit(final int type,String ...param){
        params = new HashMap<>();
        params.put("fid", param[0]);
        params.put("fkm", param[1]);
        params.put("tid", param[2]);
        params.put("tkm", param[3]);
        params.put("vlt", param[4]);
        params.put("vls", param[5]);
        params.put("op", param[6]);
        params.put("wt", param[7]);
        params.put("loc", param[8]);
        params.put("lon", param[9]);
        params.put("lat", param[10]);
        params.put("did", param[11]);
        params.put("vno", param[12]);

        DataModel.request("com.beldalin.gps.mainnew.captainpuborder.CaptainPubOrderModel").setUrl(ApiUrls.setWaitOrderUrl).setParams(params)
                .execute1(new ICallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        if (isViewAttached()) {
                            getView().onSuccess(response,type);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().onFailure(msg,type);
                        }
                    }

                    // Network and parse errors reach the view through onFailure here, whereas
                    // getData routes them to onError.
                    @Override
                    public void onError(String msg) {
                        if (isViewAttached()) {
                            getView().onFailure(msg,type);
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
                        // The nested null check makes hideLoading run only while the view is
                        // attached, unlike getData's onComplete, which checks only that getView is
                        // not null.
                        if (isViewAttached()) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                    }
                });
    }

}

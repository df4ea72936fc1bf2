/*
 * Builds request parameters and forwards each reply from GrabOrderDetailModel to the attached
 * view. initParams must run before getData, because getData sends the map that initParams fills.
 * getReward builds its own one-entry map instead. Every callback checks isViewAttached, so a reply
 * that arrives after the view detaches is dropped, and each one passes back the caller's type so
 * the view can tell which request answered.
 */
package com.beldalin.gps.mvp.orderdetail;

import android.text.TextUtils;

import com.beldalin.gps.bean.SourceDetailBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class GrabOrderDetailPresenter extends BasePresenter {

    /**
     * Detail request parameters, which stay null until initParams runs.
     */
    private Map<String, Object> params;

    /**
     * Needs at least four values: id, latitude, longitude and a fourth that must be present but
     * may be empty. Fewer than four throws ArrayIndexOutOfBoundsException. For example,
     * ("7","30.1","120.2","") puts three keys, and a non-empty fourth value adds SourceActive.
     */
    @Override
    public void initParams(String... param) {
        super.initParams(param);
        params = new HashMap<>();
        params.put("id", param[0]);
        params.put("lat",param[1]);
        params.put("lon",param[2]);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves SourceActive out of the
        // request.
        if(!TextUtils.isEmpty(param[3]))
            params.put("SourceActive",param[3]);
        System.out.println("货源列表-->"+params.toString());
    }

    /**
     * Uses the model's execute, which delivers a parsed SourceDetailBean, not raw text.
     */
    @Override
    public void getData(final int type) {
        super.getData(type);
        DataModel.request(GrabOrderDetailModel.class.getName())
                .setParams(params)
                .setUrl(ApiUrls.queryGrabGoodSourceByIdUrl)
                .execute(new ICallback<SourceDetailBean>() {
                    @Override
                    public void onSuccess(SourceDetailBean response) {
                        if (isViewAttached()) {
                            getView().onSuccess(response, type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached())
                            getView().onOutTime(type,msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached())
                            getView().onFailure(msg, type);
                    }

                    @Override
                    public void onError(String msg) {
                        if (isViewAttached())
                            getView().onError(msg, type);
                    }

                    // The model calls this before the outcome callback for the same reply, so
                    // loading is hidden before the view handles the result.
                    @Override
                    public void onComplete() {
                        if (isViewAttached())
                            getView().hideLoading();
                    }
                });
    }

    /**
     * Requests the reward through execute1, sending only param[0] as "RId". On success the view
     * receives the raw JSON text.
     */
    public void getReward(final int type,String... param){
        // This local map shadows the field, so a reward call leaves the detail parameters
        // unchanged.
        Map<String,Object> params = new HashMap<>();
        params.put("RId",param[0]);

        DataModel.request(GrabOrderDetailModel.class.getName())
                .setUrl(ApiUrls.receiveOrderSubsidiesUrl)
                .setParams(params)
                .execute1(new ICallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (isViewAttached()) {
                            getView().onSuccess(json, type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached())
                            getView().onOutTime(type,msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached())
                            getView().onFailure(msg, type);
                    }

                    @Override
                    public void onError(String msg) {
                        if (isViewAttached())
                            getView().onError(msg, type);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached())
                            getView().hideLoading();
                    }
                });
    }
}

/*
 * Requests oil stations along a planned route and passes the result to the attached view.
 * initParams must run before getData: it turns eight positional strings into the request map of
 * timestamp, signature and six coordinate values. getData posts that map through a lazily built
 * model to the route URL and forwards each callback with the caller's type.
 */
package com.beldalin.gps.mvp.myoil.routeplan;

import com.beldalin.gps.bean.RoutePlanOilStationBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class RoutePlanPresenter extends BasePresenter {

    /**
     * Built on the first getData call from the model's class name and reused afterwards.
     */
    private BaseModel homeModel;
    private Map<String, Object> params;

    @Override
    public void initParams(String... params) {
        super.initParams(params);
        // Rebuilt on each call; the varargs params shadows this field here. Indexes 2 to 7 fill
        // stalat, stalng, pathwaylat, pathwaylng, endlat and endlng in that order. Passing fewer
        // than eight strings throws ArrayIndexOutOfBoundsException.
        this.params = new HashMap<>();
        this.params.put("timestamp", params[0]);
        this.params.put("signdata", params[1]);
        this.params.put("stalat", params[2]);
        this.params.put("stalng", params[3]);
        this.params.put("pathwaylat", params[4]);
        this.params.put("pathwaylng", params[5]);
        this.params.put("endlat", params[6]);
        this.params.put("endlng", params[7]);
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        if (homeModel == null) {
            homeModel = DataModel.request("com.beldalin.gps.mvp.myoil.routeplan.RoutePlanModel");
        }
        // No attached view means no request. Every callback repeats the check because the view may
        // be gone by the time the response arrives.
        if (isViewAttached()) {
            homeModel.setUrl(ApiUrls.oilStationLineUrl)
                    .setParams(params)
                    .execute(new ICallback<RoutePlanOilStationBean>() {
                        @Override
                        public void onSuccess(RoutePlanOilStationBean data) {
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
                                getView().onError(msg, type);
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
    }

}

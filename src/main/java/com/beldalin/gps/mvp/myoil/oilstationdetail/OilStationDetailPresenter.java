/*
 * Fetches the detail record for one oil station and relays the outcome to the attached view.
 * initParams must run first: it fills the request map from five positional strings. getData then
 * builds the model once, posts that map to the station-detail URL and forwards each model callback
 * to the view, tagged with the caller's type.
 */
package com.beldalin.gps.mvp.myoil.oilstationdetail;

import com.beldalin.gps.bean.OilStationDetailBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class OilStationDetailPresenter extends BasePresenter {

    /**
     * Created lazily on the first getData call and reused for every later request from this
     * presenter.
     */
    private BaseModel homeModel;
    private Map<String, Object> params;

    @Override
    public void initParams(String... params) {
        super.initParams(params);
        // A new map is built on every call, so values from an earlier call never linger. Here
        // params is the varargs argument and this.params is the field. Passing fewer than five
        // strings throws ArrayIndexOutOfBoundsException.
        this.params = new HashMap<>();
        this.params.put("timestamp", params[0]);
        this.params.put("signdata", params[1]);
        this.params.put("siId", params[2]);
        this.params.put("lat", params[3]);
        this.params.put("lng", params[4]);
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        if (homeModel == null) {
            homeModel = DataModel.request("com.beldalin.gps.mvp.myoil.oilstationdetail.OilStationDetailModel");
        }
        // With no attached view no request is sent at all. Each callback checks again because the
        // view can detach while the request is in flight.
        if (isViewAttached()) {
            homeModel.setUrl(ApiUrls.qryOilStationDetailsUrl)
                    .setParams(params)
                    .execute(new ICallback<OilStationDetailBean>() {
                        @Override
                        public void onSuccess(OilStationDetailBean data) {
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

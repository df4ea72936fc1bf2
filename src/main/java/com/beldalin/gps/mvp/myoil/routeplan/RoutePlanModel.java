/*
 * Posts the route-plan request and maps the server's status field onto the presenter's callback.
 */
package com.beldalin.gps.mvp.myoil.routeplan;

import okhttp3.Request;

import com.beldalin.gps.bean.RoutePlanOilStationBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;

public class RoutePlanModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<RoutePlanOilStationBean>() {
            @Override
            public void onError(Request request,Exception e) {
                // onComplete comes before the outcome call on both the error path and the response
                // path.
                callback.onComplete();
                callback.onError(e.toString());
            }
            @Override
            public void onResponse(RoutePlanOilStationBean data) {
                callback.onComplete();
                // A null body produces only onComplete. Otherwise s decides the outcome: 1 gives
                // onSuccess with the bean, 2 gives onOutTime with the auth value, and any other
                // value, say 0, gives onFailure with the message.
                if (data != null) {
                    if (1 == data.getS()) {
                        callback.onSuccess(data);
                    }else if(2 == data.getS()){
                        callback.onOutTime(data.getAuth());
                    } else {
                        callback.onFailure(data.getM());
                    }
                }
            }
        });
    }
}

/*
 * Posts the bill-list request through ApiClient and turns the reply's status field into ICallback
 * calls.
 */
package com.beldalin.gps.mainnew.mybill;

import okhttp3.Request;

import com.beldalin.gps.bean.MyBillBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;

public class MyBillModel extends BaseModel {
    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<MyBillBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(MyBillBean ret) {
                // onComplete comes first on every reply and on every error. A null body produces
                // only onComplete.
                callback.onComplete();
                if (ret == null) {
                    return;
                }

                // Status 1 means success and 2 passes the auth value to onOutTime. Any other
                // status sends the message text to onFailure.
                if (1 == ret.getS()) {
                    callback.onSuccess(ret);
                } else if (2 == ret.getS()) {
                    callback.onOutTime(ret.getAuth());
                } else {
                    callback.onFailure(ret.getM());
                }
            }
        });
    }
}

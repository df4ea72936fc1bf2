package com.beldalin.gps.mvp.subscriptionline;

import okhttp3.Request;

import com.beldalin.gps.bean.SubscibeBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;

/**
 * Posts url with mParams and reads the line list. s 1 is success, 2 is a session timeout with the
 * auth code, anything else a failure with m.
 */
public class SubscriptionLineListModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<SubscibeBean>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(SubscibeBean result) {
                callback.onComplete();
                if (result != null) {
                    if (1 == result.getS()) {
                        callback.onSuccess(result);
                    } else if (2 == result.getS()) {
                        callback.onOutTime(result.getAuth());
                    } else {
                        callback.onFailure(result.getM());
                    }
                }
            }
        });
    }
}

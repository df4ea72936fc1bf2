/*
 * Posts the preset url and parameters and turns the WithDrawBean reply into exactly one outcome
 * callback, after calling onComplete first.
 */
package com.beldalin.gps.mvp.wallet.tixiandetail;

import okhttp3.Request;

import com.beldalin.gps.bean.WithDrawBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;

public class WithDrawalDetailModel extends BaseModel{


    @Override
    public void execute(ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<WithDrawBean>() {

            @Override
            public void onError(Request request, Exception ex) {
                // onComplete runs before the outcome in both paths, so the presenter hides its
                // loading state first.
                callback.onComplete();
                // A transport failure passes the exception's text on as the error message.
                callback.onError(ex.toString());
            }

            @Override
            public void onResponse(WithDrawBean response) {
                callback.onComplete();
                // A null reply is reported through onError with a fixed message, not through
                // onFailure.
                if (response != null) {
                    // status 1: success, 2: session expired
                    if (1 == response.getS()) {
                        callback.onSuccess(response);
                    } else if (2 == response.getS()) {
                        callback.onOutTime(response.getAuth());
                    } else {
                        // Any other status passes the reply's message text on as the failure
                        // reason.
                        callback.onFailure(response.getM());
                    }
                }else
                    callback.onError("请求异常，请重试");
            }
        });
    }
}

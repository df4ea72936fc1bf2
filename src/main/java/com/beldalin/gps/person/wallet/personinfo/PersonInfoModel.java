/*
 * Posts the model's url and mParams through ApiClient and maps the reply's status field onto
 * ICallback, with one entry point per response bean type. Each variant calls onComplete first,
 * then onSuccess for status 1, onOutTime for status 2, and onFailure with the bean's message
 * otherwise. A null bean gets only onComplete. Transport errors call onComplete and then onError
 * with the exception's text.
 */
package com.beldalin.gps.person.wallet.personinfo;

import okhttp3.Request;

import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.CheDuiPersonInfoBean;
import com.beldalin.gps.bean.PersonInfoBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;

public class PersonInfoModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<CheDuiPersonInfoBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // onComplete runs before onError, so the presenter hides loading before the error
                // reaches the view.
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(CheDuiPersonInfoBean bean) {
                callback.onComplete();
                if (bean != null)
                    if ("1".equals(bean.getS())) {
                        callback.onSuccess(bean);
                    } else if ("2".equals(bean.getS())) {
                        // Status "2" forwards the bean's auth value to onOutTime.
                        callback.onOutTime(bean.getAuth());
                    } else {
                        callback.onFailure(bean.getM());
                    }
            }
        });
    }

    @Override
    public void execute1(ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<BigCarInfoBean>() {

            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(BigCarInfoBean bean) {
                callback.onComplete();
                if (bean != null)
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    } else if (2 == bean.getS()) {
                        callback.onOutTime(bean.getAuth());
                    } else {
                        callback.onFailure(bean.getM());
                    }
            }
        });
    }


    @Override
    public void execute2(ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<PersonInfoBean>() {

            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(PersonInfoBean bean) {
                callback.onComplete();
                if (bean != null)
                    if (1 == bean.getS()) {
                        callback.onSuccess(bean);
                    } else if (2 == bean.getS()) {
                        // Unlike the other two variants, status 2 passes an empty string to
                        // onOutTime rather than an auth value.
                        callback.onOutTime("");
                    } else {
                        callback.onFailure(bean.getM());
                    }
            }
        });
    }


}

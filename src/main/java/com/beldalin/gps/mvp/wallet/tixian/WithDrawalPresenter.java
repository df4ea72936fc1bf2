/*
 * Bridges WithDrawalActivity and WithDrawalModel. It keeps the request parameters, sends the
 * withdrawal and bank-card requests, and hands each result to the attached view tagged with the
 * caller's type number. getData sends the withdrawal through execute, and getBankList sends the
 * card query through execute1 with the same params map. Every callback checks isViewAttached
 * first, so replies after detachView are dropped.
 */
package com.beldalin.gps.mvp.wallet.tixian;

import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.BankInfoYFBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.Map;

public class WithDrawalPresenter extends BasePresenter  {
    private Map<String, Object> params;

    @Override
    public void initParams(String... strings) {
        super.initParams(strings);
        if (params == null) {
            params = RequestParamsFactory.getMapParams();

        }
        params.put("money", strings[0]);
        params.put("bankCarId", strings[1]);
        params.put("bankName", strings[2]);
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // Posts the current params as JSON to the withdrawal URL; the model's "m" string comes
        // back as the result.
        DataModel.request(WithDrawalModel.class.getName()).setUrl(ApiUrls.balanceWithdrawalUrl).setParams(params).execute(new ICallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    getView().onSuccess(result, type);
                }
            }

            @Override
            public void onOutTime(String date) {
                if(isViewAttached())
                {
                    getView().onOutTime(type,date);
                }
            }

            @Override
            public void onFailure(String message) {
                if(isViewAttached()){
                    getView().onFailure(message,type);
                }

            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    getView().onError(error,type);
                }
            }

            @Override
            public void onComplete() {
                // Hides the loading indicator once the model reports that the request ended,
                // whatever the outcome.
                if (isViewAttached()&&getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    public void getBankList(final int type) {
        // Goes through super.getData like the withdrawal, then queries lastMoneyWithdrawUrl with
        // the same params map.
        super.getData(type);
        DataModel.request(WithDrawalModel.class.getName()).setUrl(ApiUrls.lastMoneyWithdrawUrl).setParams(params).execute1(new ICallback<BankInfoYFBean>() {

            @Override
            public void onSuccess(BankInfoYFBean result) {
                if (isViewAttached()) {
                    getView().onSuccess(result, type);
                }
            }

            @Override
            public void onOutTime(String date) {
                if(isViewAttached())
                {
                    getView().onOutTime(type,date);
                }
            }

            @Override
            public void onFailure(String message) {
                if(isViewAttached()){
                    getView().onFailure(message,type);
                }

            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    getView().onError(error,type);
                }
            }

            @Override
            public void onComplete() {
                // Also hides the loading indicator for the card query.
                if (isViewAttached()&&getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

}

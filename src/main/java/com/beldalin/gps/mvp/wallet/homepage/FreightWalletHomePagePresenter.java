/*
 * Connects the wallet home screen to FreightWalletHomePageModel. initParams creates the request
 * parameter map once. getData then loads the balance through the model's execute, and getBankList
 * loads bank data through execute1, each against its own URL. Every model callback is forwarded to
 * the attached view with the caller's type code, which the view uses to tell requests apart.
 * initParams must run before either request, otherwise a null map is passed to setParams.
 */
package com.beldalin.gps.mvp.wallet.homepage;

import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.BankInfoYFBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.Map;

public class FreightWalletHomePagePresenter extends BasePresenter {
    /**
     * Shared by both requests; created by the first initParams call and then kept for the
     * presenter's lifetime.
     */
    private Map<String, Object> params;

    @Override
    public void initParams(String... params) {
        super.initParams(params);
        // The varargs parameter shadows the field name, so the field is reached only through
        // this.params. The map is created on the first call only, and later calls reuse it.
        if (this.params == null) {
            this.params = RequestParamsFactory.getMapParams();
        }
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // The model is chosen by its fully qualified class name given as a string, so renaming or
        // moving FreightWalletHomePageModel means changing this literal too.
        DataModel.request("com.beldalin.gps.mvp.wallet.homepage.FreightWalletHomePageModel")
                .setUrl(ApiUrls.queryWalletUrl)
                .setParams(params)
                .execute(new ICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The isViewAttached check drops results that arrive after detachView,
                        // such as when the activity has been destroyed mid-request.
                        if (isViewAttached()) {
                            getView().onSuccess(response, type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            // The view's onOutTime takes the type first, unlike the other view
                            // callbacks.
                            getView().onOutTime(type, msg);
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
                        if (isViewAttached() && getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * Same forwarding as getData, but it calls lastMoneyWithdrawUrl through execute1, so onSuccess
     * receives a BankInfoYFBean, and super.getData is not called. The type lets the view's
     * onSuccess tell this result apart from the String balance.
     */
    public void getBankList(final int type) {
        DataModel.request("com.beldalin.gps.mvp.wallet.homepage.FreightWalletHomePageModel")
                .setUrl(ApiUrls.lastMoneyWithdrawUrl)
                .setParams(params)
                .execute1(new ICallback<BankInfoYFBean>() {
                    @Override
                    public void onSuccess(BankInfoYFBean response) {
                        if (isViewAttached()) {
                            getView().onSuccess(response, type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            getView().onOutTime(type, msg);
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
                        if (isViewAttached() && getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }


}

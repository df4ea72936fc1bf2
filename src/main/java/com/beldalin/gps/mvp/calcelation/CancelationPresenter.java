/*
 * Sends the SMS-code and cancellation requests to the server and forwards each outcome to the
 * attached view with a request code. Both requests build a CancelationModel through DataModel and
 * share one params map: initParams fills it for getData, and toCancelation adds its own keys.
 * Every callback checks isViewAttached, so results arriving after detachView are dropped.
 */
package com.beldalin.gps.mvp.calcelation;

import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.Map;

public class CancelationPresenter extends BasePresenter {


    /**
     * Created lazily from RequestParamsFactory and reused, so keys set by one request stay in the
     * map for the next.
     */
    private Map<String, Object> params;

    /**
     * 获取验证码
     */
    @Override
    public void getData(int requestCode) {

        // Copied to a final local so the anonymous callback can echo it back as the view's request
        // code.
        final int type=requestCode;

        // Uses execute, the model's SMS-code path, against the validate-code URL; initParams
        // should run first so the phone and image code are present.
        DataModel.request("com.beldalin.gps.mvp.calcelation.CancelationModel")
                .setParams(params)
                .setUrl(ApiUrls.getDriverAppValidateCodeUrl)
                .execute(new ICallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (isViewAttached()) {
                            getView().onSuccess(result, type);
                        }
                    }

                    @Override
                    public void onOutTime(String authKey) {
                        if (isViewAttached()) {
                            // Loading is hidden here because the view then shows a session dialog
                            // instead of a normal result.
                            getView().hideLoading();
                            getView().onOutTime(type, authKey);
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
                });
    }

    @Override
    public void initParams( String... params) {
        super.initParams(params);

        if (this.params == null) {
            this.params = RequestParamsFactory.getMapParams();
        }

        // The phone number, and the image code the user typed for it.
        this.params.put("phoneNum", params[0]);
        this.params.put("imgcode", params[1]);
    }

    /**
     * 注销
     */
    public void toCancelation( int requestCode,String phoneNumber,String verificationCode) {

        final int type=requestCode;

        super.getData(requestCode);

        if (this.params == null) {
            this.params = RequestParamsFactory.getMapParams();
        }

        this.params.put("phoneNum", phoneNumber);
        this.params.put("verificationCode", verificationCode);

        // Uses execute1, the model's cancellation path, against the logout URL.
        DataModel.request("com.beldalin.gps.mvp.calcelation.CancelationModel")
                .setParams(params)
                .setUrl(ApiUrls.logoutDriverUrl)
                .execute1(new ICallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (isViewAttached()) {
                            getView().onSuccess(result, type);
                        }
                    }

                    @Override
                    public void onOutTime(String authKey) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onOutTime(type, authKey);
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
                            Exception e=new Exception(new Throwable(msg));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onComplete(type);
                        }
                    }
                });
    }
}

/*
 * Drives the settings screen's three server requests through SettingsModel: getData binds with a
 * code, unBindWeChat unbinds, and switchPushBill sends a push-bill status. Each request forwards
 * its outcome to the attached view tagged with the caller's type, so one view can tell which
 * request answered, and each onComplete hides the loading indicator. initParams must run before
 * getData because it builds the map that getData sends. That map is shared state: switchPushBill
 * replaces it, so a getData after a switch sends "sta" instead of "code" unless initParams runs
 * again.
 */
package com.beldalin.gps.person.wallet.settings;

import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class SettingsPresenter extends BasePresenter {
    /**
     * Request body fields; replaced as a whole by initParams and switchPushBill, never merged.
     */
    Map<String, Object> params;

    @Override
    public void initParams(String... strParams) {
        super.initParams(strParams);
        params = new HashMap<String, Object>();
        // Reads only the first argument; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        params.put("code",strParams[0]);
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // Goes through execute, whose success message is the reply's "nickname" field.
        BaseModel model = DataModel.request(SettingsModel.class.getName())
                .setUrl(ApiUrls.bindDriverWeiXinByCodeUrl)
                .setParams(params);
        model.execute(new ICallback<String>() {
            @Override
            public void onOutTime(String message) {
                if (isViewAttached()) {
                    // The view's onOutTime takes the type first, while onSuccess, onFailure and
                    // onError take the message first.
                    getView().onOutTime(type,message);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (isViewAttached()) {
                    getView().onSuccess(message,type);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    getView().onFailure(message,type);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {
                    getView().onError(message,type);
                }
            }

            @Override
            public void onComplete() {
                // Only null-checks the view, whereas the outcome callbacks require isViewAttached.
                if(null != getView()) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Unlike the other two requests it does not call super.getData(type), and it sends null
     * params, leaving the shared map untouched.
     */
    public void unBindWeChat(final int type) {
        BaseModel model = DataModel.request(SettingsModel.class.getName())
                .setUrl(ApiUrls.unBindDriverWeiXinUrl)
                .setParams(null);
        model.execute1(new ICallback<String>() {
            @Override
            public void onOutTime(String message) {
                if (isViewAttached()) {
                    getView().onOutTime(type,message);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (isViewAttached()) {
                    getView().onSuccess(message,type);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    getView().onFailure(message,type);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {
                    getView().onError(message,type);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    if(null != getView()) {
                        getView().hideLoading();
                    }
                }
            }
        });
    }

    /**
     * The status goes out as "sta"; on success the view receives "1", because execute2 reports the
     * status itself.
     */
    public void switchPushBill(String status, final int type) {
        super.getData(type);
        // Replaces the shared map, discarding any "code" set by initParams.
        params = new HashMap<String, Object>();
        params.put("sta", status);
        BaseModel model = DataModel.request(SettingsModel.class.getName())
                .setUrl(ApiUrls.updateAppStatusUrl)
                .setParams(params);
        model.execute2(new ICallback<String>() {
            @Override
            public void onOutTime(String message) {
                if (isViewAttached()) {
                    getView().onOutTime(type,message);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (isViewAttached()) {
                    getView().onSuccess(message,type);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    getView().onFailure(message,type);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {
                    getView().onError(message,type);
                }
            }

            @Override
            public void onComplete() {
                if (null != getView()) {
                    getView().hideLoading();
                }
            }
        });
    }
}

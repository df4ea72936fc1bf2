/*
 * Presenter for the "my info" screen that requests PersonDataBean data and forwards each outcome
 * to the attached view. initParams may fill the request map from six positional strings. getData
 * then builds the request through DataModel with the named model class and qryMyInfoUrl and calls
 * execute2. Every callback first checks isViewAttached, so results that arrive after the view
 * detaches are dropped. The type argument is echoed back to the view so it can tell calls apart.
 */
package com.beldalin.gps.person.myinfo;

import com.beldalin.gps.bean.PersonDataBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class MyInfoPresenter extends BasePresenter<MyInfoContract.IMyInfoView> {

    /**
     * Request body for getData; stays null until initParams or getData creates it.
     */
    private Map<String,Object> params;

    @Override
    public void initParams(String... params) {
        super.initParams(params);
        this.params = new HashMap<>();
        // Expects at least six values in this order; fewer throw ArrayIndexOutOfBoundsException.
        this.params.put("Idstr", params[0]);
        this.params.put("vehiclelengthid", params[1]);
        this.params.put("fromcityId", params[2]);
        this.params.put("tocityId", params[3]);
        this.params.put("vehicletypeid", params[4]);
        this.params.put("batchno", params[5]);
    }

    @Override
    public void getData(final int type) {
        // Without a prior initParams call, the request goes out with an empty map.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        // Fully qualified name of MyInfoModel as a literal, so moving or renaming that class
        // leaves this string stale.
        String model = "com.beldalin.gps.person.myinfo.MyInfoModel";
        DataModel.request(model)
                .setUrl(ApiUrls.qryMyInfoUrl)
                .setParams(params)
                .execute2(new ICallback<PersonDataBean>() {
                    @Override
                    public void onSuccess(PersonDataBean response) {
                        if (isViewAttached()) {
                            getView().onSuccess(response, type);
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        if (isViewAttached()) {
                            getView().onFailure(e, type);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // Transport or parse errors are shown through the same onFailure path as
                        // server-side failures.
                        if (isViewAttached()) {
                            getView().onFailure(e, type);
                        }
                    }

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached()) {
                            getView().onOutTime(type, msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The model calls onComplete before the outcome, so the loading indicator
                        // is hidden before onSuccess or onFailure reaches the view.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

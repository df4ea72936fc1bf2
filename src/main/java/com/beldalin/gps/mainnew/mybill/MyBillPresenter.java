/*
 * Presenter for the bill list. It stores page and filter parameters from initParams. getData sends
 * them to a MyBillModel created on first use and passes each model callback to the attached view,
 * along with the caller's type so the view can tell requests apart.
 */
package com.beldalin.gps.mainnew.mybill;

import com.beldalin.gps.bean.MyBillBean;
import com.beldalin.gps.mvp.base.BaseFragment;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class MyBillPresenter extends BasePresenter<BaseFragment> {

    private Map<String, Object> params;
    private BaseModel myBillModel;

    @Override
    public void initParams(String... strings) {
        super.initParams(strings);
        // The map is kept between calls. Later calls overwrite the same three keys, so they
        // replace the earlier values.
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("sz", strings[0]);
        params.put("pg", strings[1]);
        params.put("sta", strings[2]);
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        if (null == myBillModel) {
            // The model is looked up once and reused for every later getData.
            myBillModel = DataModel.request(MyBillModel.class.getName());
        }
        // No request is sent while no view is attached.
        if (isViewAttached()) {
            myBillModel.setUrl(ApiUrls.qryMyOrderListUrl).setParams(params).execute(new ICallback<MyBillBean>() {
                @Override
                public void onSuccess(MyBillBean data) {
                    // Each callback checks again, because the view may detach before the reply
                    // arrives.
                    if (isViewAttached()) {
                        getView().onSuccess(data, type);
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

                @Override
                public void onOutTime(String msg) {
                    if (isViewAttached()) {
                        getView().onOutTime(type, msg);
                    }
                }
            });
        }
    }


}

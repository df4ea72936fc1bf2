package com.beldalin.gps.mvp.subscriptionline;

import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.mvp.base.Token;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增或编辑一条订阅线路（新增时线路 id 与批次号为空），成功时回传服务器消息
 */
public class AddSubScribeLinePresenter extends BasePresenter {

    private Map<String, Object> params;

    /**
     * values: id, vehicleLength, fromCityId, toCityId, vehicleType, batchNo
     */
    @Override
    public void initParams(String... values) {
        params = new HashMap<>();
        params.put("id", values[0]);
        params.put("vehicleLength", values[1]);
        params.put("fromCityId", values[2]);
        params.put("toCityId", values[3]);
        params.put("vehicleType", values[4]);
        params.put("batchNo", values[5]);
    }

    @Override
    public void getData(final int what) {
        DataModel.request(Token.API_ADD_SUBSCRIBE_LINE_MODEL).setUrl(ApiUrls.editSubscribeLineUrl).setParams(params).execute(new ICallback<String>() {
            @Override
            public void onSuccess(String msg) {
                if (isViewAttached()) {
                    getView().onSuccess(msg, what);
                }
            }

            @Override
            public void onFailure(String err) {
                if (isViewAttached()) {
                    getView().onFailure(err, what);
                }
            }

            @Override
            public void onError(String errCode) {
                if (isViewAttached()) {
                    getView().onError(errCode, what);
                }
            }

            @Override
            public void onOutTime(String auth) {
                if (isViewAttached()) {
                    getView().onOutTime(what, auth);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }
}

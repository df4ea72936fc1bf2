package com.beldalin.gps.mvp.subscriptionline;

import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.mvp.base.Token;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅线路列表：type 0 查询列表，type 1 删除 initParams 给出的线路（与新增、编辑同一应答，成功时回传服务器消息）
 */
public class SubscriptionLineListPresenter extends BasePresenter {

    public static final int LIST = 0;
    public static final int DELETE = 1;

    private Map<String, Object> params;

    /**
     * values: id of the line to delete
     */
    @Override
    public void initParams(String... values) {
        params = new HashMap<>();
        params.put("id", values[0]);
    }

    @Override
    public void getData(final int type) {
        ICallback<Object> callback = new ICallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    getView().onSuccess(result, type);
                }
            }

            @Override
            public void onFailure(String err) {
                if (isViewAttached()) {
                    getView().onFailure(err, type);
                }
            }

            @Override
            public void onError(String errCode) {
                if (isViewAttached()) {
                    getView().onError(errCode, type);
                }
            }

            @Override
            public void onOutTime(String auth) {
                if (isViewAttached()) {
                    getView().onOutTime(type, auth);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        };
        if (type == DELETE) {
            DataModel.request(Token.API_ADD_SUBSCRIBE_LINE_MODEL).setUrl(ApiUrls.dltSubscribeLineUrl).setParams(params).execute1(callback);
        } else {
            DataModel.request(Token.API_SUBSCRIBE_LINE_LIST_MODEL).setUrl(ApiUrls.qrySubscribeLineListUrl).setParams(null).execute(callback);
        }
    }
}

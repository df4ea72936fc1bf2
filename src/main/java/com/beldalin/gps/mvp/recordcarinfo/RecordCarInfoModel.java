package com.beldalin.gps.mvp.recordcarinfo;

import okhttp3.Request;

import com.beldalin.gps.bean.BaseBean;
import com.beldalin.gps.mvp.base.BaseModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiClient;

/**
 * 司机车证补充信息提交：s为1成功，2登录失效，其余失败并带回m
 */
public class RecordCarInfoModel extends BaseModel {

    @Override
    public void execute(final ICallback callback) {
        ApiClient.post(url, mParams, new ApiClient.ResponseCallback<BaseBean>() {

            @Override
            public void onError(Request request, Exception e) {
                callback.onComplete();
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(BaseBean bean) {
                callback.onComplete();
                if (bean == null) {
                    callback.onError("请求异常，请重试");
                } else if (1 == bean.getS()) {
                    callback.onSuccess(bean);
                } else if (2 == bean.getS()) {
                    callback.onOutTime(bean.getM());
                } else {
                    callback.onFailure(bean.getM());
                }
            }
        });
    }
}

package com.beldalin.gps.register;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 照片登记完：成功时这张照片不再待传，结果报给 ResultHandler
 */
class UploadPhotoInfoCallback extends RequestCallBack<String> {

    private final AuthenticActivity activity;
    private final UploadPhotoBean bean;

    UploadPhotoInfoCallback(AuthenticActivity activity, UploadPhotoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        boolean ok;
        try {
            ok = "1".equals(JSONObject.parseObject(responseInfo.result).getString("s"));
        } catch (Exception e) {
            ok = false;
        }
        if (ok) {
            bean.flag = false;
        }
        activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, bean.photoType, ok));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, bean.photoType, false));
    }
}

package com.beldalin.gps.register;

import com.beldalin.gps.bean.UploadPhotoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.os.Message;

import java.io.File;

/**
 * 一张证件照片上传完：删掉临时文件，登记照片；失败时报给 ResultHandler
 */
class UploadPhotoCallback extends RequestCallBack<String> {

    private final AuthenticActivity activity;
    private final UploadPhotoBean bean;
    private final File tmp;

    UploadPhotoCallback(AuthenticActivity activity, UploadPhotoBean bean, File tmp) {
        this.activity = activity;
        this.bean = bean;
        this.tmp = tmp;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        tmp.delete();
        activity.uploadPhotoInfo(bean, responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        tmp.delete();
        activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, bean.photoType, false));
    }
}

/*
 * Contract that a presenter calls on a screen: loading dialog control, toast messages and
 * per-request result callbacks, each tagged with the requestCode that identifies the request.
 */
package com.beldalin.gps.mvp.base;

import android.content.Context;

/**
 * Description :
 * 定义详细的回调方法
 * 网络请求等情况的处理结果
 */

public interface IBaseView<T> {

    void showLoading();//显示加载框

    void hideLoading();//隐藏加载框

    void showToast(String err);//显示Toast

    Context getContext();

    //Presenter传回处理后的数据。
    void onSuccess(T result,int requestCode);

    void showErr();

    //失败
    void onFailure(String err,int requestCode);

    //错误
    void onError(String errCode,int requestCode);

    void onOutTime(int requestCode,String Msg);

    void onComplete(int requestCode);
}

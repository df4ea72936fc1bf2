/*
 * Callback a model reports one request's outcome through; it matches IBaseView's callbacks but
 * carries no requestCode.
 */
package com.beldalin.gps.mvp.base;

public interface ICallback<T> {

    //传回处理后的数据。T  意思就是所有的类型我都不关心 我直接传过去就行了
    void onSuccess(T result);

    //失败
    void onFailure(String err);

    //错误
    void onError(String errCode);

    void onOutTime(String Msg);

    void onComplete();
}

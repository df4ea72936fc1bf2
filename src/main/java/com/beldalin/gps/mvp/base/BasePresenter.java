package com.beldalin.gps.mvp.base;

/**
 * Description :所有Presenter的基类，持有View的引用
 */

public abstract class BasePresenter<V extends IBaseView> {

    private V mView;

    /**
     * 绑定View，一般在初始化中调用
     */
    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * 断开View，一般在onDestroy中调用
     */
    public void detachView() {
        this.mView = null;
    }

    /**
     * 是否与View建立连接
     */
    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * 获取连接的View
     */
    public V getView() {
        return mView;
    }

    /**
     * 设置请求参数，子类按需覆盖
     */
    public void initParams(String... params) {
    }

    /**
     * 发起请求，type原样回传给View
     */
    public void getData(int type) {
    }
}

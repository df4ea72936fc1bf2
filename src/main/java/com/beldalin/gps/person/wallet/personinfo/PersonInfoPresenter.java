/*
 * Loads three kinds of data, captain data, vehicle info and personal data, each through
 * PersonInfoModel with its own URL. It relays every callback to the view along with the caller's
 * type. Results reach the view only while isViewAttached() holds, while onComplete hides loading
 * whenever getView() is non-null. type is passed back unchanged so one view can tell which request
 * answered. params is created in initParams and sent only by getCarInfo.
 */
package com.beldalin.gps.person.wallet.personinfo;

import com.beldalin.gps.bean.BigCarInfoBean;
import com.beldalin.gps.bean.CheDuiPersonInfoBean;
import com.beldalin.gps.bean.PersonInfoBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoPresenter extends BasePresenter {


    /**
     * Stays null until initParams runs.
     */
    Map<String, Object> params;


    @Override
    public void initParams(String... m) {
        super.initParams(m);
        // Each initParams call creates a new map, so no entries carry over; nothing in this class
        // adds entries.
        params = new HashMap<>();
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // Posts to getCaptainDataUrl with null params through execute, which parses a
        // CheDuiPersonInfoBean.
        DataModel.request("com.beldalin.gps.person.wallet.personinfo.PersonInfoModel").setUrl(ApiUrls.getCaptainDataUrl).setParams(null)
                .execute(new ICallback<CheDuiPersonInfoBean>() {

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached())
                            getView().onOutTime(type, msg);
                    }

                    @Override
                    public void onSuccess(CheDuiPersonInfoBean msg) {
                        if (isViewAttached())
                            getView().onSuccess(msg, type);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached())
                            getView().onFailure(msg, type);
                    }

                    @Override
                    public void onError(String msg) {
                        if (isViewAttached())
                            getView().onError(msg, type);
                    }

                    @Override
                    public void onComplete() {
                        // Hiding loading checks only that getView() is non-null, not
                        // isViewAttached().
                        if (getView() != null)
                            getView().hideLoading();
                    }
                });
    }

    /**
     * Loads vehicle info through execute1 using the params map; unlike getData and getPersonData,
     * this method does not call super.getData(type) first.
     */
    public void getCarInfo(final int type) {
        DataModel.request("com.beldalin.gps.person.wallet.personinfo.PersonInfoModel").setUrl(ApiUrls.queryVehicleMsgSupplementUrl).setParams(params)
                .execute1(new ICallback<BigCarInfoBean>() {

                    @Override
                    public void onOutTime(String msg) {
                        if (isViewAttached())
                            getView().onOutTime(type, msg);
                    }

                    @Override
                    public void onSuccess(BigCarInfoBean msg) {
                        if (isViewAttached())
                            getView().onSuccess(msg, type);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached())
                            getView().onFailure(msg, type);
                    }

                    @Override
                    public void onError(String msg) {
                        if (isViewAttached())
                            getView().onError(msg, type);
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null)
                            getView().hideLoading();
                    }
                });
    }

    public void getPersonData(int type) {
        super.getData(type);
        // Posts to getPersonaldataAppV48Url with null params; execute2 parses a PersonInfoBean and
        // passes an empty message on timeout.
        DataModel.request("com.beldalin.gps.person.wallet.personinfo.PersonInfoModel").setUrl(ApiUrls.getPersonaldataAppV48Url).setParams(null)
                .execute2(new ICallback<PersonInfoBean>() {

                    @Override
                    public void onOutTime(String msg) {
                        // type is not declared final but is effectively final, which the anonymous
                        // callback needs in order to read it.
                        if (isViewAttached())
                            getView().onOutTime(type, msg);
                    }

                    @Override
                    public void onSuccess(PersonInfoBean msg) {
                        if (isViewAttached())
                            getView().onSuccess(msg, type);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached())
                            getView().onFailure(msg, type);
                    }

                    @Override
                    public void onError(String msg) {
                        if (isViewAttached())
                            getView().onError(msg, type);
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null)
                            getView().hideLoading();
                    }
                });
    }


}

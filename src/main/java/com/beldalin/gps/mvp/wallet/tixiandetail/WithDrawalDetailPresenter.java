/*
 * Builds the paging parameters for the withdrawal list and starts the request through DataModel.
 * Each outcome is forwarded to the attached view, tagged with the caller's action code. initParams
 * must run before getData so that params already holds the page. The same map is reused across
 * calls, so each request overwrites only the page entry. Replies that arrive after the view
 * detaches are dropped.
 */
package com.beldalin.gps.mvp.wallet.tixiandetail;

import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.WithDrawBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.util.ApiUrls;

import java.util.Map;

public class WithDrawalDetailPresenter extends BasePresenter {

    /**
     * Created lazily on the first initParams call and kept for later requests.
     */
    private Map<String,Object> params;

    @Override
    public void initParams(String... objects) {
        super.initParams(objects);
        if (params==null){
            params = RequestParamsFactory.getMapParams();
        }
        // Only the first argument is read, as the page number. The page size is fixed at ten rows.
        params.put("curPage" , objects[0]);
        params.put("pageSize","10");
    }

    @Override
    public void getData(int action) {
        super.getData(action);
        // The model is named by its fully qualified class name as a string, so this string must
        // match WithDrawalDetailModel's package and name.
        DataModel.request("com.beldalin.gps.mvp.wallet.tixiandetail.WithDrawalDetailModel")
                .setUrl(ApiUrls.getWithdrawalDetailUrl)
                .setParams(params)
                .execute(new ICallback<WithDrawBean>() {
                    @Override
                    public void onSuccess(WithDrawBean bean) {
                        // Each callback checks isViewAttached, so replies arriving after the
                        // activity calls detachView are ignored.
                        if (isViewAttached()) {
                            getView().onSuccess(bean,action);
                        }
                    }

                    @Override
                    public void onOutTime(String message) {
                        if (isViewAttached()) {
                            // The argument order is swapped here to match the view's onOutTime
                            // signature.
                            getView().onOutTime(action, message);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (isViewAttached()) {
                            getView().onFailure(errorMsg,action);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isViewAttached()) {
                            getView().onError(error,action);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            // A second null check guards hideLoading on top of the attach check.
                            if (getView()!=null) {
                                getView().hideLoading();
                            }
                        }
                    }
                });
    }
}

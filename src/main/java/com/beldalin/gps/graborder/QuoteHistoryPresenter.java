package com.beldalin.gps.graborder;

import com.beldalin.gps.bean.QuoteHistoryBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.mvp.base.Token;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 报价历史：按年、月查询司机的报价记录（空年月为当月）
 */
public class QuoteHistoryPresenter extends BasePresenter {

    private Map<String, Object> params;

    /**
     * values: year, month
     */
    @Override
    public void initParams(String... values) {
        params = new HashMap<>();
        params.put("year", values[0]);
        params.put("month", values[1]);
    }

    @Override
    public void getData(final int type) {
        DataModel.request(Token.API_QUOTE_HISTORY_MODEL).setUrl(ApiUrls.qryOfferHistoryDataUrl).setParams(params).execute(new ICallback<QuoteHistoryBean>() {
            @Override
            public void onSuccess(QuoteHistoryBean result) {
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
            public void onOutTime(String msg) {
                if (isViewAttached()) {
                    getView().onOutTime(type, msg);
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

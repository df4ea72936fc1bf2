package com.beldalin.gps.mvp.recordcarinfo;

import com.beldalin.gps.bean.BaseBean;
import com.beldalin.gps.bean.CarInfoBean;
import com.beldalin.gps.mvp.base.BasePresenter;
import com.beldalin.gps.mvp.base.DataModel;
import com.beldalin.gps.mvp.base.ICallback;
import com.beldalin.gps.mvp.base.Token;
import com.beldalin.gps.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交司机车证补充信息（导航用车辆信息），结果按type回传给View
 */
public class RecordCarInfoPresenter extends BasePresenter {

    private Map<String, Object> params;

    /**
     * 参数名与查询接口（QueryVehicleMsgSupplement）返回的字段一致，选择项传编码
     */
    public void initParams(CarInfoBean bean) {
        params = new HashMap<>();
        params.put("vhno", bean.getCarNumber());
        params.put("ovlgh", bean.getVehicleLength());
        params.put("ovlwth", bean.getVehicleWidth());
        params.put("olhgt", bean.getVehicleHeight());
        params.put("tlwgt", bean.getVehicleLoad());
        params.put("apld", bean.getVehicleWeight());
        params.put("sfnbr", bean.getVehicleAxis().replace("轴", ""));
        params.put("ovolgh", bean.getOilConsumption());
        params.put("vatp", bean.getVehicleSize().getVehicleSizeValue());
        params.put("ptpe", bean.getBatteryType().getBatteryTypeValue());
        params.put("esdrs", bean.getEmissionStandard().getEmissionStandardValue());
        params.put("vhclr", bean.getCarPlateColor().getCarPlateColorValue());
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        DataModel.request(Token.API_RECORD_CARINFO_MODEL)
                .setUrl(ApiUrls.vehicleMsgSupplementUrl)
                .setParams(params)
                .execute(new ICallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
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

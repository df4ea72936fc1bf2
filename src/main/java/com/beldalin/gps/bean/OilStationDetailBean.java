package com.beldalin.gps.bean;

/**
 * 加油站详情（qryOilStationDetailsUrl 的应答），da 为一个加油站
 */
public class OilStationDetailBean extends BaseBean {
    private RoutePlanOilStationBean.DaBean da;

    public RoutePlanOilStationBean.DaBean getDa() {
        return da;
    }
}

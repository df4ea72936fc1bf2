package com.beldalin.gps.bean;

/**
 * 加油站详情（qryOilStationDetailsUrl 的应答），da 为一个加油站
 */
public class OilStationDetailBean {
    private int s;
    private String m;
    private String auth;
    private RoutePlanOilStationBean.DaBean da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public RoutePlanOilStationBean.DaBean getDa() {
        return da;
    }
}

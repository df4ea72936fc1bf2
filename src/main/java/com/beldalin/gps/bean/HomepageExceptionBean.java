package com.beldalin.gps.bean;

/**
 * An exception report on one stop of the current order.
 */
public class HomepageExceptionBean {
    private String lcid;
    private String dtstr;
    private String typename;
    private String sta;

    public String getLcid() {
        return lcid;
    }

    public String getDtstr() {
        return dtstr;
    }

    public String getTypename() {
        return typename;
    }

    public String getSta() {
        return sta;
    }
}

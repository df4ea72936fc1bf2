package com.beldalin.gps.bean;

/**
 * 车队长资料接口（getCaptainDataUrl）的返回
 */
public class CheDuiPersonInfoBean {
    private String s;
    private String m;
    private String auth;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }
}

package com.beldalin.gps.bean;

public class BaseBean {
    private int s;
    private String m;
    private String auth;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }
}

package com.beldalin.gps.bean;

public class BaseBean {
    private int s;
    private String m;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }
}

package com.beldalin.gps.bean;

public class ReportTimeBean {
    private int s;
    private int da;

    public int getS() {
        return s;
    }

    public int getDa() {
        return da;
    }
}

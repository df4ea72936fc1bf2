package com.beldalin.gps.bean;

public class BankInfoBean {
    private String bin;
    private String bkName;

    public String getBin() {
        return bin;
    }

    public String getBkName() {
        return bkName;
    }
}

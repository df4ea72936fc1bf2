/*
 * Serializable holder for six string values, each with a plain getter and setter and no
 * validation, so any of them may be null until set.
 */
package com.beldalin.gps.bean;

import java.io.Serializable;

public class WxLogonInfoBean implements Serializable {


    /**
     * s is a String here, unlike the int s in WalletBean, so callers must parse it before treating
     * it as a number.
     */
    private String s;
    private String sta;
    private String openId;
    private String tk;
    private String ph;
    private String m;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}

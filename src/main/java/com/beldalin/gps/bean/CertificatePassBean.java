package com.beldalin.gps.bean;

/**
 * 证件有效期提醒（queryExpirationRemindUrl 的应答）
 */
public class CertificatePassBean {
    private int s;
    private String m;
    private String auth;
    private String msg;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public String getMsg() {
        return msg;
    }
}

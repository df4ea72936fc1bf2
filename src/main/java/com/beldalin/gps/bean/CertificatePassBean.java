package com.beldalin.gps.bean;

/**
 * 证件有效期提醒（queryExpirationRemindUrl 的应答）
 */
public class CertificatePassBean extends BaseBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}

package com.beldalin.gps.bean;

/**
 * 汇达宝接口返回码（RespCode）
 */
public enum HdbErrorCode {

    SUCCESS("0000");

    private final String val;

    HdbErrorCode(String val) {
        this.val = val;
    }

    public String val() {
        return val;
    }
}

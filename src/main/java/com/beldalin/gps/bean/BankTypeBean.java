package com.beldalin.gps.bean;

import java.io.Serializable;

public class BankTypeBean implements Serializable {
    private String bkTpId;
    private String bkTpName;

    public String getBkTpId() {
        return bkTpId;
    }

    public void setBkTpId(String bkTpId) {
        this.bkTpId = bkTpId;
    }

    public String getBkTpName() {
        return bkTpName;
    }

    public void setBkTpName(String bkTpName) {
        this.bkTpName = bkTpName;
    }
}

package com.beldalin.gps.bean;

public class BankCardBean {
    private String RespCode;
    private String ErrMsg;
    private String CardDetails;
    private String HavePayPwd;
    private String pwdfre;

    public String getRespCode() {
        return RespCode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public String getCardDetails() {
        return CardDetails;
    }

    public String getHavePayPwd() {
        return HavePayPwd;
    }

    public String getPwdfre() {
        return pwdfre;
    }
}

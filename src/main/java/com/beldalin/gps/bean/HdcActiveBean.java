package com.beldalin.gps.bean;

public class HdcActiveBean {
    private String type;
    private String isShow;
    private String picUrl;
    private String remak;

    public String getType() {
        return type;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRemak() {
        return remak;
    }
}

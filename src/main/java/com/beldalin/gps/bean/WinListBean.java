package com.beldalin.gps.bean;

public class WinListBean {
    private String nm;
    private String gn;
    private String ct;
    private String dpic;
    private String grdid;
    private String goodType;
    private String ismax;

    public String getNm() {
        return nm;
    }

    public String getGn() {
        return gn;
    }

    public String getCt() {
        return ct;
    }

    public String getDpic() {
        return dpic;
    }

    public String getGrdid() {
        return grdid;
    }

    public String getGoodType() {
        return goodType;
    }

    public String getIsmax() {
        return ismax;
    }
}

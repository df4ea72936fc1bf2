package com.beldalin.gps.bean;

public class FriendsBean {
    private String phone;
    private String name;
    private String isaw;
    private String isiv;
    private String isins;
    private String isLabel;
    private String label;
    private String auth;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsaw() {
        return isaw;
    }

    public void setIsaw(String isaw) {
        this.isaw = isaw;
    }

    public String getIsiv() {
        return isiv;
    }

    public void setIsiv(String isiv) {
        this.isiv = isiv;
    }

    public String getIsins() {
        return isins;
    }

    public void setIsins(String isins) {
        this.isins = isins;
    }

    public String getIsLabel() {
        return isLabel;
    }

    public void setIsLabel(String isLabel) {
        this.isLabel = isLabel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}

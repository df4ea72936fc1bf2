package com.beldalin.gps.bean;

import java.util.List;

public class Driver {
    private int driverId;
    private String driverName;
    private String idCard;
    private String idCardETime;
    private String phone;
    private String verifyCode;
    private String passWord;
    private String token;
    private String pkname;
    private List<Image> image;

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardETime(String idCardETime) {
        this.idCardETime = idCardETime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPkname(String pkname) {
        this.pkname = pkname;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }
}

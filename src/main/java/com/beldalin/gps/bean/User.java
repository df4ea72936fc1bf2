package com.beldalin.gps.bean;

import java.util.List;

public class User {
    private int userId;
    private String userName;
    private String idCard;
    private String idCardETime;
    private String phone;
    private String verifyCode;
    private String passWord;
    private String token;
    private String pkname;
    private List<Image> image;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

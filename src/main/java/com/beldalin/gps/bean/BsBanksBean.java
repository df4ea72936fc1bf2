package com.beldalin.gps.bean;

import com.beldalin.gps.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BsBanksBean implements Serializable {
    private String BankAcctId;
    private String BankAcctName;
    private String BankName;
    private String BranchName;
    private String BankPhone;
    private String BankIdCard;
    private String SysNo;
    private String BankAreaId;
    private String BankAreaName;
    private String BankID;
    private String IsMy;

    public String getBankAcctId() {
        return BankAcctId;
    }

    public void setBankAcctId(String BankAcctId) {
        this.BankAcctId = BankAcctId;
    }

    public String getBankAcctName() {
        return BankAcctName;
    }

    public void setBankAcctName(String BankAcctName) {
        this.BankAcctName = BankAcctName;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getBankPhone() {
        return BankPhone;
    }

    public void setBankPhone(String BankPhone) {
        this.BankPhone = BankPhone;
    }

    public String getBankIdCard() {
        return BankIdCard;
    }

    public void setBankIdCard(String BankIdCard) {
        this.BankIdCard = BankIdCard;
    }

    public String getSysNo() {
        return SysNo;
    }

    public String getBankAreaId() {
        return BankAreaId;
    }

    public String getBankAreaName() {
        return BankAreaName;
    }

    public String getBankID() {
        return BankID;
    }

    public String getIsMy() {
        return IsMy;
    }

    public void setIsMy(String IsMy) {
        this.IsMy = IsMy;
    }

    /** The cards of a card list's JSON; none for an empty or unreadable one. */
    public List<BsBanksBean> json2BeanLst(String json) {
        List<BsBanksBean> list = JsonUtils.parseList(json, BsBanksBean.class);
        return list == null ? new ArrayList<BsBanksBean>() : list;
    }

    // The bind screen fills a new card under these names; they are the same fields the lists read.
    public void setBankCity(String BankCity) {
        this.BankAreaName = BankCity;
    }

    public void setBankCityCode(String BankCityCode) {
        this.BankAreaId = BankCityCode;
    }

    public void setBankNo(String BankNo) {
        this.BankAcctId = BankNo;
    }

    public void setBankRcode(String BankRcode) {
        this.BankID = BankRcode;
    }

    public void setBankRname(String BankRname) {
        this.BankName = BankRname;
    }

    public void setUserName(String UserName) {
        this.BankAcctName = UserName;
    }
}

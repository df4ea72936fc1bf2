package com.beldalin.gps.bean;

import java.io.Serializable;

public class MoneyTypeBean implements Serializable {
    private String moneytype;
    private String money;

    public String getMoneytype() {
        return moneytype;
    }

    public void setMoneytype(String moneytype) {
        this.moneytype = moneytype;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

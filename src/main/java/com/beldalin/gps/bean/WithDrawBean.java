package com.beldalin.gps.bean;

import java.util.List;

public class WithDrawBean {
    private int s;
    private String m;
    private String auth;
    private List<DaBean> da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean {
        private String money;
        private String cardNumber;
        private String bankName;
        private String createTime;
        private String statusName;

        public String getMoney() {
            return money;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}

package com.beldalin.gps.bean;

import java.util.List;

public class BankInfoYFBean {
    private int s;
    private String m;
    private String auth;
    private DaBean da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private BankCardListBean defaultBankCard;
        private List<BankCardListBean> bankCardList;

        public BankCardListBean getDefaultBankCard() {
            return defaultBankCard;
        }

        public List<BankCardListBean> getBankCardList() {
            return bankCardList;
        }

        public static class BankCardListBean {
            private String cardNumber;
            private String bankAcctName;
            private String bankName;

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }

            public String getBankAcctName() {
                return bankAcctName;
            }

            public void setBankAcctName(String bankAcctName) {
                this.bankAcctName = bankAcctName;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }
        }
    }
}

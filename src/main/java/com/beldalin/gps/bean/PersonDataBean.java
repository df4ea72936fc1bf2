package com.beldalin.gps.bean;

/**
 * 我的信息（qryMyInfoUrl 的应答）：会员、押金、等级、审核和微信状态
 */
public class PersonDataBean extends BaseBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private int isvip;
        private int surpervip;
        private String surpervipno;
        private int isdeposit;
        private String profit;
        private int userVipType;
        private String nickname;
        private String dNa;
        private int rCnt;
        private int grdid;
        private String grdna;
        private int totexpce;
        private String nggrdna;
        private int ngexpce;
        private String rmsg;
        private int status;
        private int identityStatus;
        private int bwx;
        private int gwx;
        private String prUrl;

        public int getIsvip() {
            return isvip;
        }

        public int getSurpervip() {
            return surpervip;
        }

        public String getSurpervipno() {
            return surpervipno;
        }

        public int getIsdeposit() {
            return isdeposit;
        }

        public String getProfit() {
            return profit;
        }

        public int getUserVipType() {
            return userVipType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDNa() {
            return dNa;
        }

        public int getRCnt() {
            return rCnt;
        }

        public int getGrdid() {
            return grdid;
        }

        public String getGrdna() {
            return grdna;
        }

        public int getTotexpce() {
            return totexpce;
        }

        public String getNggrdna() {
            return nggrdna;
        }

        public int getNgexpce() {
            return ngexpce;
        }

        public String getRmsg() {
            return rmsg;
        }

        public int getStatus() {
            return status;
        }

        public int getIdentityStatus() {
            return identityStatus;
        }

        public int getBwx() {
            return bwx;
        }

        public int getGwx() {
            return gwx;
        }

        public String getPrUrl() {
            return prUrl;
        }
    }
}

package com.beldalin.gps.bean;

public class RemarkBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String titleName;
        private String remark;
        private String price;
        private int openVip;

        public String getTitleName() {
            return titleName;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public int getOpenVip() {
            return openVip;
        }
    }
}

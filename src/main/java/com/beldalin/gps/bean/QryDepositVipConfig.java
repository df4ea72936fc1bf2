package com.beldalin.gps.bean;

import java.util.List;

public class QryDepositVipConfig {
    private int s;
    private String m;
    private List<Da> da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public List<Da> getDa() {
        return da;
    }

    /**
     * depositType: 1 普通押金, 2 信誉押金
     */
    public static class Da {
        private int depositType;
        private double depositPrice;
        private String explain;
        private double profit;
        private int userVipType;
        private List<DepositConfig> depositConfig;

        public int getDepositType() {
            return depositType;
        }

        public double getDepositPrice() {
            return depositPrice;
        }

        public String getExplain() {
            return explain;
        }

        public double getProfit() {
            return profit;
        }

        public int getUserVipType() {
            return userVipType;
        }

        public List<DepositConfig> getDepositConfig() {
            return depositConfig;
        }
    }

    /**
     * isOwn: 0 未缴纳, 1 已缴纳
     */
    public static class DepositConfig {
        private int skuId;
        private String name;
        private String remark;
        private String price;
        private int isOwn;
        private int defalutSelected;

        public int getSkuId() {
            return skuId;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public int getDefalutSelected() {
            return defalutSelected;
        }
    }
}

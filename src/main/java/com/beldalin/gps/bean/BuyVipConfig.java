package com.beldalin.gps.bean;

import java.util.List;

public class BuyVipConfig {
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
     * memberType: 1 季卡, 2 次卡
     */
    public static class Da {
        private int memberType;
        private String remark;
        private String memberDay;
        private String orderNum;
        private int defaultSelected;
        private List<Price> price;

        public int getMemberType() {
            return memberType;
        }

        public String getRemark() {
            return remark;
        }

        public String getMemberDay() {
            return memberDay;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public int getDefaultSelected() {
            return defaultSelected;
        }

        public List<Price> getPrice() {
            return price;
        }
    }

    public static class Price {
        private int skuId;
        private int memberType;
        private double memberPrice;
        private String originalPrice;
        private String numText;
        private String explain;
        private String expiredDay;
        private int isUseVoucher;
        private int isUseBalances;
        private int defaultSelected;

        public int getSkuId() {
            return skuId;
        }

        public int getMemberType() {
            return memberType;
        }

        public double getMemberPrice() {
            return memberPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getNumText() {
            return numText;
        }

        public String getExplain() {
            return explain;
        }

        public String getExpiredDay() {
            return expiredDay;
        }

        public int getIsUseVoucher() {
            return isUseVoucher;
        }

        public int getIsUseBalances() {
            return isUseBalances;
        }

        public int getDefaultSelected() {
            return defaultSelected;
        }
    }
}

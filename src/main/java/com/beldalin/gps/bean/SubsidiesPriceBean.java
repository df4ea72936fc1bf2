package com.beldalin.gps.bean;

public class SubsidiesPriceBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String subsidiesPrice;
        private double maxProfitPrice;
        private String userVipType;
        private String isAutoOffer;
        private String autoOfferTimeSlot;
        private int offerStatus;
        private String offerMessage;
        private double profit;

        public String getSubsidiesPrice() {
            return subsidiesPrice;
        }

        public double getMaxProfitPrice() {
            return maxProfitPrice;
        }

        public String getUserVipType() {
            return userVipType;
        }

        public String getIsAutoOffer() {
            return isAutoOffer;
        }

        public String getAutoOfferTimeSlot() {
            return autoOfferTimeSlot;
        }

        public int getOfferStatus() {
            return offerStatus;
        }

        public String getOfferMessage() {
            return offerMessage;
        }

        public double getProfit() {
            return profit;
        }
    }
}

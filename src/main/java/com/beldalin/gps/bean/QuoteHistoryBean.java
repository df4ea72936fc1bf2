package com.beldalin.gps.bean;

import java.util.List;

/**
 * 报价历史（qryOfferHistoryDataUrl 的应答）
 */
public class QuoteHistoryBean extends BaseBean {
    private List<DaBean> da;

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean {
        private String line;
        private String goods;
        private String contract;
        private String offerMoney;
        private String toMoney;
        private String advanceMoney;
        private String receiptMoney;
        private String oilCardMoney;
        private String offerTime;
        private String subsidyPrice;
        private String profitPrice;
        private String splitRlue;
        private String remark;
        private int status;
        private String statusStr;
        private String countDowm;
        private int offerStatus;
        private String offerStatusStr;

        public String getLine() {
            return line;
        }

        public String getGoods() {
            return goods;
        }

        public String getContract() {
            return contract;
        }

        public String getOfferMoney() {
            return offerMoney;
        }

        public String getToMoney() {
            return toMoney;
        }

        public String getAdvanceMoney() {
            return advanceMoney;
        }

        public String getReceiptMoney() {
            return receiptMoney;
        }

        public String getOilCardMoney() {
            return oilCardMoney;
        }

        public String getOfferTime() {
            return offerTime;
        }

        public String getSubsidyPrice() {
            return subsidyPrice;
        }

        public String getProfitPrice() {
            return profitPrice;
        }

        public String getSplitRlue() {
            return splitRlue;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getCountDowm() {
            return countDowm;
        }

        public int getOfferStatus() {
            return offerStatus;
        }

        public String getOfferStatusStr() {
            return offerStatusStr;
        }
    }
}

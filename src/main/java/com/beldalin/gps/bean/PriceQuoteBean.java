package com.beldalin.gps.bean;

import java.util.List;

public class PriceQuoteBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private double allReceiptPay;
        private double receiptMinPay;
        private List<PriceStepListBean> priceStepList;

        public double getAllReceiptPay() {
            return allReceiptPay;
        }

        public double getReceiptMinPay() {
            return receiptMinPay;
        }

        public List<PriceStepListBean> getPriceStepList() {
            return priceStepList;
        }
    }
}

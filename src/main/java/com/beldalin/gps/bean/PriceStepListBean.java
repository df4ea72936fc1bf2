package com.beldalin.gps.bean;

/**
 * payStep: 1 预付, 2 到付, 3 回单, 4 油卡
 */
public class PriceStepListBean {
    private int payStep;
    private double priceRulesProportion;

    public int getPayStep() {
        return payStep;
    }

    public double getPriceRulesProportion() {
        return priceRulesProportion;
    }
}

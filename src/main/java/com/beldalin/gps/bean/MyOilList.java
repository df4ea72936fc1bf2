package com.beldalin.gps.bean;

import java.util.List;

/**
 * 我的油卡列表（qryMyOilListUrl 的应答）
 */
public class MyOilList extends BaseBean {
    private List<OrgOilList> da;

    public List<OrgOilList> getDa() {
        return da;
    }

    /**
     * 一张油卡：卡号、发卡机构、余额（元）
     */
    public static class OrgOilList {
        private String oilCardId;
        private String oilCardNo;
        private String orgName;
        private String balance;

        public String getOilCardId() {
            return oilCardId;
        }

        public String getOilCardNo() {
            return oilCardNo;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getBalance() {
            return balance;
        }
    }
}

package com.beldalin.gps.bean;

import java.util.List;

/**
 * 货源列表（queryGrabGoodSourceListUrl、qrySubscribeGoodsSourceUrl 的应答）
 */
public class OrderSourceBean extends BaseBean {
    private int rdct;
    private int ln;
    private List<DaBean> da;

    public int getRdct() {
        return rdct;
    }

    public int getLn() {
        return ln;
    }

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean {
        private int id;
        private String fc;
        private String tc;
        private String gn;
        private String gw;
        private String vl;
        private String vt;
        private String dt;
        private String prc;
        private String dpic;
        private String rmk;
        private String rewardstr;
        private String distkmstr;
        private String cdown;
        private int isVip;
        private int isgrab;
        private int isoffer;
        private int offertp;
        private int isauto;
        private int istailboard;
        private int sdpost;
        private String lp;
        private List<String> tag;

        public int getId() {
            return id;
        }

        public String getFc() {
            return fc;
        }

        public String getTc() {
            return tc;
        }

        public String getGn() {
            return gn;
        }

        public String getGw() {
            return gw;
        }

        public String getVl() {
            return vl;
        }

        public String getVt() {
            return vt;
        }

        public String getDt() {
            return dt;
        }

        public String getPrc() {
            return prc;
        }

        public String getDpic() {
            return dpic;
        }

        public String getRmk() {
            return rmk;
        }

        public String getRewardstr() {
            return rewardstr;
        }

        public String getDistkmstr() {
            return distkmstr;
        }

        public String getCdown() {
            return cdown;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getIsgrab() {
            return isgrab;
        }

        public int getIsoffer() {
            return isoffer;
        }

        public int getOffertp() {
            return offertp;
        }

        public int getIsauto() {
            return isauto;
        }

        public int getIstailboard() {
            return istailboard;
        }

        public int getSdpost() {
            return sdpost;
        }

        public String getLp() {
            return lp;
        }

        public List<String> getTag() {
            return tag;
        }
    }
}

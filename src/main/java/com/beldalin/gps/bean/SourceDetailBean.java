package com.beldalin.gps.bean;

import java.util.List;

public class SourceDetailBean extends BaseBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private int id;
        private int isoffer;
        private int sta;
        private String stastr;
        private int cdown;
        private String dpic;
        private int offertp;
        private String gn;
        private String gw;
        private String vl;
        private String vt;
        private String dt;
        private String fc;
        private String tc;
        private String distkmstr;
        private int istailboard;
        private String tailboardStr;
        private String rewardstr;
        private int isVip;
        private int isgrab;
        private String prc;
        private String changemode;
        private String totalkm;
        private String reqstr;
        private List<String> tag;
        private List<LcarrBean> lcarr;

        public int getId() {
            return id;
        }

        public int getIsoffer() {
            return isoffer;
        }

        public int getSta() {
            return sta;
        }

        public String getStastr() {
            return stastr;
        }

        public int getCdown() {
            return cdown;
        }

        public String getDpic() {
            return dpic;
        }

        public int getOffertp() {
            return offertp;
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

        public String getFc() {
            return fc;
        }

        public String getTc() {
            return tc;
        }

        public String getDistkmstr() {
            return distkmstr;
        }

        public int getIstailboard() {
            return istailboard;
        }

        public String getTailboardStr() {
            return tailboardStr;
        }

        public String getRewardstr() {
            return rewardstr;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getIsgrab() {
            return isgrab;
        }

        public String getPrc() {
            return prc;
        }

        public String getChangemode() {
            return changemode;
        }

        public String getTotalkm() {
            return totalkm;
        }

        public String getReqstr() {
            return reqstr;
        }

        public List<String> getTag() {
            return tag;
        }

        public List<LcarrBean> getLcarr() {
            return lcarr;
        }

        public static class LcarrBean {
            private String cn;
            private double lat;
            private double lon;

            public String getCn() {
                return cn;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }
        }
    }
}

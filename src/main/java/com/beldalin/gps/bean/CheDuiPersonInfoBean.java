package com.beldalin.gps.bean;

import java.util.List;

/**
 * 车队长资料接口（getCaptainDataUrl）的返回
 */
public class CheDuiPersonInfoBean {
    private String s;
    private String m;
    private String auth;
    private DaBean da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String dNa;
        private String ph;
        private String aSta;
        private String identityStatus;
        private String identityStatusStr;
        private String corpNa;
        private String corpAddr;
        private String vLnName;
        private String vTpName;
        private List<LinesBean> lines;

        public String getDNa() {
            return dNa;
        }

        public String getPh() {
            return ph;
        }

        public String getASta() {
            return aSta;
        }

        public String getIdentityStatus() {
            return identityStatus;
        }

        public String getIdentityStatusStr() {
            return identityStatusStr;
        }

        public String getCorpNa() {
            return corpNa;
        }

        public String getCorpAddr() {
            return corpAddr;
        }

        public String getVLnName() {
            return vLnName;
        }

        public String getVTpName() {
            return vTpName;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        /** 常跑线路：出发城市、到达城市 */
        public static class LinesBean {
            private String fCty;
            private String tCty;

            public String getFCty() {
                return fCty;
            }

            public String getTCty() {
                return tCty;
            }
        }
    }
}

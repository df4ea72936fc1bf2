package com.beldalin.gps.bean;

import java.util.List;

public class MyBillsBean {
    private int s;
    private String m;
    private String auth;
    private int tPg;
    private String tCt;
    private String fCt;
    private String icm;
    private List<MyBillBean> da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public int gettPg() {
        return tPg;
    }

    public String gettCt() {
        return tCt;
    }

    public String getfCt() {
        return fCt;
    }

    public String getIcm() {
        return icm;
    }

    public List<MyBillBean> getDaBeans() {
        return da;
    }

    public static class MyBillBean {
        private String oId;
        private String sta;
        private String fC;
        private String tC;
        private String prcv4;
        private String sTm;
        private String eTm;

        public String getoId() {
            return oId;
        }

        public String getSta() {
            return sta;
        }

        public String getfC() {
            return fC;
        }

        public String gettC() {
            return tC;
        }

        public String getPrcv4() {
            return prcv4;
        }

        public String getsTm() {
            return sTm;
        }

        public String geteTm() {
            return eTm;
        }
    }
}

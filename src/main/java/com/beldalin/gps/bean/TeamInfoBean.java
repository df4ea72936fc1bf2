package com.beldalin.gps.bean;

import java.util.List;

public class TeamInfoBean {
    private int s;
    private String m;
    private String auth;
    private int tCt;
    private List<DaBean> da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public int getTCt() {
        return tCt;
    }

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean {
        private String cmpId;
        private String cmpName;
        private String cmLines;
        private String cmPhone;

        public String getCmpId() {
            return cmpId;
        }

        public String getCmpName() {
            return cmpName;
        }

        public String getCmLines() {
            return cmLines;
        }

        public String getCmPhone() {
            return cmPhone;
        }
    }
}

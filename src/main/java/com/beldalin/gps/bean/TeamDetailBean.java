package com.beldalin.gps.bean;

public class TeamDetailBean {
    private int s;
    private String m;
    private String auth;
    private DaBean da;

    public int getS() {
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

    /**
     * sta: 1 已关注, 0 未关注
     */
    public static class DaBean {
        private String cpy;
        private String cCty;
        private String ctNa;
        private String ph;
        private String cpASc;
        private int sta;
        private String cpCt;
        private String fCt;
        private String vtC;
        private String tIntr;
        private String cPath;

        public String getCpy() {
            return cpy;
        }

        public String getCCty() {
            return cCty;
        }

        public String getCtNa() {
            return ctNa;
        }

        public String getPh() {
            return ph;
        }

        public String getCpASc() {
            return cpASc;
        }

        public int getSta() {
            return sta;
        }

        public String getCpCt() {
            return cpCt;
        }

        public String getFCt() {
            return fCt;
        }

        public String getVtC() {
            return vtC;
        }

        public String getTIntr() {
            return tIntr;
        }

        public String getCPath() {
            return cPath;
        }
    }
}

package com.beldalin.gps.bean;

import java.io.Serializable;

public class BigCarInfoBean implements Serializable {
    private int s;
    private String m;
    private String auth;
    private int vs;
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

    public int getVs() {
        return vs;
    }

    public DaBean getDa() {
        return da;
    }

    public static class DaBean implements Serializable {
        private String vhno;
        private String ovlgh;
        private String olhgt;
        private String ovlwth;
        private String sfnbr;
        private String vatp;
        private String tlwgt;
        private String apld;
        private String ovolgh;
        private String esdrs;
        private String vhclr;
        private String ptpe;

        public String getVhno() {
            return vhno;
        }

        public String getOvlgh() {
            return ovlgh;
        }

        public String getOlhgt() {
            return olhgt;
        }

        public String getOvlwth() {
            return ovlwth;
        }

        public String getSfnbr() {
            return sfnbr;
        }

        public String getVatp() {
            return vatp;
        }

        public String getTlwgt() {
            return tlwgt;
        }

        public String getApld() {
            return apld;
        }

        public String getOvolgh() {
            return ovolgh;
        }

        public String getEsdrs() {
            return esdrs;
        }

        public String getVhclr() {
            return vhclr;
        }

        public String getPtpe() {
            return ptpe;
        }
    }
}

package com.beldalin.gps.bean;

/**
 * GetInfoByToken接口的返回（Gson按字段名解析）；与wxapi.UserInfoByTokenBean同一接口，此处audS、isvip等为整型
 */
public class UserInfoByTokenBean {
    private int s;
    private String m;
    private DaBean da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String dID;
        private String dNa;
        private String dPh;
        private int audS;
        private String rNam;
        private String orgN;
        private String hdbId;
        private String prUrl;
        private int vTp;
        private String vtpStr;
        private int vLn;
        private int vLo;
        private String vLs;
        private String vNa;
        private int dtp;
        private int iscs;
        private int isdd;
        private int smr;
        private int surpervip;
        private String surpervipno;
        private int UserVipType;
        private int isvip;
        private int isrunning;

        public String getDID() {
            return dID;
        }

        public String getDNa() {
            return dNa;
        }

        public String getDPh() {
            return dPh;
        }

        public int getAudS() {
            return audS;
        }

        public String getRNam() {
            return rNam;
        }

        public String getOrgN() {
            return orgN;
        }

        public String getHdbId() {
            return hdbId;
        }

        public String getPrUrl() {
            return prUrl;
        }

        public int getVTp() {
            return vTp;
        }

        public String getVtpStr() {
            return vtpStr;
        }

        public int getVLn() {
            return vLn;
        }

        public int getVLo() {
            return vLo;
        }

        public String getVLs() {
            return vLs;
        }

        public String getVNa() {
            return vNa;
        }

        public int getDtp() {
            return dtp;
        }

        public int getIscs() {
            return iscs;
        }

        public int getIsdd() {
            return isdd;
        }

        public int getSmr() {
            return smr;
        }

        public int getSurpervip() {
            return surpervip;
        }

        public String getSurpervipno() {
            return surpervipno;
        }

        public int getUserVipType() {
            return UserVipType;
        }

        public int getIsvip() {
            return isvip;
        }

        public int getIsrunning() {
            return isrunning;
        }
    }
}

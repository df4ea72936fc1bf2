package com.beldalin.gps.bean;

import java.util.List;

public class PersonInfoBean {
    private int s;
    private String m;
    private DaBean da;
    private List<VInfoBean> vInfo;
    private List<PArrBean> pArr;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public DaBean getDa() {
        return da;
    }

    public List<VInfoBean> getVInfo() {
        return vInfo;
    }

    public List<PArrBean> getPArr() {
        return pArr;
    }

    public static class DaBean {
        private String dNa;
        private String ph;
        private String vLn;
        private String vLd;
        private String idCardETime;
        private String licetime;
        private String ficationet;
        private String insurancet;
        private String vehicletoed;
        private String permitet;
        private String mASc;
        private String grd;
        private String aSta;
        private String identityStatus;
        private String identityStatusStr;
        private String grdid;
        private String grdna;
        private String totexpce;
        private String nggrdna;
        private String ngexpce;

        public String getdNa() {
            return dNa;
        }

        public String getPh() {
            return ph;
        }

        public String getvLn() {
            return vLn;
        }

        public String getvLd() {
            return vLd;
        }

        public String getIdCardETime() {
            return idCardETime;
        }

        public String getLicetime() {
            return licetime;
        }

        public String getFicationet() {
            return ficationet;
        }

        public String getInsurancet() {
            return insurancet;
        }

        public String getVehicletoed() {
            return vehicletoed;
        }

        public String getPermitet() {
            return permitet;
        }

        public String getmASc() {
            return mASc;
        }

        public String getGrd() {
            return grd;
        }

        public String getaSta() {
            return aSta;
        }

        public String getIdentityStatus() {
            return identityStatus;
        }

        public String getIdentityStatusStr() {
            return identityStatusStr;
        }

        public String getGrdid() {
            return grdid;
        }

        public String getGrdna() {
            return grdna;
        }

        public String getTotexpce() {
            return totexpce;
        }

        public String getNggrdna() {
            return nggrdna;
        }

        public String getNgexpce() {
            return ngexpce;
        }
    }

    public static class VInfoBean {
        private String vNo;
        private String vTp;

        public String getvNo() {
            return vNo;
        }

        public String getvTp() {
            return vTp;
        }
    }

    public static class PArrBean {
        private String tp;
        private String pUrl;

        public String getTp() {
            return tp;
        }

        public String getPUrl() {
            return pUrl;
        }
    }
}

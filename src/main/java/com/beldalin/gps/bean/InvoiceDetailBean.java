package com.beldalin.gps.bean;

public class InvoiceDetailBean {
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

    public static class DaBean {
        private String recna;
        private String recph;
        private String recarea;
        private String recaddr;
        private String busurl;
        private String taxurl;
        private String accturl;
        private String busauth;
        private String taxauth;
        private String acctauth;
        private String invmy;
        private String tm;
        private String status;
        private String odrnum;
        private String tmlt;
        private String expressna;
        private String trackno;

        public String getRecna() {
            return recna;
        }

        public String getRecph() {
            return recph;
        }

        public String getRecarea() {
            return recarea;
        }

        public String getRecaddr() {
            return recaddr;
        }
            public String getBusurl() {
            return busurl;
        }

        public String getTaxurl() {
            return taxurl;
        }

        public String getAccturl() {
            return accturl;
        }

        public String getBusauth() {
            return busauth;
        }

        public String getTaxauth() {
            return taxauth;
        }

        public String getAcctauth() {
            return acctauth;
        }

        public String getInvmy() {
            return invmy;
        }

        public String getTm() {
            return tm;
        }

        public String getStatus() {
            return status;
        }

        public String getOdrnum() {
            return odrnum;
        }

        public String getTmlt() {
            return tmlt;
        }

        public String getExpressna() {
            return expressna;
        }

        public String getTrackno() {
            return trackno;
        }
    }
}

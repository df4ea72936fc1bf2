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
    }
}

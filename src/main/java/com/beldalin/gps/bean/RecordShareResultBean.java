package com.beldalin.gps.bean;

public class RecordShareResultBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String expce;
        private String isupgrad;
        private String gradid;
        private String upmsg;

        public String getExpce() {
            return expce;
        }

        public String getIsupgrad() {
            return isupgrad;
        }

        public String getGradid() {
            return gradid;
        }

        public String getUpmsg() {
            return upmsg;
        }
    }
}

package com.beldalin.gps.bean;

/**
 * Reply of the current-bill status query (GetIndexStatusInfo): the current order by status and the counts the tab shows.
 */
public class OrderMessageBean extends BaseBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String tim;
        private String objid;
        private String orderno;
        private int msgc;
        private String ws;
        private String sta;
        private int wdc;
        private int sic;
        private String wdcid;
        private String sostr;
        private String oc;
        private String soc;
        private String expce;
        private String isupgrad;
        private String gradid;
        private String upmsg;

        public String getTim() {
            return tim;
        }

        public String getObjid() {
            return objid;
        }

        public String getOrderno() {
            return orderno;
        }

        public int getMsgc() {
            return msgc;
        }

        public String getWs() {
            return ws;
        }

        public String getSta() {
            return sta;
        }

        public int getWdc() {
            return wdc;
        }

        public int getSic() {
            return sic;
        }

        public String getWdcid() {
            return wdcid;
        }

        public String getSostr() {
            return sostr;
        }

        public String getOc() {
            return oc;
        }

        public String getSoc() {
            return soc;
        }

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

package com.beldalin.gps.bean;

import java.util.List;

/**
 * Reply of the message centre (GetMessageCenter): one page of messages and the total (rdct).
 */
public class MyMessageBean extends BaseBean {
    private int rdct;
    private List<DaBean> da;

    public int getRdct() {
        return rdct;
    }

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean {
        private String id;
        private String tp;
        private String scid;
        private String tpn;
        private String mcnt;
        private String ct;
        private String icon;
        private String url;
        private int isread;

        public String getId() {
            return id;
        }

        public String getTp() {
            return tp;
        }

        public String getScid() {
            return scid;
        }

        public String getTpn() {
            return tpn;
        }

        public String getMcnt() {
            return mcnt;
        }

        public String getCt() {
            return ct;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }
    }
}

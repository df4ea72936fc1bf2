package com.beldalin.gps.bean;

import java.util.List;

/**
 * 推送的货源（qryAppLoadPagePushAstripUrl 的应答）
 */
public class SourceBean {
    private int s;
    private String m;
    private String auth;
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

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean {
        private int id;
        private String fc;
        private String tc;
        private String dt;
        private String distkmstr;

        public int getId() {
            return id;
        }

        public String getFc() {
            return fc;
        }

        public String getTc() {
            return tc;
        }

        public String getDt() {
            return dt;
        }

        public String getDistkmstr() {
            return distkmstr;
        }
    }
}

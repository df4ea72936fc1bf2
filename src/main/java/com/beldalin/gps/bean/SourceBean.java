package com.beldalin.gps.bean;

import java.util.List;

/**
 * 推送的货源（qryAppLoadPagePushAstripUrl 的应答）
 */
public class SourceBean extends BaseBean {
    private List<DaBean> da;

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

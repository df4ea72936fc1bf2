package com.beldalin.gps.bean;

import java.util.List;

/**
 * 已发布的待货（接单）列表：GetWaitOrder 的返回
 */
public class JiedanListBean extends BaseBean {
    private List<JiedanBean> jiedanBeans;

    public List<JiedanBean> getJiedanBeans() {
        return jiedanBeans;
    }

    /**
     * 一条待货线路：did 为线路编号，wt 为剩余等待秒数，reqnum 为匹配货源数
     */
    public static class JiedanBean {
        private String did;
        private String vn;
        private String vt;
        private String vl;
        private int reqnum;
        private String fna;
        private String fkm;
        private String tna;
        private String tkm;
        private String op;
        private long wt;
        private String fromAreaId;
        private String toAreaId;

        public String getDid() {
            return did;
        }

        public String getVn() {
            return vn;
        }

        public String getVt() {
            return vt;
        }

        public String getVl() {
            return vl;
        }

        public int getReqnum() {
            return reqnum;
        }

        public String getFna() {
            return fna;
        }

        public String getFkm() {
            return fkm;
        }

        public String getTna() {
            return tna;
        }

        public String getTkm() {
            return tkm;
        }

        public String getOp() {
            return op;
        }

        public long getWt() {
            return wt;
        }

        public String getFromAreaId() {
            return fromAreaId;
        }

        public String getToAreaId() {
            return toAreaId;
        }
    }
}

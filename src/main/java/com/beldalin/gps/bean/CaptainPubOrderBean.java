package com.beldalin.gps.bean;

/**
 * 车队长发布接单页的默认线路：QryWaitLoadLine 的返回
 */
public class CaptainPubOrderBean extends BaseBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String fromcityid;
        private String fromcityname;
        private String tocityid;
        private String tocityname;
        private String distance;
        private String price;

        public String getFromcityid() {
            return fromcityid;
        }

        public String getFromcityname() {
            return fromcityname;
        }

        public String getTocityid() {
            return tocityid;
        }

        public String getTocityname() {
            return tocityname;
        }

        public String getDistance() {
            return distance;
        }

        public String getPrice() {
            return price;
        }
    }
}

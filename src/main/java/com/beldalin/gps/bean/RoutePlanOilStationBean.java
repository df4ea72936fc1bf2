package com.beldalin.gps.bean;

import java.util.List;

/**
 * 线路沿途的加油站（oilStationLineUrl 的应答）
 */
public class RoutePlanOilStationBean extends BaseBean {
    private List<DaBean> da;

    public List<DaBean> getDa() {
        return da;
    }

    /**
     * 一个加油站：坐标、油价、名称、距离（公里）、地址
     */
    public static class DaBean {
        private String lat;
        private String lng;
        private String price;
        private String stname;
        private String distance;
        private String address;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPrice() {
            return price;
        }

        public String getStname() {
            return stname;
        }

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }
    }
}

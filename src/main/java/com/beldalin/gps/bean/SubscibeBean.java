package com.beldalin.gps.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅线路列表（qrySubscribeLineListUrl 的应答）
 */
public class SubscibeBean extends BaseBean {
    private List<DaBean> da;

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean implements Serializable {
        private String idStr;
        private String batchNo;
        private String fromCityId;
        private String fromCityName;
        private String toCityId;
        private String toCityName;
        private int vehicleTypeId;
        private String vehicleTypeName;
        private String vehicleLengthId;

        public String getIdStr() {
            return idStr;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public String getFromCityId() {
            return fromCityId;
        }

        public String getFromCityName() {
            return fromCityName;
        }

        public String getToCityId() {
            return toCityId;
        }

        public String getToCityName() {
            return toCityName;
        }

        public int getVehicleTypeId() {
            return vehicleTypeId;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public String getVehicleLengthId() {
            return vehicleLengthId;
        }
    }
}

package com.beldalin.gps.bean;

import java.util.List;

public class GetAuthenticateDriver {
    private String s;
    private String m;
    private Da da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public Da getDa() {
        return da;
    }

    public static class Da {
        private Driver driver;
        private Vehicle vehicle;

        public Driver getDriver() {
            return driver;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }
    }

    public static class Driver {
        private int driverId;
        private String driverName;
        private String idCard;
        private String idCardETime;
        private int identityStatus;
        private String remark;
        private List<Image> image;
        private List<Integer> imageArray;

        public int getDriverId() {
            return driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getIdCardETime() {
            return idCardETime;
        }

        public int getIdentityStatus() {
            return identityStatus;
        }

        public String getRemark() {
            return remark;
        }

        public List<Image> getImage() {
            return image;
        }

        public List<Integer> getImageArray() {
            return imageArray;
        }
    }

    public static class Vehicle {
        private String vehicleNo;
        private double vehicleLength;
        private int vehicleType;
        private String vehicleTypeName;
        private int structure;
        private String structureStr;
        private double weight;
        private double volume;
        private int isTwoDriving;
        private int isCustomsSupervision;
        private String remark;
        private List<Image> image;
        private List<Integer> imageArray;

        public String getVehicleNo() {
            return vehicleNo;
        }

        public double getVehicleLength() {
            return vehicleLength;
        }

        public int getVehicleType() {
            return vehicleType;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public int getStructure() {
            return structure;
        }

        public String getStructureStr() {
            return structureStr;
        }

        public double getWeight() {
            return weight;
        }

        public double getVolume() {
            return volume;
        }

        public int getIsTwoDriving() {
            return isTwoDriving;
        }

        public int getIsCustomsSupervision() {
            return isCustomsSupervision;
        }

        public String getRemark() {
            return remark;
        }

        public List<Image> getImage() {
            return image;
        }

        public List<Integer> getImageArray() {
            return imageArray;
        }
    }
}

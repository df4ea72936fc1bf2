package com.beldalin.gps.bean;

import java.util.List;

public class GetAuthenticateManager {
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
        private User user;
        private Corp corp;

        public User getUser() {
            return user;
        }

        public Corp getCorp() {
            return corp;
        }
    }

    public static class User {
        private int userId;
        private String userName;
        private String idCard;
        private String idCardETime;
        private int identityStatus;
        private String remark;
        private List<Image> image;
        private List<Integer> imageArray;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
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

    public static class Corp {
        private int corpId;
        private String corpName;
        private String address;
        private String orgCode;
        private String roadTransportNumber;
        private String remark;
        private List<Image> image;
        private List<Integer> imageArray;
        private List<VehicleTypeList> vehicleTypeList;
        private List<VehicleLengthList> vehicleLengthList;
        private List<LongLinesList> longLinesList;
        private String longLines;

        public int getCorpId() {
            return corpId;
        }

        public String getCorpName() {
            return corpName;
        }

        public String getAddress() {
            return address;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getRoadTransportNumber() {
            return roadTransportNumber;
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

        public List<VehicleTypeList> getVehicleTypeList() {
            return vehicleTypeList;
        }

        public List<VehicleLengthList> getVehicleLengthList() {
            return vehicleLengthList;
        }

        public List<LongLinesList> getLongLinesList() {
            return longLinesList;
        }

        public String getLongLines() {
            return longLines;
        }
    }
}

package com.beldalin.gps.bean;

import java.util.List;

public class Corp {
    private int corpId;
    private String corpName;
    private String orgCode;
    private String address;
    private String roadTransportNumber;
    private List<Image> image;
    private List<VehicleTypeList> vehicleTypeList;
    private List<VehicleLengthList> vehicleLengthList;
    private List<LongLinesList> longLinesList;

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRoadTransportNumber(String roadTransportNumber) {
        this.roadTransportNumber = roadTransportNumber;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }

    public void setVehicleTypeList(List<VehicleTypeList> vehicleTypeList) {
        this.vehicleTypeList = vehicleTypeList;
    }

    public void setVehicleLengthList(List<VehicleLengthList> vehicleLengthList) {
        this.vehicleLengthList = vehicleLengthList;
    }

    public void setLongLinesList(List<LongLinesList> longLinesList) {
        this.longLinesList = longLinesList;
    }
}

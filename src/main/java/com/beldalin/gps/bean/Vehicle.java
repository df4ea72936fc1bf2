package com.beldalin.gps.bean;

import java.util.List;

public class Vehicle {
    private String vehicleNo;
    private double vehicleLength;
    private int vehicleType;
    private String vehicleTypeName;
    private Double weight;
    private Double volume;
    private int structure;
    private String structureName;
    private int isTwoDriving;
    private int isCustomsSupervision;
    private List<Image> image;

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleLength(double vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setStructure(int structure) {
        this.structure = structure;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }

    public void setIsTwoDriving(int isTwoDriving) {
        this.isTwoDriving = isTwoDriving;
    }

    public void setIsCustomsSupervision(int isCustomsSupervision) {
        this.isCustomsSupervision = isCustomsSupervision;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }
}

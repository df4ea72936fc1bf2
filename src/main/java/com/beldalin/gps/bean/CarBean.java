package com.beldalin.gps.bean;

import java.io.Serializable;

public class CarBean implements Serializable {
    private String SN;
    private String DriverId;
    private String DriverName;
    private String Phone1;
    private String VehicleId;
    private String VehicleNo;
    private String VehicleLength;
    private String VehicleTypeHdc;
    private String DriverAuditStatus;
    private String Address;
    private String VehicleLoad;
    private String VehicleSquare;
    private String VehicleAppStatus;

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getDriverId() {
        return DriverId;
    }

    public void setDriverId(String DriverId) {
        this.DriverId = DriverId;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }

    public String getPhone1() {
        return Phone1;
    }

    public void setPhone1(String Phone1) {
        this.Phone1 = Phone1;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String VehicleId) {
        this.VehicleId = VehicleId;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String VehicleNo) {
        this.VehicleNo = VehicleNo;
    }

    public String getVehicleLength() {
        return VehicleLength;
    }

    public void setVehicleLength(String VehicleLength) {
        this.VehicleLength = VehicleLength;
    }

    public String getVehicleTypeHdc() {
        return VehicleTypeHdc;
    }

    public void setVehicleTypeHdc(String VehicleTypeHdc) {
        this.VehicleTypeHdc = VehicleTypeHdc;
    }

    public String getDriverAuditStatus() {
        return DriverAuditStatus;
    }

    public void setDriverAuditStatus(String DriverAuditStatus) {
        this.DriverAuditStatus = DriverAuditStatus;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getVehicleLoad() {
        return VehicleLoad;
    }

    public void setVehicleLoad(String VehicleLoad) {
        this.VehicleLoad = VehicleLoad;
    }

    public String getVehicleSquare() {
        return VehicleSquare;
    }

    public void setVehicleSquare(String VehicleSquare) {
        this.VehicleSquare = VehicleSquare;
    }

    public String getVehicleAppStatus() {
        return VehicleAppStatus;
    }

    public void setVehicleAppStatus(String VehicleAppStatus) {
        this.VehicleAppStatus = VehicleAppStatus;
    }
}

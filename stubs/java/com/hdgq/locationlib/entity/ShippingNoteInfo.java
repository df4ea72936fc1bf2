// Stand-in for the freight platform's location SDK waybill (shipping note) entry: its number, the
// start and end points, the truck and driver, and the reporting interval (ms) the platform gives.
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {

    private String shippingNoteNumber = "";
    private double startLatitude;
    private double startLongitude;
    private String startLocationText = "";
    private double endLatitude;
    private double endLongitude;
    private String endLocationText = "";
    private String vehicleNumber = "";
    private String driverName = "";
    private long interval;

    public String getShippingNoteNumber() {
        return shippingNoteNumber;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartLocationText() {
        return startLocationText;
    }

    public void setStartLocationText(String startLocationText) {
        this.startLocationText = startLocationText;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLocationText() {
        return endLocationText;
    }

    public void setEndLocationText(String endLocationText) {
        this.endLocationText = endLocationText;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}

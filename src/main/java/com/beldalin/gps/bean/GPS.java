package com.beldalin.gps.bean;

public class GPS {
    private double wgLat;
    private double wgLon;

    public GPS(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

    @Override
    public String toString() {
        return "lat:" + wgLat + ",lon:" + wgLon;
    }
}

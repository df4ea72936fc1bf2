package com.beldalin.gps.bean;

public class DataSource {
    private User user;
    private Corp corp;
    private Driver driver;
    private Vehicle vehicle;

    public void setUser(User user) {
        this.user = user;
    }

    public void setCorp(Corp corp) {
        this.corp = corp;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }
}

package com.beldalin.gps.bean;

import java.io.Serializable;

public class VehicleLengthList implements Serializable {
    private String name;
    private double length;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLength(double length) {
        this.length = length;
    }
}

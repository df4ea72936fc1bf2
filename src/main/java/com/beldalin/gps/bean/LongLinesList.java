package com.beldalin.gps.bean;

import java.io.Serializable;

public class LongLinesList implements Serializable {
    private int fromCityId;
    private String fromCityName;
    private int toCityId;
    private String toCityName;

    public void setFromCityId(int fromCityId) {
        this.fromCityId = fromCityId;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public void setToCityId(int toCityId) {
        this.toCityId = toCityId;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }
}

package com.beldalin.gps.bean;

import java.io.Serializable;

/**
 * 选择的地区：城市，及选到区县时的区县
 */
public class AddressModel implements Serializable {
    private String city;
    private String cityId;
    private String district;
    private int districtId;

    public AddressModel(String city, String cityId) {
        this.city = city;
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrict() {
        return district;
    }

    public int getDistrictId() {
        return districtId;
    }
}

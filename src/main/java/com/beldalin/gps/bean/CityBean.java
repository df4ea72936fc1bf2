package com.beldalin.gps.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String id;
    private String fId;
    private String name;
    private String name1;
    private String show;
    private String show1;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getShow1() {
        return show1;
    }

    public void setShow1(String show1) {
        this.show1 = show1;
    }

    /** The old pickers' names for the same values: province id = fId, city id = id, city name = name. */
    public String getProvId() {
        return fId;
    }

    public void setProvId(String provId) {
        this.fId = provId;
    }

    public String getCityId() {
        return id;
    }

    public void setCityId(String cityId) {
        this.id = cityId;
    }

    public String getCityName() {
        return name;
    }

    public void setCityName(String cityName) {
        this.name = cityName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

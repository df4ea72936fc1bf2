package com.beldalin.gps.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String id;
    private String fId;
    private String name;
    private String name1;
    private String show;
    private String show1;
    private String provId;
    private String cityId;
    private String cityName;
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

    public void setProvId(String provId) {
        this.provId = provId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

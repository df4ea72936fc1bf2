package com.beldalin.gps.bean;

public class AreaBean {
    private String areaId;
    private String areaName;
    private boolean checked;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

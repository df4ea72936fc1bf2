package com.beldalin.gps.bean;

public class ProvinceBean {
    private String provinceId;
    private String provinceName;
    private String provCitys;
    private boolean checked;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvCitys() {
        return provCitys;
    }

    public void setProvCitys(String provCitys) {
        this.provCitys = provCitys;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

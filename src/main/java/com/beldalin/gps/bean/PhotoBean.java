package com.beldalin.gps.bean;

public class PhotoBean {
    private String divePhoto;
    private String lprePhoto;
    private String vprePhoto;

    public String getDivePhoto() {
        return divePhoto;
    }

    public void setDivePhoto(String divePhoto) {
        this.divePhoto = divePhoto;
    }

    public String getLprePhoto() {
        return lprePhoto;
    }

    public void setLprePhoto(String lprePhoto) {
        this.lprePhoto = lprePhoto;
    }

    public String getVprePhoto() {
        return vprePhoto;
    }

    public void setVprePhoto(String vprePhoto) {
        this.vprePhoto = vprePhoto;
    }
}

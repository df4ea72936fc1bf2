package com.beldalin.gps.bean;

/**
 * An answer typed or scanned into a check-in form item.
 */
public class DakaEditBean {
    private int controlType;
    private String titleName;
    private int isMust;
    private String remark;
    private String inputStr;
    private String photoId;
    private String scanPicUrl;

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setScanPicUrl(String scanPicUrl) {
        this.scanPicUrl = scanPicUrl;
    }
}

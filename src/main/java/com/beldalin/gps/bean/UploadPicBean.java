package com.beldalin.gps.bean;

/**
 * Reply of the photo upload (appUpload).
 */
public class UploadPicBean {
    private int status;
    private String photoID;
    private String imgurl;

    public int getStatus() {
        return status;
    }

    public String getPhotoID() {
        return photoID;
    }

    public String getImgurl() {
        return imgurl;
    }
}

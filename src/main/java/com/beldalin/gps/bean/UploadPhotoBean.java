package com.beldalin.gps.bean;

/**
 * 待上传的照片：本地路径和照片类型（如11行驶证、41身份证正面）
 */
public class UploadPhotoBean {
    public String photoPath;
    public int photoType;
    private String url;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

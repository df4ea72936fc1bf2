package com.beldalin.gps.bean;

import android.graphics.Bitmap;

/**
 * ret: -2 添加按钮, -1 待上传, 0 上传失败, 1 上传成功
 */
public class DyPhBean {
    private int ret;
    private String photoPath;
    private Bitmap bitmap;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

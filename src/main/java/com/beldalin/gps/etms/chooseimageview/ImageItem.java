package com.beldalin.gps.etms.chooseimageview;

import java.io.Serializable;

/**
 * 相册里的一张图片
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public boolean isSelected = false;

    public ImageItem(String imageId, String imagePath) {
        this.imageId = imageId;
        this.imagePath = imagePath;
    }
}

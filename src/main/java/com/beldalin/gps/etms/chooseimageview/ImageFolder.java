package com.beldalin.gps.etms.chooseimageview;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的一个文件夹及其中的图片
 */
public class ImageFolder {
    public String name;
    public List<ImageItem> images = new ArrayList<ImageItem>();

    public ImageFolder(String name) {
        this.name = name;
    }
}

package com.beldalin.gps.bean;

import java.io.Serializable;

public class Image implements Serializable {
    private int type;
    private String imagePath;
    private int id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        Image image = (Image) o;
        return type == image.type && id == image.id
                && (imagePath == null ? image.imagePath == null : imagePath.equals(image.imagePath));
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
        result = 31 * result + id;
        return result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

package com.beldalin.gps.bean;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FileBean {
    private String photoType;
    private String filePath;
    private String sourceTypeId;
    private String photoId;
    private String photoUrl;
    private TextView textView;
    private ProgressBar progressBar;
    private ImageView delView;

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(String sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ImageView getDelView() {
        return delView;
    }

    public void setDelView(ImageView delView) {
        this.delView = delView;
    }
}

package com.beldalin.gps.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待上传的照片：本地路径和照片类型（如11行驶证、41身份证正面）
 */
public class UploadPhotoBean implements Parcelable {
    public String photoPath;
    public int photoType;
    private String url;
    /** Review result of the stored photo ("0" refused, "1" passed, "" waiting) and whether a new one was chosen since. */
    public String auditResult;
    public boolean flag;
    private String id;
    private int index;
    private int isMust;
    private String remark;
    private String tittleName;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getTittleName() {
        return tittleName;
    }

    public void setTittleName(String tittleName) {
        this.tittleName = tittleName;
    }

    public UploadPhotoBean() {
    }

    public UploadPhotoBean(int photoType, String photoPath, String auditResult) {
        this.photoType = photoType;
        this.photoPath = photoPath;
        this.auditResult = auditResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoPath);
        dest.writeInt(photoType);
        dest.writeString(url);
        dest.writeString(auditResult);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeString(id);
        dest.writeInt(index);
        dest.writeInt(isMust);
        dest.writeString(remark);
        dest.writeString(tittleName);
    }

    public static final Creator<UploadPhotoBean> CREATOR = new Creator<UploadPhotoBean>() {
        @Override
        public UploadPhotoBean createFromParcel(Parcel in) {
            UploadPhotoBean bean = new UploadPhotoBean();
            bean.photoPath = in.readString();
            bean.photoType = in.readInt();
            bean.url = in.readString();
            bean.auditResult = in.readString();
            bean.flag = in.readByte() != 0;
            bean.id = in.readString();
            bean.index = in.readInt();
            bean.isMust = in.readInt();
            bean.remark = in.readString();
            bean.tittleName = in.readString();
            return bean;
        }

        @Override
        public UploadPhotoBean[] newArray(int size) {
            return new UploadPhotoBean[size];
        }
    };
}

package com.beldalin.gps.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抢单页的活动横幅：类型（ny 红包、aut 认证、vrb 邀请、act 活动页）、标题、是否显示、图片和链接
 */
public class GradActiveBean implements Parcelable {
    private String type;
    private String title;
    private boolean isShow;
    private String picUrl;
    private String webUrl;

    public GradActiveBean() {
    }

    protected GradActiveBean(Parcel in) {
        type = in.readString();
        title = in.readString();
        isShow = in.readByte() != 0;
        picUrl = in.readString();
        webUrl = in.readString();
    }

    public static final Creator<GradActiveBean> CREATOR = new Creator<GradActiveBean>() {
        @Override
        public GradActiveBean createFromParcel(Parcel in) {
            return new GradActiveBean(in);
        }

        @Override
        public GradActiveBean[] newArray(int size) {
            return new GradActiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeString(picUrl);
        dest.writeString(webUrl);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

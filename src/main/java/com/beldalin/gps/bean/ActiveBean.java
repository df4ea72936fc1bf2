package com.beldalin.gps.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主题活动。旧的主页轮播按 id、title、content、count、外/内大小图、webUrl 读写同一些字段：
 * id 即 mid，title 即 tl，content 即 rk，count 即 cnt，外小图即 spic，内大图即 bpic1
 */
public class ActiveBean implements Parcelable {
    private int mid;
    private String tl;
    private String rk;
    private String cnt;
    private String spic;
    private String bpic1;
    private String mark;
    private String spic1;
    private String bpic;
    private String webUrl;

    public ActiveBean() {
    }

    private ActiveBean(Parcel in) {
        mid = in.readInt();
        tl = in.readString();
        rk = in.readString();
        cnt = in.readString();
        spic = in.readString();
        bpic1 = in.readString();
        mark = in.readString();
        spic1 = in.readString();
        bpic = in.readString();
        webUrl = in.readString();
    }

    public static final Creator<ActiveBean> CREATOR = new Creator<ActiveBean>() {
        @Override
        public ActiveBean createFromParcel(Parcel in) {
            return new ActiveBean(in);
        }

        @Override
        public ActiveBean[] newArray(int size) {
            return new ActiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mid);
        dest.writeString(tl);
        dest.writeString(rk);
        dest.writeString(cnt);
        dest.writeString(spic);
        dest.writeString(bpic1);
        dest.writeString(mark);
        dest.writeString(spic1);
        dest.writeString(bpic);
        dest.writeString(webUrl);
    }

    public int getId() {
        return mid;
    }

    public void setId(int id) {
        mid = id;
    }

    public String getTitle() {
        return tl;
    }

    public void setTitle(String title) {
        tl = title;
    }

    public void setContent(String content) {
        rk = content;
    }

    public String getCount() {
        return cnt;
    }

    public void setCount(String count) {
        cnt = count;
    }

    public String getOutSPicUrl() {
        return spic;
    }

    public void setOutSPicUrl(String url) {
        spic = url;
    }

    public void setInBPicUrl(String url) {
        bpic1 = url;
    }

    public void setInSPicUrl(String url) {
        spic1 = url;
    }

    public void setOutBPicUrl(String url) {
        bpic = url;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getBpic1() {
        return bpic1;
    }

    public void setBpic1(String bpic1) {
        this.bpic1 = bpic1;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}

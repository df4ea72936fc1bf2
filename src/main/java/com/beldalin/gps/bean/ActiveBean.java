package com.beldalin.gps.bean;

public class ActiveBean {
    private int mid;
    private String tl;
    private String rk;
    private String cnt;
    private String spic;
    private String bpic1;
    private String mark;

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

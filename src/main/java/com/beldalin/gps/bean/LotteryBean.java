package com.beldalin.gps.bean;

/**
 * cs: 0 未开始, 1 可抽奖, 2 抢完了; ss: 0 未设提醒, 1 已设提醒; st: 距开始的秒数
 */
public class LotteryBean {
    private String id;
    private String cs;
    private String ss;
    private String st;
    private String bt;
    private String beginTime;
    private String purl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getBt() {
        return bt;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getPurl() {
        return purl;
    }
}

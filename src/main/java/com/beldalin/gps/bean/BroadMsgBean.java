package com.beldalin.gps.bean;

import java.util.List;

/**
 * 公告（qrySbroadMsgUrl 的应答）
 */
public class BroadMsgBean {
    private int s;
    private String m;
    private String auth;
    private List<String> da;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public List<String> getDa() {
        return da;
    }
}

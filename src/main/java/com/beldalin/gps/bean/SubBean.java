package com.beldalin.gps.bean;

/**
 * 只带状态和消息的应答
 */
public class SubBean {
    private int s;
    private String m;

    public int getS() {
        return s;
    }

    public String getM() {
        return m;
    }
}

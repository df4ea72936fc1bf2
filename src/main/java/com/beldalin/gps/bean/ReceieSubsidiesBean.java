package com.beldalin.gps.bean;

import java.io.Serializable;

public class ReceieSubsidiesBean implements Serializable {
    private String s;
    private String m;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }
}

package com.beldalin.gps.bean;

public class SusBean {
    private String content;
    private boolean isCheck;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getContent() {
        return content;
    }

    public boolean getIsCheck() {
        return isCheck;
    }
}

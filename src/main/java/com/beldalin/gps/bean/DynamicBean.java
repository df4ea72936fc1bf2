package com.beldalin.gps.bean;

/**
 * 司机帮是否可用；不可用时content为提示语
 */
public class DynamicBean {
    private boolean available;
    private String content;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

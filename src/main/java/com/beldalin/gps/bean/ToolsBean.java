package com.beldalin.gps.bean;

/**
 * 实用工具（工具集接口 da 的一项）：名称、网页地址、图标
 */
public class ToolsBean {
    private String toolna;
    private String url;
    private String iconurl;

    public String getToolna() {
        return toolna;
    }

    public void setToolna(String toolna) {
        this.toolna = toolna;
    }

    public String getUrl() {
        return url;
    }

    public String getIconurl() {
        return iconurl;
    }
}

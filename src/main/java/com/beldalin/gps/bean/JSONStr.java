package com.beldalin.gps.bean;

public class JSONStr {
    private String entityTypeFullName;
    private String dataSource;
    private String pkname;

    public void setEntityTypeFullName(String entityTypeFullName) {
        this.entityTypeFullName = entityTypeFullName;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setPkname(String pkname) {
        this.pkname = pkname;
    }
}

package com.beldalin.gps.bean;

public class GradType {
    private String typeId;
    private String typeName;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

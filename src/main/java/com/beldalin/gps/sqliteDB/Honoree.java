package com.beldalin.gps.sqliteDB;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 司机在某条货源上领取补贴的记录
 */
@Entity
public class Honoree {
    @Id(autoincrement = true)
    private Long id;
    private String reqId;
    private String driverName;
    private String receiveStatus;

    @Generated(hash = 1458431312)
    public Honoree(Long id, String reqId, String driverName, String receiveStatus) {
        this.id = id;
        this.reqId = reqId;
        this.driverName = driverName;
        this.receiveStatus = receiveStatus;
    }

    @Generated(hash = 1996240165)
    public Honoree() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReqId() {
        return this.reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getReceiveStatus() {
        return this.receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
}

package com.beldalin.gps.bean;

/**
 * 运行状态上报（定位服务、权限、电池优化、自启动），未取值的整型为-1
 */
public class UpdateResultBean {
    /** Row key when a report waits in FinalDb. */
    private int id;
    private int type;
    private int locService;
    private int permission;
    private int ignoreBattery;
    private int autoStart;
    private String time;
    private String msg;

    public UpdateResultBean(int type, int locService, int permission, int ignoreBattery, int autoStart, String time, String msg) {
        this.type = type;
        this.locService = locService;
        this.permission = permission;
        this.ignoreBattery = ignoreBattery;
        this.autoStart = autoStart;
        this.time = time;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getLocService() {
        return locService;
    }

    public int getPermission() {
        return permission;
    }

    public int getIgnoreBattery() {
        return ignoreBattery;
    }

    public int getAutoStart() {
        return autoStart;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }
}

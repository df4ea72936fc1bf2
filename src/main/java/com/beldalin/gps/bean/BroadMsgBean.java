package com.beldalin.gps.bean;

import java.util.List;

/**
 * 公告（qrySbroadMsgUrl 的应答）
 */
public class BroadMsgBean extends BaseBean {
    private List<String> da;

    public List<String> getDa() {
        return da;
    }
}

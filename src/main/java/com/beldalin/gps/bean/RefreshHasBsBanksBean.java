package com.beldalin.gps.bean;

public class RefreshHasBsBanksBean {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}

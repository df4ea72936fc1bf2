package com.beldalin.gps.bean;

import java.util.List;

/**
 * 会员页的货源列表（查询待抢货源接口，isUseVip=1）
 */
public class VipGoods {
    private String s;
    private String m;
    private List<Da> da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public List<Da> getDa() {
        return da;
    }

    public static class Da {
    }
}

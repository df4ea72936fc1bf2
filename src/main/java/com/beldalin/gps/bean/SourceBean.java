package com.beldalin.gps.bean;

import java.util.List;

/**
 * 推送的货源（qryAppLoadPagePushAstripUrl 的应答）
 */
public class SourceBean extends BaseBean {
    private List<DaBean> da;

    public List<DaBean> getDa() {
        return da;
    }

    /**
     * 推送的一条货源：与货源列表的一行相同
     */
    public static class DaBean extends OrderSourceBean.DaBean {
    }
}

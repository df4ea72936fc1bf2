// Stand-in for a notice about the planned route in AMap's navigation (the guidance engine isn't here, so none is ever made).
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}

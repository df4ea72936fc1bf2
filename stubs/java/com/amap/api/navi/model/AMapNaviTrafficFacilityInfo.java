// Stand-in for a traffic facility on the way in AMap's navigation (the guidance engine isn't here, so none is ever made).
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}

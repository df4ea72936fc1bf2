// Stand-in for the result of a route calculation in AMap's navigation (the guidance engine isn't here, so none is ever made).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}

// Stand-in for the guidance figures (next turn, distance left) during navigation in AMap's navigation (the guidance engine isn't here, so none is ever made).
package com.amap.api.navi.model;

public class NaviInfo {
}

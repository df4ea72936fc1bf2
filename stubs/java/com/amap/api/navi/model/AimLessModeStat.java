// Stand-in for the statistics of cruise mode in AMap's navigation (the guidance engine isn't here, so none is ever made).
package com.amap.api.navi.model;

public class AimLessModeStat {
}

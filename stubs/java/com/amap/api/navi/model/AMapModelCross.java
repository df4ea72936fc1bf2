// Stand-in for the 3D picture of the next crossing in AMap's navigation (the guidance engine isn't here, so none is ever made).
package com.amap.api.navi.model;

public class AMapModelCross {
}

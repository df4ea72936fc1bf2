// Stand-in for a jam in cruise mode in AMap's navigation (the guidance engine isn't here, so none is ever made).
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}

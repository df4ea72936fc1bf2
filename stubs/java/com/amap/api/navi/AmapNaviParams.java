// Stand-in for the parameters of AMap's navigation page: start, pass points, end and the truck.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCarInfo;

import java.util.List;

public class AmapNaviParams {

    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private AMapCarInfo carInfo;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
    }

    /** The app's own voice is always the one used here. */
    public AmapNaviParams setUseInnerVoice(boolean useInnerVoice) {
        return this;
    }

    public AmapNaviParams setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
        return this;
    }

    public Poi getStart() {
        return start;
    }

    public List<Poi> getWays() {
        return ways;
    }

    public Poi getEnd() {
        return end;
    }
}

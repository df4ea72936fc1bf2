package com.beldalin.gps.adapter;

import com.amap.api.services.c.c_2;
import com.beldalin.gps.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 路线规划的地址提示：名称，区县和地址
 */
public class RoutePlanPoiSearchAdaper extends BaseQuickAdapter<c_2, BaseViewHolder> {

    public RoutePlanPoiSearchAdaper(int layoutResId, List<c_2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, c_2 tip) {
        helper.setText(R.id.tv_poi_name, tip.c());
        helper.setText(R.id.tv_poi_address, tip.d() + tip.e());
    }
}

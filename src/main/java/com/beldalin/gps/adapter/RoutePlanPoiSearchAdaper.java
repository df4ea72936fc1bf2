package com.beldalin.gps.adapter;

import com.amap.api.services.help.Tip;
import com.beldalin.gps.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 路线规划的地址提示：名称，区县和地址
 */
public class RoutePlanPoiSearchAdaper extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public RoutePlanPoiSearchAdaper(int layoutResId, List<Tip> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip tip) {
        helper.setText(R.id.tv_poi_name, tip.getName());
        helper.setText(R.id.tv_poi_address, tip.getDistrict() + tip.getAddress());
    }
}

package com.beldalin.gps.adapter;

import android.support.annotation.Nullable;

import com.beldalin.gps.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆信息选项列表，每行一个选项文字
 */
public class CarInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CarInfoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_car_info_item, item);
    }
}

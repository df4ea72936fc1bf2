package com.beldalin.gps.adapter;

import android.support.annotation.Nullable;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.SourceDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 货源详情的线路：起点、途经点、终点依次排列
 */
public class OrderDetailTujingdianAdapter extends BaseQuickAdapter<SourceDetailBean.DaBean.LcarrBean, BaseViewHolder> {

    public OrderDetailTujingdianAdapter(int layoutResId, @Nullable List<SourceDetailBean.DaBean.LcarrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SourceDetailBean.DaBean.LcarrBean item) {
        int position = helper.getLayoutPosition();
        int count = getData() == null ? 0 : getData().size();
        String tag;
        if (position == 0) {
            tag = "起";
        } else if (position == count - 1) {
            tag = "终";
        } else {
            tag = "经";
        }
        helper.setText(R.id.tv_line_point_tag, tag);
        helper.setText(R.id.tv_line_point_name, item.getCn() == null ? "" : item.getCn());
    }
}

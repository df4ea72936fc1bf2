package com.beldalin.gps.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.WalletBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 充值档位：充多少、送多少，选中的档位高亮
 */
public class ChongZhiAdapter extends BaseQuickAdapter<WalletBean.DaBean.TparrBean, BaseViewHolder> {

    private final Context context;
    private String selectedId;

    public ChongZhiAdapter(int layoutResId, @Nullable List<WalletBean.DaBean.TparrBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletBean.DaBean.TparrBean item) {
        helper.setText(R.id.tv_chongzhi_money, "充" + item.getPunprc() + "元");
        TextView giveText = helper.getView(R.id.tv_chongzhi_give);
        if (item.getGiveprc() == null || item.getGiveprc().length() == 0 || "0".equals(item.getGiveprc())) {
            giveText.setVisibility(View.GONE);
        } else {
            giveText.setVisibility(View.VISIBLE);
            giveText.setText("送" + item.getGiveprc() + "元");
        }
        boolean selected = selectedId != null && selectedId.equals(item.getId());
        int color = context.getResources().getColor(selected ? R.color.vw_chongzhi_selected : R.color.vw_chongzhi_normal);
        ((TextView) helper.getView(R.id.tv_chongzhi_money)).setTextColor(color);
        giveText.setTextColor(color);
        helper.getView(R.id.ll_chongzhi_item).setBackgroundResource(selected
                ? R.drawable.vw_chongzhi_item_selected : R.drawable.vw_chongzhi_item_normal);
    }
}

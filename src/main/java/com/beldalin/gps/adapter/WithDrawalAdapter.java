package com.beldalin.gps.adapter;

import android.support.annotation.Nullable;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.WithDrawBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 提现记录：金额、到账银行卡、申请时间、状态
 */
public class WithDrawalAdapter extends BaseQuickAdapter<WithDrawBean.DaBean, BaseViewHolder> {

    public WithDrawalAdapter(int layoutResId, @Nullable List<WithDrawBean.DaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawBean.DaBean item) {
        helper.setText(R.id.tv_withdrawal_money, "-" + item.getMoney());
        String cardNumber = item.getCardNumber() == null ? "" : item.getCardNumber();
        String tail = cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
        helper.setText(R.id.tv_withdrawal_bank, (item.getBankName() == null ? "" : item.getBankName())
                + (tail.length() > 0 ? "(" + tail + ")" : ""));
        helper.setText(R.id.tv_withdrawal_time, item.getCreateTime() == null ? "" : item.getCreateTime());
        helper.setText(R.id.tv_withdrawal_status, item.getStatusName() == null ? "" : item.getStatusName());
    }
}

package com.beldalin.gps.adapter;

import android.support.annotation.Nullable;

import com.beldalin.gps.bean.SourceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of the task screen's lists. The screen fills them with sample rows (empty SourceBean), so
 * a row shows its layout's fixed text.
 */
public class TaskRVAdapter extends BaseQuickAdapter<SourceBean, BaseViewHolder> {

    public TaskRVAdapter(int layoutResId, @Nullable List<SourceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SourceBean item) {
    }
}

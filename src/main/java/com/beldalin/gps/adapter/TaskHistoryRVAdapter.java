package com.beldalin.gps.adapter;

import android.support.annotation.Nullable;

import com.beldalin.gps.bean.SourceBean;

import java.util.List;

/**
 * Rows of the reward history list: sample rows like the task screen's, in the history's row layout.
 */
public class TaskHistoryRVAdapter extends TaskRVAdapter {

    public TaskHistoryRVAdapter(int layoutResId, @Nullable List<SourceBean> data) {
        super(layoutResId, data);
    }
}

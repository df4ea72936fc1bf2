package com.beldalin.gps.person.wallet;

import com.beldalin.gps.util.NoDataAdapter;

/**
 * 账户余额加载失败行的“重新加载”：从第 1 页再查流水
 */
class ReloadListener implements NoDataAdapter.OnRefreshListener {

    private final AccountBlanceActivity activity;

    ReloadListener(AccountBlanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickRefresh() {
        activity.loadingDialog.show();
        activity.onRefresh();
    }
}

package com.beldalin.gps.person.wallet;

import android.view.View;

/**
 * 我的钱包加载失败页的“刷新”：重新查询
 */
class RefreshClickListener implements View.OnClickListener {

    private final MyWalletActivity activity;

    RefreshClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ll_fail.setVisibility(View.GONE);
        activity.dialog.show();
        activity.initRperData();
    }
}

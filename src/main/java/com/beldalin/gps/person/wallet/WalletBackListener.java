package com.beldalin.gps.person.wallet;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭页面（我的钱包、账户余额共用）
 */
public class WalletBackListener implements View.OnClickListener {

    private final Activity activity;

    public WalletBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

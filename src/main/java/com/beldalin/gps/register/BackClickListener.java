package com.beldalin.gps.register;

import android.app.Activity;

import com.beldalin.gps.person.wallet.WalletBackListener;

/**
 * 标题栏返回：关闭页面（与钱包页的返回相同）
 */
class BackClickListener extends WalletBackListener {

    BackClickListener(Activity activity) {
        super(activity);
    }
}

package com.beldalin.gps.active.carinfo;

import com.beldalin.gps.active.ActivityResultHolder;
import com.beldalin.gps.bean.BuyVipConfig;

/**
 * 季卡 page of the VIP card screen (tab 0): the 次卡 page's prices, explanation and picks, reported
 * through onJiCardPriceSelected.
 */
public class JiCardFragment extends CiCardFragment {

    private static JiCardFragment instance;

    public static JiCardFragment getInstance() {
        if (instance == null) {
            instance = new JiCardFragment();
        }
        return instance;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.onDestroy();
        }
    }

    @Override
    protected int tab() {
        return 0;
    }

    @Override
    protected void report(ActivityResultHolder.DepositConfigListener listener, BuyVipConfig.Price price) {
        listener.onJiCardPriceSelected(price);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}

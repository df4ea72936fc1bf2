package com.beldalin.gps.active.carinfo;

import com.beldalin.gps.active.ActivityResultHolder;
import com.beldalin.gps.bean.QryDepositVipConfig;

/**
 * 普通押金页 of the deposit screen (tab 0): the 信誉押金 page's options, explanation and picks,
 * reported through onPtDepositSelected.
 */
public class DepositPtFragment extends DepositXyFragment {

    private static DepositPtFragment instance;

    public static DepositPtFragment getInstance() {
        if (instance == null) {
            instance = new DepositPtFragment();
        }
        return instance;
    }

    @Override
    protected int tab() {
        return 0;
    }

    @Override
    protected void report(ActivityResultHolder.DepositSelectListener listener, QryDepositVipConfig.Da item,
                          QryDepositVipConfig.DepositConfig config) {
        listener.onPtDepositSelected(item, config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}

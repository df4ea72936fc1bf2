package com.beldalin.gps.supplyhall;

import com.beldalin.gps.dialog.ModelDialog;

/**
 * 车型弹窗关闭时把车型箭头转回
 */
class CarModelSetupListener implements ModelDialog.OnDismiss {

    private final SupplyHallActivity hall;

    CarModelSetupListener(SupplyHallActivity hall) {
        this.hall = hall;
    }

    @Override
    public void onDismiss() {
        hall.iv_carType.startAnimation(hall.animation2);
    }
}

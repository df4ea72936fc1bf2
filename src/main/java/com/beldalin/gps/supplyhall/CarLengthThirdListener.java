package com.beldalin.gps.supplyhall;

import com.beldalin.gps.dialog.ModelDialog;

/**
 * 车长弹窗关闭时把车长箭头转回
 */
class CarLengthThirdListener implements ModelDialog.OnDismiss {

    private final SupplyHallActivity hall;

    CarLengthThirdListener(SupplyHallActivity hall) {
        this.hall = hall;
    }

    @Override
    public void onDismiss() {
        hall.iv_carLength.startAnimation(hall.animation2);
    }
}

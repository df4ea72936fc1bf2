package com.beldalin.gps.supplyhall;

import com.beldalin.gps.dialog.ModelDialog;

/**
 * 手动输入的车长作为查询条件，并重新查询
 */
class CarLengthSecondListener implements ModelDialog.OnInputListener {

    private final CarLengthFirstListener picked;

    CarLengthSecondListener(SupplyHallActivity hall) {
        picked = new CarLengthFirstListener(hall);
    }

    @Override
    public void onInput(String length) {
        picked.onItemSelect(length);
    }
}

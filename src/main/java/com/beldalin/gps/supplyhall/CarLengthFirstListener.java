package com.beldalin.gps.supplyhall;

import com.beldalin.gps.dialog.ModelDialog;

/**
 * 选中车长：以米数作为查询条件（不限为 0），并重新查询
 */
class CarLengthFirstListener implements ModelDialog.OnItemSelectListener {

    private final SupplyHallActivity hall;

    CarLengthFirstListener(SupplyHallActivity hall) {
        this.hall = hall;
    }

    @Override
    public void onItemSelect(Object bean) {
        String length = (String) bean;
        boolean any = "不限".equals(length);
        hall.tv_carLength.setText(any ? length : length + "米");
        hall.tv_carLength.setTag(any ? "0" : length);
        hall.lv_supply_hall.startRefresh();
    }
}

package com.beldalin.gps.supplyhall;

import com.beldalin.gps.bean.CarModel;
import com.beldalin.gps.dialog.ModelDialog;

/**
 * 选中车型：车型 id 作为查询条件（不限为 0），并重新查询
 */
class CarModelPickListener implements ModelDialog.OnItemSelectListener {

    private final SupplyHallActivity hall;

    CarModelPickListener(SupplyHallActivity hall) {
        this.hall = hall;
    }

    @Override
    public void onItemSelect(Object bean) {
        CarModel model = (CarModel) bean;
        hall.tv_carType.setText(model.getName());
        hall.tv_carType.setTag(String.valueOf(model.getId()));
        hall.lv_supply_hall.startRefresh();
    }
}

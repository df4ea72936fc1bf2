package com.beldalin.gps.data;

/**
 * 车型（id、名称），与bean.CarModel同一结构
 */
public class CarModel extends com.beldalin.gps.bean.CarModel {
}

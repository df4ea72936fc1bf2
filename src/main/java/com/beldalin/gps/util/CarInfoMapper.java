/*
 * Converts between Chinese display names and numeric code strings for four vehicle attributes.
 * Each method builds a new CarInfoBean holder with both the name and the code filled in. Vehicle
 * size and battery type convert both ways; emission standard and plate colour convert only from
 * name to code. Unknown input leaves the other half as an empty string. A null argument throws
 * NullPointerException, because a Java switch on a String dereferences it.
 */
package com.beldalin.gps.util;

import com.beldalin.gps.bean.CarInfoBean;

public class CarInfoMapper {

    public static CarInfoBean.VehicleSize vehicleSizeFromName(String name) {
        // Example: "轻型货车" yields name "轻型货车" and value "2"; an unlisted name keeps itself as the
        // name and gets value "".
        CarInfoBean.VehicleSize value = new CarInfoBean.VehicleSize();
        String v = "";
        switch (name) {
            case "微型货车":
                v = "1";
                break;
            case "轻型货车":
                v = "2";
                break;
            case "中型货车":
                v = "3";
                break;
            case "重型货车":
                v = "4";
                break;
        }
        value.setVehicleSizeName(name);
        value.setVehicleSizeValue(v);
        return value;
    }

    /**
     * Reverse of vehicleSizeFromName, with the argument being a code: "3" gives name "中型货车" and
     * value "3". Codes outside "1" to "4" give an empty name.
     */
    public static CarInfoBean.VehicleSize vehicleSizeFromValue(String name) {
        CarInfoBean.VehicleSize value = new CarInfoBean.VehicleSize();
        String v = "";
        switch (name) {
            case "1":
                v = "微型货车";
                break;
            case "2":
                v = "轻型货车";
                break;
            case "3":
                v = "中型货车";
                break;
            case "4":
                v = "重型货车";
                break;
        }
        value.setVehicleSizeName(v);
        value.setVehicleSizeValue(name);
        return value;
    }

    /**
     * batteryTypeFromValue repeats this table in reverse, so the two must change together to stay
     * consistent.
     */
    public static CarInfoBean.BatteryType batteryTypeFromName(String name) {

        CarInfoBean.BatteryType value = new CarInfoBean.BatteryType();
        String v = "";
        switch (name) {
            case "汽油":
                v = "1";
                break;
            case "柴油":
                v = "2";
                break;
            case "纯电动":
                v = "3";
                break;
            case "插电混合":
                v = "4";
                break;
        }
        value.setBatteryTypeName(name);
        value.setBatteryTypeValue(v);
        return value;
    }

    public static CarInfoBean.BatteryType batteryTypeFromValue(String name) {
        CarInfoBean.BatteryType value = new CarInfoBean.BatteryType();
        String v = "";
        switch (name) {
            case "1":
                v = "汽油";
                break;
            case "2":
                v = "柴油";
                break;
            case "3":
                v = "纯电动";
                break;
            case "4":
                v = "插电混合";
                break;
        }
        value.setBatteryTypeName(v);
        value.setBatteryTypeValue(name);
        return value;
    }

    /**
     * Six names map to codes "1" to "6" in order; there is no matching from-value method.
     */
    public static CarInfoBean.EmissionStandard emissionStandardFromName(String name) {
        CarInfoBean.EmissionStandard value = new CarInfoBean.EmissionStandard();
        String v = "";
        switch (name) {
            case "国一":
                v = "1";
                break;
            case "国二":
                v = "2";
                break;
            case "国三":
                v = "3";
                break;
            case "国四":
                v = "4";
                break;
            case "国五":
                v = "5";
                break;
            case "国六":
                v = "6";
                break;
        }
        value.setEmissionStandardName(name);
        value.setEmissionStandardValue(v);
        return value;
    }

    /**
     * Four plate names map to codes "1" to "4"; any other name gets value "".
     */
    public static CarInfoBean.CarPlateColor plateColorFromName(String name) {
        CarInfoBean.CarPlateColor value = new CarInfoBean.CarPlateColor();
        String v = "";
        switch (name) {
            case "蓝牌":
                v = "1";
                break;
            case "黄牌":
                v = "2";
                break;
            case "绿牌":
                v = "3";
                break;
            case "黑牌":
                v = "4";
                break;
        }
        value.setCarPlateColorName(name);
        value.setCarPlateColorValue(v);
        return value;
    }
}

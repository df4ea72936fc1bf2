package com.beldalin.gps.bean;

public class CarInfoBean {
    private String carNumber;
    private String vehicleWidth;
    private String vehicleLength;
    private String vehicleHeight;
    private String vehicleLoad;
    private String vehicleWeight;
    private String vehicleAxis;
    private String oilConsumption;
    private VehicleSize vehicleSize;
    private BatteryType batteryType;
    private EmissionStandard emissionStandard;
    private CarPlateColor carPlateColor;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public String getVehicleAxis() {
        return vehicleAxis;
    }

    public void setVehicleAxis(String vehicleAxis) {
        this.vehicleAxis = vehicleAxis;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public void setoilConsumption(String oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public VehicleSize getVehicleSize() {
        return vehicleSize;
    }

    public void setVehicleSize(VehicleSize vehicleSize) {
        this.vehicleSize = vehicleSize;
    }

    public BatteryType getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(BatteryType batteryType) {
        this.batteryType = batteryType;
    }

    public EmissionStandard getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(EmissionStandard emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public CarPlateColor getCarPlateColor() {
        return carPlateColor;
    }

    public void setCarPlateColor(CarPlateColor carPlateColor) {
        this.carPlateColor = carPlateColor;
    }

    public static class VehicleSize {
        private String vehicleSizeName;
        private String vehicleSizeValue;

        public String getVehicleSizeName() {
            return vehicleSizeName;
        }

        public void setVehicleSizeName(String vehicleSizeName) {
            this.vehicleSizeName = vehicleSizeName;
        }

        public String getVehicleSizeValue() {
            return vehicleSizeValue;
        }

        public void setVehicleSizeValue(String vehicleSizeValue) {
            this.vehicleSizeValue = vehicleSizeValue;
        }
    }

    public static class BatteryType {
        private String batteryTypeName;
        private String batteryTypeValue;

        public String getBatteryTypeName() {
            return batteryTypeName;
        }

        public void setBatteryTypeName(String batteryTypeName) {
            this.batteryTypeName = batteryTypeName;
        }

        public String getBatteryTypeValue() {
            return batteryTypeValue;
        }

        public void setBatteryTypeValue(String batteryTypeValue) {
            this.batteryTypeValue = batteryTypeValue;
        }
    }

    public static class EmissionStandard {
        private String emissionStandardName;
        private String emissionStandardValue;

        public void setEmissionStandardName(String emissionStandardName) {
            this.emissionStandardName = emissionStandardName;
        }

        public String getEmissionStandardValue() {
            return emissionStandardValue;
        }

        public void setEmissionStandardValue(String emissionStandardValue) {
            this.emissionStandardValue = emissionStandardValue;
        }
    }

    public static class CarPlateColor {
        private String carPlateColorName;
        private String carPlateColorValue;

        public void setCarPlateColorName(String carPlateColorName) {
            this.carPlateColorName = carPlateColorName;
        }

        public String getCarPlateColorValue() {
            return carPlateColorValue;
        }

        public void setCarPlateColorValue(String carPlateColorValue) {
            this.carPlateColorValue = carPlateColorValue;
        }
    }
}

package com.beldalin.gps.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetVehicleTypeList {
    private String s;
    private String m;
    private Da da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public Da getDa() {
        return da;
    }

    public static class Da {
        private ArrayList<VehicleTypeList> vehicleTypeList;
        private ArrayList<VehicleLengthList> vehicleLengthList;

        public ArrayList<VehicleTypeList> getVehicleTypeList() {
            return vehicleTypeList;
        }

        public ArrayList<VehicleLengthList> getVehicleLengthList() {
            return vehicleLengthList;
        }
    }

    public static class VehicleTypeList implements Serializable {
        private String name;
        private int value;
        private boolean checked;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class VehicleLengthList implements Serializable {
        private String name;
        private double value;
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

package com.beldalin.gps.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetVehicleStructureList {
    private String s;
    private String m;
    private ArrayList<Da> da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public ArrayList<Da> getDa() {
        return da;
    }

    public static class Da implements Serializable {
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
    }
}

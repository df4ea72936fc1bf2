package com.beldalin.gps.bean;

public class GetVehicleLicense {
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
        private String vehicleNo;

        public String getVehicleNo() {
            return vehicleNo;
        }
    }
}

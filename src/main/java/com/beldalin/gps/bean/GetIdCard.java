package com.beldalin.gps.bean;

public class GetIdCard {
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
        private String name;
        private String idNumber;

        public String getName() {
            return name;
        }

        public String getIdNumber() {
            return idNumber;
        }
    }
}

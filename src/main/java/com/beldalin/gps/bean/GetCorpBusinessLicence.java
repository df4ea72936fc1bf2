package com.beldalin.gps.bean;

public class GetCorpBusinessLicence {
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
        private String corpName;
        private String address;
        private String orgCode;

        public String getCorpName() {
            return corpName;
        }

        public String getAddress() {
            return address;
        }

        public String getOrgCode() {
            return orgCode;
        }
    }
}

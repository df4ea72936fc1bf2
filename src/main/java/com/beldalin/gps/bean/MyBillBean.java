package com.beldalin.gps.bean;

import java.util.List;

/**
 * Reply of my waybills by status (QryMyOrderList): one page of orders and the total count (tct).
 */
public class MyBillBean extends BaseBean {
    private String tct;
    private List<DaBean> da;

    public String getTct() {
        return tct;
    }

    public List<DaBean> getDa() {
        return da;
    }

    public static class DaBean {
        private String id;
        private String shipno;
        private String cpna;
        private String ost;
        private String osc;
        private String paymentStatus;
        private String iss;
        private String skpi;
        private String vn;
        private String trailervn;
        private String dtm;
        private List<LcarrBean> lcarr;

        public String getId() {
            return id;
        }

        public String getShipno() {
            return shipno;
        }

        public String getCpna() {
            return cpna;
        }

        public String getOst() {
            return ost;
        }

        public String getOsc() {
            return osc;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getIss() {
            return iss;
        }

        public String getSkpi() {
            return skpi;
        }

        public String getVn() {
            return vn;
        }

        public String getTrailervn() {
            return trailervn;
        }

        public String getDtm() {
            return dtm;
        }

        public List<LcarrBean> getLcarr() {
            return lcarr;
        }

        public static class LcarrBean {
            private String cn;
            private String end;
            private String evad;
            private String edtstr;
            private String sta;
            private String svad;
            private String sdtstr;

            public String getCn() {
                return cn;
            }

            public String getEnd() {
                return end;
            }

            public String getEvad() {
                return evad;
            }

            public String getEdtstr() {
                return edtstr;
            }

            public String getSta() {
                return sta;
            }

            public String getSvad() {
                return svad;
            }

            public String getSdtstr() {
                return sdtstr;
            }
        }
    }
}

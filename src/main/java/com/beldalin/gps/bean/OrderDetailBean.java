package com.beldalin.gps.bean;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the order queries of the current-bill tab (getWaitPayData by pay number, GetOrderAndRequirementData by
 * order id): the order, its stops (lcarr), prices, check-in state and the freight platform's shipping notes.
 */
public class OrderDetailBean extends BaseBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String id;
        private String shipno;
        private String fc;
        private String tc;
        private String gn;
        private String wt;
        private String dryn;
        private String tlStr;
        private String ltm;
        private String sdm;
        private String tpm;
        private String rpm;
        private String scm;
        private String pd;
        private String reqstr;
        private String payno;
        private String deposittype;
        private String prc;
        private String sdpost;
        private String voc;
        private String pwdfre;
        private String gsinfo;
        private String cpna;
        private String lp;
        private String lpn;
        private String dtm;
        private String vn;
        private String dist;
        private String trajectoryurl;
        private String nlcid;
        private String nst;
        private String iss;
        private String issfcardsign;
        private String reported;
        private String rvordurl;
        private String cardsignbtnstr;
        private String cardsignhandovercode;
        private String reachhandovercode;
        private String contactPhone;
        private String driverName;
        private String vehicleNo;
        private String linecode;
        private String transportname;
        private ArrayList<PaytypeBean> paytype;
        private List<SparrBean> sparr;
        private List<LcarrBean> lcarr;
        private List<HomepageExceptionBean> ctarr;
        private List<NodeBean> nodeList;
        private List<ShippingNoteInfoEx> shippingNoteInfo;

        public String getId() {
            return id;
        }

        public String getShipno() {
            return shipno;
        }

        public String getFc() {
            return fc;
        }

        public String getTc() {
            return tc;
        }

        public String getGn() {
            return gn;
        }

        public String getWt() {
            return wt;
        }

        public String getDryn() {
            return dryn;
        }

        public String getTlStr() {
            return tlStr;
        }

        public String getLtm() {
            return ltm;
        }

        public String getSdm() {
            return sdm;
        }

        public String getTpm() {
            return tpm;
        }

        public String getRpm() {
            return rpm;
        }

        public String getScm() {
            return scm;
        }

        public String getPd() {
            return pd;
        }

        public String getReqstr() {
            return reqstr;
        }

        public String getPayno() {
            return payno;
        }

        public String getDeposittype() {
            return deposittype;
        }

        public String getPrc() {
            return prc;
        }

        public String getSdpost() {
            return sdpost;
        }

        public String getVoc() {
            return voc;
        }

        public String getPwdfre() {
            return pwdfre;
        }

        public String getGsinfo() {
            return gsinfo;
        }

        public String getCpna() {
            return cpna;
        }

        public String getLp() {
            return lp;
        }

        public String getLpn() {
            return lpn;
        }

        public String getDtm() {
            return dtm;
        }

        public String getVn() {
            return vn;
        }

        public String getDist() {
            return dist;
        }

        public String getTrajectoryurl() {
            return trajectoryurl;
        }

        public String getNlcid() {
            return nlcid;
        }

        public String getNst() {
            return nst;
        }

        public String getIss() {
            return iss;
        }

        public String getIssfcardsign() {
            return issfcardsign;
        }

        public String getReported() {
            return reported;
        }

        public String getRvordurl() {
            return rvordurl;
        }

        public String getCardsignbtnstr() {
            return cardsignbtnstr;
        }

        public String getCardsignhandovercode() {
            return cardsignhandovercode;
        }

        public String getReachhandovercode() {
            return reachhandovercode;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getLinecode() {
            return linecode;
        }

        public String getTransportname() {
            return transportname;
        }

        public ArrayList<PaytypeBean> getPaytype() {
            return paytype;
        }

        public List<SparrBean> getSparr() {
            return sparr;
        }

        public List<LcarrBean> getLcarr() {
            return lcarr;
        }

        public List<HomepageExceptionBean> getCtarr() {
            return ctarr;
        }

        public List<NodeBean> getNodeList() {
            return nodeList;
        }

        public List<ShippingNoteInfoEx> getShippingNoteInfo() {
            return shippingNoteInfo;
        }

        public static class PaytypeBean implements Serializable {
            private String type;

            public String getType() {
                return type;
            }
        }

        public static class SparrBean {
            private String moneytype;
            private String money;

            public String getMoneytype() {
                return moneytype;
            }

            public String getMoney() {
                return money;
            }
        }

        public static class LcarrBean {
            private String lcid;
            private String ads;
            private String lat;
            private String lon;
            private String eplantstr;
            private String edtstr;
            private String endstr;
            private String isendenable;
            private String splantstr;
            private String sdtstr;
            private String stastr;
            private String isstaenable;
            private List<HomepageExceptionBean> ctarr;

            public String getLcid() {
                return lcid;
            }

            public String getAds() {
                return ads;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getEplantstr() {
                return eplantstr;
            }

            public String getEdtstr() {
                return edtstr;
            }

            public String getEndstr() {
                return endstr;
            }

            public String getIsendenable() {
                return isendenable;
            }

            public String getSplantstr() {
                return splantstr;
            }

            public String getSdtstr() {
                return sdtstr;
            }

            public String getStastr() {
                return stastr;
            }

            public String getIsstaenable() {
                return isstaenable;
            }

            public List<HomepageExceptionBean> getCtarr() {
                return ctarr;
            }

            public void setCtarr(List<HomepageExceptionBean> ctarr) {
                this.ctarr = ctarr;
            }
        }

        public static class NodeBean {
            private String nodeType;
            private String isOper;
            private String isForceOper;

            public String getNodeType() {
                return nodeType;
            }

            public String getIsOper() {
                return isOper;
            }

            public String getIsForceOper() {
                return isForceOper;
            }
        }
    }

    public static class ShippingNoteInfoEx extends ShippingNoteInfo {
        private String startFlag;

        public String getStartFlag() {
            return startFlag;
        }
    }
}

package com.beldalin.gps.bean;

import java.util.List;

/**
 * Reply of GetOrderNavigationPassPoint: the next stops to navigate to, the voice reminder and its interval (minutes).
 */
public class OrderDakaDetailBean extends BaseBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String id;
        private String ost;
        private String voicemsg;
        private int timeinterval;
        private String cardsignbtnstr;
        private List<LcarrBean> lcarr;

        public String getId() {
            return id;
        }

        public String getOst() {
            return ost;
        }

        public String getVoicemsg() {
            return voicemsg;
        }

        public int getTimeinterval() {
            return timeinterval;
        }

        public String getCardsignbtnstr() {
            return cardsignbtnstr;
        }

        public List<LcarrBean> getLcarr() {
            return lcarr;
        }

        public static class LcarrBean {
            private String lcid;
            private String ads;
            private double lat;
            private double lon;

            public String getLcid() {
                return lcid;
            }

            public String getAds() {
                return ads;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }
        }
    }
}

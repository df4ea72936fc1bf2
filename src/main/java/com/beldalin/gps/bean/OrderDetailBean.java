package com.beldalin.gps.bean;

import java.io.Serializable;

public class OrderDetailBean {
    public static class DaBean {
        public static class PaytypeBean implements Serializable {
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}

package com.beldalin.gps.bean;

/**
 * Reply of the contract-sign check: code 0 ready to sign, 1 shipper not set up, 2 driver data incomplete, 3 both.
 */
public class IfQSBean extends BaseBean {
    private DaBean da;

    public DaBean getDa() {
        return da;
    }

    public static class DaBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}

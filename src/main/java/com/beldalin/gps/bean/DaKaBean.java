package com.beldalin.gps.bean;

import java.util.List;

/**
 * Reply of the check-in configuration (QueryCardSignConfig): the items of the check-in form. controlType 1 photos,
 * 2 text, 3 scanned or typed text, 4 a notice only; remark is the name the answer is sent under.
 */
public class DaKaBean {
    private String s;
    private String m;
    private List<Da> da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public List<Da> getDa() {
        return da;
    }

    public static class Da {
        private String titleName;
        private String remark;
        private String explain;
        private String cameraType;
        private int controlType;
        private int isMust;
        private int picType;
        private int picNum;

        public String getTitleName() {
            return titleName;
        }

        public String getRemark() {
            return remark;
        }

        public String getExplain() {
            return explain;
        }

        public String getCameraType() {
            return cameraType;
        }

        public int getControlType() {
            return controlType;
        }

        public int getIsMust() {
            return isMust;
        }

        public int getPicType() {
            return picType;
        }

        public int getPicNum() {
            return picNum;
        }
    }
}

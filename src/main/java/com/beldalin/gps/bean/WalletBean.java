/*
 * Holds a nested, serializable set of values: an int, two strings and one DaBean at the top, where
 * the DaBean carries strings, an int and a list of TparrBean entries. No method computes anything.
 * Each getter returns the stored field as it is, and each setter replaces it. The object graph is
 * therefore only as complete as whatever code filled it, and any unset object field reads as null.
 */
package com.beldalin.gps.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object works only because both nested classes also implement Serializable. The
 * list held in DaBean must also be a serializable implementation at runtime, since List itself
 * does not extend Serializable.
 */
public class WalletBean implements Serializable {

    private DaBean da;
    /**
     * s is a primitive int, so an unset value reads as 0 rather than null, unlike the String
     * fields beside it.
     */
    private int s;
    private String m;
    private String data;

    /**
     * Returns null until setDa is called, so callers must check before reaching into the nested
     * values.
     */
    public DaBean getDa() {
        return da;
    }

    public void setDa(DaBean da) {
        this.da = da;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Being static, DaBean holds no hidden reference to an enclosing WalletBean and can be created
     * and serialized on its own.
     */
    public static class DaBean implements Serializable {

        /**
         * Every value here except isopentfacc and tparr is kept as a string, so any conversion to
         * another type, and its failure handling, is left to the caller.
         */
        private String balprc;
        private String voc;
        private String nopayprc;
        private String froprc;
        private String goc;
        private String pwdfre;
        private String havepaypwd;
        /**
         * A primitive int, so it reads as 0 when never set.
         */
        private int isopentfacc;
        private String deposit;
        private String tfaccbalprc;
        private List<TparrBean> tparr;

        public String getBalprc() {
            return balprc;
        }

        public void setBalprc(String balprc) {
            this.balprc = balprc;
        }

        public String getFroprc() {
            return froprc;
        }

        public void setFroprc(String froprc) {
            this.froprc = froprc;
        }

        public String getVoc() {
            return voc;
        }

        public void setVoc(String voc) {
            this.voc = voc;
        }

        public String getNopayprc() {
            return nopayprc;
        }

        public void setNopayprc(String nopayprc) {
            this.nopayprc = nopayprc;
        }

        public String getGoc() {
            return goc;
        }

        public void setGoc(String goc) {
            this.goc = goc;
        }

        public String getPwdfre() {
            return pwdfre;
        }

        public void setPwdfre(String pwdfre) {
            this.pwdfre = pwdfre;
        }

        public String getHavepaypwd() {
            return havepaypwd;
        }

        public void setHavepaypwd(String havepaypwd) {
            this.havepaypwd = havepaypwd;
        }

        public int getIsopentfacc() {
            return isopentfacc;
        }

        public void setIsopentfacc(int isopentfacc) {
            this.isopentfacc = isopentfacc;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getTfaccbalprc() {
            return tfaccbalprc;
        }

        public void setTfaccbalprc(String tfaccbalprc) {
            this.tfaccbalprc = tfaccbalprc;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * DaBean. It is null until setTparr is called.
         */
        public List<TparrBean> getTparr() {
            return tparr;
        }

        /**
         * Stores the caller's list by reference, so later edits to that list by the caller are
         * visible here.
         */
        public void setTparr(List<TparrBean> tparr) {
            this.tparr = tparr;
        }

        /**
         * Static and Serializable like DaBean, so the entries in tparr can be serialized with
         * their parent; all six fields are strings that stay null until set.
         */
        public static class TparrBean implements Serializable{

            private String id;
            private String punprc;
            private String giveprc;
            private String gdid;
            private String gdct;
            private String dftp;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPunprc() {
                return punprc;
            }

            public void setPunprc(String punprc) {
                this.punprc = punprc;
            }

            public String getGiveprc() {
                return giveprc;
            }

            public void setGiveprc(String giveprc) {
                this.giveprc = giveprc;
            }

            public String getGdid() {
                return gdid;
            }

            public void setGdid(String gdid) {
                this.gdid = gdid;
            }

            public String getGdct() {
                return gdct;
            }

            public void setGdct(String gdct) {
                this.gdct = gdct;
            }

            public String getDftp() {
                return dftp;
            }

            public void setDftp(String dftp) {
                this.dftp = dftp;
            }
        }
    }
}

/*
 * Plain data holder for the JSON reply that WXLoginEntryActivity parses with Gson after its token
 * request. It is a top-level object with auth, s and m, plus a nested DaBean under da that carries
 * the remaining fields. Gson fills the private fields directly by reflection, matching JSON keys
 * to field names exactly, so the getters and setters serve only callers. Both classes implement
 * Serializable, so an instance can be put in a Bundle or Intent extra or written to an object
 * stream.
 */
package com.beldalin.gps.wxapi;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one; fields missing
 * from the JSON keep Java defaults, null for strings and 0 for ints.
 */
public class UserInfoByTokenBean implements Serializable {
    private String auth;
    /**
     * Stays null when the reply has no da key, so callers must check it before reading nested
     * values.
     */
    private DaBean da;
    /**
     * WXLoginEntryActivity treats 1 as the success case and shows m for any other value; an absent
     * key leaves 0.
     */
    private int s;
    /**
     * Shown to the user as a toast when s is not 1.
     */
    private String m;

    /**
     * Each getter and setter reads or writes its field directly with no checks, so null and any
     * value are stored as given.
     */
    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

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

    /**
     * The result includes auth and, through da, DaBean's full toString; a null da or null text
     * prints as null.
     */
    @Override
    public String toString() {
        return "UserInfoByTokenBean{" +
                "da=" + da +
                ", s=" + s +
                ", m='" + m + '\'' +
                ", auth='" + auth + '\'' +
                '}';
    }

    /**
     * Static nested class, so it holds no reference to an outer instance and Gson can create it on
     * its own. It must be Serializable because da is not transient and is written along with the
     * outer object.
     */
    public static class DaBean implements Serializable {

        /**
         * Most fields are Strings, so Gson stores the JSON value as text, with a JSON number kept
         * in its string form, and callers convert it as needed.
         */
        private String fCt;
        private String tAs;
        private String rTm;
        private String dID;
        private String dNa;
        private String dPh;
        private String vNa;
        private String dRo;
        private String hTem;
        private String audS;
        private String iff;
        /**
         * These int fields need a JSON number or a numeric string; other text makes Gson throw
         * JsonSyntaxException, which WXLoginEntryActivity catches.
         */
        private int vTp;
        private int vLn;
        private int vLo;
        private String vLs;
        private String iTem;
        private String tId;
        private String tNam;
        private String st;
        private String apst;
        private String al;
        private String addrs;
        /**
         * Held as a String like the other text fields; this class does no numeric parsing of it.
         */
        private String lon;
        private String lat;
        private String tm;
        private String orgN;
        private String rNam;
        private String hdbId;
        private String wtblst;
        private String difmin;
        private String prUrl;
        private String expce;
        private String isupgrad;
        private String gradid;
        private String upmsg;
        /**
         * dtp, smr, UserVipType, iscs and isdd are also ints and default to 0 when their keys are
         * absent.
         */
        private int dtp;
        private String vtpStr;
        private int smr;
        private String surpervip;
        private String surpervipno;
        private String isvip;
        private String isdeposit;
        private String profit;
        /**
         * Capitalised name: Gson matches it only to a JSON key with exactly this spelling, so
         * renaming the field changes which key is read.
         */
        private int UserVipType;
        /**
         * PwdFree and HavePayPwd also start with a capital letter, and their JSON keys must match
         * that case.
         */
        private String PwdFree;
        private String HavePayPwd;
        private String isrunning;
        /**
         * Separate from the outer class's m; each level keeps its own value.
         */
        private String m;
        private String p;
        private String tk;
        private String vc;
        private String apptp;

        /**
         * Gson does not call these accessors, so renaming a getter or setter leaves parsing
         * unchanged, while renaming a field does not.
         */
        public String getfCt() {
            return fCt;
        }

        public void setfCt(String fCt) {
            this.fCt = fCt;
        }

        public String gettAs() {
            return tAs;
        }

        public void settAs(String tAs) {
            this.tAs = tAs;
        }

        public String getrTm() {
            return rTm;
        }

        public void setrTm(String rTm) {
            this.rTm = rTm;
        }

        public String getdID() {
            return dID;
        }

        public void setdID(String dID) {
            this.dID = dID;
        }

        public String getdNa() {
            return dNa;
        }

        public void setdNa(String dNa) {
            this.dNa = dNa;
        }

        public String getdPh() {
            return dPh;
        }

        public void setdPh(String dPh) {
            this.dPh = dPh;
        }

        public String getvNa() {
            return vNa;
        }

        public void setvNa(String vNa) {
            this.vNa = vNa;
        }

        public String getdRo() {
            return dRo;
        }

        public void setdRo(String dRo) {
            this.dRo = dRo;
        }

        public String gethTem() {
            return hTem;
        }

        public void sethTem(String hTem) {
            this.hTem = hTem;
        }

        public String getAudS() {
            return audS;
        }

        public void setAudS(String audS) {
            this.audS = audS;
        }

        public String getIff() {
            return iff;
        }

        public void setIff(String iff) {
            this.iff = iff;
        }

        public int getvLo() {
            return vLo;
        }

        public void setvLo(int vLo) {
            this.vLo = vLo;
        }

        public String getvLs() {
            return vLs;
        }

        public void setvLs(String vLs) {
            this.vLs = vLs;
        }

        public String getiTem() {
            return iTem;
        }

        public void setiTem(String iTem) {
            this.iTem = iTem;
        }

        public String gettId() {
            return tId;
        }

        public void settId(String tId) {
            this.tId = tId;
        }

        public String gettNam() {
            return tNam;
        }

        public void settNam(String tNam) {
            this.tNam = tNam;
        }

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public String getApst() {
            return apst;
        }

        public void setApst(String apst) {
            this.apst = apst;
        }

        public String getAl() {
            return al;
        }

        public void setAl(String al) {
            this.al = al;
        }

        public String getAddrs() {
            return addrs;
        }

        public void setAddrs(String addrs) {
            this.addrs = addrs;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getOrgN() {
            return orgN;
        }

        public void setOrgN(String orgN) {
            this.orgN = orgN;
        }

        public String getrNam() {
            return rNam;
        }

        public void setrNam(String rNam) {
            this.rNam = rNam;
        }

        public String getHdbId() {
            return hdbId;
        }

        public void setHdbId(String hdbId) {
            this.hdbId = hdbId;
        }

        public String getWtblst() {
            return wtblst;
        }

        public void setWtblst(String wtblst) {
            this.wtblst = wtblst;
        }

        public String getDifmin() {
            return difmin;
        }

        public void setDifmin(String difmin) {
            this.difmin = difmin;
        }

        public String getPrUrl() {
            return prUrl;
        }

        public void setPrUrl(String prUrl) {
            this.prUrl = prUrl;
        }

        public String getExpce() {
            return expce;
        }

        public void setExpce(String expce) {
            this.expce = expce;
        }

        public String getIsupgrad() {
            return isupgrad;
        }

        public void setIsupgrad(String isupgrad) {
            this.isupgrad = isupgrad;
        }

        public String getGradid() {
            return gradid;
        }

        public void setGradid(String gradid) {
            this.gradid = gradid;
        }

        public String getUpmsg() {
            return upmsg;
        }

        public void setUpmsg(String upmsg) {
            this.upmsg = upmsg;
        }

        public String getVtpStr() {
            return vtpStr;
        }

        public void setVtpStr(String vtpStr) {
            this.vtpStr = vtpStr;
        }

        public String getSurpervip() {
            return surpervip;
        }

        public void setSurpervip(String surpervip) {
            this.surpervip = surpervip;
        }

        public String getSurpervipno() {
            return surpervipno;
        }

        public void setSurpervipno(String surpervipno) {
            this.surpervipno = surpervipno;
        }

        public String getIsvip() {
            return isvip;
        }

        public void setIsvip(String isvip) {
            this.isvip = isvip;
        }

        public String getIsdeposit() {
            return isdeposit;
        }

        public void setIsdeposit(String isdeposit) {
            this.isdeposit = isdeposit;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public int getUserVipType() {
            return UserVipType;
        }

        public String getPwdFree() {
            return PwdFree;
        }

        /**
         * The parameter differs in case from the field, so the plain assignment reaches the field
         * without needing this.
         */
        public void setPwdFree(String pwdFree) {
            PwdFree = pwdFree;
        }

        public String getHavePayPwd() {
            return HavePayPwd;
        }

        public void setHavePayPwd(String havePayPwd) {
            HavePayPwd = havePayPwd;
        }

        public String getIsrunning() {
            return isrunning;
        }

        public void setIsrunning(String isrunning) {
            this.isrunning = isrunning;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getTk() {
            return tk;
        }

        public void setTk(String tk) {
            this.tk = tk;
        }

        public String getVc() {
            return vc;
        }

        public void setVc(String vc) {
            this.vc = vc;
        }

        public String getApptp() {
            return apptp;
        }

        public void setApptp(String apptp) {
            this.apptp = apptp;
        }

        public int getvTp() {
            return vTp;
        }

        public void setvTp(int vTp) {
            this.vTp = vTp;
        }

        public int getvLn() {
            return vLn;
        }

        public void setvLn(int vLn) {
            this.vLn = vLn;
        }

        /**
         * iscs and isdd are declared below their accessors; field order in the class has no effect
         * on how Gson reads them.
         */
        public int getIscs() {
            return iscs;
        }

        public void setIscs(int iscs) {
            this.iscs = iscs;
        }

        public int getIsdd() {
            return isdd;
        }

        public void setIsdd(int isdd) {
            this.isdd = isdd;
        }

        private int iscs;
        private int isdd;

        public void setUserVipType(int userVipType) {
            UserVipType = userVipType;
        }

        public int getDtp() {
            return dtp;
        }

        public void setDtp(int dtp) {
            this.dtp = dtp;
        }

        public int getSmr() {
            return smr;
        }

        public void setSmr(int smr) {
            this.smr = smr;
        }

        /**
         * Lists fields in declaration order up to apptp; some text values are quoted and others
         * are not, so the output is for reading rather than parsing.
         */
        @Override
        public String toString() {
            return "DaBean{" +
                    "fCt=" + fCt +
                    ", tAs=" + tAs +
                    ", rTm=" + rTm +
                    ", dID=" + dID +
                    ", dNa='" + dNa + '\'' +
                    ", dPh='" + dPh + '\'' +
                    ", vNa='" + vNa + '\'' +
                    ", dRo=" + dRo +
                    ", hTem=" + hTem +
                    ", audS=" + audS +
                    ", iff=" + iff +
                    ", vTp=" + vTp +
                    ", vLn=" + vLn +
                    ", vLo=" + vLo +
                    ", vLs=" + vLs +
                    ", iTem=" + iTem +
                    ", tId=" + tId +
                    ", tNam=" + tNam +
                    ", st=" + st +
                    ", apst=" + apst +
                    ", al=" + al +
                    ", addrs=" + addrs +
                    ", lon=" + lon +
                    ", lat=" + lat +
                    ", tm=" + tm +
                    ", orgN='" + orgN + '\'' +
                    ", rNam='" + rNam + '\'' +
                    ", hdbId='" + hdbId + '\'' +
                    ", wtblst=" + wtblst +
                    ", difmin=" + difmin +
                    ", prUrl='" + prUrl + '\'' +
                    ", expce=" + expce +
                    ", isupgrad=" + isupgrad +
                    ", gradid=" + gradid +
                    ", upmsg=" + upmsg +
                    ", dtp=" + dtp +
                    ", vtpStr='" + vtpStr + '\'' +
                    ", smr=" + smr +
                    ", surpervip=" + surpervip +
                    ", surpervipno=" + surpervipno +
                    ", isvip=" + isvip +
                    ", isdeposit=" + isdeposit +
                    ", profit=" + profit +
                    ", UserVipType=" + UserVipType +
                    ", PwdFree=" + PwdFree +
                    ", HavePayPwd=" + HavePayPwd +
                    ", isrunning=" + isrunning +
                    ", m=" + m +
                    ", p=" + p +
                    ", tk=" + tk +
                    ", vc=" + vc +
                    ", apptp=" + apptp +
                    '}';
        }
    }
}

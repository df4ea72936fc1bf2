package com.beldalin.gps.bean;

public class DriverCommunityBean {
    private String tId;
    private String tp;
    private String tit;
    private String rk;
    private String url;
    private String urls;
    private String drId;
    private String drNm;
    private String regN;
    private String dpic;
    private String grdid;
    private String vbid;
    private String isvip;
    private String stp;
    private String isfr;
    private String istop;
    private String isess;
    private String isprz;
    private String isl;
    private String loc;
    private String isp;
    private String pCt;
    private String rpCt;
    private String rep;
    private String ztcnt;
    private String tmnew;
    private int themeid;

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getDrId() {
        return drId;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public String getDrNm() {
        return drNm;
    }

    public void setDrNm(String drNm) {
        this.drNm = drNm;
    }

    public String getRegN() {
        return regN;
    }

    public void setRegN(String regN) {
        this.regN = regN;
    }

    public String getDpic() {
        return dpic;
    }

    public void setDpic(String dpic) {
        this.dpic = dpic;
    }

    public String getGrdid() {
        return grdid;
    }

    public void setGrdid(String grdid) {
        this.grdid = grdid;
    }

    public String getVbid() {
        return vbid;
    }

    public void setVbid(String vbid) {
        this.vbid = vbid;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getStp() {
        return stp;
    }

    public void setStp(String stp) {
        this.stp = stp;
    }

    public String getIsfr() {
        return isfr;
    }

    public void setIsfr(String isfr) {
        this.isfr = isfr;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIsess() {
        return isess;
    }

    public void setIsess(String isess) {
        this.isess = isess;
    }

    public String getIsprz() {
        return isprz;
    }

    public void setIsprz(String isprz) {
        this.isprz = isprz;
    }

    public String getIsl() {
        return isl;
    }

    public void setIsl(String isl) {
        this.isl = isl;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getpCt() {
        return pCt;
    }

    public void setpCt(String pCt) {
        this.pCt = pCt;
    }

    public String getRpCt() {
        return rpCt;
    }

    public void setRpCt(String rpCt) {
        this.rpCt = rpCt;
    }

    public String getRep() {
        return rep;
    }

    public void setRep(String rep) {
        this.rep = rep;
    }

    public String getZtcnt() {
        return ztcnt;
    }

    public void setZtcnt(String ztcnt) {
        this.ztcnt = ztcnt;
    }

    public String getTmnew() {
        return tmnew;
    }

    public void setTmnew(String tmnew) {
        this.tmnew = tmnew;
    }

    public int getThemeid() {
        return themeid;
    }

    public void setThemeid(int themeid) {
        this.themeid = themeid;
    }
}

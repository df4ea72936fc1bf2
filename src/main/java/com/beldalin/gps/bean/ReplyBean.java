package com.beldalin.gps.bean;

/**
 * rTp: 1 回复话题, 2 回复回复
 */
public class ReplyBean {
    private String tId;
    private String dytp;
    private String rTp;
    private String id;
    private String fId;
    private String fNm;
    private String fReg;
    private String flon;
    private String flat;
    private String loc;
    private String rk;
    private String drId;
    private String repHitPerson;
    private String repId;

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getDytp() {
        return dytp;
    }

    public void setDytp(String dytp) {
        this.dytp = dytp;
    }

    public String getrTp() {
        return rTp;
    }

    public void setrTp(String rTp) {
        this.rTp = rTp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfNm() {
        return fNm;
    }

    public void setfNm(String fNm) {
        this.fNm = fNm;
    }

    public String getfReg() {
        return fReg;
    }

    public void setfReg(String fReg) {
        this.fReg = fReg;
    }

    public String getFlon() {
        return flon;
    }

    public void setFlon(String flon) {
        this.flon = flon;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getDrId() {
        return drId;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public String getRepHitPerson() {
        return repHitPerson;
    }

    public void setRepHitPerson(String repHitPerson) {
        this.repHitPerson = repHitPerson;
    }

    public String getRepId() {
        return repId;
    }

    public void setRepId(String repId) {
        this.repId = repId;
    }
}

package com.beldalin.gps.bean;

/**
 * 当前登录用户信息，由UserSharedPreferences逐项存取；token未登录时为占位串XXXXXXXXXXXXXXXX
 */
public class LogonBean {
    private String token = "XXXXXXXXXXXXXXXX";
    private String driverID;
    private String driverName;
    private String driverPhone;
    private String regName;
    private String realName;
    private String dNa;
    private String auditStatus;
    private String userRole;
    private String status;
    private String fromCity;
    private String toAreaIDS;
    private String reserveTimeStr;
    private String hasNewRecruit;
    private String isTeam;
    private String teamId;
    private String teamName;
    private boolean hasLine;
    private boolean hasInputUserInfo;
    private String appStatus;
    private String appLat;
    private String appLon;
    private String appLoc;
    private String appTime;
    private String setWaitingShow;
    private String beforeTime;
    private String hasRunningBill;
    private String hasForceBill;
    private String forceReqNo;
    private String forceCompany;
    private int carModel;
    private String carModelName;
    private String vtpStr;
    private int carLengthInMm;
    private int carCarryInGram;
    private String carCarryTiji;
    private String vLo;
    private String vLs;
    private String carPlateNumber;
    private String carWidth;
    private String carHeight;
    private int gouzao;
    private int isJianguan;
    private int isShuangjia;
    private int dtp;
    private int smr;
    private String isvip;
    private String surpervip;
    private String surpervipno;
    private int userVipType;
    private String isdeposit;
    private String profit;
    private String isrunning;
    private String merchantId;
    private String hdbUserId;
    private String headUrl;
    private String gid;
    private String grade;
    private String gradeValue;
    private String nextGrade;
    private String upgradeValue;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getdNa() {
        return dNa;
    }

    public void setdNa(String dNa) {
        this.dNa = dNa;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public void setToAreaIDS(String toAreaIDS) {
        this.toAreaIDS = toAreaIDS;
    }

    public void setReserveTimeStr(String reserveTimeStr) {
        this.reserveTimeStr = reserveTimeStr;
    }

    public void setHasNewRecruit(String hasNewRecruit) {
        this.hasNewRecruit = hasNewRecruit;
    }

    public void setIsTeam(String isTeam) {
        this.isTeam = isTeam;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public void setHasInputUserInfo(boolean hasInputUserInfo) {
        this.hasInputUserInfo = hasInputUserInfo;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getAppLat() {
        return appLat;
    }

    public String getAppLon() {
        return appLon;
    }

    public String getAppLoc() {
        return appLoc;
    }

    public void setAppLat(String appLat) {
        this.appLat = appLat;
    }

    public void setAppLon(String appLon) {
        this.appLon = appLon;
    }

    public void setAppLoc(String appLoc) {
        this.appLoc = appLoc;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public void setSetWaitingShow(String setWaitingShow) {
        this.setWaitingShow = setWaitingShow;
    }

    public String getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(String beforeTime) {
        this.beforeTime = beforeTime;
    }

    public String getHasRunningBill() {
        return hasRunningBill;
    }

    public void setHasRunningBill(String hasRunningBill) {
        this.hasRunningBill = hasRunningBill;
    }

    public String getHasForceBill() {
        return hasForceBill;
    }

    public void setHasForceBill(String hasForceBill) {
        this.hasForceBill = hasForceBill;
    }

    public String getForceReqNo() {
        return forceReqNo;
    }

    public void setForceReqNo(String forceReqNo) {
        this.forceReqNo = forceReqNo;
    }

    public String getForceCompany() {
        return forceCompany;
    }

    public void setForceCompany(String forceCompany) {
        this.forceCompany = forceCompany;
    }

    public int getCarModel() {
        return carModel;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getVtpStr() {
        return vtpStr;
    }

    public void setVtpStr(String vtpStr) {
        this.vtpStr = vtpStr;
    }

    public int getCarLengthInMm() {
        return carLengthInMm;
    }

    public void setCarLengthInMm(int carLengthInMm) {
        this.carLengthInMm = carLengthInMm;
    }

    public int getCarCarryInGram() {
        return carCarryInGram;
    }

    public void setCarCarryInGram(int carCarryInGram) {
        this.carCarryInGram = carCarryInGram;
    }

    public String getCarCarryTiji() {
        return carCarryTiji;
    }

    public void setCarCarryTiji(String carCarryTiji) {
        this.carCarryTiji = carCarryTiji;
    }

    public String getvLo() {
        return vLo;
    }

    public void setvLo(String vLo) {
        this.vLo = vLo;
    }

    public String getvLs() {
        return vLs;
    }

    public void setvLs(String vLs) {
        this.vLs = vLs;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public int getGouzao() {
        return gouzao;
    }

    public void setGouzao(int gouzao) {
        this.gouzao = gouzao;
    }

    public int getIsJianguan() {
        return isJianguan;
    }

    public void setIsJianguan(int isJianguan) {
        this.isJianguan = isJianguan;
    }

    public int getIsShuangjia() {
        return isShuangjia;
    }

    public void setIsShuangjia(int isShuangjia) {
        this.isShuangjia = isShuangjia;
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

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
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

    public int getUserVipType() {
        return userVipType;
    }

    public void setUserVipType(int userVipType) {
        this.userVipType = userVipType;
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

    public String getIsrunning() {
        return isrunning;
    }

    public void setIsrunning(String isrunning) {
        this.isrunning = isrunning;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getHdbUserId() {
        return hdbUserId;
    }

    public void setHdbUserId(String hdbUserId) {
        this.hdbUserId = hdbUserId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(String gradeValue) {
        this.gradeValue = gradeValue;
    }

    public String getNextGrade() {
        return nextGrade;
    }

    public void setNextGrade(String nextGrade) {
        this.nextGrade = nextGrade;
    }

    public String getUpgradeValue() {
        return upgradeValue;
    }

    public void setUpgradeValue(String upgradeValue) {
        this.upgradeValue = upgradeValue;
    }
}

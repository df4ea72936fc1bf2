/*
 * Persists login, account, app-wide settings, history and guide data in Android SharedPreferences
 * files. Four files are opened from the application context when an instance is built: the
 * app-wide file "HAODUOCHE_E6_USER", a per-account file named by prefsName, a "userInfo" file and
 * a guide file. Getters read one key with a fixed default. Setters write through an Editor and
 * then commit, or apply in the userInfo methods. The bean getters refill a cached bean from many
 * keys, the bean setters write every field and then cache the passed bean, and the methods at the
 * end forward to the main accessors under other names.
 */
package com.beldalin.gps.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.beldalin.gps.bean.DynamicBean;
import com.beldalin.gps.bean.LocBean;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.PhotoBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.guide.NoviceGuideModel;
import com.beldalin.gps.util.JsonUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Silences lint warnings for the world-readable and world-writeable mode constants, one of which
 * is referenced by defaultMode below.
 */
@SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
public class UserSharedPreferences {

    // App-wide file that does not depend on the account suffix, so every instance sees the same
    // values (share info, URLs, pwd, phone number, sound and vibrate flags, IMEI); clearAccount
    // does not touch it.
    private SharedPreferences userPrefs;

    // Per-account file whose name comes from prefsName; it holds the logon bean, location, photos
    // and account flags, and it is the only file clearAccount wipes.
    private SharedPreferences accountPrefs;

    // "userInfo" file holding the oil history, app security, sender code, sdk state, gostart and
    // any free-form keys written by putUserInfo; clearUserInfo wipes it.
    private SharedPreferences userInfoPrefs;

    // Guide file storing the novice-guide list as JSON plus a shown flag.
    private SharedPreferences guidePrefs;

    // Base file name for accountPrefs; the suffix constructors append to it, so a suffix "138"
    // yields "HAODUOCHE_E6_USER_138", while the no-suffix constructors use the base with its
    // trailing underscore, a different file from userPrefs' "HAODUOCHE_E6_USER".
    private String prefsName = "HAODUOCHE_E6_USER_";//多账号

    private int defaultMode = Context.MODE_WORLD_READABLE;

    private int defaultFlag = Context.MODE_PRIVATE;

    private int defaultCounter = 0;

    // Cached instance reused by getLogonBean, so every call returns the same object with its
    // fields overwritten from storage; after setLogonBean it becomes the caller's bean.
    private LogonBean logonBean;

    private LocBean locBean;

    private ShareBean shareBean;


    //账户信息
    private String pwdDefault = "0";
    private String phoneDefault = "0";
    private String cityDefault = "0";
    private String goodsDefault = "0";
    //系统声音提醒
    private String soundDefault = "0";
    //震动
    private String vibrateDefault = "0";

    private String stateDefault = "0";
    //版本号
    private String codeDefault = "0";
    private String urlDefault = "0";
    private int versionDefault = 0;

    // Static, so one value is shared by every instance; this class has no setter, and being public
    // it can be assigned directly by other classes; getSharedStatus and getAppType both return it.
    public static int sharedStatus = 0;

    public int getSharedStatus() {
        return sharedStatus;
    }

    public UserSharedPreferences() {
        initPrefs();
    }

    // The context argument is not used; all files come from PubParamsApplication's application
    // context.
    public UserSharedPreferences(Context context) { initPrefs(); }

    // The suffix must be appended before initPrefs runs, because initPrefs reads prefsName to name
    // accountPrefs.
    public UserSharedPreferences(Context context, String prefsName) {
        this.prefsName = this.prefsName + prefsName;
        initPrefs();
    }

    public UserSharedPreferences(String prefsName) {
        this.prefsName = this.prefsName + prefsName;
        initPrefs();
    }

    // Every field is null on a new instance, so each file is opened exactly once per construction;
    // this relies on PubParamsApplication.getAppContext() already returning a context when the
    // first instance is built.
    private void initPrefs() {
        if (userInfoPrefs == null)
            userInfoPrefs = PubParamsApplication.getAppContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if (guidePrefs == null)
            guidePrefs = PubParamsApplication.getAppContext().getSharedPreferences("com.beldalin.gps.yindaocaozuo", Context.MODE_PRIVATE);
        if (userPrefs == null) {
            // Only this file is opened with MODE_MULTI_PROCESS; the other three use MODE_PRIVATE.
            userPrefs = PubParamsApplication.getAppContext().getSharedPreferences(
                    "HAODUOCHE_E6_USER", Context.MODE_MULTI_PROCESS);
        }
        if (accountPrefs == null) {
            accountPrefs = PubParamsApplication.getAppContext().getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
    }

    public int getStartSelf() {
        return accountPrefs.getInt("startSelf", 0);
    }

    public void setStartSelf(int isSelf) {
        Editor editor = accountPrefs.edit();
        editor.putInt("startSelf", isSelf);
        editor.commit();
    }


    // The matching getter defaults to 1, so before the first setMianmi call the value reads as 1,
    // not 0.
    public void setMianmi(int value) {
        Editor editor = accountPrefs.edit();
        editor.putInt("mianmi", value);
        editor.commit();
    }

    public int getMianmi() {
        return accountPrefs.getInt("mianmi", 1);
    }

    // Read-only here: no method in this class writes "useHdc", so it stays 0 unless another writer
    // stores it.
    public int getUseHdc() {
        return accountPrefs.getInt("useHdc", 0);
    }

    // Reuses the cached bean and overwrites all four fields from userPrefs, with "" for any
    // missing key, so in-memory edits to a previously returned bean are replaced on each call.
    public ShareBean getShareBean() {
        if (shareBean == null) {
            shareBean = new ShareBean();
        }
        shareBean.setTitle(userPrefs.getString("sh_title", ""));
        shareBean.setContent(userPrefs.getString("sh_content", ""));
        shareBean.setWebUrl(userPrefs.getString("sh_webUrl", ""));
        shareBean.setImgUrl(userPrefs.getString("sh_imgUrl", ""));
        return shareBean;
    }

    // All four keys go into one editor and one commit, and only after the commit is the passed
    // bean cached; a later getShareBean mutates that same caller-supplied object.
    public void setShareBean(ShareBean bean) {
        Editor editor = userPrefs.edit();
        editor.putString("sh_title", bean.getTitle());
        editor.putString("sh_content", bean.getContent());
        editor.putString("sh_webUrl", bean.getWebUrl());
        editor.putString("sh_imgUrl", bean.getImgUrl());
        editor.commit();
        shareBean = bean;
    }


    public void setRedBagUrl(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("RedBagUrl", value);
        editor.commit();
    }


    public String getGoodsEvaluation() {
        return userPrefs.getString("GoodsEvaluation", "");
    }


    public void setGoodsEvaluation(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("GoodsEvaluation", value);
        editor.commit();
    }

    public String getAdUrl() {
        return userPrefs.getString("AdUrl", "");
    }

    public void setAdUrl(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("AdUrl", value);
        editor.commit();
    }

    /**
     * 邀请好友（奖励说明）页地址
     */
    public String getFriendUrl() {
        return userPrefs.getString("FriendUrl", "");
    }

    public void setFriendUrl(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("FriendUrl", value);
        editor.commit();
    }

    // Returns the literal default shown when no short name has been stored.
    public String getShortName() {
        return userPrefs.getString("shortName", "多多");
    }

    public void setShortName(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("shortName", value);
        editor.commit();
    }

    // Defaults to true until setPushBill stores a value; the setter unboxes its Boolean for
    // putBoolean, so passing null throws NullPointerException.
    public Boolean getPushBill() {
        return accountPrefs.getBoolean("PushBill", true);
    }

    public void setPushBill(Boolean value) {
        Editor editor = accountPrefs.edit();
        editor.putBoolean("PushBill", value);
        editor.commit();
    }

    /**
     * 司机帮列表分享的标题和地址，"标题|地址"
     */
    public String getShareCache() {
        return accountPrefs.getString("shareCache", "");
    }

    public void setShareCache(String shareCache) {
        Editor editor = accountPrefs.edit();
        editor.putString("shareCache", shareCache);
        editor.commit();
    }

    /*最新动态的时间*/
    public String getLastDynamicTime() {
        return accountPrefs.getString("lastDynamicTime", "");
    }

    public void setLastDynamicTime(String value) {
        Editor editor = accountPrefs.edit();
        editor.putString("lastDynamicTime", value);
        editor.commit();
    }

    // Refills the cached LocBean from the per-account file; lon and lat default to "0" and the
    // address to "", and the key is spelled "adress", which setLocBean must match.
    public LocBean getLocBean() {
        if (locBean == null) {
            locBean = new LocBean();
        }
        locBean.setLon(accountPrefs.getString("lon", "0"));
        locBean.setLat(accountPrefs.getString("lat", "0"));
        locBean.setAdress(accountPrefs.getString("adress", ""));
        return locBean;
    }

    // Writes the three location keys in one commit and then caches the passed bean, so getLocBean
    // afterwards mutates and returns that object.
    public void setLocBean(LocBean bean) {
        Editor editor = accountPrefs.edit();
        editor.putString("lon", bean.getLon());
        editor.putString("lat", bean.getLat());
        editor.putString("adress", bean.getAdress());
        editor.commit();
        locBean = bean;
    }

    // Defaults to -1, so a caller can tell "never stored" apart from any real version code of 0 or
    // more.
    public int getNewVersionCode() {
        return userPrefs.getInt("newVersionCode", -1);
    }

    public void setNewVersionCode(int value) {
        userPrefs.edit().putInt("newVersionCode", value).commit();
    }

    // Write-only in this class, like firstIn and configVersion below; no getter here reads these
    // keys back.
    public void setNewVersionName(String value) {
        userPrefs.edit().putString("newVersionName", value).commit();
    }

    /**
     * 是否首次进入（引导页看过后为false）
     */
    public void setFirstIn(boolean value) {
        userPrefs.edit().putBoolean("firstIn", value).commit();
    }

    /**
     * 看过引导页的版本号
     */
    public void setConfigVersion(int value) {
        userPrefs.edit().putInt("configVersion", value).commit();
    }

    public String getPwd() {
        return userPrefs.getString("pwd", "");
    }

    public void setPwd(String value) {
        userPrefs.edit().putString("pwd", value).commit();
    }

    public String getPhoneNum() {
        return userPrefs.getString("phoneNum", "");
    }

    // The number goes to two stores: Hawk under "phone_key" first, then userPrefs under
    // "phoneNum"; getPhoneNum reads only the userPrefs copy, and Hawk.put requires Hawk to have
    // been initialised beforehand.
    public void setPhoneNum(String value) {
        Hawk.put("phone_key",value);
        Editor editor = userPrefs.edit();
        editor.putString("phoneNum", value);
        editor.commit();
    }


    // No setter in this class writes "appNowCityName", so this returns "" unless another writer
    // stored it.
    public String getAppNowCityName() {
        return userPrefs.getString("appNowCityName", "");
    }

    // Refills the cached LogonBean from about forty accountPrefs keys on every call; missing keys
    // fall back to the defaults given per key, for example driverID "0", the bill flags "0", int
    // fields 0 except dtp, which is 1, and the placeholder string for token.
    public LogonBean getLogonBean() {
        if (logonBean == null) {
            logonBean = new LogonBean();
        }
        String did = accountPrefs.getString("driverID", "0");
        String dname = accountPrefs.getString("driverName", "");
        String dphone = accountPrefs.getString("driverPhone", "");
        String reg = accountPrefs.getString("regName", "");
        String authlevel = accountPrefs.getString("auditStatus", "");
        // Token default used when the account file has no "token" key, for instance right after
        // clearAccount.
        String rid = accountPrefs.getString("token", "XXXXXXXXXXXXXXXX");
        String btime = accountPrefs.getString("beforeTime", "");
        String hrb = accountPrefs.getString("HasRunningBill", "0");
        String hfb = accountPrefs.getString("HasForceBill", "0");
        String fno = accountPrefs.getString("ForceReqNo", "");
        String fforce = accountPrefs.getString("ForceCompany", "");
        String vip = accountPrefs.getString("surpervip", "");
        String vipno = accountPrefs.getString("surpervipno", "");
        String isvip = accountPrefs.getString("isvip", "");
        String vtpStr = accountPrefs.getString("vtpStr", "");
        int carModel = accountPrefs.getInt("carModel", 0);
        int userVipType = accountPrefs.getInt("UserVipType", 0);
        int carLength = accountPrefs.getInt("carLengthInMm", 0);
        int carCarry = accountPrefs.getInt("carCarryInGram", 0);
        String carPlate = accountPrefs.getString("carPlateNumber", "");
        String realName = accountPrefs.getString("realName", "");
        String merchantId = accountPrefs.getString("merchantId", "");
        String hdbUserId = accountPrefs.getString("hdbUserId", "");
        String headUrl = accountPrefs.getString("headUrl", "");
        String vls = accountPrefs.getString("vls", "");
        int iscs = accountPrefs.getInt("iscs", 0);
        int isdd = accountPrefs.getInt("isdd", 0);
        int gouzao = accountPrefs.getInt("gouzao", 0);
        String carwidth = accountPrefs.getString("carwidth", "");
        String carheight = accountPrefs.getString("carheight", "");
        int smr = accountPrefs.getInt("smr", 0);
        String vLo = accountPrefs.getString("vLo", "0");
        String vLs = accountPrefs.getString("vLs", "0");
        String isdeposit = accountPrefs.getString("isdeposit", "0");
        String profit = accountPrefs.getString("profit", "");
        String isrunning = accountPrefs.getString("isrunning", "0");
        // carModelName is not read back here, so the returned bean keeps whatever carModelName the
        // cached instance already had, which is the caller's value after setLogonBean.
        logonBean.setvLo(vLo);
        logonBean.setvLs(vLs);
        logonBean.setDriverID(did);
        logonBean.setDriverName(dname);
        logonBean.setDriverPhone(dphone);
        logonBean.setRegName(reg);
        logonBean.setAuditStatus(authlevel);
        logonBean.setToken(rid);
        logonBean.setBeforeTime(btime);
        logonBean.setHasRunningBill(hrb);
        logonBean.setHasForceBill(hfb);
        logonBean.setForceReqNo(fno);
        logonBean.setForceCompany(fforce);
        logonBean.setCarModel(carModel);
        logonBean.setVtpStr(vtpStr);
        logonBean.setCarLengthInMm(carLength);
        logonBean.setCarCarryInGram(carCarry);
        logonBean.setCarPlateNumber(carPlate);
        logonBean.setSmr(smr);
        logonBean.setSurpervip(vip);
        logonBean.setSurpervipno(vipno);
        logonBean.setIsvip(isvip);
        logonBean.setUserVipType(userVipType);
        logonBean.setRealName(realName);
        logonBean.setMerchantId(merchantId);
        logonBean.setHdbUserId(hdbUserId);
        // dtp is the only int in this bean that defaults to 1 rather than 0.
        logonBean.setDtp(accountPrefs.getInt("dtp", 1));
        logonBean.setHeadUrl(headUrl);
        logonBean.setGradeValue(accountPrefs.getString("gradeValue", "0"));
        logonBean.setGrade(accountPrefs.getString("grade", ""));
        logonBean.setGid(accountPrefs.getString("gid", "0"));
        logonBean.setNextGrade(accountPrefs.getString("nextGrade", ""));
        logonBean.setUpgradeValue(accountPrefs.getString("upgradeValue", "0"));
        logonBean.setCarCarryTiji(vls);
        logonBean.setIsJianguan(iscs);
        logonBean.setIsShuangjia(isdd);
        logonBean.setGouzao(gouzao);
        logonBean.setCarWidth(carwidth);
        logonBean.setCarHeight(carheight);
        logonBean.setIsdeposit(isdeposit);
        logonBean.setProfit(profit);
        logonBean.setIsrunning(isrunning);
        return logonBean;
    }

    // Writes every field in one editor and a single commit, then caches the bean; a null String
    // field makes putString behave like remove, so the getter later yields that key's default
    // instead of null.
    public void setLogonBean(LogonBean bean) {
        Editor editor = accountPrefs.edit();
        editor.putString("driverID", bean.getDriverID());
        editor.putString("driverName", bean.getDriverName());
        editor.putString("driverPhone", bean.getDriverPhone());
        editor.putString("regName", bean.getRegName());
        editor.putString("auditStatus", bean.getAuditStatus());
        editor.putString("token", bean.getToken());
        editor.putString("beforeTime", bean.getBeforeTime());
        editor.putString("HasRunningBill", bean.getHasRunningBill());
        editor.putString("ForceCompany", bean.getForceCompany());
        editor.putString("ForceReqNo", bean.getForceReqNo());
        editor.putString("HasForceBill", bean.getHasForceBill());
        editor.putInt("carModel", bean.getCarModel());

        // Stored here but not restored by getLogonBean.
        editor.putString("carModelName", bean.getCarModelName());
        editor.putString("vtpStr", bean.getVtpStr());

        editor.putInt("carLengthInMm", bean.getCarLengthInMm());
        editor.putInt("carCarryInGram", bean.getCarCarryInGram());
        editor.putString("vLo", bean.getvLo());
        editor.putString("vLs", bean.getvLs());
        editor.putString("carPlateNumber", bean.getCarPlateNumber());
        editor.putInt("smr", bean.getSmr());
        editor.putString("isvip", bean.getIsvip());
        editor.putString("surpervip", bean.getSurpervip());
        editor.putString("surpervipno", bean.getSurpervipno());
        editor.putInt("UserVipType", bean.getUserVipType());
        editor.putString("realName", bean.getRealName());
        editor.putString("merchantId", bean.getMerchantId());
        editor.putString("hdbUserId", bean.getHdbUserId());
        editor.putString("hdbUserId", bean.getHdbUserId());
        editor.putInt("dtp", bean.getDtp());
        editor.putString("headUrl", bean.getHeadUrl());
        editor.putString("gradeValue", bean.getGradeValue());
        editor.putString("grade", bean.getGrade());
        editor.putString("gid", bean.getGid());
        editor.putString("nextGrade", bean.getNextGrade());
        editor.putString("upgradeValue", bean.getUpgradeValue());
        editor.putString("vls", bean.getCarCarryTiji());
        editor.putInt("iscs", bean.getIsJianguan());
        editor.putInt("isdd", bean.getIsShuangjia());
        editor.putInt("gouzao", bean.getGouzao());
        editor.putString("carwidth", bean.getCarWidth());
        editor.putString("carheight", bean.getCarHeight());
        editor.putString("isdeposit", bean.getIsdeposit());
        editor.putString("profit", bean.getProfit());
        editor.putString("isrunning", bean.getIsrunning());
        editor.commit();
        logonBean = bean;
    }

    /**
     * 系统声音提醒
     */
    public String getHasSound() {
        // Stored as a string and defaults to "1" until set, as does hasVibrate below.
        return userPrefs.getString("hasSound", "1");
    }

    public void setHasSound(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("hasSound", value);
        editor.commit();
    }

    /**
     * 震动
     */
    public String getHasVibrate() {
        return userPrefs.getString("hasVibrate", "1");
    }

    public void setHasVibrate(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("hasVibrate", value);
        editor.commit();
    }

    /**
     * 请求ID
     */
    public int getRequestId() {
        // Defaults to 0 and lives in the app-wide file, so it survives clearAccount; notifyId
        // below behaves the same way.
        return userPrefs.getInt("requestId", 0);
    }

    public void setRequestId(int value) {
        Editor editor = userPrefs.edit();
        editor.putInt("requestId", value);
        editor.commit();
    }

    public int getNotifyId() {
        return userPrefs.getInt("notifyId", 0);
    }

    public void setNotifyId(int value) {
        Editor editor = userPrefs.edit();
        editor.putInt("notifyId", value);
        editor.commit();
    }

    // Per-account, so clearAccount resets it to ""; getBanksJson and setBanksJson forward here.
    public String getBsBanks() {
        return accountPrefs.getString("bsBanks", "");
    }

    public void setBsBanks(String value) {
        Editor editor = accountPrefs.edit();
        editor.putString("bsBanks", value);
        editor.commit();
    }

    // Per-account flag defaulting to false; hasPayPwd forwards here and clearAccount resets it.
    public boolean isHdbPwdSet() {
        return accountPrefs.getBoolean("hdbPwdSet", false);
    }

    public void setHdbPwdSet(boolean value) {
        Editor editor = accountPrefs.edit();
        editor.putBoolean("hdbPwdSet", value);
        editor.commit();
    }

    // Float stored in the app-wide file, 0 when unset.
    public float getLimitMinAmt() {
        return userPrefs.getFloat("limitMinAmt", 0);
    }

    public void setLimitMinAmt(float value) {
        Editor editor = userPrefs.edit();
        editor.putFloat("limitMinAmt", value);
        editor.commit();
    }

    public String getEnsureUrl() {
        return userPrefs.getString("ensureUrl", "");
    }

    public void setEnsureUrl(String value) {
        Editor editor = userPrefs.edit();
        editor.putString("ensureUrl", value);
        editor.commit();
    }

    /**
     * 当前运单的出发、到达城市
     */
    public String getBillFromCity() {
        // No setter in this class writes billFromCity or billToCity, so both read "" unless
        // another writer stored them.
        return accountPrefs.getString("billFromCity", "");
    }

    public String getBillToCity() {
        return accountPrefs.getString("billToCity", "");
    }

    public String getCommonCity() {
        return accountPrefs.getString("commonCity", "");
    }

    public void setCommonCity(String value) {
        Editor editor = accountPrefs.edit();
        editor.putString("commonCity", value);
        editor.commit();
    }

    /**
     * 抢单区（旧）：订阅线路的起点、终点名称，及定向派单的请求 id（逗号分隔）
     */
    public void setsRoute(String value) {
        // Write-only here: sRoute, eRoute and forceReqIDS have no getters in this class and live
        // in the per-account file.
        accountPrefs.edit().putString("sRoute", value).commit();
    }

    public void seteRoute(String value) {
        accountPrefs.edit().putString("eRoute", value).commit();
    }

    public void setForceReqIDS(String value) {
        accountPrefs.edit().putString("forceReqIDS", value).commit();
    }

    /**
     * 运单投诉入口的图片地址（服务端配置），未配置时为空
     */
    public String getComplainUrl() {
        // No setter in this class; it reads "" unless another writer stored it.
        return userPrefs.getString("complainUrl", "");
    }

    /**
     * 清除当前账户信息
     */
    public void clearAccount() {
        // Clears the whole per-account file in one commit, including the logon bean, location,
        // photos and flags; pwd, phone number and other userPrefs values remain.
        accountPrefs.edit().clear().commit();
    }

    public void clearUserInfo() {
        userInfoPrefs.edit().clear().commit();
    }

    // Reads "isvip" from the userInfo file with the caller's default, a different store from the
    // "isvip" key that setLogonBean writes into the per-account file.
    public String getIsvip(String isvip) {
        return userInfoPrefs.getString("isvip", isvip);
    }

    // The key is "eventIDpath_" plus the status, so status 2 is stored under "eventIDpath_2";
    // removeEventPath takes a String, so passing "2" removes that same entry.
    public void saveEventPath(int status, String key) {
        Editor editor = userPrefs.edit();
        editor.putString("eventIDpath_" + status, key);
        editor.commit();
    }

    public void removeEventPath(String key) {
        Editor editor = userPrefs.edit();
        editor.remove("eventIDpath_" + key);
        editor.commit();
    }

    // The JSON list is stored under a key equal to the guide file's own name.
    public void setGuideList(ArrayList<NoviceGuideModel> guideList) {
        Editor edit = guidePrefs.edit();
        edit.putString("com.beldalin.gps.yindaocaozuo", JsonUtils.listToJson(guideList));
        edit.commit();
    }

    // When nothing is stored, null is passed to JsonUtils.parseArray, so the result for an empty
    // store depends on how that helper treats null.
    public List<NoviceGuideModel> getGuideList() {
        return JsonUtils.parseArray(guidePrefs.getString("com.beldalin.gps.yindaocaozuo", null),NoviceGuideModel.class);
    }

    // The shown flag uses the guide key plus "_is" and defaults to false in isGuideShown.
    public void setGuideShown(boolean isShown) {
        Editor edit = guidePrefs.edit();
        edit.putBoolean("com.beldalin.gps.yindaocaozuo_is", isShown);
        edit.commit();
    }

    public boolean isGuideShown() {
        return guidePrefs.getBoolean("com.beldalin.gps.yindaocaozuo_is",false);
    }

    // Stores the key as its own value, so putUserInfo("a") makes getUserInfo("a") return "a" while
    // unknown keys return ""; apply writes to disk asynchronously but updates memory at once.
    public void putUserInfo(String key) {
        Editor edit = userInfoPrefs.edit();
        edit.putString(key, key);
        edit.apply();
    }

    // This overload reads the userInfo file; the no-argument getUserInfo below instead returns the
    // logon bean.
    public String getUserInfo(String key) {
        return userInfoPrefs.getString(key,"");
    }
    /**
     * 添加常用地址
     * @param addressName
     */
    public void addOilHistory(String addressName) {
        // Keeps at most three addresses, newest first: with stored "A,B,C", adding "B" removes B,
        // leaving [A,C], then inserts it at the front to give "B,A,C"; adding "D" trims [A,B,C] to
        // [A,B] and gives "D,A,B"; addressName must not contain a comma, since getOilHistory
        // splits on commas.
        StringBuilder sb=new StringBuilder();
        Editor edit = userInfoPrefs.edit();
        ArrayList<String> itemHistroy = getOilHistory();
        // getOilHistory returns null when nothing is stored, so start from an empty list.
        if(itemHistroy==null){
            itemHistroy=new ArrayList<>();
        }
        //常用地址记录存在
        if(itemHistroy!=null && itemHistroy.size()>0){

            // Walking backwards lets remove(i) shift only entries already visited, and it removes
            // every copy of the address, not just the first.
            for (int i = itemHistroy.size()-1; i >=0; i--) {
                String item = itemHistroy.get(i);
                if(addressName.equals(item)){
                    itemHistroy.remove(i);
                }
            }

            // More than three entries can only come from data already stored; indices above 1 are
            // dropped so two remain, and three exist after the insert; exactly three loses the
            // oldest.
            if(itemHistroy.size()>3){
                for (int i=itemHistroy.size()-1;i>=0;i--){
                    if(i>1){
                        itemHistroy.remove(i);
                    }
                }
            }else if(itemHistroy.size()==3){
                itemHistroy.remove(itemHistroy.size()-1);
            }

        }
        // Index 0 is the newest entry, which is the order getOilHistory returns.
        itemHistroy.add(0,addressName);

        for (int i = 0; i < itemHistroy.size(); i++) {
            sb.append(itemHistroy.get(i));
            sb.append(",");
        }

        // The list always has at least one entry here, so the builder ends with a comma that
        // substring removes.
        edit.putString("oil_history", sb.substring(0, sb.length() - 1));
        edit.apply();
    }
    // Returns null, not an empty list, when the key is missing or empty, so callers must
    // null-check; split(",") also drops trailing empty strings.
    public ArrayList<String> getOilHistory() {
        ArrayList<String> list = null;
        String oil_history = userInfoPrefs.getString("oil_history","");
        if(!TextUtils.isEmpty(oil_history)){
            String spilt[]=oil_history.split(",");
            list = new ArrayList<>(Arrays.asList(spilt));
        }
        return list;
    }
    public void clearOilHistory(){
        Editor edit = userInfoPrefs.edit();
        edit.remove("oil_history");
        edit.commit();
    }
    public String getAppSecurity(){
        return userInfoPrefs.getString("appsecurity", "");
    }
    // Uses apply like the other userInfo setters, so the disk write is asynchronous while readers
    // in this process see the new value at once.
    public void setAppSecurity(String appsecurity) {
        StringBuilder sb=new StringBuilder();
        Editor edit = userInfoPrefs.edit();
        edit.putString("appsecurity", appsecurity);
        edit.apply();
    }

    public String getSenderCode(){
        return userInfoPrefs.getString("sendercode", "");
    }
    public void setSenderCode(String sendercode) {
        StringBuilder sb=new StringBuilder();
        Editor edit = userInfoPrefs.edit();
        edit.putString("sendercode", sendercode);
        edit.apply();
    }

    public String getSdkState(){
        return userInfoPrefs.getString("sdkstate", "");
    }
    public void setSdkState(String sdkstate) {
        StringBuilder sb=new StringBuilder();
        Editor edit = userInfoPrefs.edit();
        edit.putString("sdkstate", sdkstate);
        edit.apply();
    }

    // Defaults to "0" when unset, unlike the other userInfo strings, which default to "".
    public String getGoStart(){
        return userInfoPrefs.getString("gostart", "0");
    }
    public void setGoStart(String start) {
        Editor edit = userInfoPrefs.edit();
        edit.putString("gostart", start);
        edit.apply();
    }

    // 以下为调用方使用的其它名称
    public LogonBean getUserInfo() {
        return getLogonBean();
    }

    public void saveLogonBean(LogonBean bean) {
        setLogonBean(bean);
    }

    public String getPhoneNumber() {
        return getPhoneNum();
    }

    // Same value as getPhoneNumber: the phone number stored in userPrefs.
    public String getUserKey() {
        return getPhoneNum();
    }

    public String getPassword() {
        return getPwd();
    }

    public void setPassword(String value) {
        setPwd(value);
    }

    // Returns the static sharedStatus shared by every instance.
    public int getAppType() {
        return getSharedStatus();
    }

    public String getBanksJson() {
        return getBsBanks();
    }

    public void setBanksJson(String value) {
        setBsBanks(value);
    }

    public boolean hasPayPwd() {
        return isHdbPwdSet();
    }

    // Both clearUserPrivateData and clearUserState only call clearAccount; userPrefs,
    // userInfoPrefs and guidePrefs are kept.
    public void clearUserPrivateData() {
        clearAccount();
    }

    public void clearUserState() {
        clearAccount();
    }

    // Kept in the app-wide file, so it survives clearAccount.
    public String getIMEI() {
        return userPrefs.getString("IMEI", "");
    }

    public void setIMEI(String value) {
        userPrefs.edit().putString("IMEI", value).commit();
    }

    /**
     * 认证照片（驾驶证、行驶证、车辆照片）的地址
     */
    public PhotoBean getPhotoBean() {
        // A new PhotoBean on each call, unlike the cached share, location and logon beans, with ""
        // for any missing photo key.
        PhotoBean bean = new PhotoBean();
        bean.setDivePhoto(accountPrefs.getString("divePhoto", ""));
        bean.setLprePhoto(accountPrefs.getString("lprePhoto", ""));
        bean.setVprePhoto(accountPrefs.getString("vprePhoto", ""));
        return bean;
    }

    // The three puts are chained on one editor and saved by a single commit.
    public void setPhotoBean(PhotoBean bean) {
        accountPrefs.edit().putString("divePhoto", bean.getDivePhoto())
                .putString("lprePhoto", bean.getLprePhoto())
                .putString("vprePhoto", bean.getVprePhoto()).commit();
    }

    // The driver, license and vehicle "Pre" values are write-only here and separate from the photo
    // keys in PhotoBean.
    public void setDriverPicPre(String value) {
        accountPrefs.edit().putString("driverPicPre", value).commit();
    }

    public void setLicensePicPre(String value) {
        accountPrefs.edit().putString("licensePicPre", value).commit();
    }

    public void setVechilePicPre(String value) {
        accountPrefs.edit().putString("vechilePicPre", value).commit();
    }

    /**
     * 司机邦动态是否可用及不可用原因
     */
    public DynamicBean getDynamicBean() {
        // A new bean on each call; available defaults to true and content to "" until
        // setDynamicBean stores them.
        DynamicBean bean = new DynamicBean();
        bean.setAvailable(accountPrefs.getBoolean("dynamicAvailable", true));
        bean.setContent(accountPrefs.getString("dynamicContent", ""));
        return bean;
    }

    // Boolean and content are chained on one editor and saved by one commit, in the per-account
    // file cleared by clearAccount.
    public void setDynamicBean(DynamicBean bean) {
        accountPrefs.edit().putBoolean("dynamicAvailable", bean.isAvailable())
                .putString("dynamicContent", bean.getContent()).commit();
    }
}

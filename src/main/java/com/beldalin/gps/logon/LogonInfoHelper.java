/*
 * Maps a get-info-by-token response onto the LogonBean stored for the current phone number, and
 * posts the request that fetches that response. Each toLogonBean overload reads the saved phone
 * number from the default preferences and opens that phone's own preferences. It takes their
 * LogonBean, overwrites its fields from the response's da part, and returns the same bean without
 * saving it; the routers save it with setLogonBean. The token comes from Hawk's "token_key" rather
 * than from the response, and isrunning is also written to Hawk under a key built from the phone
 * number.
 */
package com.beldalin.gps.logon;

import android.content.Context;

import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.UserInfoByTokenBean;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.LogUtils;
import com.orhanobut.hawk.Hawk;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LogonInfoHelper {

    public static void postLogonRequest(Context context, String methodName, String pValue, String tokenValue, AjaxCallBack callBack) {
        UserSharedPreferences preferences = new UserSharedPreferences(PubParamsApplication.getAppContext());
        FinalHttp fh = new FinalHttp();
        // Lets FinalHttp retry a failed request up to 3 times.
        fh.configRequestExecutionRetryCount(3);

        // Starts from the shared basic parameters and adds p and tk, so the server gets the common
        // fields plus this call's values; the result arrives only through callBack.
        AjaxParams ajaxParams = RequestParamsFactory.getBasicFinalHttpParams();

        ajaxParams.put("p", pValue);
        ajaxParams.put("tk", tokenValue);

        fh.post(ApiUrls.getInfoByTokenUrl, ajaxParams, callBack);
    }

    /**
     * Handles the bean-package response type. A null obj or a null da returns the stored bean
     * unchanged. Numeric fields such as DID become strings by concatenation with "", e.g. DID 1024
     * becomes "1024".
     */
    public static LogonBean toLogonBean(com.beldalin.gps.bean.UserInfoByTokenBean obj) {
        UserSharedPreferences preferences = new UserSharedPreferences(PubParamsApplication.getAppContext());
        // The second preferences object is keyed by the phone number read from the first, so the
        // bean comes from that phone's own store.
        UserSharedPreferences preferences2 = new UserSharedPreferences(PubParamsApplication.getAppContext(), preferences.getPhoneNum());

        LogonBean logonBean = preferences2.getLogonBean();

        if (obj != null && obj.getDa() != null) {
            LogUtils.print("getinfobytoken1---->>>", obj.toString());
            // The token is taken from Hawk, not from the response, so whatever was last put under
            // "token_key" ends up in the bean.
            logonBean.setToken(Hawk.<String>get("token_key"));
            logonBean.setDriverID(obj.getDa().getDID() + "");
            logonBean.setAuditStatus(obj.getDa().getAudS() + "");

            logonBean.setDriverName(obj.getDa().getDNa());
            logonBean.setDriverPhone(obj.getDa().getDPh());
            logonBean.setHdbUserId(obj.getDa().getHdbId());
            logonBean.setMerchantId(obj.getDa().getOrgN());
            logonBean.setHeadUrl(obj.getDa().getPrUrl());

            // VLo is stored twice, unchanged as the carry weight and as a string in vLo; VLs
            // likewise feeds both vLs and carCarryTiji below.
            logonBean.setCarLengthInMm(obj.getDa().getVLn());
            logonBean.setCarCarryInGram(obj.getDa().getVLo());
            logonBean.setvLo(obj.getDa().getVLo() + "");
            logonBean.setvLs(obj.getDa().getVLs() + "");
            logonBean.setCarModel(obj.getDa().getVTp());
            logonBean.setCarModelName(obj.getDa().getVtpStr());
            logonBean.setVtpStr(obj.getDa().getVtpStr());

            // VNa fills both the plate number and regName, just as VtpStr fills both carModelName
            // and vtpStr above.
            logonBean.setCarPlateNumber(obj.getDa().getVNa());
            logonBean.setRegName(obj.getDa().getVNa());

            logonBean.setRealName(obj.getDa().getRNam());

            logonBean.setDtp(obj.getDa().getDtp());
            logonBean.setCarCarryTiji(obj.getDa().getVLs() + "");
            logonBean.setIsJianguan(obj.getDa().getIscs());
            logonBean.setIsShuangjia(obj.getDa().getIsdd());
            logonBean.setSmr(obj.getDa().getSmr());
            logonBean.setSurpervip(obj.getDa().getSurpervip() + "");
            logonBean.setSurpervipno(obj.getDa().getSurpervipno() + "");

            logonBean.setUserVipType(obj.getDa().getUserVipType());
            logonBean.setIsvip(obj.getDa().getIsvip() + "");

            logonBean.setdNa(obj.getDa().getDNa());
            logonBean.setIsrunning(obj.getDa().getIsrunning() + "");
            // isrunning is also passed on as a string, under the key made of the phone number
            // followed by "isrunning".
            Hawk.put(preferences.getPhoneNum() + "isrunning", String.valueOf(obj.getDa().getIsrunning()));
        }

        return logonBean;
    }

    /**
     * Overload for the wxapi response type, used by TokenLogonRouter. Unlike the other overload it
     * checks only da, not obj, and passes most getter values straight to the setters; only vLo is
     * concatenated with "".
     */
    public static LogonBean toLogonBean(com.beldalin.gps.wxapi.UserInfoByTokenBean obj) {
        UserSharedPreferences preferences =new UserSharedPreferences(PubParamsApplication.getAppContext());
        UserSharedPreferences preferences2 =new UserSharedPreferences(PubParamsApplication.getAppContext(), preferences.getPhoneNum());
        LogonBean logonBean = preferences2.getLogonBean();
        if (obj.getDa() != null) {
            LogUtils.print("getinfobytoken1---->>>", obj.toString());
            logonBean.setToken(Hawk.<String>get("token_key"));
            logonBean.setDriverID(obj.getDa().getdID());
            logonBean.setAuditStatus(obj.getDa().getAudS());

            logonBean.setDriverName(obj.getDa().getdNa());
            logonBean.setDriverPhone(obj.getDa().getdPh());
            logonBean.setHdbUserId(obj.getDa().getHdbId());
            logonBean.setMerchantId(obj.getDa().getOrgN());
            logonBean.setHeadUrl(obj.getDa().getPrUrl());

            logonBean.setCarLengthInMm(obj.getDa().getvLn());
            logonBean.setCarCarryInGram(obj.getDa().getvLo());
            logonBean.setvLo(obj.getDa().getvLo() + "");
            logonBean.setvLs(obj.getDa().getvLs());
            logonBean.setCarModel(obj.getDa().getvTp());
            logonBean.setCarModelName(obj.getDa().getVtpStr());
            logonBean.setVtpStr(obj.getDa().getVtpStr());

            logonBean.setCarPlateNumber(obj.getDa().getvNa());
            logonBean.setRegName(obj.getDa().getvNa());

            logonBean.setRealName(obj.getDa().getrNam());

            logonBean.setDtp(obj.getDa().getDtp());
            logonBean.setCarCarryTiji(obj.getDa().getvLs());
            logonBean.setIsJianguan(obj.getDa().getIscs());
            logonBean.setIsShuangjia(obj.getDa().getIsdd());
            logonBean.setSmr(obj.getDa().getSmr());
            logonBean.setSurpervip(obj.getDa().getSurpervip());
            logonBean.setSurpervipno(obj.getDa().getSurpervipno());

            logonBean.setUserVipType(obj.getDa().getUserVipType());
            logonBean.setIsvip(obj.getDa().getIsvip());

            logonBean.setdNa(obj.getDa().getdNa());
            logonBean.setIsrunning(obj.getDa().getIsrunning());
            // Here isrunning goes to Hawk exactly as the getter returns it, without the
            // String.valueOf that the other overload applies.
            Hawk.put(preferences.getPhoneNum() + "isrunning", obj.getDa().getIsrunning());
        }

        return logonBean;
    }
}

/*
 * Two helpers for the token login path. One posts IMEI, phone number, token and version code to
 * GetInfoByToken and hands the caller's callback straight to FinalHttp. The other maps a server
 * JSON object onto a new LogonBean through short key names.
 */
package com.beldalin.gps.logon;

import android.content.Context;

import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.HdcUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class GetUserInfoByToken {
	public static final String URL_GET_INFO_BY_TOKEN = UrlBean.getUrlPrex() + "/GetInfoByToken";

	public static void GetInfoByToken(Context context, String imei,
			String phoneNumber, String token, AjaxCallBack callback) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", imei);
		params.put("p", phoneNumber);
		params.put("tk", token);
		// The version code is sent as a decimal string.
		params.put("vc", String.valueOf(HdcUtil.getVersionCode(context)));
		fh.post(URL_GET_INFO_BY_TOKEN, params, callback);
	}
	
	public static LogonBean parseLogin(JSONObject jsonObj){
		LogonBean lb = new LogonBean();
		// A null object gives a LogonBean with only its default field values; the method never
		// returns null.
		if(jsonObj!=null){
			 // optString yields an empty string for a missing key, so absent fields become ""
			 // rather than null.
			 lb.setFromCity(jsonObj.optString("fCt")); //验证是否为本省， 用于城市范围过滤
			 lb.setToAreaIDS(jsonObj.optString("tAs")); //接货区域
			 lb.setReserveTimeStr(jsonObj.optString("rTm")); //预定时间
			 lb.setDriverID(jsonObj.optString("dID")); //司机ID
			 lb.setDriverName(jsonObj.optString("dNa")); //司机姓名
			 lb.setDriverPhone(jsonObj.optString("dPh")); //司机电话
			 lb.setUserRole(jsonObj.optString("dRo")); //司机角色
			 lb.setHasNewRecruit(jsonObj.optString("hTem")); //是否有新招募
			 lb.setAuditStatus(jsonObj.optString("audS")); //司机审核状态
			 lb.setAppStatus(jsonObj.optString("apst")); //应货状态
			 // Only the integer 1 counts as true; a missing "al" falls back to 0 and gives false.
			 lb.setHasLine(jsonObj.optInt("al",0)==1); //是否接货，整型：1表示已接货 0表示未接货
			 lb.setIsTeam(jsonObj.optString("iTem")); //是否为车队
			 lb.setTeamId(jsonObj.optString("tId")); //车队ID
			 lb.setTeamName(jsonObj.optString("tNam")); //车队名称
			 lb.setStatus(jsonObj.optString("st")); //正常使用标识 1:正常使用，0,已经注销
			 // Same rule as "al": "iff" equal to 1 means the personal info was filled in.
			 lb.setHasInputUserInfo(jsonObj.optInt("iff", 0)==1); //是否填写个人信息
			 // optInt returns 0 for missing or non-numeric values, so car model, length and load
			 // default to 0.
			 lb.setCarModel(jsonObj.optInt("vTp")); //车型
			 lb.setCarLengthInMm(jsonObj.optInt("vLn")); //车长
			 lb.setCarCarryInGram(jsonObj.optInt("vLo")); //车载
			 lb.setCarPlateNumber(jsonObj.optString("vNa")); //车牌号
			 lb.setRegName(jsonObj.optString("vNa")); //注册人姓名
			 lb.setAppLat(HdcUtil.getJsonVal(jsonObj, "lat"));//应货纬度
			 lb.setAppLoc(HdcUtil.getJsonVal(jsonObj, "addres"));//应货地址
			 lb.setAppLon(HdcUtil.getJsonVal(jsonObj, "lon"));//应货经度
			 lb.setAppTime(HdcUtil.getJsonVal(jsonObj, "tm"));//应货时间
			 lb.setRealName(HdcUtil.getJsonVal(jsonObj, "rNam"));//真实姓名
			 lb.setMerchantId(HdcUtil.getJsonVal(jsonObj, "orgN"));//商户编号
			 lb.setHdbUserId(HdcUtil.getJsonVal(jsonObj, "hdbId"));//汇达宝登录Id
			 lb.setSetWaitingShow(HdcUtil.getJsonVal(jsonObj, "wtblst"));//司机等待箱数
	    }
	    return lb;
	}
}

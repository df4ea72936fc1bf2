package com.beldalin.gps.motocade;

import com.beldalin.gps.url.UrlBean;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/*
 * 加入联队
 */
public class JoinTeam {
	/**
	 * The request path is built once, when the class loads, from the prefix UrlBean returns at
	 * that time.
	 */
	private static final String URL_OPERATE_TEAN_INVITE = UrlBean.getUrlPrex() + "/OperateTeamInvite";

	/**
	 * @param imei
	 *            手机串号
	 * @param phoneNumber
	 *            手机号码
	 * @param token
	 *            用户登录验证码
	 * @param teamId
	 *            联队编号
	 * @param recruitId
	 *            未使用
	 * @param rdid
	 *            未使用
	 * @param callback
	 *            回调
	 */
	public static void join(String imei, String phoneNumber, String token, String teamId, String recruitId, String rdid,
			AjaxCallBack callback) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("p", phoneNumber);
		params.put("m", imei);
		params.put("tk", token);
		// Only phone, IMEI, token, team id and the fixed type "2" are posted. recruitId and rdid
		// never reach the request.
		params.put("tp", "2");
		params.put("tmId", teamId);

		fh.post(URL_OPERATE_TEAN_INVITE, params, callback);
	}
}

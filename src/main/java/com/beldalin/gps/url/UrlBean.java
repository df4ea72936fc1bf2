/*
 * Holds the server addresses in static fields. The image and API hosts can be replaced at runtime
 * through setters, and the getters below build full URLs from them.
 */
package com.beldalin.gps.url;

public class UrlBean {

	public static final String KEY_STORE_NAME = "hdb_to_client_wlan_release.bks";

	/** 图片服务器 */
	static private String upd = "http://photo.app.example";

	/** 接口服务器 */
	static private String baseUrl = "http://api.app.example";

	/** ssl服务器 */
	public static String httpsUrlPrex = "https://secure.app.example";

	/** ssl端口 */
	static public int httpsPort = 443;

	/**配置文件的地址*/
	public static String urlConfig = "http://config.app.example/prd.txt";

	/**
	 * Concatenated on every call, so it follows setBaseUrl. Copies cached elsewhere, such as a
	 * static field, keep the old value.
	 */
	public static String getUrlPrex() {
		return baseUrl + "/AppV3";
	}

	public static String getSharePic() {
		return upd + "/share.png";
	}

	public static String getUrlUpLoad() {
		return upd + "/home";
	}

	/**
	 * 协议页面地址
	 * 
	 * @return
	 */
	public static String getSerPrtUrl() {
		return baseUrl + "/PaymentPortoco.html";
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(String baseUrl) {
		UrlBean.baseUrl = baseUrl;
	}

	public static String getUpd() {
		return upd;
	}

	public static void setUpd(String upd) {
		UrlBean.upd = upd;
	}

	public static String getHttpsUrlPrex() {
		return httpsUrlPrex;
	}

	public static void setHttpsUrlPrex(String httpsUrlPrex) {
		UrlBean.httpsUrlPrex = httpsUrlPrex;
	}

}

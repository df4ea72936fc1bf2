package com.beldalin.gps.application;

import android.net.Uri;

import com.beldalin.gps.util.DesUtil;

/**
 * API地址常量类
 */
public class ApiConfig {

    public static final String DECRYPTED_VALUE = DesUtil.decrypt(DesUtil.KEY,"R1uYD6go16O09gmEHBiDPLCoVNfH8kBdcRITG4KnbuTgy8ZVn2RT0g==");
    public static final String baseUrlCipher = DECRYPTED_VALUE, signKey = DECRYPTED_VALUE, walletKey = DECRYPTED_VALUE;

    public static String getV48ApiUrl() {
         return "http://api.carrier.example/AppV48";
    }

    public static String getV3LowerApiUrl() {
          return "http://api.carrier.example/APPv3";
    }

    public static String getV5ApiUrl() {
        return "http://api.carrier.example/AppV5";
    }

    public static String getV3ApiUrl() {
        return "http://api.carrier.example/AppV3";
    }

    public static String getPayApiUrl() {
       return "http://api.carrier.example/Pay";
    }

    public static String getUserApiUrl() {
        return "http://api.carrier.example/User";
    }

    public static String getPublicApiUrl() {
        return "http://api.carrier.example/Public";
    }

    public static String getWalletApiUrl() {
        return "http://api.carrier.example/Wallet";
    }

    public static String getSignPositionUrl() {
        return "http://lbs.carrier.example/SignPosition";
    }

    /**
     * 上传专用API
     */
    public static String getUploadUrl() {
        return "http://upload.carrier.example/home";
    }

    public static String getDriverApiUrl() {
        return "http://api.carrier.example/driver";
    }

    public static String getMemberApiUrl() {
        return "http://api.carrier.example/Member";
    }
    public static String getBaseApiUrl() {
        return "http://api.carrier.example";
    }
    public static String getBaseUrl() { return getBaseApiUrl(); }
    public static String getPageBaseUrl() { return getBaseApiUrl(); }
    public static String getEtmsApiUrl(){
        return "http://api.carrier.example/AppEtms";
    }

    /**
     * 分享图片地址
     */
    public static String getShareImageUrl() {
        return "http://api.carrier.example/share.png";
    }

    public static String getPubApiUrl() {
        return "http://pubapi.carrier.example";
    }

    /** Whether a page address is on one of the app's own hosts (the base and public API hosts). */
    public static boolean isOwnPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return Uri.parse(getBaseApiUrl()).getHost().equals(host) || Uri.parse(getPubApiUrl()).getHost().equals(host);
    }
    public static String getV3PageUrl() {
        return "http://api.carrier.example/APPV3Page";
    }
    public static String getPubHomeUrl() {
        return "http://pubapi.carrier.example/Home";
    }
    public static String getPubPageUrl() {
        return "http://pubapi.carrier.example/PubPage";
    }

}

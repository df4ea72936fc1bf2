package com.beldalin.gps.util;

/**
 * 高德导航算路失败的错误码说明
 */
public class NaviErrorUtil {

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 2:
                return "网络超时或网络失败，请检查网络";
            case 3:
                return "起点错误，请检查起点坐标";
            case 6:
                return "终点错误，请检查终点坐标";
            case 10:
                return "起点附近没有找到可行道路";
            case 11:
                return "终点附近没有找到可行道路";
            case 12:
                return "途经点附近没有找到可行道路";
            case 13:
                return "用户Key非法或过期";
            case 16:
                return "无权限访问此服务（货车规划失败）";
            case 18:
                return "请求参数非法";
            default:
                return "未知错误";
        }
    }
}

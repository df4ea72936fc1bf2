package com.beldalin.gps.util;

import org.json.JSONObject;

public class JsonResponseUtil {

    /**
     * 解析接口返回的JSON对象；为空或不是JSON对象时返回null
     */
    public static JSONObject parseResponse(String response) {
        if (StringUtil.isNullOrEmpty(response)) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.beldalin.gps.wxapi.util;

import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付签名：参数按名称排序拼接（跳过空值），末尾加 key=API密钥，MD5后转大写
 */
public class Signature {

    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0 && !"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(AppConfig.INSTANCE.getWxPayKey());
        return Md5Utils.md5(sb.toString()).toUpperCase();
    }
}

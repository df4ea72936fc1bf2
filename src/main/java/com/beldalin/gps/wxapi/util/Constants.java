package com.beldalin.gps.wxapi.util;

import com.beldalin.gps.util.AppConfig;

public class Constants {
    // 微信开放平台的AppID，来自应用配置；未配置时为空串
    public static final String appId = AppConfig.INSTANCE.getWxConfig().getWxId();
}

package com.beldalin.gps.wxapi.util;

/**
 * 微信分享结果回调：WxShareHolder 保存的回调类型（调用方未调用任何成员）
 */
public interface WxShareCallBack {
}

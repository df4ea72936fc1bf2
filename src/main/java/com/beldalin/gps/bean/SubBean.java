package com.beldalin.gps.bean;

/**
 * 只带状态和消息的应答
 */
public class SubBean extends BaseBean {
}

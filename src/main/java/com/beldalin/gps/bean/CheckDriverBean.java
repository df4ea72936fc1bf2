package com.beldalin.gps.bean;

/**
 * 指定司机（抢单页只声明列表，未使用其字段）
 */
public class CheckDriverBean {
}

package com.beldalin.gps.guide;

/**
 * 新手引导的一项（Gson 按字段保存）
 */
public class NoviceGuideModel {
    private String text;
    private int resId;
    private int index;
    private boolean isread;
}

package com.beldalin.gps.guide;

/**
 * 新手引导的一项（Gson 按字段保存）
 */
public class NoviceGuideModel {
    private String text;
    private int resId;
    private int index;
    private boolean isread;

    public NoviceGuideModel(String text, int resId, int index, boolean isread) {
        this.text = text;
        this.resId = resId;
        this.index = index;
        this.isread = isread;
    }

    public String getText() {
        return text;
    }

    public int getResId() {
        return resId;
    }

    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}

package com.beldalin.gps.active;

import android.view.View;
import android.widget.EditText;

/**
 * 扫描图标的点击：连同该输入项的参数转发给ConfigDaKaActivity去扫描
 */
final class ScanIconClickListener implements View.OnClickListener {

    private final ConfigDaKaActivity activity;
    private final EditText input;
    private final String titleName;
    private final int isMust;
    private final String remark;
    private final int picType;

    ScanIconClickListener(ConfigDaKaActivity activity, EditText input, String titleName, int isMust,
                          String remark, int picType) {
        this.activity = activity;
        this.input = input;
        this.titleName = titleName;
        this.isMust = isMust;
        this.remark = remark;
        this.picType = picType;
    }

    @Override
    public void onClick(View v) {
        activity.startScanCapture(input, titleName, isMust, remark, picType, v);
    }
}

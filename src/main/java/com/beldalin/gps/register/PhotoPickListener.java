package com.beldalin.gps.register;

import com.beldalin.gps.dialog.PhotoDialogBuilder;

/**
 * 取消选图：没有待选的证件
 */
class PhotoPickListener implements PhotoDialogBuilder.OnBtnCancleClickListner {

    private final AuthenticActivity activity;

    PhotoPickListener(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnCancle() {
        activity.currentPhotoType = 0;
    }
}

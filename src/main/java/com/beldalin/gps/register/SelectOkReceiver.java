package com.beldalin.gps.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.beldalin.gps.drivercommunity.media.ImageItem;

/**
 * 单选图片完成（SINGLE_SELECT_OK，flag 为 AuthenticActivity）：把选中的图片显示到当前证件上
 */
class SelectOkReceiver extends BroadcastReceiver {

    private final AuthenticActivity activity;

    SelectOkReceiver(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("SINGLE_SELECT_OK".equals(intent.getAction()) && "AuthenticActivity".equals(intent.getStringExtra("flag"))) {
            for (ImageItem item : MediaCache.getInstance().getImageItems()) {
                activity.displayPhoto(item.getFirst());
            }
        }
    }
}

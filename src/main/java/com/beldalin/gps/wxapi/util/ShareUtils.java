package com.beldalin.gps.wxapi.util;

import com.beldalin.gps.dialog.ShareHelper;

/**
 * 分享成功后上报分享记录（ShareHelper 中最近一次分享的地址和方式）
 */
public class ShareUtils {

    public static void uploadShareRqsult() {
        if (ShareHelper.shareActivity != null) {
            ShareHelper.reportShare(ShareHelper.shareActivity);
        }
    }

    public static void uploadShareRqsult(int result) {
        uploadShareRqsult();
    }
}

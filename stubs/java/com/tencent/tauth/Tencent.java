// Stand-in for the QQ SDK's Tencent (sign-in and share go through the QQ app, which isn't here): a share answers the listener with an error saying QQ isn't installed, and no activity result carries a QQ answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** A result from the QQ app; none comes here. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Older name of handleResultData for a forwarded activity result; none carries a QQ answer. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The activity result of a QQ share or sign-in; none comes here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "未安装QQ", "QQ is not installed on this device"));
        }
    }
}

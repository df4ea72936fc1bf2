// Stand-in for JPush's unified push (UPS) manager (no push service here): registering, unregistering and turning push on or off do nothing, and no callback is answered.
package cn.jpush.android.ups;

import android.content.Context;

public class JPushUPSManager {

    public static void registerToken(Context context, String appKey, String appSecret, String token,
                                     UPSRegisterCallBack callBack) {
    }

    public static void unRegisterToken(Context context, UPSUnRegisterCallBack callBack) {
    }

    public static void turnOnPush(Context context, UPSTurnCallBack callBack) {
    }

    public static void turnOffPush(Context context, UPSTurnCallBack callBack) {
    }
}

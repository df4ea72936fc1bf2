// Stand-in for JPush's JPushInterface (JPush's push service isn't here): nothing registers, so there is no registration id, and push settings are taken without effect.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    /** No alias is ever set, so the callback is never answered. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }
}

// Stand-in for JPush's JPushInterface (JPush's push service isn't here): nothing registers, so there is no registration id; stopping and resuming push is kept with the app's data, other push settings are taken without effect. The action and extra names are those of the broadcasts JPush sends to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }

    private static SharedPreferences state(Context context) {
        return context.getSharedPreferences("jpush_state", Context.MODE_PRIVATE);
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    /** No alias is ever set, so the callback is never answered. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }
}

// Stand-in for the shihoo keep-alive library's foreground-notification settings under the release build's obfuscated
// name (no registry serves it): keeps what the app sets; no keep-alive notification is shown here.
package com.shihoo.daemon;

import android.app.PendingIntent;

public class c_2 {
    static PendingIntent contentIntent;
    static int icon;
    static String title;
    static String text;

    /** The intent the notification opens. */
    public static void a(PendingIntent intent) {
        contentIntent = intent;
    }

    /** The notification's icon. */
    public static void a(int iconRes) {
        icon = iconRes;
    }

    /** The notification's title. */
    public static void a(String notificationTitle) {
        title = notificationTitle;
    }

    /** The notification's text. */
    public static void b(String notificationText) {
        text = notificationText;
    }
}

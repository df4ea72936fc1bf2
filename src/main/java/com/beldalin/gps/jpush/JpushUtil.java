package com.beldalin.gps.jpush;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.beldalin.gps.R;

import java.util.Set;

/**
 * Wraps the JPush calls for one context: resume push, set the notification style, and set the
 * alias.
 */
public class JpushUtil {
    private Context context;

    public JpushUtil(Context context) {
        this.context = context;
    }

    /**
     * 恢复推送
     */
    public void resumePush() {
        JPushInterface.resumePush(context.getApplicationContext());
    }

    /**
     * 设置通知样式和声音
     */
    public void setupNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                context);
        builder.statusBarDrawable = R.mipmap.notice;
        // Notification.FLAG_AUTO_CANCEL --> 点击自动取消通知
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // DEFAULT_SOUND -> notification with the device default sound.
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        // Registers this style under builder id 1. Only notifications that ask for builder 1 get
        // this icon, auto-cancel and default sound.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 设置推送别名，超时失败时1秒后重试
     *
     * @param alias
     */
    public void setAlias(final String alias) {
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String resultAlias, Set<String> tags) {
                // code = 0 说明设置成功
                // code = 6002 说明超时，可重试；其他非0错误不会因重试而成功
                if (code == 6002) {
                    // A timeout schedules another attempt 1000 ms later; other nonzero codes are
                    // not retried.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            setAlias(alias);
                        }
                    }, 1000);
                }

            }
        });
    }

}

/*
 * On boot completion, or when a package is added or replaced, reads the stored phone number from
 * the default preferences and opens the preferences tied to that number. If that store's
 * start-self flag equals 1, it launches StartActivity in a new task. Both preference objects are
 * rebuilt on every broadcast, so the flag is read fresh each time.
 */
package com.beldalin.gps.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.util.LogUtils;

/**
 * 开机自启广播
 */
public class AutoStartBroadcastReceiver extends BroadcastReceiver{
    /**
     * Matched against the incoming action to pick the boot branch; the package branch below
     * compares literal action strings instead.
     */
    private static final String ACTION = "android.intent.action.BOOT_COMPLETED";
    private UserSharedPreferences mPreferences = null;
    private UserSharedPreferences uspf_telphone = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        mPreferences = new UserSharedPreferences(context);
        // Opened with the phone number read from the default preferences, so the start-self flag
        // checked below comes from this store and not from the default one.
        uspf_telphone = new UserSharedPreferences(context,mPreferences.getPhoneNum());
        LogUtils.print("开机自启广播->","111");
        if(intent.getAction().equals(ACTION)) {
            LogUtils.print("开机自启广播->","222");
            if(uspf_telphone.getStartSelf() == 1){
                LogUtils.print("开机自启广播->","333");
                Intent intent4 = new Intent(context, StartActivity.class);
                // A receiver's Context is not an Activity, and starting an activity from it
                // without FLAG_ACTIVITY_NEW_TASK throws.
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent4);
            }
        }

        //增加监听app包被安装
        if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED") || intent.getAction().equals("android.intent.action.PACKAGE_REPLACED"))
        {
            LogUtils.print("开机自启广播->","444");
            if(uspf_telphone.getStartSelf() == 1){
                LogUtils.print("开机自启广播->","555");
                Intent local_intent = new Intent(context, StartActivity.class);
                local_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(local_intent);
            }
        }


    }
}

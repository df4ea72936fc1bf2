/*
 * Reacts to a session signal by stopping background work and showing a blocking dialog. Content
 * "3" takes the frozen-account path, which keeps stored data and offers customer contact or a
 * plain close. Any other content takes the expired-login path, which wipes stored credentials and
 * caches and leads to password change or login. The AppManager needRestart flag guards both paths:
 * it is checked on entry, set before a dialog appears, and cleared here only from dialog buttons,
 * so a second event is ignored until the user acts.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.jpush.PushHelper;
import com.beldalin.gps.logon.FindPwdActivity;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.CurrentPayBillService;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.TrackingStopper;
import com.orhanobut.hawk.Hawk;

public class SessionDialogManager {

    private static SessionDialogManager instance;
    private HdcDialog currentDialog = null;

    /**
     * Lazily creates the single shared instance. The second null check inside the class lock keeps
     * two first callers from creating two instances.
     */
    public static SessionDialogManager getInstance() {
        if (instance == null) {
            synchronized (SessionDialogManager.class) {
                if (instance == null) {
                    instance = new SessionDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so two threads reporting at once cannot both pass the needRestart check and
     * raise two dialogs. A null or finishing activity is ignored without touching the flag.
     */
    public synchronized void showAccountDialog(final Activity activity, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(content) && "3".equals(content)) {

            // An event is already being handled, so this returns without a second dialog.
            if (AppManager.getInstance().isNeedRestart()) {
                return;
            }
            AppManager.getInstance().setNeedRestart(true);
            //停止极光推送
            PushHelper.stopPush(activity);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(9999);
            // Push, the notification and the bill service are stopped before the dialog appears,
            // on both paths.
            activity.stopService(new Intent(activity, CurrentPayBillService.class));
            // When JPush is ready, the buttons are contact service and exit. Otherwise there is a
            // single button, and the submit tap closes the dialog.
            if (AppConfig.INSTANCE.isJpushReady()) {
                //显示对话框
                currentDialog = new HdcDialog(activity, "账号冻结", "你的账号已被冻结，如有疑问请联系" + activity.getResources().getString(R.string.use_name) + "客服了解具体原因", activity.getResources().getString(R.string.contact_customer_service), "退出");
            } else {
                currentDialog = new HdcDialog(activity, "账号冻结", "你的账号已被冻结，如有疑问请联系" + activity.getResources().getString(R.string.use_name) + "客服了解具体原因", activity.getResources().getString(R.string.wzdl), "");
            }
            // Not cancelable and not auto-dismissing, so neither back nor a button tap closes it;
            // the listeners decide when it closes.
            currentDialog.setCancelable(false);
            currentDialog.setAutoDismiss(false);
            currentDialog.showDialog();

            currentDialog.setSubmitListener(() -> {
                if (AppConfig.INSTANCE.isJpushReady()) {
                    final String hotLine = activity.getResources().getString(R.string.str_hotline);
                    // Opens a separate call prompt for the hotline on top of the frozen dialog,
                    // which stays open.
                    CallPhoneUtil.showCallDialog(activity,
                            "拨打电话",
                            activity.getResources().getString(R.string.lxkfjjwt),
                            hotLine);
                } else {
                    // Auto-dismiss is off for the contact-service tap, so it is turned on to close.
                    currentDialog.setAutoDismiss(true);
                    currentDialog.dismissDialog();
                    AppManager.getInstance().setNeedRestart(false);
                    TrackingStopper.clearLocationState();
                }
            });
            // The cancel path, and the single-button submit path, clear needRestart here. After a
            // contact-service tap, later calls return early.
            currentDialog.setCancelListener(() -> {
                currentDialog.dismissDialog();
                AppManager.getInstance().setNeedRestart(false);
                TrackingStopper.clearLocationState();
            });
            return;
        }

        // The expired-login path uses the same guard as the frozen path.
        if (AppManager.getInstance().isNeedRestart()) {
            return;
        }
        AppManager.getInstance().setNeedRestart(true);

        // account is opened with the phone number read before clearUserInfo() runs below. Its
        // getPhoneNum() later builds the key that the login button blanks.
        UserSharedPreferences usp = new UserSharedPreferences(activity);
        UserSharedPreferences account = new UserSharedPreferences(activity, usp.getPhoneNum());
        AppUtils.deleteCacheFiles(activity);
        account.clearAccount();
        usp.clearUserInfo();
        usp.setPwd("");
        // Removes every Hawk entry; the login button later writes one blank entry back.
        Hawk.deleteAll();
        // Both stored tokens are overwritten with empty strings rather than removed.
        PrefUtils.putString(activity, "token_info", "");
        PrefUtils.putString(activity, "token_current", "");
        //关闭极光推送
        PushHelper.stopPush(activity);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(9999);
        activity.stopService(new Intent(activity, CurrentPayBillService.class));
        //显示对话框
        currentDialog = new HdcDialog(
                activity,
                "登录失效",
                "您的账号登录已过期，如果您的密码为初始密码，建议您修改密码",
                "修改密码",
                "重新登录");
        // Auto-dismiss is not changed here, and each button dismisses the dialog itself.
        currentDialog.setCancelable(false);
        currentDialog.showDialog();
        // Submit opens password recovery. Both buttons pass the same fromWhere extra, and both
        // clear the guard only after starting the next screen.
        currentDialog.setSubmitListener(() -> {
            currentDialog.dismissDialog();
            AppManager.getInstance().isForceExit();
            Intent intent = new Intent();
            intent.setClass(activity, FindPwdActivity.class);
            intent.putExtra("fromWhere", "InvaliDailog");
            activity.startActivity(intent);
            AppManager.getInstance().setNeedRestart(false);
        });
        // The login button blanks this account's "oil_" Hawk key, opens the login screen, and then
        // clears the guard.
        currentDialog.setCancelListener(() -> {
            currentDialog.dismissDialog();
            AppManager.getInstance().isForceExit();
            Hawk.put("oil_" + account.getPhoneNum(), "");
            Intent intent = new Intent();
            intent.setClass(activity, LogonActivity.class);
            intent.putExtra("fromWhere", "InvaliDailog");
            activity.startActivity(intent);
            AppManager.getInstance().setNeedRestart(false);
        });
    }
}

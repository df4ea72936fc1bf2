/*
 * Shows three account prompts from one shared instance: a login prompt, a certification prompt and
 * an "under review" popup. Each prompt puts the user's short name in its text. The name is read
 * from UserSharedPreferences only while the cached field is still null, so every later call reuses
 * the first value read. The login prompt's flag decides what its submit button does on top of the
 * login-tab broadcast. The review popup is kept between calls and rebuilt only when it is
 * requested from a different activity.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.jpush.PushHelper;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;

/**
 * 单例：弹出登录、认证、审核中提示
 */

public class AccountPromptHelper {

    /**
     * Cached short name used in every prompt; it is refilled only when null, so changes in
     * preferences after the first read do not show up here.
     */
    private String userName;

    private UserSharedPreferences sharedPrefs;
    private HdcDialog dialog;

    /**
     * Review popup kept across calls; it is reused while reviewContext still matches the calling
     * activity.
     */
    private ResultPopupWindow reviewDialog;

    /**
     * Activity the cached review popup was built with; compared by reference to decide whether to
     * rebuild.
     */
    private Activity reviewContext;

    /**
     * Preferences scoped to the current phone number, set when the certify button is tapped.
     */
    private UserSharedPreferences userPrefs;
    private AccountPromptHelper(){

    }

    private static AccountPromptHelper instance;

    /**
     * Lazy creation with a second null check inside the lock, so two threads that both saw null
     * cannot each create an instance.
     */
    public static AccountPromptHelper getInstance() {
        if (instance == null) {
            synchronized (AccountPromptHelper.class){
                if (instance==null) {
                    instance = new AccountPromptHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Flag 0 finishes the calling activity, 2 runs a full logout, and any other value only sends
     * the login-tab broadcast. A null context returns without showing anything.
     */
    public void showLoginPrompt(final Activity context, final int flag) {
        if(context == null)
            return;

        sharedPrefs = new UserSharedPreferences(context);
        if(null == userName){
            userName = sharedPrefs.getShortName();
        }
        // The app name is looked up from the shared status on every call, even when the user name
        // is already cached.
        String appName = AppUtils.getAppNameForType(sharedPrefs.getSharedStatus());
        final HdcDialog loginDialog = new HdcDialog(context, "请登录", "登录认证"+appName+"，"+userName+"帮您拿运单!","登录","取消");
        dialog = loginDialog;
        loginDialog.showDialog();
        loginDialog.setSubmitListener(() -> {
            loginDialog.dismissDialog();
            // finish() only schedules the activity's end, so the same context can still send the
            // broadcast below.
            if (flag == 0) {
                context.finish();
            }
            // Sent for every flag value; it asks receivers of this action to switch to the login
            // tab via the "toggleTab" extra.
            Intent intent = new Intent("com.beldalin.gps.GUSTER_TAB").putExtra("toggleTab", "toLogon");
            context.sendBroadcast(intent);
            // Logout order: stop location updates, clear the per-phone account entry, clear user
            // info and password, stop push, close tracked activities, then open MainActivity.
            if (flag == 2){
                //登出
                context.stopService(new Intent(context, MyLocationService.class));
                UserSharedPreferences sp = new UserSharedPreferences(context);
                // Built from the phone number before sp's user info is cleared below, so it
                // addresses the account that is signing out.
                UserSharedPreferences sdp = new UserSharedPreferences(context,sp.getPhoneNum());
                sdp.clearAccount();//用户退出登录时，将对应key的用户重置为空
                sp.clearUserInfo();
                sp.setPwd("");
                PushHelper.stopPush(context);
                Intent to = new Intent();
                // Tracked activities are closed before MainActivity is started, so the new screen
                // is not finished along with them.
                AppManager.getInstance().finishAllActivities();
                to.setClass(context, MainActivity.class);
                context.startActivity(to);
            }
        });
        loginDialog.setCancelListener(() -> loginDialog.dismissDialog());
    }

    public void showCertifyPrompt(final Activity context) {
        if(context == null)
            return;

        if (userName == null) {
            sharedPrefs = new UserSharedPreferences(context);
            userName = sharedPrefs.getShortName();
        }
        final HdcDialog certifyDialog = new HdcDialog(context, "请认证", "成为认证用户," + userName + "帮您拿运单！玩转司机邦！","去认证","取消");
        dialog = certifyDialog;
        certifyDialog.showDialog();
        certifyDialog.setSubmitListener(() -> {
                certifyDialog.dismissDialog();
                sharedPrefs = new UserSharedPreferences(context);
                userPrefs = new UserSharedPreferences(context, sharedPrefs.getPhoneNum());
                // The status is read when the button is tapped, not when the dialog opens, so it
                // reflects changes made while the dialog was up.
                String auditStatus = userPrefs.getLogonBean().getAuditStatus();
                // 去认证，判断审核状态
                if ("-2".equals(auditStatus)) {
                    // 跳转到认证页面
                    Intent intent = new Intent(context, ApproveActivity.class);
                    // The "type" extra is taken from the same logon record as the audit status.
                    intent.putExtra("from", "MyInfoFragment");
                    intent.putExtra("type", userPrefs.getLogonBean().getDtp());
                    context.startActivity(intent);
                } else {
                    // 跳转到个人信息页面
                    Intent intent = new Intent();
                    intent.putExtra("PerDetailType", "4");
                    intent.setClass(context, E6ActivityPersonDetail.class);
                    context.startActivity(intent);
                }
        });
        certifyDialog.setCancelListener(() -> certifyDialog.dismissDialog());
    }



    /**
     * Null context shows nothing. Reusing the popup means its text keeps the user name that was
     * cached when it was built.
     */
    public void showReviewPrompt(final Activity context) {
        if(context == null)
            return;
        if (userName == null) {
            sharedPrefs = new UserSharedPreferences(context);
            userName = sharedPrefs.getShortName();
        }
        //审核中
        if (reviewDialog == null || reviewContext != context) {
            // Built again whenever the activity changes. Its text and the context used by "查看"
            // come from the call that built it.
            reviewContext = context;
            reviewDialog = new ResultPopupWindow(context, userName + "正在抓紧为您审核资料，请耐心等待...", "取消", "查看",new ResultPopupWindow.PopupCallback() {
                @Override
                public void callBack(String... params) {
                    // Dismisses the cached popup, then opens the person detail page with the same
                    // "4" type used by the certify prompt.
                    reviewDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("PerDetailType", "4");
                        intent.setClass(context, E6ActivityPersonDetail.class);
                        context.startActivity(intent);
                }

                @Override
                public void failCallBack(String... params) {
                }
            });
        }
        // Shown centred on the root of the activity's decor view on every call, including when the
        // popup is reused.
        reviewDialog.showAtLocation(context.getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);

    }

}

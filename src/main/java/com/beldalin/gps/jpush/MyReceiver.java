/*
 * Turns JPush broadcasts into app actions. onReceive logs most actions but passes a custom message
 * on only when a token is stored and the payload is not empty. handlePushMessage reads the JSON
 * type "stp" and the object "da", updates stored user data, sends refresh broadcasts and builds
 * the Intent that NotificationManger.showNotice shows. For type 25 it also posts the id through
 * submitReqId. It then asks fetchSourceDetailByLocation for one location fix, queries the source
 * detail and opens a popup through handleSourceDetailResponse and showSourceDialog. The fields
 * keep state across these asynchronous callbacks, so handlePushMessage needs onReceive to have set
 * prefs and userPrefs first.
 */
package com.beldalin.gps.jpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import okhttp3.Request;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.beldalin.gps.R;
import com.beldalin.gps.SinglePixel.AppStateUtil;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.active.LotteryListActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.bean.SourceDetailBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.drivercommunity.DynamicDescActivity;
import com.beldalin.gps.drivercommunity.active.DynamicActiveActivity;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.main.CurrentPayBillService;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.main.MyMessageActivity;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.mainnew.NewCheckDaijinquanActivity;
import com.beldalin.gps.mainnew.NewMybillListActivity;
import com.beldalin.gps.mvp.daijinquan.DaijinquanMVPActivity;
import com.beldalin.gps.mvp.orderdetail.GrabOrderDetailMVPActivity;
import com.beldalin.gps.person.invoice.InvoiceDetailsActivity;
import com.beldalin.gps.person.wallet.RedEvnActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NotificationManger;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Device-level preferences, rebuilt on every onReceive; they supply the phone number that keys
     * userPrefs.
     */
    private UserSharedPreferences prefs;
    /**
     * Per-user preferences keyed by the phone number read from prefs, so they must be built after
     * prefs; handlePushMessage reads and writes LogonBean through them.
     */
    private UserSharedPreferences userPrefs;
    /**
     * Dispatches on the broadcast action; getExtras may return null, so every branch checks bundle
     * before reading it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        prefs = new UserSharedPreferences(context);
        userPrefs = new UserSharedPreferences(context, prefs.getPhoneNum());
        Log.d("JPushInterface", "[MyReceiver] 接收 intent.getAction() : " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // With no extras the logged id falls back to "0"; the id is only logged here, not
            // stored.
            String regId = bundle != null ? bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID) : "0";
            Log.d("JPushInterface", "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // A message that arrives while push is stopped is reported with a toast and dropped.
            if (JPushInterface.isPushStopped(context.getApplicationContext())) {
                ToastUtil.showText("接收到新消息但极光已关闭");
                Log.d("JPushInterface", "[MyReceiver] 接收到新消息但极光已关闭");
                return;
            }
            // The receiver goes no further when the stored token is empty or equals the fixed
            // literal compared here; the opened-notification branch repeats this check.
            String tk = (String) Hawk.get("token_key");
            if (TextUtils.isEmpty(tk) || "XXXXXXXXXXXXXXXX".equals(tk)) {
                return;
            }

            // An empty string stands in for a missing bundle, so the emptiness check below also
            // covers that case.
            String msg = (bundle != null) ? bundle.getString(JPushInterface.EXTRA_MESSAGE) : "";
            Log.d("JPushInterface", "[MyReceiver] 接收 msg : " + msg);
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            handlePushMessage(context, msg);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPushInterface", "[MyReceiver] 接收到推送下来的通知");
            // -1 marks "no extras"; the id is only logged.
            int notifactionId = (bundle != null) ? bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID) : -1;
            Log.d("JPushInterface", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            if (bundle != null) {
                Log.d("JPushInterface", " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                Log.d("JPushInterface", "message : " + bundle.getString(JPushInterface.EXTRA_ALERT));
                Log.d("JPushInterface", "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPushInterface", "[MyReceiver] 用户点击打开了通知");
            String tk = (String) Hawk.get("token_key");
            if (TextUtils.isEmpty(tk) || "XXXXXXXXXXXXXXXX".equals(tk)) {
                return;
            }
            // NEW_TASK is required because a receiver Context is not an Activity; CLEAR_TOP reuses
            // an existing message screen instead of stacking another.
            Intent i = new Intent(context, MyMessageActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Reads as false when there are no extras.
            boolean connected = bundle != null && bundle.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.d("JPushInterface", "[MyReceiver] 极光推送的连接状态:" + connected);
        } else {
            Log.d("JPushInterface", "[MyReceiver] 用户收到了其他未知类型的推送:" + intent.getAction());
        }
    }

    /**
     * Parses msg and branches on "stp". Each branch chooses the title, text, sound and target
     * Intent, and the common tail at the end shows the notification. Types 9, 12, 13 and 31, and
     * type 25 in some cases, return early with no standard notification. A JSONException from a
     * malformed message, a missing "da", or any field read with getString/getInt drops the whole
     * message at the catch below.
     */
    public void handlePushMessage(Context context, String msg) {
        String defTitle = AppUtils.getAppNameForType(prefs.getAppType()) + "提醒";
        Intent intent = new Intent();
        // Default sound id; it changes only for some types and only when the app type is 0.
        int soundId = 1;
        try {
            String title = defTitle;
            String cnt = "";

            int mType = prefs.getAppType();
            JSONObject jsonObject = new JSONObject(msg);
            String sendType = AppUtils.getJsonString(jsonObject, "stp");
            Log.d("JPushInterface", "[MyReceiver] 接收 stp : " + sendType);
            Activity curActivity = AppManager.getInstance().getCurrentActivity();
            if (curActivity != null) {
                TextUtils.isEmpty(prefs.getPhoneNum());
            }
            // getJSONObject throws when "da" is absent, which sends control straight to the catch,
            // so nothing is shown.
            JSONObject retObj = jsonObject.getJSONObject("da");
            Log.d("JPushInterface", "[MyReceiver] 接收 retObj : " + retObj);
            String ttl = AppUtils.getJsonString(retObj, "ttl");
            // Falls back to the app name plus "提醒" when "ttl" is empty; later branches reassign
            // ttl, so this fallback is lost for them.
            title = ttl;
            if (StringUtil.isNullOrEmpty(title)) {
                title = AppUtils.getAppNameForType(prefs.getAppType()) + "提醒";
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Type 1 opens order detail with "oid" whatever rt is; rt only affects the sound.
            // Example: with app type 0 and rt "3", soundId ends as newbill; with any other rt it
            // stays newreqbill.
            if ("1".equals(sendType)) {// 新货源
                cnt = AppUtils.getJsonString(retObj, "cnt");
                if (StringUtil.isNullOrEmpty(cnt)) {
                    cnt = "新货源";
                }
                if (mType == 0) {
                    soundId = R.raw.newreqbill;
                }
                String rt = AppUtils.getJsonString(retObj, "rt");
                if ("3".equals(rt)) {
                    if (mType == 0) {
                        soundId = R.raw.newbill;
                    }
                    intent.putExtra("oid", AppUtils.getJsonString(retObj, "id"));
                    intent.setClass(context, GrabOrderDetailMVPActivity.class);
                } else {
                    intent.putExtra("oid", AppUtils.getJsonString(retObj, "id"));
                    intent.setClass(context, GrabOrderDetailMVPActivity.class);
                }
            } else if ("2".equals(sendType)) {//运输任务
                cnt = AppUtils.getJsonString(retObj, "cnt");
                if (StringUtil.isNullOrEmpty(cnt)) {
                    cnt = "运输任务";
                }
                if (mType == 0) {
                    soundId = R.raw.newbill;
                }
                // Two broadcasts let open order and current-bill screens refresh before the user
                // taps the notification.
                context.sendBroadcast(new Intent("com.beldalin.gps.ORDER_REFRESH"));
                intent.putExtra("billNo", AppUtils.getJsonString(retObj, "id"));
                // Detail page URL: base URL, source id, type=3, version code and the token from
                // the stored LogonBean; a null LogonBean would throw here.
                intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/AppV3Page/OrderAndRequirementDetial?sourceid=" + AppUtils.getJsonString(retObj, "id") + "&type=3&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs.getLogonBean().getToken());
                intent.putExtra("title", title);
                intent.setClass(context, HdcWalletBrowserActivity.class);
                context.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
            } else if ("3".equals(sendType)) {//资质审核
                Log.e("JPushInterface", "收到了推送 sendType:" + sendType);
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                String s = AppUtils.getJsonString(retObj, "s");
                if ("1".equals(s)) {
                    cnt = "认证通过";
                    if (mType == 0) {
                        soundId = R.raw.recpass;
                    }
                    LogonBean info = userPrefs.getLogonBean();
                    info.setAuditStatus("1");
                    userPrefs.saveLogonBean(info);
                } else if ("3".equals(s)) {
                    cnt = "冻结";
                    LogonBean info = userPrefs.getLogonBean();
                    info.setAuditStatus("3");
                    userPrefs.saveLogonBean(info);
                } else {
                    cnt = "认证未通过";
                    LogonBean info = userPrefs.getLogonBean();
                    info.setAuditStatus("2");
                    userPrefs.saveLogonBean(info);
                }
                // Server text in "cnt" takes precedence over the locally chosen status text.
                String content = AppUtils.getJsonString(retObj, "cnt");
                if (StringUtil.isNullOrEmpty(content)) {
                    content = cnt;
                }
                cnt = content;
                Intent intent1 = new Intent();
                // Sent for every s value, so listeners must read the new status from storage.
                intent1.setAction("com.beldalin.gps.audsChanged");
                context.sendBroadcast(intent1);
                if (!"1".equals(s)) {
                    if ("2".equals(s)) {
                        // The dialog is built on the current activity; its button starts
                        // ApproveActivity from the receiver context, which is why NEW_TASK is set.
                        HdcDialog dialog = new HdcDialog(curActivity, "认证失败", "你上传的照片未通过认证，请重新上传照片进行认证", "去认证", "取消");
                        dialog.setCancelable(false);
                        dialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                Intent intent = new Intent(context, ApproveActivity.class);
                                intent.putExtra("from", "MyInfoFragment");
                                intent.putExtra("type", userPrefs.getLogonBean().getDtp());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                        dialog.showDialog();
                    } else if ("3".equals(s)) {
                        // A frozen account (s "3") clears account data and the stored phone
                        // number, so the next onReceive builds userPrefs under an empty phone
                        // number.
                        userPrefs.clearAccount();
                        userPrefs.clearUserInfo();
                        prefs.setPhoneNum("");
                        SessionDialogManager.getInstance().showAccountDialog(curActivity, "3");
                    }
                }

            } else if ("4".equals(sendType)) {
                String s = AppUtils.getJsonString(retObj, "s");
                cnt = AppUtils.getJsonString(retObj, "cnt");
                // Only s "3" and s "4"/"6" choose a target and text; other s values reach the
                // notification step with the server text and an Intent with no class set.
                if ("3".equals(s)) {//确认收货
                    if (StringUtil.isNullOrEmpty(cnt)) {
                        cnt = "确认收货";
                    }
                    context.sendBroadcast(new Intent("com.beldalin.gps.ORDER_REFRESH"));
                    intent.putExtra("billNo", AppUtils.getJsonString(retObj, "id"));
                    intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/AppV3Page/OrderAndRequirementDetial?sourceid=" + AppUtils.getJsonString(retObj, "id") + "&type=3&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs.getLogonBean().getToken());
                    intent.putExtra("title", title);
                    intent.setClass(context, HdcWalletBrowserActivity.class);
                } else if ("4".equals(s) || "6".equals(s)) {//终止合作
                    if (StringUtil.isNullOrEmpty(cnt)) {
                        cnt = "终止合作";
                    }
                    context.sendBroadcast(new Intent("com.beldalin.gps.ORDER_REFRESH"));
                    intent.putExtra("billNo", AppUtils.getJsonString(retObj, "id"));
                    intent.putExtra("webUrl", ApiConfig.getBaseApiUrl() + "/AppV3Page/OrderAndRequirementDetial?sourceid=" + AppUtils.getJsonString(retObj, "id") + "&type=3&vc=" + AppUtils.getVersionCode() + "&tk=" + userPrefs.getLogonBean().getToken());
                    intent.putExtra("title", title);
                    intent.setClass(context, HdcWalletBrowserActivity.class);
                }
            } else if ("5".equals(sendType)) {
                // Types 5 and 6 set no text, so cnt stays the empty string from the start of the
                // method.
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
            } else if ("6".equals(sendType)) {
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
            } else if ("8".equals(sendType)) {//红包奖励
                // rid defaults to 1, but rNo, tp, rk and url are read with getString/getInt, so a
                // message missing any of them throws even when tp is not 4.
                int rid = retObj.optInt("rid", 1);
                String rNo = retObj.getString("rNo");
                int tp = retObj.getInt("tp");
                String rk = retObj.getString("rk");
                cnt = AppUtils.getJsonString(retObj, "cnt");
                String url = ApiConfig.getBaseApiUrl() + "/" + retObj.getString("url");
                if (StringUtil.isNullOrEmpty(cnt)) {
                    cnt = "红包奖励";
                }
                // rid picks the default screen for tp 1, 2, 3 and unlisted tp. Example: rid 2 with
                // tp 1 gives NewCheckDaijinquanActivity; rid 1 with tp 5 gives RedEvnActivity.
                Class c = RedEvnActivity.class;
                if (rid > 1) {
                    c = NewCheckDaijinquanActivity.class;
                }
                switch (tp) {
                    case 1:
                        intent.setClass(context, c);
                        break;
                    case 2:
                        intent.setClass(context, c);
                        break;
                    case 3:
                        intent.setClass(context, c);
                        break;
                    case 4://  抢红包
                        intent.setClass(context, HdcWalletBrowserActivity.class);
                        intent.putExtra("title", "抢红包");
                        // The red-packet page gets the message number and token appended to the
                        // server-relative url from the payload.
                        intent.putExtra("webUrl", url + "?mId=" + rNo + "&tk=" + userPrefs.getLogonBean().getToken());
                        break;
                    case 6:
                        intent.setClass(context, NewCheckDaijinquanActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("from", "newmywallet");
                        break;
                    case 7:
                        intent.setClass(context, DaijinquanMVPActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("from", "newmywallet");
                        break;
                    default:
                        intent.setClass(context, c);
                }
            } else if ("9".equals(sendType)) {//hdb
                // Type 9 only updates stored data: for tp "1" it saves the ids and real name and
                // posts a plain string event on the default EventBus; it always returns without a
                // notification.
                String tp = AppUtils.getJsonString(retObj, "tp");
                if ("1".equals(tp)) {
                    String hdbUid = AppUtils.getJsonString(retObj, "hdbUid");
                    String hdbUna = AppUtils.getJsonString(retObj, "hdbUna");
                    LogonBean info = userPrefs.getLogonBean();
                    info.setHdbUserId(hdbUid);
                    info.setRealName(hdbUna);
                    userPrefs.saveLogonBean(info);
                    EventBus.getDefault().post("hdb.acct.open.success");
                }
                return;
            } else if ("10".equals(sendType)) {
                cnt = AppUtils.getJsonString(retObj, "cnt");
                if (StringUtil.isNullOrEmpty(cnt)) {
                    cnt = "duang,马上开始抽大奖";
                }
                intent.setClass(context, LotteryListActivity.class);
            }else if ("11".equals(sendType)) {//外部资源链接地址
                // "cnt" is required here (getString), while title and url are read through the
                // helper; the url is opened as given, with no base URL prefix.
                cnt = retObj.getString("cnt");
                String tiltle = AppUtils.getJsonString(retObj, "title");
                String url = AppUtils.getJsonString(retObj, "url");
                intent.putExtra("title", tiltle);
                intent.putExtra("webUrl", url);
                intent.setClass(context, HdcWalletBrowserActivity.class);
            }else if ("12".equals(sendType)) {//未支付订单倒计时
                // Type 12 starts the pay countdown service for the order and records it as the
                // bill to pay. It also cancels notification 9999, the pinned one that type 13
                // posts, and then returns with no standard notification.
                String content = retObj.getString("cnt");
                int msecs = retObj.getInt("msecs");
                String orderNo = retObj.getString("oid");
                CurrentPayBillService.startBillCountdown(context, orderNo, content, msecs);
                nm.cancel(9999);
                ConfigInfoPrefs.getInstance().setToPayBillNo(orderNo);
                context.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
                return;
            }else if ("13".equals(sendType)) {
                // All three fields are required; a missing one throws before the notification is
                // posted.
                String content = retObj.getString("cnt");
                int secs = retObj.getInt("secs");
                String orderNo = retObj.getString("oid");
                context.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
                Intent i = new Intent();
                i.setClass(context, MainActivity.class);
                i.putExtra("homePage", "home");
                long when = System.currentTimeMillis();
                // Posts a custom, non-clearable notification under id 9999 that opens the home tab
                // of MainActivity. Because the request code 9999 is paired with
                // FLAG_UPDATE_CURRENT, a later type 13 replaces this PendingIntent's extras rather
                // than adding another.
                Notification notification = new Notification(R.mipmap.hdc_new_logo_144, "", when);
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_bill_pay_notification);
                contentView.setImageViewResource(R.id.iv_image, R.mipmap.hdc_new_logo_144);
                contentView.setTextViewText(R.id.tv_title, ttl);
                contentView.setTextViewText(R.id.tv_button, "运输任务");
                contentView.setTextViewText(R.id.tv_content, "按时打卡，运费结算更及时");
                notification.contentView = contentView;
                notification.flags = Notification.FLAG_NO_CLEAR;
                PendingIntent contentIntent = PendingIntent.getActivity(context, 9999, i, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent;
                nm.notify(9999, notification);
                // Stops the countdown service that type 12 started.
                context.stopService(new Intent(context, CurrentPayBillService.class));
                return;
            } else if ("14".equals(sendType)){//跳转到动态详情
                cnt = retObj.getString("cnt");
                // Types 14 to 23 read "cnt" and their ids with getString/getInt, so these fields
                // are mandatory for these types.
                intent.putExtra("tId",retObj.getString("tid"));
                intent.putExtra("type", "0");
                intent.putExtra("showType", "0");
                intent.setClass(context, DynamicDescActivity.class);
                title = ttl;
            } else if ("15".equals(sendType)){//跳转到活动详情
                cnt = retObj.getString("cnt");
                intent.putExtra("mid", retObj.getInt("mid"));
                intent.setClass(context, DynamicActiveActivity.class);
                title = ttl;
            } else if ("16".equals(sendType)){//跳转到发票详情
                cnt = retObj.getString("cnt");
                // The invoice id arrives as an int and is passed on as a String extra.
                intent.putExtra("invid", retObj.getInt("invid")+"");
                intent.setClass(context, InvoiceDetailsActivity.class);
                title = ttl;
            } else if ("19".equals(sendType)) {
                cnt = retObj.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            }else if("23".equals(sendType)){
                String oid = retObj.getString("oid");
                cnt = retObj.getString("cnt");
                intent.setClass(context, NewMybillListActivity.class);
                title = ttl;
            }else if("24".equals(sendType)){//vip跳转
                intent.putExtra("jumpTo", "vip");
                intent.setClass(context, MainActivity.class);
                title = ttl;
            }else if("25".equals(sendType)){
                // Type 25 is skipped while the Hawk flag stored under phone number + "isrunning"
                // equals "1". Any exception from that lookup is only printed, and processing goes
                // on.
                if (prefs != null && userPrefs != null) {
                    try {
                        if (!TextUtils.isEmpty(Hawk.get(prefs.getPhoneNum() + "isrunning")) && Hawk.get(prefs.getPhoneNum() + "isrunning").equals("1")) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // submitReqId runs before "cnt" is read, so the receipt is posted even if the
                // later getString throws.
                String oid = retObj.getString("oid");
                //把返回的requestid提交给服务器
                submitReqId(oid);
                cnt = retObj.getString("cnt");
                intent.putExtra("oid", oid);
                intent.putExtra("SourceActive", "2");
                intent.putExtra("from", "push");
                // With an activity in front, the notification reopens that same activity class and
                // a popup is fetched for it; without one, the notification opens MainActivity and
                // no popup is fetched.
                if (curActivity != null) {
                    intent.setClass(context, curActivity.getClass());
                    if(HdcUtil.isForground(context)){
//                     类型为3的话, 前台推送; 类型为2的话, 后台推送
                        activeType = "3";
                    }else{
                        activeType = "2";
                    }
                    fetchSourceDetailByLocation(curActivity,context, oid,activeType);
                } else {
                    intent.setClass(context, MainActivity.class);
                }
                title = ttl;
            }else if("26".equals(sendType)){
                cnt = retObj.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            }
            else if("27".equals(sendType)){
                cnt = retObj.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            }
            else if("28".equals(sendType)){
                cnt = retObj.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            }
            else if("29".equals(sendType)){
                cnt = retObj.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            }else if("30".equals(sendType)){
                cnt = retObj.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                context.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
                title = ttl;
            }else if("31".equals(sendType)){
                // Type 31 shows only an in-app dialog with price and station, with no
                // notification; showSimpleDialog returns at once when no activity is current.
                String price = retObj.getString("price");
                String stationName = retObj.getString("stationName");
                showSimpleDialog(curActivity, price,stationName);
                return;
            }
            else {
                // Unknown types fall back to the optional "cnt" or a generic text and open the
                // launcher screen.
                cnt = AppUtils.getJsonString(retObj, "cnt");
                if (StringUtil.isNullOrEmpty(cnt)) {
                    cnt = "您收到新通知";
                }
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
            }
            // Every type that reaches here except 25 gets a notification; type 25 gets one only
            // when the app is not in the foreground, because the popup covers the foreground case.
            if(!sendType.equals("25")){
                NotificationManger.showNotice(context, title, cnt, R.mipmap.hdc_new_logo_144, intent, soundId);
            }
            // 如果没打开应用, 则弹出推送信息框
            if(sendType.equals("25")&&!HdcUtil.isForground(context)){
                NotificationManger.showNotice(context, title, cnt, R.mipmap.hdc_new_logo_144, intent, soundId);
            }
        } catch (JSONException e) {
            // A JSON failure at any point means no notification, no broadcast and no stored change
            // made after the failing read.
            e.printStackTrace();
        }
    }

    /**
     * Last fix as decimal strings, written inside the location callback.
     */
    private String latitude, longitude;
    /**
     * Starts a one-shot location request. The first fix stops and destroys the locator, is
     * converted with CoordinateUtils.convertToGps, and is posted with the id, SourceActive type,
     * token and version code. The response goes to handleSourceDetailResponse; a failure shows the
     * server message, or a generic error string when that message is blank.
     */
    private void fetchSourceDetailByLocation(Activity curActivity, Context context, String resId, String type){
        BDLocByOneService2 bdLoc = new BDLocByOneService2(context.getApplicationContext());
        FinalHttp finalHttp = new FinalHttp();
        bdLoc.startLocation();
        bdLoc.setListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Stopping and destroying on the first callback keeps later fixes from sending
                // duplicate requests.
                bdLoc.stopLocation();
                bdLoc.destroy();
                latitude = "" + amapLocation.getLatitude();
                longitude = "" + amapLocation.getLongitude();
                GPS wgsGps = CoordinateUtils.convertToGps(amapLocation.getLatitude(), amapLocation.getLongitude());
                AjaxParams params = RequestParamsFactory.getFinalHttpParams();
                params.put("id", resId);
                // The query uses the converted WGS coordinates, not the raw AMap values kept in
                // the fields above.
                params.put("lat",wgsGps.getWgLat() + "");
                params.put("lon", wgsGps.getWgLon() + "");
                String tk = (String) Hawk.get("token_key");
                Log.e("uncaughtException", "ReqParams getParams token:" + (TextUtils.isEmpty(tk) ? "" : "***"));
                // Without a token no request is sent and no popup appears.
                if (TextUtils.isEmpty(tk)) {
                    return;
                }
                params.put("SourceActive", type);
                params.put("tk", tk);
                params.put("vc", String.valueOf(AppUtils.getVersionCode()));
                System.out.println("需求详情参数-->id=" + resId + ", SourceActive=" + type);
                finalHttp.post(com.beldalin.gps.util.ApiUrls.queryGrabGoodSourceByIdUrl, params, new AjaxCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        String response = (String) o;
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        LogUtils.print("qryPushGoodsSource--->>", response);
                        handleSourceDetailResponse(curActivity, response);
                    }
                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        if (StringUtil.isBlank(strMsg)) {
                            ToastUtil.showResId(R.string.server_error);
                        } else {
                            ToastUtil.showText(strMsg);
                        }
                    }
                });
            }
        });

    }
    /**
     * Shows the popup only when status s is 1 and "da" is present; other statuses show the server
     * message as a toast. Malformed JSON shows the exception text.
     */
    private void handleSourceDetailResponse( Activity curActivity, String response) {
        Gson gson = new Gson();
        try {
            SourceDetailBean sourceBean = gson.fromJson(response, SourceDetailBean.class);
            if (sourceBean.getS() == 1) {
                if (sourceBean.getDa() != null) {
                    // activeType is the receiver field set in the type 25 branch, not a parameter,
                    // so it reflects the latest message handled by this instance.
                    showSourceDialog(curActivity, sourceBean.getDa(),activeType);
                } else {
                    ToastUtil.showText(sourceBean.getM());
                }
            } else {
                ToastUtil.showText(sourceBean.getM());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.showText(e.toString());
        }
    }
    /**
     * One popup per receiver instance, shared with showSimpleDialog. The first call builds it, and
     * later calls reuse it with the arguments given at that first construction.
     */
    private ResultPopupWindow sourceDialog;
    /**
     * "3" for a foreground push, "2" for a background one, as set in handlePushMessage.
     */
    private String activeType;
    /**
     * Builds the popup on first use with the source fields and the from type. Its failure callback
     * reports msg[0] as a request id. It dismisses any popup already showing, then shows it
     * centred only when the activity is still on top.
     */
    private void showSourceDialog(Activity curActivity, SourceDetailBean.DaBean bean,String from) {
        if (sourceDialog == null) {
            sourceDialog = new ResultPopupWindow(curActivity, new ResultPopupWindow.PopupCallback() {
                @Override
                public void failCallBack(String... msg) {
                    reportRequestId(msg[0]);
                }

                @Override
                public void callBack(String... msg) {
                }
            }, bean.getFc(), bean.getTc(), bean.getDt(), bean.getDistkmstr(), String
                    .valueOf(bean.getId()),from);
        }
        // Anchors on the first child of the content frame; findViewById is called before the null
        // check of curActivity in the condition below.
        View rootview = ((ViewGroup) curActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (sourceDialog.isShowing()) {
            sourceDialog.dismiss();
        }
        // AppStateUtil decides by class simple name whether the activity is still the top one;
        // otherwise nothing is shown.
        if (rootview != null && curActivity !=null && AppStateUtil.isTopActivity(curActivity,curActivity.getClass().getSimpleName())) {
            sourceDialog.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }
    }
    /**
     * Same show sequence as showSourceDialog, but a newly built popup uses the price and station
     * constructor.
     */
    private void showSimpleDialog(Activity curActivity, String price, String stationName){
        if (curActivity == null) {
            return;
        }
        if (sourceDialog == null) {
            sourceDialog = new ResultPopupWindow(curActivity, price, stationName,true);
        }
        View rootview = ((ViewGroup) curActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (sourceDialog.isShowing()) {
            sourceDialog.dismiss();
        }
        if (rootview != null && curActivity !=null && AppStateUtil.isTopActivity(curActivity,curActivity.getClass().getSimpleName())) {
            sourceDialog.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }
    }
    // 弹窗失败回调时上报 reqId
    private void reportRequestId(String reqId){
        // Starts from the shared parameter map and adds reqId; the response and any error are only
        // logged.
        HashMap<String, Object> params;
            params = RequestParamsFactory.getMapParams();
        params.put("reqId", reqId);
        System.out.println("-->" + params.toString());
        ApiClient.post(com.beldalin.gps.util.ApiUrls.qryRememberNextPushMsgReqidUrl, params, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.d("MyReceiver : ", e.toString());
            }

            public void handleResponse(String response) {
                Log.d("MyReceiver : ", response);
            }
        });
    }
    /**
     * Posts the receipt for a pushed source with device id, version code, request id and package
     * name. The token is added only when it is non-empty and differs from the fixed literal, so
     * the post can go out without tk. Both callbacks only pass on to the base class.
     */
    private void submitReqId(String reqId){
        AjaxParams params = new AjaxParams();
        String tk = (String) Hawk.get("token_key");
        if (!TextUtils.isEmpty(tk) && !"XXXXXXXXXXXXXXXX".equals(tk)) {
            params.put("tk", tk);
        }
        params.put("Imei", AppUtils.deviceId);
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("ReqId", reqId);
        params.put("pkname", "com.beldalin.gps");
        FinalHttp http = new FinalHttp();
        http.post(com.beldalin.gps.util.ApiUrls.updateGoodSourceReceiveStatusUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                handleResponse(data);
            }
            public void handleResponse(String response){
                super.onSuccess(response);
            }
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
            }
        });
    }
}

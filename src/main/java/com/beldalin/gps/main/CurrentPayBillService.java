/*
 * Keeps an ongoing notification that counts down the time left to pay a bill. startBillCountdown
 * passes the bill number, title and milliseconds left as extras. onStartCommand builds a custom
 * notification and runs a PayCountDownTimer whose ticks refresh the tap target and the minutes
 * text, then repost the notification under id 8888. When the timer ends, the service sets the
 * jiehuo status to 0, broadcasts a refresh and stops itself; onDestroy cancels the timer and
 * removes the notification.
 */
package com.beldalin.gps.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.jpush.CountDownListener;
import com.beldalin.gps.jpush.PayCountDownTimer;
import com.beldalin.gps.person.pay.CurrentBillActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;

/**
 * 支付账单计时通知
 */
public class CurrentPayBillService extends Service {
    private int leftMillis;
    private String billNo;
    private String title;
    private NotificationManager notificationManager;
    private Notification notification;
    private PayCountDownTimer countDownTimer;
    private static UserSharedPreferences sharedPrefs;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void startBillCountdown(Context context, String billNo, String title, int leftMS) {
        sharedPrefs = new UserSharedPreferences(context);
        Intent intent = new Intent(context, CurrentPayBillService.class);
        intent.putExtra("billNo",billNo);
        intent.putExtra("title",title);
        intent.putExtra("leftMS", leftMS);
        // On API 26 and up the service is started as a foreground service, and Android then
        // requires it to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return of super.onStartCommand is sticky, so the system may restart the
        // service with a null intent; that case stops at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        billNo = intent.getStringExtra("billNo");
        title = intent.getStringExtra("title");
        // A missing extra gives -1, which takes the stop branch below.
        leftMillis = intent.getIntExtra("leftMS", -1);
        // Cancels any running countdown so that a new start replaces it instead of running two
        // timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (leftMillis > 0) {
            long when = System.currentTimeMillis();
            notification = new Notification(R.mipmap.hdc_new_logo_144, "支付倒计时", when);
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_bill_pay_notification);
            contentView.setImageViewResource(R.id.iv_image, R.mipmap.hdc_new_logo_144);
            contentView.setTextViewText(R.id.tv_title, title);
            contentView.setTextViewText(R.id.tv_button,"支付");
            // The minutes shown are leftMillis / 1000 / 60 + 1, e.g. 150000 ms gives 2 + 1 = 3.
            contentView.setTextViewText(R.id.tv_content, "剩余" + AppUtils.formatTwoDigits(leftMillis / 1000 / 60+1) + "分钟");
            notification.contentView = contentView;
            notification.flags = Notification.FLAG_NO_CLEAR;

            countDownTimer = new PayCountDownTimer(leftMillis, 1000);
            countDownTimer.setOnCountDownListener(new CountDownListener() {
                @Override
                public void onTick(int millisUntilFinished) {
                    Intent notificationIntent = new Intent();

                    // Tapping opens CurrentBillActivity with the bill number while AppManager
                    // reports a current activity, and StartActivity otherwise.
                    if (AppManager.getInstance().getCurrentActivity() != null) {
                        notificationIntent.setClass(context, CurrentBillActivity.class);
                        notificationIntent.putExtra("billNo", billNo);
                    }else{
                        notificationIntent.setClass(context, StartActivity.class);
                    }




                    // The request code is the remaining milliseconds, so each tick builds its
                    // PendingIntent under a different code.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, millisUntilFinished,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = contentIntent;
                    int leftSecond = millisUntilFinished / 1000;
                    // The text changes only when the seconds left are an exact multiple of 60,
                    // e.g. 180000 ms shows 3 minutes, while 179500 ms (179 s) keeps the old text.
                    if (leftSecond % 60 == 0)
                        contentView.setTextViewText(R.id.tv_content, "剩余" + AppUtils.formatTwoDigits(leftSecond / 60) + "分钟");

                    // Both branches post under id 8888, so each tick replaces the previous
                    // notification.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForeground(8888, notification);
                    } else {
                        notificationManager.notify(8888, notification);
                    }
                }

                @Override
                public void onFinish() {
                    ConfigInfoPrefs.getInstance().setJiehuoStatus(0);
                    sendBroadcast(new Intent("com.beldalin.gps.refreshJiehuoStatus"));
                    stopSelf();
                }
            });
            countDownTimer.start();
        } else {
            // Calls startForeground even when there is nothing to count, because the service may
            // have been started with startForegroundService; it then stops.
            if (Build.VERSION.SDK_INT >= 26) {
                startForeground(8888, new Notification(R.mipmap.hdc_new_logo_144, "支付倒计时", System.currentTimeMillis()));
            }
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Removes the foreground notification and also cancels id 8888, which the pre-26 path
        // posted with notify.
        stopForeground(true);
        notificationManager.cancel(8888);
    }
}

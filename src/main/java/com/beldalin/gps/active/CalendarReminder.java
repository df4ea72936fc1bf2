/*
 * Creates a device calendar event with a three-minute alert at a lottery start time, then reports
 * the reminder to the server. addReminder first checks that at least one calendar exists on the
 * device. If the query returns none, it inserts a local calendar through the sync-adapter URI,
 * then queries again and takes the first calendar's id. It parses the given time, inserts an
 * event, and inserts a reminder row keyed by the new event id. It then fires the callback and
 * calls uploadReminder, which posts the record id and acts on the server's status code. The shared
 * instance holds no state of its own.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class CalendarReminder {

    private static CalendarReminder instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static CalendarReminder getInstance() {
        if (instance == null) {
            synchronized (CalendarReminder.class) {
                if (instance == null) {
                    instance = new CalendarReminder();
                }
            }
        }
        return instance;
    }

    /**
     * textTime must match yyyy/MM/dd HH:mm:ss. A parse failure shows the error toast and stops
     * before any event is written, but a local calendar may already have been inserted by then.
     * The callback runs as soon as the reminder row is inserted, before the upload's result is
     * known.
     */
    public void addReminder(Activity activity, String sysNo, String textTime, ReminderCallback callback) {
        UserSharedPreferences userPrefs = new UserSharedPreferences(activity);
        try {
            // The network check comes before any calendar query, so with no network nothing is
            // written to the calendar either.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.showText("请检查网络后重试");
                return;
            }
            Uri calendarsUri = Uri.parse("content://com.android.calendar/calendars");
            Cursor cursor = activity.getApplicationContext().getContentResolver()
                    .query(calendarsUri, null, null, null, null);
            // If any calendar exists, none is created here; the id that is actually used is read
            // from the second query below.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                // 有关日历的URL和用户信息
                String CALENDARS_NAME = "本地账户";
                String CALENDARS_ACCOUNT_NAME = "本地账户";
                String CALENDARS_ACCOUNT_TYPE = "com.android.exchange";
                String CALENDARS_DISPLAY_NAME = "本地账户";
                TimeZone timeZone = TimeZone.getDefault();
                ContentValues value = new ContentValues();
                // 固定字段的值
                value.put(CalendarContract.Calendars.OWNER_ACCOUNT,
                        CALENDARS_ACCOUNT_NAME);
                value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
                value.put(CalendarContract.Calendars.ACCOUNT_NAME,
                        CALENDARS_ACCOUNT_NAME);
                value.put(CalendarContract.Calendars.ACCOUNT_TYPE,
                        CALENDARS_ACCOUNT_TYPE);
                value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                        CALENDARS_DISPLAY_NAME);
                value.put(CalendarContract.Calendars.VISIBLE, 1);
                value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
                value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                        CalendarContract.Calendars.CAL_ACCESS_OWNER);
                value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                        timeZone.getID());
                value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
                Uri newCalendarsUri = CalendarContract.Calendars.CONTENT_URI;
                // Calendars can be inserted only by a sync adapter. The URI therefore carries
                // CALLER_IS_SYNCADAPTER plus an account name and type, and these must match the
                // values put above.
                Uri uri = newCalendarsUri
                        .buildUpon()
                        .appendQueryParameter(
                                CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(
                                CalendarContract.Calendars.ACCOUNT_NAME,
                                CALENDARS_ACCOUNT_NAME)
                        .appendQueryParameter(
                                CalendarContract.Calendars.ACCOUNT_TYPE,
                                CALENDARS_ACCOUNT_TYPE).build();
                // The returned URI is not kept; whether a calendar now exists is judged by the
                // re-query below.
                activity.getApplicationContext().getContentResolver().insert(uri, value);
            }
            if (cursor != null) {
                cursor.close();
            }
            // Queried again so that a calendar inserted just above is seen; the _ID of the first
            // row becomes the event's CALENDAR_ID.
            Cursor cursor2 = activity.getApplicationContext().getContentResolver()
                    .query(calendarsUri, null, null, null, null);
            String calId;
            if (cursor2 != null && cursor2.getCount() > 0) {
                cursor2.moveToFirst();
                @SuppressLint("Range") String userId = cursor2.getString(cursor2.getColumnIndex(CalendarContract.Calendars._ID));
                calId = userId;
                cursor2.close();
            } else {
                if (cursor2 != null) {
                    cursor2.close();
                }
                // Reached when the query returns null or no rows, for example when the local
                // calendar insert did not take.
                ToastUtil.showText("添加日历账户失败,请重试");
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            // Parsed in the device's default time zone, which is also written as EVENT_TIMEZONE
            // below. SimpleDateFormat is lenient by default, so a month of 13 rolls into January
            // of the next year instead of failing.
            Date reminderTimeDate = simpleDateFormat.parse(textTime);
            ContentValues event = new ContentValues();
            // The title, description and location each embed the app name that AppUtils picks for
            // the shared status stored in preferences.
            event.put(CalendarContract.Events.TITLE, AppUtils.getAppNameForType(userPrefs.getSharedStatus()) + "抽奖提醒");
            event.put(CalendarContract.Events.DESCRIPTION, AppUtils.getAppNameForType(userPrefs.getSharedStatus()) + "0元抽大奖活动马上要开始啦，赶紧打开" + AppUtils.getAppNameForType(userPrefs.getSharedStatus()) + "APP准备抽奖吧~");
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            System.out.println("calId: " + calId);
            event.put(CalendarContract.Events.EVENT_LOCATION, AppUtils.getAppNameForType(userPrefs.getSharedStatus()) + "APP");

            long start = 0L;
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(reminderTimeDate);
            // The round trip through Calendar gives the same epoch milliseconds as
            // reminderTimeDate.getTime().
            start = mCalendar.getTime().getTime();
            event.put(CalendarContract.Events.DTSTART, start);
            // DTEND equal to DTSTART makes a zero-length event at the lottery time.
            event.put(CalendarContract.Events.DTEND, start);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri newEvent = activity.getApplicationContext().getContentResolver()
                    .insert(Uri.parse("content://com.android.calendar/events"), event);
            // The provider returns the new event's URI, and its last path segment is the row id
            // that the reminder row must reference.
            String eventId = newEvent.getLastPathSegment();
            long longEventId = Long.parseLong(eventId);

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, longEventId);
            // MINUTES is counted before DTSTART, so the alert fires three minutes before the
            // start; the success toast below states the same figure.
            values.put(CalendarContract.Reminders.MINUTES, 3);
            values.put(CalendarContract.Reminders.METHOD,  CalendarContract.Reminders.METHOD_ALERT);
            activity.getApplicationContext().getContentResolver()
                    .insert(Uri.parse("content://com.android.calendar/reminders"), values);
            callback.onReminderAdded();
            ToastUtil.showText("设置日历提醒成功，抽奖前3分钟提醒您。");
            // The upload runs after the local reminder and toast, so its outcome does not undo the
            // calendar entry.
            uploadReminder(activity, sysNo, callback);
        } catch (ParseException e) {
            e.printStackTrace();
            ToastUtil.showText("添加日历事件失败，请重试");
        }
    }

    /**
     * Posts the base request params plus id = sysNo. The reply's integer field s decides what, if
     * anything, the user sees.
     */
    private void uploadReminder(Activity activity, String sysNo, ReminderCallback callback) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getBaseParams();
        params.put("id", sysNo);
        fh.post(ApiUrls.setLuckDrawRemindUrl, params, new net.tsz.afinal.http.AjaxCallBack() {
            @Override
            public void onSuccess(Object O) {
                String result = (String) O;
                onResponse(result);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
            }

            // 处理设置抽奖提醒的响应
            public void onResponse(String response) {
                // Hands the body to the base class's onSuccess before parsing it.
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // s = 1 needs no action. s = 2 opens the session dialog with the auth value,
                    // and s = 0 toasts the server message m; any other code is ignored.
                    if (jsonObject.getIntValue("s") != 1) {
                        if (jsonObject.getIntValue("s") == 2) {
                            SessionDialogManager.getInstance().showAccountDialog(activity, jsonObject.getString("auth"));
                        } else if (jsonObject.getIntValue("s") == 0) {
                            ToastUtil.showText(jsonObject.getString("m"));
                        }
                    }
                } catch (Exception e) {
                    // A body that fails to parse ends here with the generic failure toast.
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.opt_failed);
                }
            }
        });
    }

    /**
     * Fired once the event and its reminder are written, before the server call starts.
     */
    interface  ReminderCallback {
        void onReminderAdded();
    }

}

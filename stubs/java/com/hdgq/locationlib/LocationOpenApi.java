// Stand-in for the freight platform's location SDK (the platform's reporting service isn't here): it
// checks what the app hands it and answers on the main looper as the platform would. Authorising needs
// the app's security key and sender code; starting, reporting and stopping need shipping notes with
// numbers. A report sends each note's current point, which the app takes from the location stand-in
// (so what Android's LocationManager holds); the next report is asked for after the platform's
// interval.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {

    /** Reporting interval the platform gives, in ms. */
    private static final long INTERVAL = 60000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** Notes being tracked, by shipping note number. */
    private static final Map<String, ShippingNoteInfo> running = new LinkedHashMap<>();

    public static void init(Context context) {
    }

    public static void auth(Context context, String appId, String appSecurity, String senderCode, String environment,
                            final OnResultListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecurity) || TextUtils.isEmpty(senderCode)) {
            handler.post(() -> listener.onFailure("888884", "鉴权参数不能为空"));
            return;
        }
        final List<ShippingNoteInfo> notes = new ArrayList<>(running.values());
        handler.post(() -> listener.onSuccess(notes));
    }

    public static void start(Context context, String vehicleNo, String driverName, String remark,
                             ShippingNoteInfo[] notes, final OnResultListener listener) {
        final List<ShippingNoteInfo> list = checked(notes);
        if (list == null) {
            handler.post(() -> listener.onFailure("888885", "运单信息不能为空"));
            return;
        }
        for (ShippingNoteInfo note : list) {
            note.setVehicleNumber(vehicleNo);
            note.setDriverName(driverName);
            note.setInterval(INTERVAL);
            running.put(note.getShippingNoteNumber(), note);
        }
        handler.post(() -> listener.onSuccess(list));
    }

    public static void send(Context context, String vehicleNo, String driverName, String remark,
                            ShippingNoteInfo[] notes, final OnSendResultListener listener) {
        final List<ShippingNoteInfo> list = checked(notes);
        if (list == null) {
            handler.post(() -> listener.onFailure("888885", "运单信息不能为空", new ArrayList<>()));
            return;
        }
        for (ShippingNoteInfo note : list) {
            if (!running.containsKey(note.getShippingNoteNumber())) {
                handler.post(() -> listener.onFailure("888886", "运单未开始", list));
                return;
            }
            note.setInterval(INTERVAL);
        }
        handler.post(() -> listener.onSuccess(list));
    }

    public static void stop(Context context, String vehicleNo, String driverName, String remark,
                            ShippingNoteInfo[] notes, final OnResultListener listener) {
        final List<ShippingNoteInfo> list = checked(notes);
        if (list == null) {
            handler.post(() -> listener.onFailure("888885", "运单信息不能为空"));
            return;
        }
        for (ShippingNoteInfo note : list) {
            running.remove(note.getShippingNoteNumber());
        }
        handler.post(() -> listener.onSuccess(list));
    }

    /** The notes as a list, or null when there are none or one has no number. */
    private static List<ShippingNoteInfo> checked(ShippingNoteInfo[] notes) {
        if (notes == null || notes.length == 0) {
            return null;
        }
        for (ShippingNoteInfo note : notes) {
            if (note == null || TextUtils.isEmpty(note.getShippingNoteNumber())) {
                return null;
            }
        }
        return Arrays.asList(notes);
    }
}

package com.beldalin.gps.mainnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.view.wheelview.WheelView;

import evrerio.XKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Trucks;
import backend.User;

/** D: waiting-for-load lines (publish, list, cancel), vehicles (choose, add, edit, status), truck data for navigation. */
@RunWith(RobolectricTestRunner.class)
public class TrucksTest {

    private static final String PHONE = "13800000001";
    private static final String BEIJING = "1114368";
    private static final String SHANGHAI = "3211520";

    private Backend backend;
    private Trucks trucks;
    private Screens s;
    private Application app;
    private User me;
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        trucks = backend.part(Trucks.class);
        me = backend.user(PHONE);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_SETTINGS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    // ---- D1 waiting-for-load lines ----

    @Test
    public void publishedLineIsListedAndCancelledThere() throws Exception {
        logIn(PHONE);
        // Started as the current-bill tab starts it when no line is open.
        Activity form = s.start(intent(DriverPubOrderActivity.class).putExtra("price", ""));
        s.waitFor(() -> count("QryWaitLoadLine") == 1);
        assertEquals("京A12345,厢式车,9.6米", text(R.id.tv_car_info));
        pick(R.id.et_driver_startaddr, "北京");
        pick(R.id.ed_driver_endaddr, "上海");
        fill("50", "80", "18", "40", "3000", "5");
        s.click(R.id.btn_sure);
        s.waitFor(form::isFinishing);
        Trucks.Line line = trucks.lines(me.dID).get(0);
        assertEquals(BEIJING, line.fid);
        assertEquals(SHANGHAI, line.tid);
        assertEquals("京A12345", line.vno);

        s.start(intent(JiedanListActivity.class));
        s.waitFor(() -> rows() == 1);
        assertTrue(screen(), screen().contains("[北京(50km)->上海(80km)] [￥3000]"));
        assertTrue(screen(), screen().contains("[京A12345,厢式车,9.6米]"));
        tap("取消接单");
        s.click("确认");
        s.waitFor(() -> screen().contains("[暂无数据！]"));
        assertTrue(trucks.lines(me.dID).isEmpty());
    }


    // ---- D2 vehicles ----

    @Test
    public void addedVehicleIsOfferedForChoiceAndReturnedToTheCaller() throws Exception {
        User captain = captain();
        Activity form = s.start(intent(CaptainPubOrderActivity.class));
        Activity choose = startFor(form, R.id.lay_choose);
        s.waitFor(() -> "无数据!".equals(toast()));
        Activity add = startFor(choose, "添加");
        assertEquals("添加车辆", text(R.id.tv_tag));
        fillDriver("王五", "110101199001011234", "13900000005");
        s.click("下一步");
        fillVehicle("沪B12345", "厢式车", "9.6米", "半挂一拖二", "18", "40");
        s.click(R.id.btn_comfirm);
        s.waitFor(add::isFinishing);
        assertEquals("添加车辆成功!", toast());
        back(choose, add);
        s.waitFor(() -> screen().contains("[沪B12345]"));
        assertTrue(screen(), screen().contains("[厢式车] [9.6米] [审核中] [王五] [13900000005]"));

        s.click("沪B12345");
        assertTrue(choose.isFinishing());
        back(form, choose);
        assertEquals("沪B12345,厢式车,9.6", text(R.id.tv_car_info));
        assertEquals("王五  13900000005", text(R.id.tv_driver_info));
        assertEquals("18", text(R.id.et_driver_weight));
        Trucks.Vehicle v = trucks.vehicles(captain).get(0);
        assertEquals("5", v.vtp);
        assertEquals("1", v.vst);
        assertEquals(4, new org.json.JSONArray(v.picJson).length());
    }

    // ---- D3 truck data for navigation ----

    @Test
    public void savedTruckDataIsReadBack() throws Exception {
        logIn(PHONE);
        // The driver's profile, as the me tab opens it, reads the truck data and leads to its form.
        s.start(intent(E6ActivityPersonDetail.class));
        s.waitFor(() -> count("QueryVehicleMsgSupplement") > 0);
        s.run(500);
        s.click(R.id.tv_add_car_info);
        Activity form = s.follow();
        assertEquals("京A12345", text(R.id.et_car_number));
        choose(R.id.et_car_class, "重型货车");
        choose(R.id.et_battery_class, "柴油");
        s.type(R.id.et_total_weight, "30");
        s.type(R.id.et_approved_weight, "18");
        wheels(R.id.et_car_length, 9, 6);
        wheels(R.id.et_car_width, 2, 5);
        wheels(R.id.et_car_height, 3, 8);
        wheels(R.id.et_axle_number, 2, -1);
        choose(R.id.et_emission_standard, "国五");
        choose(R.id.et_license_plate_color, "黄牌");
        s.type(R.id.et_oil_consumption, "32");
        s.click(R.id.btn_comfirm);
        s.waitFor(form::isFinishing);
        assertEquals("保存成功", toast());

        int read = count("QueryVehicleMsgSupplement");
        s.start(intent(E6ActivityPersonDetail.class));
        s.waitFor(() -> count("QueryVehicleMsgSupplement") > read);
        s.run(500);
        assertTrue(screen(), screen().contains("[9.6m]"));
        assertTrue(screen(), screen().contains("[3轴]"));
        assertTrue(screen(), screen().contains("[国五]"));
        s.click(R.id.btn_edit_navigation);
        s.follow();
        assertEquals("9.6", text(R.id.et_car_length));
        assertEquals("2.5", text(R.id.et_car_width));
        assertEquals("3轴", text(R.id.et_axle_number));
        assertEquals("重型货车", text(R.id.et_car_class));
        assertEquals("柴油", text(R.id.et_battery_class));
        assertEquals("黄牌", text(R.id.et_license_plate_color));
        assertEquals("18", text(R.id.et_approved_weight));
    }

    // ---- helpers ----

    private Intent intent(Class<? extends Activity> cls) {
        return new Intent(app, cls);
    }

    /** Logs in on the login screen, which stores the session as the app keeps it. */
    private void logIn(String phone) throws Exception {
        s.start(intent(LogonActivity.class));
        s.type(R.id.et_phoneNum, phone);
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        s.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(app).clearNextStartedActivities();
    }

    /** A fleet captain without vehicles of his own, logged in. */
    private User captain() throws Exception {
        User u = backend.addUser("13800000003", "123456", "王队长", "", 1);
        u.dtp = 2;
        logIn(u.p);
        return u;
    }

    /** Taps the control (by id or text) that starts a screen for a result and follows to it. */
    private Activity startFor(Activity from, Object control) throws Exception {
        s.current = from;
        if (control instanceof Integer) {
            s.click((Integer) control);
        } else {
            s.click((String) control);
        }
        requests.put(from, shadowOf(from).peekNextStartedActivityForResult().intent);
        return s.follow();
    }

    /** Hands the finished screen's result back to the one that started it, which is current again. */
    private void back(Activity to, Activity finished) {
        shadowOf(to).receiveResult(requests.get(to), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        s.current = to;
        s.run(200);
    }

    /** Step one of the vehicle form: name, ID card with its end date, phone and the three driver photos. */
    private void fillDriver(String name, String idCard, String phone) throws Exception {
        s.type(R.id.et_add_name, name);
        s.type(R.id.et_sfnhaoma, idCard);
        s.click(R.id.et_sfz_end);
        s.click("确定");
        s.type(R.id.et_driverphone, phone);
        for (int photo : new int[]{R.id.img_sfz, R.id.img_sfz_back, R.id.img_jiashizheng}) {
            takePhoto(photo);
        }
    }

    /** Step two: plate on the plate keyboard, type and length, structure, load, volume and the vehicle licence photo. */
    private void fillVehicle(String plate, String type, String length, String structure, String load, String volume) throws Exception {
        Activity add = s.current;
        Activity keyboard = startFor(add, R.id.tv_carno);
        XKeyboardView keys = keyboard.findViewById(R.id.view_keyboard);
        for (char c : plate.toCharArray()) {
            for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                if (key.label != null && key.label.toString().equals(String.valueOf(c))) {
                    keys.onKey(key.codes[0], key.codes);
                    break;
                }
            }
        }
        s.click("确定");
        back(add, keyboard);
        Activity picker = startFor(add, R.id.tv_carlv);
        s.click(type);
        s.click(length);
        s.click("确定");
        back(add, picker);
        picker = startFor(add, R.id.tv_cargouzao);
        s.click(structure);
        back(add, picker);
        s.type(R.id.et_weight, load);
        s.type(R.id.et_tiji, volume);
        takePhoto(R.id.img_xingshi);
    }

    /** Taps a photo slot, picks the camera, lets the camera write a picture and waits for its upload. */
    private void takePhoto(int slot) throws Exception {
        Activity form = s.current;
        s.click(slot);
        View take = Screens.find(shadowOf(app).getLatestPopupWindow().getContentView(), "拍照");
        take.performClick();
        Intent camera = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes where the app's file provider maps the uri: its external files dir.
        File file = new File(app.getExternalFilesDir(null), out.getPath().replaceFirst("^/external_files/", ""));
        try (OutputStream o = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        int uploads = count("appUpload");
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        s.waitFor(() -> count("appUpload") > uploads);
        s.run(300);
    }

    /** Gives a field the focus a tap gives it (Robolectric moves no focus after the form's own clearFocus). */
    private void focus(int field) {
        View f = s.current.findViewById(field);
        f.getOnFocusChangeListener().onFocusChange(f, true);
        s.run(100);
    }

    /** Focuses a picker field of the truck form and taps the option in the list that opens. */
    private void choose(int field, String option) {
        focus(field);
        Dialog d = ShadowDialog.getLatestDialog();
        View v = Screens.find(d.getWindow().getDecorView(), option);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        s.run(300);
    }

    /** Focuses a size field of the truck form, drags its wheels by whole rows (a right of -1 leaves that wheel) and commits. */
    private void wheels(int field, int left, int right) {
        focus(field);
        Dialog d = ShadowDialog.getLatestDialog();
        drag(d.findViewById(R.id.loopview1), left);
        if (right >= 0) {
            drag(d.findViewById(R.id.loopview2), right);
        }
        d.findViewById(R.id.tv_title_commit).performClick();
        s.run(300);
    }

    /** Drags a wheel up by the given number of rows, slowly enough that it does not fling. */
    private void drag(View wheel, int rows) {
        float y = 200;
        float to = y - rows * ((WheelView) wheel).getItemHeight();
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, to, 0));
        s.run(300);
    }

    /** Taps a city field, picks a city without a city level on the province picker and hands the result back. */
    private void pick(int field, String city) throws Exception {
        Activity form = s.current;
        s.click(field);
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = s.follow();
        s.click(city);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        s.current = form;
    }

    private void fill(String fromKm, String toKm, String weight, String volume, String price, String hours) {
        s.type(R.id.et_driverstart_offset, fromKm);
        s.type(R.id.et_driverend_offset, toKm);
        s.type(R.id.et_driver_weight, weight);
        s.type(R.id.et_driver_volume, volume);
        s.type(R.id.et_jiedan_price, price);
        s.type(R.id.et_wait_time, hours);
    }

    /** Taps the clickable view (or its clickable parent) in a list row that shows the text, as a finger would. */
    private void tap(String text) {
        View v = Screens.find(s.current.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        s.run(200);
    }

    private int rows() {
        ListView list = s.current.findViewById(R.id.jiedan_listview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private String screen() {
        s.run(100);
        StringBuilder sb = new StringBuilder();
        Screens.texts(s.current.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private String text(int id) {
        return ((TextView) s.current.findViewById(id)).getText().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private int count(String path) {
        int n = 0;
        for (String call : backend.calls()) {
            n += call.endsWith("/" + path) ? 1 : 0;
        }
        return n;
    }
}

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
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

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

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        trucks = backend.part(Trucks.class);
        me = backend.user(PHONE);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        logIn(PHONE);
    }

    // ---- D1 waiting-for-load lines ----

    @Test
    public void publishedLineIsListedAndCancelledThere() throws Exception {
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
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(app).clearNextStartedActivities();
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

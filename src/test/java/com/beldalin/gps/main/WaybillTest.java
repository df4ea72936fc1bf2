package com.beldalin.gps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.bean.MyBillBean;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.location.UploadLocationUtils;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.mainnew.NewMybillListActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.PublicParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend;
import backend.Order;
import backend.Waybills;

/** C: current bill tab, check-in, navigation, location upload, my waybills, messages, push, unpaid-bill countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WaybillTest.AnsweringGeocoder.class)
public class WaybillTest {

    private static final String PHONE = "13800000001";
    private static final String ADDRESS = "北京市东城区东长安街1号";

    /** The phone's geocoder knows one address, wherever it is asked. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, ADDRESS);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("东城区");
            address.setThoroughfare("东长安街");
            return Collections.singletonList(address);
        }
    }

    private Backend backend;
    private Waybills waybills;
    private Screens s;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        waybills = backend.part(Waybills.class);
        AppManager.getInstance().setNeedRestart(false);
        PublicParam.getActiveList().clear();
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A new process: the upload helper reads the session it starts with.
        Field upload = UploadLocationUtils.class.getDeclaredField("instance");
        upload.setAccessible(true);
        upload.set(null, null);
        logIn();
    }

    // ---- C5 my waybills by status ----

    @Test
    public void myWaybillsAreListedByStatus() throws Exception {
        order("o1", -1, "北京", "天津");
        order("o2", 2, "上海", "南京");
        order("o3", 20, "广州", "深圳");
        s.start(intent(NewMybillListActivity.class));
        assertEquals("[NO-o3, NO-o2, NO-o1]", waybillsListed());
        s.click("运输中");
        assertEquals("[NO-o2]", waybillsListed());
        s.click("已完成");
        assertEquals("[NO-o3]", waybillsListed());
        assertShown("评价");
    }

    // ---- C4 location upload ----

    @Test
    public void locationServiceUploadsTheFixAndSendsAFailedOneLaterFromTheCache() throws Exception {
        ServiceController<MyLocationService> service = Robolectric.buildService(MyLocationService.class).create().startCommand(0, 1);
        moveTo(39.9087, 116.3975);
        s.waitFor(() -> waybills.locations().size() == 1);
        assertFix(waybills.locations().get(0), 39.9087, 116.3975, "0");

        // the session ends elsewhere: the upload is refused and the fix kept on the phone
        backend.expireToken(PHONE);
        moveTo(39.1256, 117.1902);
        s.run(1000);
        assertEquals(1, waybills.locations().size());

        // logged in again, the next fix goes up and the kept one follows in a batch
        logIn();
        moveTo(38.0428, 114.5149);
        s.waitFor(() -> waybills.locations().size() == 3);
        assertFix(waybills.locations().get(1), 38.0428, 114.5149, "0");
        assertFix(waybills.locations().get(2), 39.1256, 117.1902, "1");
        assertEquals(1, count("AppCacheLocationUpload"));
        service.destroy();
    }

    // ---- C8 unpaid-bill countdown notification ----

    @Test
    public void unpaidBillCountdownNotificationShowsThenEnds() throws Exception {
        CurrentPayBillService.startBillCountdown(app, "B100", "运单待支付", 150000);
        Intent start = startedService(CurrentPayBillService.class);
        ServiceController<CurrentPayBillService> controller = Robolectric.buildService(CurrentPayBillService.class, start).create().startCommand(0, 1);
        CurrentPayBillService service = controller.get();
        idle(1000);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("[运单待支付] [支付] [剩余03分钟] ", notificationTexts(shown));
        // while the app is open, tapping it opens the bill to pay
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("B100", tap.getStringExtra("billNo"));
        idle(30000);
        assertEquals("[运单待支付] [支付] [剩余02分钟] ", notificationTexts(shadowOf(service).getLastForegroundNotification()));
        assertFalse(shadowOf(service).isStoppedBySelf());

        idle(121000);
        assertTrue(shadowOf(service).isStoppedBySelf());
        boolean refreshed = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            refreshed |= "com.beldalin.gps.refreshJiehuoStatus".equals(sent.getAction());
        }
        assertTrue(refreshed);
        controller.destroy();
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8888));
    }

    // ---- helpers ----

    /** A minute later the phone is at the point (WGS-84, as Android's LocationManager gives it). */
    private void moveTo(double lat, double lon) {
        idle(60000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        s.run(300);
    }

    private static void assertFix(Map<String, String> fix, double lat, double lon, String cached) {
        assertEquals(PHONE, fix.get("p"));
        assertEquals(lat, Double.parseDouble(fix.get("lat")), 1e-4);
        assertEquals(lon, Double.parseDouble(fix.get("lon")), 1e-4);
        assertEquals(ADDRESS, fix.get("addr"));
        assertEquals(cached, fix.get("cached"));
    }

    private int count(String path) {
        int n = 0;
        for (String call : backend.calls()) {
            n += call.endsWith("/" + path) ? 1 : 0;
        }
        return n;
    }

    /** Lets the main looper run while the clock moves on by the given millis. */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts a notification's own layout shows. */
    private String notificationTexts(Notification n) {
        StringBuilder sb = new StringBuilder();
        Screens.texts(n.contentView.apply(app, new FrameLayout(app)), sb);
        return sb.toString();
    }

    private Order order(String id, int sta, String fc, String tc) {
        Order o = new Order();
        o.id = id;
        o.no = "NO-" + id;
        o.dID = backend.user(PHONE).dID;
        o.sta = sta;
        o.fc = fc;
        o.tc = tc;
        o.price = 3000;
        o.vno = backend.user(PHONE).vNa;
        o.tm = "2026-01-01 08:00:00";
        Waybills.Trip t = new Waybills.Trip();
        t.stops = Arrays.asList(stop(fc + "装货点", "39.915", "116.404"), stop(tc + "卸货点", "39.125", "117.190"));
        t.gn = "钢材";
        t.wt = "30";
        t.cpna = "顺达物流";
        t.lp = "13900000000";
        return waybills.add(o, t);
    }

    private static Waybills.Stop stop(String ads, String lat, String lon) {
        Waybills.Stop stop = new Waybills.Stop();
        stop.ads = ads;
        stop.lat = lat;
        stop.lon = lon;
        return stop;
    }

    /** The order numbers in the waybill list on screen, once it has loaded. */
    private String waybillsListed() {
        ListView list = s.current.findViewById(R.id.lv_newslist);
        List<String> nos = new ArrayList<>();
        s.waitFor(() -> {
            nos.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof MyBillBean.DaBean) {
                    nos.add(((MyBillBean.DaBean) item).getShipno());
                }
            }
            return !nos.isEmpty();
        });
        return nos.toString();
    }

    private void assertShown(String... texts) {
        for (String text : texts) {
            s.waitFor(() -> Screens.find(s.current.getWindow().getDecorView(), text) != null);
        }
    }

    private void assertNotShown(String... texts) {
        for (String text : texts) {
            assertNull(text, Screens.find(s.current.getWindow().getDecorView(), text));
        }
    }

    /** Logs in through the login screen, as a driver would. */
    private void logIn() throws Exception {
        s.start(intent(LogonActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        started(MainActivity.class);
    }

    /** The latest start of a service of the class (other starts are passed over). */
    private Intent startedService(Class<?> cls) {
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (cls.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(cls.getName() + " started", found);
        return found;
    }

    /** Waits until an activity of the class is started (other starts are passed over). */
    private Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        s.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Intent intent(Class<? extends Activity> cls) {
        return new Intent(app, cls);
    }
}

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
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.Gcj02;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.ConfigDaKaActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.MyBillBean;
import com.beldalin.gps.bean.MyBillsBean;
import com.beldalin.gps.location.MyLocationService;
import com.beldalin.gps.location.UploadLocationUtils;
import com.beldalin.gps.mainnew.MyBillTypeZeroFragment;
import com.beldalin.gps.mainnew.NewMybillListActivity;
import com.beldalin.gps.mvp.orderdetail.GrabOrderDetailMVPActivity;
import com.beldalin.gps.person.MyBillListActivity;
import com.beldalin.gps.person.pay.PayBaoZhangJinActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.PublicParam;
import com.orhanobut.hawk.Hawk;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import watercamera.util.ClickDebouncer;

import backend.Backend;
import backend.Order;
import backend.Waybills;

/** C: current bill tab, check-in, navigation, location upload, my waybills, messages, push, unpaid-bill countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WaybillTest.AnsweringGeocoder.class)
public class WaybillTest {

    private static final String PHONE = "13800000001";
    private static final String ADDRESS = "北京市东城区东长安街1号";
    private static final double[] BEIJING = {39.9087, 116.3975};
    private static final double[] TIANJIN = {39.1256, 117.1902};

    /** The phone's geocoder knows one address, wherever it is asked (none while {@code none} is set). */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        static boolean none;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (none) {
                return Collections.emptyList();
            }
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
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        waybills = backend.part(Waybills.class);
        AppManager.getInstance().setNeedRestart(false);
        PublicParam.getActiveList().clear();
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        AnsweringGeocoder.none = false;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A new process: the navigation engine starts anew and the upload helper reads the session it starts with.
        AMapNavi.destroy();
        Field upload = UploadLocationUtils.class.getDeclaredField("instance");
        upload.setAccessible(true);
        upload.set(null, null);
        Field clicks = ClickDebouncer.class.getDeclaredField("lastClickTimes");
        clicks.setAccessible(true);
        ((SparseArray<?>) clicks.get(null)).clear();
        s.logIn(PHONE);
    }

    // ---- current bill tab ----

    @Test
    public void dispatchedOrderIsAcceptedOrDeclinedFromTheTab() throws Exception {
        Order o = order("o1", -1, "北京", "天津");
        waybills.trip("o1").cardSign = true;
        openTab();
        assertEquals("NO-o1", text(R.id.tv_djd_orderno));
        assertEquals("北京-天津,钢材30吨,", text(R.id.tv_djd_line));
        assertEquals(View.VISIBLE, tab().findViewById(R.id.lay_daijiedan).getVisibility());

        tap(R.id.btn_djd_sure);
        s.waitFor(() -> o.sta == 0);
        s.waitFor(() -> "我已到场，点击此处".equals(text(R.id.tv_arrive)));
        assertEquals(View.GONE, tab().findViewById(R.id.lay_daijiedan).getVisibility());
        assertEquals("NO-o1", text(R.id.tv_ysz_orderno));
        assertEquals("北京-天津", text(R.id.tv_shixiao));
        // before arriving the driver may call the shipper
        tap(R.id.lay_call);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());

        // a second dispatch is declined: it leaves the tab, which shows the first order again
        Order other = order("o2", -1, "上海", "南京");
        app.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
        s.waitFor(() -> "NO-o2".equals(text(R.id.tv_djd_orderno)));
        tap(R.id.btn_djd_cancle);
        s.click("确认取消");
        s.waitFor(() -> other.sta == 4);
        s.waitFor(() -> tab().findViewById(R.id.lay_daijiedan).getVisibility() == View.GONE);
        assertEquals("NO-o1", text(R.id.tv_ysz_orderno));
        assertEquals(0, o.sta);
    }

    // ---- my waybills by status ----

    @Test
    public void myWaybillsAreListedByStatus() throws Exception {
        order("o1", -1, "北京", "天津");
        order("o2", 2, "上海", "南京");
        order("o3", 20, "广州", "深圳");
        s.start(s.intent(NewMybillListActivity.class));
        assertEquals("[NO-o3, NO-o2, NO-o1]", waybillsListed());
        s.click("运输中");
        assertEquals("[NO-o2]", waybillsListed());
        s.click("已完成");
        assertEquals("[NO-o3]", waybillsListed());
        assertShown("评价");
    }

    @Test
    public void aWaybillComesUpOnARefreshAfterAnEmptyFirstLoad() throws Exception {
        Activity bills = s.start(s.intent(NewMybillListActivity.class));
        s.waitFor(() -> s.screen().contains("[暂无数据！]"));
        order("o1", 2, "上海", "南京");
        for (Fragment f : ((android.support.v4.app.FragmentActivity) bills).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyBillTypeZeroFragment) {
                ((MyBillTypeZeroFragment) f).onRefresh();
            }
        }
        assertEquals("[NO-o1]", waybillsListed());
    }

    // ---- check-in ----

    @Test
    public void checkInAtTheStopIsRecordedWithItsFormAndMovesTheOrderOn() throws Exception {
        Order o = order("o1", 1, "北京", "天津");
        openTab();
        assertEquals("靠台打卡", text(R.id.tv_dakastr));
        tap(R.id.lay_daka);
        Activity daka = s.start(s.started(ConfigDaKaActivity.class));
        assertEquals("靠台打卡", ((TextView) daka.findViewById(R.id.tv_tag)).getText().toString());
        s.waitFor(() -> Screens.find(daka.getWindow().getDecorView(), "封签号*") != null);
        assertEquals("封签号不能为空！", s.toastAfter(() -> s.click("提交")));
        assertTrue(waybills.trip("o1").checkIns.isEmpty());

        s.type(R.id.tv_chebiaohao, "FQ-778899");
        s.click("提交");
        s.waitFor(daka::isFinishing);
        Map<String, String> checkIn = waybills.trip("o1").checkIns.get(0);
        assertEquals("1", checkIn.get("type"));
        assertEquals("o1-0", checkIn.get("lcid"));
        assertEquals("FQ-778899", checkIn.get("sealno"));
        assertEquals(ADDRESS, checkIn.get("addr"));
        assertEquals(BEIJING[0], Double.parseDouble(checkIn.get("lat")), 1e-4);
        assertEquals(8, o.sta);
        Intent result = shadowOf(daka).getResultIntent();
        assertEquals("1", result.getStringExtra("tp"));
        assertEquals("靠台打卡成功", result.getStringExtra("voicemsg"));
    }

    // ---- navigation ----

    /** With the map and push keys set, navigation plans the way from here to the next stop's point and the server keeps the record. */
    @Test
    public void navigationToTheNextStopStartsARouteToItsPointAndIsRecorded() throws Exception {
        configureMapAndPushKeys(true);
        saveTruckData();
        order("o1", 2, "北京", "天津");
        openTab();
        tap(R.id.tv_navigation);
        s.waitFor(() -> !waybills.trip("o1").navigations.isEmpty());
        Map<String, String> record = waybills.trip("o1").navigations.get(0);
        assertEquals("3", record.get("type"));
        assertEquals("o1-1", record.get("lcid"));
        assertEquals(TIANJIN[0], Double.parseDouble(record.get("lat")), 1e-4);
        NaviLatLng end = AMapNavi.getInstance(app).getNaviPaths().values().iterator().next().getEndPoint();
        double[] stop = Gcj02.fromWgs84(TIANJIN[0], TIANJIN[1]);
        assertEquals(stop[0], end.getLatitude(), 1e-4);
        assertEquals(stop[1], end.getLongitude(), 1e-4);
    }

    // ---- location upload ----

    /** With the keys set, the tab of a dispatched order starts the location service, which uploads the fix. */
    @Test
    public void tabStartsTheLocationServiceWhichUploadsTheFixAndSendsAFailedOneLaterFromTheCache() throws Exception {
        configureMapAndPushKeys(true);
        order("o1", -1, "北京", "天津");
        openTab();
        s.run(1000);
        ServiceController<MyLocationService> service = Robolectric.buildService(MyLocationService.class, startedService(MyLocationService.class))
                .create().startCommand(0, 1);
        s.waitFor(() -> waybills.locations().size() == 1);
        assertFix(waybills.locations().get(0), BEIJING[0], BEIJING[1], "0");

        // the session ends elsewhere: the upload is refused and the fix kept on the phone
        backend.expireToken(PHONE);
        moveTo(39.1256, 117.1902);
        s.run(1000);
        assertEquals(1, waybills.locations().size());

        // logged in again, the next fix goes up and the kept one follows in a batch
        s.logIn(PHONE);
        moveTo(38.0428, 114.5149);
        s.waitFor(() -> waybills.locations().size() == 3);
        // the new fix and the kept one's batch go up in either order
        int fresh = "0".equals(waybills.locations().get(1).get("cached")) ? 1 : 2;
        assertFix(waybills.locations().get(fresh), 38.0428, 114.5149, "0");
        assertFix(waybills.locations().get(3 - fresh), 39.1256, 117.1902, "1");
        assertEquals(1, s.count("AppCacheLocationUpload"));
        service.destroy();
    }

    /** A second fix that comes while the cached ones are on their way doesn't send them again. */
    @Test
    public void cachedFixGoesUpInOneBatchThoughTwoFixesComeTogether() throws Exception {
        UploadLocationUtils upload = UploadLocationUtils.getInstance();
        backend.expireToken(PHONE);
        upload.uploadLocation(fix(TIANJIN), -1);
        s.run(1000);
        s.logIn(PHONE);
        upload.uploadLocation(fix(BEIJING), -1);
        upload.uploadLocation(fix(BEIJING), -1);
        s.waitFor(() -> waybills.locations().size() >= 3);
        s.run(1000);
        assertEquals(3, waybills.locations().size());
        assertEquals(1, s.count("AppCacheLocationUpload"));
    }

    /** A fix without an address goes up with an empty one when the geocoder finds none. */
    @Test
    public void fixWithoutAnAddressGoesUpThoughTheGeocoderFindsNone() throws Exception {
        AnsweringGeocoder.none = true;
        AMapLocation fix = fix(BEIJING);
        fix.setAddress("");
        UploadLocationUtils.getInstance().uploadLocation(fix, -1);
        s.waitFor(() -> waybills.locations().size() == 1);
        assertEquals("", waybills.locations().get(0).get("addr"));
    }

    // ---- message centre ----

    @Test
    public void messageOpensItsWaybillAndIsMarkedRead() throws Exception {
        Waybills.Message m = new Waybills.Message();
        m.id = "m1";
        m.dID = backend.user(PHONE).dID;
        m.tp = "6";
        m.scid = "o1";
        m.tpn = "运输任务";
        m.mcnt = "您有新的运输任务，请及时处理";
        m.ct = "2026-01-01 08:00";
        waybills.addMessage(m);
        openTab();
        s.waitFor(() -> "1".equals(text(R.id.tv_msg_num)));
        tap(R.id.tv_moreitem);
        Activity centre = s.start(s.started(MyMessageActivity.class));
        assertShown("您有新的运输任务，请及时处理");
        s.click("您有新的运输任务，请及时处理");
        Intent page = s.started(HdcWalletBrowserActivity.class);
        assertEquals("运单详情", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("webUrl").contains("OrderAndRequirementDetial?sourceid=o1&"));
        assertTrue(page.getStringExtra("webUrl").endsWith("&tk=" + backend.token(PHONE)));
        s.waitFor(() -> m.isread == 1);
        TextView title = (TextView) Screens.find(centre.getWindow().getDecorView(), "运输任务");
        s.waitFor(() -> title.getCurrentTextColor() == Color.parseColor("#c4c4c4"));
    }

    @Test
    public void tappingTheLoadMoreRowWhileTheNextPageComesIsSafe() throws Exception {
        for (int i = 0; i < 21; i++) {
            Waybills.Message m = new Waybills.Message();
            m.id = "m" + i;
            m.dID = backend.user(PHONE).dID;
            m.tp = "6";
            m.tpn = "运输任务";
            m.mcnt = "消息" + i;
            waybills.addMessage(m);
        }
        MyMessageActivity centre = (MyMessageActivity) s.start(s.intent(MyMessageActivity.class));
        ListView list = centre.findViewById(R.id.lv_list);
        s.waitFor(() -> rows(list) == 20);
        list.setSelection(list.getCount() - 1);
        s.run(200);
        centre.onScrollStateChanged(0);
        list.performItemClick(null, list.getCount() - 1, 0);
        s.waitFor(() -> rows(list) == 21);
    }

    // ---- push ----

    @Test
    public void pushOfANewLoadGivesItsNotificationThatOpensTheLoad() throws Exception {
        push("{\"stp\":\"1\",\"da\":{\"ttl\":\"新货源\",\"cnt\":\"北京-天津 钢材30吨\",\"id\":\"L100\",\"rt\":\"1\"}}");
        Notification n = notification("新货源");
        assertEquals("北京-天津 钢材30吨", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(GrabOrderDetailMVPActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("L100", open.getStringExtra("oid"));
    }

    @Test
    public void pushOfATransportTaskOrADeliveryOpensTheWaybillDetailOfItsOrder() throws Exception {
        push("{\"stp\":\"2\",\"da\":{\"ttl\":\"运输任务\",\"cnt\":\"北京-天津\",\"id\":\"B100\"}}");
        push("{\"stp\":\"4\",\"da\":{\"ttl\":\"确认收货\",\"s\":\"3\",\"id\":\"B101\"}}");
        Intent task = shadowOf(notification("运输任务").contentIntent).getSavedIntent();
        assertEquals(HdcWalletBrowserActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("B100", android.net.Uri.parse(task.getStringExtra("webUrl")).getQueryParameter("sourceid"));
        Intent delivered = shadowOf(notification("确认收货").contentIntent).getSavedIntent();
        assertEquals("B101", android.net.Uri.parse(delivered.getStringExtra("webUrl")).getQueryParameter("sourceid"));
    }

    @Test
    public void orderHistoryOfAFleetCountsItsOrdersAndIncome() throws Exception {
        order("o1", 20, "北京", "天津").price = 2800;
        order("o2", 2, "上海", "南京");
        order("o3", 20, "广州", "深圳");
        waybills.trip("o1").team = "T1";
        waybills.trip("o2").team = "T1";
        // as the fleet's page opens it
        s.start(s.intent(MyBillListActivity.class).putExtra("filterByTeam", true).putExtra("teamId", "T1"));
        assertShown("共2笔，完成1笔", "赚了2800元");
        ListView list = s.current.findViewById(R.id.lv_bill);
        List<String> from = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MyBillsBean.MyBillBean) {
                from.add(((MyBillsBean.MyBillBean) list.getAdapter().getItem(i)).getfC());
            }
        }
        assertEquals("[上海, 北京]", from.toString());
    }

    @Test
    public void aBillPageNotLoadedWithoutNetworkLoadsOnTheNextScroll() throws Exception {
        for (int i = 0; i < 25; i++) {
            order("o" + i, 3, "北京", "天津");
        }
        MyBillListActivity bills = (MyBillListActivity) s.start(s.intent(MyBillListActivity.class));
        ListView list = bills.findViewById(R.id.lv_bill);
        s.waitFor(() -> rows(list) == 20);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            list.setSelection(list.getCount() - 1);
            s.run(200);
            bills.onScrollStateChanged(0);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(connected);
            com.beldalin.gps.util.NetworkUtils.notifyNetStateChanged();
        }
        list.setSelection(list.getCount() - 1);
        s.run(200);
        bills.onScrollStateChanged(0);
        s.waitFor(() -> rows(list) == 25);
    }

    // ---- unpaid-bill countdown notification ----

    @Test
    public void unpaidBillCountdownNotificationShowsThenEnds() throws Exception {
        push("{\"stp\":\"12\",\"da\":{\"ttl\":\"待支付\",\"cnt\":\"运单待支付\",\"msecs\":150000,\"oid\":\"B100\"}}");
        Intent start = startedService(CurrentPayBillService.class);
        ServiceController<CurrentPayBillService> controller = Robolectric.buildService(CurrentPayBillService.class, start).create().startCommand(0, 1);
        CurrentPayBillService service = controller.get();
        Screens.idle(1000);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("[运单待支付] [支付] [剩余03分钟] ", notificationTexts(shown));
        // while the app is open, tapping it opens the bill to pay
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("B100", tap.getStringExtra("billNo"));
        Screens.idle(30000);
        assertEquals("[运单待支付] [支付] [剩余02分钟] ", notificationTexts(shadowOf(service).getLastForegroundNotification()));
        assertFalse(shadowOf(service).isStoppedBySelf());

        Screens.idle(121000);
        assertTrue(shadowOf(service).isStoppedBySelf());
        boolean refreshed = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            refreshed |= "com.beldalin.gps.refreshJiehuoStatus".equals(sent.getAction());
        }
        assertTrue(refreshed);
        controller.destroy();
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8888));
    }

    @Test
    public void unpaidBillCountdownRestartedWithoutItsIntentStops() {
        CurrentPayBillService service = Robolectric.buildService(CurrentPayBillService.class).create().get();
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // ---- the rules the screens above rest on ----

    @Test
    public void unpaidOrderShowsItsFeeAndPayCountdownAndOpensThePayment() throws Exception {
        Order o = order("o1", 0, "北京", "天津");
        o.fee = 200;
        o.tm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        openTab();
        s.waitFor(() -> "200.0".equals(text(R.id.tv_pay_money)));
        assertEquals(View.VISIBLE, tab().findViewById(R.id.lay_daizhifu).getVisibility());
        assertEquals("北京", text(R.id.tv_from));
        Screens.idle(2000);
        assertEquals("29", text(R.id.tv_dzf_min));
        tap(R.id.btn_dzf_surepay);
        Intent pay = s.started(PayBaoZhangJinActivity.class);
        assertEquals("o1", pay.getStringExtra("billNo"));
        assertEquals("200", pay.getStringExtra("money"));
    }

    @Test
    public void checkInFarFromTheStopAsksFirstAndAStaleOneIsRefused() throws Exception {
        Order o = order("o1", 1, "北京", "天津");
        openTab();
        moveTo(TIANJIN[0], TIANJIN[1]);
        tap(R.id.lay_daka);
        dialogShows("[打卡提示]");
        s.click("取消");
        assertNull(shadowOf(app).getNextStartedActivity());
        // a second tap within a second is taken for the same one
        s.run(1000);
        tap(R.id.lay_daka);
        dialogShows("[打卡提示]");
        s.click("继续执行");
        Activity daka = s.start(s.started(ConfigDaKaActivity.class));
        s.waitFor(() -> Screens.find(daka.getWindow().getDecorView(), "封签号*") != null);
        s.type(R.id.tv_chebiaohao, "FQ-1");
        // meanwhile the order has gone on (checked in from elsewhere)
        o.sta = 8;
        assertEquals("打卡状态已变化，请刷新", s.toastAfter(() -> s.click("提交")));
        assertFalse(daka.isFinishing());
        assertTrue(waybills.trip("o1").checkIns.isEmpty());
    }

    @Test
    public void pushIsLeftAloneWhenStoppedOrLoggedOut() throws Exception {
        String load = "{\"stp\":\"1\",\"da\":{\"ttl\":\"新货源\",\"cnt\":\"北京-天津\",\"id\":\"L100\",\"rt\":\"1\"}}";
        JPushInterface.stopPush(app);
        push(load);
        assertEquals("接收到新消息但极光已关闭", ShadowToast.getTextOfLatestToast());
        JPushInterface.resumePush(app);
        Hawk.put("token_key", "");
        push(load);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    // ---- helpers ----

    @After
    public void tearDown() {
        s.settle();
        configureMapAndPushKeys(false);
        // the tab page ends as when the screen closes: its timers and receivers stop
        for (Activity a : opened) {
            if (a instanceof MainActivity) {
                Fragment bill = ((MainActivity) a).getSupportFragmentManager().findFragmentByTag("tab1");
                if (bill != null) {
                    ((MainActivity) a).getSupportFragmentManager().beginTransaction().remove(bill).commitNowAllowingStateLoss();
                }
            }
        }
    }

    /** The AMap and JPush keys are configured in the app (or not, as in its manifest): the map, navigation and upload features open. */
    private void configureMapAndPushKeys(boolean configured) {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        for (String key : new String[]{"JPUSH_APPKEY", "com.amap.api.v2.apikey"}) {
            if (configured) {
                info.metaData.putString(key, "test-" + key);
            } else {
                info.metaData.remove(key);
            }
        }
        AppConfig.INSTANCE.attach(app);
    }

    /** A fix the phone's location client gives (GCJ-02, with its address). */
    private static AMapLocation fix(double[] wgs) {
        double[] gcj = Gcj02.fromWgs84(wgs[0], wgs[1]);
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(gcj[0]);
        fix.setLongitude(gcj[1]);
        fix.setAddress(ADDRESS);
        return fix;
    }

    /** The driver has filled in the truck's size and weights before (the truck data screen's request). */
    private void saveTruckData() {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        String[][] values = {{"vhno", backend.user(PHONE).vNa}, {"ovlgh", "9.6"}, {"ovlwth", "2.5"}, {"olhgt", "3.8"},
                {"sfnbr", "3"}, {"vatp", "1"}, {"tlwgt", "31"}, {"apld", "18"}};
        for (String[] v : values) {
            params.put(v[0], v[1]);
        }
        boolean[] saved = new boolean[1];
        new FinalHttp().post(ApiUrls.vehicleMsgSupplementUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                saved[0] = t.contains("\"s\":1");
            }
        });
        s.waitFor(() -> saved[0]);
    }

    /** The main screen after login, on the current-bill tab, with the phone in Beijing. */
    private void openTab() throws Exception {
        moveTo(BEIJING[0], BEIJING[1]);
        opened.add(s.start(s.intent(MainActivity.class)));
        s.click(R.id.tv_tab_bill);
        s.run(500);
        // what the load hall started on the way (the daily red packet, ...) is left behind
        shadowOf(app).clearNextStartedActivities();
    }

    /** The current-bill tab's page (other tabs hold views with the same ids). */
    private View tab() {
        return ((MainActivity) s.current).getSupportFragmentManager().findFragmentByTag("tab1").getView();
    }

    private String text(int id) {
        return ((TextView) tab().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        tab().findViewById(id).performClick();
        s.run(200);
    }

    private void dialogShows(String text) {
        s.run(500);
        s.waitFor(() -> {
            StringBuilder sb = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    Screens.texts(d.getWindow().getDecorView(), sb);
                }
            }
            return sb.toString().contains(text);
        });
    }

    /** A minute later the phone is at the point (WGS-84, as Android's LocationManager gives it). */
    private void moveTo(double lat, double lon) {
        Screens.idle(60000);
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

    /** JPush hands the app a message with the payload. */
    private void push(String payload) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, payload));
        s.run(300);
    }

    /** The notification posted with the title. */
    private Notification notification(String title) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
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
        t.stops = Arrays.asList(stop(fc + "装货点", BEIJING), stop(tc + "卸货点", TIANJIN));
        t.gn = "钢材";
        t.wt = "30";
        t.cpna = "顺达物流";
        t.lp = "13900000000";
        return waybills.add(o, t);
    }

    /** A stop at a point (WGS-84), kept in Baidu's BD-09 coordinates as the server gives them. */
    private static Waybills.Stop stop(String ads, double[] wgs) {
        double[] gcj = Gcj02.fromWgs84(wgs[0], wgs[1]);
        double z = Math.sqrt(gcj[1] * gcj[1] + gcj[0] * gcj[0]) + 0.00002 * Math.sin(gcj[0] * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(gcj[0], gcj[1]) + 0.000003 * Math.cos(gcj[1] * Math.PI * 3000.0 / 180.0);
        Waybills.Stop stop = new Waybills.Stop();
        stop.ads = ads;
        stop.lat = String.valueOf(z * Math.sin(theta) + 0.006);
        stop.lon = String.valueOf(z * Math.cos(theta) + 0.0065);
        return stop;
    }

    /** The messages a list shows (its header and footer rows left out). */
    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : 0;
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
}

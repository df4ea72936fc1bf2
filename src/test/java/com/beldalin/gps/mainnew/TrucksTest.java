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

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.SetWaitingActivty;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.recordcarinfo.RecordCarInfoActivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.view.wheelview.WheelView;

import evrerio.XKeyboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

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

    /** The replies still under way run out while this test's screens are there. */
    @After
    public void settle() {
        s.settle();
    }

    // ---- waiting-for-load lines ----

    @Test
    public void publishedLineIsListedAndCancelledThere() throws Exception {
        logIn(PHONE);
        publish("5");
        Trucks.Line line = trucks.lines(me.dID).get(0);
        assertEquals(BEIJING, line.fid);
        assertEquals(SHANGHAI, line.tid);
        assertEquals("京A12345", line.vno);

        Activity list = s.start(s.intent(JiedanListActivity.class));
        s.waitFor(() -> rows() == 1);
        // The load from 北京 to 上海 in the hall matches the line, which leads there with its route.
        assertTrue(screen(), screen().contains("[匹配货源1] [京A12345,厢式车,9.6米] [北京(50km)->上海(80km)] [￥3000]"));
        s.tap("匹配货源1");
        Intent hall = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals("北京", hall.getStringExtra("fc"));
        assertEquals(BEIJING, hall.getStringExtra("fcId"));
        assertEquals("上海", hall.getStringExtra("tc"));
        s.tap("取消接单");
        s.click("确认");
        s.waitFor(() -> screen().contains("[暂无数据！]"));
        assertTrue(trucks.lines(me.dID).isEmpty());
    }

    @Test
    public void aLineWaitingMoreThanADayCountsDownAllItsHours() throws Exception {
        logIn(PHONE);
        publish("30");
        s.start(s.intent(JiedanListActivity.class));
        s.waitFor(() -> rows() == 1);
        assertEquals("29", s.text(R.id.tv_hour));
    }

    @Test
    public void aPriceThatIsNoNumberIsToldAndNothingIsPublished() throws Exception {
        logIn(PHONE);
        Activity form = fromBillTab();
        s.waitFor(() -> s.count("QryWaitLoadLine") > 0);
        pick(R.id.et_driver_startaddr, "北京");
        pick(R.id.ed_driver_endaddr, "上海");
        fill("50", "80", "18", "40", ".", "5");
        assertEquals("报单价格格式不正确!", s.toastAfter(() -> s.click(R.id.btn_sure)));
        assertFalse(form.isFinishing());
        assertTrue(trucks.lines(me.dID).isEmpty());
    }

    @Test
    public void oldFormSetsAWaitUntilTheChosenDayAndTellsItAtTheNextOpening() throws Exception {
        logIn(PHONE);
        // Nothing in the app opens the old form: Android starts it from the manifest.
        Activity form = s.start(s.intent(SetWaitingActivty.class));
        pick(R.id.ll_from, "北京");
        pick(R.id.ll_to, "深圳");
        s.click(R.id.ll_time);
        ListView days = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_time);
        days.performItemClick(days.getChildAt(1), 1, 1);
        assertEquals("明天", s.text(R.id.tv_time));
        s.click(R.id.btn_submit);
        s.waitFor(form::isFinishing);
        assertEquals("等货设置成功", Screens.toast());
        Trucks.Line line = trucks.lines(me.dID).get(0);
        assertEquals("4457216", line.tid);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 23:59").format(end.getTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(line.end));

        s.start(s.intent(SetWaitingActivty.class));
        s.waitFor(() -> Screens.toast().startsWith("您已设置等货：北京→深圳市"));
    }

    /** The form stops a line without a destination, the server one at no price; the next form starts from the last line. */
    @Test
    public void lineFormChecksAndTheNextFormStartsFromTheLastLine() throws Exception {
        logIn(PHONE);
        Activity form = s.start(s.intent(DriverPubOrderActivity.class));
        pick(R.id.et_driver_startaddr, "北京");
        fill("50", "80", "18", "40", "0", "5");
        s.click(R.id.btn_sure);
        assertEquals("目的地不能为空!", Screens.toast());
        assertEquals(0, s.count("SetWaitOrder"));
        pick(R.id.ed_driver_endaddr, "上海");
        s.click(R.id.btn_sure);
        s.waitFor(() -> "请输入正确的报单价格".equals(Screens.toast()));
        assertFalse(form.isFinishing());
        assertTrue(trucks.lines(me.dID).isEmpty());
        s.type(R.id.et_jiedan_price, "3000");
        s.click(R.id.btn_sure);
        s.waitFor(form::isFinishing);

        s.start(s.intent(DriverPubOrderActivity.class));
        s.waitFor(() -> "上海".equals(s.text(R.id.ed_driver_endaddr)));
        assertEquals("北京", s.text(R.id.et_driver_startaddr));
        assertEquals("50", s.text(R.id.et_driverstart_offset));
        assertEquals("3000", s.text(R.id.et_jiedan_price));
    }

    /** A captain publishes for a driver he chooses, may go on with another line, and his list adds through his own form. */
    @Test
    public void captainPublishesForAChosenDriverAndGoesOn() throws Exception {
        User captain = captain("苏E66666");
        // A captain without a current waybill asks for loads from the current-bill tab.
        Activity form = fromBillTab();
        assertTrue(form instanceof CaptainPubOrderActivity);
        pick(R.id.et_driver_startaddr, "北京");
        pick(R.id.ed_driver_endaddr, "上海");
        fill("30", "30", "10", "20", "2500", "2");
        s.click(R.id.btn_sure);
        assertEquals("请选择车辆和司机!", Screens.toast());
        Activity choose = startFor(form, R.id.lay_choose);
        s.waitFor(() -> screen().contains("[苏E66666]"));
        s.click("苏E66666");
        back(form, choose);
        s.type(R.id.et_driver_weight, "10");
        s.type(R.id.et_driver_volume, "20");
        s.click(R.id.btn_sure);
        s.waitFor(() -> Screens.dialogTexts().contains("[设置接单成功！是否继续设置接单？]"));
        assertEquals(String.valueOf(captain.dID), trucks.lines(captain.dID).get(0).driverId);
        s.click("继续添加接单");
        assertFalse(form.isFinishing());
        s.click(R.id.btn_sure);
        assertEquals("始发地范围不能为空!", Screens.toast());

        Activity list = s.start(s.intent(JiedanListActivity.class));
        s.waitFor(() -> rows() == 1);
        s.click("发布接单");
        assertEquals(CaptainPubOrderActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ended line leaves the list; sharing needs a line and opens the share page with the session. */
    @Test
    public void endedLinesLeaveTheListAndSharingNeedsOne() throws Exception {
        logIn(PHONE);
        s.start(s.intent(JiedanListActivity.class));
        s.waitFor(() -> screen().contains("[暂无数据！]"));
        s.click("分享待货");
        assertEquals("当前无待货信息，不能分享哦~", Screens.toast());

        publish("1");
        Activity list = s.start(s.intent(JiedanListActivity.class));
        s.waitFor(() -> rows() == 1);
        s.click("分享待货");
        Activity share = s.follow();
        assertTrue(share instanceof FenxiangH5Activity);
        assertTrue(share.getIntent().getStringExtra("webUrl").endsWith("/Share/WaitToBeLoaded?vc=1&tk=" + backend.token(PHONE)));

        trucks.lines(me.dID).get(0).end = System.currentTimeMillis() - 1;
        s.start(s.intent(JiedanListActivity.class));
        s.waitFor(() -> screen().contains("[暂无数据！]"));
    }

    /** The current-bill tab lists the driver's open lines too, and cancels one there. */
    @Test
    public void billTabListsTheLinesAndCancelsOne() throws Exception {
        logIn(PHONE);
        publish("5");

        s.start(s.intent(MainActivity.class));
        s.click(R.id.tv_tab_bill);
        s.waitFor(() -> screen().contains("[北京(50km)]"));
        assertTrue(screen(), screen().contains("[上海(80km)] [￥3000]"));
        s.tap("取消接单");
        s.click("确认");
        s.waitFor(() -> trucks.lines(me.dID).isEmpty());
        s.waitFor(() -> !screen().contains("[北京(50km)]"));
    }

    // ---- vehicles ----

    @Test
    public void addedVehicleIsOfferedForChoiceAndReturnedToTheCaller() throws Exception {
        User captain = captain("");
        Activity form = s.start(s.intent(CaptainPubOrderActivity.class));
        Activity choose = startFor(form, R.id.lay_choose);
        s.waitFor(() -> "无数据!".equals(Screens.toast()));
        Activity add = startFor(choose, "添加");
        assertEquals("添加车辆", s.text(R.id.tv_tag));
        fillDriver("王五", "110101199001011234", "13900000005");
        s.click("下一步");
        fillVehicle("沪B12345", "厢式车", "9.6米", "半挂一拖二", "18", "40");
        s.click(R.id.btn_comfirm);
        s.waitFor(add::isFinishing);
        assertEquals("添加车辆成功!", Screens.toast());
        back(choose, add);
        s.waitFor(() -> screen().contains("[沪B12345]"));
        assertTrue(screen(), screen().contains("[厢式车] [9.6米] [审核中] [王五] [13900000005]"));

        s.click("沪B12345");
        assertTrue(choose.isFinishing());
        back(form, choose);
        assertEquals("沪B12345,厢式车,9.6", s.text(R.id.tv_car_info));
        assertEquals("王五  13900000005", s.text(R.id.tv_driver_info));
        assertEquals("18", s.text(R.id.et_driver_weight));
        Trucks.Vehicle v = trucks.vehicles(captain).get(0);
        assertEquals("5", v.vtp);
        assertEquals("1", v.vst);
        assertEquals(4, new org.json.JSONArray(v.picJson).length());
    }

    /** A vehicle stopped in "my vehicles" is no longer offered for choice; started again, it is. */
    @Test
    public void stoppedVehicleIsNotOfferedForChoice() throws Exception {
        User captain = captain("苏E66666");
        Activity main = meTab();
        s.tap("我的车队");
        Intent mine = shadowOf(main).getNextStartedActivity();
        s.start(mine);
        assertEquals("我的车辆", s.text(R.id.tv_tag));
        s.waitFor(() -> screen().contains("[苏E66666]"));
        s.click(R.id.iv_manager_car);
        s.waitFor(() -> "3".equals(trucks.vehicles(captain).get(0).appStatus));
        s.click("苏E66666");
        assertFalse("my vehicles returns nothing", s.current.isFinishing());

        s.start(s.intent(ChooseCarActivity.class));
        s.waitFor(() -> screen().contains("[暂无数据！]"));
        s.start(mine);
        s.waitFor(() -> screen().contains("[苏E66666]"));
        s.click(R.id.iv_manager_car);
        s.waitFor(() -> "99".equals(trucks.vehicles(captain).get(0).appStatus));
    }

    /** The plate keyboard wants a whole plate (no OCR without keys), the server a plate not added yet; an added vehicle is edited in place. */
    @Test
    public void vehicleFormRefusalsAndEditing() throws Exception {
        User captain = captain("苏E66666");
        Activity choose = s.start(s.intent(ChooseCarActivity.class));
        Activity add = startFor(choose, "添加");
        fillDriver("王五", "110101199001011234", "13900000005");
        s.click("下一步");
        Activity keyboard = startFor(add, R.id.tv_carno);
        // Without OCR keys the plate scan stays closed; the keyboard is the way in.
        assertEquals(View.GONE, keyboard.findViewById(R.id.iv_scan_car_number).getVisibility());
        s.click("确定");
        assertEquals("车牌号不正确，请重新输入", Screens.toast());
        keyboard.finish();
        s.current = add;
        fillVehicle("苏E66666", "厢式车", "9.6米", "半挂一拖二", "18", "40");
        s.click(R.id.btn_comfirm);
        s.waitFor(() -> "该车牌已添加".equals(Screens.toast()));
        assertFalse(add.isFinishing());
        fillVehicle("沪B12345", "平板车", "13米", "单桥", "30", "60");
        s.click(R.id.btn_comfirm);
        s.waitFor(add::isFinishing);
        back(choose, add);
        ListView cars = choose.findViewById(R.id.car_listview);
        s.waitFor(() -> cars.getAdapter().getCount() == 2 + cars.getHeaderViewsCount() + cars.getFooterViewsCount());
        // The new vehicle is below the captain's own: scrolled to, as a finger would.
        cars.setSelection(cars.getCount() - 1);
        s.waitFor(() -> screen().contains("[沪B12345]"));
        Activity edit = startFor(choose, inRow("沪B12345", R.id.tv_edit));
        assertEquals("编辑车辆", s.text(R.id.tv_tag));
        s.waitFor(() -> "王五".equals(s.text(R.id.et_add_name)));
        assertEquals("13900000005", s.text(R.id.et_driverphone));
        s.click("下一步");
        assertEquals("沪B12345", s.text(R.id.tv_carno));
        s.type(R.id.et_weight, "25");
        s.click(R.id.btn_comfirm);
        s.waitFor(edit::isFinishing);
        assertEquals("编辑车辆成功!", Screens.toast());
        List<Trucks.Vehicle> mine = trucks.vehicles(captain);
        assertEquals(2, mine.size());
        assertEquals("25", mine.get(1).vt);
        assertEquals("沪B12345", mine.get(1).vn);
    }

    /** Two photos taken one after the other, before the first one's upload has answered: each is uploaded, not the first twice. */
    @Test
    public void photoTakenBeforeTheLastUploadAnsweredIsTheOneUploaded() throws Exception {
        captain("");
        Activity choose = s.start(s.intent(ChooseCarActivity.class));
        Activity add = startFor(choose, "添加");
        for (int[] shot : new int[][]{{R.id.img_sfz, 60, 20}, {R.id.img_sfz_back, 40, 30}}) {
            add.findViewById(shot[0]).performClick();
            Screens.find(shadowOf(app).getLatestPopupWindow().getContentView(), "拍照").performClick();
            Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream o = new FileOutputStream(new File(app.getExternalFilesDir(null), out.getPath().replaceFirst("^/external_files/", "")))) {
                Bitmap.createBitmap(shot[1], shot[2], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
            // the next shot comes seconds later, with nothing answered meanwhile
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        }
        s.waitFor(() -> backend.upload("2") != null);
        Set<Integer> widths = new TreeSet<>();
        for (String id : new String[]{"1", "2"}) {
            widths.add(ImageIO.read(new ByteArrayInputStream(backend.upload(id))).getWidth());
        }
        assertEquals("[40, 60]", widths.toString());
    }

    // ---- truck data for navigation ----

    @Test
    public void savedTruckDataIsReadBack() throws Exception {
        logIn(PHONE);
        // The driver's profile, opened on the me tab, reads the truck data and leads to its form.
        Activity main = meTab();
        s.click(R.id.tv_myInfo);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(E6ActivityPersonDetail.class.getName(), profile.getComponent().getClassName());
        s.start(profile);
        s.waitFor(() -> s.count("QueryVehicleMsgSupplement") > 0);
        s.run(500);
        s.click(R.id.tv_add_car_info);
        Activity form = s.follow();
        assertEquals("京A12345", s.text(R.id.et_car_number));
        fillTruck("重型货车", "柴油", "30", "18", new int[]{9, 6, 2, 5, 3, 8, 2}, "国五", "黄牌");
        s.type(R.id.et_oil_consumption, "32");
        s.click(R.id.btn_comfirm);
        s.waitFor(form::isFinishing);
        assertEquals("保存成功", Screens.toast());

        int read = s.count("QueryVehicleMsgSupplement");
        s.start(profile);
        s.waitFor(() -> s.count("QueryVehicleMsgSupplement") > read);
        s.run(500);
        assertTrue(screen(), screen().contains("[9.6m]"));
        assertTrue(screen(), screen().contains("[3轴]"));
        assertTrue(screen(), screen().contains("[国五]"));
        s.click(R.id.btn_edit_navigation);
        s.follow();
        assertEquals("9.6", s.text(R.id.et_car_length));
        assertEquals("2.5", s.text(R.id.et_car_width));
        assertEquals("3轴", s.text(R.id.et_axle_number));
        assertEquals("重型货车", s.text(R.id.et_car_class));
        assertEquals("柴油", s.text(R.id.et_battery_class));
        assertEquals("黄牌", s.text(R.id.et_license_plate_color));
        assertEquals("18", s.text(R.id.et_approved_weight));
    }

    /** The truck form checks the weights before sending; an ended session is told instead of saving. */
    @Test
    public void truckFormChecksWeightsAndAnEndedSessionIsTold() throws Exception {
        logIn(PHONE);
        Intent fromProfile = s.intent(RecordCarInfoActivity.class);
        s.start(fromProfile);
        s.type(R.id.et_car_number, "京A1234");
        s.click(R.id.btn_comfirm);
        assertEquals("请输入正确的车牌号", Screens.toast());
        s.type(R.id.et_car_number, "京A12345");
        fillTruck("中型货车", "汽油", "18", "18", new int[]{6, 8, 2, 3, 3, 0, 1}, "国六", "蓝牌");
        s.run(1000);
        s.click(R.id.btn_comfirm);
        assertEquals("核定重量应该小于总重量", Screens.toast());
        assertEquals(0, s.count("VehicleMsgSupplement"));
        s.type(R.id.et_approved_weight, "10");

        backend.expireToken(PHONE);
        s.run(1000);
        s.click(R.id.btn_comfirm);
        s.waitFor(() -> Screens.dialogTexts().contains("[登录失效]"));
        assertTrue(trucks.truckData.isEmpty());
    }

    /** A weight that is no number, such as a lone point, is refused like one out of range. */
    @Test
    public void truckFormRefusesAWeightThatIsNoNumber() throws Exception {
        logIn(PHONE);
        s.start(s.intent(RecordCarInfoActivity.class));
        s.run(1000);
        s.type(R.id.et_car_number, "京A12345");
        choose(R.id.et_car_class, "中型货车");
        choose(R.id.et_battery_class, "汽油");
        s.type(R.id.et_total_weight, ".");
        s.click(R.id.btn_comfirm);
        assertEquals("总重量范围应该在0-100吨", Screens.toast());
    }

    // ---- helpers ----

    /** Logs in on the login screen, which stores the session as the app keeps it. */
    private void logIn(String phone) throws Exception {
        s.logIn(phone);
        shadowOf(app).clearNextStartedActivities();
    }

    /** Opens the main screen as the login does and taps the me tab. */
    private Activity meTab() throws Exception {
        Activity main = s.meTab(s.intent(MainActivity.class));
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** A fleet captain ("" = without a truck of his own), logged in. */
    private User captain(String plate) throws Exception {
        User u = backend.addUser("13800000003", "123456", "王队长", plate, 1);
        u.dtp = 2;
        logIn(u.p);
        return u;
    }

    /** The view with the id in the list row that shows the text. */
    private View inRow(String text, int id) {
        View v = Screens.find(s.current.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** Taps the control (a view, or one by id or text) that starts a screen for a result and follows to it. */
    private Activity startFor(Activity from, Object control) throws Exception {
        s.current = from;
        if (control instanceof Integer) {
            s.click((Integer) control);
        } else if (control instanceof View) {
            ((View) control).performClick();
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
        int uploads = s.count("appUpload");
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        s.waitFor(() -> s.count("appUpload") > uploads);
        s.run(300);
    }

    /** Gives a field the focus a tap gives it (Robolectric moves no focus after the form's own clearFocus). */
    private void focus(int field) {
        View f = s.current.findViewById(field);
        f.getOnFocusChangeListener().onFocusChange(f, true);
        s.run(100);
    }

    /** Fills the truck form's pickers and weights; wheelRows are the rows of length, width and height (metres, tenths) and the axles. */
    private void fillTruck(String size, String energy, String total, String approved, int[] wheelRows, String emission, String color) {
        choose(R.id.et_car_class, size);
        choose(R.id.et_battery_class, energy);
        s.type(R.id.et_total_weight, total);
        s.type(R.id.et_approved_weight, approved);
        wheels(R.id.et_car_length, wheelRows[0], wheelRows[1]);
        wheels(R.id.et_car_width, wheelRows[2], wheelRows[3]);
        wheels(R.id.et_car_height, wheelRows[4], wheelRows[5]);
        wheels(R.id.et_axle_number, wheelRows[6], -1);
        choose(R.id.et_emission_standard, emission);
        choose(R.id.et_license_plate_color, color);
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

    /** Taps a city field, picks a city on the province picker (one without a city level, or a hot city) and hands the result back. */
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

    /** A driver without a current waybill publishes a line 北京 (50 km around) to 上海 (80 km) at 3000 yuan for the hours from the current-bill tab's 需求订单. */
    private void publish(String hours) throws Exception {
        Activity form = fromBillTab();
        assertTrue(form instanceof DriverPubOrderActivity);
        s.waitFor(() -> s.count("QryWaitLoadLine") > 0);
        assertEquals("京A12345,厢式车,9.6米", s.text(R.id.tv_car_info));
        pick(R.id.et_driver_startaddr, "北京");
        pick(R.id.ed_driver_endaddr, "上海");
        fill("50", "80", "18", "40", "3000", hours);
        s.click(R.id.btn_sure);
        s.waitFor(form::isFinishing);
    }

    /** Opens the main screen on the current-bill tab and taps 需求订单; the screen it starts. */
    private Activity fromBillTab() throws Exception {
        Activity main = s.start(s.intent(MainActivity.class));
        s.click(R.id.tv_tab_bill);
        s.waitFor(() -> s.count("GetIndexStatusInfo") > 0);
        s.run(300);
        s.click("需求订单");
        return s.start(shadowOf(main).getNextStartedActivity());
    }

    private void fill(String fromKm, String toKm, String weight, String volume, String price, String hours) {
        s.type(R.id.et_driverstart_offset, fromKm);
        s.type(R.id.et_driverend_offset, toKm);
        s.type(R.id.et_driver_weight, weight);
        s.type(R.id.et_driver_volume, volume);
        s.type(R.id.et_jiedan_price, price);
        s.type(R.id.et_wait_time, hours);
    }

    private int rows() {
        ListView list = s.current.findViewById(R.id.jiedan_listview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private String screen() {
        s.run(100);
        return s.screen();
    }
}

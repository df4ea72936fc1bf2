package com.beldalin.gps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.CarInfoTypeAndLengthActivity;
import com.beldalin.gps.active.DriverCarInfoTypeAndLengthActivity;
import com.beldalin.gps.dialog.GradDialogActivity;
import com.beldalin.gps.dialog.SendCarActivity;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.grad.BiiDetailActivity;
import com.beldalin.gps.grad.GradActivity;
import com.beldalin.gps.grad.GradCancleActivity;
import com.beldalin.gps.grad.CompleteBillActivity;
import com.beldalin.gps.grad.GradDetailActivity;
import com.beldalin.gps.grad.GradHistoryActivity;
import com.beldalin.gps.grad.GradPriceActivity;
import com.beldalin.gps.grad.GradRecordActivity;
import com.beldalin.gps.graborder.QuoteHistoryActivity;
import com.beldalin.gps.location.BDLocByOneService;
import com.beldalin.gps.graborder.ShippingQuoteActivity;
import com.beldalin.gps.mainnew.NewGrabSureActivity;
import com.beldalin.gps.mvp.orderdetail.GrabOrderDetailMVPActivity;
import com.beldalin.gps.mvp.subscriptionline.AddSubscribeLineActivity;
import com.beldalin.gps.mvp.subscriptionline.SubsciptionLineListActivity;
import com.beldalin.gps.person.pay.CurrentBillActivity;
import com.beldalin.gps.supplyhall.GoodsDetailActivity;
import com.beldalin.gps.supplyhall.SupplyHallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Loads;
import backend.Order;
import backend.User;

/** B: the load hall, load detail, grabbing, quoting, subscribed routes, the supply hall and the old grab area. */
@RunWith(RobolectricTestRunner.class)
public class LoadsTest {

    private static final String PHONE = "13800000001";

    private Backend backend;
    private Screens s;
    private Application app;
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
    }

    /** The replies still under way run out while this test's screens are there. */
    @After
    public void settle() {
        s.settle();
    }

    // ---- load hall ----

    @Test
    public void loadHallListsTheOfferedLoadsAndAFromCityNarrowsThem() throws Exception {
        logIn();
        s.waitFor(() -> rows().size() == 5);
        assertEquals("郑州市→广州市", rows().get(0));

        pickCity(R.id.ll_fromcity, "河南省", "全省");
        s.waitFor(() -> rows().equals(java.util.Arrays.asList("郑州市→广州市", "洛阳市→武汉市")));
        assertEquals("河南省", s.text(R.id.tv_fromcity));
        pickCity(R.id.ll_fromcity, "河南省", "洛阳市");
        s.waitFor(() -> rows().equals(java.util.Arrays.asList("洛阳市→武汉市")));
    }

    // ---- load detail ----

    @Test
    public void loadDetailShowsTheRouteCitiesAndThePrice() throws Exception {
        openDetail(0);
        assertTrue(s.screen().contains("[6500]"));
        assertTrue(s.screen().contains("[郑州市]"));
        assertTrue(s.screen().contains("[广州市]"));
        assertEquals("立即抢单", s.text(R.id.tv_sub));
    }

    @Test
    public void goodsDetailCallsTheShipperAndRatesTheSource() throws Exception {
        // The rating options come with the start-up configuration that the start fetches.
        s.launch();
        s.logIn(PHONE, "123456");
        s.started(MainActivity.class);
        s.start(new Intent(app, SupplyHallActivity.class));
        s.waitFor(() -> s.screen().contains("[北京]"));
        tapRow("北京");
        Activity detail = s.start(s.started(GoodsDetailActivity.class));
        s.waitFor(() -> "京沪快运".equals(s.text(R.id.tv_company)));
        assertEquals("上海", s.text(R.id.tv_toCity));
        assertEquals("￥5200", s.text(R.id.tv_price));
        s.waitFor(() -> "约1067公里".equals(s.text(R.id.tv_miles)));

        s.click("联系货主");
        s.click("拨打");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:13700000002", call.getDataString());
        // The rating comes 3 s after the call; the screen is not held meanwhile.
        assertFalse(Screens.dialogTexts().contains("[谈成了]"));
        Screens.idle(3000);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "谈成了");
        s.waitFor(() -> !backend.part(Loads.class).ratings().isEmpty());
        Loads.Rating rating = backend.part(Loads.class).ratings().get(0);
        assertEquals("502", rating.sourceId);
        assertEquals("谈成了", rating.text);
        assertEquals("502", backend.part(Loads.class).calls().get(0).sourceId);
    }

    @Test
    public void aRatingIsForTheSourceOfTheScreenItIsGivenOn() throws Exception {
        s.logIn(PHONE);
        Activity first = s.start(new Intent(app, CompleteBillActivity.class).putExtra("billNo", "501"));
        s.start(new Intent(app, CompleteBillActivity.class).putExtra("billNo", "502"));
        tap(first.getWindow().getDecorView(), "谈成了");
        s.waitFor(() -> !backend.part(Loads.class).ratings().isEmpty());
        assertEquals("501", backend.part(Loads.class).ratings().get(0).sourceId);
    }

    // ---- grabbing ----

    @Test
    public void memberGrabsWithAChosenVehicleAndGetsTheBillToPay() throws Exception {
        User u = backend.user(PHONE);
        u.isvip = 1;
        u.dtp = 2;
        Activity detail = openDetail(0);
        s.click("立即抢单");
        Activity sure = s.start(s.started(NewGrabSureActivity.class));
        s.click(R.id.lay_choose_car);
        ShadowActivity.IntentForResult choose = shadowOf(sure).getNextStartedActivityForResult();
        Activity cars = s.start(choose.intent);
        s.waitFor(() -> s.screen().contains("[京A12345]"));
        s.click("京A12345");
        shadowOf(sure).receiveResult(choose.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        s.current = sure;
        s.click("确认抢单");

        Intent bill = s.started(CurrentBillActivity.class);
        assertEquals("501", bill.getStringExtra("billNo"));
        s.start(bill);
        s.waitFor(() -> s.screen().contains("[郑州市]") && s.screen().contains("[广州市]"));
        assertTrue(s.screen().contains("[￥6500]"));
        assertTrue(s.screen().contains("[立即支付]"));
        // Half an hour to pay, counted down from the time left.
        Screens.idle(2000);
        assertEquals("29", s.text(R.id.tv_left_minutes));
        assertTrue(s.current.findViewById(R.id.btn_pay).isEnabled());
        Order o = backend.orders(u.dID).get(0);
        assertEquals("501", o.sourceId);
        assertEquals("京A12345", o.vno);
        assertEquals(6500, o.price, 0.001);
        assertEquals("郑州市", o.fc);
        assertEquals("广州市", o.tc);
        assertFalse(o.paid);
    }

    @Test
    public void driverWhoIsNotMemberIsSentToTheVipPage() throws Exception {
        openDetail(0);
        s.click("立即抢单");
        s.click("开通会员");
        Intent vip = s.started(MainActivity.class);
        assertEquals("vip", vip.getStringExtra("jumpTo"));
        assertTrue(backend.orders(backend.user(PHONE).dID).isEmpty());
    }

    @Test
    public void billLeftBeforeItsDetailsArriveTakesTheReplyQuietly() throws Exception {
        Order o = new Order();
        o.sourceId = "501";
        o.dID = backend.user(PHONE).dID;
        backend.addOrder(o);
        s.logIn(PHONE);
        synchronized (backend) { // the stand-in answers once the driver has left the bill
            Robolectric.buildActivity(CurrentBillActivity.class, new Intent(app, CurrentBillActivity.class).putExtra("billNo", "501")).setup().pause().stop().destroy();
        }
        s.waitFor(() -> s.count("GetOrderAndRequirementData") > 0);
        s.run(1500);
    }

    // ---- quoting ----

    @Test
    public void savedQuoteAppearsInTheQuoteHistory() throws Exception {
        Activity detail = openDetail(1);
        s.click("立即报价");
        Activity quote = s.start(s.started(ShippingQuoteActivity.class));
        s.run(500);
        s.type(R.id.total_pay_et, "5000");
        assertEquals("1500", s.text(R.id.prepaid_pay_et));
        assertEquals("2500", s.text(R.id.arrive_pay_et));
        assertEquals("1000", s.text(R.id.receipt_pay_et));
        s.click(R.id.submit_quote_btn);
        s.click("确认报价");
        s.waitFor(quote::isFinishing);
        Loads.Quote saved = backend.part(Loads.class).quotes(backend.user(PHONE).dID).get(0);
        assertEquals(502, saved.load);
        assertEquals(5000, saved.price);

        s.start(new Intent(app, QuoteHistoryActivity.class));
        s.waitFor(() -> s.screen().contains("[北京→上海]"));
        assertTrue(s.screen().contains("[5000]"));
        assertTrue(s.screen().contains("[1500]"));
    }

    // ---- subscribed routes ----

    @Test
    public void addedRouteIsListedAndADeletedOneIsGone() throws Exception {
        backend.user(PHONE).dtp = 1;
        logIn();
        s.waitFor(() -> rows().size() == 5);
        s.click(R.id.tv_carLength);
        s.waitFor(() -> s.current.findViewById(R.id.ll_sub_line_setting).getVisibility() == View.VISIBLE);
        s.click(R.id.ll_sub_line_setting);
        ActivityController<SubsciptionLineListActivity> lines = Robolectric.buildActivity(SubsciptionLineListActivity.class, s.started(SubsciptionLineListActivity.class)).setup();
        Activity list = s.current = lines.get();
        s.waitFor(() -> s.screen().contains("[还没有订阅线路]"));
        s.click("添加线路");
        Activity add = s.start(s.started(AddSubscribeLineActivity.class));
        assertEquals("厢式车/9.6米", s.text(R.id.tv_car_and_length));
        pickArea(R.id.tv_start_city, "河南省", "郑州市");
        pickArea(R.id.tv_stop_city, "广东省", "广州市");
        s.click(R.id.btn_add_line);
        s.waitFor(add::isFinishing);

        // Back on the list, which reloads when shown again.
        lines.pause().resume();
        s.current = list;
        s.waitFor(() -> s.screen().contains("[郑州市 → 广州市]"));
        assertTrue(s.screen().contains("[厢式车/9.6米]"));

        tap(list.getWindow().getDecorView(), "删除");
        s.click("确定");
        s.waitFor(() -> s.screen().contains("[还没有订阅线路]"));
        assertTrue(backend.part(Loads.class).lines(backend.user(PHONE).dID).isEmpty());
    }

    @Test
    public void aTypedLengthThatIsNoNumberIsRefused() throws Exception {
        s.logIn(PHONE);
        s.start(new Intent(app, DriverCarInfoTypeAndLengthActivity.class));
        s.waitFor(() -> s.screen().contains("[9.6米]"));
        s.type(R.id.et_other_length, "9.6m");
        assertEquals("输入车长格式不正确!", s.toastAfter(() -> s.click("添加")));
    }

    @Test
    public void fleetPickerRefusesALengthTypedInWords() throws Exception {
        logIn();
        s.start(fleetPicker());
        s.waitFor(() -> s.screen().contains("[厢式车]"));
        s.type(R.id.et_other_length, "九米");
        assertEquals("请输入正确的车长!", s.toastAfter(() -> s.click(R.id.btn_other)));
    }

    @Test
    public void leavingTheFleetPickerBeforeItsListsComeIsNoCrash() throws Exception {
        logIn();
        // The stand-in holds its replies until the screen is gone.
        synchronized (backend) {
            Robolectric.buildActivity(CarInfoTypeAndLengthActivity.class, fleetPicker()).setup().pause().stop().destroy();
        }
        s.waitFor(() -> s.count("GetVehicleTypeList") == 1);
        s.run(500);
    }

    // ---- supply hall ----

    @Test
    public void supplyHallListsTheLoads() throws Exception {
        logIn();
        s.start(new Intent(app, SupplyHallActivity.class));
        s.waitFor(() -> s.screen().contains("[郑州市]"));
        ListView list = (ListView) s.current.findViewById(R.id.lv_supply_hall);
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(s.screen().contains("[钢材 30吨 平板车 13米]"));
        assertTrue(s.screen().contains("[￥6500]"));
    }

    // ---- old grab area ----

    @Test
    public void oldGrabAreaListsNearbyLoadsTakesABidAndShowsItsBidders() throws Exception {
        logIn();
        locate(34.75, 113.62);
        Activity area = s.start(new Intent(app, GradActivity.class));
        runStarted(BDLocByOneService.class);
        // The waybill pushed onto the driver first, then the nearest loads: Zhengzhou, then Luoyang, then the farther ones.
        s.waitFor(() -> column(R.id.listview, R.id.req_tv_from).size() == 6);
        assertEquals(java.util.Arrays.asList("深圳", "郑州市", "洛阳市"), column(R.id.listview, R.id.req_tv_from).subList(0, 3));

        // The grab popup as a push of request 501 opens it.
        s.start(new Intent(app, GradDialogActivity.class).putExtra("billNo", "501").putExtra("price", "6500")
                .putExtra("FromCity", "郑州市").putExtra("ToCity", "广州市").putExtra("CorpName", "中原钢铁物流"));
        s.click("抢单");
        Activity price = s.start(s.started(GradPriceActivity.class));
        s.type(R.id.et_price, "6300");
        s.click(R.id.btn_submit);
        s.waitFor(price::isFinishing);
        Loads.Quote bid = backend.part(Loads.class).quotes(backend.user(PHONE).dID).get(0);
        assertEquals(501, bid.load);
        assertEquals(6300, bid.price);

        s.start(new Intent(app, GradDetailActivity.class).putExtra("reqId", "501"));
        s.waitFor(() -> "中原钢铁物流".equals(s.text(R.id.tv_company)));
        s.click("抢单记录");
        Intent record = s.started(GradRecordActivity.class);
        assertEquals("501", record.getStringExtra("id"));
        s.start(record);
        s.waitFor(() -> s.screen().contains("[京A12345]"));
        assertTrue(s.screen().contains("[我]"));
        assertTrue(s.screen(), s.screen().contains("[距竞价结束]"));

        s.current = area;
        s.click(R.id.tv_grad_history);
        s.next(GradHistoryActivity.class);
        s.waitFor(() -> column(R.id.listview, R.id.req_receivetime).equals(java.util.Arrays.asList("今天 18:00")));

        // Accepting the pushed waybill makes it the driver's; its push opens the waybill's detail.
        s.current = area;
        tap(area.getWindow().getDecorView(), "接受");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        s.waitFor(() -> !backend.orders(backend.user(PHONE).dID).isEmpty());
        s.start(new Intent(app, SendCarActivity.class).putExtra("billNo", "FB20240301001"));
        s.click("查看运单");
        s.next(BiiDetailActivity.class);
        s.waitFor(() -> "FB20240301001".equals(s.text(R.id.tv_billNo)));
        assertEquals("一装一卸", s.text(R.id.unstalltype));
    }

    @Test
    public void oldRequestDetailAsksForARating3sAfterTheCallWithoutHoldingTheScreen() throws Exception {
        logIn();
        s.start(new Intent(app, GradDetailActivity.class).putExtra("reqId", "501"));
        s.waitFor(() -> "中原钢铁物流".equals(s.text(R.id.tv_company)));
        s.click("联系货主");
        s.click("拨打");
        assertFalse(Screens.dialogTexts().contains("[谈成了]"));
        Screens.idle(3000);
        assertTrue(Screens.dialogTexts(), Screens.dialogTexts().contains("[谈成了]"));
    }

    @Test
    public void subscribedRoutesPageMadeAgainAnswersARouteChangeOnce() throws Exception {
        logIn();
        FragmentActivity area = (FragmentActivity) s.start(new Intent(app, GradActivity.class));
        s.click(R.id.tv_tab_grad_subscrib);
        s.waitFor(() -> s.count("QueryDriverRoute") == 1);
        // Its view is destroyed and made again, as when the page comes back from a back stack.
        Fragment page = area.getSupportFragmentManager().findFragmentByTag("page1");
        area.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        area.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        s.waitFor(() -> s.count("QueryDriverRoute") == 2);
        app.sendBroadcast(new Intent("com.beldalin.gps.ROUTE_CHANGE"));
        s.waitFor(() -> s.count("QueryDriverRoute") >= 3);
        s.run(500);
        assertEquals(3, s.count("QueryDriverRoute"));
    }

    @Test
    public void aSharedWaybillLinkNamesTheWaybillAndNotTheDriversLogin() throws Exception {
        s.logIn(PHONE);
        Order o = new Order();
        o.id = "O900";
        o.no = "FB900";
        o.dID = backend.user(PHONE).dID;
        backend.addOrder(o);
        s.start(new Intent(app, BiiDetailActivity.class).putExtra("billNo", "FB900"));
        s.waitFor(() -> s.current.findViewById(R.id.btn_top).isEnabled());
        s.click(R.id.btn_top);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
        assertEquals("http://api.carrier.example/Share/ShareOrder?oId=FB900", ShareHelper.shareUrl);
    }

    // ---- rules the screens above rest on ----

    @Test
    public void loadsShowWhetherTheyCanStillBeGrabbedAndATakenOneIsRefused() throws Exception {
        User u = backend.user(PHONE);
        u.isvip = 1;
        u.dtp = 1;
        backend.part(Loads.class).load(503).takenBy = backend.user("13800000002").dID;
        logIn();
        s.waitFor(() -> rows().size() == 5);
        assertEquals(java.util.Arrays.asList("立即抢单", "已抢单", "已结束"), buttons(0, 2, 4));

        // Grabbing the taken load anyway (as the detail's button would) is refused; no order is made.
        Activity sure = s.start(new Intent(app, NewGrabSureActivity.class).putExtra("goodid", "503").putExtra("type", 2));
        s.click("确认抢单");
        s.waitFor(() -> "该货源已被抢".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(sure.isFinishing());
        assertTrue(backend.orders(u.dID).isEmpty());
    }

    @Test
    public void aQuotedLoadShowsTheDriversPriceAndCannotBeQuotedAgain() throws Exception {
        logIn();
        s.waitFor(() -> rows().size() == 5);
        Activity main = s.current;
        s.start(new Intent(app, ShippingQuoteActivity.class).putExtra("RId", "502").putExtra("SourceActive", "2"));
        s.run(500);
        s.type(R.id.total_pay_et, "4800");
        s.click(R.id.submit_quote_btn);
        s.click("确认报价");
        s.waitFor(() -> backend.part(Loads.class).quotes(backend.user(PHONE).dID).size() == 1);

        s.current = main;
        clickRow(1);
        s.start(s.started(GrabOrderDetailMVPActivity.class));
        s.waitFor(() -> s.screen().contains("[已报价]"));
        assertEquals("4800元", s.text(R.id.tv_price));

        Activity again = s.start(new Intent(app, ShippingQuoteActivity.class).putExtra("RId", "502").putExtra("SourceActive", "2"));
        s.run(500);
        s.type(R.id.total_pay_et, "4500");
        s.click(R.id.submit_quote_btn);
        s.click("确认报价");
        s.waitFor(() -> "您已报过价".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(4800, backend.part(Loads.class).quotes(backend.user(PHONE).dID).get(0).price);
    }

    @Test
    public void aQuoteRefusedForAnEndedSessionCanBeSubmittedAgain() throws Exception {
        logIn();
        Activity quote = s.start(new Intent(app, ShippingQuoteActivity.class).putExtra("RId", "502").putExtra("SourceActive", "2"));
        s.run(500);
        s.type(R.id.total_pay_et, "4800");
        backend.expireToken(PHONE);
        s.click(R.id.submit_quote_btn);
        s.click("确认报价");
        s.waitFor(() -> quote.findViewById(R.id.submit_quote_btn).isEnabled());
        assertTrue(backend.part(Loads.class).quotes(backend.user(PHONE).dID).isEmpty());
    }

    @Test
    public void aBidOfOnlyADecimalPointIsRefused() throws Exception {
        Activity price = s.start(new Intent(app, GradPriceActivity.class).putExtra("reqId", "501").putExtra("price", "6500"));
        s.type(R.id.et_price, ".");
        assertEquals("价格貌似不合理哦，再输一次吧...", s.toastAfter(() -> s.click(R.id.btn_submit)));
        assertFalse(price.isFinishing());
    }

    @Test
    public void subscribedModeListsOnlyTheLoadsOnTheDriversRoutes() throws Exception {
        logIn();
        s.waitFor(() -> rows().size() == 5);
        s.click(R.id.tv_carLength);
        s.waitFor(() -> s.screen().contains("[你还没有订阅线路，点击‘订阅管理’订阅线路]"));

        Loads.Line line = new Loads.Line();
        line.id = "9";
        line.dID = backend.user(PHONE).dID;
        line.fromCityId = "4259840";
        line.toCityId = "4325632";
        backend.part(Loads.class).add(line);
        s.click(R.id.tv_carLength);
        s.waitFor(() -> rows().size() == 5);
        s.click(R.id.tv_carLength);
        s.waitFor(() -> rows().equals(java.util.Arrays.asList("洛阳市→武汉市")));
    }

    @Test
    public void aWithdrawnBidLeavesTheBiddersAndAnEndedRequestTakesNone() throws Exception {
        logIn();
        Loads.Quote bid = new Loads.Quote();
        bid.dID = backend.user(PHONE).dID;
        bid.load = 501;
        bid.price = 6000;
        bid.tm = "2030-01-01 08:00:00";
        backend.part(Loads.class).add(bid);
        Activity cancel = s.start(new Intent(app, GradCancleActivity.class).putExtra("reqId", "501").putExtra("price", "6000"));
        s.click(R.id.btn_submit);
        s.waitFor(cancel::isFinishing);
        assertTrue(backend.part(Loads.class).quotes(bid.dID).isEmpty());

        s.start(new Intent(app, GradDialogActivity.class).putExtra("billNo", "505").putExtra("price", "1800"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the earlier steps started
        }
        s.click("抢单");
        s.waitFor(() -> "该货源已结束".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The grab buttons' texts of the load hall rows at the positions. */
    private java.util.List<String> buttons(int... positions) {
        java.util.List<String> all = column(R.id.lv_supply_hall, R.id.tv_sub);
        java.util.List<String> picked = new java.util.ArrayList<>();
        for (int p : positions) {
            picked.add(all.get(p));
        }
        return picked;
    }

    /** Puts the device at the position. */
    private void locate(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the services of the class that the app started, as Android would. */
    private void runStarted(Class<? extends android.app.Service> cls) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(cls, i).create().startCommand(0, 1);
            }
        }
        s.run(300);
    }

    /** Opens the area picker from the route form's control and picks the province and city through the city picker. */
    private void pickArea(int control, String province, String city) throws Exception {
        Activity form = s.current;
        s.click(control);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity area = s.start(request.intent);
        ShadowActivity.IntentForResult pick = shadowOf(area).getNextStartedActivityForResult();
        Activity provinces = s.start(pick.intent);
        s.click(province);
        ShadowActivity.IntentForResult cityRequest = shadowOf(provinces).getNextStartedActivityForResult();
        Activity cities = s.start(cityRequest.intent);
        s.click(city);
        shadowOf(provinces).receiveResult(cityRequest.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(area).receiveResult(pick.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        shadowOf(form).receiveResult(request.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        s.current = form;
        s.run(200);
    }

    /** Logs in and opens the detail of the load hall's row at the position. */
    private Activity openDetail(int row) throws Exception {
        logIn();
        s.waitFor(() -> rows().size() == 5);
        clickRow(row);
        Activity detail = s.start(s.started(GrabOrderDetailMVPActivity.class));
        s.waitFor(() -> s.screen().contains("[立即抢单]") || s.screen().contains("[立即报价]"));
        return detail;
    }

    /** Logs in on the login screen and ends on the main screen (the load hall tab). */
    private Activity logIn() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class, s.logIn(PHONE)).setup();
        s.current = mainController.get();
        return s.current;
    }

    /** A fleet's route form opens the type and length picker so, editing a line (its type, its length, at most 3). */
    private Intent fleetPicker() {
        return new Intent(app, CarInfoTypeAndLengthActivity.class).putExtra("type", 1)
                .putExtra("selectedType", 5).putExtra("selectedLength", "9.6").putExtra("maxNumber", 3);
    }

    /** Opens the city picker from the load hall's control, picks the province and the city, and hands the choice back. */
    private void pickCity(int control, String province, String city) throws Exception {
        Activity main = s.current;
        s.click(control);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity provinces = s.start(request.intent);
        s.click(province);
        ShadowActivity.IntentForResult cityRequest = shadowOf(provinces).getNextStartedActivityForResult();
        Activity cities = s.start(cityRequest.intent);
        s.click(city);
        shadowOf(provinces).receiveResult(cityRequest.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(main).receiveResult(request.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        s.current = main;
        s.run(300);
    }

    /** Taps the view with the text in a list row by its own click handler (not as the list's item). */
    private void tap(View root, String text) {
        Screens.find(root, text).performClick();
        s.run(200);
    }

    /** Taps the list row (its own click handler, not the list's) that shows the text. */
    private void tapRow(String text) {
        View v = Screens.find(s.current.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the load hall's row at the position. */
    private void clickRow(int position) {
        ListView list = (ListView) s.current.findViewById(R.id.lv_supply_hall);
        list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list).performClick();
    }

    /** The text of the view textId in each row of the list listId. */
    private java.util.List<String> column(int listId, int textId) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        ListView list = (ListView) s.current.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** The "from → to" of each row the load hall list shows. */
    private java.util.List<String> rows() {
        java.util.List<String> rows = new java.util.ArrayList<>();
        ListView list = (ListView) s.current.findViewById(R.id.lv_supply_hall);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView from = (TextView) row.findViewById(R.id.tv_from);
            TextView to = (TextView) row.findViewById(R.id.tv_to);
            if (from != null && to != null) {
                rows.add(from.getText() + "→" + to.getText());
            }
        }
        return rows;
    }
}

package com.beldalin.gps.active;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.assistant.Assistant2Activity;
import com.beldalin.gps.assistant.BreakRuleDetail;
import com.beldalin.gps.dialog.PromptDialog;
import com.beldalin.gps.dialog.SendCarActivity;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.motocade.AttenCorpActivity;
import com.beldalin.gps.motocade.RecomCorpActivity;
import com.beldalin.gps.motocade.TeamDetailActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.PublicParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.More;
import backend.Waybills;

/** I: traffic violations, weather, lotteries and red packets, fleets, the in-app browser, push popups, receivers. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private static final String PHONE = "13800000001";

    private Backend backend;
    private More more;
    private Screens s;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        more = backend.part(More.class);
        AppManager.getInstance().setNeedRestart(false);
        PublicParam.getActiveList().clear();
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
    }

    /** The replies still under way run out while this test's screens are there. */
    @After
    public void settle() {
        s.settle();
    }

    // ---- traffic violations ----

    @Test
    public void platesViolationsAreListedWithCountsAndAFailedQueryShowsItsMessage() throws Exception {
        logIn();
        s.start(new Intent(app, com.beldalin.gps.assistant.AssistantActivity.class));
        waitUntil(() -> "2".equals(s.text(R.id.tv_bkRulCnt)));
        assertEquals("1", s.text(R.id.tv_nBkRulCnt));

        s.click(R.id.lay_bkRule);
        Intent detail = s.started(BreakRuleDetail.class);
        Activity list = s.start(detail);
        waitUntil(() -> s.screen().contains("[100元]"));
        assertEquals("2", s.text(R.id.tv_totalBkCnt));
        assertEquals("300", s.text(R.id.tv_totalFine));
        assertEquals("3", s.text(R.id.tv_totalScore));
        String rows = s.screen();
        assertTrue(rows, rows.contains("[200元] [-3分] [未处理] [机动车违反禁令标志指示] [北京市朝阳区京通快速路] [2024-03-02 09:15]"));
        assertTrue(rows, rows.contains("[100元] [-0分] [已处理]"));

        s.click("说明");
        s.next(com.beldalin.gps.assistant.BkRuleRemarkActivity.class);
        assertTrue(s.screen().contains("[违章说明]"));

        // The vehicle of the account changed on the server: a new query is refused with its message.
        backend.user(PHONE).vNa = "京B99999";
        assertEquals("只能查询本人车辆的违章", s.toastAfter(() -> ((BreakRuleDetail) list).onRefresh()));
    }

    // ---- weather ----

    @Test
    public void weatherShowsForTheOrderCitiesAndForAPickedCity() throws Exception {
        logIn();
        orderCities("北京市", "上海");
        Activity host = s.start(new Intent(app, Assistant2Activity.class));
        waitUntil(() -> s.screen().contains("[阴] [9 ~ 15℃]") && s.screen().contains("[晴] [-2 ~ 10℃]"));
        String page = s.screen();
        assertTrue(page, page.contains("[北京市]"));
        assertTrue(page, page.contains("[晴] [-2 ~ 10℃]"));
        assertTrue(page, page.contains("[上海]"));

        // The query page: pick a hot city in the old province picker, its weather shows.
        s.click(R.id.tv_citySel);
        Intent pick = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals("com.beldalin.gps.assistant.WheatherQueryFragment", pick.getStringExtra("retClass"));
        Activity picker = s.next(com.beldalin.gps.grad.ProvinceSelectActivity.class);
        waitUntil(() -> Screens.find(picker.getWindow().getDecorView(), "西安") != null);
        s.click("西安");
        assertTrue(picker.isFinishing());
        assertEquals("西安", shadowOf(picker).getResultIntent().getStringExtra("cityName"));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        s.current = host;
        waitUntil(() -> s.screen().contains("[6 ~ 18℃]"));
        assertTrue(s.screen().contains("[西安] [重新查询]"));
    }

    // ---- lotteries and red packets ----

    @Test
    @Config(qualifiers = "h1200dp")
    public void lotteryListDetailAReminderInTheCalendarAndAPacketThatOpensOnce() throws Exception {
        Waybills.Message news = new Waybills.Message();
        news.id = "m10";
        news.dID = 1001;
        news.tp = "10";
        news.tpn = "0元抽大奖";
        news.mcnt = "新一场0元抽大奖就要开始了";
        news.ct = "2026-01-01 08:00";
        backend.part(Waybills.class).addMessage(news);
        logIn();
        ShadowContentResolver calendar = calendarWithOneAccount();
        // The current bill's message centre: the lottery's message opens the lottery list.
        s.click(R.id.tv_tab_bill);
        s.current.findViewById(R.id.tv_moreitem).performClick();
        s.next(com.beldalin.gps.main.MyMessageActivity.class);
        waitUntil(() -> s.screen().contains("新一场0元抽大奖就要开始了"));
        s.click("新一场0元抽大奖就要开始了");
        Activity list = s.next(LotteryListActivity.class);
        waitUntil(() -> s.screen().contains("[抢完了]"));
        // The prize is what a row's picture shows.
        waitUntil(() -> ((android.widget.ImageView) list.findViewById(R.id.imageView_prize_small)).getDrawable() != null);
        String rows = s.screen();
        assertTrue(rows, rows.contains("[我要抽奖]"));
        assertTrue(rows, rows.contains("[提醒我]"));

        // A reminder for the lottery that starts later: an event 3 minutes ahead in the calendar.
        s.tap("提醒我");
        assertEquals("已设置提醒", textOf(list, "已设置提醒"));
        ContentValues event = inserted(calendar, "content://com.android.calendar/events");
        String begin = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(event.getAsLong(CalendarContract.Events.DTSTART));
        assertTrue(rows, rows.contains("[" + begin + "]"));
        assertEquals(Integer.valueOf(3), inserted(calendar, "content://com.android.calendar/reminders").getAsInteger(CalendarContract.Reminders.MINUTES));
        s.waitFor(() -> more.reminded(1001, "L2"));

        // The lottery that is drawing: its detail, then its packet opens once.
        s.tap("我要抽奖");
        s.next(LotteryDetailsActivty.class);
        waitUntil(() -> "车载冰箱".equals(s.text(R.id.tv_name)));
        assertEquals("￥899", s.text(R.id.tv_price));
        assertEquals("点我抽奖", s.text(R.id.btn_submit));
        assertEquals("恭喜您抽中车载冰箱", drawPacket());
        assertEquals("您已参与过本场抽奖", drawPacket());
    }

    // ---- fleets ----

    @Test
    public void followingAFleetListsItUnderMine() throws Exception {
        logIn();
        // The me tab's partner companies.
        s.click(R.id.tv_tab_me);
        s.click(R.id.relative_myCorporation);
        Activity mine = s.next(AttenCorpActivity.class);
        waitUntil(() -> s.screen().contains("还未关注企业"));

        s.click("推荐企业");
        s.next(RecomCorpActivity.class);
        waitUntil(() -> s.screen().contains("[长安冷链车队]"));
        s.tap("顺达物流车队");
        s.next(TeamDetailActivity.class);
        waitUntil(() -> "顺达物流车队".equals(s.text(R.id.tv_activity_team_detail_company)));
        assertEquals("4.5分", s.text(R.id.tv_activity_team_detail_score));
        s.click("关注");
        waitUntil(() -> "取消关注".equals(s.text(R.id.btn_center)));
        assertTrue(more.follows(1001, "T1"));

        s.current = mine;
        waitUntil(() -> s.screen().contains("[顺达物流车队]"));
        assertFalse(s.screen().contains("长安冷链车队"));
    }

    // ---- browser ----

    @Test
    public void browserLoadsTheGivenUrlAndABridgeCallReachesTheApp() throws Exception {
        Activity browser = vipHelp();
        String url = browser.getIntent().getStringExtra("webUrl");
        assertTrue(url, url.startsWith("http://api.carrier.example/") && url.contains("/AppV3Page/VIPHelperPage?")
                && url.endsWith("&tk=" + backend.token(PHONE)));
        WebView web = find(browser.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("会员帮助", s.text(R.id.tv_tag));

        Object bridge = shadowOf(web).getJavascriptInterface("HDC");
        call(bridge, "SetTitle", "邀请有礼");
        assertEquals("邀请有礼", s.text(R.id.tv_tag));
        assertEquals(backend.token(PHONE), call(bridge, "getToken"));
    }

    @Test
    public void aPageSetsTheBrowsersTitleFromTheBridgeThreadAndItsCallOpensTheDialer() throws Exception {
        Activity browser = vipHelp();
        Object bridge = shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("HDC");
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        s.run(300); // the screen is laid out before the page calls
        // A page's bridge calls come on the WebView's own thread, not on the main one.
        Exception[] failed = new Exception[1];
        Thread page = new Thread(() -> {
            try {
                call(bridge, "SetTitle", "会员帮助\n常见问题"); // a title on two lines lays the bar out anew
                call(bridge, "CallPhone", "4001234567");
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        page.start();
        page.join();
        assertNull(failed[0]);
        waitUntil(() -> "会员帮助\n常见问题".equals(s.text(R.id.tv_tag)));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void aPageAskingForANativeScreenOfATypeTheAppHasNotStaysInTheBrowser() throws Exception {
        Activity browser = vipHelp();
        Object bridge = shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("HDC");
        shadowOf(app).checkActivities(true); // as on a device, an intent that nothing handles throws
        call(bridge, "GotoNative", "3", "{}");
        call(bridge, "GotoNative", "9", "{}");
        assertNull(shadowOf(app).getNextStartedActivity());
        call(bridge, "GotoNative", "2", "{}");
        s.started(com.beldalin.gps.newdriverbang.NewDriverBangAcitivity.class);
    }

    @Test
    public void theBrowsersPhotoUploadHandsThePageItsPicture() throws Exception {
        Activity browser = vipHelp();
        WebView web = find(browser.getWindow().getDecorView(), WebView.class);
        Screens.gallery();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page asks for a photo of type 1; the driver picks one from the album.
        call(shadowOf(web).getJavascriptInterface("HDC"), "UpLoadPhoto", "1", "onPhoto");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.photoAlbum).performClick();
        Intent picker = s.started(com.cl.picture_selector.ImageSelectorActivity.class);
        File photo = Screens.picture("bill.jpg");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(browser).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));

        waitUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPhoto("));
        String url = "http://pubapi.carrier.example/img/up1.jpg";
        assertEquals("javascript:onPhoto('[{\"photoId\":\"1\",\"pictureUrl\":\"" + url + "\",\"type\":\"1\"}]')",
                shadowOf(web).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    // ---- push-style popups ----

    @Test
    public void orderPopupShowsItsOrderAndCloses() throws Exception {
        Intent push = new Intent(app, SendCarActivity.class)
                .putExtra("CorpName", "顺达物流").putExtra("FromCity", "深圳").putExtra("ToCity", "西安")
                .putExtra("weight", "20").putExtra("goodsName", "钢材").putExtra("price", "6800")
                .putExtra("billNo", "B1001").putExtra("notifyID", 7);
        Activity popup = s.start(push);
        String shown = s.screen();
        assertTrue(shown, shown.contains("[恭喜您，企业派单了！] [顺达物流] [深圳] [ → ] [西安] [20吨 钢材] [6800]"));
        s.click("关闭");
        assertTrue(popup.isFinishing());
    }

    // ---- receivers ----

    @Test
    public void bootStartsTheAppOnlyWhenStartOnBootIsSet() throws Exception {
        new UserSharedPreferences(app).setPhoneNum(PHONE);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        s.run(100);
        assertNull(shadowOf(app).getNextStartedActivity());

        new UserSharedPreferences(app, PHONE).setStartSelf(1);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        s.run(100);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ---- rules and error paths: violations ----

    @Test
    public void violationsWaitForTheVehicleData() throws Exception {
        backend.user(PHONE).vNa = "";
        logIn();
        s.start(new Intent(app, Assistant2Activity.class));
        waitUntil(() -> "请联系客服补全车辆信息,免费查询违章".equals(s.text(R.id.tv_bk_aut)));
        assertEquals(View.GONE, s.current.findViewById(R.id.lay_break_rule).getVisibility());
        s.click(R.id.lay_bkRule);
        assertTrue(Screens.dialogTexts(), Screens.dialogTexts().contains("[拨打电话]"));
    }

    @Test
    public void violationsWaitForTheCertification() throws Exception {
        backend.setAudit(PHONE, 0);
        logIn();
        s.start(new Intent(app, Assistant2Activity.class));
        assertEquals("认证后查看违章信息", s.text(R.id.tv_bk_aut));
        s.click(R.id.lay_bkRule);
        assertTrue(Screens.dialogTexts(), Screens.dialogTexts().contains("[正在审核]"));
        assertEquals(0, s.count("QueryPeccancy"));
    }

    // ---- rules and error paths: weather ----

    @Test
    public void mapWeatherShowsTheOrderCitiesAndTellsWhenACityHasNone() throws Exception {
        logIn();
        orderCities("深圳", "拉萨");
        s.start(new Intent(app, com.beldalin.gps.assistant.AssistantActivity.class));
        waitUntil(() -> "多云转阵雨".equals(s.text(R.id.tv_today_wheather)));
        assertEquals("28 ~ 23℃", s.text(R.id.tv_today_temperatrue));
        assertEquals(2, s.text(R.id.tv_today_date).length());
        assertEquals("阵雨", s.text(R.id.tv_tomorrow_wheather));
        assertEquals("拉萨", s.text(R.id.rab_city2));
        assertEquals("获取天气数据失败", s.toastAfter(() -> s.current.findViewById(R.id.rab_city2).performClick()));
        assertEquals("多云转阵雨", s.text(R.id.tv_today_wheather));
    }

    @Test
    public void aQueriedCityIsKeptForTheNextVisitUntilQueriedAgain() throws Exception {
        logIn();
        s.start(new Intent(app, Assistant2Activity.class));
        ((TextView) s.current.findViewById(R.id.tv_citySel)).setText("北京");
        s.click(R.id.btn_comfirm);
        waitUntil(() -> s.screen().contains("[北京] [重新查询]"));
        int queries = s.count("GetWeatherByCity");

        s.start(new Intent(app, Assistant2Activity.class));
        waitUntil(() -> s.screen().contains("[北京] [重新查询]"));
        assertTrue(s.screen().contains("[晴] [-2 ~ 10℃]"));
        s.run(300);
        // The two order-city pages ask again; the query page shows what it kept.
        assertEquals(queries + 2, s.count("GetWeatherByCity"));

        s.click("重新查询");
        assertEquals(View.GONE, s.current.findViewById(R.id.lay_wheather).getVisibility());
        assertEquals("", ((com.beldalin.gps.application.PubParamsApplication) app).getWeatherData());
        ((TextView) s.current.findViewById(R.id.tv_citySel)).setText("拉萨");
        s.click(R.id.btn_comfirm);
        s.run(500);
        assertEquals("", ((com.beldalin.gps.application.PubParamsApplication) app).getWeatherData());
    }

    @Test
    public void aDayWithoutAPictureCodeLeavesTheOtherWeatherShown() throws Exception {
        more.dayPicture("上海", 1, "");
        logIn();
        orderCities("北京市", "上海");
        s.start(new Intent(app, Assistant2Activity.class));
        waitUntil(() -> s.screen().contains("[阴] [9 ~ 15℃]") && s.screen().contains("[晴] [-2 ~ 10℃]"));
        ((TextView) s.current.findViewById(R.id.tv_citySel)).setText("上海");
        s.click(R.id.btn_comfirm);
        waitUntil(() -> s.screen().contains("[上海] [重新查询]"));
    }

    @Test
    public void theWeatherPagesKeepTheirCitiesWhenTheScreenIsRecreated() throws Exception {
        logIn();
        orderCities("北京市", "上海");
        ActivityController<Assistant2Activity> host = Robolectric.buildActivity(Assistant2Activity.class,
                new Intent(app, Assistant2Activity.class)).setup();
        s.current = host.get();
        waitUntil(() -> s.screen().contains("[阴] [9 ~ 15℃]") && s.screen().contains("[晴] [-2 ~ 10℃]"));
        s.current = host.recreate().get();
        waitUntil(() -> s.screen().contains("[阴] [9 ~ 15℃]") && s.screen().contains("[晴] [-2 ~ 10℃]"));
        assertFalse(s.screen(), s.screen().contains("[深圳]"));
    }

    @Test
    public void thePromptDialogClosesWithBack() throws Exception {
        PromptDialog prompt = new PromptDialog(s.start(new Intent(app, com.beldalin.gps.grad.ProvinceSelectActivity.class)));
        prompt.show();
        prompt.onBackPressed();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void theOldPickerReturnsACityOfAProvince() throws Exception {
        Activity picker = s.start(new Intent(app, com.beldalin.gps.grad.ProvinceSelectActivity.class)
                .putExtra("retClass", "com.beldalin.gps.assistant.WheatherQueryFragment"));
        waitUntil(() -> Screens.find(picker.getWindow().getDecorView(), "广东省") != null);
        s.click("广东省");
        Intent request = shadowOf(picker).peekNextStartedActivityForResult().intent;
        Activity cities = s.next(com.beldalin.gps.grad.CitySelectActivity.class);
        waitUntil(() -> Screens.find(cities.getWindow().getDecorView(), "深圳市") != null);
        s.click("深圳市");
        assertTrue(cities.isFinishing());
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("4456448", result.getStringExtra("provId"));
        assertEquals("4457216", result.getStringExtra("cityId"));
        assertEquals("深圳市", result.getStringExtra("cityName"));
    }

    // ---- rules and error paths: red packets ----

    @Test
    public void theLoadHallOffersTheDailySignInPacketWhichOpensOnce() throws Exception {
        more.addSignInPrize("1", "恭喜您获得1元现金红包");
        logIn();
        // The load hall asks for today's packet and opens it.
        Intent packet = s.started(com.beldalin.gps.mainnew.LoginRedMoneyActivity.class);
        assertEquals((int) java.time.LocalDate.now().toEpochDay(), packet.getIntExtra("RedPacketId", 0));
        Activity first = s.start(packet);
        s.click(R.id.img_open);
        waitUntil(() -> first.findViewById(R.id.lay_choudajiang).getVisibility() == View.VISIBLE);
        assertEquals("恭喜您获得1元现金红包", s.text(R.id.tv_content_choujiang));
        assertEquals(View.GONE, first.findViewById(R.id.relay_login_red_money).getVisibility());

        Activity again = s.start(packet);
        assertEquals("今天的签到红包已经领过了", s.toastAfter(() -> s.click(R.id.img_open)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.relay_login_red_money).getVisibility());
    }

    @Test
    public void theSignInPacketOpenedAgainAfterItsScreenClosedStillDraws() throws Exception {
        more.addSignInPrize("1", "恭喜您获得1元现金红包");
        logIn();
        Intent packet = s.started(com.beldalin.gps.mainnew.LoginRedMoneyActivity.class);
        ActivityController<com.beldalin.gps.mainnew.LoginRedMoneyActivity> first =
                Robolectric.buildActivity(com.beldalin.gps.mainnew.LoginRedMoneyActivity.class, packet).setup();
        s.current = first.get();
        s.click(R.id.img_open);
        waitUntil(() -> first.get().findViewById(R.id.lay_choudajiang).getVisibility() == View.VISIBLE);
        first.pause().stop().destroy();

        Activity again = s.start(packet);
        s.click(R.id.img_open);
        // The turning coin draws its frames again: a device's canvas throws on a recycled one.
        AnimationDrawable coin = (AnimationDrawable) again.findViewById(R.id.img_open).getBackground();
        for (int i = 0; i < coin.getNumberOfFrames(); i++) {
            assertFalse(((BitmapDrawable) coin.getFrame(i)).getBitmap().isRecycled());
        }
    }

    @Test
    public void aRandomPacketOpensOnceAndTp2MeansNone() throws Exception {
        logIn();
        // tp comes as a String from the check-in result.
        Intent packet = new Intent(app, com.beldalin.gps.mainnew.NewOpenRedMoneyActivity.class)
                .putExtra("randomid", "rp1001").putExtra("tp", "1");
        Activity first = s.start(packet);
        s.click(R.id.img_open);
        waitUntil(() -> first.findViewById(R.id.lay_content).getVisibility() == View.VISIBLE);
        assertEquals("5元现金红包", s.text(R.id.tv_msg));
        assertEquals("红包", s.text(R.id.tv_type));

        Activity again = s.start(packet);
        s.click(R.id.img_open);
        waitUntil(() -> again.findViewById(R.id.lay_wu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.lay_content).getVisibility());

        int opens = s.count("OpenRandomRedpacket");
        Activity none = s.start(new Intent(packet).putExtra("randomid", "rp1002").putExtra("tp", "2"));
        s.click(R.id.img_open);
        assertEquals(View.VISIBLE, none.findViewById(R.id.lay_wu).getVisibility());
        assertEquals(opens, s.count("OpenRandomRedpacket"));
    }

    @Test
    public void aFinishedLotteryShowsItsWinners() throws Exception {
        logIn();
        // Opened the way a list row opens it.
        LotteryDetailsActivty.start(s.current, "L3");
        s.next(LotteryDetailsActivty.class);
        waitUntil(() -> "(1人)".equals(s.text(R.id.tv_totalcount)));
        assertEquals("已抢完", s.text(R.id.btn_submit));
        assertTrue(s.screen(), s.screen().contains("[李师傅]"));
        assertTrue(s.screen(), s.screen().contains("[加油卡100元] [2024-03-01 10:02]"));
    }

    // ---- rules and error paths: fleets ----

    @Test
    public void aFleetsEvaluationsAreListedAndUnfollowingDropsIt() throws Exception {
        logIn();
        s.start(new Intent(app, TeamDetailActivity.class).putExtra("intenType", "MyTeam").putExtra("corpId", "T1"));
        waitUntil(() -> "关注".equals(s.text(R.id.btn_center)) && "顺达物流车队".equals(s.text(R.id.tv_activity_team_detail_company)));
        s.click("关注");
        waitUntil(() -> more.follows(1001, "T1"));
        waitUntil(() -> "取消关注".equals(s.text(R.id.btn_center)));
        s.click("取消关注");
        waitUntil(() -> "关注".equals(s.text(R.id.btn_center)));
        assertFalse(more.follows(1001, "T1"));

        s.click(R.id.lay_activity_team_detail_score);
        s.next(com.beldalin.gps.motocade.TeamEvaluateActivity.class);
        waitUntil(() -> s.screen().contains("[装货快，结款准时]"));
        String shown = s.screen();
        assertTrue(shown, shown.contains("[已有  2 次评价] [4.5分] [李师傅] [沪B67890] [装货快，结款准时] [5.0分]"));

        s.start(new Intent(app, TeamDetailActivity.class).putExtra("intenType", "MyTeam").putExtra("corpId", "T9"));
        waitUntil(() -> "车队不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- rules and error paths: browsers ----

    @Test
    public void theShareBrowserLoadsItsPageAndItsBridgeReachesTheApp() throws Exception {
        Activity share = shareBrowser();
        String url = share.getIntent().getStringExtra("webUrl");
        assertTrue(url, url.startsWith("http://api.carrier.example/Share/MakeMoney?") && url.endsWith("&tk=" + backend.token(PHONE)));
        WebView web = find(share.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("分享赚钱", s.text(R.id.btn_sure));
        assertEquals(View.GONE, share.findViewById(R.id.ll_error).getVisibility());

        Object bridge = shadowOf(web).getJavascriptInterface("HDC");
        assertEquals(PHONE, call(bridge, "getPhoneNum"));
        call(bridge, "BackPress");
        assertTrue(share.isFinishing());
    }

    @Test
    public void theShareBrowsersPageGetsTheAddressItAsksFor() throws Exception {
        Activity share = shareBrowser();
        WebView web = find(share.getWindow().getDecorView(), WebView.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        call(shadowOf(web).getJavascriptInterface("HDC"), "GetAddress", "onAddress");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onAddress("));
        String url = shadowOf(web).getLastLoadedUrl();
        com.google.gson.JsonObject place = new com.google.gson.Gson().fromJson(
                url.substring("javascript:onAddress(".length(), url.length() - 1), com.google.gson.JsonObject.class);
        assertEquals(39.9, place.get("lat").getAsDouble(), 0.0001);
        assertEquals(116.4, place.get("lon").getAsDouble(), 0.0001);
    }

    // ---- rules and error paths: push popups ----

    @Test
    public void aPushedWaybillAcceptedBecomesTheDriversOrderAndAnAnsweredOneIsRefused() throws Exception {
        logIn();
        // The push keeps the pushed waybill's number with the account, as the login data does.
        UserSharedPreferences account = new UserSharedPreferences(app, PHONE);
        com.beldalin.gps.bean.LogonBean bean = account.getLogonBean();
        bean.setForceReqNo("F1");
        account.setLogonBean(bean);
        Intent push = new Intent(app, com.beldalin.gps.dialog.DirectVechilesActivity.class)
                .putExtra("CorpName", "顺达物流").putExtra("FromCity", "深圳").putExtra("ToCity", "西安")
                .putExtra("weight", "30").putExtra("goodsName", "家电").putExtra("price", "6800")
                .putExtra("billNo", "FB20240301001");
        Activity popup = s.start(push);
        assertTrue(s.screen().contains("[企业派单!] [顺达物流] [深圳] [ → ] [西安] [30吨 家电] [6800]"));
        assertEquals("已接受派单", s.toastAfter(() -> s.click("接受运单")));
        assertTrue(popup.isFinishing());
        assertEquals("FB20240301001", backend.orders(1001).get(0).no);
        assertEquals("深圳", backend.orders(1001).get(0).fc);

        Activity again = s.start(push);
        assertEquals("该派单已失效", s.toastAfter(() -> s.click("拒绝")));
        assertTrue(again.isFinishing());
        assertEquals(1, backend.orders(1001).size());
    }

    @Test
    public void aFleetsInvitationAcceptedFollowsItAndAFailedReviewLeadsToTheProfile() throws Exception {
        logIn();
        Activity invite = s.start(new Intent(app, com.beldalin.gps.dialog.RecruitDialogActivity.class)
                .putExtra("CorpName", "长安冷链车队").putExtra("corpID", "T2").putExtra("retID", "0")
                .putExtra("FromCity", "西安").putExtra("ToCity", "成都").putExtra("score", "4.0").putExtra("remark", "冷链专线"));
        String shown = s.screen();
        assertTrue(shown, shown.contains("[车队邀请] [长安冷链车队] [西安] [ → ] [成都]"));
        assertTrue(shown, shown.contains("[4分]") && shown.contains("[车队标签]"));
        s.click("同意加入");
        waitUntil(invite::isFinishing);
        assertTrue(more.follows(1001, "T2"));

        Activity review = s.start(new Intent(app, com.beldalin.gps.dialog.ExamAccActivity.class).putExtra("notifyID", 3));
        assertTrue(s.screen().contains("[审核不通过]"));
        s.click("确定");
        assertTrue(review.isFinishing());
        assertEquals("3", s.started(com.beldalin.gps.person.E6ActivityPersonDetail.class).getStringExtra("PersonPageType"));
    }

    // ---- rules and error paths: receivers ----

    @Test
    public void theNetworkStateIsReadAgainWhenItChanges() throws Exception {
        Events subscriber = new Events();
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        try {
            assertTrue(com.beldalin.gps.util.NetworkUtils.isNetworkOk());
            shadowOf(cm).setActiveNetworkInfo(null);
            assertTrue(com.beldalin.gps.util.NetworkUtils.isNetworkOk());
            app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            s.run(100);
            assertFalse(com.beldalin.gps.util.NetworkUtils.isNetworkOk());
            assertTrue(subscriber.seen.contains("NET_STATE_CHANGED"));
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
            // The network state is kept in statics that outlive this test: connected again.
            shadowOf(cm).setActiveNetworkInfo(connected);
            com.beldalin.gps.util.NetworkUtils.notifyNetStateChanged();
        }
    }

    @Test
    public void callEventsAreReported() throws Exception {
        logIn();
        app.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_RINGING));
        waitUntil(() -> more.systemLogs().size() == 1);
        assertEquals("响铃", more.systemLogs().get(0).get("msg"));
        assertEquals("1001", more.systemLogs().get(0).get("dID"));
    }

    // ---- helpers ----

    /** Keeps the string events posted on the app's EventBus. */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        public void onEvent(String event) {
            seen.add(event);
        }
    }

    /** Starts the app, logs in as the certified driver and ends on the main screen. */
    private void logIn() throws Exception {
        assertTrue(s.launch() instanceof LogonActivity);
        s.logIn(PHONE, "123456");
        s.next(MainActivity.class);
    }

    /** Logs in and opens the me tab's "share and earn" page. */
    private Activity shareBrowser() throws Exception {
        logIn();
        s.click(R.id.tv_tab_me);
        s.click(R.id.relative_sharemoney);
        return s.next(com.beldalin.gps.mainnew.FenxiangH5Activity.class);
    }

    /** Logs in and opens the VIP tab's help, which the in-app browser shows. */
    private Activity vipHelp() throws Exception {
        logIn();
        s.click(R.id.tv_tab_vip);
        waitUntil(() -> Screens.find(s.current.getWindow().getDecorView(), "会员帮助") != null);
        s.click("会员帮助");
        return s.next(HdcWalletBrowserActivity.class);
    }

    /** The current waybill's cities, as the account's preferences keep them. */
    private void orderCities(String from, String to) throws Exception {
        Field account = UserSharedPreferences.class.getDeclaredField("accountPrefs");
        account.setAccessible(true);
        ((SharedPreferences) account.get(new UserSharedPreferences(app, PHONE))).edit()
                .putString("billFromCity", from).putString("billToCity", to).commit();
    }

    /** Android's calendar holds one account; the app's inserts are kept by Robolectric's resolver. */
    private ShadowContentResolver calendarWithOneAccount() {
        BaseCursor accounts = new BaseCursor() {
            @Override public int getCount() { return 1; }
            @Override public boolean moveToFirst() { return true; }
            @Override public boolean moveToLast() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "1"; }
            @Override public void close() { }
        };
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.setCursor(Uri.parse("content://com.android.calendar/calendars"), accounts);
        return resolver;
    }

    private static ContentValues inserted(ShadowContentResolver resolver, String uri) {
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            if (insert.getUri().toString().equals(uri)) {
                return insert.getContentValues();
            }
        }
        throw new AssertionError("nothing inserted into " + uri);
    }

    /** On the lottery detail: opens the packet page, taps the packet and returns its message. */
    private String drawPacket() throws Exception {
        Activity detail = s.current;
        s.click(R.id.btn_submit);
        s.run(300);
        Activity packet = s.next(com.beldalin.gps.mainnew.NewOpenRedMoneyActivity.class);
        assertEquals("lottery", packet.getIntent().getStringExtra("from"));
        s.click(R.id.img_open);
        waitUntil(() -> packet.findViewById(R.id.lay_choudajiang).getVisibility() == View.VISIBLE
                || packet.findViewById(R.id.lay_wu).getVisibility() == View.VISIBLE);
        String msg = packet.findViewById(R.id.lay_choudajiang).getVisibility() == View.VISIBLE
                ? s.text(R.id.tv_content_choujiang) : s.text(R.id.tv_content3);
        s.current = detail;
        return msg;
    }

    /** Lets the app run (clock and frames included) until the condition holds, failing after 10 s. */
    private void waitUntil(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); s.run(100)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s: " + s.screen());
            }
        }
    }

    /** Calls a method of a page's JS bridge as the page's script would. */
    private static Object call(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(bridge, (Object[]) args);
    }

    private static String textOf(Activity a, String text) {
        View v = Screens.find(a.getWindow().getDecorView(), text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.beldalin.gps.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.GetUserInfoByTokenService;
import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.wxapi.WXLoginEntryActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class A69Test {

    private static final String PHONE = "13800000001";
    private static final String PIC_URL = "http://pubapi.carrier.example/img/ny.png";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void guidePagesSwipeAndTheLastLeadsToLogin() throws Exception {
        Backend.start().reset();
        Screens s = new Screens();
        Activity guide = s.start(new Intent(app, GuideActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.lay_view_group);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals("v1.0", ((TextView) guide.findViewById(R.id.tv_activity_guide_version)).getText().toString());

        swipeLeft(s, pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ad_dot, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ad_dot_now, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dots.getVisibility());

        swipeLeft(s, pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, dots.getVisibility());

        s.click("立即体验");
        assertTrue(guide.isFinishing());
        assertTrue(s.follow() instanceof LogonActivity);
    }

    @Test
    public void eventSplashShowsTheCachedPictureForTwoSecondsThenLeadsToLogin() throws Exception {
        Backend.start().reset();
        Screens s = new Screens();
        PublicParam.getActiveList().clear();
        addEvent("ny", PIC_URL);
        cachePicture(PIC_URL);

        Activity splash = s.start(new Intent(app, ActivitiesActivity.class));
        ImageView img = (ImageView) splash.findViewById(R.id.img_activities);
        assertTrue(img.getDrawable() instanceof BitmapDrawable);
        // the back key doesn't cut the splash short
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        s.run(300);
        assertTrue(splash.isFinishing());
        assertTrue(s.follow() instanceof LogonActivity);
    }

    @Test
    public void splashWithoutCachedPicturePassesOnAtOnceAndAStoredSessionGoesToMainAndRefreshesTheProfile() throws Exception {
        Backend b = Backend.start();
        b.reset();
        Screens s = new Screens();
        PublicParam.getActiveList().clear();
        addEvent("rg", PIC_URL);
        cachePicture(PIC_URL);
        addEvent("ny", "http://pubapi.carrier.example/img/not-cached.png");
        Activity splash = s.start(new Intent(app, ActivitiesActivity.class));
        assertTrue(splash.isFinishing());
        assertTrue(s.follow() instanceof LogonActivity);

        // with a stored session the splash leads to the main screen and refreshes the profile
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        s.run(3000);
        assertTrue(s.follow() instanceof MainActivity);
        b.user(PHONE).dNa = "张师傅二";
        shadowOf(app).clearStartedServices();
        splash = s.start(new Intent(app, ActivitiesActivity.class));
        assertTrue(splash.isFinishing());
        assertTrue(s.follow() instanceof MainActivity);
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(GetUserInfoByTokenService.class.getName(), refresh.getComponent().getClassName());
        ServiceController<GetUserInfoByTokenService> service = Robolectric.buildService(GetUserInfoByTokenService.class, refresh).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            s.run(100);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        UserSharedPreferences account = new UserSharedPreferences(app, PHONE);
        assertEquals("张师傅二", account.getLogonBean().getDriverName());
        assertEquals(b.token(PHONE), account.getLogonBean().getToken());
    }

    @Test
    public void withoutWeChatKeyTheWeChatLoginCannotRun() throws Exception {
        Backend b = Backend.start();
        b.reset();
        b.addWxCode("code-1", "openid-1");
        Screens s = new Screens();
        Activity logon = s.start(new Intent(app, LogonActivity.class));
        assertEquals(View.GONE, logon.findViewById(R.id.lay_other_way).getVisibility());
        assertNull(Screens.find(logon.getWindow().getDecorView(), "微信登录"));

        // WeChat's answer arriving at the callback screen leads nowhere either
        shadowOf(app).clearNextStartedActivities();
        s.start(new Intent(app, WXLoginEntryActivity.class));
        s.run(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
        for (String call : b.calls()) {
            assertFalse(call, call.toLowerCase().contains("weixin"));
        }
    }

    @Test
    public void bindingAWeChatOpenidLogsInWithThePhoneAccount() throws Exception {
        Backend b = Backend.start();
        b.reset();
        Screens s = new Screens();
        Activity bind = s.start(new Intent(app, BindweixinActivity.class).putExtra("openid", "openid-1"));
        assertEquals("绑定账号", ((TextView) bind.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.btn_weixin).getVisibility());
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click("绑定");
        s.run(3000);
        assertTrue(s.follow() instanceof MainActivity);
        assertEquals("openid-1", b.user(PHONE).openid);
        assertEquals(b.token(PHONE), new UserSharedPreferences(app, PHONE).getLogonBean().getToken());
    }

    @Test
    public void bindingIsRefusedForAWrongPasswordOrAnOpenidBoundElsewhere() throws Exception {
        Backend b = Backend.start();
        b.reset();
        b.user("13800000002").openid = "openid-2";
        Screens s = new Screens();
        Activity bind = s.start(new Intent(app, BindweixinActivity.class).putExtra("openid", "openid-1"));
        View button = bind.findViewById(R.id.btn_comfirm);
        s.type(R.id.et_phoneNum, "1380000");
        s.type(R.id.et_password, "123456");
        assertFalse(button.isEnabled());

        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "654321");
        s.click("绑定");
        s.run(2000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("重新登录", ((TextView) button).getText().toString());
        assertEquals("", b.user(PHONE).openid);

        bind = s.start(new Intent(app, BindweixinActivity.class).putExtra("openid", "openid-2"));
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click("绑定");
        s.run(2000);
        assertEquals("该微信已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertEquals("", b.user(PHONE).openid);
        assertFalse(bind.isFinishing());
    }

    private static void addEvent(String type, String picUrl) {
        PublicParam.getActiveList().add(new Gson().fromJson("{type:'" + type + "',isShow:'1',picUrl:'" + picUrl + "'}", HdcActiveBean.class));
    }

    private void cachePicture(String url) throws Exception {
        File dir = new File(FileUtils.getCachePath(app), "Active");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, FileUtils.getFileName(url)))) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Drags the pager one page to the left, as a finger would. */
    private static void swipeLeft(Screens s, ViewPager pager) {
        pager.beginFakeDrag();
        for (int i = 0; i < 15; i++) {
            pager.fakeDragBy(-pager.getWidth() / 15f);
        }
        pager.endFakeDrag();
        // Robolectric draws no frames: let the settling scroll run as drawn frames would.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        s.run(200);
    }
}

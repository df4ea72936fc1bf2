package com.beldalin.gps.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.GetUserInfoByTokenService;
import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.ChooseApproveTypeActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.drivercommunity.DriverHelpService;
import com.beldalin.gps.main.AdActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.register.RegisterActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.wxapi.WXLoginEntryActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.User;

/** A: start, password and SMS login, password reset, registration, WeChat, the main screen, session prompts, old guide and splash. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PHONE = "13800000001";
    private static final String FROZEN = "13800000002";
    private static final String STRANGER = "13900000009";
    private static final String CAPTCHA = "Home/GetVerifyCodeImg";
    private static final String SENT = "验证码已发送，请注意查收";
    private static final String PIC_URL = "http://pubapi.carrier.example/img/ny.png";

    private Backend backend;
    private Screens s;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        // Process-wide state that a new process starts without.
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

    // ---- start ----

    @Test
    public void decliningConsentClosesTheAppAndTheNextStartEndsOnLogin() throws Exception {
        Activity start = s.start(launcher());
        s.run(300);
        assertEquals("用户隐私政策概要", Screens.dialogTexts().split("\\]")[0].substring(1));
        s.click("不同意");
        assertTrue(start.isFinishing());
        assertNull(nextStarted());

        assertTrue(startApp() instanceof LogonActivity);
        assertEquals(1, s.count("GetLoginImgUrl"));
    }

    @Test
    public void storedSessionSkipsLoginAtTheNextStart() throws Exception {
        startApp();
        s.logIn(PHONE, "123456");
        s.next(MainActivity.class);
        runStartedServices();

        assertTrue(startApp() instanceof MainActivity);
        assertEquals(1, s.count("LoginV3"));
        // The stored token goes out with the main screen's requests and is still good.
        runStartedServices();
        assertEquals(2, s.count("GetDynamicCount"));
        assertEquals("", Screens.dialogTexts());
    }

    @Test
    public void frozenAccountIsSentBackToLoginAtStartAndStartsNoDriverServices() throws Exception {
        startApp();
        s.logIn(FROZEN, "123456");
        s.next(MainActivity.class);
        startedServices();
        assertTrue(startApp() instanceof LogonActivity);
        assertEquals("您的账号已冻结", Screens.toast());
        assertFalse(startedServices().contains(DriverHelpService.class.getName()));
        // The ad page's other router (shared status 1) routes the same way.
        UserSharedPreferences.sharedStatus = 1;
        try {
            s.start(s.intent(AdActivity.class).putExtra("adPicUrl", PIC_URL));
            s.click(R.id.linear_skip);
        } finally {
            UserSharedPreferences.sharedStatus = 0;
        }
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(startedServices().contains(DriverHelpService.class.getName()));
    }

    @Test
    public void adPageCountsDownThenOpensLoginOrSkipsAtOnce() throws Exception {
        // Started the way StartActivity starts it once an ad picture is stored.
        Intent ad = s.intent(AdActivity.class).putExtra("adPicUrl", "http://pubapi.carrier.example/img/login.png");
        s.start(ad);
        Screens.idle(500);
        int first = Integer.parseInt(s.text(R.id.tv_time));
        Screens.idle(1000);
        assertEquals(first - 1, Integer.parseInt(s.text(R.id.tv_time)));
        assertNull(nextStarted());
        Screens.idle(3000);
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());

        // (Robolectric's CountDownTimer shadow ignores cancel(), so that the countdown stays quiet
        // after a skip can't be seen here.)
        s.start(ad);
        assertNotNull(Screens.find(s.current.getWindow().getDecorView(), "跳过"));
        s.click(R.id.linear_skip);
        assertTrue(s.current.isFinishing());
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- password login ----

    @Test
    public void passwordLoginNeedsThePrivacyBoxAndTheRightPassword() throws Exception {
        Activity logon = s.start(s.intent(LogonActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click(R.id.btn_comfirm);
        assertEquals("请先阅读隐私协议", Screens.toast());

        s.click(R.id.img_isRead);
        s.type(R.id.et_password, "654321");
        assertEquals("密码错误", s.toastAfter(() -> s.click(R.id.btn_comfirm)));
        assertEquals("the unticked tap sent nothing", 1, s.count("LoginV3"));
        assertFalse(logon.isFinishing());
        assertEquals("", backend.token(PHONE));

        s.type(R.id.et_password, "123456");
        s.click(R.id.btn_comfirm);
        s.next(MainActivity.class);
        assertEquals(backend.token(PHONE), new UserSharedPreferences(app, PHONE).getLogonBean().getToken());
    }

    // ---- SMS code behind the image captcha ----

    @Test
    public void smsCodeLoginThroughTheCaptchaWithA60SecondCountdown() throws Exception {
        s.start(s.intent(LogonActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        s.click("验证码登录");
        assertEquals(SENT, requestSmsCode());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // 60 s countdown on the button, during which it takes no taps
        TextView button = s.current.findViewById(R.id.btn_verifycode);
        Screens.idle(0);
        assertEquals("60秒", button.getText().toString());
        Screens.idle(59000);
        assertEquals("1秒", button.getText().toString());
        assertFalse(button.isClickable());
        Screens.idle(1000);
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());

        s.type(R.id.et_verify_code, backend.lastSmsCode(PHONE));
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        s.started(MainActivity.class);
        assertFalse(backend.token(PHONE).isEmpty());
        assertNull("the SMS code is used up", backend.lastSmsCode(PHONE));
    }

    @Test
    public void captchaRefusesABadPhoneAnEmptyOrStaleAnswerAndOffersAStrangerRegistration() throws Exception {
        s.start(s.intent(LogonActivity.class));
        s.click("验证码登录");
        // a malformed phone gets no popup and no picture
        s.type(R.id.et_phoneNum, "1380000000");
        s.click(R.id.btn_verifycode);
        assertEquals("请输入正确的手机号", Screens.toast());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertEquals(0, s.count(CAPTCHA));

        s.type(R.id.et_phoneNum, PHONE);
        PopupWindow popup = openCaptcha();
        String first = backend.captcha(PHONE);
        // an empty answer stays in the popup
        answerCaptcha(popup, "");
        assertEquals("请输入图形验证码", Screens.toast());
        assertTrue(popup.isShowing());
        // "换一张" fetches a new picture; the old picture's code no longer counts
        Drawable old = picture(popup);
        popup.getContentView().findViewById(R.id.tv_change_code).performClick();
        s.waitFor(() -> s.count(CAPTCHA) == 2 && picture(popup) != old);
        assertNotEquals(first, backend.captcha(PHONE));
        assertEquals("图形验证码错误，请重新输入", s.toastAfter(() -> answerCaptcha(popup, first)));
        assertNull(backend.lastSmsCode(PHONE));
        assertEquals("获取验证码", s.text(R.id.btn_verifycode));

        // an unregistered phone is offered registration
        s.type(R.id.et_phoneNum, STRANGER);
        answerCaptcha(openCaptcha(), backend.captcha(STRANGER));
        s.waitFor(() -> Screens.dialogTexts().contains("[该手机号尚未注册，是否立即注册？]"));
        assertNull(backend.lastSmsCode(STRANGER));
        s.click("确定");
        s.started(RegisterActivity.class);
    }

    // ---- resetting a forgotten password ----

    @Test
    public void resetPasswordReplacesTheOldOneForLogin() throws Exception {
        Activity logon = s.start(s.intent(LogonActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        s.click("忘记密码");
        Activity find = s.next(FindPwdActivity.class);
        s.type(R.id.et_phoneNum, PHONE);
        assertEquals(SENT, requestSmsCode());
        assertTrue(s.text(R.id.btn_verifycode).endsWith("秒后重新获取"));

        s.type(R.id.et_verifycode, backend.lastSmsCode(PHONE));
        s.type(R.id.et_password, "654321");
        s.click(R.id.btn_comfirm);
        s.waitFor(find::isFinishing);
        assertEquals("密码设置成功", Screens.toast());

        // back on the login screen: the old password is refused, the new one logs in
        s.current = logon;
        s.logIn(PHONE, "123456");
        s.waitFor(() -> "密码错误".equals(Screens.toast()));
        s.type(R.id.et_password, "654321");
        s.click(R.id.btn_comfirm);
        s.started(MainActivity.class);
    }

    @Test
    public void resetRefusesAWrongCaptchaAWrongCodeAndPasswordsOutside6To16() throws Exception {
        s.start(s.intent(LogonActivity.class));
        s.click("忘记密码");
        Activity find = s.next(FindPwdActivity.class);
        s.type(R.id.et_phoneNum, PHONE);
        // a wrong captcha is refused with the server's message and starts no countdown
        assertEquals("图形验证码错误，请重新输入", s.toastAfter(() -> answerCaptcha(openCaptcha(), "0000")));
        assertEquals("获取验证码", s.text(R.id.btn_verifycode));
        assertNull(backend.lastSmsCode(PHONE));
        assertEquals(SENT, requestSmsCode());
        String sms = backend.lastSmsCode(PHONE);
        String oldPwd = backend.user(PHONE).pwdMd5;

        s.type(R.id.et_verifycode, sms);
        for (String tooShortOrLong : new String[]{"12345", "12345678901234567"}) {
            s.type(R.id.et_password, tooShortOrLong);
            s.click(R.id.btn_comfirm);
            assertEquals("密码长度为6~16位，请修改后重试", Screens.toast());
        }
        assertEquals(0, s.count("ResetPwd"));

        // a wrong SMS code is refused with the server's message
        s.type(R.id.et_verifycode, sms.equals("000000") ? "111111" : "000000");
        s.type(R.id.et_password, "1234567890123456");
        assertEquals("验证码错误", s.toastAfter(() -> s.click(R.id.btn_comfirm)));
        assertFalse(find.isFinishing());
        assertEquals(oldPwd, backend.user(PHONE).pwdMd5);

        // 16 characters are accepted
        s.type(R.id.et_verifycode, sms);
        s.click(R.id.btn_comfirm);
        s.waitFor(find::isFinishing);
        assertNotEquals(oldPwd, backend.user(PHONE).pwdMd5);
    }

    // ---- registration ----

    @Test
    public void registerThroughTheScreensThenLogIn() throws Exception {
        // A driver used this phone before: his stored session must stay his.
        new UserSharedPreferences(app).setPhoneNum(PHONE);
        UserSharedPreferences before = new UserSharedPreferences(app, PHONE);
        LogonBean bean = before.getLogonBean();
        bean.setToken("OLDTOKEN");
        bean.setAuditStatus("1");
        before.setLogonBean(bean);

        s.start(s.intent(LogonActivity.class));
        s.click("注册");
        assertTrue(s.follow() instanceof RegisterActivity);
        s.type(R.id.et_phoneNum, STRANGER);
        assertEquals(SENT, requestSmsCode());
        assertFalse(s.current.findViewById(R.id.btn_verifycode).isEnabled());
        s.type(R.id.et_verifycode, backend.lastSmsCode(STRANGER));
        s.type(R.id.et_password, "abc123");
        s.click("下一步");
        s.next(InputUserDataAcivity.class);

        s.type(R.id.et_activity_user_profile_name, "王师傅");
        pick(R.id.btn_activity_user_reg, "粤");
        pick(R.id.btn_activity_user_word, "B");
        s.type(R.id.tv_activity_user_profile_plate_number, "12345");
        s.click(R.id.fakespinner_activity_user_profile_car_model);
        s.click("厢式车");
        s.click(R.id.tv_activity_user_profile_car_length);
        s.click("9.6米");
        s.type(R.id.et_activity_user_profile_car_carry_capacity, "18");
        s.click("下一步");
        s.next(RegisterModelActivity.class);

        User u = backend.user(STRANGER);
        assertEquals("王师傅", u.dNa);
        assertEquals("粤B12345", u.vNa);
        assertEquals(5, u.vTp);
        assertEquals(9600, u.vLn);
        assertEquals(18000, u.vLo);
        assertEquals(-1, u.audS);
        assertEquals(u.tk, new UserSharedPreferences(app, STRANGER).getLogonBean().getToken());
        assertEquals("OLDTOKEN", new UserSharedPreferences(app, PHONE).getLogonBean().getToken());
        assertEquals("1", new UserSharedPreferences(app, PHONE).getLogonBean().getAuditStatus());

        s.click("跳过");
        assertTrue(s.follow() instanceof MainActivity);

        s.start(s.intent(LogonActivity.class));
        s.logIn(STRANGER, "abc123");
        s.next(MainActivity.class);
        assertTrue(backend.calls().toString(), backend.calls().contains("POST api.carrier.example/AppV3/LoginV3"));
    }

    @Test
    public void registerRefusesARegisteredPhoneAWrongCodeAndAShortPassword() throws Exception {
        s.start(s.intent(RegisterActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        assertEquals("该手机号已注册", requestSmsCode());
        assertNull(backend.lastSmsCode(PHONE));

        s.type(R.id.et_phoneNum, STRANGER);
        requestSmsCode();
        String code = backend.lastSmsCode(STRANGER);
        s.type(R.id.et_verifycode, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        s.type(R.id.et_password, "abc123");
        assertEquals("验证码错误", s.toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_verifycode, code);
        s.type(R.id.et_password, "abc12");
        assertEquals("密码长度为6~16位，请修改后重试", s.toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_verifycode, "");
        assertFalse(s.current.findViewById(R.id.btn_comfirm).isEnabled());
        assertNull(nextStarted());
        assertEquals(code, backend.lastSmsCode(STRANGER));
    }

    /** Missing or unlikely vehicle data is stopped before anything is sent; a code the server no longer holds is refused. */
    @Test
    public void vehicleDataIsCheckedOnScreenThenByTheServer() throws Exception {
        s.start(s.intent(InputUserDataAcivity.class).putExtra("phoneNumber", STRANGER)
                .putExtra("password", "abc123").putExtra("verifyCode", "123456").putExtra("isModify", false));
        assertEquals("称呼不能为空，请输入", s.toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_activity_user_profile_name, "王师傅");
        assertEquals("车牌不能为空，请输入", s.toastAfter(() -> s.click("下一步")));
        pick(R.id.btn_activity_user_reg, "粤");
        s.type(R.id.tv_activity_user_profile_plate_number, "12345");
        assertEquals("车牌格式不正确，请重新输入", s.toastAfter(() -> s.click("下一步")));
        pick(R.id.btn_activity_user_word, "B");
        assertEquals("请选择车型", s.toastAfter(() -> s.click("下一步")));
        s.click(R.id.fakespinner_activity_user_profile_car_model);
        s.click("厢式车");
        assertEquals("车长不能为空，请输入", s.toastAfter(() -> s.click("下一步")));
        s.click(R.id.tv_activity_user_profile_car_length);
        s.click("9.6米");
        assertEquals("载重不能为空，请输入", s.toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_activity_user_profile_car_carry_capacity, ".");
        assertEquals("请输入合理的载重", s.toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_activity_user_profile_car_carry_capacity, "0");
        assertEquals("请输入合理的载重", s.toastAfter(() -> s.click("下一步")));
        assertTrue(backend.calls().isEmpty());

        s.type(R.id.et_activity_user_profile_car_carry_capacity, "18");
        assertEquals("验证码错误", s.toastAfter(() -> s.click("下一步")));
        assertNull(backend.user(STRANGER));
        assertNull(nextStarted());
    }

    @Test
    public void certifyNowOpensTheCertificationScreen() throws Exception {
        s.start(s.intent(RegisterModelActivity.class));
        s.click("立即认证");
        Activity approve = s.follow();
        assertTrue(approve instanceof UserApproveActivity);
        assertFalse(approve.getIntent().getBooleanExtra("isModify", true));
    }

    // ---- WeChat login and binding ----

    @Test
    public void withoutAWeChatKeyWeChatLoginIsHiddenAndItsCallbackLeadsNowhere() throws Exception {
        backend.addWxCode("code-1", "openid-1");
        Activity logon = s.start(s.intent(LogonActivity.class));
        assertEquals(View.GONE, logon.findViewById(R.id.lay_other_way).getVisibility());
        assertNull(Screens.find(logon.getWindow().getDecorView(), "微信登录"));

        // WeChat's answer arriving at the callback screen leads nowhere either
        shadowOf(app).clearNextStartedActivities();
        s.start(s.intent(WXLoginEntryActivity.class));
        s.run(1000);
        assertNull(nextStarted());
        for (String call : backend.calls()) {
            assertFalse(call, call.toLowerCase().contains("weixin"));
        }
    }

    @Test
    public void bindingAWeChatOpenidLogsInWithThePhoneAccount() throws Exception {
        Activity bind = s.start(s.intent(BindweixinActivity.class).putExtra("openid", "openid-1"));
        assertEquals("绑定账号", s.text(R.id.tv_tag));
        assertEquals(View.GONE, bind.findViewById(R.id.btn_weixin).getVisibility());
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click("绑定");
        s.next(MainActivity.class);
        assertEquals("openid-1", backend.user(PHONE).openid);
        assertEquals(backend.token(PHONE), new UserSharedPreferences(app, PHONE).getLogonBean().getToken());
    }

    @Test
    public void bindingIsRefusedForAWrongPasswordOrAnOpenidBoundElsewhere() throws Exception {
        backend.user(FROZEN).openid = "openid-2";
        Activity bind = s.start(s.intent(BindweixinActivity.class).putExtra("openid", "openid-1"));
        View button = bind.findViewById(R.id.btn_comfirm);
        s.type(R.id.et_phoneNum, "1380000");
        s.type(R.id.et_password, "123456");
        assertFalse(button.isEnabled());

        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "654321");
        assertEquals("密码错误", s.toastAfter(() -> s.click("绑定")));
        assertEquals("重新登录", ((TextView) button).getText().toString());
        assertEquals("", backend.user(PHONE).openid);

        bind = s.start(s.intent(BindweixinActivity.class).putExtra("openid", "openid-2"));
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        assertEquals("该微信已绑定其他账号", s.toastAfter(() -> s.click("绑定")));
        assertEquals("", backend.user(PHONE).openid);
        assertFalse(bind.isFinishing());
    }

    // ---- main screen ----

    @Test
    public void mainScreenOpensOnTheHallSendsTheUncertifiedToCertifyAndHonoursJumpTo() throws Exception {
        backend.addUser("13800000009", "123456", "王师傅", "京C11111", -1);
        startApp();
        s.logIn("13800000009", "123456");
        s.next(MainActivity.class);
        assertTrue(s.current.findViewById(R.id.tv_tab_grab).isSelected());
        Activity choose = s.next(ChooseApproveTypeActivity.class);
        assertTrue(s.log.get(s.log.size() - 1).contains("[用户类型]"));
        assertEquals("MainActivity", choose.getIntent().getStringExtra("from"));

        Activity main = s.start(s.intent(MainActivity.class).putExtra("jumpTo", "vip"));
        assertTrue(main.findViewById(R.id.tv_tab_vip).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_grab).isSelected());
    }

    // ---- ended session or frozen account while the app runs ----

    @Test
    public void endedSessionPromptsAndLeadsToLogin() throws Exception {
        startApp();
        s.logIn(PHONE, "123456");
        s.next(MainActivity.class);
        runStartedServices();
        backend.expireToken(PHONE);

        assertTrue(startApp() instanceof MainActivity);
        runStartedServices();
        assertTrue(Screens.dialogTexts().contains("[登录失效]"));
        assertTrue(backend.calls().contains("POST api.carrier.example/AppV3/GetDynamicCount"));
        s.click("重新登录");
        Activity logon = s.next(LogonActivity.class);
        assertEquals("InvaliDailog", logon.getIntent().getStringExtra("fromWhere"));
        assertEquals("XXXXXXXXXXXXXXXX", new UserSharedPreferences(logon, PHONE).getLogonBean().getToken());

        s.logIn(PHONE, "123456");
        s.next(MainActivity.class);
        assertFalse(backend.token(PHONE).isEmpty());
    }

    @Test
    public void endedSessionShowsOnePromptWhosePasswordButtonOpensReset() throws Exception {
        startApp();
        s.logIn(PHONE, "123456");
        s.next(MainActivity.class);
        backend.expireToken(PHONE);
        startApp();
        // The load hall's requests and the badge requests all answer s=2: one prompt.
        runStartedServices();
        int prompts = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            StringBuilder sb = new StringBuilder();
            Screens.texts(d.getWindow().getDecorView(), sb);
            prompts += sb.toString().contains("[登录失效]") ? 1 : 0;
        }
        assertEquals(1, prompts);

        // The tap clears the flag, so that a later expiry (the tabs' next requests) prompts again.
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改密码").performClick();
        assertFalse(AppManager.getInstance().isNeedRestart());
        Activity findPwd = s.next(FindPwdActivity.class);
        assertEquals("InvaliDailog", findPwd.getIntent().getStringExtra("fromWhere"));
        assertEquals("", new UserSharedPreferences(findPwd).getPwd());
    }

    @Test
    public void freezingWhileInUseShowsTheFreezePromptAndKeepsTheLogin() throws Exception {
        startApp();
        s.logIn(PHONE, "123456");
        s.next(MainActivity.class);
        runStartedServices();
        backend.setAudit(PHONE, 3);

        // The stored reply still says certified, so the start goes on to the main screen.
        assertTrue(startApp() instanceof MainActivity);
        runStartedServices();
        String texts = Screens.dialogTexts();
        assertTrue(texts, texts.contains("[账号冻结]"));
        assertTrue(texts, texts.contains("你的账号已被冻结"));
        // Unlike an ended session, the stored login is kept.
        assertEquals(backend.token(PHONE), new UserSharedPreferences(s.current, PHONE).getLogonBean().getToken());

        Dialog freeze = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            freeze = Screens.texts(d.getWindow().getDecorView()).contains("[账号冻结]") ? d : freeze;
        }
        // Without push there is one button, "我知道了", and it closes the prompt.
        Screens.find(freeze.getWindow().getDecorView(), "我知道了").performClick();
        assertFalse(freeze.isShowing());
        assertFalse(AppManager.getInstance().isNeedRestart());
    }

    // ---- old first-run guide and event splash ----

    @Test
    public void guidePagesSwipeAndTheLastLeadsToLogin() throws Exception {
        Activity guide = s.start(s.intent(GuideActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.lay_view_group);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals("v1.0", s.text(R.id.tv_activity_guide_version));

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ad_dot, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ad_dot_now, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dots.getVisibility());

        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, dots.getVisibility());

        s.click("立即体验");
        assertTrue(guide.isFinishing());
        assertTrue(s.follow() instanceof LogonActivity);
    }

    @Test
    public void eventSplashShowsTheCachedPictureForTwoSecondsThenLeadsToLogin() throws Exception {
        addEvent("ny", PIC_URL);
        cachePicture(PIC_URL);

        Activity splash = s.start(s.intent(ActivitiesActivity.class));
        assertTrue(((ImageView) splash.findViewById(R.id.img_activities)).getDrawable() instanceof BitmapDrawable);
        // the back key doesn't cut the splash short
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Screens.idle(1900);
        assertFalse(splash.isFinishing());
        s.run(300);
        assertTrue(splash.isFinishing());
        assertTrue(s.follow() instanceof LogonActivity);
    }

    @Test
    public void splashWithoutACachedPicturePassesOnAtOnceAndWithASessionToMainRefreshingTheProfile() throws Exception {
        addEvent("rg", PIC_URL);
        cachePicture(PIC_URL);
        addEvent("ny", "http://pubapi.carrier.example/img/not-cached.png");
        Activity splash = s.start(s.intent(ActivitiesActivity.class));
        assertTrue(splash.isFinishing());
        assertTrue(s.follow() instanceof LogonActivity);

        // with a stored session the splash leads to the main screen and refreshes the profile
        s.logIn(PHONE, "123456");
        s.next(MainActivity.class);
        backend.user(PHONE).dNa = "张师傅二";
        shadowOf(app).clearStartedServices();
        splash = s.start(s.intent(ActivitiesActivity.class));
        assertTrue(splash.isFinishing());
        s.next(MainActivity.class);
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(GetUserInfoByTokenService.class.getName(), refresh.getComponent().getClassName());
        ServiceController<GetUserInfoByTokenService> service = Robolectric.buildService(GetUserInfoByTokenService.class, refresh).create().startCommand(0, 1);
        s.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        UserSharedPreferences account = new UserSharedPreferences(app, PHONE);
        assertEquals("张师傅二", account.getLogonBean().getDriverName());
        assertEquals(backend.token(PHONE), account.getLogonBean().getToken());
    }

    // ---- helpers ----

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage("com.beldalin.gps");
    }

    /** Starts the launcher, consents where asked, allows the permissions and follows past the start and ad pages. */
    private Activity startApp() throws Exception {
        // What the last screens started (the load hall's sign-in packet, ...) is left behind.
        while (nextStarted() != null) {
        }
        return s.launch();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The classes of the services started since the last call. */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Asks for an SMS code through the image-captcha popup, typing the captcha the stand-in drew; returns the toast. */
    private String requestSmsCode() {
        String phone = s.text(R.id.et_phoneNum);
        PopupWindow popup = openCaptcha();
        return s.toastAfter(() -> answerCaptcha(popup, backend.captcha(phone)));
    }

    /**
     * Taps "获取验证码" and waits until the popup shows a new captcha picture: one picture request per
     * opening, so the code the stand-in stored for the typed phone is the one the user sees.
     */
    private PopupWindow openCaptcha() {
        String phone = s.text(R.id.et_phoneNum);
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        Drawable old = before == null ? null : picture(before);
        int n = s.count(CAPTCHA) + 1;
        s.current.findViewById(R.id.btn_verifycode).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        s.waitFor(() -> picture(popup) != null && picture(popup) != old && s.count(CAPTCHA) >= n);
        assertEquals(n, s.count(CAPTCHA));
        assertNotNull(backend.captcha(phone));
        return popup;
    }

    private static void answerCaptcha(PopupWindow popup, String code) {
        ((TextView) popup.getContentView().findViewById(R.id.et_img_code)).setText(code);
        popup.getContentView().findViewById(R.id.btn_img_code_confirm).performClick();
    }

    /** The captcha picture of the popup; null for another popup (one that a tab page showed). */
    private static Drawable picture(PopupWindow popup) {
        ImageView picture = popup.getContentView().findViewById(R.id.img_code);
        return picture == null ? null : picture.getDrawable();
    }

    /** Picks a plate prefix on SelectProvinceActivity and hands its result back to the form. */
    private void pick(int button, String item) throws Exception {
        Activity form = s.current;
        s.click(button);
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = s.follow();
        s.click(item);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        s.current = form;
    }

    /** Creates the services the app has started, as Android would, and waits until the badge service has its answer. */
    private void runStartedServices() throws Exception {
        List<Service> badges = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Service service = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().get();
            if (service instanceof DriverHelpService) {
                badges.add(service);
            }
        }
        s.waitFor(() -> badges.stream().allMatch(b -> shadowOf(b).isStoppedBySelf()));
    }

    /** Drags the pager one page to the left, as a finger would. */
    private void swipeLeft(ViewPager pager) {
        pager.beginFakeDrag();
        for (int i = 0; i < 15; i++) {
            pager.fakeDragBy(-pager.getWidth() / 15f);
        }
        pager.endFakeDrag();
        // Robolectric draws no frames: let the settling scroll run as drawn frames would.
        for (int i = 0; i < 60; i++) {
            Screens.idle(16);
            pager.computeScroll();
        }
        s.run(200);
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
}

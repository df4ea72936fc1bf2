package com.beldalin.gps.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.ChooseApproveTypeActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.drivercommunity.DriverHelpService;
import com.beldalin.gps.main.AdActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.util.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A1 start routing, A7 the main screen's extras, A8 an ended session or a frozen account while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class A18Test {

    private static final String PHONE = "13800000001";
    private static final String FROZEN = "13800000002";

    private Screens s;

    @Before
    public void setUp() {
        Backend.start().reset();
        // The activity registry is process-wide; a new process starts with no prompt pending.
        AppManager.getInstance().setNeedRestart(false);
        s = new Screens();
    }

    @Test
    public void freshStartAsksForConsentAndEndsOnLogin() throws Exception {
        Activity start = s.start(launcher());
        s.run(300);
        assertEquals("用户隐私政策概要", dialogTexts().split("\\]")[0].substring(1));
        s.click("不同意");
        assertTrue(start.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Declining is not remembered: the next start asks again.
        assertTrue(startApp() instanceof LogonActivity);
        assertEquals(1, count("GetLoginImgUrl"));
    }

    @Test
    public void storedSessionStartsOnMainScreen() throws Exception {
        startApp();
        logIn(PHONE);
        assertTrue(s.current instanceof MainActivity);
        runStartedServices();

        assertTrue(startApp() instanceof MainActivity);
        assertEquals(1, count("LoginV3"));
        // The stored token goes out with the main screen's requests and is still good.
        runStartedServices();
        assertEquals(2, count("GetDynamicCount"));
        assertEquals("", dialogTexts());
    }

    @Test
    public void frozenAccountIsSentBackToLoginAtStart() throws Exception {
        startApp();
        logIn(FROZEN);
        assertTrue(startApp() instanceof LogonActivity);
        assertEquals("您的账号已冻结", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adPageCountsDownAndSkips() throws Exception {
        // Started the way StartActivity starts it once an ad picture is stored.
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("adPicUrl", "http://pubapi.carrier.example/img/login.png");
        s.start(ad);
        TextView time = (TextView) s.current.findViewById(R.id.tv_time);
        idle(500);
        int first = Integer.parseInt(time.getText().toString());
        idle(1000);
        assertEquals(first - 1, Integer.parseInt(time.getText().toString()));
        assertNull(nextStarted());
        idle(3000);
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());

        // The skip control routes at once. (Robolectric's CountDownTimer shadow ignores cancel(),
        // so that the countdown stays quiet after a skip can't be seen here.)
        s.start(ad);
        assertTrue(Screens.find(s.current.getWindow().getDecorView(), "跳过") != null);
        s.click(R.id.linear_skip);
        assertTrue(s.current.isFinishing());
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void endedSessionPromptsAndLeadsToLogin() throws Exception {
        startApp();
        logIn(PHONE);
        runStartedServices();
        Backend.get().expireToken(PHONE);

        assertTrue(startApp() instanceof MainActivity);
        runStartedServices();
        assertTrue(dialogTexts().contains("[登录失效]"));
        assertTrue(Backend.get().calls().contains("POST api.carrier.example/AppV3/GetDynamicCount"));
        s.click("重新登录");
        Activity logon = s.follow();
        assertTrue(logon instanceof LogonActivity);
        assertEquals("InvaliDailog", logon.getIntent().getStringExtra("fromWhere"));
        assertEquals("XXXXXXXXXXXXXXXX", new UserSharedPreferences(logon, PHONE).getLogonBean().getToken());

        logIn(PHONE);
        assertTrue(s.current instanceof MainActivity);
        assertFalse(Backend.get().token(PHONE).isEmpty());
    }

    @Test
    public void oneSessionPromptAtATimeAndItsPasswordButton() throws Exception {
        startApp();
        logIn(PHONE);
        Backend.get().expireToken(PHONE);
        startApp();
        // The badge requests of the login and of this start both answer s=2: one prompt.
        runStartedServices();
        assertEquals(2, count("GetDynamicCount"));
        int prompts = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            StringBuilder sb = new StringBuilder();
            Screens.texts(d.getWindow().getDecorView(), sb);
            prompts += sb.toString().contains("[登录失效]") ? 1 : 0;
        }
        assertEquals(1, prompts);

        s.click("修改密码");
        Activity findPwd = s.follow();
        assertTrue(findPwd instanceof FindPwdActivity);
        assertEquals("InvaliDailog", findPwd.getIntent().getStringExtra("fromWhere"));
        assertEquals("", new UserSharedPreferences(findPwd).getPwd());
        assertFalse(AppManager.getInstance().isNeedRestart());
    }

    @Test
    public void frozenWhileUsingShowsTheFreezePrompt() throws Exception {
        startApp();
        logIn(PHONE);
        runStartedServices();
        Backend.get().setAudit(PHONE, 3);

        // The stored reply still says certified, so the start goes on to the main screen.
        assertTrue(startApp() instanceof MainActivity);
        runStartedServices();
        String texts = dialogTexts();
        assertTrue(texts, texts.contains("[账号冻结]"));
        assertTrue(texts, texts.contains("你的账号已被冻结"));
        // Unlike an ended session, the stored login is kept.
        assertEquals(Backend.get().token(PHONE), new UserSharedPreferences(s.current, PHONE).getLogonBean().getToken());
    }

    @Test
    public void mainScreenFollowsItsCallersExtras() throws Exception {
        Backend.get().addUser("13800000009", "123456", "王师傅", "京C11111", -1);
        startApp();
        logIn("13800000009");
        assertTrue(s.current instanceof MainActivity);
        assertTrue(s.current.findViewById(R.id.tv_tab_grab).isSelected());
        Activity choose = s.follow();
        assertTrue(choose instanceof ChooseApproveTypeActivity);
        assertTrue(s.log.get(s.log.size() - 1).contains("[用户类型]"));
        assertEquals("MainActivity", choose.getIntent().getStringExtra("from"));

        Activity main = s.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jumpTo", "vip"));
        assertTrue(main.findViewById(R.id.tv_tab_vip).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_grab).isSelected());
    }

    // ---- helpers ----

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.beldalin.gps");
    }

    /** Starts the launcher, consents where asked, allows the permissions and follows past the start and ad pages. */
    private Activity startApp() throws Exception {
        s.start(launcher());
        s.run(300);
        if (dialogTexts().contains("[同意并继续]")) {
            s.click("同意并继续");
        }
        s.allowPermissions();
        for (int i = 0; i < 30 && (s.current instanceof StartActivity || s.current instanceof AdActivity); i++) {
            s.run(500);
            s.follow();
        }
        return s.current;
    }

    private void logIn(String phone) throws Exception {
        s.type(R.id.et_phoneNum, phone);
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        for (int i = 0; i < 30 && s.current instanceof LogonActivity; i++) {
            s.run(300);
            s.follow();
        }
    }

    /** Creates the services the app has started, as Android would, and waits until the badge service has its answer. */
    private void runStartedServices() throws Exception {
        List<Service> badges = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Service service = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().get();
            if (service instanceof DriverHelpService) {
                badges.add(service);
            }
        }
        for (int n = 0; n < 100 && !badges.stream().allMatch(b -> shadowOf(b).isStoppedBySelf()); n++) {
            s.run(100);
        }
        assertTrue("the badge service got no answer", badges.stream().allMatch(b -> shadowOf(b).isStoppedBySelf()));
    }

    /** Lets the main looper's clock go on by the given millis. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        if (d != null && d.isShowing()) {
            Screens.texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static int count(String path) {
        int n = 0;
        for (String call : Backend.get().calls()) {
            if (call.endsWith("/" + path)) {
                n++;
            }
        }
        return n;
    }
}

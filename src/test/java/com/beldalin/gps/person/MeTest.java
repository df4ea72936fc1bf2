package com.beldalin.gps.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.dialog.ConfirmPhoneDialog;
import com.beldalin.gps.dialog.ModifyPhoneDialog;
import com.beldalin.gps.dialog.ModifyPwdActivty;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.calcelation.CancelationActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.SDCardCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import backend.Me;
import backend.User;

/** G: the me tab and the screens behind it (certification, profile, settings, account, feedback, invoices, tools, fuel cards). */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13900000011";

    private Backend backend;
    private Me me;
    private Screens s;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        me = backend.part(Me.class);
        AppManager.getInstance().setNeedRestart(false);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    // ---- G1 the me tab ----

    @Test
    public void tabShowsTheProfileAndVipStateAndChangesTheAvatar() throws Exception {
        Activity main = meTab(PHONE);
        assertTrue(text(R.id.tv_welcome_info).endsWith("好，张师傅"));
        assertEquals(R.mipmap.icon_status_notvip, background(R.id.img_status_vip));
        assertEquals(View.GONE, s.current.findViewById(R.id.lay_yellowtoast).getVisibility());

        backend.user(PHONE).isvip = 1;
        showTabAgain(R.id.tv_tab_vip);
        s.waitFor(() -> background(R.id.img_status_vip) == R.mipmap.icon_status_isvip);
        assertEquals("季卡会员", text(R.id.tv_user_vip_typre));

        // avatar: camera, crop, upload; the stand-in keeps the new picture as the profile's
        s.click(R.id.relative_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.photoCamera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(SDCardCache.getCachePath(main), out.getLastPathSegment()));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity cropper = s.start(crop);
        s.click(R.id.btn_crop_ok);
        s.current = main;
        assertEquals("上传头像成功！", toastAfter(() -> shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent())));
        assertTrue(backend.user(PHONE).prUrl.endsWith(".jpg"));
        assertNotNull(backend.upload(backend.user(PHONE).prUrl.replaceAll(".*/up|\\.jpg", "")));
    }

    @Test
    public void uncertifiedDriverIsPromptedToCertifyFromTheTab() throws Exception {
        backend.setAudit(PHONE, -1);
        meTab(PHONE);
        s.waitFor(() -> s.current.findViewById(R.id.lay_yellowtoast).getVisibility() == View.VISIBLE);
        assertEquals("您还未认证，认证通过后才能接单", text(R.id.tv_rmsg));
        assertEquals(R.mipmap.weirenzheng, ((org.robolectric.shadows.ShadowDrawable) shadowOf(
                ((android.widget.ImageView) s.current.findViewById(R.id.img_auth_state)).getDrawable())).getCreatedFromResId());
        s.click("重新审核");
        assertEquals(E6ActivityPersonDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- G3 driver and captain profile ----

    @Test
    public void profileShowsTheStoredTruckData() throws Exception {
        logIn(PHONE);
        // as the me tab opens it for a driver
        s.start(new Intent(app, E6ActivityPersonDetail.class).putExtra("PerDetailType", "4"));
        s.waitFor(() -> text(R.id.tv_person_detail_plate).equals("京A12345"));
        assertEquals("厢式车", text(R.id.tv_person_detail_car_type));
        assertEquals("9.6米", text(R.id.tv_person_detail_car_length));
        assertEquals("18吨", text(R.id.tv_person_detail_car_weight));

        User captain = backend.user(PHONE);
        captain.dtp = 2;
        me.profile(captain).corpName = "顺达车队";
        open(E6ActivityCheduiDetail.class);
        s.waitFor(() -> text(R.id.tv_corp_name).equals("顺达车队"));
        assertEquals("9.6米", text(R.id.tv_main_car_length));
        assertEquals("厢式车", text(R.id.tv_main_cartype));
        assertEquals(PHONE, text(R.id.tv_person_detail_phone));
    }

    // ---- G4 settings ----

    @Test
    public void billPushOffIsStoredAndLogoutLeadsToLogin() throws Exception {
        logIn(PHONE);
        open(E6ActivitySetting.class);
        s.click(R.id.img_person_setting_prompt_bill);
        clickPopup("坚持关闭");
        s.waitFor(() -> me.profile(backend.user(PHONE)).appSta == 0);
        s.run(300);
        assertEquals(R.mipmap.toggle_off, s.current.findViewById(R.id.img_person_setting_prompt_bill).getTag());

        s.click("退出登录");
        clickPopup(R.id.tv_go_see);
        assertEquals(LogonActivity.class.getName(), nextStarted(LogonActivity.class).getComponent().getClassName());
        assertTrue(s.current.isFinishing());
    }

    // ---- G5 account and security ----

    @Test
    public void newPhoneNeedsTheRightCodeNewPasswordTheOldOneAndADeletedAccountCantLogIn() throws Exception {
        logIn(PHONE);
        // change phone: the password first, then the new phone with the SMS code sent to it
        open(ConfirmPhoneDialog.class);
        s.type(R.id.et_phonenum, PHONE);
        s.type(R.id.et_pwd, "1234567");
        assertEquals("密码错误", toastAfter(() -> s.click(R.id.btn_submit)));
        s.type(R.id.et_pwd, "123456");
        s.click(R.id.btn_submit);
        s.start(nextStarted(ModifyPhoneDialog.class));
        s.type(R.id.et_phonenum, NEW_PHONE);
        requestCodeThroughCaptcha(R.id.btn_verify_code, NEW_PHONE);
        s.type(R.id.et_verifycode, "000000".equals(backend.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(() -> s.click(R.id.btn_submit)));
        s.type(R.id.et_verifycode, backend.lastSmsCode(NEW_PHONE));
        assertEquals("手机号修改成功", toastAfter(() -> s.click(R.id.btn_submit)));
        assertNull(backend.user(PHONE));
        assertEquals(NEW_PHONE, backend.userById(1001).p);

        // change password: confirm waits for the old one
        open(ModifyPwdActivty.class);
        s.type(R.id.et_oldpwd, "654321");
        s.type(R.id.et_newpwd, "abcdef");
        assertFalse(s.current.findViewById(R.id.btn_right).isEnabled());
        s.type(R.id.et_oldpwd, "123456");
        assertEquals("密码修改成功", toastAfter(() -> s.click(R.id.btn_right)));
        assertEquals(Md5Utils.md5("abcdef"), backend.user(NEW_PHONE).pwdMd5);

        // delete the account with the SMS code, then it can't log in
        open(CancelationActivity.class);
        s.click(R.id.tv_btn_next);
        requestCodeThroughCaptcha(R.id.btn_verifycode, NEW_PHONE);
        s.type(R.id.et_verify_code, backend.lastSmsCode(NEW_PHONE));
        s.click(R.id.tv_btn_next);
        assertEquals("账户已注销", toastAfter(() -> clickPopup(R.id.tv_go_see)));
        assertNull(backend.user(NEW_PHONE));
        s.start(new Intent(app, LogonActivity.class));
        s.type(R.id.et_phoneNum, NEW_PHONE);
        s.type(R.id.et_password, "abcdef");
        s.click(R.id.img_isRead);
        assertEquals("该手机号未注册", toastAfter(() -> s.click(R.id.btn_comfirm)));
    }

    // ---- G6 feedback ----

    @Test
    public void feedbackIsStored() throws Exception {
        logIn(PHONE);
        open(FeedBackActivity.class);
        s.type(R.id.et_activity_feedback, "希望增加夜间模式");
        s.click(R.id.btn_comfirm);
        s.waitFor(() -> me.feedback.containsKey(1001));
        assertEquals("希望增加夜间模式", me.feedback.get(1001).get(0));
    }

    // ---- helpers ----

    /** Logs in on the login screen as the app does, which stores the session the screens send. */
    private void logIn(String phone) throws Exception {
        s.start(new Intent(app, LogonActivity.class));
        s.type(R.id.et_phoneNum, phone);
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        nextStarted(MainActivity.class);
    }

    private Activity open(Class<? extends Activity> cls) throws Exception {
        return s.start(new Intent(app, cls));
    }

    /** Waits until an activity of the class is started and returns its intent (other starts are passed over). */
    private Intent nextStarted(Class<? extends Activity> cls) {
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

    /** Taps the SMS button, answers the image captcha the stand-in drew for the phone, and waits for the code. */
    private void requestCodeThroughCaptcha(int button, String phone) {
        String before = backend.lastSmsCode(phone);
        s.click(button);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        s.waitFor(() -> backend.captcha(phone) != null);
        ((TextView) popup.getContentView().findViewById(R.id.et_img_code)).setText(backend.captcha(phone));
        popup.getContentView().findViewById(R.id.btn_img_code_confirm).performClick();
        s.waitFor(() -> backend.lastSmsCode(phone) != null && !backend.lastSmsCode(phone).equals(before));
    }

    /** Clicks the view with the text in the latest popup window. */
    private void clickPopup(String text) {
        View v = Screens.find(shadowOf(app).getLatestPopupWindow().getContentView(), text);
        assertNotNull("no popup view with text " + text, v);
        v.performClick();
        s.run(200);
    }

    private void clickPopup(int id) {
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        s.run(200);
    }

    /** Logs in, opens the main screen as the login does and taps the me tab; waits for my info. */
    private Activity meTab(String phone) throws Exception {
        logIn(phone);
        Activity main = s.start(new Intent(app, MainActivity.class));
        s.click(R.id.tv_tab_me);
        s.waitFor(() -> s.current.findViewById(R.id.tv_welcome_info) != null && count("QryMyInfo") > 0);
        s.run(300);
        return main;
    }

    /** Switches to another tab and back to the me tab, which refreshes it. */
    private void showTabAgain(int otherTab) {
        int before = count("QryMyInfo");
        s.click(otherTab);
        s.click(R.id.tv_tab_me);
        s.waitFor(() -> count("QryMyInfo") > before);
        s.run(300);
    }

    private int count(String path) {
        int n = 0;
        for (String call : backend.calls()) {
            n += call.endsWith("/" + path) ? 1 : 0;
        }
        return n;
    }

    private int background(int id) {
        return shadowOf(s.current.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private String text(int id) {
        return ((TextView) s.current.findViewById(id)).getText().toString();
    }

    private String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        s.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}

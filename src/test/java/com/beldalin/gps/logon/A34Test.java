package com.beldalin.gps.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.register.RegisterActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** A3: the SMS code behind the image captcha (login and password reset); A4: resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the captcha picture for real
public class A34Test {
    private static final String PHONE = "13800000001";
    private static final String CAPTCHA_PATH = "GET pubapi.carrier.example/Home/GetVerifyCodeImg";

    private Backend backend;
    private Screens s;
    private Activity logon;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        s = new Screens();
        logon = s.start(new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        s.type(R.id.et_phoneNum, PHONE);
        s.click("验证码登录");
        PopupWindow popup = openCaptcha(1);
        answerCaptcha(popup, backend.captcha(PHONE));
        waitFor(() -> backend.lastSmsCode(PHONE) != null && "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // 60 s countdown on the button, during which it takes no taps
        TextView button = s.current.findViewById(R.id.btn_verifycode);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1秒", button.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());

        s.type(R.id.et_verify_code, backend.lastSmsCode(PHONE));
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        assertNotNull(started(MainActivity.class));
        assertFalse(backend.token(PHONE).isEmpty());
        assertNull("the SMS code is used up", backend.lastSmsCode(PHONE));
    }

    @Test
    public void captchaRefusals() throws Exception {
        s.click("验证码登录");
        // a malformed phone gets no popup and no picture
        s.type(R.id.et_phoneNum, "1380000000");
        s.click(R.id.btn_verifycode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(0, captchaCalls());

        s.type(R.id.et_phoneNum, PHONE);
        PopupWindow popup = openCaptcha(1);
        String first = backend.captcha(PHONE);
        // an empty answer stays in the popup
        answerCaptcha(popup, "");
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // "换一张" fetches a new picture; the old picture's code no longer counts
        Drawable old = picture(popup);
        popup.getContentView().findViewById(R.id.tv_change_code).performClick();
        waitFor(() -> captchaCalls() == 2 && picture(popup) != old);
        assertNotEquals(first, backend.captcha(PHONE));
        answerCaptcha(popup, first);
        waitFor(() -> "图形验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.lastSmsCode(PHONE));
        assertEquals("获取验证码", ((TextView) s.current.findViewById(R.id.btn_verifycode)).getText().toString());

        // an unregistered phone is offered registration
        String stranger = "13900000009";
        s.type(R.id.et_phoneNum, stranger);
        answerCaptcha(openCaptcha(3), backend.captcha(stranger));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该手机号尚未注册，是否立即注册？") != null);
        assertNull(backend.lastSmsCode(stranger));
        s.click("确定");
        assertNotNull(started(RegisterActivity.class));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        s.type(R.id.et_phoneNum, PHONE);
        s.click("忘记密码");
        Activity find = s.start(started(FindPwdActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        sendResetCode(1);
        assertTrue(((TextView) find.findViewById(R.id.btn_verifycode)).getText().toString().endsWith("秒后重新获取"));

        s.type(R.id.et_verifycode, backend.lastSmsCode(PHONE));
        s.type(R.id.et_password, "654321");
        s.click(R.id.btn_comfirm);
        waitFor(find::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        // back on the login screen: the old password is refused, the new one logs in
        s.current = logon;
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        s.type(R.id.et_password, "654321");
        s.click(R.id.btn_comfirm);
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void resetPasswordRules() throws Exception {
        s.click("忘记密码");
        Activity find = s.start(started(FindPwdActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        // a wrong captcha is refused with the server's message and starts no countdown
        answerCaptcha(openCaptcha(1), "0000");
        waitFor(() -> "图形验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", ((TextView) find.findViewById(R.id.btn_verifycode)).getText().toString());
        assertNull(backend.lastSmsCode(PHONE));
        sendResetCode(2);
        String sms = backend.lastSmsCode(PHONE);
        String oldPwd = backend.user(PHONE).pwdMd5;

        s.type(R.id.et_verifycode, sms);
        for (String tooShortOrLong : new String[]{"12345", "12345678901234567"}) {
            s.type(R.id.et_password, tooShortOrLong);
            s.click(R.id.btn_comfirm);
            assertEquals("密码长度为6~16位，请修改后重试", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(backend.calls().toString().contains("ResetPwd"));

        // a wrong SMS code is refused with the server's message
        s.type(R.id.et_verifycode, sms.equals("000000") ? "111111" : "000000");
        s.type(R.id.et_password, "1234567890123456");
        s.click(R.id.btn_comfirm);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        assertEquals(oldPwd, backend.user(PHONE).pwdMd5);

        // 16 characters are accepted
        s.type(R.id.et_verifycode, sms);
        s.click(R.id.btn_comfirm);
        waitFor(find::isFinishing);
        assertNotEquals(oldPwd, backend.user(PHONE).pwdMd5);
    }

    /** On FindPwdActivity: gets an SMS code through the captcha popup. */
    private void sendResetCode(int pictureRequest) {
        PopupWindow popup = openCaptcha(pictureRequest);
        answerCaptcha(popup, backend.captcha(PHONE));
        waitFor(() -> backend.lastSmsCode(PHONE) != null && "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps "获取验证码" and waits until the popup shows the stand-in's captcha picture for the typed phone,
     * this being the picture request number {@code n}: one request per opening, so the code the stand-in
     * stored is the one drawn on the picture that the user sees.
     */
    private PopupWindow openCaptcha(int n) {
        String phone = ((TextView) s.current.findViewById(R.id.et_phoneNum)).getText().toString();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Drawable old = before == null ? null : picture(before);
        s.current.findViewById(R.id.btn_verifycode).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        waitFor(() -> picture(popup) != null && picture(popup) != old && captchaCalls() >= n);
        assertEquals(n, captchaCalls());
        assertNotNull(backend.captcha(phone));
        Bitmap shown = ((GlideBitmapDrawable) picture(popup)).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(44, shown.getHeight());
        return popup;
    }

    private static void answerCaptcha(PopupWindow popup, String code) {
        ((TextView) popup.getContentView().findViewById(R.id.et_img_code)).setText(code);
        popup.getContentView().findViewById(R.id.btn_img_code_confirm).performClick();
    }

    private static Drawable picture(PopupWindow popup) {
        return ((ImageView) popup.getContentView().findViewById(R.id.img_code)).getDrawable();
    }

    private long captchaCalls() {
        return backend.calls().stream().filter(CAPTCHA_PATH::equals).count();
    }

    /** The started activity of the given class (other starts, such as permission requests, are passed over). */
    private static Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper (without moving the clock) until the condition holds, for up to 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

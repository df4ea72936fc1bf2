package com.beldalin.gps.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.User;

/** A5: register (phone, SMS code, password → driver and vehicle data → certify now or later), then log in. */
@RunWith(RobolectricTestRunner.class)
public class A5Test {

    private static final String PHONE = "13900000009";
    private Backend backend;
    private Screens s;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void registerThroughTheScreensThenLogIn() throws Exception {
        // A driver used this phone before: his stored session must stay his.
        new UserSharedPreferences(app).setPhoneNum("13800000001");
        UserSharedPreferences before = new UserSharedPreferences(app, "13800000001");
        LogonBean bean = before.getLogonBean();
        bean.setToken("OLDTOKEN");
        bean.setAuditStatus("1");
        before.setLogonBean(bean);

        s.start(new Intent(app, LogonActivity.class));
        s.click("注册");
        assertTrue(s.follow() instanceof RegisterActivity);
        s.type(R.id.et_phoneNum, PHONE);
        assertEquals("验证码已发送，请注意查收", requestSmsCode());
        assertFalse(s.current.findViewById(R.id.btn_verifycode).isEnabled());
        s.type(R.id.et_verifycode, backend.lastSmsCode(PHONE));
        s.type(R.id.et_password, "abc123");
        s.click("下一步");
        Activity input = next();
        assertTrue(input instanceof InputUserDataAcivity);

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
        assertTrue(next() instanceof RegisterModelActivity);

        User u = backend.user(PHONE);
        assertEquals("王师傅", u.dNa);
        assertEquals("粤B12345", u.vNa);
        assertEquals(5, u.vTp);
        assertEquals(9600, u.vLn);
        assertEquals(18000, u.vLo);
        assertEquals(-1, u.audS);
        assertEquals(u.tk, new UserSharedPreferences(app, PHONE).getLogonBean().getToken());
        assertEquals("OLDTOKEN", new UserSharedPreferences(app, "13800000001").getLogonBean().getToken());
        assertEquals("1", new UserSharedPreferences(app, "13800000001").getLogonBean().getAuditStatus());

        s.click("跳过");
        assertTrue(s.follow() instanceof MainActivity);

        s.start(new Intent(app, LogonActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "abc123");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        assertTrue(next() instanceof MainActivity);
        assertTrue(backend.calls().toString(), backend.calls().contains("POST api.carrier.example/AppV3/LoginV3"));
    }

    /** The phone step refuses a registered phone, a wrong SMS code and a short password, staying on the screen. */
    @Test
    public void registerRefusesARegisteredPhoneAWrongCodeAndAShortPassword() throws Exception {
        s.start(new Intent(app, RegisterActivity.class));
        s.type(R.id.et_phoneNum, "13800000001");
        assertEquals("该手机号已注册", requestSmsCode());
        assertNull(backend.lastSmsCode("13800000001"));

        s.type(R.id.et_phoneNum, PHONE);
        requestSmsCode();
        String code = backend.lastSmsCode(PHONE);
        s.type(R.id.et_verifycode, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        s.type(R.id.et_password, "abc123");
        assertEquals("验证码错误", toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_verifycode, code);
        s.type(R.id.et_password, "abc12");
        assertEquals("密码长度为6~16位，请修改后重试", toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_verifycode, "");
        assertFalse(s.current.findViewById(R.id.btn_comfirm).isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(code, backend.lastSmsCode(PHONE));
    }

    /** Missing or unlikely vehicle data is stopped before anything is sent; a code the server no longer holds is refused. */
    @Test
    public void vehicleDataIsCheckedOnScreenThenByTheServer() throws Exception {
        s.start(new Intent(app, InputUserDataAcivity.class).putExtra("phoneNumber", PHONE)
                .putExtra("password", "abc123").putExtra("verifyCode", "123456").putExtra("isModify", false));
        assertEquals("称呼不能为空，请输入", toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_activity_user_profile_name, "王师傅");
        assertEquals("车牌不能为空，请输入", toastAfter(() -> s.click("下一步")));
        pick(R.id.btn_activity_user_reg, "粤");
        s.type(R.id.tv_activity_user_profile_plate_number, "12345");
        assertEquals("车牌格式不正确，请重新输入", toastAfter(() -> s.click("下一步")));
        pick(R.id.btn_activity_user_word, "B");
        assertEquals("请选择车型", toastAfter(() -> s.click("下一步")));
        s.click(R.id.fakespinner_activity_user_profile_car_model);
        s.click("厢式车");
        assertEquals("车长不能为空，请输入", toastAfter(() -> s.click("下一步")));
        s.click(R.id.tv_activity_user_profile_car_length);
        s.click("9.6米");
        assertEquals("载重不能为空，请输入", toastAfter(() -> s.click("下一步")));
        s.type(R.id.et_activity_user_profile_car_carry_capacity, "0");
        assertEquals("请输入合理的载重", toastAfter(() -> s.click("下一步")));
        assertTrue(backend.calls().isEmpty());

        s.type(R.id.et_activity_user_profile_car_carry_capacity, "18");
        assertEquals("验证码错误", toastAfter(() -> s.click("下一步")));
        assertNull(backend.user(PHONE));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void certifyNowOpensTheCertificationScreen() throws Exception {
        s.start(new Intent(app, RegisterModelActivity.class));
        s.click("立即认证");
        Activity approve = s.follow();
        assertTrue(approve instanceof UserApproveActivity);
        assertFalse(approve.getIntent().getBooleanExtra("isModify", true));
    }

    /** Asks for an SMS code through the image-captcha popup, typing the captcha the stand-in drew; returns the toast. */
    private String requestSmsCode() {
        String phone = ((TextView) s.current.findViewById(R.id.et_phoneNum)).getText().toString();
        s.click(R.id.btn_verifycode);
        waitFor(() -> backend.captcha(phone) != null);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_img_code)).setText(backend.captcha(phone));
        return toastAfter(() -> popup.findViewById(R.id.btn_img_code_confirm).performClick());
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

    private String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private Activity next() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return s.follow();
    }

    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            s.run(100);
        }
    }
}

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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.active.ChooseApproveTypeActivity;
import com.beldalin.gps.active.E6OilActivity;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.active.carinfo.CarInfoFragment;
import com.beldalin.gps.active.E6OilCheckActivity;
import com.beldalin.gps.bean.MyOilList;
import com.beldalin.gps.dialog.ConfirmPhoneDialog;
import com.beldalin.gps.dialog.ModifyPhoneDialog;
import com.beldalin.gps.dialog.ModifyPwdActivty;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.logon.UserApproveActivity;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.calcelation.CancelationActivity;
import com.beldalin.gps.mvp.myoil.routeplan.RoutePlanActivity;
import com.beldalin.gps.person.invoice.ApplyInvoiceActivity;
import com.beldalin.gps.register.AuthenticActivity;
import com.beldalin.gps.person.invoice.InvoiceAcitivity;
import com.beldalin.gps.person.invoice.InvoiceDetailsActivity;
import com.beldalin.gps.person.invoice.InvoiceOkActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.SDCardCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.Me;
import backend.Order;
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
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        me = backend.part(Me.class);
        AppManager.getInstance().setNeedRestart(false);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a phone's shared storage, with its public folders (DCIM) in it
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        Screens.gallery();
    }

    /** The replies still under way run out while this test's screens are there. */
    @After
    public void settle() {
        s.settle();
    }

    // ---- the me tab ----

    @Test
    public void tabShowsTheProfileAndVipStateAndChangesTheAvatar() throws Exception {
        Activity main = meTab(PHONE);
        assertTrue(s.text(R.id.tv_welcome_info).endsWith("好，张师傅"));
        assertEquals(R.mipmap.icon_status_notvip, background(R.id.img_status_vip));
        assertEquals(View.GONE, s.current.findViewById(R.id.lay_yellowtoast).getVisibility());

        backend.user(PHONE).isvip = 1;
        showTabAgain(R.id.tv_tab_vip);
        s.waitFor(() -> background(R.id.img_status_vip) == R.mipmap.icon_status_isvip);
        assertEquals("季卡会员", s.text(R.id.tv_user_vip_typre));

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
        assertEquals("上传头像成功！", s.toastAfter(() -> shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent())));
        assertTrue(backend.user(PHONE).prUrl.endsWith(".jpg"));
        assertNotNull(backend.upload(backend.user(PHONE).prUrl.replaceAll(".*/up|\\.jpg", "")));
    }

    @Test
    public void uncertifiedDriverIsPromptedToCertifyFromTheTab() throws Exception {
        backend.setAudit(PHONE, -1);
        meTab(PHONE);
        s.waitFor(() -> s.current.findViewById(R.id.lay_yellowtoast).getVisibility() == View.VISIBLE);
        assertEquals("您还未认证，认证通过后才能接单", s.text(R.id.tv_rmsg));
        assertEquals(R.mipmap.weirenzheng, shadowOf(((ImageView) s.current.findViewById(R.id.img_auth_state)).getDrawable()).getCreatedFromResId());
        s.click("重新审核");
        assertEquals(E6ActivityPersonDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- certification ----

    @Test
    public void submittedCertificationIsHeldAndShownAsUnderReviewAndAFormWithoutPhotosIsRefused() throws Exception {
        backend.setAudit(PHONE, -1);
        // an uncertified driver's login leads to the certification choice
        s.start(s.logIn(PHONE));
        s.start(s.started(ChooseApproveTypeActivity.class));
        assertEquals("[我是司机] ", Screens.texts((View) s.current.findViewById(R.id.iv_transport_driver).getParent()));
        s.click(R.id.iv_transport_driver);
        Activity approve = s.start(s.started(ApproveActivity.class));
        s.run(500);
        assertEquals("[点击上传] ", Screens.texts(approve.findViewById(R.id.tv_identify_back)));
        assertEquals("身份证照片不能为空!", s.toastAfter(() -> s.click(R.id.tv_verify)));

        takePhoto(approve, R.id.rl_take_identify_card);
        takePhoto(approve, R.id.rl_take_identify_card_back);
        takePhoto(approve, R.id.rl_take_driver_card);
        s.type(R.id.edt_name, "张伟");
        s.type(R.id.edt_identify, "110101199001011234");
        assertEquals("身份证有效期起始时间不能为空!", s.toastAfter(() -> s.click(R.id.tv_verify)));
        s.type(R.id.edt_identify_time_end, "2035-01-01");
        s.click(R.id.tv_verify);
        assertEquals("行驶证不能为空", s.toastAfter(() -> s.click(R.id.tv_verify)));

        takePhoto(approve, R.id.rl_take_drive_card);
        takePhoto(approve, R.id.rl_take_qzx_card);
        s.click(R.id.rl_name);
        shadowOf(approve).receiveResult(shadowOf(approve).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("regname", "京B54321"));
        s.click(R.id.rl_identify);
        pickBoxTruck(approve);
        assertEquals("恭喜您，资料已完善成功，请耐心等待审核结果!", s.toastAfter(() -> s.click(R.id.tv_verify)));

        User u = backend.user(PHONE);
        assertEquals(0, u.audS);
        assertEquals("张伟", u.rNam);
        assertEquals("京B54321", u.vNa);
        assertEquals(4200, u.vLn);
        assertEquals("110101199001011234", me.profile(u).idCard);
        s.start(s.started(MainActivity.class));
        s.click(R.id.tv_tab_me);
        s.waitFor(() -> s.count("QryMyInfo") > 0);
        s.run(300);
        assertEquals(R.mipmap.shenhezhong, shadowOf(((ImageView) s.current.findViewById(R.id.img_auth_state)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void captainPicksTheMainTruckTypesAfterHisCompanyRecordLoaded() throws Exception {
        backend.setAudit(PHONE, -1);
        s.logIn(PHONE);
        Activity approve = s.start(new Intent(app, ApproveActivity.class).putExtra("type", 2));
        s.waitFor(() -> s.count("GetUserAcct") > 0);
        s.run(500);
        // the company record names no truck types or lines
        s.click(R.id.rl_manager_structure);
        pickBoxTruck(approve);
        assertEquals("厢式车,4.2米", s.text(R.id.edt_manager_structure));
    }

    @Test
    public void certifiedDriverResubmittingWithALoadThatIsNoNumberIsRefused() throws Exception {
        Me.Profile p = me.profile(backend.user(PHONE));
        for (int type : new int[]{41, 42, 51, 11, 71, 31}) {
            p.photos.put(type, "http://pubapi.carrier.example/img/login.png");
        }
        s.logIn(PHONE);
        s.start(new Intent(app, ApproveActivity.class).putExtra("type", 1));
        s.waitFor(() -> s.count("GetUserAcct") > 0);
        s.run(500);
        s.type(R.id.edt_name, "张伟");
        s.type(R.id.edt_identify, "110101199001011234");
        s.type(R.id.edt_identify_time_end, "2035-01-01");
        s.click(R.id.tv_verify);
        // the truck page shares its plate and type field ids with the driver page
        View truck = ((AppCompatActivity) s.current).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarInfoFragment).findFirst().get().getView();
        ((TextView) truck.findViewById(R.id.edt_name)).setText("京A12345");
        ((TextView) truck.findViewById(R.id.edt_identify)).setText("厢式车,9.6米");
        s.type(R.id.edt_safe_load, ".");
        assertEquals("载重和体积须为数字", s.toastAfter(() -> s.click(R.id.tv_verify)));
        assertEquals(0, s.count("Authenticate"));
    }

    @Test
    public void oldCertificationSendsTheDocumentsForReviewOnlyWhenAllAreThere() throws Exception {
        backend.setAudit(PHONE, -1);
        s.logIn(PHONE);
        Activity auth = s.start(new Intent(app, AuthenticActivity.class).putExtra("isEdit", false).putExtra("isModify", true));
        s.waitFor(() -> s.count("GetPersonalData") == 1);
        s.run(300);
        assertFalse(auth.findViewById(R.id.tv_commit).isEnabled());

        shoot(auth, R.id.relativeLayout_jiaShiZheng, R.id.photoCamera);
        assertTrue(auth.findViewById(R.id.tv_commit).isEnabled());
        assertEquals("提交认证失败", s.toastAfter(() -> s.click(R.id.tv_commit)));
        assertTrue(ShadowToast.showedToast("请上传驾驶证、行驶证和车辆照片"));
        assertEquals(-1, backend.user(PHONE).audS);

        shoot(auth, R.id.relativeLayout_xingShiZheng, R.id.photoCamera);
        shoot(auth, R.id.relativeLayout_car, R.id.photoCamera);
        assertEquals("提交成功，请耐心等待审核结果", s.toastAfter(() -> s.click(R.id.tv_commit)));
        assertEquals(0, backend.user(PHONE).audS);
        assertEquals(3, s.count("UploadImageInfoAppV48"));
        assertEquals("4", s.started(MainActivity.class).getStringExtra("MainPanalType"));

        // the oldest form shows the same documents as waiting for review
        s.start(new Intent(app, UserApproveActivity.class).putExtra("isModify", true));
        s.waitFor(() -> s.count("GetPersonalData") == 2);
        s.run(300);
        assertEquals("审核中", s.text(R.id.tv_drive_pre));
        assertEquals("审核中", s.text(R.id.tv_vechile_pre));
    }

    @Test
    public void aPhotoTakenWhileTheCertificationScreenWasKilledIsKept() throws Exception {
        backend.setAudit(PHONE, -1);
        s.logIn(PHONE);
        Intent open = new Intent(app, AuthenticActivity.class).putExtra("isEdit", false).putExtra("isModify", true);
        ActivityController<AuthenticActivity> killed = Robolectric.buildActivity(AuthenticActivity.class, open).setup();
        s.current = killed.get();
        s.waitFor(() -> s.count("GetPersonalData") == 1);
        s.run(300);
        s.click(R.id.relativeLayout_jiaShiZheng);
        ShadowDialog.getLatestDialog().findViewById(R.id.photoCamera).performClick();
        Intent camera = shadowOf(killed.get()).getNextStartedActivityForResult().intent;
        writeJpeg(fileOf(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        Bundle state = new Bundle();
        killed.pause().saveInstanceState(state).stop().destroy();

        Activity auth = s.current = Robolectric.buildActivity(AuthenticActivity.class, open).setup(state).get();
        s.waitFor(() -> s.count("GetPersonalData") == 2);
        s.run(300);
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent());
        s.run(200);
        assertEquals(View.GONE, auth.findViewById(R.id.tv_jiaShiZheng_hint).getVisibility());
    }

    // ---- driver and captain profile ----

    @Test
    public void profileShowsTheStoredTruckData() throws Exception {
        s.logIn(PHONE);
        // as the me tab opens it for a driver
        s.start(new Intent(app, E6ActivityPersonDetail.class).putExtra("PerDetailType", "4"));
        s.waitFor(() -> s.text(R.id.tv_person_detail_plate).equals("京A12345"));
        assertEquals("厢式车", s.text(R.id.tv_person_detail_car_type));
        assertEquals("9.6米", s.text(R.id.tv_person_detail_car_length));
        assertEquals("18吨", s.text(R.id.tv_person_detail_car_weight));

        User captain = backend.user(PHONE);
        captain.dtp = 2;
        me.profile(captain).corpName = "顺达车队";
        open(E6ActivityCheduiDetail.class);
        s.waitFor(() -> s.text(R.id.tv_corp_name).equals("顺达车队"));
        assertEquals("9.6米", s.text(R.id.tv_main_car_length));
        assertEquals("厢式车", s.text(R.id.tv_main_cartype));
        assertEquals(PHONE, s.text(R.id.tv_person_detail_phone));
    }

    @Test
    public void profileShowsALengthAndLoadWithAZeroAfterThePoint() throws Exception {
        s.logIn(PHONE);
        backend.user(PHONE).vLn = 4050;
        backend.user(PHONE).vLo = 1050;
        s.start(new Intent(app, E6ActivityPersonDetail.class).putExtra("PerDetailType", "4"));
        s.waitFor(() -> s.text(R.id.tv_person_detail_plate).equals("京A12345"));
        assertEquals("4.05米", s.text(R.id.tv_person_detail_car_length));
        assertEquals("1.05吨", s.text(R.id.tv_person_detail_car_weight));
    }

    // ---- settings ----

    @Test
    public void billPushOffIsStoredAndLogoutLeadsToLogin() throws Exception {
        s.logIn(PHONE);
        open(E6ActivitySetting.class);
        s.click(R.id.img_person_setting_prompt_bill);
        clickPopup("坚持关闭");
        s.waitFor(() -> me.profile(backend.user(PHONE)).appSta == 0);
        s.run(300);
        assertEquals(R.mipmap.toggle_off, s.current.findViewById(R.id.img_person_setting_prompt_bill).getTag());
        assertEquals("缓存清理成功", s.toastAfter(() -> s.click(R.id.rl_person_setting_clear_data)));
        // following the official account needs its QR code configured
        assertEquals(View.GONE, s.current.findViewById(R.id.relative_guanzhuweixin).getVisibility());
        s.click(R.id.rl_person_setting_about);
        s.start(s.started(E6ActivityAbout.class));
        assertEquals("当前已是最新版本", s.toastAfter(() -> s.click(R.id.btn_comfirm)));
        s.click(R.id.btn_privacy_policy);
        assertEquals("隐私政策", s.started(HdcWalletBrowserActivity.class).getStringExtra("title"));

        s.start(new Intent(app, E6ActivitySetting.class));
        s.click("退出登录");
        clickPopup(R.id.tv_go_see);
        assertEquals(LogonActivity.class.getName(), s.started(LogonActivity.class).getComponent().getClassName());
        assertTrue(s.current.isFinishing());
    }

    @Test
    public void settingsShowTheCacheSize() throws Exception {
        s.logIn(PHONE);
        open(E6ActivitySetting.class);
        assertEquals(View.VISIBLE, s.current.findViewById(R.id.tv_cache_size).getVisibility());
        assertTrue(s.text(R.id.tv_cache_size), s.text(R.id.tv_cache_size).endsWith("KB"));
    }

    // ---- account and security ----

    @Test
    public void newPhoneNeedsTheRightCodeNewPasswordTheOldOneAndADeletedAccountCantLogIn() throws Exception {
        s.logIn(PHONE);
        // change phone: the password first, then the new phone with the SMS code sent to it
        open(ConfirmPhoneDialog.class);
        s.type(R.id.et_phonenum, PHONE);
        s.type(R.id.et_pwd, "1234567");
        assertEquals("密码错误", s.toastAfter(() -> s.click(R.id.btn_submit)));
        s.type(R.id.et_pwd, "123456");
        s.click(R.id.btn_submit);
        s.start(s.started(ModifyPhoneDialog.class));
        s.type(R.id.et_phonenum, NEW_PHONE);
        requestCodeThroughCaptcha(R.id.btn_verify_code, NEW_PHONE);
        s.type(R.id.et_verifycode, "000000".equals(backend.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        assertEquals("验证码错误", s.toastAfter(() -> s.click(R.id.btn_submit)));
        s.type(R.id.et_verifycode, backend.lastSmsCode(NEW_PHONE));
        assertEquals("手机号修改成功", s.toastAfter(() -> s.click(R.id.btn_submit)));
        assertNull(backend.user(PHONE));
        assertEquals(NEW_PHONE, backend.userById(1001).p);

        // change password: confirm waits for the old one
        open(ModifyPwdActivty.class);
        s.type(R.id.et_oldpwd, "654321");
        s.type(R.id.et_newpwd, "abcdef");
        assertFalse(s.current.findViewById(R.id.btn_right).isEnabled());
        s.type(R.id.et_oldpwd, "123456");
        assertEquals("密码修改成功", s.toastAfter(() -> s.click(R.id.btn_right)));
        assertEquals(Md5Utils.md5("abcdef"), backend.user(NEW_PHONE).pwdMd5);

        // delete the account with the SMS code, then it can't log in
        open(CancelationActivity.class);
        s.click(R.id.tv_btn_next);
        requestCodeThroughCaptcha(R.id.btn_verifycode, NEW_PHONE);
        s.type(R.id.et_verify_code, backend.lastSmsCode(NEW_PHONE));
        s.click(R.id.tv_btn_next);
        assertEquals("账户已注销", s.toastAfter(() -> clickPopup(R.id.tv_go_see)));
        assertNull(backend.user(NEW_PHONE));
        s.start(new Intent(app, LogonActivity.class));
        s.type(R.id.et_phoneNum, NEW_PHONE);
        s.type(R.id.et_password, "abcdef");
        s.click(R.id.img_isRead);
        assertEquals("该手机号未注册", s.toastAfter(() -> s.click(R.id.btn_comfirm)));
    }

    @Test
    public void changingThePhoneIsRefusedForAPhoneThatIsNotTheAccounts() throws Exception {
        s.logIn(PHONE);
        open(ConfirmPhoneDialog.class);
        s.type(R.id.et_phonenum, "13800000002");
        s.type(R.id.et_pwd, "123456");
        assertEquals("手机号错误", s.toastAfter(() -> s.click(R.id.btn_submit)));
        assertFalse(s.current.isFinishing());
    }

    @Test
    public void accountChangesAreRefusedForATakenPhoneAWrongCaptchaAndAPasswordChangedElsewhere() throws Exception {
        s.logIn(PHONE);
        open(ModifyPhoneDialog.class);
        s.type(R.id.et_phonenum, "13800000002");
        s.click(R.id.btn_verify_code);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        s.waitFor(() -> backend.captcha("13800000002") != null);
        ((TextView) popup.getContentView().findViewById(R.id.et_img_code)).setText(backend.captcha("13800000002"));
        assertEquals("该手机号已注册", s.toastAfter(() -> popup.getContentView().findViewById(R.id.btn_img_code_confirm).performClick()));

        open(CancelationActivity.class);
        s.click(R.id.tv_btn_next);
        s.click(R.id.btn_verifycode);
        PopupWindow captcha = shadowOf(app).getLatestPopupWindow();
        s.waitFor(() -> backend.captcha(PHONE) != null);
        ((TextView) captcha.getContentView().findViewById(R.id.et_img_code)).setText("0000".equals(backend.captcha(PHONE)) ? "1111" : "0000");
        assertEquals("图形验证码错误，请重新输入", s.toastAfter(() -> captcha.getContentView().findViewById(R.id.btn_img_code_confirm).performClick()));
        assertNull(backend.lastSmsCode(PHONE));

        // the password was changed on another phone: this one still holds the old one
        backend.user(PHONE).pwdMd5 = Md5Utils.md5("999999");
        open(ModifyPwdActivty.class);
        s.type(R.id.et_oldpwd, "123456");
        s.type(R.id.et_newpwd, "abcdef");
        assertEquals("原密码错误", s.toastAfter(() -> s.click(R.id.btn_right)));
        assertEquals(Md5Utils.md5("999999"), backend.user(PHONE).pwdMd5);
    }

    // ---- feedback ----

    @Test
    public void feedbackIsStored() throws Exception {
        s.logIn(PHONE);
        open(FeedBackActivity.class);
        s.type(R.id.et_activity_feedback, "希望增加夜间模式");
        s.click(R.id.btn_comfirm);
        s.waitFor(() -> me.feedback.containsKey(1001));
        assertEquals("希望增加夜间模式", me.feedback.get(1001).get(0));
    }

    // ---- invoices ----

    @Test
    public void anAppliedInvoiceAppearsInItsDetailWithTracking() throws Exception {
        backend.addOrder(order("O1", 2000, true));
        backend.addOrder(order("O2", 900, false));
        Activity main = meTab(PHONE);
        s.click(R.id.tv_myWallet);
        s.start(s.started(BalanceWalletActivity.class));
        s.click("开发票");
        Activity orders = s.start(s.started(InvoiceAcitivity.class));
        ListView list = (ListView) orders.findViewById(R.id.lv_invoice_orders);
        s.waitFor(() -> list.getAdapter().getCount() == 1);
        s.click("北京 → 上海");
        s.click(R.id.btn_invoice_next);

        Activity apply = s.start(s.started(ApplyInvoiceActivity.class));
        s.run(500);
        s.type(R.id.et_name, "王会计");
        s.type(R.id.et_phone, "13800000003");
        // 所在地区: 天津, its one city, then its districts
        s.click(R.id.tv_city);
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        Activity area = s.start(pick);
        s.click("天津");
        GridView cities = (GridView) area.findViewById(R.id.gd_cities);
        assertEquals("[天津] ", Screens.texts(cities));
        cities.performItemClick(null, 0, 0);
        s.run(200);
        s.click("和平区");
        shadowOf(apply).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        s.current = apply;
        assertEquals("和平区", s.text(R.id.tv_city));
        s.type(R.id.et_addr, "世纪大道100号");
        for (int row : new int[]{R.id.rl_yyzz, R.id.rl_swdjz, R.id.rl_khxkz}) {
            assertFalse(apply.findViewById(R.id.tv_commit).isEnabled());
            pickFromAlbum(apply, row);
        }
        assertTrue(apply.findViewById(R.id.tv_commit).isEnabled());
        s.click(R.id.tv_commit);
        s.start(s.started(InvoiceDetailsActivity.class));
        s.click(R.id.tv_commit);
        s.started(InvoiceOkActivity.class);
        Me.Invoice invoice = me.invoices.get("1");
        assertEquals(Arrays.asList("O1"), invoice.oids);
        assertEquals(3, s.count("appUpload"));

        // the detail, opened as the push for the invoice opens it, then tracking once it is sent
        Intent detail = new Intent(app, InvoiceDetailsActivity.class).putExtra("invid", "1");
        s.start(detail);
        s.waitFor(() -> s.text(R.id.tv_status).equals("待审核"));
        assertEquals("2000.00", s.text(R.id.tv_totalmon));
        assertEquals("王会计13800000003", s.text(R.id.tv_name));
        assertEquals(View.GONE, s.current.findViewById(R.id.rl_exp).getVisibility());
        invoice.status = "4";
        invoice.expressna = "顺丰";
        invoice.trackno = "SF1001";
        s.start(detail);
        s.waitFor(() -> s.text(R.id.tv_expmsg).equals("北京朝阳区派件中"));
        assertEquals("已发出", s.text(R.id.tv_status));
    }

    // ---- tools, grade, invite friends ----

    @Test
    public void toolsListOpensAToolsPage() throws Exception {
        s.logIn(PHONE);
        open(ToolsActivity.class);
        GridView grid = (GridView) s.current.findViewById(R.id.gridview);
        s.waitFor(() -> grid.getAdapter().getCount() == 4);
        clickRow("油价查询");
        Intent page = s.started(HdcWalletBrowserActivity.class);
        assertEquals("油价查询", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("webUrl").startsWith("http://pubapi.carrier.example/Tools/OilPrice?tk=" + backend.token(PHONE) + "&vc="));
    }

    @Test
    public void gradePageShowsTheCommunityGradeAndFriendsAreInvitedFromTheContacts() throws Exception {
        s.logIn(PHONE);
        s.start(new Intent(app, GradeActivity.class).putExtra("tp", 1));
        s.waitFor(() -> s.text(R.id.tv_next_grade).equals("班长"));
        assertEquals("0", s.text(R.id.tv_current_value));
        assertEquals("100", s.text(R.id.tv_upgrade_value));

        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        open(RecomFriendActivity.class);
        s.click("从手机联系人推荐");
        s.start(s.started(ConcatersListActivity.class));
        s.click("李四  13900000001");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("我在用"));
    }

    // ---- fuel cards ----

    @Test
    public void fuelCardsAreListedAfterTheSmsVerifyAndABadCodeIsRefused() throws Exception {
        Activity main = meTab(PHONE);
        s.click(R.id.tv_myOil);
        s.start(s.started(E6OilCheckActivity.class));
        s.click(R.id.btn_verifycode);
        s.waitFor(() -> backend.lastSmsCode(PHONE) != null);
        String code = backend.lastSmsCode(PHONE);
        s.type(R.id.et_verifycode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", s.toastAfter(() -> s.click(R.id.btn_comfirm)));
        s.type(R.id.et_verifycode, code);
        s.click(R.id.btn_comfirm);
        Activity cards = s.start(s.started(E6OilActivity.class));
        ExpandableListView list = (ExpandableListView) cards.findViewById(R.id.expend_list);
        s.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("9030 0000 0000 1234", ((MyOilList.OrgOilList) list.getExpandableListAdapter().getChild(0, 0)).getOilCardNo());
        assertEquals(View.GONE, cards.findViewById(R.id.ll_oil_none).getVisibility());

        // the key is kept: the tab opens the cards at once next time
        s.current = main;
        s.click(R.id.tv_myOil);
        assertEquals(E6OilActivity.class.getName(), s.started(E6OilActivity.class).getComponent().getClassName());
    }

    @Test
    public void leavingTheFuelCardCheckWhileTheCodeIsSentIsSafe() throws Exception {
        meTab(PHONE);
        s.click(R.id.tv_myOil);
        ActivityController<E6OilCheckActivity> check = Robolectric.buildActivity(E6OilCheckActivity.class, s.started(E6OilCheckActivity.class)).setup();
        check.get().findViewById(R.id.btn_verifycode).performClick();
        check.pause().stop().destroy();
        s.waitFor(() -> backend.lastSmsCode(PHONE) != null);
        s.run(1500);
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void routePlanShowsTheOilStationsAlongTheRouteForTheVerifiedKey() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        meTab(PHONE);
        s.click(R.id.tv_myOil);
        s.start(s.started(E6OilCheckActivity.class));
        s.click(R.id.btn_verifycode);
        s.waitFor(() -> backend.lastSmsCode(PHONE) != null);
        s.type(R.id.et_verifycode, backend.lastSmsCode(PHONE));
        s.click(R.id.btn_comfirm);
        String appKey = s.started(E6OilActivity.class).getStringExtra("appKey");

        Activity plan = s.start(new Intent(app, RoutePlanActivity.class).putExtra("appKey", appKey));
        s.waitFor(() -> s.text(R.id.et_start_address).equals("我的位置"));
        ((TextView) plan.findViewById(R.id.et_end_address)).requestFocus();
        s.type(R.id.et_end_address, "唐山");
        RecyclerView tips = (RecyclerView) plan.findViewById(R.id.rv_address);
        s.waitFor(() -> tips.getAdapter().getItemCount() == 1);
        tips.measure(0, 0);
        tips.layout(0, 0, 1000, 1000);
        tips.getChildAt(0).performClick();
        s.click(R.id.btn_comfirm);
        AMap map = ((MapView) plan.findViewById(R.id.navi_view)).getMap();
        s.waitFor(() -> s.count("OilStationLine") == 1 && map.getMapScreenMarkers().size() == 3);
        assertEquals("7.52", map.getMapScreenMarkers().get(1).getTitle());
        assertEquals("7.48", map.getMapScreenMarkers().get(2).getTitle());
    }

    @Test
    public void fuelCardsWithAKeyTheVerifyDidNotGiveSendTheDriverBackToVerify() throws Exception {
        s.logIn(PHONE);
        Hawk.put("oil_" + PHONE, "0123456789abcdef");
        s.start(new Intent(app, E6OilActivity.class).putExtra("appKey", "0123456789abcdef"));
        assertEquals(E6OilCheckActivity.class.getName(), s.started(E6OilCheckActivity.class).getComponent().getClassName());
        assertEquals("", Hawk.get("oil_" + PHONE));
        assertTrue(s.current.isFinishing());
    }

    // ---- helpers ----

    /** Android's geocoder as a phone with a network has it: it knows the fix's address and where Tangshan is. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市东城区");
            return Collections.singletonList(a);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            if (!"唐山".equals(name)) {
                return Collections.emptyList();
            }
            Address a = new Address(Locale.CHINA);
            a.setFeatureName("唐山市");
            a.setAdminArea("河北省");
            a.setAddressLine(0, "唐山市路北区");
            a.setLatitude(39.63);
            a.setLongitude(118.18);
            return Collections.singletonList(a);
        }
    }

    /** The phone's contacts, as the contacts provider answers them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor contacts = new MatrixCursor(projection);
            contacts.addRow(new Object[]{"李四", "139-0000-0001"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks 厢式车 and 4.2米 in the type picker that {@code approve} opened, and hands the choice back. */
    private void pickBoxTruck(Activity approve) throws Exception {
        Intent picker = shadowOf(approve).getNextStartedActivityForResult().intent;
        Activity types = s.start(picker);
        s.waitFor(() -> Screens.find(types.getWindow().getDecorView(), "厢式车") != null);
        s.click("厢式车");
        s.click("4.2米");
        s.click(R.id.btn_sure);
        shadowOf(approve).receiveResult(picker, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        s.current = approve;
    }

    /** Taps a photo tile, takes the camera in the photo sheet, lets the camera write its picture and hands it back; waits for the upload. */
    private void takePhoto(Activity host, int tile) throws Exception {
        int uploads = s.count("appUpload");
        shoot(host, tile, R.id.tv_camera);
        s.waitFor(() -> s.count("appUpload") > uploads);
        s.run(500);
    }

    /** Taps a photo tile, takes the given camera choice of the photo sheet and hands back the picture the camera wrote. */
    private void shoot(Activity host, int tile, int cameraChoice) throws Exception {
        s.click(tile);
        ShadowDialog.getLatestDialog().findViewById(cameraChoice).performClick();
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        String path = camera.getStringExtra("outputFilePath");
        if (path != null) {
            writeJpeg(new File(path));
        } else {
            writeJpeg(fileOf(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent());
        s.run(200);
    }

    private Activity open(Class<? extends Activity> cls) throws Exception {
        return s.start(new Intent(app, cls));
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
        s.logIn(phone);
        return s.meTab(new Intent(app, MainActivity.class));
    }

    /** Switches to another tab and back to the me tab, which refreshes it. */
    private void showTabAgain(int otherTab) {
        int before = s.count("QryMyInfo");
        s.click(otherTab);
        s.click(R.id.tv_tab_me);
        s.waitFor(() -> s.count("QryMyInfo") > before);
        s.run(300);
    }

    private static Order order(String id, double price, boolean paid) {
        Order o = new Order();
        o.id = id;
        o.no = id;
        o.dID = 1001;
        o.price = price;
        o.paid = paid;
        o.fc = "北京";
        o.tc = "上海";
        o.tm = "2024-04-28 10:00:00";
        return o;
    }

    /** Taps a photo row, picks the album in the photo dialog and hands a picture back as the album screen would. */
    private void pickFromAlbum(Activity form, int row) throws Exception {
        s.click(row);
        ShadowDialog.getLatestDialog().findViewById(R.id.photoAlbum).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(SDCardCache.getCachePath(form), "album_" + row + ".jpg");
        writeJpeg(photo);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo.getAbsolutePath()));
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        s.run(200);
    }

    /** Clicks the row (grid or list child) that shows the text, as a tap on it would. */
    private void clickRow(String text) {
        View v = Screens.find(s.current.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        s.run(200);
    }

    private int background(int id) {
        return shadowOf(s.current.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The file behind a content URI of the app's file provider (its roots in file_paths.xml). */
    private File fileOf(Uri uri) {
        String root = uri.getPathSegments().get(0);
        File dir = "external".equals(root) ? Environment.getExternalStorageDirectory() : "cache".equals(root) ? app.getCacheDir() : app.getFilesDir();
        return new File(dir, uri.getPath().substring(root.length() + 2));
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}

package com.beldalin.gps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.active.PayDepositActivity;
import com.beldalin.gps.active.PayVipCardActivity;
import com.beldalin.gps.active.ReasonActivity;
import com.beldalin.gps.active.TuiYaJinActivity;
import com.beldalin.gps.active.TuiYaJinProcessActivity;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.mainnew.VipMimaZhifuActivity;
import com.beldalin.gps.person.pay.PayHuiyuanActivity;
import com.beldalin.gps.util.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.User;
import backend.Vip;
import backend.Wallet;

/** F: the VIP tab, buying a VIP card, buying and refunding a deposit. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private static final String PHONE = "13800000001";

    private Backend backend;
    private Screens s;
    private Application app;
    private ActivityController<MainActivity> mainController;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- VIP tab and buying a VIP card ----

    @Test
    public void buyingAQuarterCardFromTheBalanceMakesTheDriverVipUntilItsEnd() throws Exception {
        User u = backend.user(PHONE);
        u.balance = 500;
        u.payPwdMd5 = Md5Utils.md5("135790");
        Activity main = logIn();
        s.click(R.id.tv_tab_vip);
        s.waitFor(() -> s.screen().contains("[季卡会员] [90天内不限抢单次数，免收平台服务费] [次卡会员]"));
        s.click("季卡会员");
        Activity card = next(PayVipCardActivity.class);
        s.waitFor(() -> "¥298.0".equals(s.text(R.id.tv_pay_money)));
        s.click("立即支付");
        Intent pay = s.started(PayHuiyuanActivity.class);
        assertEquals(101, pay.getIntExtra("SkuId", 0));
        Activity huiyuan = open(pay);
        s.waitFor(() -> s.screen().contains("[余额支付] [(500.00)]"));
        // WeChat Pay, selected first, does not go through: WeChat is not installed.
        s.click("立即支付");
        assertEquals("未安装微信，请安装后支付", Screens.toast());
        assertEquals(0, u.isvip);

        s.click(R.id.lay_yuezhifu);
        s.click("立即支付");
        Intent pwd = shadowOf(huiyuan).getNextStartedActivityForResult().intent;
        Activity mima = open(pwd);
        typePassword("135790");
        s.waitFor(mima::isFinishing);
        assertEquals(202, u.balance, 0.001);
        assertEquals(1, u.isvip);
        assertEquals(LocalDate.now().plusDays(90).toString(), u.vipEnd);

        // The result goes back through the pay screen to the card screen, which congratulates and closes.
        shadowOf(huiyuan).receiveResult(pwd, Activity.RESULT_OK, shadowOf(mima).getResultIntent());
        assertEquals("支付成功", Screens.toast());
        assertTrue(huiyuan.isFinishing());
        shadowOf(card).receiveResult(pay, Activity.RESULT_OK, shadowOf(huiyuan).getResultIntent());
        s.waitFor(() -> Screens.dialogTexts().contains("您已升级为会员"));
        s.run(1200);
        assertTrue(card.isFinishing());

        // Back on the main screen the VIP tab shows the membership's end.
        mainController.pause().resume();
        s.current = main;
        s.waitFor(() -> s.screen().contains("[到期时间：" + u.vipEnd + "]"));
    }

    @Test
    public void payingFromTheBalanceNeedsTheRightPasswordAndEnoughMoney() throws Exception {
        User u = backend.user(PHONE);
        logIn();
        payFromBalance(101, "135790");
        assertEquals("请先设置支付密码", Screens.toast());
        u.payPwdMd5 = Md5Utils.md5("135790");
        u.balance = 297;
        payFromBalance(101, "135791");
        assertEquals("支付密码错误", Screens.toast());
        payFromBalance(101, "135790");
        assertEquals("余额不足", Screens.toast());
        assertEquals(297, u.balance, 0.001);
        assertEquals(0, u.isvip);
    }

    @Test
    public void aPasswordFreeWalletPaysWithoutThePassword() throws Exception {
        User u = backend.user(PHONE);
        u.balance = 500;
        u.payPwdMd5 = Md5Utils.md5("135790");
        backend.part(Wallet.class).account(PHONE).pwdFree = 1;
        logIn();
        // The pay screen as the card screen opens it for the 季卡 price.
        Activity huiyuan = open(new Intent(app, PayHuiyuanActivity.class).putExtra("money", "¥298.0").putExtra("payType", 0)
                .putExtra("SkuId", 101).putExtra("IsUseVoucher", 1).putExtra("IsUseBalances", 1));
        s.waitFor(() -> s.screen().contains("[(500.00)]"));
        s.click(R.id.lay_yuezhifu);
        s.click("立即支付");
        s.waitFor(huiyuan::isFinishing);
        assertEquals("支付成功", Screens.toast());
        assertEquals(202, u.balance, 0.001);
        assertEquals(1, u.isvip);
    }

    @Test
    public void renewingAddsToTheCurrentEndAndALapsedMembershipOffersTheTypesAgain() throws Exception {
        User u = backend.user(PHONE);
        u.payPwdMd5 = Md5Utils.md5("135790");
        u.balance = 300;
        u.isvip = 1;
        u.vipEnd = LocalDate.now().plusDays(10).toString();
        logIn();
        payFromBalance(101, "135790");
        assertEquals(LocalDate.now().plusDays(100).toString(), u.vipEnd);
        assertEquals(2, u.balance, 0.001);
        s.current = mainController.get();
        s.click(R.id.tv_tab_vip);
        s.waitFor(() -> s.screen().contains("[张师傅，您是季卡会员] [到期时间：" + u.vipEnd + "]"));

        u.vipEnd = LocalDate.now().minusDays(1).toString();
        s.click(R.id.tv_tab_grab);
        s.click(R.id.tv_tab_vip);
        s.waitFor(() -> s.screen().contains("[您还不是会员，开通会员抢单更优先] [季卡会员]"));
        assertEquals(0, u.isvip);
    }

    /** DepositActivity sends isvip as a boolean: a member (次卡, so offered membership) it sends on to the card screen can't switch card type. */
    @Test
    public void aMemberSentFromTheDepositScreenCannotBuyTheOtherCardType() throws Exception {
        User u = backend.user(PHONE);
        u.isvip = 1;
        u.vipEnd = LocalDate.now().plusDays(30).toString();
        backend.part(Vip.class).setMemberType(PHONE, 2);
        logIn();
        open(new Intent(app, DepositActivity.class));
        // The member's page is the credit deposit; the pager scrolls there as time goes on.
        s.run(1000);
        assertEquals("¥1000", s.text(R.id.tv_pay_deposit_money));
        s.click(R.id.btn_pay);
        assertTrue(Screens.dialogTexts().contains("需要先开通季卡会员才能开通协议会员"));
        s.click("开通会员");
        next(PayVipCardActivity.class);
        s.waitFor(() -> "¥298.0".equals(s.text(R.id.tv_pay_money)));
        s.click(R.id.iv_title_two);
        s.waitFor(() -> s.text(R.id.tv_pay_money).equals("您当前的会员类型是季卡会员,不可续费其他类型"));
        assertEquals(View.GONE, s.current.findViewById(R.id.btn_pay_money).getVisibility());
    }

    // ---- deposit ----

    @Test
    public void aDepositPaidByWeChatStaysUnpaidAndAHeldOneIsRefundedWithAReason() throws Exception {
        logIn();
        s.click(R.id.tv_tab_vip);
        s.waitFor(() -> s.screen().contains("[押金用户]"));
        s.click("押金用户");
        next(DepositActivity.class);
        s.waitFor(() -> Screens.dialogTexts().contains("每单运费的5.0%作为服务费"));
        s.click("充值押金");
        assertEquals("¥500", s.text(R.id.tv_pay_deposit_money));
        s.click(R.id.btn_pay);
        Activity pay = next(PayDepositActivity.class);
        assertEquals(301, pay.getIntent().getIntExtra("SkuId", 0));
        assertTrue(s.screen().contains("[支付押金] [500] [立即支付]"));
        s.click("立即支付");
        assertEquals("未安装微信，请安装后支付", Screens.toast());
        assertNull(backend.part(Vip.class).deposit(PHONE));

        // A deposit paid in full, set by the test: the refund screen, behind the wallet's closed gate.
        backend.part(Vip.class).holdDeposit(PHONE, 301);
        open(new Intent(app, BalanceWalletActivity.class));
        s.click("退押金");
        assertEquals("退押金功能暂未开放", Screens.toast());
        openRefundReasons();
        s.click("押金太高");
        s.click("确认退押金");
        next(TuiYaJinProcessActivity.class);
        assertTrue(s.screen().contains("[500.0元退款中]"));
        Vip.Deposit held = backend.part(Vip.class).deposit(PHONE);
        assertEquals(2, held.status);
        assertEquals(1, held.reason);
        assertEquals("C7", held.sysNo);
    }

    @Test
    public void aHeldDepositShowsAsPaidAndNoneCannotBeRefunded() throws Exception {
        logIn();
        Activity refund = open(new Intent(app, TuiYaJinActivity.class));
        s.run(500);
        assertEquals("暂未缴纳押金", s.text(R.id.tv_return_deposit));
        assertFalse(refund.findViewById(R.id.tv_return_deposit).isEnabled());

        backend.part(Vip.class).holdDeposit(PHONE, 301);
        open(new Intent(app, DepositActivity.class));
        s.run(1000);
        s.click("充值押金");
        assertEquals("您已交 500元押金，享受平台服务", s.text(R.id.tv_pay_deposit_money));
        assertEquals(View.GONE, s.current.findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void anEndedSessionClosesTheDepositScreensLoadingAndSaysSo() throws Exception {
        logIn();
        backend.expireToken(PHONE);
        Activity deposit = open(new Intent(app, DepositActivity.class));
        s.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> ((ContextWrapper) d.getContext()).getBaseContext() == deposit && d.isShowing()));
        assertEquals("您的账号登录已过期，请重新登录", Screens.toast());
    }

    @Test
    public void refundNeedsAReasonAndIsAskedForOnce() throws Exception {
        backend.part(Vip.class).holdDeposit(PHONE, 301);
        logIn();
        openRefundReasons();
        Activity reasons = s.current;
        s.click("确认退押金");
        assertEquals("请选择或填写原因！", Screens.toast());
        s.run(1000);
        s.click("其他原因");
        s.click("确认退押金");
        assertEquals("请选择或填写原因！", Screens.toast());
        s.run(1000);
        s.type(R.id.etv_other, "换车了");
        s.click("确认退押金");
        next(TuiYaJinProcessActivity.class);
        Vip.Deposit held = backend.part(Vip.class).deposit(PHONE);
        assertEquals(5, held.reason);
        assertEquals("换车了", held.remark);

        // A second request for the same deposit is refused.
        s.current = reasons;
        s.run(1000);
        assertEquals("您的押金已申请退还，请耐心等待处理结果", s.toastAfter(() -> s.click("确认退押金")));
    }

    // ---- helpers ----

    /**
     * On the refund screen: opens the refund dialog, picks the driver's bound card from the wallet's
     * card list, confirms and ends on the reasons.
     */
    private void openRefundReasons() throws Exception {
        Wallet.Card card = new Wallet.Card();
        card.BankAcctId = "6222021234567890";
        card.BankAcctName = "张伟";
        card.BankName = "中国工商银行";
        card.SysNo = "C7";
        backend.part(Wallet.class).account(PHONE).cards.add(card);
        Activity refund = open(new Intent(app, TuiYaJinActivity.class));
        // the refund text is enabled from the start, so the deposit's reply is let in first
        s.settle();
        s.waitFor(() -> refund.findViewById(R.id.tv_return_deposit).isEnabled());
        s.click(R.id.tv_return_deposit);
        assertTrue(Screens.dialogTexts().contains("[您目前可退押金500.0元]"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals("请先选择退款账户！", Screens.toast());
        dialog.findViewById(R.id.rl_wyyj).performClick();
        Intent pick = shadowOf(refund).getNextStartedActivityForResult().intent;
        Activity cards = open(pick);
        s.waitFor(() -> s.screen().contains("[中国工商银行]"));
        s.click("中国工商银行");
        assertTrue(cards.isFinishing());
        shadowOf(refund).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertTrue(texts(dialog).contains("[中国工商银行(7890)]"));
        dialog.findViewById(R.id.btn_yes).performClick();
        next(ReasonActivity.class);
        s.waitFor(() -> s.screen().contains("[押金太高]"));
    }

    /** Logs in on the login screen and ends on the main screen. */
    @SuppressWarnings("unchecked")
    private Activity logIn() throws Exception {
        open(new Intent(app, LogonActivity.class));
        s.logIn(PHONE, "123456");
        Activity main = open(s.started(MainActivity.class));
        mainController = (ActivityController<MainActivity>) opened.get(opened.size() - 1);
        // The main screen's replies come first: a late pushed load's popup would cover the pay keypad.
        s.settle();
        return main;
    }

    /** Starts the screen as Android would and makes it the current one; the test's end destroys it. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        s.current = c.get();
        s.record(s.current);
        return s.current;
    }

    /** The screens' singleton pages and shared state go with their screens, as when the app's screens close. */
    @After
    public void closeScreens() {
        s.settle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Pays for the sku on the pay password screen, as PayHuiyuanActivity opens it for a balance payment. */
    private Activity payFromBalance(int skuId, String password) throws Exception {
        Activity mima = open(new Intent(app, VipMimaZhifuActivity.class)
                .putExtra("SkuId", skuId).putExtra("zhifuType", 2).putExtra("VoucherId", -1));
        typePassword(password);
        s.waitFor(mima::isFinishing);
        return mima;
    }

    /** Types the digits on the pay password keyboard. */
    private void typePassword(String digits) {
        s.run(300);
        s.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && Screens.find(shadowOf(app).getLatestPopupWindow().getContentView(), "0") != null);
        View keys = shadowOf(app).getLatestPopupWindow().getContentView();
        for (char c : digits.toCharArray()) {
            Screens.find(keys, String.valueOf(c)).performClick();
        }
        s.run(200);
    }

    private static String texts(Dialog d) {
        return Screens.texts(d.getWindow().getDecorView());
    }

    private Activity next(Class<? extends Activity> cls) throws Exception {
        return open(s.started(cls));
    }
}

package com.beldalin.gps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.active.PayDepositActivity;
import com.beldalin.gps.active.TuiYaJinActivity;
import com.beldalin.gps.active.PayVipCardActivity;
import com.beldalin.gps.active.ReasonActivity;
import com.beldalin.gps.active.TuiYaJinProcessActivity;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.mainnew.VipMimaZhifuActivity;
import com.beldalin.gps.person.pay.PayHuiyuanActivity;
import com.beldalin.gps.person.wallet.MaintainBindsBanks;
import com.beldalin.gps.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.Backend;
import backend.User;
import backend.Vip;

/** F: the VIP tab, buying a VIP card, buying and refunding a deposit. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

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

    // ---- F1 VIP tab and buying a VIP card ----

    @Test
    public void buyingAQuarterCardFromTheBalanceMakesTheDriverVipUntilItsEnd() throws Exception {
        User u = backend.user(PHONE);
        u.balance = 500;
        u.payPwdMd5 = Md5Utils.md5("135790");
        Activity main = logIn();
        s.click(R.id.tv_tab_vip);
        s.waitFor(() -> screenTexts().contains("[季卡会员] [90天内不限抢单次数，免收平台服务费] [次卡会员]"));
        s.click("季卡会员");
        Activity card = next(PayVipCardActivity.class);
        s.waitFor(() -> "¥298.0".equals(text(R.id.tv_pay_money)));
        s.click("立即支付");
        Intent pay = started(PayHuiyuanActivity.class);
        assertEquals(101, pay.getIntExtra("SkuId", 0));
        Activity huiyuan = s.start(pay);
        // The pay password screen, as PayHuiyuanActivity opens it for a balance payment.
        Activity mima = s.start(new Intent(app, VipMimaZhifuActivity.class)
                .putExtra("SkuId", 101).putExtra("zhifuType", 2).putExtra("VoucherId", -1));
        typePassword("135790");
        s.waitFor(mima::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(202, u.balance, 0.001);
        assertEquals(1, u.isvip);
        assertEquals(LocalDate.now().plusDays(90).toString(), u.vipEnd);

        // PayHuiyuanActivity hands the result back to the card screen, which congratulates and closes.
        shadowOf(card).receiveResult(pay, Activity.RESULT_OK, shadowOf(mima).getResultIntent());
        s.waitFor(() -> dialogTexts().contains("您已升级为会员"));
        s.run(1200);
        assertTrue(card.isFinishing());

        // Back on the main screen the VIP tab shows the membership's end.
        mainController.pause().resume();
        s.current = main;
        s.waitFor(() -> screenTexts().contains("[到期时间：" + u.vipEnd + "]"));
    }

    // ---- F2 deposit ----

    @Test
    public void aDepositPaidByWeChatStaysUnpaidAndAHeldOneIsRefundedWithAReason() throws Exception {
        logIn();
        s.click(R.id.tv_tab_vip);
        s.waitFor(() -> screenTexts().contains("[押金用户]"));
        s.click("押金用户");
        next(DepositActivity.class);
        s.waitFor(() -> dialogTexts().contains("每单运费的5.0%作为服务费"));
        s.click("充值押金");
        assertEquals("¥500", text(R.id.tv_pay_deposit_money));
        s.click(R.id.btn_pay);
        Activity pay = next(PayDepositActivity.class);
        assertEquals(301, pay.getIntent().getIntExtra("SkuId", 0));
        assertTrue(screenTexts().contains("[支付押金] [500] [立即支付]"));
        s.click("立即支付");
        assertEquals("未安装微信，请安装后支付", toast());
        assertNull(backend.part(Vip.class).deposit(PHONE));

        // A deposit paid in full, set by the test: the refund screen, behind the wallet's closed gate.
        backend.part(Vip.class).holdDeposit(PHONE, 301);
        s.start(new Intent(app, BalanceWalletActivity.class));
        s.click("退押金");
        assertEquals("退押金功能暂未开放", toast());
        Activity refund = s.start(new Intent(app, TuiYaJinActivity.class));
        s.waitFor(() -> s.current.findViewById(R.id.tv_return_deposit).isEnabled());
        s.click(R.id.tv_return_deposit);
        assertTrue(dialogTexts().contains("[您目前可退押金500.0元]"));
        // The refund goes to an account picked from the bound cards (the wallet's card list).
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_wyyj).performClick();
        Intent cards = shadowOf(refund).getNextStartedActivityForResult().intent;
        assertEquals(MaintainBindsBanks.class.getName(), cards.getComponent().getClassName());
        assertEquals("tyj", cards.getStringExtra("from"));
        shadowOf(refund).receiveResult(cards, Activity.RESULT_OK, new Intent()
                .putExtra("BankName", "工商银行").putExtra("cardId", "7890").putExtra("SysNo", "12"));
        assertTrue(dialogTexts().contains("[工商银行(7890)]"));
        dialog.findViewById(R.id.btn_yes).performClick();
        next(ReasonActivity.class);
        s.waitFor(() -> screenTexts().contains("[押金太高]"));
        s.click("押金太高");
        s.click("确认退押金");
        next(TuiYaJinProcessActivity.class);
        assertTrue(screenTexts().contains("[500.0元退款中]"));
        Vip.Deposit held = backend.part(Vip.class).deposit(PHONE);
        assertEquals(2, held.status);
        assertEquals(1, held.reason);
        assertEquals("12", held.sysNo);
    }

    // ---- helpers ----

    /** Logs in on the login screen and ends on the main screen. */
    private Activity logIn() throws Exception {
        s.start(new Intent(app, LogonActivity.class));
        s.type(R.id.et_phoneNum, PHONE);
        s.type(R.id.et_password, "123456");
        s.click(R.id.img_isRead);
        s.click(R.id.btn_comfirm);
        mainController = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        s.current = mainController.get();
        return s.current;
    }

    /** Types the digits on the pay password keyboard. */
    private void typePassword(String digits) {
        s.run(300);
        View keys = shadowOf(app).getLatestPopupWindow().getContentView();
        for (char c : digits.toCharArray()) {
            Screens.find(keys, String.valueOf(c)).performClick();
        }
        s.run(200);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Screens.texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private Activity next(Class<? extends Activity> cls) throws Exception {
        return s.start(started(cls));
    }

    private String text(int id) {
        return ((TextView) s.current.findViewById(id)).getText().toString();
    }

    /** Waits until an activity of the class is started (other starts are passed over). */
    private Intent started(Class<? extends Activity> cls) {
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

    private String screenTexts() {
        StringBuilder sb = new StringBuilder();
        Screens.texts(s.current.getWindow().getDecorView(), sb);
        return sb.toString();
    }
}

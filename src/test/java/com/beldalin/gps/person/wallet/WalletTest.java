package com.beldalin.gps.person.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.active.BalanceWalletActivity;
import com.beldalin.gps.active.RedBalanceActivity;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.bean.WalletBean;
import com.beldalin.gps.dictionaries.CountySelectActivity;
import com.beldalin.gps.dictionaries.ProvinceSelectActivity;
import com.beldalin.gps.mainnew.ChongZhiAcitivity;
import com.beldalin.gps.mainnew.MimaZhifuActivity;
import com.beldalin.gps.mainnew.NewCheckDaijinquanActivity;
import com.beldalin.gps.mainnew.NewChongzhiActivity;
import com.beldalin.gps.mainnew.SetMianmiActivity;
import com.beldalin.gps.mvp.daijinquan.DaijinquanMVPActivity;
import com.beldalin.gps.mvp.wallet.homepage.FreightWalletHonePageActivity;
import com.beldalin.gps.mvp.wallet.tixian.WithDrawalActivity;
import com.beldalin.gps.mvp.wallet.tixiandetail.WithDrawalDetailActivity;
import com.beldalin.gps.person.invoice.InvoiceOkActivity;
import com.beldalin.gps.person.pay.PayBaoZhangJinActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.StatusBarUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import backend.Backend;
import backend.Order;
import backend.User;
import backend.Vip;
import backend.Wallet;

/** E: wallet overview, freight wallet and withdrawals, red packets and the pay password, cards, top-up, paying, vouchers, old wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static final String PHONE = "13800000001";
    private static final String ICBC_CARD = "6222020200001234562";
    private static final String CCB_CARD = "6217001234567890122";

    private Backend backend;
    private Wallet wallet;
    private Screens s;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        wallet = backend.part(Wallet.class);
        AppManager.getInstance().setNeedRestart(false);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
    }

    /** The replies still under way run out while this test's screens are there. */
    @After
    public void settle() {
        s.settle();
    }

    // ---- wallet overview and freight wallet ----

    @Test
    public void walletShowsTheBalancesTheStandInHolds() throws Exception {
        backend.user(PHONE).balance = 12.5;
        wallet.account(PHONE).freight = 100;
        backend.part(Vip.class).holdDeposit(PHONE, 301);
        openWallet();
        s.waitFor(() -> s.text(R.id.tv_property_money).equals("￥612.50"));
        // the whole property stands on its own row; the freight wallet's row shows no sum
        assertEquals("[总资产] [￥612.50] ", Screens.texts((View) s.current.findViewById(R.id.tv_property_money).getParent()));
        assertEquals("[运费钱包] ", Screens.texts((View) Screens.find(s.current.getWindow().getDecorView(), "运费钱包").getParent()));
        assertEquals("红包余额 12.50 | 押金 500.00", s.text(R.id.tv_red_balance));

        s.tap("运费钱包");
        Activity freight = s.next(FreightWalletHonePageActivity.class);
        s.waitFor(() -> s.text(R.id.tv_property_money).equals("100.00"));
        assertTrue(freight instanceof FreightWalletHonePageActivity);
    }


    // ---- withdrawal from the freight wallet and its records ----

    @Test
    public void withdrawalWithinTheBalanceIsRecordedAndOneAboveIsRefused() throws Exception {
        wallet.account(PHONE).freight = 100;
        bindCard(ICBC_CARD, "中国工商银行");
        openWallet();
        s.tap("运费钱包");
        Activity home = s.next(FreightWalletHonePageActivity.class);
        s.waitFor(() -> s.text(R.id.tv_property_money).equals("100.00"));

        s.click("提现");
        s.next(WithDrawalActivity.class);
        s.waitFor(() -> s.text(R.id.tv_bank_name).equals("中国工商银行"));
        s.type(R.id.et_txje, "100.01");
        // The commit button ignores a second tap within a second (real time).
        s.run(1000);
        s.click(R.id.tv_commit);
        assertEquals("提现金额大余钱包余额，请输入正确的金额", Screens.toast());
        s.type(R.id.et_txje, "30");
        s.run(1000);
        s.click(R.id.tv_commit);
        s.click("确定");
        s.waitFor(() -> wallet.account(PHONE).withdrawals.size() == 1);
        assertEquals(70, wallet.account(PHONE).freight, 0.001);

        s.current = home;
        s.click("提现记录");
        s.next(WithDrawalDetailActivity.class);
        s.run(1500);
        s.waitFor(() -> s.screen().contains("[-30.00] [中国工商银行(4562)]"));
    }

    @Test
    public void withdrawalRecordsRefreshedToNoneShowNoRows() throws Exception {
        Wallet.Withdrawal w = new Wallet.Withdrawal();
        w.money = "30.00";
        w.cardNumber = ICBC_CARD;
        w.bankName = "中国工商银行";
        wallet.account(PHONE).withdrawals.add(w);
        s.logIn(PHONE);
        s.start(new Intent(app, WithDrawalDetailActivity.class));
        s.run(1500);
        s.waitFor(() -> s.screen().contains("[-30.00]"));
        s.run(2500); // the load-more that the last row asks for runs out first
        wallet.account(PHONE).withdrawals.clear();
        SwipeRefreshLayout pull = s.current.findViewById(R.id.srl_rv_list);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        s.run(2500);
        assertFalse(s.screen().contains("[-30.00]"));
    }

    @Test
    public void withdrawalIsRefusedByTheStandInWhenTheBalanceFellMeanwhile() throws Exception {
        wallet.account(PHONE).freight = 100;
        bindCard(ICBC_CARD, "中国工商银行");
        openWallet();
        s.tap("运费钱包");
        s.next(FreightWalletHonePageActivity.class);
        s.waitFor(() -> s.text(R.id.tv_property_money).equals("100.00"));
        s.run(1000);
        s.click("提现");
        s.next(WithDrawalActivity.class);
        s.waitFor(() -> s.text(R.id.tv_bank_name).equals("中国工商银行"));
        wallet.account(PHONE).freight = 10;
        s.type(R.id.et_txje, "30");
        s.run(1000);
        s.click(R.id.tv_commit);
        s.click("确定");
        s.waitFor(() -> "提现金额大于钱包余额".equals(Screens.toast()));
        assertTrue(wallet.account(PHONE).withdrawals.isEmpty());
    }

    @Test
    public void endedSessionOnTheFreightWalletShowsTheSessionPrompt() throws Exception {
        openWallet();
        backend.expireToken(PHONE);
        s.tap("运费钱包");
        s.next(FreightWalletHonePageActivity.class);
        s.waitFor(() -> Screens.dialogTexts().contains("[登录失效]"));
    }

    // ---- red-packet balance and withdrawal behind the pay password ----

    @Test
    public void redPacketWithdrawalNeedsTheRightPayPassword() throws Exception {
        User u = backend.user(PHONE);
        u.balance = 50;
        u.payPwdMd5 = md5("135790");
        bindCard(ICBC_CARD, "中国工商银行");
        Activity red = openRedBalance();
        s.waitFor(() -> s.text(R.id.tv_property_money).equals("50.00"));

        withdrawRedPacket("20", "135791");
        s.waitFor(() -> "支付密码错误".equals(Screens.toast()));
        assertEquals(50, u.balance, 0.001);

        s.current = red;
        withdrawRedPacket("20", "135790");
        s.waitFor(() -> u.balance == 30);
        s.current = red;
        s.waitFor(() -> s.text(R.id.tv_property_money).equals("30.00"));
        assertTrue(Screens.dialogTexts().contains("您已成功转出￥20.00元到中国工商银行（尾号：4562）"));
    }

    @Test
    public void firstRedPacketWithdrawalSetsThePayPasswordWithTheSmsCodeOnTheWay() throws Exception {
        User u = backend.user(PHONE);
        u.balance = 50;
        bindCard(ICBC_CARD, "中国工商银行");
        openRedBalance();
        s.tap("提现");
        s.next(PickUpRedAmtActivity.class);
        s.type(R.id.et_pick_amt, "20");
        s.click(R.id.btn_next);
        s.next(PckRedSelBanksActivity.class);
        s.click(R.id.btn_next_submit);
        s.next(HdbPwdSetActivity.class);
        s.click("获取验证码");
        s.waitFor(() -> backend.lastSmsCode(PHONE) != null);
        String code = backend.lastSmsCode(PHONE);
        s.type(R.id.et_verifycode, code.equals("000000") ? "111111" : "000000");
        s.click(R.id.lay_pwd_1);
        keyIn("135790135790");
        s.click("确定");
        s.waitFor(() -> "验证码错误".equals(Screens.toast()));
        assertEquals("", u.payPwdMd5);

        s.type(R.id.et_verifycode, code);
        s.click("确定");
        s.waitFor(() -> u.balance == 30);
        assertEquals(md5("135790"), u.payPwdMd5);
    }

    @Test
    public void payPasswordIsChangedOnlyWithTheOldOne() throws Exception {
        User u = backend.user(PHONE);
        u.payPwdMd5 = md5("135790");
        openRedBalance();
        s.tap("支付密码");
        s.next(HdbPwdManagerActivity.class);
        s.click("修改支付密码");
        s.next(HdbPwdSetActivity.class);
        s.click(R.id.lay_pwd_old);
        keyIn("000000246802246802");
        s.click("确定");
        s.waitFor(() -> "原支付密码错误".equals(Screens.toast()));

        s.click(R.id.lay_pwd_old);
        keyIn("xxxxxx135790");
        s.click("确定");
        s.waitFor(() -> md5("246802").equals(u.payPwdMd5));
    }

    // ---- bind, list and unbind a bank card ----

    @Test
    public void cardWithABadCheckDigitIsRefusedAndABoundCardIsListedAndUnbound() throws Exception {
        openRedBalance();
        s.tap("银行卡");
        s.next(BindsBanksActivity.class);
        fillCard("6222020200001234563");
        assertTrue(s.current.findViewById(R.id.btn_next_submit).isEnabled());
        s.click("添加");
        assertEquals("请输入正确的银行卡号", Screens.toast());
        // The whole number at once names no bank: it is picked from the stand-in's bank list.
        Activity form = s.current;
        s.type(R.id.et_bks_bkNo, "");
        s.type(R.id.et_bks_bkNo, CCB_CARD);
        s.click(R.id.et_bks_bkRnm);
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity banks = s.next(BanksTypeSelAcitity.class);
        s.click("中国建设银行");
        shadowOf(form).receiveResult(request, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        s.current = form;
        s.click("添加");
        s.waitFor(() -> wallet.account(PHONE).cards.size() == 1);
        assertEquals("中国建设银行", wallet.account(PHONE).cards.get(0).BankName);

        s.start(new Intent(app, RedBalanceActivity.class));
        s.tap("银行卡");
        s.next(MaintainBindsBanks.class);
        s.waitFor(() -> s.screen().contains("[6217****0122]"));
        s.click("6217****0122");
        s.next(UnBindsBanksActivity.class);
        s.click("解除绑定");
        s.click("确定");
        s.waitFor(() -> wallet.account(PHONE).cards.isEmpty());
    }

    @Test
    public void secondCardIsAddedFromMyCards() throws Exception {
        bindCard(CCB_CARD, "中国建设银行");
        openRedBalance();
        s.tap("银行卡");
        s.next(MaintainBindsBanks.class);
        s.waitFor(() -> s.screen().contains("[6217****0122]"));
        s.tap("添加银行卡");
        s.next(BindsBanksActivity.class);
        fillCard(ICBC_CARD);
        s.click("添加");
        s.waitFor(() -> wallet.account(PHONE).cards.size() == 2);
        assertEquals(ICBC_CARD, wallet.account(PHONE).cards.get(1).BankAcctId);
    }

    // ---- top-up with WeChat Pay ----

    @Test
    public void topUpEndsUnpaidAndTheBalanceStays() throws Exception {
        backend.user(PHONE).balance = 8;
        openRedBalance();
        s.tap("充值");
        assertEquals("充值功能暂未开放", Screens.toast());

        // Behind the closed gate: the top-up screens as the red balance opens them, with its options.
        ArrayList<WalletBean.DaBean.TparrBean> options = new ArrayList<>();
        options.add(new Gson().fromJson("{id:'2',punprc:'300',giveprc:'10'}", WalletBean.DaBean.TparrBean.class));
        s.start(new Intent(app, ChongZhiAcitivity.class).putExtra("beanList", options));
        s.tap("充300元");
        s.click("立即充值");
        s.next(NewChongzhiActivity.class);
        s.click(R.id.btn_pay);
        assertEquals("未安装微信，请安装后支付", Screens.toast());
        assertEquals(8, backend.user(PHONE).balance, 0.001);
    }

    // ---- paying a bill from the balance ----

    @Test
    public void billIsPaidFromASufficientBalanceAndRefusedOnAShortOne() throws Exception {
        User u = backend.user(PHONE);
        u.payPwdMd5 = md5("135790");
        u.balance = 10;
        Order bill = addOrder("S100", 30);
        s.logIn(PHONE);

        payFromBalance("S100", "30", "135790");
        s.waitFor(() -> "余额不足".equals(Screens.toast()));
        assertFalse(bill.paid);

        u.balance = 50;
        Activity pay = payFromBalance("S100", "30", "135790");
        s.waitFor(() -> bill.paid);
        assertEquals(20, u.balance, 0.001);
        s.waitFor(() -> "支付成功".equals(Screens.toast()) && pay.isFinishing());
    }

    @Test
    public void passwordFreePaymentIsSwitchedOnWithThePayPasswordAndPaysLessTheVoucher() throws Exception {
        User u = backend.user(PHONE);
        u.payPwdMd5 = md5("135790");
        u.balance = 50;
        Order bill = addOrder("S100", 30);
        openRedBalance();
        s.tap("支付密码");
        s.next(HdbPwdManagerActivity.class);
        s.click(R.id.img_mianmi);
        s.next(SetMianmiActivity.class);
        keyIn("135790");
        s.waitFor(() -> wallet.account(PHONE).pwdFree == 1);
        assertEquals("设置免密成功！", Screens.toast());

        ArrayList<MoneyTypeBean> fees = new ArrayList<>();
        PayBaoZhangJinActivity.start(s.current, "S100", "30", 12, "10", 1, fees, "1", "CurrentBillActivity");
        Activity pay = s.next(PayBaoZhangJinActivity.class);
        s.click(R.id.lay_yuezhifu);
        s.click(R.id.btn_pay);
        s.waitFor(() -> bill.paid && pay.isFinishing());
        assertEquals(30, u.balance, 0.001);
        assertEquals("1", wallet.account(PHONE).vouchers.get(1).sta);
    }

    @Test
    public void passwordFreePaymentOnAShortBalanceStaysOnThePayment() throws Exception {
        backend.user(PHONE).balance = 10;
        wallet.account(PHONE).pwdFree = 1;
        Order bill = addOrder("S100", 30);
        s.logIn(PHONE);
        PayBaoZhangJinActivity.start(s.current, "S100", "30", 0, "0", 1, new ArrayList<>(), "1", "CurrentBillActivity");
        Activity pay = s.next(PayBaoZhangJinActivity.class);
        s.click(R.id.lay_yuezhifu);
        s.click(R.id.btn_pay);
        s.waitFor(() -> "余额不足".equals(Screens.toast()));
        assertFalse(bill.paid);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void thePayPasswordScreensTitleLeavesRoomForTheStatusBar() throws Exception {
        s.logIn(PHONE);
        s.start(new Intent(app, SetMianmiActivity.class));
        int bar = StatusBarUtil.instance.getStatusBarHeight(app);
        assertTrue(bar > 0);
        assertEquals(bar, s.current.findViewById(R.id.ly_tittle).getPaddingTop());
    }

    // ---- vouchers and gift delivery ----

    @Test
    public void vouchersAreListedAndThePickedOneGoesBackToTheBill() throws Exception {
        s.logIn(PHONE);
        Activity picker = s.start(new Intent(app, DaijinquanMVPActivity.class).putExtra("checkedId", 0)
                .putExtra("money", "0").putExtra("type", 4).putExtra("from", "CurrentBillActivity"));
        s.waitFor(() -> s.screen().contains("[10]"));
        assertTrue(s.screen().contains("[5]"));
        s.tap("10");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("10", shadowOf(picker).getResultIntent().getStringExtra("money"));
        assertEquals(12, shadowOf(picker).getResultIntent().getIntExtra("djqid", 0));
    }

    @Test
    public void giftVoucherIsSentToTheGivenAddress() throws Exception {
        openWallet();
        s.tap("礼品券");
        s.next(NewCheckDaijinquanActivity.class);
        s.waitFor(() -> s.screen().contains("[保温杯礼品券]"));
        s.tap("保温杯礼品券");
        Activity form = s.next(ApplyGiftActivity.class);
        s.type(R.id.et_name, "张伟");
        s.type(R.id.et_phone, "13800000001");
        s.type(R.id.et_addr, "建国路1号");
        assertFalse(form.findViewById(R.id.tv_commit).isEnabled());
        s.click(R.id.tv_city);
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity counties = s.next(CountySelectActivity.class);
        pick(R.id.fl_content, "北京");
        pick(R.id.fl_content, "北京");
        pick(R.id.fl_content, "东城区");
        shadowOf(form).receiveResult(request, shadowOf(counties).getResultCode(), shadowOf(counties).getResultIntent());
        s.current = form;
        s.click("提交申请");
        s.next(InvoiceOkActivity.class);
        assertEquals("1", wallet.account(PHONE).vouchers.get(2).sta);
        assertEquals("东城区", wallet.account(PHONE).address.get("recarea"));
        assertEquals("建国路1号", wallet.account(PHONE).address.get("recaddr"));
    }

    // ---- old account wallet over the HTTPS gateway ----

    @Test
    public void oldWalletShowsItsRedPacketsAndItsGatewayAnswersUnpaid() throws Exception {
        backend.user(PHONE).balance = 12.5;
        s.logIn(PHONE);
        s.start(new Intent(app, MyWalletActivity.class));
        s.waitFor(() -> "示例钱包账号不存在".equals(Screens.toast()));
        assertEquals("12.50", s.text(R.id.tv_rper));
        assertEquals("1", s.text(R.id.tv_fre_god));

        s.tap("余额");
        s.next(AccountBlanceActivity.class);
        s.waitFor(() -> s.screen().contains("[支付账户未开通]"));
        s.click("提现");
        assertEquals("低于10元不能提现", Screens.toast());
    }

    @Test
    public void accountWithdrawalStaysWithinTheBalanceAndGoesOnToTheCards() throws Exception {
        bindCard(ICBC_CARD, "中国工商银行");
        openWallet();
        // Behind the gateway: the withdrawal as the account balance opens it for a balance of 50.
        s.start(new Intent(app, PickUpAccountAmtActivity.class).putExtra("amt", "50"));
        s.type(R.id.et_account_amt, "60");
        s.click("下一步");
        assertEquals("您输入的金额不能大于账号余额", Screens.toast());
        s.type(R.id.et_account_amt, "20");
        s.click("下一步");
        Intent cards = s.started(PckRedSelBanksActivity.class);
        assertEquals("200", cards.getStringExtra("type"));
        assertEquals("20", cards.getStringExtra("pckAmt"));
    }

    @Test
    public void redPacketAmountOfOnlyAPointKeepsNextOff() throws Exception {
        s.start(new Intent(app, PickUpRedAmtActivity.class).putExtra("amt", "50").putExtra("type", "100"));
        s.type(R.id.et_pick_amt, ".");
        assertFalse(s.current.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void payTotalIsTheFeeLessTheVoucher() throws Exception {
        s.logIn(PHONE);
        PayBaoZhangJinActivity.start(s.current, "S100", "30.3", 12, "10.1", 1, new ArrayList<>(), "1", "CurrentBillActivity");
        s.next(PayBaoZhangJinActivity.class);
        assertEquals("合计待付¥20.2", s.text(R.id.tv_new_totalmoney));
    }

    // ---- helpers ----

    /** Binds a card for the driver in the stand-in's state (as an earlier visit to the bind screen would). */
    private void bindCard(String number, String bank) {
        Wallet.Card card = new Wallet.Card();
        card.BankAcctId = number;
        card.BankAcctName = "张伟";
        card.BankName = bank;
        wallet.account(PHONE).cards.add(card);
    }

    /** Logs in and opens the red-packet balance from the wallet. */
    private Activity openRedBalance() throws Exception {
        openWallet();
        s.waitFor(() -> s.text(R.id.tv_property_money).startsWith("￥"));
        s.tap("红包余额");
        Activity red = s.next(RedBalanceActivity.class);
        s.waitFor(() -> s.text(R.id.tv_property_money).replace("￥", "").matches("[0-9.]+"));
        return red;
    }

    /** On the red balance: 提现, the amount, the first card, then the pay password on the keypad. */
    private void withdrawRedPacket(String amount, String password) throws Exception {
        s.tap("提现");
        s.next(PickUpRedAmtActivity.class);
        s.type(R.id.et_pick_amt, amount);
        s.click(R.id.btn_next);
        s.next(PckRedSelBanksActivity.class);
        s.click(R.id.btn_next_submit);
        s.next(CheckHdbPwdActivity.class);
        keyIn(password);
    }

    /** On the bind screen: the number (its first six digits name the bank), a city, the branch and the agreement. */
    private void fillCard(String number) throws Exception {
        Activity form = s.current;
        s.type(R.id.et_bks_bkNo, number.substring(0, 6));
        s.type(R.id.et_bks_bkNo, number);
        if (s.text(R.id.et_bks_bkCity).isEmpty()) {
            s.click(R.id.et_bks_bkCity);
            Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
            Activity provinces = s.next(ProvinceSelectActivity.class);
            s.click("北京");
            shadowOf(form).receiveResult(request, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
            s.current = form;
            s.type(R.id.et_fenzhihang, "北京分行");
            s.click(R.id.img_isAgree);
        }
    }

    /** Opens the payment as the bill to pay does, picks the balance and enters the pay password. */
    private Activity payFromBalance(String billNo, String money, String password) throws Exception {
        ArrayList<MoneyTypeBean> fees = new ArrayList<>();
        PayBaoZhangJinActivity.start(s.current, billNo, money, 0, "0", 1, fees, "0", "CurrentBillActivity");
        Activity pay = s.next(PayBaoZhangJinActivity.class);
        s.waitFor(() -> s.text(R.id.tv_yue_money).contains("."));
        s.click(R.id.lay_yuezhifu);
        s.click(R.id.btn_pay);
        Intent request = shadowOf(pay).peekNextStartedActivityForResult().intent;
        Activity mima = s.next(MimaZhifuActivity.class);
        keyIn(password);
        s.waitFor(mima::isFinishing);
        shadowOf(pay).receiveResult(request, shadowOf(mima).getResultCode(), shadowOf(mima).getResultIntent());
        s.current = pay;
        s.run(200);
        return pay;
    }

    private Order addOrder(String sourceId, double fee) {
        Order o = new Order();
        o.id = "O" + sourceId;
        o.no = "NO" + sourceId;
        o.sourceId = sourceId;
        o.dID = backend.user(PHONE).dID;
        o.fee = fee;
        backend.addOrder(o);
        return o;
    }

    private static final int[] KEYS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    /** Types the digits ('x' deletes) on the screen's number keypad (shown 200 ms after the screen opens). */
    private void keyIn(String digits) {
        s.run(300);
        PopupWindow keypad = shadowOf(app).getLatestPopupWindow();
        for (char c : digits.toCharArray()) {
            keypad.getContentView().findViewById(c == 'x' ? R.id.btn_delete : KEYS[c - '0']).performClick();
        }
        s.run(200);
    }

    /** Logs in, opens the main screen as the login does, and the wallet from the me tab once it shows my info. */
    private void openWallet() throws Exception {
        s.meTab(s.logIn(PHONE));
        s.click(R.id.tv_myWallet);
        s.next(BalanceWalletActivity.class);
    }

    /** Picks the item with the text in the list inside the container. */
    private void pick(int container, String text) {
        android.view.View item = Screens.find(s.current.findViewById(container), text);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (android.view.View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        s.run(200);
    }

    private static String md5(String s) {
        return Md5Utils.md5(s);
    }
}

// Stand-in of the app's backend: the wallet part (balances, freight wallet, withdrawals, bank cards, pay password, paying, vouchers). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "wallet" object. The balance (red-packet balance, which also pays bills) and the
// pay password are the shared User.balance and User.payPwdMd5. Signatures are recomputed with the app's signing salt,
// which the stand-in takes as the opaque string the app holds (ApiConfig.DECRYPTED_VALUE) and never decodes.
package backend;

import com.beldalin.gps.application.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wallet implements Backend.Part {
    private static final String OK_CODE = "0000";
    /** The old wallet's HTTPS payment gateway (served on the stand-in's https listener). */
    private static final String GATEWAY = "api.payments.example";
    private Backend b;
    private JsonArray banks = new JsonArray();
    private JsonArray topups = new JsonArray();
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextCard;

    /** A driver's wallet beside User.balance: freight wallet, cards, records, vouchers, delivery address. */
    public static class Account {
        /** Freight wallet balance in yuan (tfaccbalprc, queryWallet's lastMoney). */
        public double freight;
        /** Password-free payment: 1 on, 0 off. */
        public int pwdFree;
        public List<Card> cards = new ArrayList<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
        /** Red-packet balance movements (rmk, tmstr, amt). */
        public List<Map<String, String>> redTrades = new ArrayList<>();
        public List<Voucher> vouchers = new ArrayList<>();
        /** Default delivery address (recna, recph, recarea, recaddr). */
        public Map<String, String> address = new HashMap<>();
    }

    /** A bound bank card, in the shape of the app's card list (CardDetails). */
    public static class Card {
        public String BankAcctId = "", BankAcctName = "", BankName = "", BankID = "", BankProvId = "",
                BankAreaId = "", BankAreaName = "", BranchName = "", BankPhone = "", BankIdCard = "", IsMy = "1", SysNo = "";
    }

    public static class Withdrawal {
        public String money, cardNumber, bankName, createTime, statusName;
    }

    /** tp 3 = gift voucher, 4 = cash voucher; pic is a cash voucher's value; sta 0 unused, 1 used. */
    public static class Voucher {
        public String gid, tp, tpnm, pic, rmk, tmstr, sta = "0";
    }

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("MyWallet", b.signedIn(this::myWallet));
        b.route("GetRedpacketByUser", b.signedIn(this::redPacketsByUser));
        b.route("QryAcctInfo", r -> GATEWAY.equals(r.host) ? gateway(r) : withSign(r, "", this::acctInfo));
        b.route("QryTransactionFlow", this::gateway);
        b.route("queryWallet", b.signedIn(this::queryWallet));
        b.route("lastMoneyWithdraw", b.signedIn(this::lastMoneyWithdraw));
        b.route("balanceWithdrawal", b.signedIn(this::withdraw));
        b.route("getWithdrawalDetail", b.signedIn(this::withdrawals));
        b.route("GetBankList", r -> Backend.with(Backend.ok(), "da", banks.deepCopy()));
        b.route("CheckBankCard", r -> Backend.reply(luhn(r.get("cardId")) ? 1 : -1, luhn(r.get("cardId")) ? "" : "银行卡号有误"));
        b.route("BindCard", this::bindCard);
        b.route("CancelBindCard", this::unbindCard);
        b.route("GetWalletVerifyCode", b.signedIn(this::smsCode));
        b.route("SetPwd", b.signedIn(this::setPwd));
        b.route("ModifyPwd", b.signedIn(this::modifyPwd));
        b.route("RedPackCashOut", this::redCashOut);
        b.route("SetPassWordFree", b.signedIn(this::setPwdFree));
        b.route("AppV5PayOrderSecurity", this::payBill);
        b.route("payPlanSendCarExpenses", this::payBill);
        b.route("GetRedpacketGoodsListByPage", b.signedIn(this::vouchers));
        b.route("GetRedpacketTradeListByUser", b.signedIn(this::redTrades));
        b.route("GetInvorceDefault", b.signedIn(this::defaultAddress));
        b.route("InsertReceiptGoodsAddress", b.signedIn(this::applyGift));
    }

    @Override
    public void reset(JsonObject data) {
        JsonObject w = data.has("wallet") ? data.getAsJsonObject("wallet") : new JsonObject();
        banks = w.has("banks") ? w.getAsJsonArray("banks") : new JsonArray();
        topups = w.has("topups") ? w.getAsJsonArray("topups") : new JsonArray();
        accounts.clear();
        nextCard = 1;
        if (w.has("accounts")) {
            for (Map.Entry<String, JsonElement> e : w.getAsJsonObject("accounts").entrySet()) {
                accounts.put(e.getKey(), new Gson().fromJson(e.getValue(), Account.class));
            }
        }
    }

    /** The wallet of the user with this phone (made empty on first use). */
    public synchronized Account account(String phone) {
        return accounts.computeIfAbsent(phone, p -> new Account());
    }

    // ---- balances ----

    private Object myWallet(Request r, User u) {
        Account a = account(u.p);
        JsonObject da = new JsonObject();
        da.addProperty("balprc", money(u.balance));
        da.addProperty("tfaccbalprc", money(a.freight));
        da.addProperty("isopentfacc", 1);
        Vip.Deposit deposit = b.part(Vip.class).deposit(u.p);
        da.addProperty("deposit", money(deposit == null ? 0 : deposit.paid));
        da.addProperty("froprc", money(0));
        da.addProperty("nopayprc", money(0));
        da.addProperty("voc", String.valueOf(unused(a, "4")));
        da.addProperty("goc", String.valueOf(unused(a, "3")));
        da.addProperty("pwdfre", String.valueOf(a.pwdFree));
        da.addProperty("havepaypwd", u.payPwdMd5.isEmpty() ? "0" : "1");
        da.add("tparr", topups.deepCopy());
        return Backend.with(Backend.ok(), "da", da);
    }

    /** The old wallet's red packets: the balance and the unused gift vouchers of the driver drId. */
    private Object redPacketsByUser(Request r, User u) {
        if (!r.get("drId").equals(String.valueOf(u.dID))) {
            return Backend.refused("司机信息有误");
        }
        JsonObject da = new JsonObject();
        da.addProperty("balprc", money(u.balance));
        da.addProperty("goc", String.valueOf(unused(account(u.p), "3")));
        return Backend.with(Backend.ok(), "da", da);
    }

    private Object acctInfo(Request r, User u) {
        Account a = account(u.p);
        JsonObject o = hdb(OK_CODE, "");
        o.addProperty("CardDetails", new Gson().toJson(a.cards));
        o.addProperty("HavePayPwd", u.payPwdMd5.isEmpty() ? "0" : "1");
        o.addProperty("pwdfre", String.valueOf(a.pwdFree));
        return o;
    }

    private Object queryWallet(Request r, User u) {
        JsonObject da = new JsonObject();
        da.addProperty("lastMoney", money(account(u.p).freight));
        return Backend.with(Backend.ok(), "da", da);
    }

    /** The HTTPS payment gateway is billing: it answers unpaid, no account being opened or funded there. */
    private Object gateway(Request r) {
        return hdb("1001", "支付账户未开通");
    }

    // ---- freight wallet withdrawals ----

    /** The driver's own cards; the default is the card of the last withdrawal while bound, else the first. */
    private Object lastMoneyWithdraw(Request r, User u) {
        Account a = account(u.p);
        JsonArray list = new JsonArray();
        JsonObject first = null;
        JsonObject last = null;
        String lastCard = a.withdrawals.isEmpty() ? "" : a.withdrawals.get(a.withdrawals.size() - 1).cardNumber;
        for (Card c : a.cards) {
            if ("1".equals(c.IsMy)) {
                JsonObject card = new JsonObject();
                card.addProperty("cardNumber", c.BankAcctId);
                card.addProperty("bankAcctName", c.BankAcctName);
                card.addProperty("bankName", c.BankName);
                list.add(card);
                first = first == null ? card : first;
                last = c.BankAcctId.equals(lastCard) ? card : last;
            }
        }
        JsonObject da = new JsonObject();
        da.add("defaultBankCard", last != null ? last : first);
        da.add("bankCardList", list);
        return Backend.with(Backend.ok(), "da", da);
    }

    private Object withdraw(Request r, User u) {
        Account a = account(u.p);
        double amount = Backend.toDouble(r.get("money"));
        if (card(a, r.get("bankCarId")) == null) {
            return Backend.refused("请选择提现银行卡");
        }
        if (amount <= 0) {
            return Backend.refused("提现金额不能小于0元");
        }
        if (amount > a.freight + 1e-9) {
            return Backend.refused("提现金额大于钱包余额");
        }
        a.freight -= amount;
        Withdrawal w = new Withdrawal();
        w.money = money(amount);
        w.cardNumber = r.get("bankCarId");
        w.bankName = r.get("bankName");
        w.createTime = Backend.now();
        w.statusName = "处理中";
        a.withdrawals.add(w);
        return Backend.ok("提现申请提交成功");
    }

    /** Newest first, pageSize a page from curPage 1. */
    private Object withdrawals(Request r, User u) {
        List<Withdrawal> all = new ArrayList<>(account(u.p).withdrawals);
        java.util.Collections.reverse(all);
        return Backend.with(Backend.ok(), "da", page(all, r.get("curPage"), r.get("pageSize")));
    }

    // ---- bank cards ----

    private Object bindCard(Request r) {
        return withSign(r, r.get("BankAcctId") + r.get("BankAcctName") + r.get("BankId") + r.get("BankProvId") + r.get("BankAreaId"), (x, u) -> {
            Account a = account(u.p);
            String no = r.get("BankAcctId");
            String bank = bankName(r.get("BankId"));
            if (!luhn(no)) {
                return hdb("1001", "银行卡号有误");
            }
            if (bank == null) {
                return hdb("1003", "不支持该银行");
            }
            if (r.get("BankAcctName").trim().isEmpty()) {
                return hdb("1004", "开户人姓名不能为空");
            }
            if (card(a, no) != null) {
                return hdb("1005", "该银行卡已绑定");
            }
            Card c = new Card();
            c.BankAcctId = no;
            c.BankAcctName = r.get("BankAcctName").trim();
            c.BankID = r.get("BankId");
            c.BankName = bank;
            c.BankProvId = r.get("BankProvId");
            c.BankAreaId = r.get("BankAreaId");
            c.BranchName = r.get("branchName");
            c.BankPhone = r.get("BankPhone");
            c.BankIdCard = r.get("BankIdCard");
            c.IsMy = "0".equals(r.get("IsMy")) ? "0" : "1";
            c.SysNo = "C" + nextCard++;
            a.cards.add(c);
            return hdb(OK_CODE, "");
        });
    }

    private Object unbindCard(Request r) {
        return withSign(r, r.get("BankAcctId"), (x, u) -> {
            Card c = card(account(u.p), r.get("BankAcctId"));
            if (c == null) {
                return hdb("1002", "银行卡不存在");
            }
            account(u.p).cards.remove(c);
            return hdb(OK_CODE, "");
        });
    }

    // ---- pay password ----

    private Object smsCode(Request r, User u) {
        b.sendSmsCode(u.p);
        return Backend.ok("验证码已发送");
    }

    private Object setPwd(Request r, User u) {
        String pwd = r.get("Password").toLowerCase();
        if (!signed(r, "SignData", u, pwd + r.get("SmsCode"))) {
            return Backend.refused("签名错误");
        }
        if (pwd.length() != 32) {
            return Backend.refused("支付密码不能为空");
        }
        if (!b.useSmsCode(u.p, r.get("SmsCode"))) {
            return Backend.refused("验证码错误");
        }
        u.payPwdMd5 = pwd;
        return Backend.ok("支付密码设置成功");
    }

    private Object modifyPwd(Request r, User u) {
        String old = r.get("OldPassword").toLowerCase();
        String pwd = r.get("Password").toLowerCase();
        if (!signed(r, "SignData", u, old + pwd)) {
            return Backend.refused("签名错误");
        }
        if (u.payPwdMd5.isEmpty() || !u.payPwdMd5.equals(old)) {
            return Backend.refused("原支付密码错误");
        }
        u.payPwdMd5 = pwd;
        return Backend.ok("支付密码修改成功");
    }

    private Object setPwdFree(Request r, User u) {
        String pwd = r.get("pwd").toLowerCase();
        if (!signed(r, "signdata", u, pwd)) {
            return Backend.refused("签名错误");
        }
        if (u.payPwdMd5.isEmpty() || !u.payPwdMd5.equals(pwd)) {
            return Backend.refused("支付密码错误");
        }
        account(u.p).pwdFree = "1".equals(r.get("pwdfre")) ? 1 : 0;
        return Backend.ok();
    }

    // ---- red-packet withdrawal ----

    /** Answers RespCode and ErrMsg, and always Bg_RetMsg: the result of the request as a JSON string. */
    private Object redCashOut(Request r) {
        String pwd = r.get("Password").toLowerCase();
        Object reply = withSign(r, pwd + r.get("BankNum") + r.get("Amt") + r.get("BankName") + r.get("BankCity"), (x, u) -> {
            Account a = account(u.p);
            if (u.payPwdMd5.isEmpty()) {
                return hdb("2002", "未设置支付密码");
            }
            if (!u.payPwdMd5.equals(pwd)) {
                return hdb("2001", "支付密码错误");
            }
            Card card = card(a, r.get("BankNum"));
            if (card == null) {
                return hdb("1002", "银行卡不存在");
            }
            double amount = Backend.toDouble(r.get("Amt"));
            JsonObject result = new JsonObject();
            if (amount <= 0 || amount > u.balance + 1e-9) {
                result.addProperty("s", "0");
                result.addProperty("m", amount <= 0 ? "请输入合理的金额" : "红包余额不足");
            } else {
                u.balance -= amount;
                Map<String, String> trade = new HashMap<>();
                trade.put("rmk", "红包提现");
                trade.put("tmstr", Backend.now());
                trade.put("amt", "-" + money(amount));
                a.redTrades.add(trade);
                result.addProperty("s", "1");
                result.addProperty("m", "提现申请提交成功,3天内到账");
                result.addProperty("msg", "我在货车司机App提现了" + money(amount) + "元红包");
                result.addProperty("showmsg", "您已成功转出￥" + money(amount) + "元到" + card.BankName + "（尾号："
                        + card.BankAcctId.substring(Math.max(0, card.BankAcctId.length() - 4)) + "），到账时间为：3个工作日内到账");
            }
            JsonObject o = hdb(OK_CODE, "");
            o.addProperty("Bg_RetMsg", result.toString());
            return o;
        });
        if (((JsonObject) reply).has("RespCode") && !((JsonObject) reply).has("Bg_RetMsg")) {
            ((JsonObject) reply).addProperty("Bg_RetMsg", "{}");
        }
        return reply;
    }

    private Object redTrades(Request r, User u) {
        List<Map<String, String>> all = new ArrayList<>(account(u.p).redTrades);
        java.util.Collections.reverse(all);
        return Backend.with(Backend.ok(), "da", page(all, r.get("pg"), r.get("ps")));
    }

    // ---- paying a bill from the balance ----

    /**
     * ptp 0 pays the order's fee (less a chosen cash voucher) from the balance, with the pay
     * password (pwd = md5, signdata = md5(tk + pwd + salt)) or password-free (pwd "", signdata =
     * md5(tk + salt)). The bill is bNo (the order, its number or its load) or, for a planned
     * dispatch, payno. Answers in XML.
     */
    private Object payBill(Request r) {
        User u = b.session(r);
        if (u == null) {
            return xml("FAIL", "您的账号登录已过期，请重新登录");
        }
        Account a = account(u.p);
        String pwd = r.get("pwd").toLowerCase();
        if (!signed(r, "signdata", u, pwd)) {
            return xml("FAIL", "签名错误");
        }
        if (!"0".equals(r.get("ptp"))) {
            return xml("FAIL", "未支付");
        }
        if (pwd.isEmpty() ? a.pwdFree != 1 : !pwd.equals(u.payPwdMd5)) {
            return result("FAIL", pwd.isEmpty() ? "未开通免密支付" : "支付密码错误");
        }
        String bill = r.get("bNo").isEmpty() ? r.get("payno") : r.get("bNo");
        Order order = bill.isEmpty() ? null : b.part(Waybills.class).mine(u, bill);
        if (order == null) {
            return result("FAIL", "订单不存在");
        }
        if (order.paid) {
            return result("FAIL", "订单已支付");
        }
        Voucher voucher = null;
        for (Voucher v : a.vouchers) {
            if (v.gid.equals(r.get("redid")) && "4".equals(v.tp) && "0".equals(v.sta)) {
                voucher = v;
            }
        }
        double amount = Math.max(0, order.fee - (voucher == null ? 0 : Backend.toDouble(voucher.pic)));
        if (amount > u.balance + 1e-9) {
            return result("FAIL", "余额不足");
        }
        u.balance -= amount;
        order.paid = true;
        if (voucher != null) {
            voucher.sta = "1";
        }
        return result("SUCCESS", "支付成功");
    }

    // ---- vouchers and gift delivery ----

    /** tp 3 or 4; sta "0" lists the unused ones, "-1" all; pg from 1, ps a page. */
    private Object vouchers(Request r, User u) {
        List<Voucher> found = new ArrayList<>();
        for (Voucher v : account(u.p).vouchers) {
            if (v.tp.equals(r.get("tp")) && ("-1".equals(r.get("sta")) || v.sta.equals(r.get("sta")))) {
                found.add(v);
            }
        }
        JsonObject da = new JsonObject();
        da.addProperty("tct", found.size());
        da.add("gdarr", page(found, r.get("pg"), r.get("ps")));
        return Backend.with(Backend.ok(), "da", da);
    }

    private Object defaultAddress(Request r, User u) {
        JsonObject da = new JsonObject();
        for (String key : new String[]{"recna", "recph", "recarea", "recaddr"}) {
            String v = account(u.p).address.get(key);
            da.addProperty(key, v == null ? "" : v);
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** Sends the unused gift vouchers redids (comma separated) to the address, which becomes the default. */
    private Object applyGift(Request r, User u) {
        Account a = account(u.p);
        for (String key : new String[]{"recna", "recph", "recarea", "recaddr"}) {
            if (r.get(key).trim().isEmpty()) {
                return Backend.refused("请填写完整的邮寄地址");
            }
        }
        List<Voucher> gifts = new ArrayList<>();
        for (String id : r.get("redids").split(",")) {
            Voucher gift = null;
            for (Voucher v : a.vouchers) {
                if (v.gid.equals(id.trim()) && "3".equals(v.tp) && "0".equals(v.sta)) {
                    gift = v;
                }
            }
            if (gift == null) {
                return Backend.refused("礼品券不可用");
            }
            gifts.add(gift);
        }
        for (Voucher v : gifts) {
            v.sta = "1";
        }
        for (String key : new String[]{"recna", "recph", "recarea", "recaddr"}) {
            a.address.put(key, r.get(key).trim());
        }
        return Backend.ok("提交成功");
    }

    // ---- helpers ----

    interface Signed {
        Object handle(Request r, User u);
    }

    /** The HDB-style card paths: session, then SignData = md5(tk + fields + salt), answered with RespCode/ErrMsg. */
    private Object withSign(Request r, String fields, Signed then) {
        User u = b.session(r);
        if (u == null) {
            return Backend.expired();
        }
        if (!signed(r, "SignData", u, fields)) {
            return hdb("9001", "签名错误");
        }
        return then.handle(r, u);
    }

    /** Whether the parameter name signs the fields as the app does: md5(tk + fields + salt). */
    static boolean signed(Request r, String name, User u, String fields) {
        return Backend.md5(u.tk + fields + ApiConfig.DECRYPTED_VALUE).equalsIgnoreCase(r.get(name));
    }

    private static JsonObject hdb(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("RespCode", code);
        o.addProperty("ErrMsg", msg);
        return o;
    }

    private static Backend.Raw xml(String code, String msg) {
        String body = "<xml><return_code>" + code + "</return_code><return_msg>" + msg + "</return_msg></xml>";
        return new Backend.Raw(200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A pay request that was taken: the payment's own result (SUCCESS or FAIL) is in result_code, its reason in err_code_des. */
    private static Backend.Raw result(String code, String msg) {
        String body = "<xml><return_code>SUCCESS</return_code><return_msg>" + msg + "</return_msg><result_code>" + code
                + "</result_code><err_code_des>" + msg + "</err_code_des></xml>";
        return new Backend.Raw(200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Card card(Account a, String no) {
        for (Card c : a.cards) {
            if (c.BankAcctId.equals(no)) {
                return c;
            }
        }
        return null;
    }

    private String bankName(String id) {
        for (JsonElement e : banks) {
            if (e.getAsJsonObject().get("bankid").getAsString().equals(id)) {
                return e.getAsJsonObject().get("bankName").getAsString();
            }
        }
        return null;
    }

    private static int unused(Account a, String tp) {
        int n = 0;
        for (Voucher v : a.vouchers) {
            n += tp.equals(v.tp) && "0".equals(v.sta) ? 1 : 0;
        }
        return n;
    }

    /** Luhn check digit over 15 to 19 digits. */
    static boolean luhn(String no) {
        if (!no.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static JsonArray page(List<?> all, String pg, String ps) {
        return new Gson().toJsonTree(Backend.page(all, pg, ps)).getAsJsonArray();
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }
}

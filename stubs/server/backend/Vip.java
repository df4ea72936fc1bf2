// Stand-in of the app's backend: the VIP and deposit part (VIP goods and state, buying VIP, deposit schemes, refunds, the VIP pages' visit reports). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "vip" object: "members" (the member types the VIP tab offers),
// "cards" (季卡/次卡 groups with their prices; a price's expiredDay is the days it buys, num the
// uses of a 次卡), "deposits" (ordinary and credit schemes) and "reasons" (refund reasons).
// Buying VIP takes the price from the user's balance after checking the pay password (or the
// wallet part's password-free setting); WeChat Pay is not served (the app's stand-in WeChat is not
// installed, so nothing is paid that way).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Vip implements Backend.Part {

    /** A driver's deposit: status 1 held (refundable), 2 refund requested. */
    public static class Deposit {
        public int skuId;
        public int depositType;
        /** The scheme's price and what was actually paid (what a refund gives back). */
        public double price;
        public double paid;
        public int status;
        public int reason;
        public String remark = "";
        /** The refund account the driver picked. */
        public String sysNo = "";
    }

    /** The app's code for "other" (the fifth reason row, whose text the driver writes). */
    private static final int OTHER_REASON = 5;

    private Backend b;
    private JsonArray members = new JsonArray();
    private JsonArray cards = new JsonArray();
    private JsonArray deposits = new JsonArray();
    private JsonArray reasons = new JsonArray();
    /** By phone: the card type a VIP holds (1 季卡, 2 次卡) and the uses left on a 次卡. */
    private final Map<String, Integer> memberTypes = new HashMap<>();
    private final Map<String, Integer> usesLeft = new HashMap<>();
    private final Map<String, Deposit> held = new HashMap<>();
    /** Recent VIP purchases (masked phone, what was bought), newest first. */
    private final List<String[]> purchases = new ArrayList<>();

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("QryVipConfigNew", b.signedIn(this::vipState));
        b.route("BuyVipConfig", b.signedIn((r, u) -> Backend.with(Backend.ok(), "da", cards.deepCopy())));
        b.route("RechargeMember", this::buyVip);
        b.route("QryDepositVipConfig", b.signedIn(this::depositSchemes));
        b.route("QryOwnDeposit", b.signedIn(this::ownDeposit));
        b.route("QryRefundDepositReason", b.signedIn((r, u) -> Backend.with(Backend.ok(), "da", reasons.deepCopy())));
        b.route("RefundDeposit", b.signedIn(this::refund));
        b.route("ReportModuleVisitLog", b.signedIn(this::visit));
    }

    @Override
    public void reset(JsonObject data) {
        JsonObject vip = data.has("vip") ? data.getAsJsonObject("vip") : new JsonObject();
        members = array(vip, "members");
        cards = array(vip, "cards");
        deposits = array(vip, "deposits");
        reasons = array(vip, "reasons");
        memberTypes.clear();
        usesLeft.clear();
        held.clear();
        purchases.clear();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    // ---- accessors for tests ----

    /** The driver's deposit, null when he never held one; a test may set one as paid. */
    public synchronized Deposit deposit(String phone) {
        return held.get(phone);
    }

    /** Gives the driver a held deposit of the scheme with this sku, as if paid in full. */
    public synchronized Deposit holdDeposit(String phone, int skuId) {
        JsonObject[] scheme = depositScheme(skuId);
        Deposit d = new Deposit();
        d.skuId = skuId;
        d.depositType = scheme[0].get("depositType").getAsInt();
        d.price = scheme[1].get("price").getAsDouble();
        d.paid = d.price;
        d.status = 1;
        held.put(phone, d);
        return d;
    }

    // ---- VIP ----

    /** A visit of a VIP page; da = the seconds after which to report the stay, 0 = no such report. */
    private Object visit(Request r, User u) {
        return Backend.with(Backend.ok(), "da", 0);
    }

    /** Whether the user is VIP today: a membership whose end has passed lapses. */
    private boolean isVip(User u) {
        if (u.isvip == 1 && !u.vipEnd.isEmpty() && LocalDate.parse(u.vipEnd).isBefore(LocalDate.now())) {
            u.isvip = 0;
        }
        return u.isvip == 1;
    }

    private Object vipState(Request r, User u) {
        boolean vip = isVip(u);
        int type = memberTypes.containsKey(u.p) ? memberTypes.get(u.p) : 1;
        JsonObject card = card(type);
        JsonObject user = new JsonObject();
        user.addProperty("isVip", vip ? 1 : 0);
        user.addProperty("memberType", type);
        user.addProperty("image", u.prUrl);
        user.addProperty("remark", vip ? u.dNa + "，您是" + card.get("name").getAsString() : "您还不是会员，开通会员抢单更优先");
        user.addProperty("memberExpireTime", vip && !u.vipEnd.isEmpty() ? "到期时间：" + u.vipEnd : "");
        user.addProperty("remainingNumText", usesLeft.containsKey(u.p) ? "剩余" + usesLeft.get(u.p) + "次" : "");
        user.addProperty("explain", card.has("explain") ? card.get("explain").getAsString() : "");
        JsonObject da = new JsonObject();
        da.add("user", user);
        da.add("member", members.deepCopy());
        return Backend.with(Backend.ok(), "da", da);
    }

    /** The card group of a member type (an empty one when the data has none). */
    private JsonObject card(int memberType) {
        for (JsonElement e : cards) {
            if (e.getAsJsonObject().get("memberType").getAsInt() == memberType) {
                return e.getAsJsonObject();
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("name", "");
        return none;
    }

    /**
     * BuyMode 2 pays from the balance with the pay password (Pwd, its MD5); the reply is the pay
     * XML, with result_notin_weixin set since nothing goes through WeChat. WeChat Pay (BuyMode 1)
     * stays unpaid.
     */
    private Object buyVip(Request r) {
        User u = b.session(r);
        if (u == null) {
            return payReply("FAIL", "登录已过期，请重新登录");
        }
        if (!"2".equals(r.get("BuyMode"))) {
            return payReply("FAIL", "未支付");
        }
        JsonObject price = null;
        for (JsonElement group : cards) {
            for (JsonElement p : group.getAsJsonObject().getAsJsonArray("price")) {
                if (String.valueOf(p.getAsJsonObject().get("skuId").getAsInt()).equals(r.get("SkuId"))) {
                    price = p.getAsJsonObject();
                }
            }
        }
        if (price == null) {
            return payReply("FAIL", "会员套餐不存在");
        }
        String refusal = takeFromBalance(u, r, price.get("memberPrice").getAsDouble());
        if (refusal != null) {
            return payReply("FAIL", refusal);
        }
        int type = price.get("memberType").getAsInt();
        LocalDate start = isVip(u) && !u.vipEnd.isEmpty() ? LocalDate.parse(u.vipEnd) : LocalDate.now();
        u.isvip = 1;
        u.vipEnd = start.plusDays(price.get("expiredDay").getAsInt()).toString();
        memberTypes.put(u.p, type);
        if (price.has("num")) {
            usesLeft.put(u.p, (usesLeft.containsKey(u.p) ? usesLeft.get(u.p) : 0) + price.get("num").getAsInt());
        }
        purchases.add(0, new String[]{u.p.substring(0, 3) + "****" + u.p.substring(7), "开通了" + card(type).get("name").getAsString()});
        return payReply("SUCCESS", "支付成功");
    }

    /**
     * Checks the pay password (Pwd, its MD5; "" when the wallet pays password-free), the signature
     * (SignData = md5(tk + Pwd + the app's salt), which the stand-in takes as the opaque string the
     * app holds) and the balance, then takes the amount; the refusal message, or null when paid.
     */
    private String takeFromBalance(User u, Request r, double amount) {
        String pwd = r.get("Pwd");
        if (!Wallet.signed(r, "SignData", u, pwd)) {
            return "签名错误";
        }
        if (pwd.isEmpty() ? b.part(Wallet.class).account(u.p).pwdFree != 1 : u.payPwdMd5.isEmpty()) {
            return pwd.isEmpty() ? "未开通免密支付" : "请先设置支付密码";
        }
        if (!pwd.isEmpty() && !u.payPwdMd5.equalsIgnoreCase(pwd)) {
            return "支付密码错误";
        }
        if (u.balance < amount) {
            return "余额不足";
        }
        u.balance -= amount;
        return null;
    }

    private static Backend.Raw payReply(String code, String msg) {
        Map<String, String> x = new LinkedHashMap<>();
        x.put("return_code", code);
        x.put("return_msg", msg);
        x.put("result_code", code);
        x.put("err_code_des", msg);
        if ("SUCCESS".equals(code)) {
            x.put("result_notin_weixin", "1");
        }
        StringBuilder s = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : x.entrySet()) {
            s.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        }
        return new Backend.Raw(200, "text/xml; charset=utf-8", s.append("</xml>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- deposit ----

    /** Makes the user's card the given member type (1 季卡, 2 次卡): tests set members up with it. */
    public synchronized void setMemberType(String phone, int type) {
        memberTypes.put(phone, type);
    }

    /** The driver's member type as the app's profile reads it: 0 none, 1 deposit user, 2 次卡, 3 季卡, 4 credit-deposit (协议) member. */
    synchronized int userVipType(User u) {
        Deposit d = held.get(u.p);
        boolean holds = d != null && d.status == 1;
        if (holds && d.depositType == 2) {
            return 4;
        }
        if (isVip(u)) {
            return Integer.valueOf(2).equals(memberTypes.get(u.p)) ? 2 : 3;
        }
        return holds ? 1 : 0;
    }

    /** The schemes, each with what the user has paid towards a deposit (depositPrice) and which one he holds (isOwn). */
    private Object depositSchemes(Request r, User u) {
        Deposit d = held.get(u.p);
        boolean holds = d != null && d.status == 1;
        JsonArray da = deposits.deepCopy();
        for (JsonElement e : da) {
            JsonObject scheme = e.getAsJsonObject();
            scheme.addProperty("depositPrice", holds ? d.paid : 0);
            scheme.addProperty("userVipType", userVipType(u));
            for (JsonElement c : scheme.getAsJsonArray("depositConfig")) {
                c.getAsJsonObject().addProperty("isOwn", holds && c.getAsJsonObject().get("skuId").getAsInt() == d.skuId ? 1 : 0);
            }
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** The scheme group and the option with this sku; fails on an unknown sku. */
    private JsonObject[] depositScheme(int skuId) {
        for (JsonElement e : deposits) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("depositConfig")) {
                if (c.getAsJsonObject().get("skuId").getAsInt() == skuId) {
                    return new JsonObject[]{e.getAsJsonObject(), c.getAsJsonObject()};
                }
            }
        }
        throw new IllegalArgumentException("no deposit scheme with sku " + skuId);
    }

    private Object ownDeposit(Request r, User u) {
        Deposit d = held.get(u.p);
        JsonObject user = new JsonObject();
        user.addProperty("depositPrice", d == null ? 0 : d.price);
        user.addProperty("actualDepositPrice", d == null ? 0 : d.paid);
        user.addProperty("depositStatus", d == null ? 0 : d.status);
        user.addProperty("isException", 0);
        JsonArray list = new JsonArray();
        for (String[] p : purchases) {
            JsonObject o = new JsonObject();
            o.addProperty("phone", p[0]);
            o.addProperty("content", p[1]);
            list.add(o);
        }
        JsonObject member = new JsonObject();
        member.add("memberUserList", list);
        JsonObject da = new JsonObject();
        da.add("user", user);
        da.add("member", member);
        return Backend.with(Backend.ok(), "da", da);
    }

    /** Reason is one of the refund reasons' values; "other" needs RefundRemark. */
    private Object refund(Request r, User u) {
        Deposit d = held.get(u.p);
        if (d == null || d.status == 0) {
            return Backend.refused("您未缴纳押金");
        }
        if (d.status == 2) {
            return Backend.refused("您的押金已申请退还，请耐心等待处理结果");
        }
        int reason = Backend.toInt(r.get("Reason"));
        boolean known = false;
        for (JsonElement e : reasons) {
            known |= e.getAsJsonObject().get("Value").getAsInt() == reason;
        }
        if (!known) {
            return Backend.refused("请选择退款原因");
        }
        if (reason == OTHER_REASON && r.get("RefundRemark").trim().isEmpty()) {
            return Backend.refused("请填写退款原因");
        }
        d.reason = reason;
        d.remark = r.get("RefundRemark").trim();
        d.sysNo = r.get("SysNo");
        d.status = 2;
        return Backend.ok("退款申请已提交");
    }
}

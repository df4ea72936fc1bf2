// Stand-in of the app's backend: the me part (my info, certification, profile, settings, account and security, feedback, invoices, tools, fuel cards). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "me" object. Recognising an ID card or a licence from a photo is a
// plain stand-in: it recognises nothing and answers empty fields, so the user types them.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Me implements Backend.Part {

    /** Photo types of the documents a driver's certification shows (driving licence, vehicle licence, vehicle). */
    private static final List<Integer> DRIVER_PHOTOS = Arrays.asList(51, 11, 1);
    /** Invoice photo types: business licence, tax registration, bank account permit. */
    private static final int[] INVOICE_PHOTOS = {61, 10002, 137};

    /** What this part keeps of one driver, by driver id (so it survives a change of phone). */
    public static class Profile {
        /** Document photo URL by photo type (41/42 ID card, 51 driving licence, 11 vehicle licence, ...). */
        public final Map<Integer, String> photos = new TreeMap<>();
        public String idCard = "";
        public String idCardETime = "";
        /** Face check: 0 none, 1 passed. */
        public int identityStatus;
        /** Bill push: 2 on, 0 off. */
        public int appSta = 2;
        /** The key the fuel-card SMS check gave, "" = none. */
        public String appKey = "";
        public String corpName = "";
        public String corpAddr = "";
    }

    /** An applied invoice. */
    public static class Invoice {
        public String invid;
        public int dID;
        public List<String> oids = new ArrayList<>();
        public BigDecimal amount = BigDecimal.ZERO;
        public String recna, recph, recarea, recaddr, tm;
        /** Photo URL and check state ("0" waiting, "1" passed, "2" refused) by invoice photo type. */
        public final Map<Integer, String> urls = new HashMap<>();
        public final Map<Integer, String> auth = new HashMap<>();
        /** 1 waiting for review, 2 refused, 3 to be made out, 4 sent. */
        public String status = "1";
        public String expressna = "";
        public String trackno = "";
    }

    private final SecureRandom rnd = new SecureRandom();
    private Backend b;
    private final Map<Integer, Profile> profiles = new HashMap<>();
    /** Feedback texts by driver id, oldest first. */
    public final Map<Integer, List<String>> feedback = new HashMap<>();
    public final Map<String, Invoice> invoices = new LinkedHashMap<>();
    private JsonArray tools = new JsonArray();
    private JsonObject oilCards = new JsonObject();
    private JsonObject express = new JsonObject();
    private JsonArray stations = new JsonArray();

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("QryMyInfo", b.signedIn(this::myInfo));
        b.route("GetPersonaldataAppV48", b.signedIn(this::personalData));
        b.route("GetPersonaldata", b.signedIn(this::personalData));
        b.route("GetCaptainData", b.signedIn(this::captainData));
        b.route("GetUserAcct", b.signedIn(this::userAcct));
        b.route("Authenticate", this::authenticate);
        b.route("GetIdCard", this::recognize);
        b.route("GetVehicleLicense", this::recognize);
        b.route("GetCorpBusinessLicence", this::recognize);
        b.route("UploadImageInfo", b.signedIn((r, u) -> imageInfo(r, u, true)));
        b.route("UploadImageInfoAppV48", b.signedIn((r, u) -> imageInfo(r, u, false)));
        b.route("SavePersonalDataAppV48", b.signedIn(this::savePersonalData));
        b.route("UpdateAuditStatusAppV48", b.signedIn(this::review));
        b.route("UpdateAppStatus", b.signedIn(this::appStatus));
        b.route("BindDriverWeiXinByCode", b.signedIn(this::bindWx));
        b.route("UnBindDriverWeiXin", b.signedIn(this::unbindWx));
        b.route("CheckPwdAndPhone", r -> checkPwd(r, b.sessionByToken(r.get("tk"))));
        b.route("UpdatePhone", b.signedIn(this::updatePhone));
        b.route("UpdatePwd", b.signedIn(this::updatePwd));
        b.route("getDriverAppValidateCode", b.signedIn(this::cancelCode));
        b.route("logoutDriver", b.signedIn(this::cancel));
        b.route("SaveFeedBack", b.signedIn(this::saveFeedback));
        b.route("GetInvoicReletedOrders", b.signedIn(this::invoiceOrders));
        b.route("ApplyForInvorice", b.signedIn(this::applyInvoice));
        b.route("GetInvoiceDetial", b.signedIn(this::invoiceDetail));
        b.route("InvoicePictureChange", b.signedIn(this::invoicePicture));
        b.route("ExpressDeliveryAPI", b.signedIn(this::expressRoute));
        b.route("GetToolsCollection", b.signedIn((r, u) -> Backend.with(Backend.ok(), "da", tools.deepCopy())));
        b.route("QryDynamicAppKey", b.signedIn(this::appKey));
        b.route("QryMyOilList", b.signedIn(this::oilCards));
        b.route("OilStationLine", b.signedIn(this::stationsOnRoute));
    }

    @Override
    public void reset(JsonObject data) {
        JsonObject me = data.has("me") ? data.getAsJsonObject("me") : new JsonObject();
        profiles.clear();
        feedback.clear();
        invoices.clear();
        tools = me.has("tools") ? me.getAsJsonArray("tools") : new JsonArray();
        oilCards = me.has("oilCards") ? me.getAsJsonObject("oilCards") : new JsonObject();
        express = me.has("express") ? me.getAsJsonObject("express") : new JsonObject();
        stations = me.has("oilStations") ? me.getAsJsonArray("oilStations") : new JsonArray();
        if (me.has("profiles")) {
            for (Map.Entry<String, JsonElement> e : me.getAsJsonObject("profiles").entrySet()) {
                profiles.put(Integer.parseInt(e.getKey()), new Gson().fromJson(e.getValue(), Profile.class));
            }
        }
    }

    /** This part's record of the driver (made on first use; a certified driver has passed the face check). */
    public synchronized Profile profile(User u) {
        return profiles.computeIfAbsent(u.dID, id -> {
            Profile p = new Profile();
            p.identityStatus = u.audS == 1 ? 1 : 0;
            return p;
        });
    }

    // ---- my info and profile ----

    private Object myInfo(Request r, User u) {
        Profile p = profile(u);
        int running = 0;
        for (Order o : b.orders(u.dID)) {
            running += o.paid ? 0 : 1;
        }
        JsonObject da = new JsonObject();
        da.addProperty("isvip", u.isvip);
        da.addProperty("surpervip", 0);
        da.addProperty("surpervipno", "");
        Vip.Deposit deposit = b.part(Vip.class).deposit(u.p);
        boolean holds = deposit != null && deposit.status == 1;
        da.addProperty("isdeposit", holds ? 1 : 0);
        da.addProperty("profit", "0");
        da.addProperty("userVipType", b.part(Vip.class).userVipType(u));
        da.addProperty("nickname", "");
        da.addProperty("dNa", u.dNa);
        da.addProperty("rCnt", running);
        grade(da, u);
        da.addProperty("rmsg", prompt(u, p));
        da.addProperty("status", u.audS);
        da.addProperty("identityStatus", p.identityStatus);
        da.addProperty("bwx", u.openid.isEmpty() ? 0 : 1);
        da.addProperty("gwx", 0);
        da.addProperty("prUrl", u.prUrl);
        return Backend.with(Backend.ok(), "da", da);
    }

    /** The grade the community part keeps: grade, its name, experience, the next grade and the points still needed for it. */
    private void grade(JsonObject da, User u) {
        Community community = b.part(Community.class);
        int grade = community.grade(u.dID);
        int exp = community.exp(u.dID);
        da.addProperty("grdid", grade);
        da.addProperty("grdna", Community.gradeName(grade));
        da.addProperty("totexpce", exp);
        da.addProperty("nggrdna", Community.gradeName(grade + 1));
        da.addProperty("ngexpce", Community.gradeName(grade + 1).isEmpty() ? 0 : Community.gradeStart(grade + 1) - exp);
    }

    /** The yellow prompt of the me tab, in the order the tab checks them. */
    private static String prompt(User u, Profile p) {
        if (u.audS == -2 || u.audS == -1) {
            return "您还未认证，认证通过后才能接单";
        }
        if (u.audS == 2) {
            return "您的资料审核未通过，请修改后重新提交";
        }
        if (p.identityStatus == 0) {
            return "请完成实名认证";
        }
        return u.openid.isEmpty() ? "绑定微信，接单消息及时知道" : "关注公众号，运费到账及时知道";
    }

    /** Personal data: profile (da), vehicles (vInfo) and document photos (pArr). */
    private Object personalData(Request r, User u) {
        Profile p = profile(u);
        JsonObject da = new JsonObject();
        da.addProperty("dNa", u.dNa);
        da.addProperty("ph", u.p);
        da.addProperty("vLn", String.valueOf(u.vLn));
        da.addProperty("vLd", String.valueOf(u.vLo));
        da.addProperty("idCardETime", p.idCardETime);
        da.addProperty("aSta", String.valueOf(u.audS));
        da.addProperty("identityStatus", String.valueOf(p.identityStatus));
        da.addProperty("identityStatusStr", p.identityStatus == 1 ? "已实名" : "未实名");
        grade(da, u);
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vNo", u.vNa);
        vehicle.addProperty("vTp", Backend.carTypeName(u.vTp));
        JsonArray vInfo = new JsonArray();
        vInfo.add(vehicle);
        JsonObject reply = Backend.with(Backend.with(Backend.ok(), "da", da), "vInfo", vInfo);
        return Backend.with(reply, "pArr", photos(u, p, DRIVER_PHOTOS));
    }

    /** {tp, pUrl, pRes} for each wanted type and each stored one; pRes "1" passed, "0" refused, "" waiting (the audit status). */
    private static JsonArray photos(User u, Profile p, List<Integer> wanted) {
        Map<Integer, String> all = new TreeMap<>(p.photos);
        for (int tp : wanted) {
            all.putIfAbsent(tp, "");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : all.entrySet()) {
            JsonObject photo = new JsonObject();
            photo.addProperty("tp", String.valueOf(e.getKey()));
            photo.addProperty("pUrl", e.getValue());
            photo.addProperty("pRes", u.audS == 1 ? "1" : u.audS == 2 ? "0" : "");
            list.add(photo);
        }
        return list;
    }

    private Object captainData(Request r, User u) {
        Profile p = profile(u);
        JsonObject da = new JsonObject();
        da.addProperty("dNa", u.dNa);
        da.addProperty("ph", u.p);
        da.addProperty("aSta", String.valueOf(u.audS));
        da.addProperty("identityStatus", String.valueOf(p.identityStatus));
        da.addProperty("corpNa", p.corpName);
        da.addProperty("corpAddr", p.corpAddr);
        da.addProperty("vLnName", u.vLn > 0 ? new BigDecimal(u.vLn).movePointLeft(3).stripTrailingZeros().toPlainString() + "米" : "");
        da.addProperty("vTpName", Backend.carTypeName(u.vTp));
        da.add("lines", new JsonArray());
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("s", "1");
        return reply;
    }

    // ---- certification ----

    /** What the certification form shows: the driver and vehicle, or the captain and his company. */
    private Object userAcct(Request r, User u) {
        Profile p = profile(u);
        String remark = u.audS == 2 ? "资料审核未通过，请重新上传清晰的证件照片" : "";
        JsonObject person = new JsonObject();
        person.addProperty("driverId", u.dID);
        person.addProperty("userId", u.dID);
        person.addProperty("driverName", u.rNam);
        person.addProperty("userName", u.rNam);
        person.addProperty("idCard", p.idCard);
        person.addProperty("idCardETime", p.idCardETime);
        person.addProperty("identityStatus", p.identityStatus);
        person.addProperty("remark", remark);
        person.add("image", images(p, 41, 42, 51, 72));
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleNo", u.vNa);
        vehicle.addProperty("vehicleLength", u.vLn / 1000.0);
        vehicle.addProperty("vehicleType", u.vTp);
        vehicle.addProperty("vehicleTypeName", Backend.carTypeName(u.vTp));
        vehicle.addProperty("remark", remark);
        vehicle.add("image", images(p, 11, 71, 1, 31));
        JsonObject corp = new JsonObject();
        corp.addProperty("corpId", u.dID);
        corp.addProperty("corpName", p.corpName);
        corp.addProperty("address", p.corpAddr);
        corp.addProperty("remark", remark);
        corp.add("image", images(p, 61, 73));
        JsonObject da = new JsonObject();
        da.add("driver", person);
        da.add("user", person);
        da.add("vehicle", vehicle);
        da.add("corp", corp);
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("s", "1");
        return reply;
    }

    private static JsonArray images(Profile p, int... types) {
        JsonArray list = new JsonArray();
        for (int type : types) {
            if (p.photos.containsKey(type)) {
                JsonObject image = new JsonObject();
                image.addProperty("type", type);
                image.addProperty("imagePath", p.photos.get(type));
                list.add(image);
            }
        }
        return list;
    }

    /**
     * A certification (JSON {entityTypeFullName, dataSource: JSON text of {driver, vehicle} or
     * {user, corp}}): held for review, the user's audit status becomes 0.
     */
    private Object authenticate(Request r) {
        JsonObject data;
        try {
            data = JsonParser.parseString(JsonParser.parseString(r.body).getAsJsonObject().get("dataSource").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return Backend.refused("数据格式错误");
        }
        boolean driver = data.has("driver") && !data.get("driver").isJsonNull();
        JsonObject person = data.getAsJsonObject(driver ? "driver" : "user");
        User u = b.sessionByToken(text(person, "token"));
        if (u == null) {
            return Backend.expired();
        }
        String name = text(person, driver ? "driverName" : "userName");
        if (name.trim().isEmpty()) {
            return Backend.refused("请输入真实姓名");
        }
        JsonObject thing = data.getAsJsonObject(driver ? "vehicle" : "corp");
        Map<Integer, String> images = new TreeMap<>();
        for (JsonObject o : Arrays.asList(person, thing)) {
            if (o != null && o.has("image")) {
                for (JsonElement e : o.getAsJsonArray("image")) {
                    images.put(e.getAsJsonObject().get("type").getAsInt(), text(e.getAsJsonObject(), "imagePath"));
                }
            }
        }
        for (int type : driver ? new int[]{41, 42, 51, 11} : new int[]{41, 42, 61}) {
            if (images.getOrDefault(type, "").isEmpty()) {
                return Backend.refused("请上传完整的证件照片");
            }
        }
        Profile p = profile(u);
        u.rNam = name.trim();
        p.idCard = text(person, "idCard");
        p.idCardETime = text(person, "idCardETime");
        p.photos.putAll(images);
        if (driver) {
            u.vNa = text(thing, "vehicleNo").toUpperCase();
            u.vTp = thing.has("vehicleType") ? thing.get("vehicleType").getAsInt() : u.vTp;
            u.vLn = thing.has("vehicleLength") ? (int) Math.round(thing.get("vehicleLength").getAsDouble() * 1000) : u.vLn;
        } else {
            p.corpName = text(thing, "corpName");
            p.corpAddr = text(thing, "address");
        }
        u.audS = 0;
        return Backend.reply(1, "提交成功，资料审核中");
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** Recognition of an uploaded ID card or licence photo: a stand-in that recognises nothing. */
    private Object recognize(Request r) {
        if (r.get("ImagePath").isEmpty()) {
            return Backend.refused("请先上传图片");
        }
        JsonObject da = new JsonObject();
        for (String key : new String[]{"name", "idNumber", "vehicleNo", "corpName", "address", "orgCode"}) {
            da.addProperty(key, "");
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("s", "1");
        return reply;
    }

    /**
     * Registers an uploaded photo (pTp, pUrl): 111 is the avatar, other types are documents; the old
     * form's documents go for review at once, the newer one's wait for UpdateAuditStatusAppV48.
     */
    private Object imageInfo(Request r, User u, boolean review) {
        int type = Backend.toInt(r.get("pTp"));
        if (r.get("pUrl").isEmpty()) {
            return Backend.refused("图片上传失败");
        }
        if (type == 111) {
            u.prUrl = r.get("pUrl");
        } else {
            profile(u).photos.put(type, r.get("pUrl"));
            if (review && u.audS != 1 && u.audS != 3) {
                u.audS = 0;
            }
        }
        JsonObject reply = Backend.ok("上传成功");
        reply.addProperty("aSta", String.valueOf(u.audS));
        return reply;
    }

    /** A new driver's data from the old certification (dNa, vNo, vTp, vLn, vLd). */
    private Object savePersonalData(Request r, User u) {
        if (r.get("dNa").trim().isEmpty() || r.get("vNo").trim().isEmpty()) {
            return Backend.refused("称呼和车牌不能为空");
        }
        u.dNa = r.get("dNa").trim();
        u.vNa = r.get("vNo").trim().toUpperCase();
        u.vTp = Backend.toInt(r.get("vTp"));
        u.vLn = Backend.toInt(r.get("vLn"));
        u.vLo = Backend.toInt(r.get("vLd"));
        return Backend.ok("保存成功");
    }

    /** Sends the uploaded documents for review; the driving licence, vehicle licence and vehicle photo must be there. */
    private Object review(Request r, User u) {
        for (int type : DRIVER_PHOTOS) {
            if (profile(u).photos.getOrDefault(type, "").isEmpty()) {
                return Backend.refused("请上传驾驶证、行驶证和车辆照片");
            }
        }
        u.audS = 0;
        JsonObject reply = Backend.ok("提交成功");
        reply.addProperty("aSta", "0");
        return reply;
    }

    // ---- settings ----

    /** Bill push switch: sta 2 on, 0 off. */
    private Object appStatus(Request r, User u) {
        if (!r.get("sta").matches("[02]")) {
            return Backend.refused("参数错误");
        }
        profile(u).appSta = Integer.parseInt(r.get("sta"));
        return Backend.ok();
    }

    private Object bindWx(Request r, User u) {
        String openid = b.useWxCode(r.get("code"));
        if (openid == null) {
            return Backend.refused("微信授权失败，请重试");
        }
        if (b.userByOpenid(openid) != null && b.userByOpenid(openid) != u) {
            return Backend.refused("该微信已绑定其他账号");
        }
        u.openid = openid;
        JsonObject reply = Backend.ok("绑定成功");
        reply.addProperty("nickname", "");
        return reply;
    }

    private Object unbindWx(Request r, User u) {
        if (u.openid.isEmpty()) {
            return Backend.refused("未绑定微信");
        }
        u.openid = "";
        return Backend.ok("解绑成功");
    }

    // ---- account and security ----

    /** The phone typed (p) and the password (pwd) must be the session's (tk) account's. */
    private Object checkPwd(Request r, User u) {
        if (u == null) {
            return Backend.expired();
        }
        if (!u.p.equals(r.get("p"))) {
            return Backend.refused("手机号错误");
        }
        return u.pwdMd5.equalsIgnoreCase(r.get("pwd")) ? Backend.ok() : Backend.refused("密码错误");
    }

    /** A new phone (np) with the SMS code sent to it (sms); answers the new session (tk). */
    private Object updatePhone(Request r, User u) {
        String phone = r.get("np").trim();
        if (!Backend.isPhone(phone)) {
            return Backend.refused("手机号码有误");
        }
        if (b.user(phone) != null) {
            return Backend.refused("该手机号已注册");
        }
        if (!b.useSmsCode(phone, r.get("sms"))) {
            return Backend.refused("验证码错误");
        }
        b.changePhone(u, phone);
        return Backend.with(Backend.ok("手机号修改成功"), "tk", u.tk);
    }

    /** The old password (opwd) must match; npwd becomes the password (both MD5). */
    private Object updatePwd(Request r, User u) {
        if (!u.pwdMd5.equalsIgnoreCase(r.get("opwd"))) {
            return Backend.refused("原密码错误");
        }
        if (r.get("npwd").isEmpty()) {
            return Backend.refused("新密码不能为空");
        }
        u.pwdMd5 = r.get("npwd").toLowerCase();
        return Backend.ok("密码修改成功");
    }

    /** SMS code for deleting the account, behind the image captcha (phoneNum, imgcode). */
    private Object cancelCode(Request r, User u) {
        if (!u.p.equals(r.get("phoneNum"))) {
            return Backend.refused("手机号码有误");
        }
        if (!b.useCaptcha(u.p, r.get("imgcode"))) {
            return Backend.refused("图形验证码错误，请重新输入");
        }
        b.sendSmsCode(u.p);
        return Backend.with(Backend.ok(), "da", "验证码已发送");
    }

    private Object cancel(Request r, User u) {
        if (!b.useSmsCode(u.p, r.get("verificationCode"))) {
            return Backend.refused("验证码错误");
        }
        b.removeUser(u);
        profiles.remove(u.dID);
        return Backend.ok("账户已注销");
    }

    private Object saveFeedback(Request r, User u) {
        if (r.get("rmk").trim().isEmpty()) {
            return Backend.refused("请输入反馈内容");
        }
        feedback.computeIfAbsent(u.dID, id -> new ArrayList<>()).add(r.get("rmk"));
        return Backend.ok("提交成功，感谢您的反馈");
    }

    // ---- invoices ----

    /** The paid waybills not invoiced yet, or those of one invoice (invid). */
    private Object invoiceOrders(Request r, User u) {
        Invoice inv = invoices.get(r.get("invid"));
        JsonArray da = new JsonArray();
        for (Order o : b.orders(u.dID)) {
            if (inv != null ? inv.oids.contains(o.id) : r.get("invid").isEmpty() && invoicable(o)) {
                JsonObject row = new JsonObject();
                row.addProperty("oid", o.id);
                row.addProperty("fna", o.fc);
                row.addProperty("tna", o.tc);
                row.addProperty("tmstr", o.tm);
                row.addProperty("amt", yuan(BigDecimal.valueOf(o.price)));
                da.add(row);
            }
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private boolean invoicable(Order o) {
        for (Invoice inv : invoices.values()) {
            if (inv.oids.contains(o.id)) {
                return false;
            }
        }
        return o.paid;
    }

    private Object applyInvoice(Request r, User u) {
        Invoice inv = new Invoice();
        String[] urls = {r.get("busurl"), r.get("taxurl"), r.get("accturl")};
        for (int i = 0; i < urls.length; i++) {
            if (urls[i].isEmpty()) {
                return Backend.refused("请上传营业执照、税务登记证和开户许可证");
            }
            inv.urls.put(INVOICE_PHOTOS[i], urls[i]);
            inv.auth.put(INVOICE_PHOTOS[i], "0");
        }
        inv.recna = r.get("recna").trim();
        inv.recph = r.get("recph").trim();
        inv.recarea = r.get("recarea").trim();
        inv.recaddr = r.get("recaddr").trim();
        if (inv.recna.isEmpty() || !Backend.isPhone(inv.recph) || inv.recaddr.isEmpty()) {
            return Backend.refused("请填写完整的收件信息");
        }
        for (String oid : r.get("oids").split(",")) {
            Order o = order(u, oid.trim());
            if (o == null || !invoicable(o)) {
                return Backend.refused("运单" + oid + "不能开票");
            }
            inv.oids.add(o.id);
            inv.amount = inv.amount.add(BigDecimal.valueOf(o.price));
        }
        inv.dID = u.dID;
        inv.invid = String.valueOf(invoices.size() + 1);
        inv.tm = Backend.now("yyyy-MM-dd HH:mm");
        invoices.put(inv.invid, inv);
        return Backend.with(Backend.ok("申请已提交"), "invid", inv.invid);
    }

    private Order order(User u, String oid) {
        for (Order o : b.orders(u.dID)) {
            if (o.id.equals(oid)) {
                return o;
            }
        }
        return null;
    }

    private Object invoiceDetail(Request r, User u) {
        Invoice inv = invoices.get(r.get("invid"));
        if (inv == null || inv.dID != u.dID) {
            return Backend.refused("发票不存在");
        }
        JsonObject da = new JsonObject();
        da.addProperty("recna", inv.recna);
        da.addProperty("recph", inv.recph);
        da.addProperty("recarea", inv.recarea);
        da.addProperty("recaddr", inv.recaddr);
        String[] names = {"bus", "tax", "acct"};
        for (int i = 0; i < names.length; i++) {
            da.addProperty(names[i] + "url", inv.urls.get(INVOICE_PHOTOS[i]));
            da.addProperty(names[i] + "auth", inv.auth.get(INVOICE_PHOTOS[i]));
        }
        da.addProperty("invmy", yuan(inv.amount));
        da.addProperty("tm", inv.tm);
        da.addProperty("status", inv.status);
        da.addProperty("odrnum", inv.oids.size() + "单");
        da.addProperty("tmlt", inv.tm);
        da.addProperty("expressna", inv.expressna);
        da.addProperty("trackno", inv.trackno);
        return Backend.with(Backend.ok(), "da", da);
    }

    /** Replaces one photo of an invoice (type, url); a refused invoice goes back to review. */
    private Object invoicePicture(Request r, User u) {
        Invoice inv = invoices.get(r.get("invid"));
        int type = Backend.toInt(r.get("type"));
        if (inv == null || inv.dID != u.dID || !inv.urls.containsKey(type) || r.get("url").isEmpty()) {
            return Backend.refused("发票不存在");
        }
        if (!"1".equals(inv.status) && !"2".equals(inv.status)) {
            return Backend.refused("发票已开具，不能更改");
        }
        inv.urls.put(type, r.get("url"));
        inv.auth.put(type, "0");
        inv.status = "1";
        JsonObject reply = Backend.ok();
        reply.addProperty("status", inv.status);
        return reply;
    }

    /** The latest stop of a parcel (expressna, trackno) from the tracking kept in the data file. */
    private Object expressRoute(Request r, User u) {
        JsonArray stops = express.has(r.get("trackno")) ? express.getAsJsonArray(r.get("trackno")) : new JsonArray();
        if (stops.size() == 0) {
            return Backend.refused("暂无物流信息");
        }
        JsonObject last = stops.get(stops.size() - 1).getAsJsonObject();
        JsonObject reply = Backend.ok();
        reply.addProperty("expcurloc", last.get("loc").getAsString());
        reply.addProperty("excurtm", last.get("tm").getAsString());
        return reply;
    }

    // ---- fuel cards ----

    private String newAppKey(User u) {
        Profile p = profile(u);
        p.appKey = String.format("%016x", new BigInteger(64, rnd));
        return p.appKey;
    }

    /** The key for the fuel-card requests, given for the wallet SMS code (code) sent to the driver. */
    private Object appKey(Request r, User u) {
        if (!b.useSmsCode(u.p, r.get("code"))) {
            return Backend.refused("验证码错误");
        }
        JsonObject da = new JsonObject();
        da.addProperty("Appkey", newAppKey(u));
        return Backend.with(Backend.ok(), "da", da);
    }

    /** signdata = md5(appKey + tk + vc + [extra] + timestamp + appKey) with the key the verify step gave. */
    private boolean signed(User u, Request r, String extra) {
        String key = profile(u).appKey;
        return !key.isEmpty() && Backend.md5(key + r.get("tk") + r.get("vc") + extra + r.get("timestamp") + key)
                .equalsIgnoreCase(r.get("signdata"));
    }

    /** Stations within 30 km of the route (start, the middle point when sent, end), nearest to the start first; distance in km. */
    private Object stationsOnRoute(Request r, User u) {
        if (!signed(u, r, "")) {
            return Backend.reply(4, "验证已失效，请重新验证");
        }
        List<double[]> route = new ArrayList<>();
        for (String part : new String[]{"sta", "pathway", "end"}) {
            if (!r.get(part + "lat").isEmpty()) {
                route.add(new double[]{Double.parseDouble(r.get(part + "lat")), Double.parseDouble(r.get(part + "lng"))});
            }
        }
        if (route.size() < 2) {
            return Backend.refused("起点或终点有误");
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : stations) {
            JsonObject st = e.getAsJsonObject();
            double[] at = {st.get("lat").getAsDouble(), st.get("lng").getAsDouble()};
            double off = Double.MAX_VALUE;
            for (int i = 1; i < route.size(); i++) {
                off = Math.min(off, offRoute(at, route.get(i - 1), route.get(i)));
            }
            if (off <= 30) {
                JsonObject row = st.deepCopy();
                row.addProperty("distance", new BigDecimal(Loads.km(route.get(0)[0], route.get(0)[1], at[0], at[1])).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString());
                near.add(row);
            }
        }
        near.sort((x, y) -> Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
        return Backend.with(Backend.ok(), "da", new Gson().toJsonTree(near));
    }

    /** Distance in km from a point to the straight stretch from a to c (on a local flat projection). */
    private static double offRoute(double[] p, double[] a, double[] c) {
        double kx = 111.32 * Math.cos(Math.toRadians(p[0])), ky = 110.57;
        double ax = (a[1] - p[1]) * kx, ay = (a[0] - p[0]) * ky, cx = (c[1] - p[1]) * kx, cy = (c[0] - p[0]) * ky;
        double dx = cx - ax, dy = cy - ay, len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
        return Math.hypot(ax + t * dx, ay + t * dy);
    }

    private Object oilCards(Request r, User u) {
        if (!signed(u, r, "")) {
            return Backend.reply(4, "验证已失效，请重新验证");
        }
        JsonArray cards = oilCards.has(u.p) ? oilCards.getAsJsonArray(u.p).deepCopy() : new JsonArray();
        JsonObject reply = Backend.with(Backend.ok(), "da", cards);
        reply.addProperty("s", "1");
        return reply;
    }
}

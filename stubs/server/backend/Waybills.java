// Stand-in of the app's backend: the waybill part (current bill, check-in, navigation, location upload, my waybills, messages, push queries). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "waybills" object.
//
// A waybill is a shared Order; its sta is the status as my waybills read it (ost): -1 dispatched and
// waiting for the driver to accept, 0 to arrive, 1 to dock, 8 to depart, 2 to arrive at the
// destination, 9 to unload, 3 unloaded (receipt due), 20 done, 4 declined or stopped. A check-in of
// type nst (0 arrive, 1 dock, 2 depart, 3 arrive at the destination, 6 unloaded) moves it to the next.
// This part keeps what the shared order does not: each order's stops (BD-09 points), goods, shipper,
// the check-ins and navigation records, the message centre and the locations drivers upload.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class Waybills implements Backend.Part {

    /** The next check-in (nst) of an order in each status, and the status it leads to. */
    private static final int[][] FLOW = {{0, 0, 1}, {1, 1, 8}, {8, 2, 2}, {12, 2, 2}, {2, 3, 9}, {13, 3, 9}, {9, 6, 3}};
    private static final long PAY_WINDOW = 30 * 60 * 1000;
    private static final String[] CHECK_IN_NAMES = {"到场打卡", "靠台打卡", "发车打卡", "到达打卡", "", "", "卸货打卡"};

    /** What this part keeps of an order beyond the shared Order. */
    public static class Trip {
        public List<Stop> stops = new ArrayList<>();
        /** Goods name and weight (t), the remark, the shipper's company, phone and dispatcher. */
        public String gn = "";
        public String wt = "";
        public String remark = "";
        public String cpna = "";
        public String lp = "";
        public String lpn = "";
        /** The shipper hands over by card sign: the driver may call him before arriving and shows handover codes after. */
        public boolean cardSign;
        /** The fleet (team id) the order was carried for, "" = none. */
        public String team = "";
        public List<Map<String, String>> checkIns = new ArrayList<>();
        public List<Map<String, String>> navigations = new ArrayList<>();
    }

    /** A stop of an order: the first is loading, the last unloading. Arrived and left are set by the check-ins there. */
    public static class Stop {
        public String ads = "";
        /** BD-09 latitude and longitude as the app compares them, "" = unknown. */
        public String lat = "";
        public String lon = "";
        public String plan = "";
        public String arrived = "";
        public String left = "";
    }

    public static class Message {
        public String id = "";
        public int dID;
        /** 2 profile, 5/8 a load, 6/7/9 a waybill, 10 lottery, 11/12 red packets, 13 a web page. */
        public String tp = "";
        public String scid = "";
        public String tpn = "";
        public String mcnt = "";
        public String ct = "";
        public String icon = "";
        public String url = "";
        public int isread;
    }

    private Backend b;
    private final Map<String, Trip> trips = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private JsonArray checkInForm = new JsonArray();
    /** Locations received (keys p, lat, lon, addr, street, cached), oldest first. */
    private final List<Map<String, String>> locations = new ArrayList<>();
    /** Reports of the app: the freight platform's results (ReportTransportEvent) and push receipts. */
    private final List<Map<String, String>> reports = new ArrayList<>();

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("GetIndexStatusInfo", b.signedIn(this::currentOrder));
        // The bill screen counts ltm down in milliseconds, the tab's unpaid bill in seconds.
        b.route("GetOrderAndRequirementData", b.signedIn((r, u) -> orderData(u, r.get("sourceid"), 1000)));
        b.route("getWaitPayData", b.signedIn((r, u) -> orderData(u, r.get("payno"), 1)));
        b.route("ConfirmOrder", b.signedIn(this::confirm));
        b.route("QueryCardSignConfig", b.signedIn((r, u) -> Backend.with(Backend.ok(), "da", checkInForm.deepCopy())));
        b.route("ShippingGoods", b.signedIn(this::checkIn));
        b.route("GetOrderNavigationPassPoint", b.signedIn(this::passPoints));
        b.route("SaveDriverNavigationRecord", b.signedIn(this::navigationRecord));
        b.route("UpdateLocation", b.signedIn(this::location));
        b.route("AppCacheLocationUpload", this::cachedLocations);
        b.route("QryMyOrderList", b.signedIn(this::myOrders));
        b.route("GetHistoryOrder", b.signedIn((r, u) -> history(r, u, null)));
        b.route("GetOrderHisByTeam", b.signedIn((r, u) -> history(r, u, r.get("vtId"))));
        b.route("GetMessageCenter", b.signedIn(this::messageCentre));
        b.route("ChangeMessageStatus", b.signedIn(this::markRead));
        b.route("ReportTransportEvent", r -> report(r, "tp", "sta", "rslt", "ordId"));
        b.route("UpdateGoodSourceReceiveStatus", r -> report(r, "ReqId", "Imei"));
        b.route("QryRememberNextPushMsgReqid", r -> report(r, "reqId"));
    }

    @Override
    public void reset(JsonObject data) {
        trips.clear();
        messages.clear();
        locations.clear();
        reports.clear();
        JsonObject mine = data.has("waybills") ? data.getAsJsonObject("waybills") : new JsonObject();
        if (mine.has("trips")) {
            for (Map.Entry<String, JsonElement> e : mine.getAsJsonObject("trips").entrySet()) {
                trips.put(e.getKey(), new Gson().fromJson(e.getValue(), Trip.class));
            }
        }
        if (mine.has("messages")) {
            for (JsonElement e : mine.getAsJsonArray("messages")) {
                messages.add(new Gson().fromJson(e, Message.class));
            }
        }
        checkInForm = mine.has("checkInForm") ? mine.getAsJsonArray("checkInForm") : new JsonArray();
    }

    // ---- accessors for tests (they hold the Backend's lock, as the handlers do) ----

    /** Adds an order with its trip, as the platform's dispatch or a grab makes one. */
    public Order add(Order o, Trip t) {
        synchronized (b) {
            b.orders.add(o);
            trips.put(o.id, t);
            return o;
        }
    }

    /** The order's trip (stops, check-ins, navigation records); made on first use. */
    public Trip trip(String orderId) {
        synchronized (b) {
            return trips.computeIfAbsent(orderId, id -> new Trip());
        }
    }

    public Message message(String id) {
        synchronized (b) {
            for (Message m : messages) {
                if (m.id.equals(id)) {
                    return m;
                }
            }
            return null;
        }
    }

    public void addMessage(Message m) {
        synchronized (b) {
            messages.add(m);
        }
    }

    public List<Map<String, String>> locations() {
        synchronized (b) {
            return new ArrayList<>(locations);
        }
    }

    public List<Map<String, String>> reports() {
        synchronized (b) {
            return new ArrayList<>(reports);
        }
    }

    // ---- the current order ----

    /** The driver's newest order that is not finished, else null. */
    private Order current(User u) {
        Order found = null;
        for (Order o : b.orders(u.dID)) {
            if (o.sta == -1 || next(o) >= 0 || toPay(o)) {
                found = o;
            }
        }
        return found;
    }

    /** An order whose fee is still to be paid (it waits for that before it goes on). */
    private static boolean toPay(Order o) {
        return o.fee > 0 && !o.paid && o.sta != 4;
    }

    /** Seconds left to pay the fee: half an hour from the order's making. */
    private static long secondsToPay(Order o) {
        try {
            long made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(o.tm).getTime();
            return toPay(o) ? Math.max(0, (made + PAY_WINDOW - System.currentTimeMillis()) / 1000) : 0;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The next check-in type of an order on its way, else -1. */
    private static int next(Order o) {
        for (int[] step : FLOW) {
            if (step[0] == o.sta) {
                return step[1];
            }
        }
        return -1;
    }

    /** tab sta 1 = fee to pay, 2 = dispatched to accept, 3 = on its way, 5 = idle (the tab offers 需求订单). */
    private Object currentOrder(Request r, User u) {
        Order o = current(u);
        int onTheWay = 0;
        for (Order mine : b.orders(u.dID)) {
            onTheWay += next(mine) >= 0 ? 1 : 0;
        }
        int unread = 0;
        for (Message m : messages) {
            unread += m.dID == u.dID && m.isread == 0 ? 1 : 0;
        }
        JsonObject da = new JsonObject();
        da.addProperty("sta", o == null ? "5" : toPay(o) ? "1" : o.sta == -1 ? "2" : "3");
        da.addProperty("objid", o == null ? "" : o.id);
        da.addProperty("orderno", o == null ? "" : o.no);
        da.addProperty("tim", String.valueOf(o == null ? 0 : secondsToPay(o)));
        da.addProperty("msgc", unread);
        da.addProperty("ws", b.part(Trucks.class).lines(u.dID).isEmpty() ? "0" : "1");
        da.addProperty("wdc", 0);
        da.addProperty("sic", 0);
        da.addProperty("wdcid", "");
        da.addProperty("sostr", String.valueOf(onTheWay));
        da.addProperty("oc", String.valueOf(onTheWay));
        da.addProperty("soc", "0");
        da.addProperty("expce", "0");
        da.addProperty("isupgrad", "0");
        da.addProperty("gradid", "");
        da.addProperty("upmsg", "");
        return Backend.with(Backend.ok(), "da", da);
    }

    /** The driver's order with the id or number, or made from the load with that id. */
    Order mine(User u, String id) {
        for (Order o : b.orders(u.dID)) {
            if (o.id.equals(id) || o.no.equals(id) || o.sourceId.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The order (by id or number) with its stops, prices, fee to pay (its time left in seconds times ltmUnit) and next check-in. */
    private Object orderData(User u, String id, long ltmUnit) {
        Order o = mine(u, id);
        if (o == null) {
            return Backend.refused("订单不存在");
        }
        Trip t = trip(o.id);
        int nst = next(o);
        String price = money(o.price);
        JsonObject da = new JsonObject();
        da.addProperty("id", o.id);
        da.addProperty("shipno", o.no);
        da.addProperty("fc", o.fc);
        da.addProperty("tc", o.tc);
        da.addProperty("gn", t.gn);
        da.addProperty("wt", t.wt);
        da.addProperty("dryn", "");
        da.addProperty("tlStr", "");
        da.addProperty("ltm", String.valueOf(secondsToPay(o) * ltmUnit));
        da.addProperty("sdm", price);
        da.addProperty("tpm", "0");
        da.addProperty("rpm", "0");
        da.addProperty("scm", "0");
        da.addProperty("pd", price);
        da.addProperty("prc", price);
        da.addProperty("sdpost", money(o.fee));
        da.addProperty("reqstr", t.remark);
        da.addProperty("payno", o.no);
        da.addProperty("deposittype", "0");
        da.addProperty("voc", "0");
        da.addProperty("pwdfre", String.valueOf(b.part(Wallet.class).account(u.p).pwdFree));
        da.addProperty("gsinfo", t.gn + t.wt + "吨");
        da.addProperty("cpna", t.cpna);
        da.addProperty("lp", t.lp);
        da.addProperty("lpn", t.lpn);
        da.addProperty("contactPhone", t.lp);
        da.addProperty("dtm", o.tm);
        da.addProperty("vn", o.vno);
        da.addProperty("vehicleNo", o.vno);
        da.addProperty("driverName", u.rNam.isEmpty() ? u.dNa : u.rNam);
        da.addProperty("dist", "");
        da.addProperty("trajectoryurl", "http://api.carrier.example/AppV3Page/Trajectory?oid=" + o.id);
        da.addProperty("nst", String.valueOf(Math.max(nst, 0)));
        da.addProperty("nlcid", t.stops.isEmpty() ? "" : lcid(o, stopOf(t, nst)));
        da.addProperty("cardsignbtnstr", nst >= 0 ? CHECK_IN_NAMES[nst] : "");
        da.addProperty("iss", "0");
        da.addProperty("issfcardsign", t.cardSign ? "1" : "0");
        da.addProperty("reported", "0");
        da.addProperty("rvordurl", "");
        da.addProperty("cardsignhandovercode", t.cardSign ? "http://api.carrier.example/AppV3Page/HandoverCode?tp=1&oid=" + o.id : "");
        da.addProperty("reachhandovercode", t.cardSign ? "http://api.carrier.example/AppV3Page/HandoverCode?tp=0&oid=" + o.id : "");
        da.addProperty("linecode", "");
        da.addProperty("transportname", "");
        JsonArray lcarr = new JsonArray();
        for (int i = 0; i < t.stops.size(); i++) {
            Stop s = t.stops.get(i);
            JsonObject stop = new JsonObject();
            stop.addProperty("lcid", lcid(o, i));
            stop.addProperty("ads", s.ads);
            stop.addProperty("lat", s.lat);
            stop.addProperty("lon", s.lon);
            stop.addProperty("eplantstr", s.plan);
            stop.addProperty("edtstr", s.arrived);
            stop.addProperty("endstr", s.arrived.isEmpty() ? "待到达" : "已到达");
            stop.addProperty("isendenable", s.arrived.isEmpty() && i == stopOf(t, nst) ? "1" : "0");
            stop.addProperty("splantstr", "");
            stop.addProperty("sdtstr", s.left);
            stop.addProperty("stastr", s.left.isEmpty() ? "待离开" : "已离开");
            stop.addProperty("isstaenable", "0");
            lcarr.add(stop);
        }
        da.add("lcarr", lcarr);
        JsonObject fare = new JsonObject();
        fare.addProperty("moneytype", "运费");
        fare.addProperty("money", price);
        JsonArray sparr = new JsonArray();
        sparr.add(fare);
        da.add("sparr", sparr);
        for (String empty : new String[]{"paytype", "ctarr", "nodeList", "shippingNoteInfo"}) {
            da.add(empty, new JsonArray());
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** Check-ins 0 to 2 are at the first stop, 3 and 6 at the last. */
    private static int stopOf(Trip t, int nst) {
        return nst >= 3 ? Math.max(t.stops.size() - 1, 0) : 0;
    }

    private static String lcid(Order o, int stop) {
        return o.id + "-" + stop;
    }

    /** yn 1 accepts a dispatched order, 0 declines it. */
    private Object confirm(Request r, User u) {
        Order o = mine(u, r.get("oid"));
        if (o == null) {
            return Backend.refused("订单不存在");
        }
        if (o.sta != -1) {
            return Backend.refused("订单状态已变化，请刷新");
        }
        o.sta = "1".equals(r.get("yn")) ? 0 : 4;
        return Backend.ok(o.sta == 0 ? "接单成功" : "已拒绝接单");
    }

    // ---- check-in and navigation ----

    /** Records the check-in of type (the order's next) at stop lcid with the form's answers and moves the order on. */
    private Object checkIn(Request r, User u) {
        Order o = mine(u, r.get("oid"));
        if (o == null) {
            return Backend.refused("订单不存在");
        }
        int nst = next(o);
        if (nst < 0 || !String.valueOf(nst).equals(r.get("type"))) {
            return Backend.refused("打卡状态已变化，请刷新");
        }
        Trip t = trip(o.id);
        if (!t.stops.isEmpty() && !lcid(o, stopOf(t, nst)).equals(r.get("lcid"))) {
            return Backend.refused("打卡地点不符");
        }
        Map<String, String> record = new LinkedHashMap<>(r.params);
        record.remove("tk");
        record.put("time", Backend.now("yyyy-MM-dd HH:mm"));
        t.checkIns.add(record);
        if (!t.stops.isEmpty()) {
            Stop s = t.stops.get(stopOf(t, nst));
            if (nst == 2) {
                s.left = Backend.now("yyyy-MM-dd HH:mm");
            } else if (nst != 1) {
                s.arrived = Backend.now("yyyy-MM-dd HH:mm");
            }
        }
        for (int[] step : FLOW) {
            if (step[0] == o.sta) {
                o.sta = step[2];
                break;
            }
        }
        JsonObject da = new JsonObject();
        da.addProperty("tp", nst);
        da.addProperty("randomid", "0");
        da.addProperty("voicemsg", CHECK_IN_NAMES[nst] + "成功");
        return Backend.with(Backend.ok("打卡成功"), "da", da);
    }

    /** The stop of the order's next check-in, where to navigate to, with the reminder and its interval (minutes). */
    private Object passPoints(Request r, User u) {
        Order o = mine(u, r.get("sourceid"));
        int nst = o == null ? -1 : next(o);
        if (nst < 0 || trip(o.id).stops.isEmpty()) {
            return Backend.refused("没有需要导航的地点");
        }
        Trip t = trip(o.id);
        Stop s = t.stops.get(stopOf(t, nst));
        JsonObject stop = new JsonObject();
        stop.addProperty("lcid", lcid(o, stopOf(t, nst)));
        stop.addProperty("ads", s.ads);
        stop.addProperty("lat", Backend.toDouble(s.lat));
        stop.addProperty("lon", Backend.toDouble(s.lon));
        JsonArray lcarr = new JsonArray();
        lcarr.add(stop);
        JsonObject da = new JsonObject();
        da.addProperty("id", o.id);
        da.addProperty("ost", String.valueOf(nst));
        da.addProperty("voicemsg", "您已到达" + s.ads + "附近，记得" + CHECK_IN_NAMES[nst]);
        da.addProperty("timeinterval", 5);
        da.addProperty("cardsignbtnstr", CHECK_IN_NAMES[nst]);
        da.add("lcarr", lcarr);
        return Backend.with(Backend.ok(), "da", da);
    }

    private Object navigationRecord(Request r, User u) {
        Order o = mine(u, r.get("oid"));
        if (o == null) {
            return Backend.refused("订单不存在");
        }
        Map<String, String> record = new LinkedHashMap<>();
        for (String key : new String[]{"type", "lcid", "lat", "lon"}) {
            record.put(key, r.get(key));
        }
        trip(o.id).navigations.add(record);
        return Backend.ok();
    }

    // ---- location upload ----

    /** One fix of the session's driver (p). A refused upload is what the app caches. */
    private Object location(Request r, User u) {
        locations.add(fix(r.params, "0"));
        return Backend.ok();
    }

    /** The cached fixes: da is the gzip of a JSON array, Base64-encoded; each row names its driver (p). */
    private Object cachedLocations(Request r) throws IOException {
        JsonArray rows;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(r.get("da"))))) {
            rows = JsonParser.parseString(new String(Request.readAll(in), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IllegalArgumentException | IllegalStateException e) {
            return Backend.refused("数据格式错误");
        }
        for (JsonElement row : rows) {
            Map<String, String> values = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) {
                values.put(e.getKey(), e.getValue().getAsString());
            }
            if (b.user(values.getOrDefault("p", "")) == null) {
                return Backend.refused("用户不存在");
            }
            locations.add(fix(values, "1"));
        }
        return Backend.ok();
    }

    private static Map<String, String> fix(Map<String, String> from, String cached) {
        Map<String, String> fix = new LinkedHashMap<>();
        for (String key : new String[]{"p", "lat", "lon", "addr", "street", "tm"}) {
            fix.put(key, from.getOrDefault(key, ""));
        }
        fix.put("cached", cached);
        return fix;
    }

    // ---- my waybills and the history ----

    /** sta 0 all, 1 on the way, 2 finished, 4 waiting to be accepted, 5 finished and not rated; sz a page, pg from 1. */
    private Object myOrders(Request r, User u) {
        String sta = r.get("sta");
        List<Order> found = new ArrayList<>();
        for (Order o : b.orders(u.dID)) {
            boolean finished = o.sta == 3 || o.sta == 20 || o.sta == 21;
            if ("0".equals(sta) || ("1".equals(sta) && next(o) >= 0) || (("2".equals(sta) || "5".equals(sta)) && finished)
                    || ("4".equals(sta) && o.sta == -1)) {
                found.add(0, o);
            }
        }
        JsonArray da = new JsonArray();
        for (Order o : Backend.page(found, r.get("pg"), r.get("sz"))) {
            Trip t = trip(o.id);
            JsonObject row = new JsonObject();
            row.addProperty("id", o.id);
            row.addProperty("shipno", o.no);
            row.addProperty("cpna", t.cpna);
            row.addProperty("ost", String.valueOf(o.sta));
            row.addProperty("osc", "0");
            row.addProperty("paymentStatus", o.paid ? "1" : "0");
            row.addProperty("iss", "0");
            row.addProperty("skpi", "0");
            row.addProperty("vn", o.vno);
            row.addProperty("trailervn", "");
            row.addProperty("dtm", o.tm);
            JsonArray lcarr = new JsonArray();
            for (Stop s : t.stops) {
                JsonObject stop = new JsonObject();
                stop.addProperty("cn", s.ads);
                stop.addProperty("end", s.arrived.isEmpty() ? "0" : "1");
                stop.addProperty("evad", "1");
                stop.addProperty("edtstr", s.arrived);
                stop.addProperty("sta", s.left.isEmpty() ? "0" : "1");
                stop.addProperty("svad", "1");
                stop.addProperty("sdtstr", s.left);
                lcarr.add(stop);
            }
            row.add("lcarr", lcarr);
            da.add(row);
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("tct", String.valueOf(found.size()));
        reply.add("da", da);
        return reply;
    }

    /** The driver's orders (of team vtId when given), newest first, with the counts and income of the finished ones. */
    private Object history(Request r, User u, String team) {
        List<Order> found = new ArrayList<>();
        int done = 0;
        double income = 0;
        for (Order o : b.orders(u.dID)) {
            if (team == null || team.equals(trip(o.id).team)) {
                found.add(0, o);
                if (o.sta == 3 || o.sta == 20 || o.sta == 21) {
                    done++;
                    income += o.price;
                }
            }
        }
        int size = Math.max(Backend.toInt(r.get("sz")), 1);
        JsonArray da = new JsonArray();
        for (Order o : Backend.page(found, r.get("pg"), r.get("sz"))) {
            JsonObject row = new JsonObject();
            row.addProperty("oId", o.id);
            row.addProperty("sta", String.valueOf(o.sta));
            row.addProperty("fC", o.fc);
            row.addProperty("tC", o.tc);
            row.addProperty("prcv4", money(o.price));
            row.addProperty("sTm", o.tm);
            List<Stop> stops = trip(o.id).stops;
            row.addProperty("eTm", stops.isEmpty() ? "" : stops.get(stops.size() - 1).arrived);
            da.add(row);
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("tPg", (found.size() + size - 1) / size);
        reply.addProperty("tCt", String.valueOf(found.size()));
        reply.addProperty("fCt", String.valueOf(done));
        reply.addProperty("icm", money(income));
        reply.add("da", da);
        return reply;
    }

    // ---- message centre ----

    /** The driver's (did) messages, newest first, 20 a page (pg). */
    private Object messageCentre(Request r, User u) {
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.dID == u.dID) {
                found.add(0, m);
            }
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("rdct", found.size());
        reply.add("da", new Gson().toJsonTree(Backend.page(found, r.get("pg"), "20")));
        return reply;
    }

    private Object markRead(Request r, User u) {
        Message m = message(r.get("msgid"));
        if (m == null || m.dID != u.dID) {
            return Backend.refused("消息不存在");
        }
        m.isread = 1;
        return Backend.ok();
    }

    // ---- reports ----

    private Object report(Request r, String... keys) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("path", r.path.substring(r.path.lastIndexOf('/') + 1));
        for (String key : keys) {
            report.put(key, r.get(key));
        }
        reports.add(report);
        return Backend.ok();
    }

    // ---- helpers ----

    private static String money(double yuan) {
        return yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.format(Locale.US, "%.2f", yuan);
    }
}

// Stand-in of the app's backend: the part of the remaining features (traffic violations, weather, lotteries and red packets, fleets, pushed waybills). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "more" object. The map provider's weather host can't be had: its
// path here answers in that provider's shape from the same forecasts as the app's own weather path.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class More implements Backend.Part {
    private static final Gson GSON = new Gson();
    private static final String NO_LOTTERY = "抽奖活动不存在";
    private static final String NO_FLEET = "车队不存在";

    /** One traffic violation of a plate (fine cg, reason rez, road rd, time tm, points pt, state hl). */
    static class Violation {
        String cg = "0", rez = "", rd = "", tm = "", pt = "0", hl = "";
    }

    /** One day of a city's forecast: day and night weather, temperature and picture code (1-32). */
    static class Forecast {
        String DW = "", DT = "", DWP = "2", NW = "", NT = "", NWP = "2", wind = "";
    }

    /** A lottery: starts startsIn minutes after the data is loaded, with prizes left to draw. */
    static class Lottery {
        String id = "", gn = "", purl = "", gp = "0", gr = "";
        int startsIn;
        int prizes;
        List<Winner> winners = new ArrayList<>();
        transient long begin;
        transient Set<Integer> reminded = new HashSet<>();
    }

    static class Winner {
        int dID;
        String nm = "", ct = "";
    }

    /** A random red packet for one driver (rtp 1 cash, 3 gift, 4 voucher); it opens once. */
    static class Packet {
        int dID;
        int rtp = 1;
        String msg = "";
        boolean opened;
    }

    /** A prize of the daily sign-in packet; rs "0", "3" and "4" mean no prize. */
    static class Prize {
        String rs = "0", msg = "";
    }

    static class Fleet {
        String id = "", cpy = "", cCty = "", ctNa = "", ph = "", lines = "", tIntr = "", cPath = "";
        /** Province ids (comma separated) the fleet recruits in. */
        String provinces = "";
        boolean recruiting;
        int vtC, fCt;
        List<Evaluation> evaluations = new ArrayList<>();
    }

    static class Evaluation {
        String dNa = "", vNa = "", rk = "", tm = "";
        double sc;
    }

    /** A waybill that a company pushes onto a driver, waiting for the driver's answer. */
    static class ForceBill {
        int dID;
        String no = "", fc = "", tc = "";
        double price;
    }

    private Backend b;
    private Map<String, List<Violation>> violations = new HashMap<>();
    private Map<String, List<Forecast>> weather = new LinkedHashMap<>();
    private List<Lottery> lotteries = new ArrayList<>();
    private Map<String, Packet> packets = new HashMap<>();
    private List<Prize> signInPrizes = new ArrayList<>();
    /** Sign-in packets opened: driver id → days (epoch day) opened. */
    private final Map<Integer, Set<Long>> signedIn = new HashMap<>();
    private List<Fleet> fleets = new ArrayList<>();
    private Map<Integer, Set<String>> follows = new HashMap<>();
    private Map<String, ForceBill> forceBills = new HashMap<>();
    /** Reports of the app's run state (call events among them): driver id, type and msg. */
    private final List<Map<String, String>> systemLogs = new ArrayList<>();

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("QueryPeccancy", b.signedIn(this::violations));
        b.route("GetWeatherByCity", this::weatherByCity);
        b.route("weather", this::mapWeather);
        b.route("GetEventRules", this::eventRules);
        b.route("GetLuckDrawList", b.signedIn(this::lotteryList));
        b.route("GetLuckDrawDetails", named(this::lottery, "id", NO_LOTTERY, this::lotteryDetails));
        b.route("GetWinningList", named(this::lottery, "id", NO_LOTTERY, this::winners));
        b.route("SetLuckDrawRemind", named(this::lottery, "id", NO_LOTTERY, this::remind));
        b.route("LetLuckDraw", named(this::lottery, "id", NO_LOTTERY, this::draw));
        b.route("QryEveryDayRedPacket", b.signedIn(this::signInPacket));
        b.route("SignInLottery", b.signedIn(this::openSignInPacket));
        b.route("OpenRandomRedpacket", b.signedIn(this::openPacket));
        b.route("GetMyTeamNew", b.signedIn(this::fleetList));
        b.route("GetTeamDetail", named(this::fleet, "vtId", NO_FLEET, this::fleetDetail));
        b.route("OperateTeamInvite", named(this::fleet, "vtId", NO_FLEET, this::follow));
        b.route("GetTeamEvaluateList", named(this::fleet, "vtId", NO_FLEET, this::evaluations));
        b.route("GetForceBillReqList", b.signedIn(this::forceBillList));
        b.route("ForceBillResponse", b.signedIn(this::forceBillResponse));
        b.route("appSystemLog", b.signedIn(this::systemLog));
    }

    @Override
    public void reset(JsonObject data) {
        JsonObject more = data.has("more") ? data.getAsJsonObject("more") : new JsonObject();
        violations = read(more, "violations", new TypeToken<Map<String, List<Violation>>>() {}, new HashMap<>());
        weather = read(more, "weather", new TypeToken<LinkedHashMap<String, List<Forecast>>>() {}, new LinkedHashMap<>());
        for (List<Forecast> days : weather.values()) {
            for (Forecast f : days) {
                b.picture(weatherPicture(f.DWP), 32, 32);
                b.picture(weatherPicture(f.NWP), 32, 32);
            }
        }
        b.picture(Backend.PICTURE_BASE + "redpacket.png", 60, 60);
        lotteries = read(more, "lotteries", new TypeToken<List<Lottery>>() {}, new ArrayList<>());
        long now = System.currentTimeMillis();
        for (Lottery l : lotteries) {
            l.begin = now + l.startsIn * 60000L;
            l.reminded = new HashSet<>();
            b.picture(l.purl, 90, 30);
        }
        packets = read(more, "packets", new TypeToken<Map<String, Packet>>() {}, new HashMap<>());
        signInPrizes = read(more, "signInPrizes", new TypeToken<List<Prize>>() {}, new ArrayList<>());
        signedIn.clear();
        fleets = read(more, "fleets", new TypeToken<List<Fleet>>() {}, new ArrayList<>());
        follows = read(more, "follows", new TypeToken<Map<Integer, Set<String>>>() {}, new HashMap<>());
        systemLogs.clear();
        forceBills = read(more, "forceBills", new TypeToken<Map<String, ForceBill>>() {}, new HashMap<>());
    }

    /** A handler of one lottery or fleet that the request names, for the driver of the session. */
    interface Named<T> {
        Object handle(Request r, User u, T item);
    }

    /** Answers an ended session and an unknown item (by the parameter key) before the handler runs. */
    private <T> Backend.Route named(Function<String, T> find, String key, String missing, Named<T> handler) {
        return b.signedIn((r, u) -> {
            T item = find.apply(r.get(key));
            return item == null ? Backend.refused(missing) : handler.handle(r, u, item);
        });
    }

    private static <T> T read(JsonObject more, String key, TypeToken<T> type, T empty) {
        return more.has(key) ? GSON.fromJson(more.get(key), type.getType()) : empty;
    }

    // ---- accessors for tests ----

    /** Opens the daily sign-in campaign with one more prize (rs "0", "3" and "4" mean none). */
    public void addSignInPrize(String rs, String msg) {
        synchronized (b) {
            Prize p = new Prize();
            p.rs = rs;
            p.msg = msg;
            signInPrizes.add(p);
        }
    }

    /** Whether the driver follows the fleet. */
    public boolean follows(int dID, String fleetId) {
        synchronized (b) {
            return follows.containsKey(dID) && follows.get(dID).contains(fleetId);
        }
    }

    /** Whether the driver asked to be reminded of the lottery. */
    public boolean reminded(int dID, String lotteryId) {
        synchronized (b) {
            Lottery l = lottery(lotteryId);
            return l != null && l.reminded.contains(dID);
        }
    }

    /** The run-state reports received (keys dID, type, msg), oldest first. */
    public List<Map<String, String>> systemLogs() {
        synchronized (b) {
            return new ArrayList<>(systemLogs);
        }
    }

    // ---- traffic violations ----

    /** vNa = the plate; only the driver's own plate; s 3 = the vehicle data is incomplete. */
    private Object violations(Request r, User u) {
        if (u.vNa.isEmpty()) {
            return Backend.reply(3, "请联系客服补全车辆信息");
        }
        if (!u.vNa.equalsIgnoreCase(r.get("vNa").trim())) {
            return Backend.refused("只能查询本人车辆的违章");
        }
        List<Violation> list = violations.containsKey(u.vNa) ? violations.get(u.vNa) : new ArrayList<>();
        int fresh = 0;
        double fine = 0;
        int points = 0;
        for (Violation v : list) {
            fresh += "未处理".equals(v.hl) ? 1 : 0;
            fine += Double.parseDouble(v.cg);
            points += Integer.parseInt(v.pt);
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("bCt", String.valueOf(list.size()));
        reply.addProperty("nCt", String.valueOf(fresh));
        reply.addProperty("tCg", new java.text.DecimalFormat("0").format(fine));
        reply.addProperty("tPs", String.valueOf(points));
        return Backend.with(reply, "da", list);
    }

    // ---- weather ----

    /** The forecasts of a city, matched with or without its 市 suffix; null when none. */
    private List<Forecast> forecasts(String city) {
        String name = city.trim().replaceAll("市$", "");
        for (Map.Entry<String, List<Forecast>> e : weather.entrySet()) {
            if (!name.isEmpty() && e.getKey().replaceAll("市$", "").equals(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Sets the picture code of a city's forecast day (0 = today). */
    public void dayPicture(String city, int day, String code) {
        forecasts(city).get(day).DWP = code;
    }

    /** cNa → da[] {CNa, RDa (yyyy-MM-dd, from today), DW, DT, DWP, NW, NT, NWP}. */
    private Object weatherByCity(Request r) {
        List<Forecast> days = forecasts(r.get("cNa"));
        if (days == null) {
            return Backend.refused("暂无该城市的天气信息");
        }
        JsonArray da = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = GSON.toJsonTree(days.get(i)).getAsJsonObject();
            day.remove("wind");
            day.addProperty("CNa", r.get("cNa"));
            day.addProperty("RDa", LocalDate.now().plusDays(i).toString());
            da.add(day);
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** The URL of a weather picture code's icon. */
    private static String weatherPicture(String code) {
        return Backend.PICTURE_BASE + "weather/" + code + ".png";
    }

    /** The map provider's shape: location → error, date, results[0]{currentCity, pm25, weather_data[]}. */
    private Object mapWeather(Request r) {
        List<Forecast> days = forecasts(r.get("location"));
        JsonObject reply = new JsonObject();
        reply.addProperty("date", LocalDate.now().toString());
        if (days == null) {
            reply.addProperty("error", -3);
            reply.addProperty("status", "No result available");
            return reply;
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            Forecast f = days.get(i);
            LocalDate date = LocalDate.now().plusDays(i);
            String week = date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA).replace("星期", "周");
            JsonObject day = new JsonObject();
            day.addProperty("date", i == 0 ? week + " " + String.format("%02d月%02d日", date.getMonthValue(),
                    date.getDayOfMonth()) + " (实时：" + f.DT + "℃)" : week);
            day.addProperty("weather", f.DW.equals(f.NW) ? f.DW : f.DW + "转" + f.NW);
            day.addProperty("wind", f.wind);
            day.addProperty("temperature", f.DT + " ~ " + f.NT + "℃");
            day.addProperty("dayPictureUrl", weatherPicture(f.DWP));
            day.addProperty("nightPictureUrl", weatherPicture(f.NWP));
            data.add(day);
        }
        JsonObject result = new JsonObject();
        result.addProperty("currentCity", r.get("location"));
        result.addProperty("pm25", "");
        result.add("weather_data", data);
        JsonArray results = new JsonArray();
        results.add(result);
        reply.addProperty("error", 0);
        reply.addProperty("status", "success");
        reply.add("results", results);
        return reply;
    }

    // ---- lotteries ----

    private Lottery lottery(String id) {
        for (Lottery l : lotteries) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** cs 0 = not started (st seconds to go), 1 = drawing, 2 = all prizes drawn. */
    private static String state(Lottery l) {
        return System.currentTimeMillis() < l.begin ? "0" : l.prizes > 0 ? "1" : "2";
    }

    private static JsonObject card(Lottery l, User u) {
        JsonObject o = new JsonObject();
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(l.begin));
        o.addProperty("id", l.id);
        o.addProperty("cs", state(l));
        o.addProperty("ss", l.reminded.contains(u.dID) ? "1" : "0");
        o.addProperty("st", String.valueOf(Math.max(0, (l.begin - System.currentTimeMillis()) / 1000)));
        o.addProperty("bt", time);
        o.addProperty("beginTime", time);
        o.addProperty("purl", l.purl);
        return o;
    }

    /** gr = the winners' lines for the ticker, as a JSON text. */
    private Object eventRules(Request r) {
        JsonArray tips = new JsonArray();
        for (Lottery l : lotteries) {
            for (Winner w : l.winners) {
                tips.add("恭喜 " + w.nm + " 抽中 " + l.gn);
            }
        }
        return Backend.with(Backend.ok(), "gr", tips.toString());
    }

    /** pg (from 1), sz → tPg, da = the page as a JSON text. */
    private Object lotteryList(Request r, User u) {
        int size = Math.max(1, Backend.toInt(r.get("sz")));
        JsonArray da = new JsonArray();
        for (Lottery l : Backend.page(lotteries, r.get("pg"), r.get("sz"))) {
            da.add(card(l, u));
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("tPg", Math.max(1, (lotteries.size() + size - 1) / size));
        reply.addProperty("da", da.toString());
        return reply;
    }

    private Object lotteryDetails(Request r, User u, Lottery l) {
        JsonObject da = card(l, u);
        da.addProperty("gn", l.gn);
        da.addProperty("gp", l.gp);
        da.addProperty("gr", l.gr);
        return Backend.with(Backend.ok(), "da", da);
    }

    /** id → da = the winners as a JSON text. */
    private Object winners(Request r, User u, Lottery l) {
        JsonArray da = new JsonArray();
        for (Winner w : l.winners) {
            JsonObject o = new JsonObject();
            o.addProperty("nm", w.nm);
            o.addProperty("gn", l.gn);
            o.addProperty("ct", w.ct);
            o.addProperty("dpic", "");
            o.addProperty("grdid", "0");
            o.addProperty("goodType", "2");
            o.addProperty("ismax", "0");
            da.add(o);
        }
        return Backend.with(Backend.ok(), "da", da.toString());
    }

    private Object remind(Request r, User u, Lottery l) {
        if (!"0".equals(state(l))) {
            return Backend.refused("抽奖已经开始");
        }
        l.reminded.add(u.dID);
        return Backend.ok("设置提醒成功");
    }

    /** One draw a driver: rs 1 = a prize, 0 = all drawn, 3 = drawn already, 4 = not started. */
    private Object draw(Request r, User u, Lottery l) {
        boolean drawn = false;
        for (Winner w : l.winners) {
            drawn |= w.dID == u.dID;
        }
        String state = state(l);
        JsonObject reply = Backend.ok();
        if ("0".equals(state)) {
            return drawReply(reply, "4", "抽奖还没有开始");
        } else if (drawn) {
            return drawReply(reply, "3", "您已参与过本场抽奖");
        } else if ("2".equals(state)) {
            return drawReply(reply, "0", "奖品已被抢完");
        }
        Winner w = new Winner();
        w.dID = u.dID;
        w.nm = u.dNa;
        w.ct = Backend.now("yyyy-MM-dd HH:mm");
        l.winners.add(w);
        l.prizes--;
        reply.addProperty("prizesna", "我在0元抽大奖中抽中了" + l.gn);
        return drawReply(reply, "1", "恭喜您抽中" + l.gn);
    }

    private static JsonObject drawReply(JsonObject reply, String rs, String msg) {
        reply.addProperty("rs", rs);
        reply.addProperty("msg", msg);
        return reply;
    }

    // ---- red packets ----

    private static long today() {
        return LocalDate.now().toEpochDay();
    }

    /** da.RedPacketId = today's sign-in packet while the driver hasn't opened it, else 0. */
    private Object signInPacket(Request r, User u) {
        boolean opened = signedIn.containsKey(u.dID) && signedIn.get(u.dID).contains(today());
        JsonObject da = new JsonObject();
        da.addProperty("RedPacketId", opened || signInPrizes.isEmpty() ? 0 : today());
        return Backend.with(Backend.ok(), "da", da);
    }

    /** id = today's packet; opens once a day, the prizes taking turns. */
    private Object openSignInPacket(Request r, User u) {
        if (signInPrizes.isEmpty() || !String.valueOf(today()).equals(r.get("id"))) {
            return Backend.refused("红包已过期");
        }
        Set<Long> days = signedIn.computeIfAbsent(u.dID, k -> new HashSet<>());
        if (!days.add(today())) {
            return Backend.refused("今天的签到红包已经领过了");
        }
        Prize prize = signInPrizes.get((days.size() - 1) % signInPrizes.size());
        return drawReply(Backend.ok(), prize.rs, prize.msg);
    }

    /** randomid → da{sta 0 = none (or opened already), 1 = the packet with msg, rtp and its share}. */
    private Object openPacket(Request r, User u) {
        Packet p = packets.get(r.get("randomid"));
        JsonObject da = new JsonObject();
        if (p == null || p.dID != u.dID || p.opened) {
            da.addProperty("sta", 0);
            return Backend.with(Backend.ok(), "da", da);
        }
        p.opened = true;
        JsonObject share = new JsonObject();
        share.addProperty("Title", "我领到了一个红包");
        share.addProperty("Content", p.msg);
        share.addProperty("ActionUrl", "http://api.carrier.example/Share/RedPacket?id=" + r.get("randomid"));
        share.addProperty("ImgUrl", Backend.PICTURE_BASE + "redpacket.png");
        da.addProperty("sta", 1);
        da.addProperty("sha", 0);
        da.addProperty("sht", "");
        da.addProperty("msg", p.msg);
        da.addProperty("rtp", p.rtp);
        da.add("share", share);
        return Backend.with(Backend.ok(), "da", da);
    }

    // ---- fleets ----

    private Fleet fleet(String id) {
        for (Fleet f : fleets) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    /** tp 1 = the fleets I follow, 2 = recruiting ones in the provinces tC ("" or 0 = all); pg, sz. */
    private Object fleetList(Request r, User u) {
        Set<String> mine = follows.containsKey(u.dID) ? follows.get(u.dID) : new HashSet<>();
        List<String> provinces = new ArrayList<>();
        for (String p : r.get("tC").split(",")) {
            if (!p.trim().isEmpty() && !"0".equals(p.trim())) {
                provinces.add(p.trim());
            }
        }
        List<Fleet> found = new ArrayList<>();
        for (Fleet f : fleets) {
            boolean inProvince = provinces.isEmpty();
            for (String p : provinces) {
                inProvince |= ("," + f.provinces + ",").contains("," + p + ",");
            }
            if ("1".equals(r.get("tp")) ? mine.contains(f.id) : f.recruiting && inProvince) {
                found.add(f);
            }
        }
        JsonArray da = new JsonArray();
        for (Fleet f : Backend.page(found, r.get("pg"), r.get("sz"))) {
            JsonObject o = new JsonObject();
            o.addProperty("cmpId", f.id);
            o.addProperty("cmpName", f.cpy);
            o.addProperty("cmLines", f.lines);
            o.addProperty("cmPhone", f.ph);
            da.add(o);
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("tCt", found.size());
        return Backend.with(reply, "da", da);
    }

    private Object fleetDetail(Request r, User u, Fleet f) {
        double sum = 0;
        for (Evaluation e : f.evaluations) {
            sum += e.sc;
        }
        JsonObject da = new JsonObject();
        da.addProperty("cpy", f.cpy);
        da.addProperty("cCty", f.cCty);
        da.addProperty("ctNa", f.ctNa);
        da.addProperty("ph", f.ph);
        da.addProperty("cpASc", f.evaluations.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / f.evaluations.size()));
        da.addProperty("sta", follows(u.dID, f.id) ? 1 : 0);
        da.addProperty("cpCt", "0");
        da.addProperty("fCt", String.valueOf(f.fCt));
        da.addProperty("vtC", String.valueOf(f.vtC));
        da.addProperty("tIntr", f.tIntr);
        da.addProperty("cPath", f.cPath);
        return Backend.with(Backend.ok(), "da", da);
    }

    /** vtId, tp: 1 = follow (or accept the fleet's invitation), 3 = stop following, 0 = decline. */
    private Object follow(Request r, User u, Fleet f) {
        Set<String> mine = follows.computeIfAbsent(u.dID, k -> new HashSet<>());
        switch (r.get("tp")) {
            case "1":
                mine.add(f.id);
                return Backend.ok("已关注");
            case "3":
                mine.remove(f.id);
                return Backend.ok("已取消关注");
            case "0":
                return Backend.ok("已忽略");
            default:
                return Backend.refused("操作类型有误");
        }
    }

    /** vtId, pg, sz → tCt, da[]{dNa, vNa, rk, sc, tm}. */
    private Object evaluations(Request r, User u, Fleet f) {
        JsonObject reply = Backend.ok();
        reply.addProperty("tCt", f.evaluations.size());
        return Backend.with(reply, "da", Backend.page(f.evaluations, r.get("pg"), r.get("sz")));
    }

    // ---- the push popups and the app's reports ----

    private Object systemLog(Request r, User u) {
        Map<String, String> log = new LinkedHashMap<>();
        log.put("dID", String.valueOf(u.dID));
        log.put("type", r.get("type"));
        log.put("msg", r.get("msg"));
        systemLogs.add(log);
        return Backend.ok();
    }


    /** The waybills pushed onto the driver and not yet answered, as the old grab list's directed rows (rId, fCty, tCty, prcnew). */
    private Object forceBillList(Request r, User u) {
        JsonArray da = new JsonArray();
        for (Map.Entry<String, ForceBill> e : forceBills.entrySet()) {
            if (e.getValue().dID == u.dID) {
                JsonObject o = new JsonObject();
                o.addProperty("rId", e.getKey());
                o.addProperty("fCty", e.getValue().fc);
                o.addProperty("tCty", e.getValue().tc);
                o.addProperty("prcnew", Backend.trim(e.getValue().price));
                da.add(o);
            }
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** rId = the pushed waybill, tp 1 = accept (it becomes the driver's order), 0 = refuse. */
    private Object forceBillResponse(Request r, User u) {
        ForceBill f = forceBills.get(r.get("rId"));
        if (f == null || f.dID != u.dID) {
            return Backend.refused("该派单已失效");
        }
        forceBills.remove(r.get("rId"));
        if (!"1".equals(r.get("tp"))) {
            return Backend.ok("已拒绝派单");
        }
        Order o = new Order();
        o.id = r.get("rId");
        o.no = f.no;
        o.dID = u.dID;
        o.vno = u.vNa;
        o.sta = 1;
        o.price = f.price;
        o.fc = f.fc;
        o.tc = f.tc;
        o.tm = Backend.now();
        b.orders.add(o);
        return Backend.ok("已接受派单");
    }
}

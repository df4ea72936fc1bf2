// Stand-in of the app's backend: the loads part (load hall, load detail, grabbing, quotes, subscribed routes, supply hall, the old grab area). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "loads" object.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Loads implements Backend.Part {
    private static final String PAGE = "10";

    /** An offered load (goods source) as the data file gives it. */
    public static class Load {
        public int id;
        /** From and to: city name, city id and province id (the picker returns either id). */
        public String fc = "";
        public String fcId = "";
        public String fpId = "";
        public String tc = "";
        public String tcId = "";
        public String tpId = "";
        /** Goods name and weight, vehicle type id and length (m) wanted, freight (yuan), load time, remark. */
        public String gn = "";
        public String gw = "";
        public int vt;
        public double vl;
        public String prc = "";
        public String dt = "";
        public String rmk = "";
        /** The shipper: company name, id and phone. */
        public String cpna = "";
        public String cpid = "";
        public String lp = "";
        /** 1 = a members' load that is grabbed at the price; 0 = drivers quote for it. */
        public int isVip;
        /** 1 = fixed price (grabbed even from the quote screens); isauto 0/1/2 as the list reads it. */
        public int offertp;
        public int isauto;
        /** Minutes it stays open from the stand-in's (re)start. */
        public int open = 60;
        /** Deposit (yuan) the driver pays with the bill. */
        public String sdpost = "0";
        public String rewardstr = "";
        /** Reward (yuan) a driver who quotes may claim once, 0 = none. */
        public int reward;
        public int istailboard;
        public List<String> tag = new ArrayList<>();
        /** Offered to the load hall's popup. */
        public boolean push;
        /** The driver who grabbed it, 0 = open. */
        public int takenBy;
    }

    /** A driver's quote for a load. */
    public static class Quote {
        public int dID;
        public int load;
        public long price, advance, toPay, receipt, oilCard;
        public boolean rewarded;
        public String tm = "";
    }

    /** A route a driver subscribed to: from and to city (or province) ids, the vehicle type id and length (m). */
    public static class Line {
        public String id = "";
        public String batchNo = "";
        public int dID;
        public String fromCityId = "";
        public String toCityId = "";
        public int vehicleType;
        public String vehicleLength = "";
    }

    /** A driver's rating of a goods source (evaid, evacon) or his call to its shipper. */
    public static class Rating {
        public int dID;
        public String sourceId = "";
        public String id = "";
        public String text = "";
    }

    private final List<Load> loads = new ArrayList<>();
    private final List<Rating> ratings = new ArrayList<>();
    private final List<Rating> calls = new ArrayList<>();
    /** Latitude and longitude of the cities the loads join, by city id. */
    private final Map<String, double[]> cityPositions = new HashMap<>();
    private final List<Line> lines = new ArrayList<>();
    private final List<Quote> quotes = new ArrayList<>();
    /** Quote rules of the data file: priceStepList, allReceiptPay, receiptMinPay, autoOfferTimeSlot, profit, maxProfitPrice. */
    private JsonObject rules = new JsonObject();
    private Backend b;
    private long startedAt;
    private int nextOrder;
    private int nextLine;

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("QueryGrabGoodSourceList", b.signedIn(this::loadList));
        b.route("QryAppLoadPagePushAstrip", b.signedIn(this::pushed));
        b.route("QueryExpirationRemind", b.signedIn((r, u) -> Backend.with(Backend.ok(), "msg", "")));
        b.route("QueryGrabGoodSourceById", b.signedIn(this::detail));
        b.route("ConfirmGrabRequirement", b.signedIn(this::grab));
        b.route("QryReferencePrice", r -> quoting(r, (u, l) -> Backend.with(Backend.ok(), "da", object("Price", l.prc))));
        b.route("QryOfferPriceRules", r -> quoting(r, (u, l) -> Backend.with(Backend.ok(), "da", rules.deepCopy())));
        b.route("QryOfferPrice", this::offerPrice);
        b.route("QryOrderOfferSubsidies", this::subsidies);
        b.route("ReceiveOrderSubsidies", this::receiveReward);
        b.route("SavePriceStep", this::saveQuote);
        b.route("QryOfferHistoryData", b.signedIn(this::quoteHistory));
        b.route("QrySubscribeLineList", b.signedIn(this::lineList));
        b.route("EditSubscribeLine", b.signedIn(this::editLine));
        b.route("DltSubscribeLine", b.signedIn(this::deleteLine));
        b.route("QrySubscribeGoodsSource", b.signedIn(this::lineLoads));
        b.route("QueryGoodSourceListASCII", b.signedIn(this::supplyHall));
        b.route("GetGoodSourceDetialASCII", this::goodsDetail);
        b.route("GetDistanceBetweenTwoPlace", this::cityDistance);
        b.route("GoodSourceEvaluation", r -> remember(r, ratings, r.get("sourceid"), r.get("evaid"), r.get("evacon"), "评价成功"));
        b.route("GetAdjacentOrderASCII", this::nearbyLoads);
        b.route("GetReqStatus", r -> quoting(r, (u, l) -> countdown(l) == 0 ? Backend.refused("该货源已结束")
                : quote(u.dID, l) != null ? Backend.refused("您已抢过该单") : Backend.ok()));
        b.route("OperateGrabOrder", b.signedIn(this::bid));
        b.route("QueryGradRecord", b.signedIn(this::bidders));
        b.route("GetGradRecord", b.signedIn(this::myBids));
        b.route("QueryDriverRoute", b.signedIn(this::oldRoutes));
        b.route("ModifyDriverRoute", b.signedIn(this::saveOldRoute));
        b.route("DeleteDriverRoute", b.signedIn(this::deleteLine));
        b.route("GetOrderByTypeNewByLineIdASCII", this::oldRouteLoads);
        b.route("GetOrderDetailASCII", this::waybill);
        b.route("CancelOrder", r -> waybillStep(r, "oId", "6".equals(r.get("tp")) ? 6 : 5, "退单成功"));
        b.route("UpdateOrderStatus", r -> waybillStep(r, "oId", Backend.toInt(r.get("st")), "操作成功"));
        b.route("InsPhoneHistoryOfGoodSource", r -> remember(r, calls, r.get("id"), r.get("fw"), "", ""));
    }

    @Override
    public void reset(JsonObject data) {
        loads.clear();
        quotes.clear();
        lines.clear();
        ratings.clear();
        calls.clear();
        startedAt = System.currentTimeMillis();
        nextOrder = 1;
        nextLine = 701;
        JsonObject mine = data.has("loads") ? data.getAsJsonObject("loads") : new JsonObject();
        cityPositions.clear();
        if (mine.has("cityPositions")) {
            for (Map.Entry<String, JsonElement> e : mine.getAsJsonObject("cityPositions").entrySet()) {
                cityPositions.put(e.getKey(), new Gson().fromJson(e.getValue(), double[].class));
            }
        }
        rules = mine.has("quoteRules") ? mine.getAsJsonObject("quoteRules") : new JsonObject();
        if (mine.has("lines")) {
            for (JsonElement e : mine.getAsJsonArray("lines")) {
                lines.add(new Gson().fromJson(e, Line.class));
            }
        }
        if (mine.has("loads")) {
            for (JsonElement e : mine.getAsJsonArray("loads")) {
                loads.add(new Gson().fromJson(e, Load.class));
            }
        }
    }

    interface LoadRoute {
        Object handle(User u, Load l);
    }

    private static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    // ---- accessors for tests ----

    public synchronized void add(Line line) {
        lines.add(line);
    }

    public synchronized void add(Quote quote) {
        quotes.add(quote);
    }

    /** Ratings given to goods sources, oldest first. */
    public synchronized List<Rating> ratings() {
        return new ArrayList<>(ratings);
    }

    /** Calls to shippers the drivers reported, oldest first. */
    public synchronized List<Rating> calls() {
        return new ArrayList<>(calls);
    }

    /** The driver's subscribed routes, oldest first. */
    public synchronized List<Line> lines(int dID) {
        List<Line> mine = new ArrayList<>();
        for (Line l : lines) {
            if (l.dID == dID) {
                mine.add(l);
            }
        }
        return mine;
    }

    /** The driver's quotes, oldest first. */
    public synchronized List<Quote> quotes(int dID) {
        List<Quote> mine = new ArrayList<>();
        for (Quote q : quotes) {
            if (q.dID == dID) {
                mine.add(q);
            }
        }
        return mine;
    }

    public synchronized Load load(int id) {
        for (Load l : loads) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    /** How many open loads go from fcId to tcId (a city or its province, "0" anywhere): a waiting line's matches. */
    public synchronized int matching(String fcId, String tcId) {
        int n = 0;
        for (Load l : loads) {
            if (countdown(l) > 0 && place(fcId, l.fcId, l.fpId) && place(tcId, l.tcId, l.tpId)) {
                n++;
            }
        }
        return n;
    }

    // ---- the load hall ----

    /** Seconds the load stays open, 0 when it has ended or is taken. */
    private long countdown(Load l) {
        long left = (startedAt + l.open * 60000L - System.currentTimeMillis()) / 1000;
        return l.takenBy != 0 ? 0 : Math.max(left, 0);
    }

    private static boolean place(String wanted, String cityId, String provinceId) {
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(cityId) || wanted.equals(provinceId);
    }

    /** Loads from fc to tc for vehicle type vt and length vl ("0" = any), members' loads only with isUseVip 1. */
    private List<Load> filter(Request r) {
        List<Load> found = new ArrayList<>();
        for (Load l : loads) {
            if (place(r.get("fc"), l.fcId, l.fpId) && place(r.get("tc"), l.tcId, l.tpId)
                    && (Backend.toInt(r.get("vt")) == 0 || Backend.toInt(r.get("vt")) == l.vt)
                    && (Backend.toDouble(r.get("vl")) == 0 || Backend.toDouble(r.get("vl")) == l.vl)
                    && (!"1".equals(r.get("isUseVip")) || l.isVip == 1)) {
                found.add(l);
            }
        }
        return found;
    }

    /** One page (pg, from 1) of the matching loads; rdct is the count of all matches. */
    private JsonObject page(Request r, User u, List<Load> found, String page) {
        JsonArray da = new JsonArray();
        for (Load l : Backend.page(found, page, PAGE)) {
            da.add(row(l, r, u));
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("rdct", found.size());
        return reply;
    }

    private Object loadList(Request r, User u) {
        return page(r, u, filter(r), r.get("pg"));
    }

    private Object pushed(Request r, User u) {
        JsonArray da = new JsonArray();
        for (Load l : loads) {
            if (l.push && countdown(l) > 0 && da.size() == 0) {
                da.add(row(l, r, u));
            }
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** A load as the list rows (and the push popup) read it. */
    private JsonObject row(Load l, Request r, User u) {
        Quote q = quote(u.dID, l);
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("fc", l.fc);
        o.addProperty("tc", l.tc);
        o.addProperty("gn", l.gn);
        o.addProperty("gw", l.gw);
        o.addProperty("vt", Backend.carTypeName(l.vt));
        o.addProperty("vl", l.vl == 0 ? "" : Backend.trim(l.vl) + "米");
        o.addProperty("dt", l.dt);
        o.addProperty("prc", l.prc);
        o.addProperty("rmk", l.rmk);
        o.addProperty("rewardstr", l.rewardstr);
        o.addProperty("distkmstr", distance(r, l));
        o.addProperty("cdown", String.valueOf(countdown(l)));
        o.addProperty("isVip", l.isVip);
        o.addProperty("isgrab", l.takenBy == 0 ? 1 : 0);
        o.addProperty("isoffer", q == null ? 0 : 1);
        o.addProperty("dpic", q == null ? "" : q.price + "元");
        o.addProperty("offertp", l.offertp);
        o.addProperty("isauto", l.isauto);
        o.addProperty("istailboard", l.istailboard);
        o.addProperty("sdpost", l.sdpost);
        o.addProperty("lp", l.lp);
        o.add("tag", new Gson().toJsonTree(l.tag));
        return o;
    }

    /** "距您N公里" from the sender's lat/lon to the loading place, "" without a position. */
    private String distance(Request r, Load l) {
        double lat = Backend.toDouble(r.get("lat"));
        double lon = Backend.toDouble(r.get("lon"));
        if (lat == 0 && lon == 0) {
            return "";
        }
        double[] from = position(l.fcId);
        return "距您" + Math.round(km(lat, lon, from[0], from[1])) + "公里";
    }

    private double[] position(String cityId) {
        double[] p = cityPositions.get(cityId);
        return p == null ? new double[2] : p;
    }

    /** Kilometres between two cities, 0 when either is unknown. */
    private long km(String fromCityId, String toCityId) {
        if (!cityPositions.containsKey(fromCityId) || !cityPositions.containsKey(toCityId)) {
            return 0;
        }
        double[] a = position(fromCityId);
        double[] z = position(toCityId);
        return Math.round(km(a[0], a[1], z[0], z[1]));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- a load's detail ----

    private Object detail(Request r, User u) {
        Load l = load(Backend.toInt(r.get("id")));
        if (l == null) {
            return Backend.refused("货源不存在");
        }
        JsonObject da = row(l, r, u);
        da.addProperty("sta", l.takenBy == 0 ? 0 : 1);
        da.addProperty("stastr", l.takenBy == 0 ? "暂未报价" : "已被抢");
        da.addProperty("tailboardStr", l.istailboard == 1 ? "需尾板" : "");
        da.addProperty("changemode", l.offertp == 1 ? "一口价" : "竞价");
        da.addProperty("totalkm", "全程" + km(l.fcId, l.tcId) + "公里");
        da.addProperty("reqstr", l.rmk);
        da.addProperty("cdown", countdown(l));
        JsonArray lcarr = new JsonArray();
        lcarr.add(point(l.fc, position(l.fcId)));
        lcarr.add(point(l.tc, position(l.tcId)));
        da.add("lcarr", lcarr);
        return Backend.with(Backend.ok(), "da", da);
    }

    private static JsonObject point(String city, double[] position) {
        JsonObject p = new JsonObject();
        p.addProperty("cn", city);
        p.addProperty("lat", position[0]);
        p.addProperty("lon", position[1]);
        return p;
    }

    // ---- grabbing ----

    /** A member grabs an open load with a vehicle: an order for him at the load's price, to be paid (paystu 1). */
    private Object grab(Request r, User u) {
        if (u.isvip != 1) {
            return Backend.refused("您还不是会员，开通会员后才能抢单");
        }
        Load l = load(Backend.toInt(r.get("id")));
        if (l == null) {
            return Backend.refused("货源不存在");
        }
        if (r.get("vno").trim().isEmpty()) {
            return Backend.refused("请选择车辆");
        }
        if (countdown(l) == 0) {
            return Backend.refused(l.takenBy != 0 ? "该货源已被抢" : "该货源已结束");
        }
        l.takenBy = u.dID;
        Order o = new Order();
        o.id = String.valueOf(30000 + nextOrder);
        o.no = "YD" + Backend.now("yyyyMMdd") + String.format("%04d", nextOrder++);
        o.dID = u.dID;
        o.sourceId = String.valueOf(l.id);
        o.vno = r.get("vno").trim();
        o.price = Backend.toDouble(l.prc);
        o.fee = Backend.toDouble(l.sdpost);
        o.fc = l.fc;
        o.tc = l.tc;
        o.tm = Backend.now();
        b.orders.add(o);
        JsonObject reply = Backend.ok("抢单成功，请支付保证金");
        reply.addProperty("oid", o.id);
        reply.addProperty("paystu", "1");
        return reply;
    }

    // ---- quotes ----

    /** The session's user and the load RId (rid, ReqId, ReqID) handed to the route, else the refusal. */
    private Object quoting(Request r, LoadRoute route) {
        User u = b.session(r);
        if (u == null) {
            return Backend.expired();
        }
        Load l = null;
        for (String key : new String[]{"RId", "rid", "ReqId", "ReqID"}) {
            l = l == null ? load(Backend.toInt(r.get(key))) : l;
        }
        return l == null ? Backend.refused("货源不存在") : route.handle(u, l);
    }

    private Quote quote(int dID, Load l) {
        for (Quote q : quotes) {
            if (q.dID == dID && q.load == l.id) {
                return q;
            }
        }
        return null;
    }

    /** The reference price line; openVip 1 asks a driver who is not a member to become one. */
    private Object offerPrice(Request r) {
        return quoting(r, (u, l) -> {
            JsonObject da = object("titleName", "参考运价：");
            da.addProperty("price", l.prc + "元");
            da.addProperty("remark", "");
            da.addProperty("openVip", u.isvip == 1 ? 0 : 1);
            return Backend.with(Backend.ok(), "da", da);
        });
    }

    /** The member type (2 member, 0 none), the reward, the bidding hours and whether he may still quote (offerStatus 1). */
    private Object subsidies(Request r) {
        return quoting(r, (u, l) -> {
            Quote q = quote(u.dID, l);
            JsonObject da = new JsonObject();
            da.addProperty("subsidiesPrice", String.valueOf(l.reward));
            da.addProperty("maxProfitPrice", rules.has("maxProfitPrice") ? rules.get("maxProfitPrice").getAsDouble() : 0);
            da.addProperty("profit", rules.has("profit") ? rules.get("profit").getAsDouble() : 0);
            da.addProperty("userVipType", u.isvip == 1 ? "2" : "0");
            da.addProperty("isAutoOffer", "1");
            da.addProperty("autoOfferTimeSlot", rules.has("autoOfferTimeSlot") ? rules.get("autoOfferTimeSlot").getAsString() : "");
            boolean open = q == null && countdown(l) > 0;
            da.addProperty("offerStatus", open ? 1 : 0);
            da.addProperty("offerMessage", open ? "" : q != null ? "您已报过价" : "该货源已结束");
            return Backend.with(Backend.ok(), "da", da);
        });
    }

    /** A load's reward, claimed once by a driver who has quoted for it. */
    private Object receiveReward(Request r) {
        return quoting(r, (u, l) -> {
            Quote q = quote(u.dID, l);
            if (l.reward == 0) {
                return Backend.refused("该货源没有奖励");
            }
            if (q == null) {
                return Backend.refused("报价后才能领取奖励");
            }
            if (q.rewarded) {
                return Backend.refused("您已领取过该奖励");
            }
            q.rewarded = true;
            return Backend.ok("领取成功，成交后奖励" + l.reward + "元");
        });
    }

    /** Saves the driver's quote: the parts must add up to the price, once per load while it is open. */
    private Object saveQuote(Request r) {
        return quoting(r, (u, l) -> {
            long price = Backend.toInt(r.get("Price"));
            long advance = Backend.toInt(r.get("AdvanceMoney"));
            long toPay = Backend.toInt(r.get("ToMoney"));
            long receipt = Backend.toInt(r.get("ReceiptMoney"));
            long oilCard = Backend.toInt(r.get("OilCardMoney"));
            if (price <= 0) {
                return Backend.refused("请输入运费");
            }
            if (advance + toPay + receipt + oilCard != price) {
                return Backend.refused("预付、到付、回单付、油卡之和须等于总运费");
            }
            if (countdown(l) == 0) {
                return Backend.refused("该货源已结束");
            }
            if (quote(u.dID, l) != null) {
                return Backend.refused("您已报过价");
            }
            Quote q = new Quote();
            q.dID = u.dID;
            q.load = l.id;
            q.price = price;
            q.advance = advance;
            q.toPay = toPay;
            q.receipt = receipt;
            q.oilCard = oilCard;
            q.tm = Backend.now();
            quotes.add(q);
            return Backend.ok("报价成功");
        });
    }

    /** The driver's quotes of a month (year, month; empty = this month), newest first. */
    private Object quoteHistory(Request r, User u) {
        String month = r.get("year").isEmpty() || r.get("month").isEmpty()
                ? Backend.now("yyyy-MM")
                : String.format(Locale.CHINA, "%s-%02d", r.get("year"), Backend.toInt(r.get("month")));
        JsonArray da = new JsonArray();
        List<Quote> mine = quotes(u.dID);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Quote q = mine.get(i);
            Load l = load(q.load);
            if (!q.tm.startsWith(month)) {
                continue;
            }
            long left = countdown(l);
            int status = left > 0 ? 0 : l.takenBy == u.dID ? 2 : l.takenBy != 0 ? 3 : 1;
            JsonObject o = object("line", l.fc + "→" + l.tc);
            o.addProperty("goods", l.gn + " " + l.gw);
            o.addProperty("contract", l.cpna);
            o.addProperty("offerMoney", String.valueOf(q.price));
            o.addProperty("advanceMoney", String.valueOf(q.advance));
            o.addProperty("toMoney", String.valueOf(q.toPay));
            o.addProperty("receiptMoney", String.valueOf(q.receipt));
            o.addProperty("oilCardMoney", String.valueOf(q.oilCard));
            o.addProperty("offerTime", q.tm);
            o.addProperty("subsidyPrice", q.rewarded ? String.valueOf(l.reward) : "");
            o.addProperty("profitPrice", "");
            o.addProperty("splitRlue", u.isvip == 1 ? "" : "成为会员|缴纳押金");
            o.addProperty("remark", "");
            o.addProperty("status", status);
            o.addProperty("statusStr", new String[]{"竞价中", "待开标", "已中标", "未中标"}[status]);
            o.addProperty("countDowm", String.valueOf(left));
            o.addProperty("offerStatus", 1);
            o.addProperty("offerStatusStr", "");
            da.add(o);
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    // ---- subscribed routes ----

    private String cityName(String id) {
        return b.part(Trucks.class).cityName(id);
    }

    private Object lineList(Request r, User u) {
        JsonArray da = new JsonArray();
        for (Line line : lines(u.dID)) {
            JsonObject o = object("idStr", line.id);
            o.addProperty("batchNo", line.batchNo);
            o.addProperty("fromCityId", line.fromCityId);
            o.addProperty("fromCityName", cityName(line.fromCityId));
            o.addProperty("toCityId", line.toCityId);
            o.addProperty("toCityName", cityName(line.toCityId));
            o.addProperty("vehicleTypeId", line.vehicleType);
            o.addProperty("vehicleTypeName", Backend.carTypeName(line.vehicleType));
            o.addProperty("vehicleLengthId", line.vehicleLength + "米");
            da.add(o);
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** Adds (id "") or changes one of the driver's routes; two routes may not join the same places. */
    private Object editLine(Request r, User u) {
        return saveLine(u, r.get("id"), r.get("fromCityId"), r.get("toCityId"), Backend.toInt(r.get("vehicleType")), r.get("vehicleLength").trim());
    }

    private JsonObject saveLine(User u, String id, String from, String to, int vehicleType, String vehicleLength) {
        if (cityName(from).isEmpty() || cityName(to).isEmpty()) {
            return Backend.refused("请选择始发地和终点站");
        }
        Line line = null;
        for (Line l : lines(u.dID)) {
            if (l.id.equals(id)) {
                line = l;
            } else if (l.fromCityId.equals(from) && l.toCityId.equals(to)) {
                return Backend.refused("该线路已订阅");
            }
        }
        if (line == null && !id.isEmpty()) {
            return Backend.refused("线路不存在");
        }
        if (line == null) {
            line = new Line();
            line.id = String.valueOf(nextLine++);
            line.batchNo = "L" + line.id;
            line.dID = u.dID;
            lines.add(line);
        }
        line.fromCityId = from;
        line.toCityId = to;
        line.vehicleType = vehicleType;
        line.vehicleLength = vehicleLength;
        JsonObject reply = Backend.ok(id.isEmpty() ? "订阅成功" : "修改成功");
        reply.addProperty("lId", line.id);
        return reply;
    }

    private Object deleteLine(Request r, User u) {
        String id = r.get("id").isEmpty() ? r.get("lId") : r.get("id");
        for (Line l : lines(u.dID)) {
            if (l.id.equals(id)) {
                lines.remove(l);
                return Backend.ok("已取消订阅");
            }
        }
        return Backend.refused("线路不存在");
    }

    /** The open loads on any of the driver's routes (for his vehicle type and length, when the load asks for one); ln is his route count. */
    private Object lineLoads(Request r, User u) {
        List<Load> found = new ArrayList<>();
        List<Line> mine = lines(u.dID);
        for (Load l : loads) {
            for (Line line : mine) {
                if (place(line.fromCityId, l.fcId, l.fpId) && place(line.toCityId, l.tcId, l.tpId)
                        && (l.vt == 0 || line.vehicleType == 0 || l.vt == line.vehicleType)
                        && (l.vl == 0 || Backend.toDouble(line.vehicleLength) == 0 || l.vl == Backend.toDouble(line.vehicleLength))
                        && countdown(l) > 0 && !found.contains(l)) {
                    found.add(l);
                }
            }
        }
        JsonObject reply = page(r, u, found, r.get("pageindex"));
        reply.addProperty("ln", mine.size());
        return reply;
    }

    // ---- the supply hall and goods details ----

    /** The loads from fc to tc for vehicle type vt and length vl, page pg; DES-encrypted like the app's other *ASCII replies. */
    private Object supplyHall(Request r, User u) {
        List<Load> found = filter(r);
        JsonArray da = new JsonArray();
        for (Load l : Backend.page(found, r.get("pg"), PAGE)) {
            JsonObject o = object("id", String.valueOf(l.id));
            o.addProperty("fc", l.fc);
            o.addProperty("tc", l.tc);
            o.addProperty("gsinfo", goodsInfo(l));
            o.addProperty("prc", "￥" + l.prc);
            o.addProperty("dtm", l.dt);
            o.addProperty("cpna", l.cpna);
            o.addProperty("tp", "1");
            da.add(o);
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("tCt", found.size());
        return Backend.des(reply.toString());
    }

    private static String goodsInfo(Load l) {
        return l.gn + " " + l.gw + (l.vt > 0 ? " " + Backend.carTypeName(l.vt) : "") + (l.vl > 0 ? " " + Backend.trim(l.vl) + "米" : "");
    }

    /** A goods source (sourceid) with its shipper; DES-encrypted. */
    private Object goodsDetail(Request r) {
        User u = b.session(r);
        if (u == null) {
            return Backend.des(Backend.expired().toString());
        }
        Load l = load(Backend.toInt(r.get("sourceid")));
        if (l == null) {
            return Backend.des(Backend.refused("货源不存在").toString());
        }
        JsonObject da = object("fc", l.fc);
        da.addProperty("tc", l.tc);
        da.addProperty("fcid", l.fcId);
        da.addProperty("tcid", l.tcId);
        da.addProperty("dist", km(l.fcId, l.tcId) + "公里");
        da.addProperty("dtm", l.dt);
        da.addProperty("prc", "￥" + l.prc);
        da.addProperty("gsinfo", goodsInfo(l));
        da.addProperty("cpna", l.cpna);
        da.addProperty("cpid", l.cpid);
        da.addProperty("rmk", l.rmk);
        da.addProperty("isgt", "0");
        da.addProperty("lp", l.lp);
        da.addProperty("lpn", "货主电话");
        da.addProperty("isdsac", "0");
        da.addProperty("dsacs", "0");
        da.addProperty("dc", String.valueOf(countdown(l)));
        return Backend.des(Backend.with(Backend.ok(), "da", da).toString());
    }

    private Object cityDistance(Request r) {
        long km = km(r.get("fcid"), r.get("tcid"));
        return object("dist", km == 0 ? "" : "约" + km + "公里");
    }

    /** Keeps a driver's rating or call for a source; the reply carries the message. */
    private Object remember(Request r, List<Rating> into, String sourceId, String id, String text, String message) {
        User u = b.session(r);
        if (u == null) {
            return Backend.expired();
        }
        if (load(Backend.toInt(sourceId)) == null) {
            return Backend.refused("货源不存在");
        }
        Rating k = new Rating();
        k.dID = u.dID;
        k.sourceId = sourceId;
        k.id = id;
        k.text = text;
        into.add(k);
        return Backend.ok(message);
    }

    // ---- the old grab area: requests are the loads, a bid is a quote ----

    /** A load as the old grab lists read it (weights in t, the driver's own bid in gprc). */
    private JsonObject gradRow(Load l, User u) {
        long left = countdown(l);
        Quote mine = quote(u.dID, l);
        int bidders = 0;
        for (Quote q : quotes) {
            bidders += q.load == l.id ? 1 : 0;
        }
        JsonObject o = object("rId", String.valueOf(l.id));
        o.addProperty("tp", left > 0 ? "1" : "2");
        o.addProperty("rtp", "2");
        o.addProperty("isCG", left > 0 && mine == null ? "1" : "0");
        o.addProperty("rew", left > 0 ? mine == null ? "0" : "1" : "3");
        o.addProperty("rSta", l.takenBy == u.dID ? "1" : "0");
        o.addProperty("imo", l.takenBy == u.dID ? "1" : "0");
        o.addProperty("fCtyNew", l.fc);
        o.addProperty("tCtyNew", l.tc);
        o.addProperty("wt", l.gw.replace("吨", ""));
        o.addProperty("gNa", l.gn);
        o.addProperty("uTmStr", l.dt);
        o.addProperty("uTm", loadTime(l));
        o.addProperty("vLn", l.vl == 0 ? "" : Backend.trim(l.vl) + "米");
        o.addProperty("vTp", Backend.carTypeName(l.vt));
        o.addProperty("cNa", l.cpna);
        o.addProperty("gbCt", String.valueOf(bidders));
        o.addProperty("dc", String.valueOf(left));
        o.addProperty("prcnew", l.prc);
        o.addProperty("prc", l.prc);
        o.addProperty("gprc", mine == null ? "" : String.valueOf(mine.price));
        o.addProperty("gTm", mine == null ? "" : mine.tm);
        o.addProperty("vNo", u.vNa);
        return o;
    }

    /** The load time dt ("明天 08:00装货") as a date and time (yyyy-MM-dd HH:mm:ss), "" when it names none. */
    private static String loadTime(Load l) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(今天|明天|后天) (\\d\\d:\\d\\d)").matcher(l.dt);
        if (!m.find()) {
            return "";
        }
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, "今天明天后天".indexOf(m.group(1)) / 2);
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " " + m.group(2) + ":00";
    }

    /** One page (pg, sz) of rows; the reply is DES-encrypted like the app's other *ASCII replies. */
    private Object gradPage(Request r, User u, List<Load> found) {
        JsonArray da = new JsonArray();
        for (Load l : Backend.page(found, r.get("pg"), r.get("sz"))) {
            da.add(gradRow(l, u));
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("tCt", found.size());
        reply.addProperty("apst", "1");
        return Backend.des(reply.toString());
    }

    /** The loads nearest to lat/lon first; tp 1 the ones the driver may still bid for, 3 his bids, 2 the ended ones. */
    private Object nearbyLoads(Request r) {
        final User u = b.session(r);
        if (u == null) {
            return Backend.des(Backend.expired().toString());
        }
        final double lat = Backend.toDouble(r.get("lat"));
        final double lon = Backend.toDouble(r.get("lon"));
        List<Load> found = new ArrayList<>();
        for (Load l : loads) {
            boolean open = countdown(l) > 0;
            boolean mine = quote(u.dID, l) != null;
            String tp = r.get("tp");
            if (tp.isEmpty() || "0".equals(tp) || ("1".equals(tp) && open && !mine) || ("3".equals(tp) && mine) || ("2".equals(tp) && !open)) {
                found.add(l);
            }
        }
        found.sort((x, y) -> Double.compare(km(lat, lon, position(x.fcId)[0], position(x.fcId)[1]),
                km(lat, lon, position(y.fcId)[0], position(y.fcId)[1])));
        return gradPage(r, u, found);
    }

    /** tp 1 bids prc for the request bNo (a quote paid in full on receipt), tp 2 withdraws the driver's bid. */
    private Object bid(Request r, User u) {
        Load l = load(Backend.toInt(r.get("bNo")));
        if (l == null) {
            return Backend.refused("货源不存在");
        }
        Quote q = quote(u.dID, l);
        if ("2".equals(r.get("tp"))) {
            if (q == null) {
                return Backend.refused("您没有抢这一单");
            }
            quotes.remove(q);
            return Backend.ok("已取消抢单");
        }
        long price = Backend.toInt(r.get("prc"));
        if (price <= 0) {
            return Backend.refused("请输入价格");
        }
        if (countdown(l) == 0) {
            return Backend.refused("该货源已结束");
        }
        if (q != null) {
            return Backend.refused("您已抢过该单");
        }
        q = new Quote();
        q.dID = u.dID;
        q.load = l.id;
        q.price = price;
        q.receipt = price;
        q.tm = Backend.now();
        quotes.add(q);
        return Backend.ok("抢单成功");
    }

    /** The drivers who bid for the request rId, first bid first. */
    private Object bidders(Request r, User u) {
        JsonArray da = new JsonArray();
        for (Quote q : quotes) {
            User bidder = b.userById(q.dID);
            if (String.valueOf(q.load).equals(r.get("rId")) && bidder != null) {
                JsonObject o = object("dNa", bidder.dNa);
                o.addProperty("drId", String.valueOf(bidder.dID));
                o.addProperty("vNo", bidder.vNa);
                o.addProperty("gTm", q.tm);
                da.add(o);
            }
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", Backend.gzip(da.toString()));
        reply.addProperty("tCt", da.size());
        return reply;
    }

    /** The driver's bids, newest first, da gzip-compressed and Base64 as the history reads it. */
    private Object myBids(Request r, User u) {
        JsonArray da = new JsonArray();
        String day = "";
        List<Quote> mine = quotes(u.dID);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = gradRow(load(mine.get(i).load), u);
            o.addProperty("SN", o.get("gTm").getAsString().startsWith(day) && !day.isEmpty() ? "0" : "1");
            day = o.get("gTm").getAsString().substring(0, 10);
            da.add(o);
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", Backend.gzip(da.toString()));
        reply.addProperty("tCt", da.size());
        return reply;
    }

    /** The driver's routes in the old area's shape (lId, fCid, fCty, tCid, tCty). */
    private Object oldRoutes(Request r, User u) {
        JsonArray da = new JsonArray();
        for (Line line : lines(u.dID)) {
            JsonObject o = object("lId", line.id);
            o.addProperty("fCid", line.fromCityId);
            o.addProperty("fCty", cityName(line.fromCityId));
            o.addProperty("tCid", line.toCityId);
            o.addProperty("tCty", cityName(line.toCityId));
            o.addProperty("isct", "0");
            da.add(o);
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** Adds (lId 0) or changes a route from fCid to tCid (keeping its vehicle); answers its lId. */
    private Object saveOldRoute(Request r, User u) {
        String id = "0".equals(r.get("lId")) ? "" : r.get("lId");
        Line current = null;
        for (Line l : lines(u.dID)) {
            current = l.id.equals(id) ? l : current;
        }
        return saveLine(u, id, r.get("fCid"), r.get("tCid"), current == null ? 0 : current.vehicleType, current == null ? "" : current.vehicleLength);
    }

    /** The open loads on the route lId, as old grab rows. */
    private Object oldRouteLoads(Request r) {
        User u = b.session(r);
        if (u == null) {
            return Backend.des(Backend.expired().toString());
        }
        List<Load> found = new ArrayList<>();
        for (Line line : lines(u.dID)) {
            for (Load l : loads) {
                if (line.id.equals(r.get("lId")) && place(line.fromCityId, l.fcId, l.fpId) && place(line.toCityId, l.tcId, l.tpId)) {
                    found.add(l);
                }
            }
        }
        return gradPage(r, u, found);
    }

    private Order order(User u, String idOrNo) {
        for (Order o : b.orders(u.dID)) {
            if (o.id.equals(idOrNo) || o.no.equals(idOrNo)) {
                return o;
            }
        }
        return null;
    }

    /** A waybill (bNo, the order id or number) in the old detail's shape; DES-encrypted. */
    private Object waybill(Request r) {
        User u = b.session(r);
        if (u == null) {
            return Backend.des(Backend.expired().toString());
        }
        Order o = order(u, r.get("bNo"));
        if (o == null) {
            return Backend.des(Backend.refused("运单不存在").toString());
        }
        Load l = load(Backend.toInt(o.sourceId));
        JsonObject da = object("sNo", o.no);
        da.addProperty("rtp", "3");
        da.addProperty("oSt", String.valueOf(o.sta));
        da.addProperty("fC", o.fc);
        da.addProperty("tC", o.tc);
        da.addProperty("prcnew", Backend.trim(o.price));
        da.addProperty("wt", l == null ? "" : l.gw.replace("吨", ""));
        da.addProperty("gNa", l == null ? "" : l.gn);
        da.addProperty("cpNa", l == null ? "" : l.cpna);
        da.addProperty("rP", l == null ? "" : l.lp);
        da.addProperty("rNa", l == null ? "" : l.cpna);
        da.addProperty("rmk", l == null ? "" : l.rmk);
        da.addProperty("rTm", o.tm);
        // A load has one loading and one unloading place: 1 = 一装一卸.
        da.addProperty("dCt", "1");
        // The page a shared waybill opens; the app adds the waybill's number.
        JsonObject share = object("Title", "运单分享");
        share.addProperty("ActionUrl", "http://api.carrier.example/Share/ShareOrder");
        return Backend.des(Backend.with(Backend.with(Backend.ok(), "da", da), "share", share).toString());
    }

    /** Moves the driver's waybill (idKey) to status sta: 2 loaded, 7 asked to complete, 5/6 given back. */
    private Object waybillStep(Request r, String idKey, int sta, String message) {
        User u = b.session(r);
        if (u == null) {
            return Backend.expired();
        }
        Order o = order(u, r.get(idKey));
        if (o == null) {
            return Backend.refused("运单不存在");
        }
        if (o.sta == 3 || o.sta == 5 || o.sta == 6) {
            return Backend.refused("运单已结束");
        }
        o.sta = sta;
        return Backend.ok(message);
    }
}

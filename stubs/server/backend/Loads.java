// Stand-in of the app's backend: the loads part (load hall, load detail, grabbing, quotes, subscribed routes, supply hall, the old grab area). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "loads" object.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Loads implements Backend.Part {
    private static final int PAGE = 10;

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
        public double flat;
        public double flon;
        public double tlat;
        public double tlon;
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
        public int istailboard;
        public List<String> tag = new ArrayList<>();
        /** Offered to the load hall's popup. */
        public boolean push;
        /** The driver who grabbed it, 0 = open. */
        public int takenBy;
    }

    private final List<Load> loads = new ArrayList<>();
    private Backend b;
    private long startedAt;
    private int nextOrder;

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("QueryGrabGoodSourceList", this::loadList);
        b.route("QryAppLoadPagePushAstrip", this::pushed);
        b.route("QueryExpirationRemind", r -> b.session(r) == null ? Backend.expired() : Backend.with(Backend.ok(), "msg", ""));
        b.route("QueryGrabGoodSourceById", this::detail);
        b.route("ConfirmGrabRequirement", this::grab);
    }

    @Override
    public void reset(JsonObject data) {
        loads.clear();
        startedAt = System.currentTimeMillis();
        nextOrder = 1;
        JsonObject mine = data.has("loads") ? data.getAsJsonObject("loads") : new JsonObject();
        if (mine.has("loads")) {
            for (JsonElement e : mine.getAsJsonArray("loads")) {
                loads.add(new Gson().fromJson(e, Load.class));
            }
        }
    }

    // ---- accessors for tests ----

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
                    && (number(r.get("vl")) == 0 || number(r.get("vl")) == l.vl)
                    && (!"1".equals(r.get("isUseVip")) || l.isVip == 1)) {
                found.add(l);
            }
        }
        return found;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page (pg, from 1) of the matching loads; rdct is the count of all matches. */
    private JsonObject page(Request r, List<Load> found, int page) {
        JsonArray da = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE; i < found.size() && da.size() < PAGE; i++) {
            da.add(row(found.get(i), r));
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("rdct", found.size());
        return reply;
    }

    private Object loadList(Request r) {
        if (b.session(r) == null) {
            return Backend.expired();
        }
        return page(r, filter(r), Backend.toInt(r.get("pg")));
    }

    private Object pushed(Request r) {
        if (b.session(r) == null) {
            return Backend.expired();
        }
        JsonArray da = new JsonArray();
        for (Load l : loads) {
            if (l.push && countdown(l) > 0 && da.size() == 0) {
                da.add(row(l, r));
            }
        }
        return Backend.with(Backend.ok(), "da", da);
    }

    /** A load as the list rows (and the push popup) read it. */
    private JsonObject row(Load l, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("fc", l.fc);
        o.addProperty("tc", l.tc);
        o.addProperty("gn", l.gn);
        o.addProperty("gw", l.gw);
        o.addProperty("vt", l.vt > 0 && l.vt < Backend.CAR_TYPES.length ? Backend.CAR_TYPES[l.vt] : "");
        o.addProperty("vl", l.vl == 0 ? "" : trim(l.vl) + "米");
        o.addProperty("dt", l.dt);
        o.addProperty("prc", l.prc);
        o.addProperty("rmk", l.rmk);
        o.addProperty("rewardstr", l.rewardstr);
        o.addProperty("distkmstr", distance(r, l));
        o.addProperty("cdown", String.valueOf(countdown(l)));
        o.addProperty("isVip", l.isVip);
        o.addProperty("isgrab", l.takenBy == 0 ? 1 : 0);
        o.addProperty("isoffer", 0);
        o.addProperty("offertp", l.offertp);
        o.addProperty("isauto", l.isauto);
        o.addProperty("istailboard", l.istailboard);
        o.addProperty("sdpost", l.sdpost);
        o.addProperty("lp", l.lp);
        o.add("tag", new Gson().toJsonTree(l.tag));
        return o;
    }

    private static String trim(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** "距您N公里" from the sender's lat/lon to the loading place, "" without a position. */
    private static String distance(Request r, Load l) {
        double lat = number(r.get("lat"));
        double lon = number(r.get("lon"));
        if (lat == 0 && lon == 0) {
            return "";
        }
        return "距您" + Math.round(km(lat, lon, l.flat, l.flon)) + "公里";
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- a load's detail ----

    private Object detail(Request r) {
        if (b.session(r) == null) {
            return Backend.expired();
        }
        Load l = load(Backend.toInt(r.get("id")));
        if (l == null) {
            return Backend.refused("货源不存在");
        }
        JsonObject da = row(l, r);
        da.addProperty("sta", l.takenBy == 0 ? 0 : 1);
        da.addProperty("stastr", l.takenBy == 0 ? "暂未报价" : "已被抢");
        da.addProperty("dpic", "");
        da.addProperty("tailboardStr", l.istailboard == 1 ? "需尾板" : "");
        da.addProperty("changemode", l.offertp == 1 ? "一口价" : "竞价");
        da.addProperty("totalkm", "全程" + Math.round(km(l.flat, l.flon, l.tlat, l.tlon)) + "公里");
        da.addProperty("reqstr", l.rmk);
        da.addProperty("cdown", countdown(l));
        JsonArray lcarr = new JsonArray();
        lcarr.add(point(l.fc, l.flat, l.flon));
        lcarr.add(point(l.tc, l.tlat, l.tlon));
        da.add("lcarr", lcarr);
        return Backend.with(Backend.ok(), "da", da);
    }

    private static JsonObject point(String city, double lat, double lon) {
        JsonObject p = new JsonObject();
        p.addProperty("cn", city);
        p.addProperty("lat", lat);
        p.addProperty("lon", lon);
        return p;
    }

    // ---- grabbing ----

    /** A member grabs an open load with a vehicle: an order for him at the load's price, to be paid (paystu 1). */
    private Object grab(Request r) {
        User u = b.session(r);
        if (u == null) {
            return Backend.expired();
        }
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
        o.no = "YD" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", nextOrder++);
        o.dID = u.dID;
        o.sourceId = String.valueOf(l.id);
        o.vno = r.get("vno").trim();
        o.price = number(l.prc);
        o.fc = l.fc;
        o.tc = l.tc;
        o.tm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        b.orders.add(o);
        JsonObject reply = Backend.ok("抢单成功，请支付保证金");
        reply.addProperty("oid", o.id);
        reply.addProperty("paystu", "1");
        return reply;
    }
}

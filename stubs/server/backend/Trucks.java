// Stand-in of the app's backend: the empty-truck and vehicle part (waiting-for-load lines, vehicles, vehicle types and
// lengths, the truck's supplementary data for navigation). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "trucks" object (cities, vehicle types, lengths and structures as dictionaries, and
// vehicles and lines to start from). Photos come from Backend's appUpload.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Trucks implements Backend.Part {
    /** Photos a vehicle needs (ptype): ID card front and back, driving licence, vehicle licence. */
    private static final String[] REQUIRED_PHOTOS = {"41", "42", "51", "11"};
    private static final String[] EMISSIONS = {"", "国一", "国二", "国三", "国四", "国五", "国六"};
    private static final String[] PLATE_COLORS = {"", "蓝牌", "黄牌", "绿牌", "黑牌"};

    private Backend b;
    private final Map<String, String> cities = new LinkedHashMap<>();
    private final Map<String, String> types = new LinkedHashMap<>();
    private JsonArray lengths = new JsonArray();
    private final Map<String, String> structures = new LinkedHashMap<>();
    final List<Vehicle> vehicles = new ArrayList<>();
    final List<Line> lines = new ArrayList<>();
    /** The last line each account published (by dID), kept after a cancel: the likely next line. */
    private final Map<Integer, Line> lastLines = new HashMap<>();
    /** Truck data for navigation by account (dID), in the keys of the query's reply. */
    public final Map<Integer, Map<String, String>> truckData = new HashMap<>();
    private int nextId;

    /** A driver with a vehicle, as "my vehicles" lists it; owner is the account that manages it. */
    public static class Vehicle {
        public String id = "";
        public int owner;
        public String driverId = "", dn = "", dp = "", dc = "", idCardETime = "";
        /** Plate, type id, length (m), load (t), volume (m³), structure id. */
        public String vn = "", vtp = "", vl = "", vt = "", vs = "", vst = "";
        /** Supervised and double-driver flags, "1"/"0". */
        public String ds = "0", dd = "0";
        /** Photos as the app sends them: a JSON array of {pid, purl, ptype}. */
        public String picJson = "[]";
        public String audit = "0";
        /** "99" in use, "3" stopped. */
        public String appStatus = "99";
    }

    /** A waiting-for-load line: an empty truck offered from one city to another until end. */
    public static class Line {
        public String did = "";
        public int owner;
        public String driverId = "", vno = "";
        public String fid = "", tid = "", fkm = "", tkm = "", vlt = "", vls = "", op = "";
        public String loc = "", lon = "", lat = "";
        /** End of the wait (epoch millis). */
        public long end;
    }

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("QryWaitLoadLine", b.signedIn(this::likelyLine));
        b.route("SetWaitOrder", b.signedIn(this::setLine));
        b.route("GetWaitOrder", b.signedIn(this::myLines));
        b.route("CancleWaitOrder", b.signedIn(this::cancelLine));
        b.route("GetWaitToBeLoadStatus", b.signedIn(this::waitStatus));
        b.route("SetWaitToBeLoadedRoute", b.signedIn(this::setRoute));
        b.route("GetMyVehicleList", b.signedIn(this::myVehicles));
        b.route("UpdateVehicleExtAppStatus", b.signedIn(this::setVehicleStatus));
        b.route("GetDriverVehicleInCaptain", b.signedIn(this::vehicle));
        b.route("AddDriverVehicleInCaptain", b.signedIn((r, u) -> saveVehicle(r, u, true)));
        b.route("UpdateDriverVehicleInCaptain", b.signedIn((r, u) -> saveVehicle(r, u, false)));
        b.route("GetVehicleTypeList", this::vehicleTypes);
        b.route("GetVehicleStructureList", r -> Backend.with(Backend.ok(), "da", named(structures)));
        b.route("VehicleMsgSupplement", b.signedIn(this::saveTruckData));
        b.route("QueryVehicleMsgSupplement", b.signedIn(this::truckData));
    }

    @Override
    public void reset(JsonObject data) {
        JsonObject t = data.has("trucks") ? data.getAsJsonObject("trucks") : new JsonObject();
        load(t, "cities", cities);
        load(t, "vehicleTypes", types);
        load(t, "structures", structures);
        lengths = t.has("vehicleLengths") ? t.getAsJsonArray("vehicleLengths") : new JsonArray();
        vehicles.clear();
        lines.clear();
        lastLines.clear();
        truckData.clear();
        nextId = 1;
        Gson gson = new Gson();
        if (t.has("vehicles")) {
            for (JsonElement e : t.getAsJsonArray("vehicles")) {
                vehicles.add(gson.fromJson(e, Vehicle.class));
            }
        }
        for (Vehicle v : vehicles) {
            nextId = Math.max(nextId, Backend.toInt(v.id) + 1);
        }
    }

    private static void load(JsonObject t, String key, Map<String, String> into) {
        into.clear();
        if (t.has(key)) {
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject(key).entrySet()) {
                into.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    // ---- accessors for tests and other parts ----

    /** The account's open lines, newest first. */
    public synchronized List<Line> lines(int owner) {
        List<Line> mine = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Line l : lines) {
            if (l.owner == owner && l.end > now) {
                mine.add(0, l);
            }
        }
        return mine;
    }

    /** The vehicles the account manages, its own registered one first. */
    public synchronized List<Vehicle> vehicles(User u) {
        boolean own = false;
        for (Vehicle v : vehicles) {
            own |= v.owner == u.dID && v.driverId.equals(String.valueOf(u.dID));
        }
        if (!own && !u.vNa.isEmpty()) {
            Vehicle v = new Vehicle();
            v.id = String.valueOf(nextId++);
            v.owner = u.dID;
            v.driverId = String.valueOf(u.dID);
            v.dn = u.rNam.isEmpty() ? u.dNa : u.rNam;
            v.dp = u.p;
            v.vn = u.vNa;
            v.vtp = String.valueOf(u.vTp);
            v.vl = Backend.trim(u.vLn / 1000.0);
            v.vt = Backend.trim(u.vLo / 1000.0);
            v.audit = u.audS >= 0 && u.audS <= 2 ? String.valueOf(u.audS) : "3";
            vehicles.add(0, v);
        }
        List<Vehicle> mine = new ArrayList<>();
        for (Vehicle v : vehicles) {
            if (v.owner == u.dID) {
                mine.add(v);
            }
        }
        return mine;
    }

    public synchronized String cityName(String id) {
        String name = cities.get(id);
        return name == null ? "" : name;
    }

    // ---- waiting-for-load lines ----

    /** The line the driver most likely takes: his last one, else from the city he stands in. */
    private Object likelyLine(Request r, User u) {
        JsonObject da = new JsonObject();
        Line last = lastLines.get(u.dID);
        String from = last != null ? last.fid : "";
        for (Map.Entry<String, String> c : cities.entrySet()) {
            String name = c.getValue().replace("市", "");
            if (from.isEmpty() && !name.isEmpty() && r.get("addr").contains(name)) {
                from = c.getKey();
            }
        }
        da.addProperty("fromcityid", from);
        da.addProperty("fromcityname", cityName(from));
        da.addProperty("tocityid", last != null ? last.tid : "");
        da.addProperty("tocityname", last != null ? cityName(last.tid) : "");
        da.addProperty("distance", last != null ? last.fkm : "");
        da.addProperty("price", last != null ? last.op : "");
        return Backend.with(Backend.ok(), "da", da);
    }

    /** Publishes a line for the driver did (the account itself, or a driver of one of its vehicles); wt is hours. */
    private Object setLine(Request r, User u) {
        if (!cities.containsKey(r.get("fid"))) {
            return Backend.refused("请选择出发地");
        }
        if (!cities.containsKey(r.get("tid"))) {
            return Backend.refused("请选择目的地");
        }
        String driver = r.get("did");
        boolean mine = driver.equals(String.valueOf(u.dID));
        for (Vehicle v : vehicles(u)) {
            mine |= v.driverId.equals(driver);
        }
        if (!mine) {
            return Backend.refused("请选择车辆和司机");
        }
        if (Backend.toDouble(r.get("op")) <= 0) {
            return Backend.refused("请输入正确的报单价格");
        }
        double hours = Backend.toDouble(r.get("wt"));
        if (hours <= 0) {
            return Backend.refused("请输入正确的等待时间");
        }
        Line l = open(u, driver, r.get("vno"), r, r.get("loc"), System.currentTimeMillis() + (long) (hours * 3600000));
        l.fkm = r.get("fkm");
        l.tkm = r.get("tkm");
        l.vlt = r.get("vlt");
        l.vls = r.get("vls");
        l.op = r.get("op");
        return Backend.ok("设置接单成功");
    }

    private Object myLines(Request r, User u) {
        JsonArray list = new JsonArray();
        for (Line l : lines(u.dID)) {
            Vehicle v = vehicle(u, l.vno);
            JsonObject o = new JsonObject();
            o.addProperty("did", l.did);
            o.addProperty("vn", l.vno);
            o.addProperty("vt", v == null ? "" : typeName(v.vtp));
            o.addProperty("vl", v == null ? "" : v.vl);
            o.addProperty("reqnum", b.part(Loads.class).matching(l.fid, l.tid));
            o.addProperty("fna", cityName(l.fid));
            o.addProperty("fkm", l.fkm);
            o.addProperty("tna", cityName(l.tid));
            o.addProperty("tkm", l.tkm);
            o.addProperty("op", l.op);
            o.addProperty("wt", (l.end - System.currentTimeMillis()) / 1000);
            o.addProperty("fromAreaId", l.fid);
            o.addProperty("toAreaId", l.tid);
            list.add(o);
        }
        return Backend.with(Backend.ok(), "jiedanBeans", list);
    }

    private Object cancelLine(Request r, User u) {
        for (Line l : lines(u.dID)) {
            if (l.did.equals(r.get("did"))) {
                lines.remove(l);
                return Backend.ok("已取消接单");
            }
        }
        return Backend.refused("接单信息不存在");
    }

    /** The old form's status: loadmsg tells the open line, if any. */
    private Object waitStatus(Request r, User u) {
        List<Line> open = lines(u.dID);
        String msg = "";
        if (!open.isEmpty()) {
            Line l = open.get(0);
            msg = "您已设置等货：" + cityName(l.fid) + "→" + cityName(l.tid) + "，截止"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(l.end);
        }
        return Backend.with(Backend.ok(), "loadmsg", msg);
    }

    /** The old form: a line of the account's own truck until rtm (yyyy-MM-dd HH:mm:ss). */
    private Object setRoute(Request r, User u) {
        if (!cities.containsKey(r.get("fid")) || !cities.containsKey(r.get("tid"))) {
            return Backend.refused("请设置出发城市和目的城市");
        }
        long end;
        try {
            end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.get("rtm")).getTime();
        } catch (ParseException e) {
            return Backend.refused("请选择日期");
        }
        if (end <= System.currentTimeMillis()) {
            return Backend.refused("请选择日期");
        }
        open(u, String.valueOf(u.dID), u.vNa, r, r.get("location"), end);
        return Backend.ok("等货设置成功");
    }

    /** Opens a line of the account from fid to tid until end, as its likely next line too. */
    private Line open(User u, String driver, String vno, Request r, String loc, long end) {
        Line l = new Line();
        l.did = String.valueOf(nextId++);
        l.owner = u.dID;
        l.driverId = driver;
        l.vno = vno;
        l.fid = r.get("fid");
        l.tid = r.get("tid");
        l.loc = loc;
        l.lon = r.get("lon");
        l.lat = r.get("lat");
        l.end = end;
        lines.add(l);
        lastLines.put(u.dID, l);
        return l;
    }

    // ---- vehicles ----

    /** tp 0 = all my vehicles, 1 = those in use (to choose from); driverInfo filters by plate, name or phone. */
    private Object myVehicles(Request r, User u) {
        String q = r.get("driverInfo").trim();
        List<Vehicle> found = new ArrayList<>();
        for (Vehicle v : vehicles(u)) {
            if (("1".equals(r.get("tp")) && !"99".equals(v.appStatus))
                    || !(v.vn.contains(q) || v.dn.contains(q) || v.dp.contains(q))) {
                continue;
            }
            found.add(v);
        }
        int size = Math.max(1, Backend.toInt(r.get("pageSize")));
        int from = Math.max(0, Backend.toInt(r.get("pageIndex")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            Vehicle v = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("SN", String.valueOf(i + 1));
            o.addProperty("DriverId", v.driverId);
            o.addProperty("DriverName", v.dn);
            o.addProperty("Phone1", v.dp);
            o.addProperty("VehicleId", v.id);
            o.addProperty("VehicleNo", v.vn);
            o.addProperty("VehicleLength", v.vl);
            o.addProperty("VehicleTypeHdc", typeName(v.vtp));
            o.addProperty("DriverAuditStatus", v.audit);
            o.addProperty("Address", "");
            o.addProperty("VehicleLoad", v.vt);
            o.addProperty("VehicleSquare", v.vs);
            o.addProperty("VehicleAppStatus", v.appStatus);
            list.add(o);
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("recordCount", found.size());
        reply.add("appDrverAndVehicleModelList", list);
        return reply;
    }

    private Object setVehicleStatus(Request r, User u) {
        String status = r.get("appStatus");
        for (Vehicle v : vehicles(u)) {
            if (v.id.equals(r.get("vehicleId")) && ("99".equals(status) || "3".equals(status))) {
                v.appStatus = status;
                return Backend.ok("操作成功");
            }
        }
        return Backend.refused("车辆不存在");
    }

    private Object vehicle(Request r, User u) {
        for (Vehicle v : vehicles(u)) {
            if (v.id.equals(r.get("vehicleid")) && v.driverId.equals(r.get("driverid"))) {
                JsonObject da = new Gson().toJsonTree(v).getAsJsonObject();
                for (String internal : new String[]{"id", "owner", "driverId", "audit", "appStatus"}) {
                    da.remove(internal);
                }
                return Backend.with(Backend.ok(), "da", da);
            }
        }
        return Backend.refused("车辆不存在");
    }

    /** Adds a driver with his vehicle, or updates the one vehicleid names; the four certificate photos must be uploaded. */
    private Object saveVehicle(Request r, User u, boolean add) {
        Vehicle v = null;
        for (Vehicle mine : vehicles(u)) {
            if (!add && mine.id.equals(r.get("vehicleid"))) {
                v = mine;
            } else if (mine.vn.equalsIgnoreCase(r.get("vn").trim())) {
                return Backend.refused("该车牌已添加");
            }
        }
        if (!add && v == null) {
            return Backend.refused("车辆不存在");
        }
        if (!r.get("vn").trim().matches("[\\u4e00-\\u9fa5A-Z][A-Z][A-Z0-9]{4,5}[A-Z0-9\\u4e00-\\u9fa5]")) {
            return Backend.refused("车牌格式不正确");
        }
        if (r.get("dn").trim().isEmpty() || !Backend.isPhone(r.get("dp").trim())) {
            return Backend.refused("请填写司机姓名和手机号");
        }
        if (!r.get("dc").trim().matches("\\d{15}|\\d{17}[\\dX]")) {
            return Backend.refused("身份证号码有误");
        }
        JsonArray pics;
        try {
            pics = JsonParser.parseString(r.get("picJson")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Backend.refused("请上传证件照片");
        }
        List<String> types = new ArrayList<>();
        for (JsonElement e : pics) {
            JsonObject pic = e.getAsJsonObject();
            if (b.upload(pic.get("pid").getAsString()) == null) {
                return Backend.refused("照片不存在，请重新上传");
            }
            types.add(pic.get("ptype").getAsString());
        }
        for (String need : REQUIRED_PHOTOS) {
            if (!types.contains(need)) {
                return Backend.refused("请上传证件照片");
            }
        }
        if (add) {
            v = new Vehicle();
            v.id = String.valueOf(nextId++);
            v.owner = u.dID;
            User driver = b.user(r.get("dp").trim());
            v.driverId = driver != null ? String.valueOf(driver.dID) : String.valueOf(90000 + nextId++);
            vehicles.add(v);
        }
        v.dn = r.get("dn").trim();
        v.dp = r.get("dp").trim();
        v.dc = r.get("dc").trim();
        v.idCardETime = r.get("idCardETime");
        v.vn = r.get("vn").trim();
        v.vtp = r.get("vtp");
        v.vl = r.get("vl");
        v.vt = r.get("vt");
        v.vs = r.get("vs");
        v.vst = r.get("vst");
        v.ds = r.get("ds");
        v.dd = r.get("dd");
        v.picJson = pics.toString();
        v.audit = "0";
        return Backend.ok(add ? "添加成功" : "修改成功");
    }

    private Object vehicleTypes(Request r) {
        JsonArray lengthList = new JsonArray();
        for (JsonElement e : lengths) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getAsString() + "米");
            o.addProperty("value", e.getAsDouble());
            lengthList.add(o);
        }
        JsonObject da = new JsonObject();
        da.add("vehicleTypeList", named(types));
        da.add("vehicleLengthList", lengthList);
        return Backend.with(Backend.ok(), "da", da);
    }

    // ---- truck data for navigation ----

    /** Keeps what the form sends; the plate and the sizes must be there. */
    private Object saveTruckData(Request r, User u) {
        if (r.get("vhno").trim().isEmpty()) {
            return Backend.refused("车牌号不能为空");
        }
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : new String[]{"vhno", "ovlgh", "olhgt", "ovlwth", "sfnbr", "vatp", "tlwgt", "apld", "ovolgh", "esdrs", "vhclr", "ptpe"}) {
            data.put(key, r.get(key).trim());
        }
        if (Backend.toDouble(data.get("ovlgh")) <= 0 || Backend.toDouble(data.get("ovlwth")) <= 0 || Backend.toDouble(data.get("olhgt")) <= 0) {
            return Backend.refused("请填写车长、车宽和车高");
        }
        truckData.put(u.dID, data);
        return Backend.ok("保存成功");
    }

    /** vs 1 with the saved data; vs 0 with only the plate when none is saved. Emission and plate colour are answered by name. */
    private Object truckData(Request r, User u) {
        Map<String, String> saved = truckData.get(u.dID);
        JsonObject da = new JsonObject();
        if (saved == null) {
            da.addProperty("vhno", u.vNa);
        } else {
            for (Map.Entry<String, String> e : saved.entrySet()) {
                da.addProperty(e.getKey(), e.getValue());
            }
            da.addProperty("esdrs", name(EMISSIONS, saved.get("esdrs")));
            da.addProperty("vhclr", name(PLATE_COLORS, saved.get("vhclr")));
        }
        JsonObject reply = Backend.ok();
        reply.addProperty("vs", saved == null ? 0 : 1);
        reply.add("da", da);
        return reply;
    }

    // ---- helpers ----

    private Vehicle vehicle(User u, String plate) {
        for (Vehicle v : vehicles(u)) {
            if (v.vn.equals(plate)) {
                return v;
            }
        }
        return null;
    }

    private String typeName(String id) {
        String name = types.get(id);
        return name == null ? "" : name;
    }

    private static JsonArray named(Map<String, String> values) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : values.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getValue());
            o.addProperty("value", Backend.toInt(e.getKey()));
            list.add(o);
        }
        return list;
    }

    private static String name(String[] names, String code) {
        int i = Backend.toInt(code);
        return i > 0 && i < names.length ? names[i] : "";
    }
}

// Stand-in of the app's backend: an in-process HTTP server on port 80 of the address that the hosts
// file gives the app's hosts (127.0.0.1) that keeps users, tokens, SMS and captcha codes in memory (loaded from backend-data.json) and computes every answer
// from that state and the request. Replies are JSON {"s":..,"m":..,"da":..}: s 1 = ok, 0 = refused
// (with a Chinese message in m), 2 = session expired or account frozen (auth "4" / "3").
package backend;

import com.beldalin.gps.util.DesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {
    /** Where the app's picture URLs point (the hosts file maps this name here too). */
    static final String PICTURE_BASE = "http://pubapi.carrier.example/img/";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    static final String[] CAR_TYPES = {"", "平板车", "低栏车", "高栏车", "半封闭车", "厢式车", "自卸车",
            "冷藏车", "集装箱车", "罐车", "面包车", "飞翼车"};
    private static final String HOLDER = "backend-holder";
    private static final String JSON = "application/json; charset=utf-8";
    private static Backend instance;

    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();
    private HttpServer server;
    /** The same routes over https on port 443, for the https hosts the app names. */
    private HttpsServer tlsServer;

    // State, filled by reset() from the data file.
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final List<String> unknownPaths = new ArrayList<>();
    /** Waybills of all drivers (shared by the parts), loaded from the data file's "orders". */
    final List<Order> orders = new ArrayList<>();
    /** Uploaded files by photo id. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private boolean loginPicture;
    /** The start-up configuration (rating options, web page addresses, share text, events), the data file's "startConfig". */
    private JsonObject startConfig = new JsonObject();
    private int nextDriverId;

    interface Route {
        Object handle(Request r) throws IOException;
    }

    /**
     * A part of the stand-in (loads, waybills, wallet, ...): a class of its own in this package that
     * keeps its paths and state. Backend registers each part once and resets it with the data file.
     */
    interface Part {
        /** Registers the part's paths with {@link Backend#route}. */
        void register(Backend b);

        /** Reloads the part's state from the data file's whole object (each part reads its own key). */
        void reset(JsonObject data);
    }

    /** The parts, one line each. */
    private final List<Part> parts = Arrays.asList(
            new Loads(),
            new Waybills(),
            new Trucks(),
            new Wallet(),
            new Vip(),
            new Me(),
            new Community(),
            new More());

    /** A reply that is not JSON (a picture, an XML pay reply). */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private Backend() {
        routes.put("getloginimgurl", this::loginImgUrl);
        routes.put("initdatasource", this::initDataSource);
        routes.put("login.png", r -> loginPicture ? new Raw(200, "image/png", Pictures.loginPicture())
                : new Raw(404, JSON, refused("没有登录图片").toString().getBytes(StandardCharsets.UTF_8)));
        routes.put("getverifycodeimg", this::verifyCodeImg);
        routes.put("getverifycode", this::verifyCode);
        routes.put("verificationmobilecode", this::checkSmsCode);
        routes.put("loginv3", this::login);
        routes.put("getinfobytoken", signedIn(this::infoByToken));
        routes.put("resetpwd", this::resetPwd);
        routes.put("savepersonaldatanew", this::register);
        routes.put("getinfobyweixincode", this::infoByWeiXinCode);
        routes.put("loginformsg", signedIn(this::logInfo));
        routes.put("appupload", this::upload);
        for (Part part : parts) {
            part.register(this);
        }
    }

    /** Registers the handler of a path, by its last segment in lower case; a name serves one handler. */
    void route(String name, Route handler) {
        if (routes.put(name.toLowerCase(), handler) != null) {
            throw new IllegalStateException("path registered twice: " + name);
        }
    }

    /** Serves a plain placeholder picture, w × h, at a picture URL that a part's data names (by its last segment). */
    void picture(String url, int w, int h) {
        String name = url.substring(url.lastIndexOf('/') + 1).toLowerCase();
        routes.put(name, r -> new Raw(200, "image/png", Pictures.placeholder(name, w, h)));
    }

    /** The part of the given class (tests reach a part's state through it). */
    public <T> T part(Class<T> type) {
        for (Part part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** Starts the server once (on daemon threads) and returns it. */
    public static synchronized Backend start() {
        if (instance != null) {
            return instance;
        }
        // A copy loaded by another class loader (a second Robolectric sandbox) holds the port: its
        // holder thread stops that server when interrupted.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (HOLDER.equals(t.getName())) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        System.setProperty("java.awt.headless", "true");
        final Backend b = new Backend();
        b.reset();
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch ready = new CountDownLatch(1);
        // Threads inherit the daemon flag of their creator, so the server's dispatcher is started
        // from this daemon thread, which then holds the server until interrupted.
        Thread holder = new Thread(() -> {
            try {
                b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.carrier.example"), 80), 50);
                b.server.createContext("/", b::serve);
                b.server.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread t = new Thread(task, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                b.server.start();
                b.tlsServer = HttpsServer.create(new InetSocketAddress(b.server.getAddress().getAddress(), 443), 50);
                b.tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
                b.tlsServer.createContext("/", b::serve);
                b.tlsServer.setExecutor(b.server.getExecutor());
                b.tlsServer.start();
            } catch (Throwable e) {
                failure[0] = e;
                return;
            } finally {
                ready.countDown();
            }
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                b.server.stop(0);
                b.tlsServer.stop(0);
            }
        }, HOLDER);
        holder.setDaemon(true);
        holder.start();
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("backend stand-in cannot listen on 127.0.0.1:80", failure[0]);
        }
        instance = b;
        return b;
    }

    public static Backend get() {
        return instance;
    }

    /** Reloads the whole state from the data file (system property backend.data, else stubs/server/backend-data.json). */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        smsCodes.clear();
        captchas.clear();
        wxCodes.clear();
        logs.clear();
        calls.clear();
        unknownPaths.clear();
        orders.clear();
        for (String id : uploads.keySet()) {
            routes.remove("up" + id + ".jpg");
        }
        uploads.clear();
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot read its data file", e);
        }
        loginPicture = data.has("loginPicture") && data.get("loginPicture").getAsBoolean();
        startConfig = data.has("startConfig") ? data.getAsJsonObject("startConfig") : new JsonObject();
        nextDriverId = 1001;
        if (data.has("wxCodes")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("wxCodes").entrySet()) {
                wxCodes.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (data.has("users")) {
            for (JsonElement e : data.getAsJsonArray("users")) {
                putUser(new Gson().fromJson(e, User.class));
            }
        }
        if (data.has("orders")) {
            for (JsonElement e : data.getAsJsonArray("orders")) {
                orders.add(new Gson().fromJson(e, Order.class));
            }
        }
        for (Part part : parts) {
            part.reset(data);
        }
    }

    /**
     * The TLS context of the https listener, from the self-signed certificate in
     * stubs/server/tls.p12 (issued to the https hosts the app names); the test JVM trusts it.
     */
    private static SSLContext tls() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dataFile().getParentFile(), "tls.p12"))) {
            store.load(in, "backend".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "backend".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return context;
    }

    private static File dataFile() {
        String path = System.getProperty("backend.data");
        if (path != null) {
            return new File(path);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/backend-data.json");
            if (f.isFile()) {
                return f;
            }
        }
        return new File("stubs/server/backend-data.json");
    }

    private void putUser(User u) {
        if (u.pwd != null && !u.pwd.isEmpty()) {
            u.pwdMd5 = md5(u.pwd);
        }
        u.pwd = null;
        if (u.dID == 0) {
            u.dID = nextDriverId;
        }
        nextDriverId = Math.max(nextDriverId, u.dID + 1);
        users.put(u.p, u);
    }

    // ---- accessors for tests ----

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The user with the given driver id, else null. */
    public synchronized User userById(int dID) {
        for (User u : users.values()) {
            if (u.dID == dID) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(String phone, String plainPassword, String name, String plate, int audS) {
        User u = new User();
        u.p = phone;
        u.pwd = plainPassword;
        u.dNa = name;
        u.vNa = plate;
        u.audS = audS;
        putUser(u);
        return u;
    }

    public synchronized void setAudit(String phone, int audS) {
        users.get(phone).audS = audS;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    /** The user's current session token, "" when none; a new login replaces it. */
    public synchronized String token(String phone) {
        return users.get(phone).tk;
    }

    /** Ends the user's session, as a login elsewhere would. */
    public synchronized void expireToken(String phone) {
        User u = users.get(phone);
        tokens.remove(u.tk);
        u.tk = "";
    }

    /** Lets the WeChat sign-in stand-in's code resolve to this openid. */
    public synchronized void addWxCode(String code, String openid) {
        wxCodes.put(code, openid);
    }

    public synchronized void setLoginPicture(boolean shown) {
        loginPicture = shown;
    }

    /** Log reports received (keys p, tp, cv, msg). */
    public synchronized List<Map<String, String>> logs() {
        return new ArrayList<>(logs);
    }

    /** The orders of the given driver, oldest first. */
    public synchronized List<Order> orders(int dID) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.dID == dID) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** Adds a waybill (a test's setup; the loads part makes them by grabbing). */
    public synchronized void addOrder(Order o) {
        orders.add(o);
    }

    /** The bytes of an uploaded file, else null. */
    public synchronized byte[] upload(String photoId) {
        return uploads.get(photoId);
    }

    /** "METHOD host/path" of every request served, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** "METHOD host/path" of every request with no handler (answered 404). */
    public synchronized List<String> unknownPaths() {
        return new ArrayList<>(unknownPaths);
    }

    // ---- serving ----

    /** Waits, up to 5 s, until no request is being answered (the last test's requests have had their replies). */
    public void awaitIdle() {
        for (long end = System.currentTimeMillis() + 5000; answering.get() > 0 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            Request r = new Request(ex);
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).trim().toLowerCase();
            String call = r.method + " " + r.host + r.path;
            Object reply;
            synchronized (this) {
                calls.add(call);
                Route route = routes.get(name);
                reply = route == null ? null : route.handle(r);
                if (reply == null) {
                    unknownPaths.add(call);
                }
            }
            if (reply == null) {
                send(ex, 404, JSON, refused("接口不存在").toString().getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof Raw) {
                send(ex, ((Raw) reply).code, ((Raw) reply).type, ((Raw) reply).body);
            } else {
                send(ex, 200, JSON, reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            answering.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- handlers ----

    private Object loginImgUrl(Request r) {
        return with(ok(), "liurl", loginPicture ? PICTURE_BASE + "login.png" : "");
    }

    private Object initDataSource(Request r) {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : startConfig.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private Object verifyCodeImg(Request r) throws IOException {
        String phone = r.get("p");
        if (!isPhone(phone)) {
            return refused("手机号码有误");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(rnd.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(phone, code.toString());
        return new Raw(200, "image/png", Pictures.captcha(code.toString(), rnd));
    }

    /** tp 0/1 = a new phone (register, change phone), 2 = reset password, 3 = log in. */
    private Object verifyCode(Request r) {
        String phone = r.get("p");
        String tp = r.get("tp");
        if (!isPhone(phone)) {
            return refused("手机号码有误");
        }
        if (!useCaptcha(phone, r.get("imgcode"))) {
            return refused("图形验证码错误，请重新输入");
        }
        boolean registered = users.containsKey(phone);
        if ("3".equals(tp) && !registered) {
            return reply(4, "该手机号未注册，请先注册");
        }
        if ("2".equals(tp) && !registered) {
            return refused("该手机号未注册");
        }
        if (("0".equals(tp) || "1".equals(tp)) && registered) {
            return refused("该手机号已注册");
        }
        sendSmsCode(phone);
        return reply(1, "验证码已发送");
    }

    /** Checks an SMS code without using it up (p, c → r "1"/"0"). */
    private Object checkSmsCode(Request r) {
        String code = smsCodes.get(r.get("p"));
        boolean right = code != null && code.equals(r.get("c").trim());
        return with(ok(right ? "" : "验证码错误"), "r", right ? "1" : "0");
    }

    private Object login(Request r) {
        User u = users.get(r.get("p"));
        if (u == null) {
            return refused("该手机号未注册");
        }
        if (!r.get("smscode").isEmpty()) {
            if (!useSmsCode(u.p, r.get("smscode"))) {
                return refused("验证码错误");
            }
        } else if (u.pwdMd5.isEmpty() || !u.pwdMd5.equalsIgnoreCase(r.get("pwd"))) {
            return refused("密码错误");
        }
        String openid = r.get("openid");
        if (!openid.isEmpty() && !"null".equals(openid)) {
            User other = userByOpenid(openid);
            if (other != null && other != u) {
                return refused("该微信已绑定其他账号");
            }
            u.openid = openid;
        }
        u.lastDevice = r.get("msg");
        return with(ok("登录成功"), "tk", newToken(u));
    }

    private Object infoByToken(Request r, User u) {
        JsonObject da = new JsonObject();
        da.addProperty("dID", u.dID);
        da.addProperty("dNa", u.dNa);
        da.addProperty("dPh", u.p);
        da.addProperty("dRo", "1");
        da.addProperty("audS", u.audS);
        da.addProperty("st", "1");
        da.addProperty("iTem", u.dtp == 2 ? "1" : "0");
        da.addProperty("tId", "");
        da.addProperty("tNam", "");
        da.addProperty("vNa", u.vNa);
        da.addProperty("vTp", u.vTp);
        da.addProperty("vtpStr", carTypeName(u.vTp));
        da.addProperty("vLn", u.vLn);
        da.addProperty("vLo", u.vLo);
        da.addProperty("vLs", 0);
        da.addProperty("rNam", u.rNam);
        da.addProperty("hdbId", "");
        da.addProperty("orgN", "");
        da.addProperty("prUrl", u.prUrl);
        da.addProperty("dtp", u.dtp);
        da.addProperty("smr", u.smr);
        da.addProperty("iscs", 0);
        da.addProperty("isdd", 0);
        da.addProperty("isvip", u.isvip);
        da.addProperty("surpervip", 0);
        da.addProperty("surpervipno", 0);
        int vipType = part(Vip.class).userVipType(u);
        da.addProperty("UserVipType", vipType);
        da.addProperty("isdeposit", vipType == 1 || vipType == 4 ? 1 : 0);
        da.addProperty("isrunning", 0);
        da.addProperty("HavePayPwd", "0");
        da.addProperty("PwdFree", "0");
        JsonObject reply = ok();
        reply.addProperty("auth", String.valueOf(u.audS));
        reply.add("da", da);
        return reply;
    }

    /**
     * Stores the first file of a multipart upload; answers its photoID and the URL of its resized
     * copy, which lies under the file's own URL (the browser cuts it at "/resize"); both serve the file.
     */
    private Object upload(Request r) {
        JsonObject reply = new JsonObject();
        if (r.files.isEmpty()) {
            reply.addProperty("status", "0");
            reply.addProperty("photoID", "");
            reply.addProperty("imgurl", "");
            return reply;
        }
        final byte[] file = r.files.values().iterator().next();
        // A number, as the app writes photo ids back into JSON unquoted.
        String id = String.valueOf(uploads.size() + 1);
        uploads.put(id, file);
        routes.put("up" + id + ".jpg", x -> new Raw(200, "image/jpeg", file));
        reply.addProperty("status", "1");
        reply.addProperty("photoID", id);
        reply.addProperty("imgurl", PICTURE_BASE + "up" + id + ".jpg/resize/up" + id + ".jpg");
        return reply;
    }

    private Object resetPwd(Request r) {
        User u = users.get(r.get("p"));
        if (u == null) {
            return refused("该手机号未注册");
        }
        if (r.get("pwd").isEmpty()) {
            return refused("密码不能为空");
        }
        if (!useSmsCode(u.p, r.get("sms"))) {
            return refused("验证码错误");
        }
        u.pwdMd5 = r.get("pwd").toLowerCase();
        tokens.remove(u.tk);
        u.tk = "";
        return reply(1, "密码重置成功");
    }

    private Object register(Request r) {
        String phone = r.get("p");
        if (!isPhone(phone)) {
            return refused("手机号码有误");
        }
        if (users.containsKey(phone)) {
            return refused("该手机号已注册");
        }
        if (r.get("dNa").trim().isEmpty()) {
            return refused("称呼不能为空");
        }
        if (r.get("vNo").trim().isEmpty()) {
            return refused("车牌不能为空");
        }
        if (!useSmsCode(phone, r.get("sms"))) {
            return refused("验证码错误");
        }
        User u = new User();
        u.p = phone;
        u.pwdMd5 = r.get("pwd").toLowerCase();
        u.dNa = r.get("dNa").trim();
        u.vNa = r.get("vNo").trim().toUpperCase();
        u.vTp = toInt(r.get("vTp"));
        u.vLn = toInt(r.get("vLn"));
        u.vLo = toInt(r.get("vLd"));
        u.ivc = r.get("ivc");
        u.audS = -1;
        putUser(u);
        JsonObject reply = ok("注册成功");
        reply.addProperty("tk", newToken(u));
        reply.addProperty("audS", String.valueOf(u.audS));
        return reply;
    }

    /** sta 0 = the openid has no account yet (bind it), 1 = logged in. */
    private Object infoByWeiXinCode(Request r) {
        String openid = useWxCode(r.get("code"));
        if (openid == null) {
            return refused("微信授权失败，请重试");
        }
        User bound = userByOpenid(openid);
        JsonObject reply = new JsonObject();
        reply.addProperty("s", "1");
        reply.addProperty("sta", bound == null ? "0" : "1");
        reply.addProperty("openId", openid);
        reply.addProperty("tk", bound == null ? "" : newToken(bound));
        reply.addProperty("ph", bound == null ? "" : bound.p);
        if (bound != null) {
            reply.addProperty("dNa", bound.dNa);
        }
        reply.addProperty("m", bound == null ? "请绑定手机号" : "登录成功");
        return reply;
    }

    private Object logInfo(Request r, User u) {
        Map<String, String> log = new LinkedHashMap<>();
        for (String key : new String[]{"p", "tp", "cv", "msg"}) {
            log.put(key, r.get(key));
        }
        logs.add(log);
        return ok();
    }

    // ---- helpers ----

    /** The user whose current token is tk (and whose phone is p when p is sent), else null. */
    User session(Request r) {
        String phone = tokens.get(r.get("tk"));
        if (phone == null || (!r.get("p").isEmpty() && !r.get("p").equals(phone))) {
            return null;
        }
        return users.get(phone);
    }

    /** A path's handler for the signed-in user of the session. */
    interface SignedIn {
        Object handle(Request r, User u) throws IOException;
    }

    /** The handler of a path that needs the driver's session (tk); without one the reply says it expired. */
    Route signedIn(SignedIn handler) {
        return r -> {
            User u = session(r);
            return u == null ? expired() : handler.handle(r, u);
        };
    }

    /** The user whose current session token is tk (sent in a JSON body), else null. */
    User sessionByToken(String tk) {
        String phone = tokens.get(tk);
        return phone == null ? null : users.get(phone);
    }

    /** The user bound to this WeChat openid, else null. */
    User userByOpenid(String openid) {
        for (User u : users.values()) {
            if (openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    /** Checks the image captcha last drawn for the phone, and uses it up when right. */
    boolean useCaptcha(String phone, String code) {
        String captcha = captchas.get(phone);
        if (captcha == null || !captcha.equalsIgnoreCase(code.trim())) {
            return false;
        }
        captchas.remove(phone);
        return true;
    }

    /** Sends (stores) a new six-digit SMS code for the phone. */
    void sendSmsCode(String phone) {
        smsCodes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
    }

    /** The openid a WeChat sign-in code stands for (used up), else null. */
    String useWxCode(String code) {
        return wxCodes.remove(code);
    }

    /** Moves the user to a new phone number (the login name); the session goes on under it. */
    void changePhone(User u, String phone) {
        users.remove(u.p);
        u.p = phone;
        users.put(phone, u);
        tokens.put(u.tk, phone);
    }

    /** Deletes the account and ends its session. */
    void removeUser(User u) {
        tokens.remove(u.tk);
        users.remove(u.p);
    }

    boolean useSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued == null || !issued.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private String newToken(User u) {
        tokens.remove(u.tk);
        u.tk = String.format("%032X", new BigInteger(128, rnd));
        tokens.put(u.tk, u.p);
        return u.tk;
    }

    /** The name of a vehicle type as the registration form numbers them, "" when unknown. */
    static String carTypeName(int vTp) {
        return vTp > 0 && vTp < CAR_TYPES.length ? CAR_TYPES[vTp] : vTp == 999 ? "其他车型" : "";
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    static int toInt(String s) {
        return (int) toDouble(s);
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number without its ".0" when whole (13, 9.6). */
    static String trim(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Page pg (from 1) of the list, size rows a page; empty past the end. */
    static <T> List<T> page(List<T> all, String pg, String size) {
        int rows = Math.max(1, toInt(size));
        int from = Math.min(all.size(), (Math.max(1, toInt(pg)) - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    /** The time now as the parts stamp what they make (yyyy-MM-dd HH:mm:ss), or in the given pattern. */
    static String now() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the gzipped UTF-8 text, as the app's GzipUtil unpacks it. */
    static String gzip(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** DES (ECB, PKCS5) with the key the app decrypts with, Base64: the *ASCII paths' replies. */
    static String des(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DesUtil.KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject reply(int s, String m) {
        JsonObject o = new JsonObject();
        o.addProperty("s", s);
        o.addProperty("m", m);
        return o;
    }

    static JsonObject with(JsonObject o, String key, Object value) {
        o.add(key, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return o;
    }

    static JsonObject ok() {
        return reply(1, "");
    }

    static JsonObject ok(String m) {
        return reply(1, m);
    }

    static JsonObject refused(String m) {
        return reply(0, m);
    }

    static JsonObject expired() {
        JsonObject o = reply(2, "您的账号登录已过期，请重新登录");
        o.addProperty("auth", "4");
        return o;
    }

    static JsonObject frozen() {
        JsonObject o = reply(2, "您的账号已被冻结");
        o.addProperty("auth", "3");
        return o;
    }
}

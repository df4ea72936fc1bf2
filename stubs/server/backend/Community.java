// Stand-in of the app's backend: the community part (feed, posts, replies, themes, interactions, friends, sharing). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "community" object (and the version info of "appVersion" for the new-activity count).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Community implements Backend.Part {
    private static final String SHARE_URL = "http://api.carrier.example/Share/ShareDynamic";
    private static final String[] GRADES = {"士兵", "班长", "连长", "营长", "团长", "旅长", "师长", "军长"};
    /** Experience per action, and per grade. */
    private static final int EXP_PUBLISH = 10, EXP_REPLY = 2, EXP_LIKE = 1, EXP_SHARE = 5, EXP_GRADE = 100;
    /** Certified friends a driver invites to win the acquaintance prize. */
    static final int PRIZE_INVITES = 3;

    /** One post; pic holds the uploaded photos, likes and replies who did what when. */
    public static class Post {
        public int tId;
        public int dID;
        public String tp = "0";
        public String tit = "";
        public String rk = "";
        public String tm = "";
        public List<Pic> pic = new ArrayList<>();
        public int isl;
        public String loc = "";
        public String lon = "";
        public String lat = "";
        /** Theme (topic) of the post, -1 = none. */
        public int mid = -1;
        public int istop;
        public int isess;
        public int isprz;
        /** When the post was set on top or marked essence. */
        public String marked = "";
        public int reads;
        public List<Like> likes = new ArrayList<>();
        public List<Reply> replies = new ArrayList<>();
    }

    public static class Pic {
        public String id;
        public String url;
    }

    public static class Like {
        public int d;
        public String tm;
    }

    /** A reply to the post (parent 0) or, inside the card of reply parent, to driver to. */
    public static class Reply {
        public int rkId;
        public int fId;
        public int to;
        public int parent;
        public String rk = "";
        public String tm = "";
        public String loc = "";
    }

    public static class Contact {
        public String name;
        public String phone;
    }

    private Backend b;
    private JsonObject appVersion = new JsonObject();
    public final List<Post> posts = new ArrayList<>();
    private JsonArray themes = new JsonArray();
    private Map<String, List<Contact>> contacts = new HashMap<>();
    /** Invited phones by the inviter's phone, in order. */
    public final Map<String, Set<String>> invites = new HashMap<>();
    private final Set<String> redeemed = new LinkedHashSet<>();
    public final List<String> complaints = new ArrayList<>();
    private final Map<Integer, Integer> exp = new HashMap<>();
    private int nextId;

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("getdynamiccount", b.signedIn(this::dynamicCount));
        b.route("themelist", r -> Backend.with(Backend.ok(), "da", themeList(false)));
        b.route("activitythemelist", r -> Backend.with(Backend.ok(), "da", themeList(false)));
        b.route("getpassedthemelist", b.signedIn(this::passedThemes));
        b.route("themedetial", this::themeDetail);
        b.route("querydynamiclistnew", b.signedIn(this::feed));
        b.route("queryactitydynamiclist", b.signedIn(this::themePosts));
        b.route("publishdynamic", b.signedIn(this::publish));
        b.route("myrelateddetailnew", b.signedIn(this::detail));
        b.route("getoperatedpost", b.signedIn(this::operatedPost));
        b.route("operationrelated", b.signedIn(this::operate));
        b.route("addrelatedreply", b.signedIn((r, u) -> reply(r, u, false)));
        b.route("addrelatedreplynew", b.signedIn((r, u) -> reply(r, u, true)));
        b.route("driverpostscomplain", b.signedIn(this::complain));
        b.route("mypublishedlist", b.signedIn(this::myPublished));
        b.route("myinteractionlist", b.signedIn(this::myInteractions));
        b.route("recordsharelog", b.signedIn(this::shareLog));
        b.route("getdrivercontactsascii", this::friends);
        b.route("recordinvite", b.signedIn(this::invite));
        b.route("getinvitedinfo", b.signedIn(this::invitedInfo));
        b.route("redeemprizes", b.signedIn(this::redeem));
    }

    @Override
    public void reset(JsonObject data) {
        JsonObject c = data.has("community") ? data.getAsJsonObject("community") : new JsonObject();
        appVersion = data.has("appVersion") ? data.getAsJsonObject("appVersion") : new JsonObject();
        themes = c.has("themes") ? c.getAsJsonArray("themes") : new JsonArray();
        posts.clear();
        if (c.has("posts")) {
            posts.addAll(new Gson().fromJson(c.get("posts"), new TypeToken<List<Post>>() {}.getType()));
        }
        for (Post p : posts) {
            for (Pic pic : p.pic) {
                b.picture(pic.url, 120, 120);
            }
        }
        contacts = c.has("contacts") ? new Gson().fromJson(c.get("contacts"), new TypeToken<Map<String, List<Contact>>>() {}.getType())
                : new HashMap<>();
        invites.clear();
        redeemed.clear();
        complaints.clear();
        exp.clear();
        nextId = 1;
        for (Post p : posts) {
            nextId = Math.max(nextId, p.tId + 1);
            for (Reply rp : p.replies) {
                nextId = Math.max(nextId, rp.rkId + 1);
            }
        }
    }

    /** Experience points of a driver. */
    public synchronized int exp(int dID) {
        return exp.getOrDefault(dID, 0);
    }

    // ---- feed, themes ----

    private Object feed(Request r, User u) {
        String ptp = r.get("ptp");
        List<Post> all = new ArrayList<>();
        for (Post p : newestFirst()) {
            if ("1".equals(ptp) ? isFriend(u, p.dID) : "2".equals(ptp) ? p.dID == u.dID : !"3".equals(ptp) || p.isess == 1) {
                all.add(p);
            }
        }
        int size = Math.max(1, Backend.toInt(r.get("sz")));
        int after = Backend.toInt(r.get("spid"));
        JsonArray da = new JsonArray();
        for (Post p : all) {
            if ((after == 0 || p.tId < after) && da.size() < size) {
                da.add(row(p, u));
            }
        }
        return paged(da, "tPg", (all.size() + size - 1) / size);
    }

    private Object themePosts(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : newestFirst()) {
            if (p.mid == Backend.toInt(r.get("mid"))) {
                rows.add(row(p, u));
            }
        }
        return paged(page(rows, r), "tCt", rows.size());
    }

    /** A list reply: the rows gzipped in da, a count or page total, and where posts are shared. */
    private static JsonObject paged(JsonArray da, String countKey, int count) {
        JsonObject reply = Backend.ok();
        reply.addProperty(countKey, String.valueOf(count));
        reply.addProperty("da", Backend.gzip(da.toString()));
        reply.add("share", share());
        return reply;
    }

    /** Where posts are shared. */
    private static JsonObject share() {
        JsonObject share = new JsonObject();
        share.addProperty("Title", "司机邦");
        share.addProperty("ActionUrl", SHARE_URL);
        return share;
    }

    private JsonArray themeList(boolean passed) {
        JsonArray da = new JsonArray();
        for (JsonElement e : themes) {
            JsonObject t = e.getAsJsonObject();
            if (passed == (t.has("passed") && t.get("passed").getAsBoolean())) {
                JsonObject theme = t.deepCopy();
                theme.addProperty("cnt", String.valueOf(themeCount(t.get("mid").getAsInt())));
                da.add(theme);
            }
        }
        return da;
    }

    private Object passedThemes(Request r, User u) {
        JsonArray all = themeList(true);
        JsonArray da = new JsonArray();
        int from = (Math.max(1, Backend.toInt(r.get("idx"))) - 1) * 20;
        for (int i = from; i < all.size() && i < from + 20; i++) {
            da.add(all.get(i));
        }
        JsonObject reply = Backend.with(Backend.ok(), "da", da);
        reply.addProperty("tct", String.valueOf(all.size()));
        return reply;
    }

    private Object themeDetail(Request r) {
        JsonArray all = themeList(false);
        all.addAll(themeList(true));
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("mid").getAsInt() == Backend.toInt(r.get("mid"))) {
                return Backend.with(Backend.ok(), "da", e);
            }
        }
        return Backend.refused("该主题不存在");
    }

    private int themeCount(int mid) {
        int n = 0;
        for (Post p : posts) {
            n += p.mid == mid ? 1 : 0;
        }
        return n;
    }

    // ---- publish, detail, like, delete, reply, complain ----

    private Object publish(Request r, User u) {
        List<Pic> pics = new ArrayList<>();
        for (String item : r.get("pic").split(";")) {
            String[] idUrl = item.split(",", 2);
            if (item.isEmpty()) {
                continue;
            }
            if (idUrl.length < 2 || b.upload(idUrl[0]) == null) {
                return Backend.refused("图片未上传成功，请重新上传");
            }
            Pic pic = new Pic();
            pic.id = idUrl[0];
            pic.url = idUrl[1];
            pics.add(pic);
        }
        if (r.get("rk").trim().isEmpty() && pics.isEmpty()) {
            return Backend.refused("请输入内容或添加图片");
        }
        Post p = new Post();
        p.tId = nextId++;
        p.dID = u.dID;
        p.tp = r.get("tp").isEmpty() ? "0" : r.get("tp");
        p.rk = r.get("rk").trim();
        p.tm = Backend.now();
        p.pic = pics;
        p.isl = Backend.toInt(r.get("isl"));
        p.loc = r.get("loc");
        p.lon = r.get("lon");
        p.lat = r.get("lat");
        p.mid = r.get("mid").isEmpty() || Backend.toInt(r.get("mid")) == 0 ? -1 : Backend.toInt(r.get("mid"));
        posts.add(p);
        JsonObject da = gain(u.dID, EXP_PUBLISH);
        da.addProperty("tp", "1");
        da.addProperty("msg", "发帖成功");
        return Backend.with(Backend.ok("发布成功"), "da", da);
    }

    private Object detail(Request r, User u) {
        Post p = post(Backend.toInt(r.get("tId")));
        if (p == null) {
            return Backend.refused("该动态已删除");
        }
        p.reads++;
        return detailReply(p, u);
    }

    /** tp 6 = my latest post marked essence, 5 = my latest post set on top. */
    private Object operatedPost(Request r, User u) {
        Post found = null;
        for (Post p : posts) {
            if (p.dID == u.dID && ("6".equals(r.get("tp")) ? p.isess : p.istop) == 1
                    && (found == null || p.marked.compareTo(found.marked) > 0)) {
                found = p;
            }
        }
        return found == null ? Backend.refused("没有相关的帖子") : detailReply(found, u);
    }

    /** tp 1 = like, 2 = delete one's own post. */
    private Object operate(Request r, User u) {
        Post p = post(Backend.toInt(r.get("tId")));
        if (p == null) {
            return Backend.refused("该动态已删除");
        }
        if ("2".equals(r.get("tp"))) {
            if (p.dID != u.dID) {
                return Backend.refused("只能删除自己的动态");
            }
            posts.remove(p);
            return Backend.ok("删除成功");
        }
        if (p.dID == u.dID) {
            return Backend.refused("不能给自己点赞");
        }
        if (liked(p, u.dID)) {
            return Backend.refused("您已经赞过了");
        }
        Like like = new Like();
        like.d = u.dID;
        like.tm = Backend.now();
        p.likes.add(like);
        JsonObject reply = Backend.with(Backend.ok(), "da", p.likes.size());
        return Backend.with(reply, "d", gain(u.dID, EXP_LIKE));
    }

    /** rTp 1 = to the post, 2 = to the reply Id; the full list answers the detail screen, the latest rows the lists. */
    private Object reply(Request r, User u, boolean full) {
        Post p = post(Backend.toInt(r.get("cId")));
        if (p == null) {
            return Backend.refused("该动态已删除");
        }
        if (r.get("rk").trim().isEmpty()) {
            return Backend.refused("回复内容不能为空");
        }
        Reply rp = new Reply();
        rp.rkId = nextId++;
        rp.fId = u.dID;
        rp.rk = r.get("rk").trim();
        rp.tm = Backend.now();
        rp.loc = r.get("loc");
        if ("2".equals(r.get("rTp"))) {
            Reply target = null;
            for (Reply x : p.replies) {
                target = x.rkId == Backend.toInt(r.get("Id")) ? x : target;
            }
            if (target == null) {
                return Backend.refused("该回复已删除");
            }
            rp.to = target.fId;
            rp.parent = target.parent == 0 ? target.rkId : target.parent;
        }
        p.replies.add(rp);
        JsonObject reply = gain(u.dID, EXP_REPLY);
        reply.addProperty("s", 1);
        reply.addProperty("m", "回复成功");
        reply.addProperty("rpc", String.valueOf(p.replies.size()));
        reply.addProperty("rep", Backend.gzip((full ? cards(p, u) : latestReplies(p)).toString()));
        return reply;
    }

    private Object complain(Request r, User u) {
        if (post(Backend.toInt(r.get("sourceid"))) == null || r.get("content").isEmpty()) {
            return Backend.refused("投诉失败");
        }
        complaints.add(r.get("sourceid") + ":" + r.get("did") + ":" + r.get("content"));
        return Backend.ok("投诉成功");
    }

    // ---- my posts, my interactions ----

    /** Rows myTp 1 = a post of mine, 2 = a reply to me (on my post or to my reply), newest first. */
    private Object myPublished(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (Post p : posts) {
            if (p.dID == u.dID) {
                JsonObject row = oldRow(p, u);
                row.addProperty("myTp", "1");
                add(rows, times, row, p.tm);
            }
            for (Reply rp : p.replies) {
                if (rp.fId != u.dID && (rp.parent == 0 ? p.dID == u.dID : rp.to == u.dID)) {
                    JsonObject row = oldRow(p, u);
                    row.addProperty("myTp", "2");
                    replyFields(row, rp);
                    add(rows, times, row, rp.tm);
                }
            }
        }
        return paged(page(rows, r), "tCt", rows.size());
    }

    /** Replies and likes by others on my posts and replies to my replies, newest first. */
    private Object myInteractions(Request r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (Post p : posts) {
            for (Reply rp : p.replies) {
                if (rp.fId != u.dID && (rp.parent == 0 ? p.dID == u.dID : rp.to == u.dID)) {
                    add(rows, times, interaction(p, rp.fId, "1", rp.rk, rp.tm), rp.tm);
                }
            }
            for (Like l : p.likes) {
                if (p.dID == u.dID) {
                    add(rows, times, interaction(p, l.d, "2", "", l.tm), l.tm);
                }
            }
        }
        return paged(page(rows, r), "tCt", rows.size());
    }

    private JsonObject interaction(Post p, int from, String tp, String text, String tm) {
        User f = b.userById(from);
        JsonObject row = new JsonObject();
        row.addProperty("fNm", f == null ? "" : f.dNa);
        row.addProperty("fReg", f == null ? "" : f.vNa);
        row.addProperty("ftm", tm);
        row.addProperty("fk", text);
        row.addProperty("fcty", p.tp);
        row.addProperty("tp", tp);
        row.addProperty("mid", String.valueOf(p.tId));
        row.addProperty("surl", p.pic.isEmpty() ? "" : p.pic.get(0).url);
        row.addProperty("url", p.pic.isEmpty() ? "" : p.pic.get(0).url);
        return row;
    }

    /** Inserts the row so that the list stays newest first. */
    private static void add(List<JsonObject> rows, List<String> times, JsonObject row, String tm) {
        int i = 0;
        while (i < times.size() && times.get(i).compareTo(tm) >= 0) {
            i++;
        }
        rows.add(i, row);
        times.add(i, tm);
    }

    private static JsonArray page(List<JsonObject> rows, Request r) {
        JsonArray da = new JsonArray();
        Backend.page(rows, r.get("pg"), r.get("sz")).forEach(da::add);
        return da;
    }

    // ---- share log, friends, invitations, prize ----

    private Object shareLog(Request r, User u) {
        return Backend.with(Backend.ok(), "da", gain(u.dID, EXP_SHARE));
    }

    /** The driver's contacts, each marked installed / certified / invited / prized; the reply is DES-encrypted. */
    private Object friends(Request r) {
        User u = b.session(r);
        JsonObject reply;
        if (u == null) {
            reply = Backend.expired();
        } else {
            JsonArray da = new JsonArray();
            Set<String> invited = invites.getOrDefault(u.p, new LinkedHashSet<>());
            for (Contact c : contacts.getOrDefault(u.p, new ArrayList<>())) {
                User f = b.user(c.phone);
                JsonObject row = new JsonObject();
                row.addProperty("phone", c.phone);
                row.addProperty("name", c.name);
                row.addProperty("isins", f == null ? "0" : "1");
                row.addProperty("auth", f != null && f.audS == 1 ? "1" : "0");
                row.addProperty("isiv", invited.contains(c.phone) ? "1" : "0");
                row.addProperty("isaw", redeemed.contains(u.p) && invited.contains(c.phone) && f != null && f.audS == 1 ? "1" : "0");
                da.add(row);
            }
            reply = Backend.with(Backend.ok(), "da", da);
        }
        return new Backend.Raw(200, "text/plain; charset=utf-8", Backend.des(reply.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private Object invite(Request r, User u) {
        if (!Backend.isPhone(r.get("phone"))) {
            return Backend.refused("手机号码有误");
        }
        invites.computeIfAbsent(u.p, k -> new LinkedHashSet<>()).add(r.get("phone"));
        return Backend.ok("邀请已发送");
    }

    private Object invitedInfo(Request r, User u) {
        int certified = certifiedInvites(u);
        int left = Math.max(0, PRIZE_INVITES - certified);
        JsonObject reply = Backend.ok();
        reply.addProperty("surtag", left == 0 ? "已邀请" + certified + "位好友认证，可以领取奖品了"
                : "已邀请" + certified + "位好友认证，再邀请" + left + "位即可领取奖品");
        reply.addProperty("count", String.valueOf(left));
        return reply;
    }

    private Object redeem(Request r, User u) {
        JsonObject reply = Backend.ok();
        if (redeemed.contains(u.p)) {
            reply.addProperty("m", "奖品已经领取过了");
            reply.addProperty("status", 0);
        } else if (certifiedInvites(u) < PRIZE_INVITES) {
            reply.addProperty("m", "邀请认证的好友还不够" + PRIZE_INVITES + "位");
            reply.addProperty("status", 0);
        } else {
            redeemed.add(u.p);
            reply.addProperty("status", 1);
        }
        return reply;
    }

    private int certifiedInvites(User u) {
        int n = 0;
        for (String phone : invites.getOrDefault(u.p, new LinkedHashSet<>())) {
            User f = b.user(phone);
            n += f != null && f.audS == 1 ? 1 : 0;
        }
        return n;
    }

    // ---- new-activity count ----

    /**
     * Since bTm: my posts marked essence (esct) or set on top (topct), replies and likes by others
     * on my posts and my replies (ict), new posts by others (dct).
     */
    private Object dynamicCount(Request r, User u) {
        if (u.audS == 3) {
            return Backend.frozen();
        }
        String since = r.get("bTm");
        int esct = 0, topct = 0, ict = 0, dct = 0;
        for (Post p : posts) {
            boolean mine = p.dID == u.dID;
            boolean markedSince = mine && p.marked.compareTo(since) > 0;
            esct += markedSince && p.isess == 1 ? 1 : 0;
            topct += markedSince && p.istop == 1 ? 1 : 0;
            dct += !mine && p.tm.compareTo(since) > 0 ? 1 : 0;
            for (Reply rp : p.replies) {
                ict += rp.fId != u.dID && rp.tm.compareTo(since) > 0 && (rp.parent == 0 ? mine : rp.to == u.dID) ? 1 : 0;
            }
            for (Like l : p.likes) {
                ict += mine && l.tm.compareTo(since) > 0 ? 1 : 0;
            }
        }
        JsonObject reply = Backend.ok();
        for (Map.Entry<String, JsonElement> e : appVersion.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        reply.addProperty("esct", esct);
        reply.addProperty("topct", topct);
        reply.addProperty("ict", ict);
        reply.addProperty("dct", dct);
        return reply;
    }

    // ---- rows ----

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts);
        list.sort((x, y) -> y.tId - x.tId);
        return list;
    }

    private Post post(int tId) {
        for (Post p : posts) {
            if (p.tId == tId) {
                return p;
            }
        }
        return null;
    }

    private static boolean liked(Post p, int dID) {
        for (Like l : p.likes) {
            if (l.d == dID) {
                return true;
            }
        }
        return false;
    }

    private boolean isFriend(User u, int dID) {
        User other = b.userById(dID);
        for (Contact c : contacts.getOrDefault(u.p, new ArrayList<>())) {
            if (other != null && c.phone.equals(other.p)) {
                return true;
            }
        }
        return false;
    }

    /** The author's fields that every row and card carries. */
    private JsonObject author(int dID, User viewer) {
        User a = b.userById(dID);
        JsonObject o = new JsonObject();
        o.addProperty("drId", String.valueOf(dID));
        o.addProperty("drNm", a == null ? "" : a.dNa);
        o.addProperty("regN", a == null ? "" : a.vNa);
        o.addProperty("dpic", a == null ? "" : a.prUrl);
        o.addProperty("grdid", String.valueOf(grade(dID)));
        o.addProperty("vbid", "");
        o.addProperty("isvip", a == null ? "0" : String.valueOf(a.isvip));
        o.addProperty("isVip", a == null ? "0" : String.valueOf(a.isvip));
        o.addProperty("stp", "1");
        o.addProperty("isfr", isFriend(viewer, dID) ? "1" : "0");
        return o;
    }

    /** A feed or theme row (the fields of the app's DriverCommunityBean and theme list). */
    private JsonObject row(Post p, User viewer) {
        JsonObject o = author(p.dID, viewer);
        o.addProperty("tId", String.valueOf(p.tId));
        o.addProperty("tp", p.tp);
        o.addProperty("tit", p.tit);
        o.addProperty("rk", p.rk);
        StringBuilder urls = new StringBuilder();
        for (Pic pic : p.pic) {
            urls.append(urls.length() == 0 ? "" : "|").append(pic.url);
        }
        o.addProperty("url", urls.toString());
        o.addProperty("urls", urls.toString());
        o.addProperty("hPic", p.pic.isEmpty() ? "0" : "1");
        o.addProperty("istop", String.valueOf(p.istop));
        o.addProperty("isess", String.valueOf(p.isess));
        o.addProperty("isprz", String.valueOf(p.isprz));
        o.addProperty("isl", String.valueOf(p.isl));
        o.addProperty("loc", p.isl == 1 ? p.loc : "");
        o.addProperty("isp", liked(p, viewer.dID) ? "1" : "0");
        o.addProperty("pCt", String.valueOf(p.likes.size()));
        o.addProperty("rpCt", String.valueOf(p.replies.size()));
        o.addProperty("rep", latestReplies(p).toString());
        o.addProperty("ztcnt", String.valueOf(p.reads));
        o.addProperty("audsView", "");
        o.addProperty("auds", "");
        o.addProperty("tm", p.tm);
        o.addProperty("tmnew", shortTime(p.tm));
        o.addProperty("themeid", p.mid);
        return o;
    }

    /** A row of my posts and replies: the feed row with comma-joined picture lists. */
    private JsonObject oldRow(Post p, User viewer) {
        JsonObject o = row(p, viewer);
        o.addProperty("newSUrl", o.get("url").getAsString().replace('|', ','));
        o.addProperty("newYUrl", o.get("urls").getAsString().replace('|', ','));
        return o;
    }

    private void replyFields(JsonObject o, Reply rp) {
        User f = b.userById(rp.fId);
        User t = b.userById(rp.to);
        o.addProperty("rkId", String.valueOf(rp.rkId));
        o.addProperty("fId", String.valueOf(rp.fId));
        o.addProperty("fNm", f == null ? "" : f.dNa);
        o.addProperty("fReg", f == null ? "" : f.vNa);
        o.addProperty("floc", rp.loc);
        o.addProperty("ftm", rp.tm);
        o.addProperty("fk", rp.rk);
        o.addProperty("ttId", rp.to == 0 ? "" : String.valueOf(rp.to));
        o.addProperty("tNm", t == null ? "" : t.dNa);
        o.addProperty("tReg", t == null ? "" : t.vNa);
        o.addProperty("stp", "1");
        o.addProperty("tstp", "1");
        o.addProperty("isVip", f == null ? "0" : String.valueOf(f.isvip));
        o.addProperty("tmnew", shortTime(rp.tm));
    }

    /** The latest replies of a post, newest first, as the list rows show them. */
    private JsonArray latestReplies(Post p) {
        JsonArray rep = new JsonArray();
        for (int i = p.replies.size() - 1; i >= 0 && rep.size() < 5; i--) {
            JsonObject o = new JsonObject();
            replyFields(o, p.replies.get(i));
            rep.add(o);
        }
        return rep;
    }

    /** The replies to the post, oldest first, each with the replies in its card (replay). */
    private JsonArray cards(Post p, User viewer) {
        JsonArray rep = new JsonArray();
        for (Reply top : p.replies) {
            if (top.parent == 0) {
                JsonObject card = author(top.fId, viewer);
                replyFields(card, top);
                JsonArray inner = new JsonArray();
                for (Reply rp : p.replies) {
                    if (rp.parent == top.rkId) {
                        JsonObject o = new JsonObject();
                        replyFields(o, rp);
                        inner.add(o);
                    }
                }
                card.add("replay", inner);
                rep.add(card);
            }
        }
        return rep;
    }

    private JsonObject detailReply(Post p, User viewer) {
        return Backend.with(Backend.with(Backend.ok(), "da", detailOf(p, viewer)), "share", share());
    }

    private JsonObject detailOf(Post p, User viewer) {
        JsonObject o = row(p, viewer);
        JsonArray pics = new JsonArray();
        for (Pic pic : p.pic) {
            JsonObject x = new JsonObject();
            x.addProperty("surl", pic.url);
            x.addProperty("url", pic.url);
            pics.add(x);
        }
        o.add("pic", pics);
        o.add("rep", cards(p, viewer));
        return o;
    }

    // ---- experience ----

    /** A driver's grade, 1 to 8. */
    public synchronized int grade(int dID) {
        return Math.min(GRADES.length, 1 + exp(dID) / EXP_GRADE);
    }

    /** The name of a grade (1 to 8), "" past the last; and the experience it starts at. */
    public static String gradeName(int grade) {
        return grade >= 1 && grade <= GRADES.length ? GRADES[grade - 1] : "";
    }

    public static int gradeStart(int grade) {
        return (grade - 1) * EXP_GRADE;
    }

    /** Adds experience; answers expce, isupgrad, gradid, upmsg. */
    private JsonObject gain(int dID, int points) {
        int before = grade(dID);
        exp.put(dID, exp(dID) + points);
        int after = grade(dID);
        JsonObject d = new JsonObject();
        d.addProperty("expce", String.valueOf(points));
        d.addProperty("isupgrad", after > before ? "1" : "0");
        d.addProperty("gradid", String.valueOf(after));
        d.addProperty("upmsg", after > before ? "恭喜您升级为" + GRADES[after - 1] : "");
        return d;
    }

    // ---- times ----

    private static String shortTime(String tm) {
        return tm.length() >= 16 ? tm.substring(5, 16) : tm;
    }
}

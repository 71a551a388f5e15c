/*
 * State of the backend stand-in (stubs/server), for local runs and tests: loaded once from the
 * seed file (seed.json) and then changed in memory by the requests (users, SMS codes, comments,
 * follows, votes, coupons, sign-ups, invites, points). Nothing is written back to disk.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    final String baseUrl;
    public final JsonObject seed;
    final List<JsonObject> channels = new ArrayList<JsonObject>();
    final Map<Long, JsonObject> news = new LinkedHashMap<Long, JsonObject>();
    final Map<Long, JsonObject> subjects = new LinkedHashMap<Long, JsonObject>();
    final Map<Long, JsonObject> labels = new LinkedHashMap<Long, JsonObject>();
    final Map<Long, JsonObject> authors = new LinkedHashMap<Long, JsonObject>();
    final List<JsonObject> sections = new ArrayList<JsonObject>();
    final List<JsonObject> episodes = new ArrayList<JsonObject>();
    final List<JsonObject> activityNews = new ArrayList<JsonObject>();
    final List<JsonObject> banners = new ArrayList<JsonObject>();
    final Map<Long, JsonObject> votes = new LinkedHashMap<Long, JsonObject>();
    final Map<Long, JsonObject> coupons = new LinkedHashMap<Long, JsonObject>();
    final Map<Long, JsonObject> signups = new LinkedHashMap<Long, JsonObject>();
    final List<JsonObject> products = new ArrayList<JsonObject>();
    final List<JsonObject> tasks = new ArrayList<JsonObject>();
    final List<String> hotWords = new ArrayList<String>();

    final Map<String, JsonObject> usersByMobile = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> usersByToken = new HashMap<String, JsonObject>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final List<JsonObject> comments = new ArrayList<JsonObject>();
    final Map<Long, Integer> likes = new HashMap<Long, Integer>();
    /** user id -> followed author ids / label ids. */
    final Map<Long, Set<Long>> pgcFollows = new HashMap<Long, Set<Long>>();
    final Map<Long, Set<Long>> labelFollows = new HashMap<Long, Set<Long>>();
    /** vote id -> option id -> count; "voteId:userId" that already voted. */
    final Map<Long, Map<Long, Integer>> voteCounts = new HashMap<Long, Map<Long, Integer>>();
    final Set<String> voted = new LinkedHashSet<String>();
    final List<JsonObject> drawnCoupons = new ArrayList<JsonObject>();
    final List<JsonObject> signupInfos = new ArrayList<JsonObject>();
    final List<JsonObject> inviteRecords = new ArrayList<JsonObject>();
    final List<JsonObject> exchanges = new ArrayList<JsonObject>();
    final List<String> feedback = new ArrayList<String>();
    /** Objects uploaded to the object storage (OSS PUT), by object key. */
    final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    private long nextId = 100000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        String text = readSeed().replace("@base/", baseUrl).replaceAll("@img/(\\w+)", baseUrl + "image.appservice.example/pic/$1.png");
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("channels")) channels.add(e.getAsJsonObject());
        index(seed.getAsJsonArray("news"), "id", news);
        index(seed.getAsJsonArray("subjects"), "subjectId", subjects);
        index(seed.getAsJsonArray("labels"), "id", labels);
        index(seed.getAsJsonArray("authors"), "id", authors);
        index(seed.getAsJsonArray("votes"), "voteId", votes);
        index(seed.getAsJsonArray("coupons"), "id", coupons);
        index(seed.getAsJsonArray("signups"), "signupActivityId", signups);
        addAll(seed.getAsJsonArray("sections"), sections);
        addAll(seed.getAsJsonArray("episodes"), episodes);
        addAll(seed.getAsJsonArray("activityNews"), activityNews);
        addAll(seed.getAsJsonArray("banners"), banners);
        addAll(seed.getAsJsonArray("products"), products);
        addAll(seed.getAsJsonArray("tasks"), tasks);
        for (JsonElement e : seed.getAsJsonArray("hotWords")) hotWords.add(e.getAsString());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            usersByMobile.put(u.get("mobile").getAsString(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("cmmId", newId());
            comments.add(c);
        }
        for (JsonObject n : news.values()) {
            n.addProperty("newsUrl", newsUrl(n));
        }
    }

    private static String readSeed() {
        try {
            String prop = System.getProperty(StandInServer.SEED_PROPERTY);
            File f = new File(prop != null ? prop : "stubs/server/seed.json");
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = Store.class.getResourceAsStream("/server/seed.json");
            if (in == null) {
                in = Store.class.getResourceAsStream("/seed.json");
            }
            if (in == null) {
                throw new IllegalStateException("seed.json not found (set -D" + StandInServer.SEED_PROPERTY + "=path)");
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable: " + e, e);
        }
    }

    private static void index(JsonArray arr, String key, Map<Long, JsonObject> into) {
        for (JsonElement e : arr) into.put(e.getAsJsonObject().get(key).getAsLong(), e.getAsJsonObject());
    }

    private static void addAll(JsonArray arr, List<JsonObject> into) {
        for (JsonElement e : arr) into.add(e.getAsJsonObject());
    }

    synchronized long newId() {
        return ++nextId;
    }

    /** Where the app opens an item: H5 detail page, web page, or the album's JSON. */
    String newsUrl(JsonObject n) {
        long id = n.get("id").getAsLong();
        int type = n.has("newsType") ? n.get("newsType").getAsInt() : 1;
        if (type == 6) return baseUrl + "api.appservice.example/education-api/news/atlas/" + id;
        if (type == 8 || type == 10 || type == 12 || type == 13) return baseUrl + "m.appservice.example/shenxue/web.html?newsId=" + id;
        return baseUrl + "m.appservice.example/shenxue/detail.html?newsId=" + id;
    }

    // ---- users and SMS ----

    /** Issues a fresh 4-digit code (the length the app's code boxes take) to this phone and keeps it until it is used. */
    synchronized String issueSms(String mobile) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        smsCodes.put(mobile, code);
        return code;
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the one issued to mobile; a matching code is used up. */
    synchronized boolean checkSms(String mobile, String code) {
        String issued = smsCodes.get(mobile);
        if (issued != null && issued.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    synchronized JsonObject user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    synchronized JsonObject register(String mobile) {
        JsonObject u = new JsonObject();
        long id = newId();
        u.addProperty("id", id);
        u.addProperty("mobile", mobile);
        u.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.addProperty("headImg", "");
        u.addProperty("linkAddr", "");
        u.addProperty("sex", "0");
        u.addProperty("inviteCode", Long.toString(id * 7919L, 36).toUpperCase());
        u.addProperty("score", 0);
        usersByMobile.put(mobile, u);
        return u;
    }

    synchronized String login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, u);
        return token;
    }

    synchronized void logout(String token) {
        usersByToken.remove(token);
    }

    synchronized void removeUser(JsonObject u) {
        usersByMobile.values().remove(u);
        usersByToken.values().removeIf(x -> x == u);
    }

    static long uid(JsonObject u) {
        return u.get("id").getAsLong();
    }

    synchronized Set<Long> follows(Map<Long, Set<Long>> map, JsonObject u) {
        Set<Long> s = map.get(uid(u));
        if (s == null) {
            s = new LinkedHashSet<Long>();
            map.put(uid(u), s);
        }
        return s;
    }

    synchronized int followers(Map<Long, Set<Long>> map, long id) {
        int n = 0;
        for (Set<Long> s : map.values()) if (s.contains(id)) n++;
        return n;
    }

    synchronized void addScore(JsonObject u, int points) {
        u.addProperty("score", u.get("score").getAsInt() + points);
    }

    // ---- comments ----

    synchronized List<JsonObject> commentsOf(long newsId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).get("newsId").getAsLong() == newsId) out.add(comments.get(i));
        }
        return out;
    }

    synchronized List<JsonObject> commentsBy(long userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).get("userId").getAsLong() == userId) out.add(comments.get(i));
        }
        return out;
    }

    synchronized JsonObject addComment(long newsId, JsonObject u, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("cmmId", newId());
        c.addProperty("newsId", newsId);
        c.addProperty("userId", uid(u));
        c.addProperty("content", content);
        c.addProperty("time", System.currentTimeMillis());
        comments.add(c);
        return c;
    }

    /** The user this comment's author is now, for nickname and avatar. */
    synchronized JsonObject userById(long id) {
        for (JsonObject u : usersByMobile.values()) if (uid(u) == id) return u;
        return null;
    }

    // ---- votes ----

    synchronized int voteCount(long voteId, long optionId) {
        Map<Long, Integer> m = voteCounts.get(voteId);
        Integer n = m == null ? null : m.get(optionId);
        return n == null ? 0 : n;
    }

    /** False when this user (or device key) already voted in this vote. */
    synchronized boolean vote(long voteId, long optionId, String voterKey) {
        if (!voted.add(voteId + ":" + voterKey)) return false;
        Map<Long, Integer> m = voteCounts.get(voteId);
        if (m == null) {
            m = new HashMap<Long, Integer>();
            voteCounts.put(voteId, m);
        }
        m.put(optionId, voteCount(voteId, optionId) + 1);
        return true;
    }
}

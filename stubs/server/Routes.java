/*
 * Endpoints of the backend stand-in (stubs/server), for local runs and tests: each answer is
 * computed from the Store and the request, in the JSON shapes the app's model classes parse
 * (envelope {code, msg, currTime, data}; code 0 is success). H5 pages are in Pages.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StandInServer.Answer;
import server.StandInServer.Req;

public class Routes {

    interface Handler {
        Answer handle(Req r);
    }

    static final int PAGE_SIZE = 10;

    final Store s;
    final Pages pages;
    /** Endpoint path (as in ApiEndpoints, without slashes at the ends) -> handler. */
    final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();

    Routes(Store store) {
        this.s = store;
        this.pages = new Pages(store);
        splashAndTabs();
        detailAndComments();
        labelsSubjectsPgc();
        activities();
        account();
        mine();
        baseMap();
        pages.register(routes);
    }

    /** Picks the endpoint whose path occurs in the request path; the longest one wins. */
    Answer answer(Req r) {
        // OSS upload to the local (IP-address) endpoint: PUT /{object key}
        if ("PUT".equals(r.method)) {
            s.objects.put(String.join("/", r.segments), r.body);
            Answer a = Answer.status(200);
            // The ETag here is the uppercased hex of Arrays.hashCode of the body, at most 8
            // digits. OSS instead answers a simple PUT upload with the MD5 of the content as 32
            // uppercase hex digits. A client that compares this ETag with its own MD5 of the file
            // therefore never finds the two equal against this stub.
            a.etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(r.body)).toUpperCase() + "\"";
            return a;
        }
        String best = null;
        int bestAt = -1;
        int bestLen = 0;
        for (String key : routes.keySet()) {
            List<String> k = StandInServer.split(key);
            if (k.size() <= bestLen) continue;
            int at = find(r.segments, k);
            if (at >= 0) {
                best = key;
                bestAt = at;
                bestLen = k.size();
            }
        }
        if (best == null) {
            String last = r.segments.isEmpty() ? "" : r.segments.get(r.segments.size() - 1);
            byte[] stored = s.objects.get(String.join("/", r.segments));
            if (stored != null) return new Answer(200, "image/jpeg", stored, null);
            if (last.endsWith(".png") || last.endsWith(".jpg")) return Pages.image(last);
            if (last.endsWith(".mp4") || last.endsWith(".mp3")) return new Answer(200, last.endsWith(".mp4") ? "video/mp4" : "audio/mpeg", new byte[64], null);
            if (last.endsWith(".apk")) return new Answer(200, "application/vnd.android.package-archive", new byte[64], null);
            return Answer.status(404);
        }
        r.args = new ArrayList<String>(r.segments.subList(bestAt + bestLen, r.segments.size()));
        return routes.get(best).handle(r);
    }

    private static int find(List<String> segs, List<String> key) {
        for (int i = 0; i + key.size() <= segs.size(); i++) {
            if (segs.subList(i, i + key.size()).equals(key)) return i;
        }
        return -1;
    }

    // ---- JSON helpers ----

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static Answer ok(JsonElement data) {
        return ok(data, null);
    }

    static Answer ok(JsonElement data, String cookie) {
        JsonObject o = envelope(0, "成功");
        if (data != null) o.add("data", data);
        return Answer.json(GSON.toJson(o), cookie);
    }

    static Answer fail(int code, String msg) {
        return Answer.json(GSON.toJson(envelope(code, msg)), null);
    }

    static JsonObject envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("currTime", System.currentTimeMillis());
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject arr(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("arr", a);
        return o;
    }

    /** Copy without the seed's internal "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    /** A news item as NewsDetail parses it, with live comment count. */
    JsonObject item(JsonObject n) {
        JsonObject c = pub(n);
        c.addProperty("code", 0);
        c.addProperty("categoryIdStr", n.get("categoryId").getAsString());
        c.addProperty("commentNum", s.commentsOf(n.get("id").getAsLong()).size());
        if (!c.has("ext")) c.add("ext", new JsonObject());
        return c;
    }

    JsonArray items(Collection<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject n : list) a.add(item(n));
        return a;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<T>();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonArray pubAll(Collection<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(pub(o));
        return a;
    }

    static int toInt(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static long toLong(String v, long fallback) {
        try {
            return Long.parseLong(v.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    List<JsonObject> newsOf(long categoryId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : s.news.values()) {
            long cat = n.get("categoryId").getAsLong();
            if (cat == categoryId || parentOf(cat) == categoryId) out.add(n);
        }
        return out;
    }

    long parentOf(long categoryId) {
        for (JsonObject c : s.channels) {
            if (c.get("categoryId").getAsLong() == categoryId) return c.get("parentId").getAsLong();
        }
        return -1;
    }

    JsonObject channel(long id) {
        for (JsonObject c : s.channels) if (c.get("categoryId").getAsLong() == id) return c;
        return null;
    }

    JsonObject me(Req r) {
        return s.user(r.token);
    }

    static List<JsonObject> list(Collection<JsonObject> c) {
        return new ArrayList<JsonObject>(c);
    }

    // ---- splash and the five tabs ----

    private void splashAndTabs() {
        routes.put("sys/launch/config/init/1/index.json", r -> {
            JsonObject launch = s.seed.getAsJsonObject("launch");
            JsonArray ads = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement e : launch.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("launchStartTime").getAsLong() > now || ad.get("launchEndTime").getAsLong() < now) continue;
                JsonObject c = pub(ad);
                c.addProperty("launchImg", GSON.toJson(obj("android", ad.get("launchImg").getAsString(), "ios", ad.get("launchImg").getAsString())));
                c.addProperty("launchExt", GSON.toJson(ad.get("launchExt")));
                c.addProperty("currTime", now);
                ads.add(c);
            }
            JsonObject d = new JsonObject();
            d.add("theme", launch.get("theme").deepCopy());
            d.add("version", launch.get("version").deepCopy());
            d.add("arr", ads);
            return ok(d);
        });
        routes.put("about/update", r -> ok(s.seed.getAsJsonObject("update").deepCopy()));
        // The app's network probe (NetworkProbeTask): 204 with no body means the internet is reached.
        routes.put("generate_204", r -> new Answer(204, "text/plain", new byte[0], null));
        // newsCategorySingle/{1 news | 2 video | 0 preload}/index.json -> News
        routes.put("news/category/single/v1", r -> {
            int type = Math.max(1, r.argInt(0, 1));
            JsonArray a = new JsonArray();
            for (JsonObject c : s.channels) {
                if (c.get("categoryType").getAsInt() != type || c.get("parentId").getAsLong() != 0) continue;
                JsonObject o = pub(c);
                o.addProperty("categoryIcon", "");
                o.add("newsLst", new JsonArray());
                a.add(o);
            }
            return ok(arr(a));
        });
        // channel feeds: {path}/{categoryId}/{page}/index.json -> RecommendBean / SubNews, or ShenVideoModel
        Handler feed = r -> feed(toLong(r.arg(0), 1), r.argInt(1, 1));
        routes.put("news/news/lst", feed);
        routes.put("news/video/lst", feed);
        routes.put("news/education/lst", feed);
        routes.put("news/news/recommend/lst", r -> r.args.size() >= 2 ? feed(toLong(r.arg(0), 1), r.argInt(1, 1)) : related(r));
        // newsListV1/1/{categoryId}/{page}/index.json (channel feeds as recommendList, speech playlist, preload)
        routes.put("news/news/v1/lst", r -> feed(toLong(r.arg(1), 1), r.argInt(2, 1)));
        // subNewsList/{channel name}/{mode}/index.json
        routes.put("news/news/sub/lst", r -> {
            for (JsonObject c : s.channels) {
                if (c.get("categoryName").getAsString().equals(r.arg(0))) return feed(c.get("categoryId").getAsLong(), 1);
            }
            return feed(1, 1);
        });
        routes.put("news/search/hotspots/index.json", r -> {
            JsonArray a = new JsonArray();
            for (String w : s.hotWords) a.add(w);
            return ok(arr(a));
        });
        routes.put("news/quick/read/index.json", r -> {
            List<JsonObject> flash = new ArrayList<JsonObject>();
            for (JsonObject n : s.news.values()) if (n.has("_flash")) flash.add(n);
            return ok(arr(items(page(flash, toInt(r.param("page"), 1), 20))));
        });
        // hubPlayWatch?resourceIds=&news_id= -> PointVideoBean
        routes.put("hub/play/watch", r -> {
            JsonObject n = s.news.get(toLong(r.param("news_id"), -1));
            if (n == null) return fail(1, "视频不存在");
            synchronized (s) {
                // each watch request counts one play of the item (ext.playNum, shown by the feeds)
                JsonObject ext = n.has("ext") ? n.getAsJsonObject("ext") : new JsonObject();
                ext.addProperty("playNum", (ext.has("playNum") ? ext.get("playNum").getAsInt() : 0) + 1);
                n.add("ext", ext);
            }
            // the players' stand-ins take the length from "duration" (s): the item's ext.time "mm:ss"
            return ok(obj("url", s.baseUrl + "video.appservice.example/media/" + n.get("id").getAsString() + ".mp4?duration=" + seconds(n)));
        });
        // voiceSectionFetch/{sectionType}/lst -> SectionListModel; /{id}/one -> SectionDetailModel
        routes.put("voice/section/fetch", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sec : s.sections) {
                boolean one = "one".equals(r.arg(1));
                int key = one ? sec.get("sectionId").getAsInt() : sec.get("sectionType").getAsInt();
                if (key == r.argInt(0, 1)) {
                    if (one) return ok(pub(sec));
                    a.add(pub(sec));
                }
            }
            return "one".equals(r.arg(1)) ? fail(1, "栏目不存在") : ok(a);
        });
        // voiceDataFetch/{sectionId}/{page}/lst -> SongListModel
        routes.put("voice/data/fetch", r -> {
            List<JsonObject> eps = new ArrayList<JsonObject>();
            for (JsonObject e : s.episodes) if (e.get("voiceSectionId").getAsInt() == r.argInt(0, -1)) eps.add(e);
            JsonArray a = new JsonArray();
            for (JsonObject e : page(eps, r.argInt(1, 1), PAGE_SIZE)) {
                JsonObject o = pub(e);
                o.addProperty("voiceCode", "v" + e.get("voiceId").getAsString());
                o.addProperty("voiceImg", sectionImg(e.get("voiceSectionId").getAsInt()));
                o.add("voiceInfo", obj("url", s.baseUrl + "audio.appservice.example/media/" + e.get("voiceId").getAsString() + ".mp3"));
                a.add(o);
            }
            return ok(a);
        });
    }

    /** Length in seconds of a video item, from its ext.time ("mm:ss" or "hh:mm:ss"); 60 when it has none. */
    static int seconds(JsonObject n) {
        JsonObject ext = n.getAsJsonObject("ext");
        if (ext == null || !ext.has("time")) return 60;
        int total = 0;
        for (String part : ext.get("time").getAsString().split(":")) total = total * 60 + toInt(part.trim(), 0);
        return total > 0 ? total : 60;
    }

    private String sectionImg(int sectionId) {
        for (JsonObject sec : s.sections) if (sec.get("sectionId").getAsInt() == sectionId) return sec.get("sectionImg").getAsString();
        return "";
    }

    /** One page of a channel; a showCategory 1 channel answers with its sub-channels instead. */
    Answer feed(long categoryId, int page) {
        JsonObject ch = channel(categoryId);
        JsonObject d = new JsonObject();
        JsonArray first = new JsonArray();
        if (ch != null && ch.get("showCategory").getAsInt() == 1) {
            JsonArray subs = new JsonArray();
            for (JsonObject c : s.channels) {
                if (c.get("parentId").getAsLong() != categoryId) continue;
                JsonObject o = pub(c);
                o.addProperty("categoryIcon", "");
                o.add("newsLst", items(newsOf(c.get("categoryId").getAsLong())));
                subs.add(o);
            }
            d.add("first", first);
            d.add("arr", subs);
            return ok(d);
        }
        List<JsonObject> all = newsOf(categoryId);
        if (page == 1) {
            for (JsonObject n : all) if (n.has("_banner")) first.add(item(n));
        }
        d.add("first", first);
        d.add("second", new JsonArray());
        d.add("arr", items(page(all, page, PAGE_SIZE)));
        return ok(d);
    }

    /** newsRecommendList?newsId=&categoryId=&tags= -> other items sharing the category or a tag. */
    Answer related(Req r) {
        long id = toLong(r.param("newsId"), -1);
        List<String> tags = Arrays.asList(r.param("tags").split(","));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : s.news.values()) {
            if (n.get("id").getAsLong() == id) continue;
            boolean sameCat = n.get("categoryId").getAsString().equals(r.param("categoryId"));
            boolean sameTag = false;
            if (n.has("tags")) for (JsonElement t : n.getAsJsonArray("tags")) sameTag |= tags.contains(t.getAsString());
            if (sameCat || sameTag) out.add(n);
        }
        return ok(arr(items(page(out, 1, 6))));
    }

    // ---- detail, comments, likes ----

    private void detailAndComments() {
        // newsFeed/{newsId} -> NewsDetailsBean {data: NewsDetail}
        routes.put("news/news/news", r -> {
            JsonObject n = s.news.get(toLong(r.arg(0), -1));
            return n == null ? fail(404, "内容不存在") : ok(item(n));
        });
        // the album a type-6 item's newsUrl points at -> PhotosBean (no envelope)
        routes.put("news/atlas", r -> {
            JsonObject n = s.news.get(toLong(r.arg(0), -1));
            if (n == null || !n.has("_photos")) return Answer.status(404);
            JsonObject o = new JsonObject();
            o.add("img_col", n.get("_photos").deepCopy());
            List<JsonObject> rec = new ArrayList<JsonObject>();
            for (JsonObject x : s.news.values()) if (x != n && x.get("newsType").getAsInt() == 6) rec.add(x);
            o.add("recommend", items(rec));
            return Answer.json(GSON.toJson(o), null);
        });
        // commentNewsContext/{newsId}/{offset}/lst -> CommentBean (20 a page)
        routes.put("cmm/cxt/news", r -> {
            long newsId = toLong(r.arg(0), -1);
            List<JsonObject> all = s.commentsOf(newsId);
            int start = Math.max(0, r.argInt(1, 0));
            return ok(arr(comments(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + 20)))));
        });
        // commentNewsCal/{newsId} -> count
        routes.put("cmm/cal/news", r -> ok(obj("num", s.commentsOf(toLong(r.arg(0), -1)).size())));
        // myCommentContext/{offset}/lst (10 a page)
        routes.put("cmm/cxt/user/my", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            List<JsonObject> all = s.commentsBy(Store.uid(u));
            int start = Math.max(0, r.argInt(0, 0));
            return ok(arr(comments(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + 10)))));
        });
        // publishComment: newsId (or postId/cmmPostId), content (or cmmContent)
        routes.put("cmm/publish/comment", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            long newsId = toLong(first(r, "newsId", "postId", "cmmPostId", "news_id"), -1);
            String content = first(r, "content", "cmmContent", "comment").trim();
            if (!s.news.containsKey(newsId)) return fail(1, "内容不存在");
            if (content.isEmpty()) return fail(1, "评论内容不能为空");
            return ok(comment(s.addComment(newsId, u, content)));
        });
        // aboutNews/{newsId}/like/get | hit -> GetLikeBean
        routes.put("about/news", r -> {
            long id = toLong(r.arg(0), -1);
            synchronized (s) {
                Integer n = s.likes.get(id);
                int num = n == null ? 0 : n;
                if ("hit".equals(r.arg(2))) s.likes.put(id, ++num);
                return ok(obj("num", num));
            }
        });
    }

    static String first(Req r, String... names) {
        for (String n : names) if (!r.param(n).isEmpty()) return r.param(n);
        return "";
    }

    JsonArray comments(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list) a.add(comment(c));
        return a;
    }

    JsonObject comment(JsonObject c) {
        JsonObject u = s.userById(c.get("userId").getAsLong());
        JsonObject n = s.news.get(c.get("newsId").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("cmmId", c.get("cmmId").getAsLong());
        o.addProperty("cmmUserId", c.get("userId").getAsLong());
        o.addProperty("cmmUserNickname", u != null ? u.get("nickName").getAsString() : c.has("nickName") ? c.get("nickName").getAsString() : "网友");
        o.addProperty("cmmUserImg", u != null ? u.get("headImg").getAsString() : "");
        o.addProperty("cmmPublishTime", c.get("time").getAsLong());
        o.addProperty("cmmUserIp", "");
        o.addProperty("cmmPostId", c.get("newsId").getAsString());
        o.addProperty("cmmContent", c.get("content").getAsString());
        o.add("cmmPostExtJ", n == null ? new JsonObject() : obj("url", n.get("newsUrl").getAsString(), "title", n.get("title").getAsString()));
        return o;
    }

    // ---- labels, subjects, courses, authors ----

    private void labelsSubjectsPgc() {
        // labelNews/{labelId}/{page}/lst/index.json -> LableDetailBean
        routes.put("lable/news", r -> {
            JsonObject l = s.labels.get(toLong(r.arg(0), -1));
            if (l == null) return fail(404, "标签不存在");
            JsonObject d = label(l, me(r));
            d.add("arrNews", items(page(newsWithTag(l.get("lableName").getAsString()), r.argInt(1, 1), PAGE_SIZE)));
            return ok(d);
        });
        // labelNewsName/{name}/{page}/{size}/lst -> SubLable {data: the label of that name} (a video's label chip)
        routes.put("lable/news/name", r -> {
            for (JsonObject l : s.labels.values()) if (l.get("lableName").getAsString().equals(r.arg(0))) return ok(label(l, me(r)));
            return fail(404, "标签不存在");
        });
        // labelUserRelation/{labelId} -> {relation: 1 followed, 0 not}
        routes.put("lable/user/id/rel", r -> {
            JsonObject u = me(r);
            boolean f = u != null && s.follows(s.labelFollows, u).contains(toLong(r.arg(0), -1));
            return ok(obj("relation", f ? 1 : 0));
        });
        // labelMy/{labelId}/follow|unfollow, or labelMy/{page}/{size}/lst -> LableBean
        routes.put("lable/my", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            Set<Long> mine = s.follows(s.labelFollows, u);
            String last = r.args.isEmpty() ? "" : r.args.get(r.args.size() - 1);
            if ("lst".equals(last)) {
                List<JsonObject> ls = new ArrayList<JsonObject>();
                for (Long id : mine) if (s.labels.containsKey(id)) ls.add(s.labels.get(id));
                JsonArray a = new JsonArray();
                for (JsonObject l : page(ls, r.argInt(0, 1), r.argInt(1, 99))) a.add(label(l, me(r)));
                return ok(arr(a));
            }
            long id = toLong(r.arg(0), -1);
            if (!s.labels.containsKey(id)) return fail(404, "标签不存在");
            synchronized (s) {
                if ("follow".equals(last)) mine.add(id);
                else mine.remove(id);
            }
            return ok(null);
        });
        // labelUser/{page}/{size}/lst -> all labels (LableBean)
        routes.put("lable/user", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : page(list(s.labels.values()), r.argInt(0, 1), r.argInt(1, 30))) a.add(label(l, me(r)));
            return ok(arr(a));
        });
        // subjectMain/{page}/index.json -> HotTopBean
        routes.put("subject/subject/main", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sub : page(list(s.subjects.values()), r.argInt(0, 1), PAGE_SIZE)) a.add(subject(sub));
            return ok(arr(a));
        });
        // subjectSubList?subjectId={courseId}&startPos=&len= -> CourseListBean (the lessons)
        routes.put("subject/subject/sub/lst", r -> {
            List<JsonObject> lessons = lessons(r.param("subjectId"));
            int start = toInt(r.param("startPos"), 0);
            int len = toInt(r.param("len"), 100);
            return ok(arr(items(lessons.subList(Math.min(start, lessons.size()), Math.min(lessons.size(), start + len)))));
        });
        // lessonNewsPrefix/{categoryId}/{courseId}/recommend -> SubNews (other courses' lessons)
        routes.put("news/lesson", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject n : s.news.values()) {
                if (n.has("courseId") && !n.get("courseId").getAsString().equals(r.arg(1))) out.add(n);
            }
            return ok(arr(items(out)));
        });
        // pgcSingle/{id}/one -> SubcribePersonalInfoBean {data: SubscribeBean}
        routes.put("pgc/single", r -> {
            JsonObject a = s.authors.get(toLong(r.arg(0), -1));
            return a == null ? fail(404, "作者不存在") : ok(author(a, me(r)));
        });
        // pgcOne/{id}/{page}/lst -> SubNews: the author's items
        routes.put("pgc/one", r -> ok(arr(items(page(byAuthors(Arrays.asList(toLong(r.arg(0), -1))), r.argInt(1, 1), PAGE_SIZE)))));
        // pgcMy/{id}/follow|unfollow -> SubscibeUnscribeBean {data: {flag}}: flag tells the change was made
        routes.put("pgc/my", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            long id = toLong(r.arg(0), -1);
            if (!s.authors.containsKey(id)) return fail(404, "作者不存在");
            Set<Long> mine = s.follows(s.pgcFollows, u);
            synchronized (s) {
                if ("unfollow".equals(r.arg(1))) mine.remove(id);
                else mine.add(id);
            }
            return ok(obj("flag", "unfollow".equals(r.arg(1)) != mine.contains(id), "id", id));
        });
        // pgcList/{page}/lst -> SubscribeListBean {data: [SubscribeBean]}
        routes.put("pgc/pgc", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject au : page(list(s.authors.values()), r.argInt(0, 1), PAGE_SIZE)) a.add(author(au, me(r)));
            return ok(a);
        });
        // pgcAttentionList/{page}/lst -> the authors I follow
        routes.put("pgc/attention/pgc", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (Long id : s.follows(s.pgcFollows, u)) if (s.authors.containsKey(id)) mine.add(s.authors.get(id));
            JsonArray a = new JsonArray();
            for (JsonObject au : page(mine, r.argInt(0, 1), PAGE_SIZE)) a.add(author(au, u));
            return ok(a);
        });
        // pgcNewest/{page}/lst.json -> SubNews of all authors; pgcAttention -> of followed ones
        routes.put("pgc/newest", r -> ok(arr(items(page(byAuthors(s.authors.keySet()), r.argInt(0, 1), PAGE_SIZE)))));
        routes.put("pgc/attention", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            return ok(arr(items(page(byAuthors(s.follows(s.pgcFollows, u)), r.argInt(0, 1), PAGE_SIZE))));
        });
    }

    List<JsonObject> newsWithTag(String tag) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : s.news.values()) {
            if (!n.has("tags")) continue;
            for (JsonElement t : n.getAsJsonArray("tags")) if (t.getAsString().equals(tag)) out.add(n);
        }
        return out;
    }

    List<JsonObject> lessons(String courseId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : s.news.values()) if (n.has("courseId") && n.get("courseId").getAsString().equals(courseId)) out.add(n);
        return out;
    }

    List<JsonObject> byAuthors(Collection<Long> ids) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : s.news.values()) {
            JsonObject ext = n.getAsJsonObject("ext");
            if (ext != null && ext.has("pgc_id") && ids.contains(ext.get("pgc_id").getAsLong())) out.add(n);
        }
        return out;
    }

    JsonObject label(JsonObject l, JsonObject u) {
        JsonObject o = pub(l);
        boolean mine = u != null && s.follows(s.labelFollows, u).contains(l.get("id").getAsLong());
        String name = l.get("lableName").getAsString();
        o.addProperty("lableNews", newsWithTag(name).size());
        o.addProperty("lablePerson", l.get("lablePerson").getAsInt() + s.followers(s.labelFollows, l.get("id").getAsLong()));
        o.addProperty("lableRel", mine ? 1 : 0);
        o.add("arrNews", items(page(newsWithTag(name), 1, 3)));
        return o;
    }

    JsonObject subject(JsonObject sub) {
        JsonObject o = pub(sub);
        List<JsonObject> ns = new ArrayList<JsonObject>();
        for (JsonElement id : sub.getAsJsonArray("news")) if (s.news.containsKey(id.getAsLong())) ns.add(s.news.get(id.getAsLong()));
        o.add("news", items(ns));
        o.addProperty("parentId", 0);
        return o;
    }

    JsonObject author(JsonObject a, JsonObject u) {
        JsonObject o = pub(a);
        long id = a.get("id").getAsLong();
        o.addProperty("attention", u != null && s.follows(s.pgcFollows, u).contains(id));
        o.addProperty("fans", s.followers(s.pgcFollows, id));
        o.addProperty("articles", byAuthors(Arrays.asList(id)).size());
        return o;
    }

    // ---- activities tab: banner, first page, lists; votes, coupons, sign-ups ----

    private void activities() {
        routes.put("news/activity/banner/index.json", r -> ok(arr(pubAll(s.banners))));
        // firstPage -> ActiveFirstPageBean {data: {votes, signupActivities, couponActivities, activityNews}}
        routes.put("firstPage", r -> {
            JsonObject d = new JsonObject();
            d.add("votes", votes(list(s.votes.values())));
            d.add("signupActivities", pubAll(s.signups.values()));
            d.add("couponActivities", coupons(list(s.coupons.values())));
            d.add("activityNews", pubAll(s.activityNews));
            return ok(d);
        });
        // activityNews/{page}/lst -> ActiveBean {data: [..]}
        routes.put("activity/news", r -> ok(pubAll(page(s.activityNews, r.argInt(0, 1), PAGE_SIZE))));
        // signupVoteList/{page}[/index.json] -> VoteListBean {data: {arr}}
        routes.put("signupVote/vote/lst", r -> ok(arr(votes(page(list(s.votes.values()), r.argInt(0, 1), PAGE_SIZE)))));
        // couponActivityPage/{page} -> CouponListBean
        routes.put("coupon/activity/page", r -> ok(arr(coupons(page(list(s.coupons.values()), r.argInt(0, 1), PAGE_SIZE)))));
        // signupActivityList/{page} -> SignupListBean
        routes.put("signup/activity/lst", r -> ok(arr(pubAll(page(list(s.signups.values()), r.argInt(0, 1), PAGE_SIZE)))));
        // stand-in's own form endpoints, posted by its H5 pages: vote, draw a coupon, sign up
        routes.put("vote/submit", r -> {
            long voteId = toLong(r.param("voteId"), -1);
            long option = toLong(r.param("optionId"), -1);
            JsonObject u = me(r);
            if (!s.votes.containsKey(voteId)) return fail(404, "投票不存在");
            if (!s.vote(voteId, option, u != null ? "u" + Store.uid(u) : "d" + r.param("device"))) return fail(2, "您已经投过票了");
            return ok(vote(s.votes.get(voteId)));
        });
        routes.put("coupon/draw", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            JsonObject c = s.coupons.get(toLong(r.param("couponId"), -1));
            if (c == null) return fail(404, "优惠券不存在");
            synchronized (s) {
                for (JsonObject d : s.drawnCoupons) {
                    if (d.get("userId").getAsLong() == Store.uid(u) && d.get("activityCouponId").getAsLong() == c.get("id").getAsLong()) return fail(2, "您已领取过该优惠券");
                }
                if (c.get("drawCount").getAsInt() >= c.get("numLimit").getAsInt()) return fail(3, "优惠券已领完");
                c.addProperty("drawCount", c.get("drawCount").getAsInt() + 1);
                long id = s.newId();
                JsonObject d = obj("id", id, "activityCouponId", c.get("id").getAsLong(), "couponName", c.get("couponName").getAsString(),
                        "couponCode", "YH" + id, "deadline", c.get("deadline").getAsLong(), "realName", r.param("realName"),
                        "mobile", r.param("mobile").isEmpty() ? u.get("mobile").getAsString() : r.param("mobile"), "idCard", r.param("idCard"),
                        "activityCouponImg", c.get("showMedia").getAsString(), "activityName", c.get("activityName").getAsString(),
                        "categories", "", "status", 0, "userId", Store.uid(u));
                s.drawnCoupons.add(d);
                return ok(d);
            }
        });
        routes.put("signup/submit", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            JsonObject a = s.signups.get(toLong(r.param("signupActivityId"), -1));
            if (a == null) return fail(404, "报名活动不存在");
            synchronized (s) {
                for (JsonObject i : s.signupInfos) {
                    if (i.get("userId").getAsLong() == Store.uid(u) && i.get("signupActivityId").getAsLong() == a.get("signupActivityId").getAsLong()) return fail(2, "您已报名");
                }
                JsonObject i = obj("signupInfoId", s.newId(), "signupActivityId", a.get("signupActivityId").getAsLong(),
                        "activityName", a.get("name").getAsString(), "activityImg", a.get("activityImg").getAsString(),
                        "payNum", a.get("payNum").getAsInt(), "payStatus", a.get("payNum").getAsInt() > 0 ? 1 : 0, "payVoucher", "",
                        "endTime", a.get("endTime").getAsLong(), "name", r.param("name"), "mobile", r.param("mobile"), "userId", Store.uid(u));
                s.signupInfos.add(i);
                return ok(i);
            }
        });
    }

    JsonObject vote(JsonObject v) {
        JsonObject o = pub(v);
        JsonArray opts = new JsonArray();
        int total = 0;
        for (JsonElement e : v.getAsJsonArray("options")) {
            JsonObject op = e.getAsJsonObject().deepCopy();
            int n = s.voteCount(v.get("voteId").getAsLong(), op.get("id").getAsLong());
            op.addProperty("count", n);
            total += n;
            opts.add(op);
        }
        o.add("options", opts);
        o.addProperty("voteTotal", total);
        return o;
    }

    JsonArray votes(List<JsonObject> vs) {
        JsonArray a = new JsonArray();
        for (JsonObject v : vs) a.add(vote(v));
        return a;
    }

    static JsonArray coupons(List<JsonObject> cs) {
        return pubAll(cs);
    }

    // ---- account: SMS, login, register, password, phone binding ----

    private void account() {
        // smsSend: mobile, type (1 login/register, 2 bind, 3 password)
        routes.put("sms/send2", r -> {
            String mobile = r.param("mobile").trim();
            if (!mobile.matches("\\d{6,15}")) return fail(1, "手机号格式不正确");
            s.issueSms(mobile);
            return ok(obj("mobile", mobile));
        });
        // mobileLogin?mobile=&validCode=&type=1 -> LoginBean; sets the token cookie
        routes.put("user/mobile/login", r -> {
            String mobile = r.param("mobile").trim();
            JsonObject u;
            synchronized (s) {
                u = s.usersByMobile.get(mobile);
            }
            if (u == null) return fail(2, "该手机号尚未注册");
            if (!s.checkSms(mobile, r.param("validCode").trim())) return fail(3, "验证码错误");
            return loggedIn(u);
        });
        // mobileRegister: mobile, validCode, passwd -> RegisterBean (also logs in)
        routes.put("user/mobile/reg", r -> {
            String mobile = r.param("mobile").trim();
            synchronized (s) {
                if (s.usersByMobile.containsKey(mobile)) return fail(2, "该手机号已注册");
            }
            if (!s.checkSms(mobile, r.param("validCode").trim())) return fail(3, "验证码错误");
            JsonObject u = s.register(mobile);
            u.addProperty("passwd", r.param("passwd"));
            return loggedIn(u);
        });
        routes.put("user/mobile/passwd/forget", r -> {
            String mobile = r.param("mobile").trim();
            JsonObject u;
            synchronized (s) {
                u = s.usersByMobile.get(mobile);
            }
            if (u == null) return fail(2, "该手机号尚未注册");
            if (!s.checkSms(mobile, r.param("validCode").trim())) return fail(3, "验证码错误");
            u.addProperty("passwd", r.param("newPasswd"));
            return ok(null);
        });
        // mobileBind: mobile, validCode
        routes.put("user/mobile/bind", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            String mobile = r.param("mobile").trim();
            if (!s.checkSms(mobile, r.param("validCode").trim())) return fail(3, "验证码错误");
            return moveTo(u, mobile);
        });
        // mobileChangeBind: originMobile, originValidCode, newMobile, newValidCode
        routes.put("user/mobile/changebind", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            if (!s.checkSms(r.param("originMobile").trim(), r.param("originValidCode").trim())) return fail(3, "原手机验证码错误");
            if (!s.checkSms(r.param("newMobile").trim(), r.param("newValidCode").trim())) return fail(3, "新手机验证码错误");
            return moveTo(u, r.param("newMobile").trim());
        });
        // socialBindList -> BindLitsBean {data: {accountType 0 none / 1 WeChat / 2 QQ / 3 Weibo, openId}}
        routes.put("about/social/bind/lst", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            return ok(obj("accountType", u.has("bindType") ? u.get("bindType").getAsInt() : 0,
                    "openId", u.has("bindOpenId") ? u.get("bindOpenId").getAsString() : ""));
        });
        // socialBindMain: type, openId, ... (one bound account at a time)
        routes.put("about/social/bind/main", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            int type = toInt(r.param("type"), 0);
            if (type < 1 || type > 3 || r.param("openId").trim().isEmpty()) return fail(1, "绑定参数错误");
            if (u.has("bindType")) return fail(2, "请先解绑已绑定的账号");
            u.addProperty("bindType", type);
            u.addProperty("bindOpenId", r.param("openId").trim());
            return ok(null);
        });
        // socialBindCancel: type, openId
        routes.put("about/social/bind/cancle", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            if (!u.has("bindType") || u.get("bindType").getAsInt() != toInt(r.param("type"), 0)) return fail(3, "该账号未绑定");
            u.remove("bindType");
            u.remove("bindOpenId");
            return ok(null);
        });
        routes.put("user/logout", r -> {
            if (r.token != null) s.logout(r.token);
            return ok(null, "token=; Path=/; Max-Age=0");
        });
        routes.put("user/logoff", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            s.removeUser(u);
            return ok(null, "token=; Path=/; Max-Age=0");
        });
    }

    Answer loggedIn(JsonObject u) {
        String token = s.login(u);
        return ok(userData(u, token), "token=" + token + "; Path=/");
    }

    Answer moveTo(JsonObject u, String mobile) {
        synchronized (s) {
            if (s.usersByMobile.containsKey(mobile)) return fail(2, "该手机号已绑定其他账号");
            s.usersByMobile.values().remove(u);
            u.addProperty("mobile", mobile);
            s.usersByMobile.put(mobile, u);
        }
        return ok(userData(u, null));
    }

    /** LoginBean.LoginData / RegisterBean data. */
    static JsonObject userData(JsonObject u, String token) {
        JsonObject o = obj("id", u.get("id").getAsLong(), "mobile", u.get("mobile").getAsString(), "loginId", u.get("mobile").getAsString(),
                "nickName", u.get("nickName").getAsString(), "headImg", u.get("headImg").getAsString(), "linkAddr", u.get("linkAddr").getAsString(),
                "sex", u.get("sex").getAsString(), "passSalt", "");
        if (token != null) o.addProperty("token", token);
        return o;
    }

    // ---- mine: profile, coupons, sign-ups, invites, points, feedback ----

    private void mine() {
        routes.put("user/info", r -> {
            JsonObject u = me(r);
            return u == null ? Answer.status(401) : ok(userData(u, null));
        });
        routes.put("user/change/user/nickname", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            String nick = r.param("nickName").trim();
            if (nick.isEmpty() || nick.length() > 16) return fail(1, "昵称需为1到16个字");
            u.addProperty("nickName", nick);
            return ok(userData(u, null));
        });
        // changeBaseInfo: linkAddr, sex, nickName (each optional)
        routes.put("user/change/baseinfo", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            for (String k : new String[]{"linkAddr", "sex", "nickName", "age", "city"}) {
                if (r.params.containsKey(k)) u.addProperty(k, r.param(k));
            }
            return ok(userData(u, null));
        });
        routes.put("user/change/head/img", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            u.addProperty("headImg", r.param("url"));
            return ok(userData(u, null));
        });
        // myCouponPage/{page} (POST) -> MyCouponListBean
        routes.put("coupon/my/page", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            return ok(arr(pubAll(page(mineOf(s.drawnCoupons, u), r.argInt(0, 1), PAGE_SIZE))));
        });
        // mySignupList/{page} -> SignupInfoListBean
        routes.put("signup/my/signup/lst", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            return ok(arr(pubAll(page(mineOf(s.signupInfos, u), r.argInt(0, 1), PAGE_SIZE))));
        });
        // uploadPayVoucher: signupInfoId, payVoucher
        routes.put("signup/uploadPayVoucher", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            for (JsonObject i : mineOf(s.signupInfos, u)) {
                if (i.get("signupInfoId").getAsString().equals(r.param("signupInfoId"))) {
                    i.addProperty("payVoucher", r.param("payVoucher"));
                    i.addProperty("payStatus", 1);
                    return ok(pub(i));
                }
            }
            return fail(404, "报名记录不存在");
        });
        // inviteCodeGet -> UserInviteCodeBean {data: {invite_code}}
        routes.put("popularize/invite/code/get", r -> {
            JsonObject u = me(r);
            return u == null ? Answer.status(401) : ok(obj("invite_code", u.get("inviteCode").getAsString()));
        });
        // inviteCodeHas -> UserMobileInvitedBean {data: {flag "1" already entered / "2" not yet, desc}}
        routes.put("popularize/invite/code/has", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            boolean has = u.has("invitedBy");
            return ok(obj("flag", has ? "1" : "2", "desc", has ? "您已填写邀请码：" + u.get("invitedBy").getAsString() : "您还未填写邀请码"));
        });
        // inviteCodeInput: invite_code -> UserSubmitInviteBean {data: {invite_desc}}
        routes.put("popularize/invite/code/input", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            String code = r.param("invite_code").trim().toUpperCase();
            synchronized (s) {
                if (u.has("invitedBy")) return fail(2, "您已填写过邀请码");
                JsonObject inviter = null;
                for (JsonObject x : s.usersByMobile.values()) if (x.get("inviteCode").getAsString().equals(code)) inviter = x;
                if (inviter == null || inviter == u) return fail(3, "邀请码无效");
                u.addProperty("invitedBy", code);
                s.inviteRecords.add(obj("userId", Store.uid(inviter), "inviteeId", Store.uid(u), "nickName", u.get("nickName").getAsString(),
                        "mobile", mask(u.get("mobile").getAsString()), "headImg", u.get("headImg").getAsString(), "createTime", System.currentTimeMillis(), "score", 10));
                s.addScore(inviter, 10);
                return ok(obj("invite_desc", "填写成功，邀请人" + inviter.get("nickName").getAsString() + "获得10积分"));
            }
        });
        // inviteRecord/{page}/lst -> UserInviteRecordsBean {data: {arr}}
        routes.put("popularize/invite/record", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            return ok(arr(pubAll(page(mineOf(s.inviteRecords, u), r.argInt(0, 1), PAGE_SIZE))));
        });
        // routineTask/{userId}/account -> IntegralTotalBean; routineTask/{userId}/lst -> IntegralTaskBean
        routes.put("routine/task", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            if ("account".equals(r.arg(1))) {
                int score = u.get("score").getAsInt();
                return ok(obj("userId", Store.uid(u), "avaScore", score, "totalScore", score + spent(u)));
            }
            JsonArray a = new JsonArray();
            for (JsonObject t : s.tasks) a.add(task(t, u));
            return ok(arr(a));
        });
        // routineCoin/{taskId}/{subTaskId}/earn?newsId= -> IntegralSignInBean: an item (newsId) earns a
        // task's points once a day, up to the task's daily limit; else the task is "done" (code 2)
        routes.put("routine/task/coin", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            for (JsonObject t : s.tasks) {
                if (t.get("taskID").getAsInt() != r.argInt(0, -1)) continue;
                synchronized (s) {
                    String key = "earn:" + t.get("taskID").getAsInt() + ":" + r.param("newsId") + ":" + (System.currentTimeMillis() / 86400000L);
                    if (u.has(key) || doneToday(t, u) >= t.get("dailyLimit").getAsInt()) return fail(2, "当前任务已经完成，明天再来吧");
                    u.addProperty(key, true);
                    s.addScore(u, t.get("score").getAsInt());
                }
                JsonObject o = task(t, u);
                o.getAsJsonArray("subTaskLst").get(0).getAsJsonObject().addProperty("currTask", 1);
                return ok(o);
            }
            return fail(404, "任务不存在");
        });
        // routineProduct/{page}/lst -> MallProductBean
        routes.put("routine/mall/product", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : page(s.products, r.argInt(0, 1), PAGE_SIZE)) {
                JsonObject o = pub(p);
                o.addProperty("productStat", 1);
                o.addProperty("productDate", 1740000000000L);
                JsonArray imgs = new JsonArray();
                imgs.add(p.get("productCover").getAsString());
                o.add("productImg", imgs);
                a.add(o);
            }
            return ok(arr(a));
        });
        // routineExchange/{page}/lst -> MallExchangeBean; POST routineExchange/do with productId... redeems
        routes.put("routine/mall/product/exchange", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            if (r.params.containsKey("productId")) return exchange(u, r);
            return ok(arr(pubAll(page(mineOf(s.exchanges, u), r.argInt(0, 1), PAGE_SIZE))));
        });
        // feedback: feedContent, userContact
        Handler fb = r -> {
            String text = r.param("feedContent").trim();
            if (text.isEmpty()) return fail(1, "请填写反馈内容");
            synchronized (s) {
                s.feedback.add(text + " / " + r.param("userContact"));
            }
            return ok(null);
        };
        routes.put("about/feedback", fb);
        // ossBucket/{1 avatar | 2 voucher} -> BucketInfoBean (uploads go to the stand-in, which does not keep files)
        routes.put("about/oss/bucket", r -> ok(obj("key", "standin", "bucketName", "standin", "token", "standin", "expire", "3600",
                "domain", s.baseUrl + "image.appservice.example/", "region", "local", "secret", "standin")));
    }

    Answer exchange(JsonObject u, Req r) {
        synchronized (s) {
            for (JsonObject p : s.products) {
                if (p.get("productId").getAsLong() != toLong(r.param("productId"), -1)) continue;
                int cost = p.get("productScore").getAsInt();
                if (u.get("score").getAsInt() < cost) return fail(2, "积分不足");
                if (p.get("productStock").getAsInt() <= 0) return fail(3, "库存不足");
                p.addProperty("productStock", p.get("productStock").getAsInt() - 1);
                s.addScore(u, -cost);
                JsonObject e = obj("productCover", p.get("productCover").getAsString(), "userId", Store.uid(u), "productId", p.get("productId").getAsLong(),
                        "productName", p.get("productName").getAsString(), "userName", u.get("nickName").getAsString(), "exchangeName", r.param("exchangeName"),
                        "exchangeTel", r.param("exchangeTel"), "exchangeAddr", r.param("exchangeAddr"), "exchangeScore", cost, "exchangeFlag", 0,
                        "exchangeTime", System.currentTimeMillis());
                s.exchanges.add(e);
                return ok(e);
            }
        }
        return fail(404, "商品不存在");
    }

    int spent(JsonObject u) {
        int n = 0;
        for (JsonObject e : mineOf(s.exchanges, u)) n += e.get("exchangeScore").getAsInt();
        return n;
    }

    JsonObject task(JsonObject t, JsonObject u) {
        JsonObject o = pub(t);
        int id = t.get("taskID").getAsInt();
        int done = doneToday(t, u);
        o.addProperty("taskExtends", "");
        o.addProperty("taskIsOnce", 0);
        JsonArray subs = new JsonArray();
        subs.add(obj("subTaskID", id * 10 + 1, "taskID", id, "subTaskName", t.get("taskName").getAsString(), "description", t.get("description").getAsString(),
                "subTaskExtends", GSON.toJson(obj("score", t.get("score").getAsInt())), "subTaskStatus", done >= t.get("dailyLimit").getAsInt() ? 1 : 0,
                "subTaskTotal", t.get("dailyLimit").getAsInt(), "subTaskLogicType", t.get("logicType").getAsInt(), "currTask", done));
        o.add("subTaskLst", subs);
        return o;
    }

    /** How many items earned the task's points today. */
    static int doneToday(JsonObject t, JsonObject u) {
        String prefix = "earn:" + t.get("taskID").getAsInt() + ":";
        String today = ":" + (System.currentTimeMillis() / 86400000L);
        int done = 0;
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getKey().endsWith(today)) done++;
        }
        return done;
    }

    List<JsonObject> mineOf(List<JsonObject> all, JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (s) {
            for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).get("userId").getAsLong() == Store.uid(u)) out.add(all.get(i));
        }
        return out;
    }

    static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    // ---- base map and check-in (activity/baseMap, v2.AppConstants) ----

    /** Check-in radius in metres, as the app's DistanceUtil check. */
    static final double CHECK_IN_RADIUS_M = 500;
    /** user id -> ids of the bases the user checked in at, in check-in order. */
    final Map<Long, Set<Long>> baseCheckIns = new HashMap<Long, Set<Long>>();

    private void baseMap() {
        // baseInfoPath (POST) -> BaseInfoResult: every base with its position (the map's markers)
        routes.put("base/info/all", r -> bases(s.seed.getAsJsonArray("bases"), r, null));
        // allAreasPath -> every base
        routes.put("base/all/lst", r -> bases(s.seed.getAsJsonArray("bases"), r, null));
        // areaListPath/{area}/lst -> the bases of that area ("全城": all)
        routes.put("base/area", r -> bases(s.seed.getAsJsonArray("bases"), r, b -> "全城".equals(r.arg(0)) || Pages.str(b, "baseArea").equals(r.arg(0))));
        // SEARCH_PATH/{keyword}/lst -> the bases whose name, area, address or introduction hold the keyword
        routes.put("base/search", r -> {
            String k = r.arg(0).trim();
            return bases(s.seed.getAsJsonArray("bases"), r, b -> !k.isEmpty() && (Pages.str(b, "baseName").contains(k)
                    || Pages.str(b, "baseArea").contains(k) || Pages.str(b, "baseAddr").contains(k) || Pages.str(b, "baseIntro").contains(k)));
        });
        // CHECK_IN_PATH{baseId}/in (POST). The app checks the 500 m rule itself; when a position is
        // sent (lat, lng) it is checked here too and a check-in farther away is refused.
        routes.put("base/sign", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            JsonObject b = base(toLong(r.arg(0), -1));
            if (b == null || !"in".equals(r.arg(1))) return fail(404, "基地不存在");
            String lat = first(r, "lat", "latitude");
            String lng = first(r, "lng", "lon", "longitude");
            if (!lat.isEmpty() && !lng.isEmpty()) {
                double d;
                try {
                    d = metres(Double.parseDouble(lat), Double.parseDouble(lng), b.get("baseLat").getAsDouble(), b.get("baseLon").getAsDouble());
                } catch (NumberFormatException e) {
                    return fail(1, "位置信息有误");
                }
                if (d > CHECK_IN_RADIUS_M) return fail(2, "距离基地超过500米，无法打卡");
            }
            synchronized (s) {
                Set<Long> mine = baseCheckIns.get(Store.uid(u));
                if (mine == null) baseCheckIns.put(Store.uid(u), mine = new LinkedHashSet<Long>());
                mine.add(b.get("id").getAsLong());
            }
            return ok(null);
        });
        // MY_CHECK_IN_PATH (POST) -> BaseInfoResult: the bases the user checked in at, latest first
        routes.put("base/sign/my/lst", r -> {
            JsonObject u = me(r);
            if (u == null) return Answer.status(401);
            JsonArray mine = new JsonArray();
            synchronized (s) {
                Set<Long> ids = baseCheckIns.get(Store.uid(u));
                List<Long> order = ids == null ? new ArrayList<Long>() : new ArrayList<Long>(ids);
                for (int i = order.size() - 1; i >= 0; i--) mine.add(base(order.get(i)));
            }
            return bases(mine, r, null);
        });
        // WEB_DETAIL_PATH: base/detail.html?baseId= -> the base's page
        routes.put("base/detail.html", r -> {
            JsonObject b = base(toLong(r.param("baseId"), -1));
            if (b == null) return Answer.status(404);
            return Pages.page(Pages.str(b, "baseName"), "<img src=\"" + Pages.esc(Pages.str(b, "baseImg")) + "\" width=\"100%\">"
                    + Pages.p("所属区域：" + Pages.str(b, "baseArea")) + Pages.p("地址：" + Pages.str(b, "baseAddr"))
                    + Pages.p(Pages.str(b, "baseIntro")));
        });
    }

    JsonObject base(long id) {
        for (JsonElement e : s.seed.getAsJsonArray("bases")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** BaseInfoResult {code, msg, data: [BaseInfo], hasNext}; sign tells whether the caller checked in there. */
    Answer bases(JsonArray all, Req r, java.util.function.Predicate<JsonObject> keep) {
        JsonObject u = me(r);
        JsonArray a = new JsonArray();
        synchronized (s) {
            Set<Long> mine = u == null ? null : baseCheckIns.get(Store.uid(u));
            for (JsonElement e : all) {
                JsonObject b = e.getAsJsonObject();
                if (keep != null && !keep.test(b)) continue;
                JsonObject o = pub(b);
                boolean signed = mine != null && mine.contains(b.get("id").getAsLong());
                o.addProperty("sign", signed);
                o.addProperty("baseSign", signed ? 1 : 0);
                a.add(o);
            }
        }
        JsonObject o = envelope(0, "成功");
        o.add("data", a);
        o.addProperty("hasNext", false);
        return Answer.json(GSON.toJson(o), null);
    }

    /** Great-circle distance in metres (haversine), as the map SDK's DistanceUtil. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}

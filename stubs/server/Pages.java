/*
 * H5 pages of the backend stand-in (stubs/server), for local runs and tests: small HTML pages
 * built from the Store for the web screens (agreement, privacy, news detail, subject, search
 * list, activity/vote/coupon/sign-up pages, service page ...), plus plain generated PNG images.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import server.Routes.Handler;
import server.StandInServer.Answer;
import server.StandInServer.Req;

public class Pages {

    final Store s;

    Pages(Store store) {
        this.s = store;
    }

    void register(Map<String, Handler> routes) {
        routes.put("protocol/agreement.html", r -> text("agreement"));
        routes.put("protocol/protect.html", r -> text("privacy"));
        routes.put("protocol/logoff.html", r -> text("logoff"));
        routes.put("rule.html", r -> text("rule"));
        routes.put("service.html", r -> text("service"));
        routes.put("detail.html", r -> detail(r));
        routes.put("web.html", r -> detail(r));
        routes.put("atlas.html", r -> detail(r));
        routes.put("special.html", r -> special(r));
        routes.put("list.html", r -> searchList(r));
        routes.put("course.html", r -> course(r));
        routes.put("actdetail/index.html", r -> activity(r));
        routes.put("actdetail/coupon.html", r -> coupon(r));
        routes.put("vote/index.html", r -> vote(r));
        routes.put("votenew/index.html", r -> vote(r));
        routes.put("signup/index.html", r -> signup(r, false));
        routes.put("signup/info.html", r -> signup(r, true));
        routes.put("jifen", r -> goods(r));
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Answer page(String title, String body) {
        return Answer.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String p(String t) {
        return "<p>" + esc(t) + "</p>";
    }

    static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    Answer text(String key) {
        JsonObject pg = s.seed.getAsJsonObject("pages").getAsJsonObject(key);
        StringBuilder b = new StringBuilder();
        for (JsonElement e : pg.getAsJsonArray("text")) b.append(p(e.getAsString()));
        return page(pg.get("title").getAsString(), b.toString());
    }

    String link(JsonObject n) {
        return "<li><a href=\"" + esc(n.get("newsUrl").getAsString()) + "\">" + esc(n.get("title").getAsString()) + "</a> <small>"
                + esc(str(n, "source")) + "</small></li>";
    }

    String links(List<JsonObject> ns) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject n : ns) b.append(link(n));
        return b.append("</ul>").toString();
    }

    Answer detail(Req r) {
        JsonObject n = s.news.get(Routes.toLong(r.param("newsId"), -1));
        if (n == null) return Answer.status(404);
        StringBuilder b = new StringBuilder(p(str(n, "source")));
        JsonObject ext = n.getAsJsonObject("ext");
        JsonObject author = ext != null && ext.has("pgc_id") ? s.authors.get(ext.get("pgc_id").getAsLong()) : null;
        if (author != null) b.append(follow(author.get("id").getAsString(), author.get("pgcNickName").getAsString()));
        if (n.has("imgUrl") && n.getAsJsonArray("imgUrl").size() > 0) {
            b.append("<img src=\"").append(esc(n.getAsJsonArray("imgUrl").get(0).getAsString())).append("\" width=\"100%\">");
        }
        b.append(p(n.has("_body") ? n.get("_body").getAsString() : str(n, "summary")));
        b.append("<h3>评论 ").append(s.commentsOf(n.get("id").getAsLong()).size()).append("</h3><ul>");
        for (JsonObject c : s.commentsOf(n.get("id").getAsLong())) b.append("<li>").append(esc(c.get("content").getAsString())).append("</li>");
        return page(n.get("title").getAsString(), b.append("</ul>").toString());
    }

    /**
     * The article's author with a follow button, through the app's bridge: NetCheckFocus reads whether
     * the user follows them, NetUserFocus (action 1 follow, 2 unfollow) changes it.
     */
    static String follow(String id, String name) {
        return "<p>作者：" + esc(name) + " <button id=\"follow\" onclick=\"toggleFollow()\">关注</button></p><script>"
                + "var pgcId='" + id + "',followed=false;"
                + "function label(){document.getElementById('follow').innerText=followed?'已关注':'关注';}"
                + "function bridge(fn){if(window.AppBridge)fn();else setTimeout(function(){bridge(fn);},100);}"
                + "function json(r){return typeof r==='string'?JSON.parse(r):r;}"
                + "bridge(function(){AppBridge.callHandler('NetCheckFocus',{param:JSON.stringify({id:pgcId})},function(r){"
                + "r=json(r);followed=!!(r&&r.data&&r.data.attention);label();});});"
                + "function toggleFollow(){bridge(function(){AppBridge.callHandler('NetUserFocus',"
                + "{param:JSON.stringify({id:pgcId,action:followed?'2':'1'})},function(r){"
                + "r=json(r);if(r&&r.code==0&&r.data&&r.data.flag){followed=!followed;label();}});});}"
                + "</script>";
    }

    Answer special(Req r) {
        JsonObject sub = s.subjects.get(Routes.toLong(r.param("subjectId"), -1));
        if (sub == null) return Answer.status(404);
        List<JsonObject> ns = new ArrayList<JsonObject>();
        for (JsonElement id : sub.getAsJsonArray("news")) if (s.news.containsKey(id.getAsLong())) ns.add(s.news.get(id.getAsLong()));
        return page(sub.get("subjectName").getAsString(), p(sub.get("description").getAsString()) + links(ns));
    }

    /** list.html?searchkey=words (every word must occur in title, summary, source or tags), or ?label=name. */
    Answer searchList(Req r) {
        String label = r.param("label");
        String key = r.param("searchkey").trim();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject n : s.news.values()) {
            String hay = str(n, "title") + " " + str(n, "summary") + " " + str(n, "source") + " " + (n.has("tags") ? n.get("tags").toString() : "");
            boolean hit;
            if (!label.isEmpty()) {
                hit = n.has("tags") && n.getAsJsonArray("tags").toString().contains("\"" + label + "\"");
            } else {
                hit = !key.isEmpty();
                for (String w : key.split("\\s+")) hit &= hay.contains(w);
            }
            if (hit) found.add(n);
        }
        String title = label.isEmpty() ? "搜索：" + key : "标签：" + label;
        return page(title, found.isEmpty() ? p("没有找到相关内容") : p("共" + found.size() + "条结果") + links(found));
    }

    Answer course(Req r) {
        String id = r.param("courseId");
        List<JsonObject> ls = new ArrayList<JsonObject>();
        for (JsonObject n : s.news.values()) if (str(n, "courseId").equals(id)) ls.add(n);
        if (ls.isEmpty()) return Answer.status(404);
        return page("课程 " + id, p("共" + ls.size() + "课时") + links(ls));
    }

    Answer activity(Req r) {
        for (JsonObject a : s.activityNews) {
            if (str(a, "anId").equals(r.param("activityId"))) {
                return page(str(a, "anTitle"), p(str(a, "anIntro")) + p("地点：" + str(a, "anAddr")) + p("主办：" + str(a, "anOrigin")));
            }
        }
        return Answer.status(404);
    }

    /** The forms post to the stand-in's own endpoints, which keep what they receive. */
    static String form(String action, String fields, String button) {
        return "<form method=\"post\" action=\"" + action + "\">" + fields + "<button type=\"submit\">" + button + "</button></form>";
    }

    static String hidden(String k, Object v) {
        return "<input type=\"hidden\" name=\"" + k + "\" value=\"" + esc(String.valueOf(v)) + "\">";
    }

    Answer coupon(Req r) {
        JsonObject c = s.coupons.get(Routes.toLong(r.param("couponId"), -1));
        if (c == null) return Answer.status(404);
        int left = c.get("numLimit").getAsInt() - c.get("drawCount").getAsInt();
        return page(str(c, "couponName"), p(str(c, "activityName")) + p(str(c, "activityDesc")) + p("剩余" + left + "张")
                + form(s.baseUrl + "activity.appservice.example/education-activity/coupon/draw", hidden("couponId", c.get("id")) +
                "<input name=\"realName\" placeholder=\"姓名\"><input name=\"mobile\" placeholder=\"手机号\">", "立即领取"));
    }

    Answer vote(Req r) {
        JsonObject v = s.votes.get(Routes.toLong(r.param("activityId"), -1));
        if (v == null) return Answer.status(404);
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement e : v.getAsJsonArray("options")) {
            JsonObject op = e.getAsJsonObject();
            b.append("<li>").append(form(s.baseUrl + "activity.appservice.example/education-activity/vote/submit",
                    hidden("voteId", v.get("voteId")) + hidden("optionId", op.get("id")),
                    esc(op.get("name").getAsString()) + "（" + s.voteCount(v.get("voteId").getAsLong(), op.get("id").getAsLong()) + "票）")).append("</li>");
        }
        return page(str(v, "voteName"), b.append("</ul>").toString());
    }

    Answer signup(Req r, boolean info) {
        JsonObject a = s.signups.get(Routes.toLong(r.param("signupActivityId"), -1));
        if (a == null) return Answer.status(404);
        String body = p(str(a, "desc"));
        if (info) {
            JsonObject u = s.user(r.token);
            int n = 0;
            synchronized (s) {
                for (JsonObject i : s.signupInfos) {
                    if (u != null && i.get("userId").getAsLong() == Store.uid(u) && str(i, "signupActivityId").equals(str(a, "signupActivityId"))) {
                        n++;
                        body += p("报名人：" + str(i, "name") + "  电话：" + str(i, "mobile")) + p(i.get("payStatus").getAsInt() == 1 ? "已完成" : "待确认缴费");
                    }
                }
            }
            if (n == 0) body += p("暂无报名信息");
            return page(str(a, "name") + " - 报名信息", body);
        }
        return page(str(a, "name"), body + form(s.baseUrl + "activity.appservice.example/education-activity/signup/submit",
                hidden("signupActivityId", a.get("signupActivityId")) + "<input name=\"name\" placeholder=\"姓名\"><input name=\"mobile\" placeholder=\"手机号\">", "提交报名"));
    }

    Answer goods(Req r) {
        for (JsonObject g : s.products) {
            if (str(g, "productId").equals(r.param("goodsId"))) {
                return page(str(g, "productName"), p(str(g, "productDetail")) + p("所需积分：" + str(g, "productScore")) + p("库存：" + str(g, "productStock")));
            }
        }
        return Answer.status(404);
    }

    /** A 32x20 PNG of one colour taken from the file name. */
    static Answer image(String name) {
        try {
            int rgb = name.hashCode() | 0x404040;
            int w = 32, h = 20;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream d = new DeflaterOutputStream(z);
            d.write(raw.toByteArray());
            d.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(w);
            ih.writeInt(h);
            ih.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return new Answer(200, "image/png", png.toByteArray(), null);
        } catch (IOException e) {
            return Answer.status(500);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}

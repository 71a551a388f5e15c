/*
 * H5 pages of the backend stand-in (stubs/server), for local runs and tests: small HTML pages
 * built from the Store for the web screens (agreement, privacy, news detail, subject, search
 * list, activity/vote/coupon/sign-up pages, service page ...), plus plain generated PNG images.
 */
package server;

import com.google.gson.JsonArray;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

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
        routes.put("audio_detail.html", r -> audioDetail(r));
        routes.put("actdetail/index.html", r -> activity(r));
        routes.put("actdetail/coupon.html", r -> coupon(r));
        routes.put("vote/index.html", r -> vote(r));
        routes.put("votenew/index.html", r -> vote(r));
        routes.put("signup/index.html", r -> signup(r, false));
        routes.put("signup/info.html", r -> signup(r, true));
        routes.put("jifen", r -> goods(r));
        routes.put("static/page.js", r -> new Answer(200, "application/javascript; charset=utf-8", PAGE_JS.getBytes(UTF_8), null));
        routes.put("static/page.css", r -> new Answer(200, "text/css; charset=utf-8", PAGE_CSS.getBytes(UTF_8), null));
        routes.put("offline/mainfest.json", r -> offlineManifest());
        routes.put("offline/h5-" + OFFLINE_VERSION + ".zip", r -> offlineBundle());
    }

    // ---- the page side of the app bridge, and the offline H5 bundle ----

    /**
     * Script every page loads (static/page.js). It talks to the app through window.AppBridge, which
     * the app's bridge injects when a page has loaded (then fires "AppBridgeReady"): elements with
     * data-handler="Name" (and data-param JSON) call that app handler on a tap; openItem(item) opens
     * an item's native screen; the page answers the app's font size, day/night, scroll and follow
     * status calls, and tells the app when it is ready; sendForm(form, url) sends a form's fields
     * through the app's NetRequest (the app's own signed call) and shows the answer as a toast.
     * window.onBridge(bridge) and
     * window.afterCall(handler, answer) are the page's own hooks.
     */
    static final String PAGE_JS = "function withBridge(f){if(window.AppBridge)f(window.AppBridge);"
            + "else document.addEventListener('AppBridgeReady',function(){f(window.AppBridge);});}\n"
            + "function callApp(h,d,cb){withBridge(function(b){b.callHandler(h,d||{},cb);});return false;}\n"
            + "function openItem(n){if(!window.AppBridge)return true;"
            + "if(n.courseId)callApp('ViewOpenCourse',{param:{id:String(n.id),courseId:String(n.courseId),subChannelId:String(n.categoryId)}});"
            + "else if(n.newsType==4||n.newsType==7)callApp('ViewOpenVideo',{param:n});"
            + "else if(n.newsType==6)callApp('ViewOpenAtlas',{param:n});"
            + "else callApp('ViewOpenUrl',{key:n.newsUrl,param:JSON.stringify(n)});return false;}\n"
            + "function sendForm(f,url){if(!window.AppBridge)return true;var d={};for(var i=0;i<f.elements.length;i++)if(f.elements[i].name)d[f.elements[i].name]=f.elements[i].value;"
            + "callApp('NetRequest',{param:{url:url,method:'post',timeout:10000,data:d}},function(r){var m=r&&r.msg;"
            + "try{m=JSON.parse(r.data).msg;}catch(e){}callApp('ViewToast',{param:{msg:m}});});return false;}\n"
            + "document.addEventListener('click',function(e){var el=e.target;"
            + "while(el&&!(el.getAttribute&&el.getAttribute('data-handler')))el=el.parentNode;"
            + "if(!el||!window.AppBridge)return;e.preventDefault();var h=el.getAttribute('data-handler'),p=el.getAttribute('data-param');"
            + "callApp(h,p?JSON.parse(p):{},function(r){if(window.afterCall)afterCall(h,r);});});\n"
            + "withBridge(function(b){"
            + "b.init(function(d,respond){respond('page received '+JSON.stringify(d));});"
            + "b.registerHandler('ViewFontMode',function(m){document.body.style.fontSize=m=='CKFontSizeKeyBig'?'20px':m=='CKFontSizeKeyNormal'?'17px':'15px';});"
            + "b.registerHandler('ViewLightMode',function(m){document.body.className=m=='NIGHT'?'night':'';});"
            + "b.registerHandler('ViewScrollTo',function(d){var c=document.getElementById('comments');"
            + "if(d&&d.type==0&&c)c.scrollIntoView();else window.scrollTo(0,0);});"
            + "b.registerHandler('ViewPgcStatus',function(){if(window.afterCall)afterCall('ViewPgcStatus',null);});"
            + "b.registerHandler('ViewcloseAudio',function(){var a=document.getElementsByTagName('audio');for(var i=0;i<a.length;i++)a[i].pause();});"
            + "b.callHandler('ViewDomReady',{});if(window.onBridge)onBridge(b);b.callHandler('ViewOnReady',{});});\n";

    static final String PAGE_CSS = "body{font-family:sans-serif;font-size:15px;color:#28292d;margin:12px;line-height:1.6}"
            + "body.night{background:#202124;color:#a9a9aa}a{color:#39a6ff;text-decoration:none}"
            + ".bar a{display:inline-block;margin:4px 10px 4px 0}small{color:#999}\n";

    static final String OFFLINE_VERSION = "1";

    /** Files of the offline bundle, under page/ in the zip; each key is also the URL part it stands for. */
    static final String[] OFFLINE_FILES = {"static/page.js", "static/page.css", "protocol/agreement.html"};

    /** {version, url of the bundle (relative to the H5 base), cacheConfig: URL part -> file in the bundle}. */
    Answer offlineManifest() {
        JsonObject config = new JsonObject();
        for (String f : OFFLINE_FILES) config.addProperty(f, f);
        JsonObject o = new JsonObject();
        o.addProperty("version", OFFLINE_VERSION);
        o.addProperty("url", "offline/h5-" + OFFLINE_VERSION + ".zip");
        o.add("cacheConfig", config);
        return new Answer(200, "application/json; charset=utf-8", o.toString().getBytes(UTF_8), null);
    }

    Answer offlineBundle() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            // The bodies pair with OFFLINE_FILES by index, so any change to that array needs the
            // same change here. If bodies is shorter, the loop throws
            // ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
            byte[][] bodies = {PAGE_JS.getBytes(UTF_8), PAGE_CSS.getBytes(UTF_8), text("agreement").body};
            for (int i = 0; i < OFFLINE_FILES.length; i++) {
                zip.putNextEntry(new ZipEntry("page/" + OFFLINE_FILES[i]));
                zip.write(bodies[i]);
                zip.closeEntry();
            }
            zip.close();
            return new Answer(200, "application/zip", bytes.toByteArray(), null);
        } catch (IOException e) {
            return Answer.status(500);
        }
    }

    /** An item as the app's screens parse it, as a JavaScript value inside a script element. */
    static String js(JsonObject n) {
        // Replacing "</" with "<\/" stops a value such as "</script>" inside a string from closing
        // the surrounding script element early. JavaScript still reads the same text.
        return Routes.GSON.toJson(Routes.pub(n)).replace("</", "<\\/");
    }

    static String attr(JsonObject o) {
        return esc(Routes.GSON.toJson(o));
    }

    /** A link that calls an app handler with {param: ...}. */
    static String call(String handler, JsonObject param, String label) {
        JsonObject d = new JsonObject();
        d.add("param", param);
        return "<a href=\"#\" data-handler=\"" + handler + "\" data-param=\"" + attr(d) + "\">" + esc(label) + "</a>";
    }

    /** A list whose links open each item's native screen (plain links without the app). */
    String itemLinks(List<JsonObject> ns) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject n : ns) {
            b.append("<li><a href=\"").append(esc(n.get("newsUrl").getAsString())).append("\" onclick=\"return openItem(ITEMS[")
                    .append(n.get("id").getAsLong()).append("])\">").append(esc(n.get("title").getAsString())).append("</a> <small>")
                    .append(esc(str(n, "source"))).append("</small></li>");
        }
        b.append("</ul><script>var ITEMS=window.ITEMS||{};");
        for (JsonObject n : ns) b.append("ITEMS[").append(n.get("id").getAsLong()).append("]=").append(js(n)).append(";");
        return b.append("window.ITEMS=ITEMS;</script>").toString();
    }

    /** The app part of a detail page: user, author, labels, listen/comments/image, related items. */
    String detailBridge(JsonObject n) {
        long id = n.get("id").getAsLong();
        StringBuilder b = new StringBuilder("<div class=\"bar\" id=\"user\"></div><div class=\"bar\">");
        JsonObject ext = n.has("ext") ? n.getAsJsonObject("ext") : new JsonObject();
        JsonObject author = ext.has("pgc_id") ? s.authors.get(ext.get("pgc_id").getAsLong()) : null;
        if (author != null) {
            b.append(call("ViewOpenPGC", Routes.obj("id", author.get("id").getAsString()), "作者：" + str(author, "pgcNickName")))
                    .append("<a href=\"#\" id=\"follow\" onclick=\"return toggleFollow()\">关注</a>");
        }
        if (n.has("tags")) {
            for (JsonElement t : n.getAsJsonArray("tags")) {
                for (JsonObject l : s.labels.values()) {
                    if (str(l, "lableName").equals(t.getAsString())) {
                        b.append(call("ViewOpenLabel", Routes.obj("labelId", l.get("id").getAsString(), "labelName", t.getAsString()), "#" + t.getAsString()));
                    }
                }
            }
        }
        b.append("</div><div class=\"bar\">").append(call("ViewOpenVoice", Routes.pub(n), "听新闻"))
                .append(call("ViewComment", new JsonObject(), "写评论"));
        if (n.has("imgUrl") && n.getAsJsonArray("imgUrl").size() > 0) {
            JsonObject img = Routes.obj("imgUrl", n.getAsJsonArray("imgUrl").get(0).getAsString(), "imgDes", str(n, "title"));
            JsonArray atlas = new JsonArray();
            atlas.add(img);
            JsonObject param = new JsonObject();
            param.add("atlas", atlas);
            param.addProperty("index", 0);
            b.append(call("ViewOpenImage", param, "看大图"));
        }
        b.append("<a href=\"#\" onclick=\"return countComments()\">刷新评论数</a></div>");
        List<JsonObject> related = new ArrayList<JsonObject>();
        for (JsonObject x : s.news.values()) {
            if (x != n && related.size() < 4 && str(x, "categoryId").equals(str(n, "categoryId"))) related.add(x);
        }
        if (!related.isEmpty()) b.append("<h3>相关推荐</h3>").append(itemLinks(related));
        JsonObject share = Routes.obj("title", str(n, "title"), "describe", str(n, "summary"), "link", str(n, "newsUrl"), "shareType", 0,
                "shareImg", n.has("imgUrl") && n.getAsJsonArray("imgUrl").size() > 0 ? n.getAsJsonArray("imgUrl").get(0).getAsString() : "");
        b.append("<script>var NEWS_ID=").append(id).append(",PGC_ID=").append(author != null ? author.get("id").getAsString() : "null")
                .append(",FOLLOWED=false,SHARE=").append(Routes.GSON.toJson(share).replace("</", "<\\/")).append(";\n")
                .append("function refreshUser(){callApp('ViewIsLogined',{},function(r){var u=document.getElementById('user');"
                        + "if(r&&r.isLogined=='1')callApp('ViewGetUserInfo',{},function(i){u.innerHTML='你好，'+((i&&i.nickName)||'')"
                        + "+' <a href=\"#\" data-handler=\"ViewLogout\">退出登录</a>';});"
                        + "else u.innerHTML='<a href=\"#\" data-handler=\"ViewGologin\">登录</a> 后可评论和关注';});}\n"
                        + "function refreshFollow(){if(PGC_ID)callApp('NetCheckFocus',{param:{id:String(PGC_ID)}},function(r){"
                        + "var d=r&&r.data;FOLLOWED=!!(d&&(d.attention||d.isAttention));"
                        + "document.getElementById('follow').innerHTML=FOLLOWED?'已关注':'关注';});}\n"
                        + "function toggleFollow(){callApp('NetUserFocus',{param:{id:String(PGC_ID),action:FOLLOWED?'2':'1'}},function(r){"
                        + "callApp('ViewToast',{param:{msg:FOLLOWED?'已取消关注':'关注成功'}});refreshFollow();});return false;}\n"
                        + "function countComments(){callApp('UiShowLoading',{});callApp('NetRequest',{param:{url:"
                        + "'https://api.appservice.example/education-api/cmm/cxt/news/'+NEWS_ID+'/0/lst',method:'get',timeout:10000,data:{}}},"
                        + "function(r){callApp('UiHideLoading',{});var n=0;try{n=JSON.parse(r.data).data.arr.length;}catch(e){}"
                        + "document.getElementById('ccount').innerHTML=n;callApp('ViewToast',{param:{msg:'共'+n+'条评论'}});});return false;}\n"
                        + "function afterCall(h,r){refreshUser();refreshFollow();}\n"
                        + "function onBridge(b){b.callHandler('ViewSetNavTitle',{param:{title:SHARE.title}});"
                        + "b.callHandler('ViewSetShare',{param:SHARE});refreshUser();refreshFollow();}</script>");
        return b.toString();
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Answer page(String title, String body) {
        return Answer.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><link rel=\"stylesheet\" href=\"static/page.css\"><script src=\"static/page.js\"></script></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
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
        if (n.has("imgUrl") && n.getAsJsonArray("imgUrl").size() > 0) {
            b.append("<img src=\"").append(esc(n.getAsJsonArray("imgUrl").get(0).getAsString())).append("\" width=\"100%\">");
        }
        // the article's text sits in "new_detail", where listening to the news reads it from
        b.append("<div class=\"new_detail\">").append(p(n.has("_body") ? n.get("_body").getAsString() : str(n, "summary"))).append("</div>");
        b.append(detailBridge(n));
        b.append("<h3 id=\"comments\">评论 <span id=\"ccount\">").append(s.commentsOf(n.get("id").getAsLong()).size()).append("</span></h3><ul>");
        for (JsonObject c : s.commentsOf(n.get("id").getAsLong())) b.append("<li>").append(esc(c.get("content").getAsString())).append("</li>");
        return page(n.get("title").getAsString(), b.append("</ul>").toString());
    }

    Answer special(Req r) {
        JsonObject sub = s.subjects.get(Routes.toLong(r.param("subjectId"), -1));
        if (sub == null) return Answer.status(404);
        List<JsonObject> ns = new ArrayList<JsonObject>();
        for (JsonElement id : sub.getAsJsonArray("news")) if (s.news.containsKey(id.getAsLong())) ns.add(s.news.get(id.getAsLong()));
        JsonObject share = Routes.obj("title", sub.get("subjectName").getAsString(), "describe", sub.get("description").getAsString(),
                "shareImg", str(sub, "imgUrl"), "link", s.baseUrl + "m.appservice.example/shenxue/special.html?subjectId=" + sub.get("subjectId").getAsString(), "shareType", 0);
        return page(sub.get("subjectName").getAsString(), p(sub.get("description").getAsString()) + itemLinks(ns)
                + "<div class=\"bar\"><a href=\"#\" data-handler=\"View0penThirdUrl\" data-param=\"" + attr(Routes.obj("key",
                s.baseUrl + "m.appservice.example/shenxue/rule.html", "param", Routes.obj("name", "专题说明"))) + "\">专题说明</a></div>"
                + "<script>function onBridge(b){b.callHandler('ViewSetShare',{param:" + Routes.GSON.toJson(share).replace("</", "<\\/") + "});}</script>");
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
                // With an empty key, hit starts false and &= keeps it false, so an empty search
                // finds nothing. For key "a b", both "a" and "b" must occur in hay. The match is
                // case-sensitive.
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

    /** audio_detail.html?id=sectionId: an audio section's introduction (the audio book's first tab). */
    Answer audioDetail(Req r) {
        for (JsonObject sec : s.sections) {
            if (str(sec, "sectionId").equals(r.param("id"))) {
                return page(str(sec, "sectionName"), p(str(sec, "sectionIntroduce")) + p("主讲：" + str(sec, "sectionUser")) + p(str(sec, "sectionRemark")));
            }
        }
        return Answer.status(404);
    }

    Answer activity(Req r) {
        for (JsonObject a : s.activityNews) {
            if (str(a, "anId").equals(r.param("activityId"))) {
                return page(str(a, "anTitle"), p(str(a, "anIntro")) + p("地点：" + str(a, "anAddr")) + p("主办：" + str(a, "anOrigin")));
            }
        }
        return Answer.status(404);
    }

    /**
     * The forms send their fields to the app's endpoint (host/path) through the app's bridge, with
     * the app's login; outside the app they post to the stand-in's own endpoints, which keep what
     * they receive.
     */
    String form(String endpoint, String fields, String button) {
        return "<form method=\"post\" action=\"" + s.baseUrl + endpoint + "\" onsubmit=\"return sendForm(this,'https://" + endpoint + "')\">"
                + fields + "<button type=\"submit\">" + button + "</button></form>";
    }

    static String hidden(String k, Object v) {
        return "<input type=\"hidden\" name=\"" + k + "\" value=\"" + esc(String.valueOf(v)) + "\">";
    }

    Answer coupon(Req r) {
        JsonObject c = s.coupons.get(Routes.toLong(r.param("couponId"), -1));
        if (c == null) return Answer.status(404);
        // Remaining coupons are the limit minus those already drawn. For example, numLimit 50 and
        // drawCount 12 show 38. Nothing stops the result from going negative.
        int left = c.get("numLimit").getAsInt() - c.get("drawCount").getAsInt();
        return page(str(c, "couponName"), p(str(c, "activityName")) + p(str(c, "activityDesc")) + p("剩余" + left + "张")
                + form("activity.appservice.example/education-activity/coupon/draw", hidden("couponId", c.get("id")) +
                "<input name=\"realName\" placeholder=\"姓名\"><input name=\"mobile\" placeholder=\"手机号\">", "立即领取"));
    }

    Answer vote(Req r) {
        JsonObject v = s.votes.get(Routes.toLong(r.param("activityId"), -1));
        if (v == null) return Answer.status(404);
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement e : v.getAsJsonArray("options")) {
            JsonObject op = e.getAsJsonObject();
            b.append("<li>").append(form("activity.appservice.example/education-activity/vote/submit",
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
                        // Even payStatus values such as 0 and 2 show as completed, and odd values
                        // show as awaiting payment confirmation.
                        body += p("报名人：" + str(i, "name") + "  电话：" + str(i, "mobile")) + p(i.get("payStatus").getAsInt() % 2 == 0 ? "已完成" : "待确认缴费");
                    }
                }
            }
            if (n == 0) body += p("暂无报名信息");
            return page(str(a, "name") + " - 报名信息", body);
        }
        return page(str(a, "name"), body + form("activity.appservice.example/education-activity/signup/submit",
                hidden("signupActivityId", a.get("signupActivityId")) + "<input name=\"name\" placeholder=\"姓名\"><input name=\"mobile\" placeholder=\"手机号\">", "提交报名"));
    }

    Answer goods(Req r) {
        for (JsonObject g : s.products) {
            if (str(g, "productId").equals(r.param("goodsId"))) {
                return page(str(g, "productName"), p(str(g, "productDetail")) + p("所需积分：" + str(g, "productScore")) + p("库存：" + str(g, "productStock"))
                        + form("activity.newsapp.example/news-search/routine/mall/product/exchange", hidden("productId", g.get("productId"))
                        + "<input name=\"exchangeName\" placeholder=\"收货人\"><input name=\"exchangeTel\" placeholder=\"手机号\"><input name=\"exchangeAddr\" placeholder=\"收货地址\">", "立即兑换"));
            }
        }
        return Answer.status(404);
    }

    /** A 32x20 PNG of one colour taken from the file name. */
    static Answer image(String name) {
        try {
            // OR-ing with 0x404040 sets the 0x40 bit in each of the red, green and blue bytes, so
            // every channel is at least 64 and the colour never comes out near black. For example,
            // a hash of 0 gives 0x404040.
            int rgb = name.hashCode() | 0x404040;
            int w = 32, h = 20;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                // Each PNG scanline starts with filter byte 0 (no filter), followed by 32 RGB
                // triples, so a row is 97 bytes and the raw data is 1940 bytes.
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
            // These bytes are bit depth 8, colour type 2 (truecolour RGB), and default
            // compression, filter and interlace methods, which match the rows built above.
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
        // The CRC covers the chunk type and data but not the length, as PNG requires. The int cast
        // keeps the CRC's 32 bits, which writeInt writes big-endian.
        out.writeInt((int) crc.getValue());
    }
}

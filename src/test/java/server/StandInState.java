package server;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

/** Test access to the stand-in's state: items of a test's own, an endpoint taken offline. */
public final class StandInState {
    private StandInState() {
    }

    /** Adds count plain articles to categoryId (a category of the test's own), ids from firstId. */
    public static void addArticles(StandInServer server, long categoryId, long firstId, int count) {
        Store s = server.getStore();
        synchronized (s) {
            for (int i = 0; i < count; i++) {
                JsonObject n = Routes.obj("id", firstId + i, "categoryId", categoryId, "newsType", 1,
                        "title", "条目" + (i + 1), "source", "测试", "publishTime", 1740000000000L - i);
                n.addProperty("newsUrl", s.newsUrl(n));
                s.news.put(firstId + i, n);
            }
        }
    }

    /** Adds an article by the author pgcId under this id, or takes it out again. */
    public static void authorArticle(StandInServer server, long id, long pgcId, boolean add) {
        Store s = server.getStore();
        synchronized (s) {
            if (add) {
                addArticles(server, 9999, id, 1);
                s.news.get(id).add("ext", Routes.obj("pgc_id", pgcId));
            } else {
                s.news.remove(id);
            }
        }
    }

    /** Puts the article with this id in its channel's banner, with an empty picture list. */
    public static void bannerWithoutPictures(StandInServer server, long id) {
        Store s = server.getStore();
        synchronized (s) {
            s.news.get(id).addProperty("_banner", true);
            s.news.get(id).add("imgUrl", new com.google.gson.JsonArray());
        }
    }

    /** The audio episodes the stand-in serves, for a test to take one out and put it back. */
    public static java.util.List<JsonObject> episodes(StandInServer server) {
        return server.getStore().episodes;
    }

    /** Whether the user with this phone follows the label. */
    public static boolean followsLabel(StandInServer server, String phone, long labelId) {
        Store s = server.getStore();
        JsonObject u = s.usersByMobile.get(phone);
        return u != null && s.follows(s.labelFollows, u).contains(labelId);
    }

    /** Adds points to the balance of the user with this phone. */
    public static void addScore(StandInServer server, String phone, int points) {
        Store s = server.getStore();
        s.addScore(s.usersByMobile.get(phone), points);
    }

    /** The endpoint answers 503 while offline is true, its own answer again after. */
    public static void offline(StandInServer server, String endpoint, boolean offline) throws Exception {
        Field f = StandInServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Routes routes = (Routes) f.get(server);
        if (offline) {
            Routes.Handler real = routes.routes.get(endpoint);
            routes.routes.put(endpoint, r -> StandInServer.Answer.status(503));
            SAVED.put(endpoint, real);
        } else {
            routes.routes.put(endpoint, SAVED.remove(endpoint));
        }
    }

    /** The endpoint answers 200 with an empty body while empty is true, its own answer again after. */
    public static void emptyBody(StandInServer server, String endpoint, boolean empty) throws Exception {
        Field f = StandInServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Routes routes = (Routes) f.get(server);
        if (empty) {
            SAVED.put(endpoint, routes.routes.put(endpoint, r -> StandInServer.Answer.json("", null)));
        } else {
            routes.routes.put(endpoint, SAVED.remove(endpoint));
        }
    }

    private static final java.util.Map<String, Routes.Handler> SAVED = new java.util.HashMap<>();
}

/*
 * Backend stand-in: a small HTTP server on a loopback port that replaces the app's backend hosts
 * for local runs and tests. It keeps its state in memory (Store, seeded from stubs/server/seed.json)
 * and answers every request from that state (Routes, Pages).
 *
 * URL mapping: the app sends https://HOST/PATH?Q as http://127.0.0.1:PORT/HOST/PATH?Q. The first
 * path segment is taken as the original host when it contains a dot; endpoints are matched on the
 * rest of the path, with doubled or missing slashes tolerated.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** System property naming the seed file; default is stubs/server/seed.json or the class path. */
    public static final String SEED_PROPERTY = "standin.seed";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes;
    private final String baseUrl;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        routes = new Routes(store);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts a stand-in on 127.0.0.1; port 0 picks any free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start: " + e, e);
        }
    }

    /** "http://127.0.0.1:PORT/", ending with a slash. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Store getStore() {
        return store;
    }

    /** The object uploaded to the object storage under this key (e.g. "signupactivity/voucher/x.jpg"), or null. */
    public byte[] storedObject(String key) {
        return store.objects.get(key);
    }

    /** The last SMS code issued to this phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the stand-in on its own: java server.StandInServer [port]. */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend at " + s.getBaseUrl());
    }

    /** One request as the routes see it. */
    public static class Req {
        public String method;
        public String host = "";
        public List<String> segments = new ArrayList<String>();
        /** Path segments after the matched endpoint. */
        public List<String> args = new ArrayList<String>();
        public Map<String, String> params = new HashMap<String, String>();
        public String token;
        public byte[] body = new byte[0];

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }

        public int argInt(int i, int fallback) {
            try {
                return Integer.parseInt(arg(i));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** An answer: status, content type and body. */
    public static class Answer {
        final int status;
        final String type;
        final byte[] body;
        final String cookie;
        String etag;

        Answer(int status, String type, byte[] body, String cookie) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.cookie = cookie;
        }

        static Answer json(String text, String cookie) {
            return new Answer(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), cookie);
        }

        static Answer html(String text) {
            return new Answer(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
        }

        static Answer status(int status) {
            return new Answer(status, "text/plain; charset=utf-8", String.valueOf(status).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Answer a;
        try {
            a = routes.answer(parse(ex));
        } catch (Exception e) {
            e.printStackTrace();
            a = Answer.status(500);
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (a.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", a.cookie);
        }
        if (a.etag != null) {
            ex.getResponseHeaders().set("ETag", a.etag);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(a.status, head ? -1 : a.body.length);
        OutputStream out = ex.getResponseBody();
        if (!head) {
            out.write(a.body);
        }
        out.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        // a path opening with "//" (the OSS client sends one) parses as an authority: its first segment
        java.net.URI uri = ex.getRequestURI();
        String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
        for (String s : raw.split("/")) {
            if (!s.isEmpty()) {
                r.segments.add(decode(s));
            }
        }
        if (!r.segments.isEmpty() && r.segments.get(0).contains(".") && !isFileName(r.segments)) {
            r.host = r.segments.remove(0);
        }
        readForm(ex.getRequestURI().getRawQuery(), r.params);
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        r.body = body;
        if (body.length > 0 && (ctype == null || ctype.startsWith("application/x-www-form-urlencoded"))) {
            readForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("token")) {
                    r.token = kv[1];
                }
            }
        }
        if (r.token == null && r.params.containsKey("token")) {
            r.token = r.params.get("token");
        }
        return r;
    }

    /** A lone first segment like "service.html" is a page, not a host name. */
    private static boolean isFileName(List<String> segs) {
        return segs.size() == 1 && segs.get(0).matches(".*\\.(html|json|png|jpg|mp4|mp3)$");
    }

    private static void readForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<String>();
        for (String s : Arrays.asList(path.split("/"))) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }
}

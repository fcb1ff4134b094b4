// Stand-in for the patrol app's backend (the real server can't be had): a small HTTP server on
// 127.0.0.1 that answers the app's /api/v2/... calls from an in-memory store (patrol-data.json).
package com.cn.briretix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PatrolServer {

    /** An answer with a non-200 Status inside the envelope (the HTTP status stays 200). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object errorContent;
        /** HTTP status of the answer: 200 but where the app looks at the HTTP status itself. */
        int http = 200;

        ApiError(int status, String message) { this(status, message, null); }

        ApiError(int status, String message, Object errorContent) {
            super(message);
            this.status = status;
            this.errorContent = errorContent;
        }
    }

    /** A non-JSON answer (HTML page, uploaded file). */
    static final class Raw {
        final String contentType;
        final byte[] data;

        Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: query, headers, body and, for signed calls, the caller. */
    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        JSONObject user;
        String token;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getRawPath();
            this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = decode(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : decode(kv.substring(eq + 1));
                query.computeIfAbsent(k.toLowerCase(), x -> new ArrayList<>()).add(v);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** First value of a query parameter (name case ignored), or null when absent or empty. */
        String q(String name) {
            List<String> v = query.get(name.toLowerCase());
            return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
        }

        /** All values of a repeated (or comma-separated) query parameter. */
        List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name.toLowerCase(), new ArrayList<>())) {
                for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
            }
            return out;
        }

        boolean qb(String name) {
            return "true".equalsIgnoreCase(q(name));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        Object json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) throw new ApiError(400, "请求内容为空");
            try {
                return JSON.parse(s);
            } catch (Exception e) {
                throw new ApiError(400, "请求内容不是有效的JSON");
            }
        }

        JSONObject obj() {
            Object o = json();
            if (!(o instanceof JSONObject)) throw new ApiError(400, "请求内容应为JSON对象");
            return (JSONObject) o;
        }

        JSONArray arr() {
            Object o = json();
            if (o instanceof JSONObject) {
                JSONArray a = new JSONArray();
                a.add(o);
                return a;
            }
            if (!(o instanceof JSONArray)) throw new ApiError(400, "请求内容应为JSON数组");
            return (JSONArray) o;
        }

        /** "http://host:port" as the client reached us, for absolute file URLs. */
        String base() {
            String host = header("Host");
            return "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host);
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> anonymous = new HashMap<>();
    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;

    private PatrolServer(int port, Path dataFile) throws Exception {
        store = new Store(dataFile);
        new UserApi(this, store);
        new PatrolApi(this, store);
        new RecordApi(this, store);
        new InfoApi(this, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "patrol-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Registers a route; signed routes check the userId/timestamp/signature headers first. */
    void route(String method, String path, boolean signed, Handler h) {
        routes.put(method + " " + path, h);
        anonymous.put(method + " " + path, !signed);
    }

    public static PatrolServer start(int port) throws Exception {
        return start(port, findDataFile());
    }

    public static PatrolServer start(int port, Path dataFile) throws Exception {
        return new PatrolServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Paths.get(args[1]) : findDataFile();
        PatrolServer s = start(port, data);
        System.out.println("Patrol stand-in server on " + s.url() + " (data: " + data.toAbsolutePath() + ")");
    }

    /** -Dpatrol.data, $PATROL_DATA, then stubs/server/patrol-data.json above the working or class directory. */
    static Path findDataFile() {
        String given = System.getProperty("patrol.data", System.getenv("PATROL_DATA"));
        if (given != null) return Paths.get(given);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(PatrolServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path p : starts) {
            for (Path d = p; d != null; d = d.getParent()) {
                for (Path c : new Path[]{d.resolve("stubs/server/patrol-data.json"), d.resolve("patrol-data.json")}) {
                    if (Files.isRegularFile(c)) return c;
                }
            }
        }
        throw new IllegalStateException("patrol-data.json not found; pass it as the second argument or -Dpatrol.data=FILE");
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            Req r = new Req(ex, buf.toByteArray());
            String key = r.method + " " + r.path;
            Handler h = routes.get(key);
            if (h == null && r.path.startsWith("/api/v2/files/")) h = routes.get(r.method + " /api/v2/files/");
            if (h == null && r.path.startsWith("/api/v2/static/")) h = routes.get(r.method + " /api/v2/static");
            if (h == null) {
                send(ex, 404, envelope(404, "接口不存在: " + key, null, null));
                return;
            }
            Object content;
            byte[] json;
            try {
                synchronized (store) {
                    if (!anonymous.getOrDefault(key, true)) authenticate(r);
                    content = h.handle(r);
                    // serialised under the lock: the content may be live store objects
                    json = content instanceof Raw ? null : envelope(200, "操作成功", content, null);
                }
            } catch (ApiError e) {
                send(ex, e.http, envelope(e.status, e.getMessage(), null, e.errorContent));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 200, envelope(500, "服务器内部错误: " + e, null, null));
                return;
            }
            if (json == null) {
                ex.getResponseHeaders().set("Content-Type", ((Raw) content).contentType);
                write(ex, 200, ((Raw) content).data);
            } else {
                send(ex, 200, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, String.valueOf(e), null, null));
        } finally {
            ex.close();
        }
    }

    /** signature = upper-case hex SHA-1 of userId + token + timestamp, against every token of that user. */
    private void authenticate(Req r) {
        String uid = r.header("userId"), ts = r.header("timestamp"), sig = r.header("signature");
        if (uid == null || ts == null || sig == null || sig.isEmpty()) throw new ApiError(401, "未登录或签名缺失,请重新登录");
        for (Map.Entry<String, String> t : store.tokens.entrySet()) {
            if (t.getValue().equals(uid)
                    && Store.sha1((uid + t.getKey() + ts).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(sig)) {
                r.user = store.user(uid);
                r.token = t.getKey();
                if (r.user != null) return;
            }
        }
        throw new ApiError(401, "身份认证已过期,请重新登录");
    }

    private static byte[] envelope(int status, String message, Object content, Object error) {
        JSONObject o = new JSONObject(true);
        o.put("Status", status);
        o.put("Message", message);
        o.put("Content", content);
        o.put("ErrorContent", error);
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, byte[] json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(ex, code, json);
    }

    private static void write(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}

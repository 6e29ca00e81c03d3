// Stand-in for the app's own HTTP API server (https://api.campus.example/ and its h5/ai/iot hosts), which
// can't be had here. A JDK HttpServer on 127.0.0.1 with in-memory data seeded from seed.json. Answers are
// the bare JSON beans the app's Retrofit ApiService declares; a failure is a non-2xx status with body
// {"code":status,"message":"..."} (what ExceptionHandle parses; 401 = token missing, unknown or revoked).
// The token travels as the raw Authorization header value, as CommonInterceptor sends it.
package com.renvivo.stub.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    private final HttpServer http;
    public final Store store = new Store();
    private final Router router = new Router();

    private ApiServer(int port) throws IOException {
        // One file per part of the app; later parts add their own *Endpoints here.
        AuthEndpoints.register(router, store);
        ContactEndpoints.register(router, store);
        ConfigEndpoints.register(router, store);
        HomeEndpoints.register(router, store);
        WebEndpoints.register(router, store);
        MomentEndpoints.register(router, store);
        WelfareEndpoints.register(router, store);
        ImEndpoints.register(router, store);
        LiveEndpoints.register(router, store);
        CloudEndpoints.register(router, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        ObjectStorage.of(store).mount(http);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public void stop() { http.stop(0); }

    /** A handler's answer that is sent as it is (e.g. a playlist), not as JSON. */
    public record Text(String type, String body) {}

    public int getPort() { return http.getAddress().getPort(); }

    /** Base URL for OkDomain / Retrofit, e.g. http://127.0.0.1:8080/ */
    public String getUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080);
        System.out.println("[api-server] listening on " + s.getUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        int status = 200;
        Object out;
        try {
            Router.Match m = router.find(method, path);
            if (m == null) throw new Router.ApiError(404, "no such endpoint: " + method + " " + path);
            Router.Call c = new Router.Call();
            c.path.putAll(m.params());
            c.query = query(ex.getRequestURI().getRawQuery());
            c.headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getValue().isEmpty()) c.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean form = c.header("Content-Type").startsWith("application/x-www-form-urlencoded");
            if (!body.isBlank()) c.body = form ? Router.GSON.toJsonTree(query(body)) : JsonParser.parseString(body);
            synchronized (store) {
                if (!m.route().open()) {
                    c.session = store.session(c.header("Authorization"));
                    if (c.session == null) throw new Router.ApiError(401, "登录已过期，请重新登录");
                }
                out = m.route().handler().handle(c);
            }
        } catch (Router.ApiError e) {
            status = e.status;
            out = Router.json("code", status, "message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = e instanceof com.google.gson.JsonParseException || e instanceof NumberFormatException
                    || e instanceof IllegalStateException ? 400 : 500;
            out = Router.json("code", status, "message", String.valueOf(e.getMessage()));
        }
        System.out.println("[api-server] " + method + " " + path + " -> " + status);
        byte[] bytes = (out instanceof Text t ? t.body() : out == null ? "{}" : Router.GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof Text t ? t.type() : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (p.isEmpty()) continue;
            // A repeated key (Retrofit's array queries, e.g. ids[]=1&ids[]=2) keeps all values, joined by ",".
            q.merge(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8),
                  i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        return q;
    }
}

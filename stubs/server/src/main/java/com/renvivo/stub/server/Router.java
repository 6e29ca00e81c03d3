// Stand-in for the app's own API server: the route table (HTTP method + path pattern with {params}).
// Each part of the app registers its endpoints from its own *Endpoints file.
package com.renvivo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {

    public interface Handler { Object handle(Call call); }

    /** A failed call: sent with HTTP status {@code status} and body {"code":status,"message":...}. */
    public static final class ApiError extends RuntimeException {
        final int status;
        public ApiError(int status, String message) { super(message); this.status = status; }
    }

    /** One request as a handler sees it. {@code session} is null on open routes. */
    public static final class Call {
        public final Map<String, String> path = new LinkedHashMap<>();
        public Map<String, String> query;
        public JsonElement body = JsonNull.INSTANCE;
        public Store.Session session;
        public Map<String, String> headers;

        public String path(String name) { return path.get(name); }
        public String query(String name) { return query.get(name); }
        public JsonObject obj() { return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        /** A body field as text ("" when absent or null). */
        public String str(String name) {
            JsonElement e = obj().get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
        /** A body field that must be present and non-blank. */
        public String need(String name) {
            String v = str(name);
            if (v.isBlank()) throw new ApiError(400, "缺少参数 " + name);
            return v;
        }
        public String header(String name) { return headers.getOrDefault(name.toLowerCase(), ""); }
    }

    static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    /** A JSON object from key/value pairs, e.g. json("exist", true); a null value leaves the key out. */
    public static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    record Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {}

    record Match(Route route, Map<String, String> params) {}

    private final List<Route> routes = new ArrayList<>();

    /** A route that needs a valid token in the Authorization header. */
    public void on(String method, String path, Handler h) { add(method, path, false, h); }

    /** A route that is reachable without a token (sign-in, SMS codes). */
    public void open(String method, String path, Handler h) { add(method, path, true, h); }

    private void add(String method, String path, boolean open, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder re = new StringBuilder("^");
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last))).append("/?$");
        routes.add(new Route(method, Pattern.compile(re.toString()), names, open, h));
    }

    Match find(String method, String path) {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!r.method.equals(method) || !m.matches()) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < r.names.size(); i++) params.put(r.names.get(i), m.group(i + 1));
            return new Match(r, params);
        }
        return null;
    }
}

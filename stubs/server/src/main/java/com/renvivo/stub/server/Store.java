// Stand-in for the app's own API server: its in-memory data. Seeded from seed.json (schools, classes,
// staff, students, parents, moments, modules, messages, rules); sign-in sessions, SMS codes and what the
// app posts are kept here while the server runs.
package com.renvivo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** One signed-in device. appType is the App-Type header at sign-in: "3" parent app, else staff app. */
    public static final class Session {
        public final String token, reCode, appType;
        public String mobile, staffId, parentId, studentId;
        Session(String token, String reCode, String mobile, String appType) {
            this.token = token; this.reCode = reCode; this.mobile = mobile; this.appType = appType;
        }
        public boolean parent() { return "3".equals(appType); }
    }

    private static final class Sms { String code; long expires; int attempts; boolean verified; }

    public final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    /** Per account (accId): what the app has posted. */
    public final Map<String, Integer> imMuted = new HashMap<>();
    public final Map<String, Map<Integer, Integer>> pushStatus = new HashMap<>();
    public final Map<String, Set<String>> pointTasksDone = new HashMap<>();
    /** Push: the Getui client id each account reported, and the task ids of the notifications it opened. */
    public final Map<String, String> pushCids = new HashMap<>();
    public final Map<String, List<String>> pushClicks = new HashMap<>();
    /** Feedback entries (FeedbackItem fields plus the poster's accId), oldest first; seeded in ConfigEndpoints. */
    public final com.google.gson.JsonArray feedback = new com.google.gson.JsonArray();

    public Store() {
        try (var in = Store.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    // ---- seed look-ups ----

    public List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) if (value != null && value.equals(text(o, field))) out.add(o);
        return out;
    }

    public JsonObject one(String table, String field, String value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static String reCode(String reCode) {
        String r = reCode == null ? "" : reCode.replace("+", "").trim();
        return r.isEmpty() ? "86" : r;
    }

    /** Staff records (one per school) or parent records signed in with this phone number. */
    public List<JsonObject> accounts(String table, String reCode, String mobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where(table, "mobile", mobile)) if (reCode(reCode).equals(text(o, "reCode"))) out.add(o);
        return out;
    }

    public boolean exists(String reCode, String mobile) {
        return !accounts("staff", reCode, mobile).isEmpty() || !accounts("parents", reCode, mobile).isEmpty();
    }

    // ---- sessions ----

    public Session signIn(String reCode, String mobile, String appType) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        Session s = new Session(t.toString(), reCode(reCode), mobile, appType);
        sessions.put(s.token, s);
        return s;
    }

    public Session session(String token) { return token == null || token.isBlank() ? null : sessions.get(token.trim()); }

    public void revoke(String token) { sessions.remove(token); }

    /** Ends every session of a phone number (after its password or number changes). */
    public void revokeAll(String reCode, String mobile) {
        sessions.values().removeIf(s -> s.reCode.equals(reCode(reCode)) && s.mobile.equals(mobile));
    }

    /** Sessions of a number follow it to its new number. */
    public void moveSessions(String reCode, String mobile, String newMobile) {
        for (Session s : sessions.values()) if (s.reCode.equals(reCode(reCode)) && s.mobile.equals(mobile)) s.mobile = newMobile;
    }

    // ---- SMS codes ----

    private String key(String reCode, String mobile, int scene) { return reCode(reCode) + "-" + mobile + "#" + scene; }

    /** Issues a fresh 6-digit code for (number, scene) and logs it, as the SMS gateway would send it. */
    public String issueCode(String reCode, String mobile, int scene) {
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.expires = System.currentTimeMillis() + seed.getAsJsonObject("sms").get("validSeconds").getAsLong() * 1000;
        sms.put(key(reCode, mobile, scene), s);
        System.out.println("[api-server] SMS code for +" + reCode(reCode) + " " + mobile + " (scene " + scene + "): " + s.code);
        return s.code;
    }

    /** The code last sent to (number, scene), as its owner reads it on the phone; null if none is pending. */
    public String sentCode(String reCode, String mobile, int scene) { Sms s = sms.get(key(reCode, mobile, scene)); return s == null ? null : s.code; }

    /** Checks a typed code; a code dies after it expires or after too many wrong tries. */
    public void checkCode(String reCode, String mobile, int scene, String code) {
        String k = key(reCode, mobile, scene);
        Sms s = sms.get(k);
        if (s == null || s.expires < System.currentTimeMillis()) {
            sms.remove(k);
            throw new Router.ApiError(400, "验证码已失效，请重新获取");
        }
        if (!s.code.equals(code)) {
            if (++s.attempts >= seed.getAsJsonObject("sms").get("maxAttempts").getAsInt()) sms.remove(k);
            throw new Router.ApiError(400, "验证码错误");
        }
        s.verified = true;
    }

    /** Uses up a code that was verified before (e.g. forgot password → new password). */
    public void consumeVerified(String reCode, String mobile, int scene) {
        Sms s = sms.get(key(reCode, mobile, scene));
        if (s == null || !s.verified || s.expires < System.currentTimeMillis())
            throw new Router.ApiError(403, "请先完成短信验证");
        sms.remove(key(reCode, mobile, scene));
    }

    public void consume(String reCode, String mobile, int scene, String code) {
        checkCode(reCode, mobile, scene, code);
        sms.remove(key(reCode, mobile, scene));
    }

    public Set<String> tasksDone(String accId) { return pointTasksDone.computeIfAbsent(accId, k -> new HashSet<>()); }
}

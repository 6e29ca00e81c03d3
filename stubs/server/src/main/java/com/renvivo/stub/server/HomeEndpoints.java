// Stand-in for the app's own API server: the home, campus, workbench and message endpoints. Modules come from
// seed.json, the rest of the part's data from seed-home.json; what a caller changes (its common modules and
// their order, module badges, messages read, QR codes scanned) is kept per server instance.
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Accounts.accId;
import static com.renvivo.stub.server.Accounts.instId;
import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivo.stub.server.Router.ApiError;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeEndpoints {
    private HomeEndpoints() {}

    static void register(Router r, Store st) {
        JsonObject seed;
        try (var in = HomeEndpoints.class.getResourceAsStream("/seed-home.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed-home.json unreadable", e);
        }
        Map<String, List<String>> hot = new HashMap<>();          // staffId -> common modules, in order
        Map<String, Set<String>> tipsOff = new HashMap<>();       // staffId -> modules whose badge is switched off
        Map<String, Set<String>> read = new HashMap<>();          // accId -> messages read

        // ---- workbench ----

        r.on("GET", "/v1/contact/home/modules", c -> {
            String staff = staffId(c);
            List<String> mine = hotOf(st, hot, staff);
            JsonArray hotModules = new JsonArray(), ordinary = new JsonArray(), all = new JsonArray();
            for (String id : mine) hotModules.add(module(st, seed, tipsOff, staff, id, true));
            for (JsonElement e : seed.getAsJsonArray("moduleCates")) {
                JsonObject cate = e.getAsJsonObject();
                JsonArray allOf = new JsonArray(), rest = new JsonArray();
                for (JsonElement id : cate.getAsJsonArray("moduleIds")) {
                    boolean isHot = mine.contains(id.getAsString());
                    JsonObject m = module(st, seed, tipsOff, staff, id.getAsString(), isHot);
                    allOf.add(m);
                    if (!isHot) rest.add(m);
                }
                all.add(json("cateName", text(cate, "cateName"), "cateType", cate.get("cateType"), "modules", allOf));
                if (!rest.isEmpty()) ordinary.add(json("cateName", text(cate, "cateName"), "cateType", cate.get("cateType"), "modules", rest));
            }
            return json("hotModules", hotModules, "ordinaryModules", ordinary, "allModules", all);
        });

        // Form {moduleId, modifyType}: 1 adds a module to the common ones (at the end), 2 removes it.
        r.on("PUT", "/v1/contact/home/hotModules", c -> {
            List<String> mine = hotOf(st, hot, staffId(c));
            String id = c.need("moduleId");
            if (st.one("modules", "moduleId", id) == null) throw new ApiError(404, "应用不存在");
            switch (c.need("modifyType")) {
                case "1" -> { if (!mine.contains(id)) mine.add(id); }
                case "2" -> { if (!mine.remove(id)) throw new ApiError(400, "该应用不是常用应用"); }
                default -> throw new ApiError(400, "modifyType 只能是 1 或 2");
            }
            return new JsonObject();
        });

        // {modules: [{moduleId, sort}]}: exactly the caller's common modules; a higher sort comes first.
        r.on("PATCH", "/v1/contact/home/hotModule/sort", c -> {
            List<String> mine = hotOf(st, hot, staffId(c));
            JsonArray list = c.obj().getAsJsonArray("modules");
            if (list == null) throw new ApiError(400, "缺少参数 modules");
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement e : list) sorted.add(e.getAsJsonObject());
            List<String> ids = new ArrayList<>();
            sorted.sort((a, b) -> Integer.compare(b.get("sort").getAsInt(), a.get("sort").getAsInt()));
            for (JsonObject o : sorted) ids.add(text(o, "moduleId"));
            if (ids.size() != mine.size() || !new HashSet<>(ids).equals(new HashSet<>(mine)))
                throw new ApiError(400, "排序须包含全部常用应用");
            mine.clear();
            mine.addAll(ids);
            return new JsonObject();
        });

        // Form {moduleId, moduleTips}: 1 shows the module's badge, 0 hides it.
        r.on("PATCH", "/v1/contact/home/module/tips", c -> {
            String id = c.need("moduleId"), tips = c.need("moduleTips");
            if (st.one("modules", "moduleId", id) == null) throw new ApiError(404, "应用不存在");
            Set<String> off = tipsOff.computeIfAbsent(staffId(c), k -> new HashSet<>());
            if (tips.equals("1")) off.remove(id); else if (tips.equals("0")) off.add(id); else throw new ApiError(400, "moduleTips 只能是 0 或 1");
            return new JsonObject();
        });

        // ---- campus ----

        // CampusAudit: what waits for the caller's review in its school (only with the notice_examine permission).
        r.on("GET", "/v1/contact/home/staff", c -> {
            JsonObject staff = st.one("staff", "staffId", staffId(c));
            JsonArray list = new JsonArray();
            if (staff.getAsJsonArray("codeList").toString().contains("\"notice_examine\""))
                for (JsonElement e : seed.getAsJsonArray("audits"))
                    if (text(e.getAsJsonObject(), "instId").equals(text(staff, "instId"))) {
                        JsonObject a = e.getAsJsonObject().deepCopy();
                        a.remove("instId");
                        list.add(a);
                    }
            return json("auditNum", list.size(), "auditList", list);
        });

        // Operation grids (banners, girdType 2; popups, girdType 3) of a page position.
        r.on("GET", "/app/v1/content/girds", c -> {
            JsonArray data = new JsonArray();
            String type = c.query.getOrDefault("girdType", "2");
            for (JsonElement e : seed.getAsJsonArray("grids")) {
                JsonObject g = e.getAsJsonObject();
                if (text(g, "position").equals(c.query("position")) && text(g, "girdType").equals(type))
                    data.add(json("girdId", text(g, "girdId"), "title", text(g, "title"), "img", text(g, "img"), "link", text(g, "link")));
            }
            return json("data", data, "total", data.size());
        });

        // Flowers: the account's seeded points plus what its point tasks scored.
        r.on("GET", "/app/v1/point/points", c -> {
            String acc = accId(st, c);
            JsonElement base = seed.getAsJsonObject("points").get(acc);
            long total = base == null ? 0 : base.getAsLong();
            JsonObject tasks = st.seed.getAsJsonObject("pointTasks");
            for (String t : st.tasksDone(acc)) total += tasks.get(t).getAsLong();
            return json("totalPointUser", total);
        });

        // Teachers' benefit (welfare wallet): shown where the school has it, usable with the "wallet" permission.
        r.on("GET", "/app/v1/ad-share/entry-status", c -> {
            JsonObject staff = st.one("staff", "staffId", staffId(c));
            JsonElement open = seed.getAsJsonObject("benefitEntry").get(text(staff, "instId"));
            boolean visible = open != null && open.getAsBoolean();
            return json("code", 0, "message", "", "data", json("entryVisible", visible,
                    "enabled", visible && staff.getAsJsonArray("codeList").toString().contains("\"wallet\"")));
        });

        // ---- messages ----

        // One row per category: its newest message to the caller in the school entered, and how many are unread.
        r.on("GET", "/v1/interaction/message/statistic/list", c -> {
            String acc = accId(st, c), inst = instId(st, c);
            Set<String> seen = read.computeIfAbsent(acc, k -> new HashSet<>());
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("messageCates")) {
                JsonObject cate = e.getAsJsonObject();
                List<JsonObject> msgs = messages(seed, text(cate, "id"), inst, acc);
                int unread = 0;
                for (JsonObject m : msgs) if (!seen.contains(text(m, "messageId"))) unread++;
                JsonObject last = msgs.isEmpty() ? null : msgs.get(0);
                data.add(json("id", cate.get("id"), "title", text(cate, "title"), "icon", text(cate, "icon"),
                        "content", last == null ? "" : text(last, "title"), "unreadNum", unread,
                        "createTime", last == null ? null : last.get("createTime")));
            }
            return json("data", data, "total", data.size());
        });

        // Page (from 1, 10 a page, newest first) of one category's messages; what it returns counts as read.
        r.on("GET", "/v1/interaction/message/list", c -> {
            String acc = accId(st, c);
            List<JsonObject> msgs = messages(seed, c.query("cateId"), instId(st, c), acc);
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            if (page < 1) throw new ApiError(400, "page 从 1 开始");
            JsonArray data = new JsonArray();
            for (JsonObject m : msgs.subList(Math.min(msgs.size(), (page - 1) * 10), Math.min(msgs.size(), page * 10))) {
                read.computeIfAbsent(acc, k -> new HashSet<>()).add(text(m, "messageId"));
                data.add(json("title", text(m, "title"), "content", text(m, "content"), "createTime", m.get("createTime"), "bizId", text(m, "bizId")));
            }
            return json("data", data, "total", msgs.size());
        });

        // System messages to every account, newest first; pages from 0.
        r.on("GET", "/v1/interaction/message/system", c -> {
            int page = Integer.parseInt(c.query.getOrDefault("page", "0")), per = Integer.parseInt(c.query.getOrDefault("perPage", "20"));
            if (page < 0 || per < 1) throw new ApiError(400, "分页参数无效");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("systemMessages")) all.add(e.getAsJsonObject());
            all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray data = new JsonArray();
            for (JsonObject m : all.subList(Math.min(all.size(), page * per), Math.min(all.size(), (page + 1) * per))) data.add(m);
            return json("data", data, "total", all.size());
        });

        // ---- QR scan ----

        // A desktop client's QR code {code}: the first account to scan it is signed in there; a code serves once.
        Map<String, String> desktop = new HashMap<>();             // code -> accId signed in
        r.on("POST", "/app/v1/content/desktop/scan", c -> {
            String code = c.need("code");
            if (!seed.getAsJsonArray("desktopCodes").toString().contains("\"" + code + "\"")) throw new ApiError(404, "二维码无效");
            if (desktop.putIfAbsent(code, accId(st, c)) != null) throw new ApiError(400, "二维码已失效");
            return new JsonObject();
        });

        // The back office's login QR code: scanned (reported), then confirmed by the same account; a code serves once.
        Map<String, String> scanned = new HashMap<>(), confirmed = new HashMap<>();   // code -> accId
        r.on("PATCH", "/v1/auth/scanCode", c -> {
            String code = c.need("code");
            if (!seed.getAsJsonArray("backstageCodes").toString().contains("\"" + code + "\"")) throw new ApiError(404, "二维码无效");
            if (confirmed.containsKey(code)) throw new ApiError(400, "二维码已失效");
            scanned.put(code, accId(st, c));
            return new JsonObject();
        });
        r.on("PATCH", "/v1/auth/confirmLogin", c -> {
            String code = c.need("code"), acc = accId(st, c);
            if (!acc.equals(scanned.get(code)) || confirmed.containsKey(code)) throw new ApiError(400, "请重新扫码");
            confirmed.put(code, acc);
            return new JsonObject();
        });

        // Attendance cards of a staff member (userType 1, only the caller's own) or a student (userType 0).
        r.on("GET", "/v1/contact/cards", c -> {
            String id = c.query("id");
            if (!"1".equals(c.query("userType")) || !id.equals(staffId(c))) throw new ApiError(403, "无权查看");
            JsonElement cards = seed.getAsJsonObject("cards").get(id);
            return json("cardList", cards == null ? new JsonArray() : cards);
        });

        // Turnstile (IoT host) {mid, userId, ts, card, token}: opens for a staff member of the machine's school with a
        // card, whose "Bearer " token is the caller's, within a day of the machine's code (ts in milliseconds).
        r.on("POST", "/turnstile/open", c -> {
            String inst = text(seed.getAsJsonObject("turnstiles"), c.need("mid"));
            if (inst == null) throw new ApiError(404, "设备不存在");
            if (!c.need("token").equals("Bearer " + c.session.token) || !c.need("userId").equals(staffId(c))) throw new ApiError(401, "身份校验失败");
            if (!inst.equals(instId(st, c)) || seed.getAsJsonObject("cards").get(c.session.staffId) == null) throw new ApiError(403, "无权通行");
            if (Math.abs(System.currentTimeMillis() - Long.parseLong(c.need("ts"))) > 86_400_000L) throw new ApiError(400, "二维码已过期");
            return new JsonObject();
        });
    }

    /** The staff record of the school the caller entered. */
    private static String staffId(Router.Call c) {
        if (c.session.parent() || c.session.staffId == null) throw new ApiError(403, "请先选择学校");
        return c.session.staffId;
    }

    private static List<String> hotOf(Store st, Map<String, List<String>> hot, String staffId) {
        return hot.computeIfAbsent(staffId, k -> {
            List<String> l = new ArrayList<>();
            for (JsonObject m : st.all("modules")) if (m.get("isHot").getAsInt() == 1) l.add(text(m, "moduleId"));
            return l;
        });
    }

    /** ModuleBean; moduleType is the cateType of its category, moduleTips 1 unless the caller switched its badge off. */
    private static JsonObject module(Store st, JsonObject seed, Map<String, Set<String>> tipsOff, String staffId, String id, boolean isHot) {
        JsonObject m = st.one("modules", "moduleId", id);
        int type = 0;
        for (JsonElement e : seed.getAsJsonArray("moduleCates"))
            if (e.getAsJsonObject().getAsJsonArray("moduleIds").toString().contains("\"" + id + "\"")) type = e.getAsJsonObject().get("cateType").getAsInt();
        return json("moduleId", id, "name", text(m, "name"), "favicon", text(m, "icon"), "router", text(seed.getAsJsonObject("moduleRoutes"), id),
                "isHot", isHot ? 1 : 0, "moduleType", type, "moduleTips", tipsOff.getOrDefault(staffId, Set.of()).contains(id) ? 0 : 1);
    }

    /** Messages of a category sent to this account in this school, newest first. */
    private static List<JsonObject> messages(JsonObject seed, String cateId, String instId, String accId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (text(m, "cateId").equals(cateId) && text(m, "instId").equals(instId) && m.getAsJsonArray("toAccIds").toString().contains("\"" + accId + "\""))
                out.add(m);
        }
        out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return out;
    }
}

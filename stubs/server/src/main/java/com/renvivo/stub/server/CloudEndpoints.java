// Stand-in for the app's own API server: the cloud disk, class device and school bus endpoints.
// Cloud disk: sources (folders and files) per space (1 my space, 2 school database, 3 public database,
// 4 alliances) with owners, visibility, stars, recent visits and quotas; file bytes live in ObjectStorage.
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Accounts.instId;
import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivo.stub.server.Router.ApiError;
import com.renvivo.stub.server.Router.Call;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CloudEndpoints {
    private CloudEndpoints() {}

    static final String BUCKET = "cloud-disk";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() { return LocalDateTime.now().format(TIME); }

    /** The cloud disk of one server: sources by id, per-staff stars and visits. */
    private static final class Disk {
        final Map<String, JsonObject> sources = new LinkedHashMap<>();
        final Map<String, Map<String, String>> starred = new HashMap<>(), visits = new HashMap<>();
        int nextId = 9500;
    }

    static void register(Router r, Store st) {
        JsonObject seed;
        // The disk, device, thermometer and bus data all come from the bundled seed-cloud.json and
        // live only in memory for this process, so every change is lost on restart, unlike a
        // server backed by a database.
        try (var in = CloudEndpoints.class.getResourceAsStream("/seed-cloud.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed-cloud.json unreadable", e);
        }
        ObjectStorage storage = ObjectStorage.of(st);
        Disk d = new Disk();
        for (JsonElement e : seed.getAsJsonArray("sources")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            // Seeded sources get creation and update times made at start-up as now minus the
            // seed's daysAgo; for example, daysAgo 3 gives three days before this run. The dates
            // move with each start instead of staying the stored times a real server would return.
            String time = LocalDateTime.now().minusDays(s.remove("daysAgo").getAsLong()).format(TIME);
            s.addProperty("createTime", time);
            s.addProperty("updateTime", time);
            if (!s.has("authorizer")) s.add("authorizer", new JsonArray());
            JsonElement content = s.remove("content"), base64 = s.remove("contentBase64");
            if (content != null || base64 != null) {
                byte[] bytes = content != null ? content.getAsString().getBytes(StandardCharsets.UTF_8)
                        : java.util.Base64.getDecoder().decode(base64.getAsString());
                String name = text(s, "name"), ext = name.substring(name.lastIndexOf('.') + 1);
                String key = "cloud-disk/" + text(s, "instId") + "/" + text(s, "sourceId") + "." + ext;
                storage.put(BUCKET, key, bytes);
                s.add("file", json("ext", ext, "fileId", "f" + text(s, "sourceId"), "hash", "", "key", key,
                        "mime", ObjectStorage.mime(ext), "originName", name, "size", bytes.length, "thumb", ""));
                s.addProperty("fileId", "f" + text(s, "sourceId"));
            }
            d.sources.put(text(s, "sourceId"), s);
        }
        for (JsonElement e : seed.getAsJsonArray("visits")) {
            JsonObject v = e.getAsJsonObject();
            d.visits.computeIfAbsent(text(v, "staffId"), k -> new LinkedHashMap<>())
                    .put(text(v, "sourceId"), LocalDateTime.now().minusHours(v.get("hoursAgo").getAsLong()).format(TIME));
        }
        for (JsonElement e : seed.getAsJsonArray("starred"))
            d.starred.computeIfAbsent(text(e.getAsJsonObject(), "staffId"), k -> new LinkedHashMap<>())
                    .put(text(e.getAsJsonObject(), "sourceId"), now());

        registerDisk(r, st, seed, d, storage);
        registerStorageTokens(r, storage);
        registerDevices(r, st, seed);
        registerBus(r, st, seed);
    }

    // ---------------------------------------------------------------- cloud disk

    private static String me(Call c) {
        if (c.session.parent() || c.session.staffId == null) throw new ApiError(403, "仅教职工可使用云盘");
        return c.session.staffId;
    }

    private static JsonObject capacity(JsonObject seed, String inst) {
        for (JsonElement e : seed.getAsJsonArray("capacity"))
            if (inst.equals(text(e.getAsJsonObject(), "instId"))) return e.getAsJsonObject();
        return null;
    }

    private static boolean manager(JsonObject seed, Store st, Call c) {
        JsonObject cap = capacity(seed, instId(st, c));
        if (cap == null) return false;
        for (JsonElement m : cap.getAsJsonArray("managers")) if (m.getAsString().equals(me(c))) return true;
        return false;
    }

    private static List<String> myAlliances(JsonObject seed, String inst) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("alliances"))
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members"))
                if (inst.equals(text(m.getAsJsonObject(), "instId")) && m.getAsJsonObject().get("status").getAsInt() == 1)
                    out.add(text(e.getAsJsonObject(), "id"));
        return out;
    }

    /** Whether the caller may see source s: own space, own school's database (if authorised), public, alliances. */
    private static boolean visible(JsonObject seed, Store st, Call c, JsonObject s) {
        String me = me(c), inst = instId(st, c);
        if (me.equals(text(s, "ownerId"))) return true;
        JsonArray auth = s.getAsJsonArray("authorizer");
        switch (s.get("type").getAsInt()) {
            case 2:
                if (!inst.equals(text(s, "instId"))) return false;
                if (auth.isEmpty() || manager(seed, st, c)) return true;
                for (JsonElement a : auth) if (me.equals(text(a.getAsJsonObject(), "id"))) return true;
                return false;
            case 3:
                return true;
            case 4:
                if (!myAlliances(seed, inst).contains(text(s, "allianceId"))) return false;
                if (inst.equals(text(s, "instId"))) return true;
                for (JsonElement a : auth) if (inst.equals(text(a.getAsJsonObject(), "id"))) return true;
                return false;
            default:
                return false;
        }
    }

    private static JsonObject source(Disk d, JsonObject seed, Store st, Call c, String id) {
        JsonObject s = d.sources.get(id);
        if (s == null) throw new ApiError(404, "文件不存在或已被删除");
        if (!visible(seed, st, c, s)) throw new ApiError(403, "无权访问该文件");
        return s;
    }

    /** Owner of s, or a cloud manager for the school database and the school's alliance folders. */
    private static void mayChange(Disk d, JsonObject seed, Store st, Call c, JsonObject s) {
        if (me(c).equals(text(s, "ownerId"))) return;
        if (s.get("type").getAsInt() != 1 && instId(st, c).equals(text(s, "instId")) && manager(seed, st, c)) return;
        throw new ApiError(403, "无权操作该文件");
    }

    private static JsonObject owner(Store st, String staffId) {
        JsonObject s = st.one("staff", "staffId", staffId);
        JsonObject inst = institution(st, text(s, "instId"));
        return json("id", staffId, "name", text(s, "name"), "instId", text(s, "instId"), "avatar", "", "institution", inst);
    }

    private static JsonObject institution(Store st, String instId) {
        JsonObject i = st.one("institutions", "instId", instId);
        return json("id", instId, "code", text(i, "code"), "name", text(i, "name"), "fullName", text(i, "fullName"));
    }

    /** A CloudSources bean of s as the caller sees it. */
    private static JsonObject view(Disk d, Store st, Call c, JsonObject s) {
        String id = text(s, "sourceId"), visit = d.visits.getOrDefault(me(c), Map.of()).get(id);
        return json("file", s.get("file"), "fileId", text(s, "fileId") == null ? "" : text(s, "fileId"),
                "isFolder", s.get("isFolder"), "name", text(s, "name"), "parentId", text(s, "parentId"), "sourceId", id,
                "type", s.get("type"), "createTime", text(s, "createTime"), "updateTime", text(s, "updateTime"),
                "visitTime", visit == null ? "" : visit, "ownerId", text(s, "ownerId"), "owner", owner(st, text(s, "ownerId")),
                "institution", institution(st, text(s, "instId")),
                "starred", d.starred.getOrDefault(me(c), Map.of()).containsKey(id));
    }

    private static boolean under(Disk d, JsonObject s, String folder) {
        for (String p = text(s, "parentId"); p != null && !"0".equals(p); p = text(d.sources.get(p), "parentId"))
            if (p.equals(folder)) return true;
        return "0".equals(folder);
    }

    private static long used(Disk d, String inst, String owner) {
        long n = 0;
        for (JsonObject s : d.sources.values())
            if (s.has("file") && inst.equals(text(s, "instId")) && (owner == null ? s.get("type").getAsInt() != 1
                    : owner.equals(text(s, "ownerId")) && s.get("type").getAsInt() == 1))
                n += s.getAsJsonObject("file").get("size").getAsLong();
        return n;
    }

    private static void checkName(Disk d, String parentId, int type, String name, String except) {
        if (name.isBlank()) throw new ApiError(400, "名称不能为空");
        for (JsonObject s : d.sources.values())
            if (parentId.equals(text(s, "parentId")) && s.get("type").getAsInt() == type && name.equals(text(s, "name"))
                    && !text(s, "sourceId").equals(except))
                throw new ApiError(409, "已存在同名文件或文件夹");
    }

    private static JsonObject page(List<JsonObject> all, Call c) {
        int page = Integer.parseInt(c.query.getOrDefault("page", "1")), per = Integer.parseInt(c.query.getOrDefault("perPage", "20"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) data.add(all.get(i));
        return json("data", data, "total", all.size());
    }

    private static void registerDisk(Router r, Store st, JsonObject seed, Disk d, ObjectStorage storage) {
        r.on("GET", "/app/v1/cloud-disk/capacity", c -> {
            String inst = instId(st, c), me = me(c);
            JsonObject cap = capacity(seed, inst);
            if (cap == null) return json("hasCloudDiskMgrPerm", false, "isEnd", false);
            // The end date of the quota is always today plus the seed's endInDays, with the time
            // fixed at 23:59:59, so a school never drifts toward expiry over time. A real
            // subscription has a fixed end date.
            String end = LocalDate.now().plusDays(cap.get("endInDays").getAsLong()) + " 23:59:59";
            long total = cap.get("totalSize").getAsLong(), user = cap.get("userSize").getAsLong();
            long instUsed = used(d, inst, null), userUsed = used(d, inst, me);
            return json("instCapacityInfo", json("endTime", end, "fmtTotalSize", fmt(total), "fmtUseSize", fmt(instUsed), "instId", inst,
                            "isUnlimited", 0, "totalSize", total, "useSize", instUsed),
                    "userCapacityInfo", json("endTime", end, "fmtTotalSize", fmt(user), "fmtUseSize", fmt(userUsed), "instId", inst,
                            "isUnlimited", 0, "totalSize", user, "useSize", userUsed, "userId", me, "userType", 1),
                    "hasCloudDiskMgrPerm", manager(seed, st, c), "isEnd", cap.get("endInDays").getAsLong() <= 0);
        });

        r.on("GET", "/app/v1/cloud-disk/sources", c -> {
            String me = me(c), parent = c.query.getOrDefault("parentId", "0"), kw = c.query.get("keyword");
            String type = c.query.get("type"), folder = c.query.get("isFolder"), alliance = c.query.get("allianceId");
            // no space and no keyword: "I create" (what the caller made); a keyword alone searches all it can see
            boolean mine = "1".equals(c.query.get("isMine")) || type == null && (kw == null || kw.isEmpty());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : d.sources.values()) {
                if (type != null && !type.equals(text(s, "type"))) continue;
                if (kw == null || kw.isEmpty() ? !parent.equals(text(s, "parentId")) : !under(d, s, parent) || !text(s, "name").contains(kw)) continue;
                if (folder != null && !folder.isEmpty() && !folder.equals(text(s, "isFolder"))) continue;
                if (mine && !me.equals(text(s, "ownerId"))) continue;
                if (alliance != null && !alliance.isEmpty() && !alliance.equals(text(s, "allianceId"))) continue;
                if (visible(seed, st, c, s)) out.add(view(d, st, c, s));
            }
            out.sort(Comparator.comparing((JsonObject o) -> -o.get("isFolder").getAsInt()).thenComparing(o -> text(o, "name")));
            JsonArray data = new JsonArray();
            out.forEach(data::add);
            return json("data", data, "total", out.size());
        });

        r.on("GET", "/app/v1/cloud-disk/sources/starred", c -> {
            List<JsonObject> out = new ArrayList<>();
            d.starred.getOrDefault(me(c), Map.of()).entrySet().stream().sorted(Map.Entry.<String, String>comparingByValue().reversed())
                    .forEach(e -> {
                        JsonObject s = d.sources.get(e.getKey());
                        if (s == null || !visible(seed, st, c, s)) return;
                        JsonObject v = view(d, st, c, s);
                        v.addProperty("id", Long.parseLong(e.getKey()));
                        v.addProperty("starredTime", e.getValue());
                        v.addProperty("createUserId", Long.parseLong(text(s, "ownerId")));
                        v.addProperty("userId", Long.parseLong(me(c)));
                        v.addProperty("instId", Long.parseLong(text(s, "instId")));
                        v.addProperty("delFlag", 0);
                        v.addProperty("parentPath", "");
                        v.addProperty("size", s.has("file") ? s.getAsJsonObject("file").get("size").getAsLong() : 0);
                        out.add(v);
                    });
            return page(out, c);
        });

        // FolderInfoResponse: the details, who it is shared with, and a link to its bytes.
        r.on("GET", "/app/v1/cloud-disk/sources/{id}", c -> {
            JsonObject s = source(d, seed, st, c, c.path("id"));
            JsonArray auth = s.getAsJsonArray("authorizer"), insts = new JsonArray(), staff = new JsonArray(), depts = new JsonArray();
            for (JsonElement a : auth) {
                String t = text(a.getAsJsonObject(), "type"), id = text(a.getAsJsonObject(), "id");
                if ("inst".equals(t)) insts.add(a); else if ("staff".equals(t)) staff.add(Long.parseLong(id)); else depts.add(id);
            }
            boolean empty = true;
            for (JsonObject o : d.sources.values()) if (c.path("id").equals(text(o, "parentId"))) empty = false;
            String signUrl = s.has("file") ? storage.url(c, BUCKET, text(s.getAsJsonObject("file"), "key")) : "";
            return json("authDeptId", depts, "authStaffId", staff, "authorizer", auth, "authAllianceInsts", insts,
                    "createUserId", text(s, "ownerId"), "file", s.get("file"), "fileId", text(s, "fileId") == null ? "" : text(s, "fileId"),
                    "isFolder", s.get("isFolder"), "name", text(s, "name"), "owner", owner(st, text(s, "ownerId")),
                    "ownerInst", institution(st, text(s, "instId")), "ownerId", text(s, "ownerId"), "parentId", text(s, "parentId"),
                    "sourceId", text(s, "sourceId"), "type", s.get("type"), "signUrl", signUrl, "bucketCode", "cloud_disk",
                    "isEmptyFolder", s.get("isFolder").getAsInt() == 1 && empty);
        });

        // {name, parentId, type, authorizer}
        r.on("POST", "/app/v1/cloud-disk/sources/folder", c -> {
            JsonObject s = newSource(d, seed, st, c, 1);
            return json("source", view(d, st, c, s));
        });

        // UploadRequest: registers bytes already put into the storage under key.
        r.on("POST", "/app/v1/cloud-disk/sources/file", c -> {
            String key = c.need("key");
            byte[] bytes = storage.get(BUCKET, key);
            if (bytes == null) throw new ApiError(400, "文件未上传到存储");
            JsonObject cap = capacity(seed, instId(st, c));
            if (cap == null) throw new ApiError(403, "云盘未开通");
            boolean personal = "1".equals(c.str("type"));
            long limit = cap.get(personal ? "userSize" : "totalSize").getAsLong();
            if (used(d, instId(st, c), personal ? me(c) : null) + bytes.length > limit) throw new ApiError(400, "云盘空间不足");
            JsonObject s = newSource(d, seed, st, c, 0);
            String ext = c.str("ext"), fileId = "f" + text(s, "sourceId");
            s.addProperty("fileId", fileId);
            s.add("file", json("ext", ext, "fileId", fileId, "hash", c.str("hash"), "key", key, "mime", c.str("mime"),
                    "originName", c.str("originName"), "size", bytes.length, "thumb", c.str("thumb")));
            return json("createTime", text(s, "createTime"), "ext", ext, "fileId", fileId, "hash", c.str("hash"), "instId", text(s, "instId"),
                    "key", key, "mime", c.str("mime"), "name", text(s, "name"), "originKey", key, "originName", c.str("originName"),
                    "ownerId", me(c), "parentId", text(s, "parentId"), "parentPath", "", "size", bytes.length, "sourceId", text(s, "sourceId"),
                    "thumb", c.str("thumb"), "type", s.get("type"));
        });

        r.on("PATCH", "/app/v1/cloud-disk/sources/{id}/rename", c -> {
            JsonObject s = source(d, seed, st, c, c.path("id"));
            mayChange(d, seed, st, c, s);
            String name = c.need("name").trim();
            checkName(d, text(s, "parentId"), s.get("type").getAsInt(), name, text(s, "sourceId"));
            s.addProperty("name", name);
            s.addProperty("updateTime", now());
            return null;
        });

        // SetFolderVisibleRequest {recursion, authorizer}: "1" applies it to everything inside as well.
        r.on("PATCH", "/app/v1/cloud-disk/sources/{id}", c -> {
            JsonObject s = source(d, seed, st, c, c.path("id"));
            mayChange(d, seed, st, c, s);
            JsonArray auth = c.obj().has("authorizer") && c.obj().get("authorizer").isJsonArray() ? c.obj().getAsJsonArray("authorizer") : new JsonArray();
            s.add("authorizer", auth.deepCopy());
            if ("1".equals(c.str("recursion")))
                for (JsonObject o : d.sources.values()) if (under(d, o, text(s, "sourceId"))) o.add("authorizer", auth.deepCopy());
            return null;
        });

        r.on("POST", "/app/v1/cloud-disk/sources/{id}/star", c -> {
            source(d, seed, st, c, c.path("id"));
            Map<String, String> mine = d.starred.computeIfAbsent(me(c), k -> new LinkedHashMap<>());
            switch (c.query.getOrDefault("action", "")) {
                case "starred" -> mine.put(c.path("id"), now());
                case "cancel" -> mine.remove(c.path("id"));
                default -> throw new ApiError(400, "action 只能是 starred 或 cancel");
            }
            return null;
        });

        r.on("DELETE", "/app/v1/cloud-disk/sources/{id}", c -> {
            JsonObject s = source(d, seed, st, c, c.path("id"));
            mayChange(d, seed, st, c, s);
            List<String> gone = new ArrayList<>();
            for (JsonObject o : d.sources.values()) if (o == s || under(d, o, text(s, "sourceId"))) gone.add(text(o, "sourceId"));
            for (String id : gone) {
                JsonObject o = d.sources.remove(id);
                if (o.has("file")) storage.delete(BUCKET, text(o.getAsJsonObject("file"), "key"));
                d.starred.values().forEach(m -> m.remove(id));
                d.visits.values().forEach(m -> m.remove(id));
            }
            return null;
        });

        // {fileId, operlogType}: 1 opened, 2 shared; either counts as a visit.
        r.on("POST", "/app/v1/cloud-disk/sources/report", c -> {
            JsonObject s = byFileId(d, c.need("fileId"));
            source(d, seed, st, c, text(s, "sourceId"));
            s.addProperty("operlogType", Integer.parseInt(c.need("operlogType")));
            d.visits.computeIfAbsent(me(c), k -> new LinkedHashMap<>()).put(text(s, "sourceId"), now());
            return null;
        });

        // The upload worker reports the new file's fileId here; screens use the sourceId.
        r.on("POST", "/app/v1/cloud-disk/recent-visits/{id}", c -> {
            JsonObject s = d.sources.containsKey(c.path("id")) ? d.sources.get(c.path("id")) : byFileId(d, c.path("id"));
            source(d, seed, st, c, text(s, "sourceId"));
            d.visits.computeIfAbsent(me(c), k -> new LinkedHashMap<>()).put(text(s, "sourceId"), now());
            return null;
        });

        r.on("DELETE", "/app/v1/cloud-disk/recent-visits/{id}", c -> {
            if (d.visits.getOrDefault(me(c), new HashMap<>()).remove(c.path("id")) == null) throw new ApiError(404, "没有该访问记录");
            return null;
        });

        r.on("GET", "/app/v1/cloud-disk/recent-visits", c -> {
            List<JsonObject> out = new ArrayList<>();
            d.visits.getOrDefault(me(c), Map.of()).entrySet().stream().sorted(Map.Entry.<String, String>comparingByValue().reversed())
                    .forEach(v -> {
                        JsonObject s = d.sources.get(v.getKey());
                        if (s == null || !visible(seed, st, c, s)) return;
                        JsonObject src = view(d, st, c, s);
                        out.add(json("createTime", text(s, "createTime"), "file", s.get("file"), "fileId", text(src, "fileId"),
                                "ignoreInRecent", 0, "instId", Long.parseLong(text(s, "instId")),
                                "operlogType", s.has("operlogType") ? s.get("operlogType") : 1, "source", src, "sourceId", v.getKey(),
                                "starred", src.get("starred"), "type", s.get("type"), "updateTime", text(s, "updateTime"),
                                "userId", Long.parseLong(me(c)), "visitTime", v.getValue(), "owner", src.get("owner"),
                                "institution", src.get("institution")));
                    });
            return page(out, c);
        });

        // Alliances the caller's school belongs to, and their member schools.
        r.on("GET", "/v1/collaboration/alliances", c -> {
            JsonArray data = new JsonArray();
            List<String> mine = myAlliances(seed, instId(st, c));
            for (JsonElement e : seed.getAsJsonArray("alliances")) {
                JsonObject a = e.getAsJsonObject();
                if (mine.contains(text(a, "id")))
                    data.add(json("id", text(a, "id"), "name", text(a, "name"), "logo", text(a, "logo"), "type", a.get("type"),
                            "createTime", text(a, "createTime")));
            }
            return json("data", data, "total", data.size());
        });
        r.on("GET", "/v1/collaboration/alliances/{id}/members", c -> {
            if (!myAlliances(seed, instId(st, c)).contains(c.path("id"))) throw new ApiError(403, "不是该联盟成员");
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("alliances"))
                if (c.path("id").equals(text(e.getAsJsonObject(), "id")))
                    for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members")) {
                        JsonObject o = m.getAsJsonObject().deepCopy();
                        o.addProperty("instName", text(st.one("institutions", "instId", text(o, "instId")), "name"));
                        o.addProperty("joinTime", text(e.getAsJsonObject(), "createTime"));
                        data.add(o);
                    }
            return json("data", data, "total", data.size());
        });
    }

    private static JsonObject byFileId(Disk d, String fileId) {
        for (JsonObject s : d.sources.values()) if (fileId.equals(text(s, "fileId"))) return s;
        throw new ApiError(404, "文件不存在或已被删除");
    }

    /** A new folder (isFolder 1) or file in {parentId, type} named {name}, with the caller as owner. */
    private static JsonObject newSource(Disk d, JsonObject seed, Store st, Call c, int isFolder) {
        String me = me(c), inst = instId(st, c), parent = c.str("parentId").isEmpty() ? "0" : c.str("parentId");
        int type = Integer.parseInt(c.need("type"));
        String alliance = null;
        if (!"0".equals(parent)) {
            JsonObject p = source(d, seed, st, c, parent);
            if (p.get("isFolder").getAsInt() != 1 || p.get("type").getAsInt() != type) throw new ApiError(400, "目标文件夹不正确");
            alliance = text(p, "allianceId");
        }
        if (type == 3) throw new ApiError(403, "公共资源库不能上传");
        if (type == 2 && !manager(seed, st, c)) throw new ApiError(403, "没有管理校园资料的权限");
        if (type == 4 && alliance == null) {
            List<String> mine = myAlliances(seed, inst);
            if (mine.isEmpty()) throw new ApiError(403, "学校未加入联盟");
            alliance = mine.get(0);
        }
        String name = c.need("name").trim();
        checkName(d, parent, type, name, null);
        JsonObject s = json("sourceId", String.valueOf(d.nextId++), "parentId", parent, "type", type, "isFolder", isFolder,
                "name", name, "instId", inst, "ownerId", me, "allianceId", alliance, "createTime", now(), "updateTime", now());
        s.add("authorizer", c.obj().has("authorizer") && c.obj().get("authorizer").isJsonArray()
                ? c.obj().getAsJsonArray("authorizer").deepCopy() : new JsonArray());
        d.sources.put(text(s, "sourceId"), s);
        return s;
    }

    static String fmt(long bytes) {
        return bytes >= 1L << 30 ? String.format("%.1fG", bytes / (double) (1L << 30))
                : bytes >= 1L << 20 ? String.format("%.1fM", bytes / (double) (1L << 20)) : String.format("%.1fK", bytes / 1024.0);
    }

    // ---------------------------------------------------------------- object storage credentials

    /** Temporary credentials for the storage stand-in: bucket per code ("cloud_disk" -> "cloud-disk"). */
    private static void registerStorageTokens(Router r, ObjectStorage storage) {
        r.on("GET", "/v1/toolkit/storage/volcengine/temporary_credential", c -> {
            String bucket = storage.bucket(c.query.getOrDefault("code", "media"));
            String base = storage.endpoint(c);
            // These are not real temporary credentials. The keys are "AK" or "SK" plus the hash
            // code of the caller's session token, the security token is that session token itself,
            // the region is a fixed name and the expiry is just one hour from now. Credentials
            // issued by Volcengine's token service are not derived from the caller's token, so
            // these only work with the local ObjectStorage that this server mounts.
            return json("accessKey", "AK" + c.session.token.hashCode(), "secretKey", "SK" + c.session.token.hashCode(),
                    "securityToken", c.session.token, "endpoint", base, "region", "cn-local", "bucket", bucket,
                    "domain", base + "/" + bucket, "expiresAt", LocalDateTime.now().plusHours(1).format(TIME));
        });
        // This has the same made-up keys as the Volcengine-style endpoint above, only under the
        // field names ak and sk.
        r.on("GET", "/v1/toolkit/storage/temporary_credential", c -> {
            String bucket = storage.bucket(c.query.getOrDefault("code", "media"));
            String base = storage.endpoint(c);
            return json("ak", "AK" + c.session.token.hashCode(), "sk", "SK" + c.session.token.hashCode(), "securityToken", c.session.token,
                    "domain", base + "/" + bucket, "bucket", bucket, "endpoint", base,
                    "expiresAt", LocalDateTime.now().plusHours(1).format(TIME));
        });
    }

    // ---------------------------------------------------------------- class broadcast devices, thermometers

    private static void registerDevices(Router r, Store st, JsonObject seed) {
        Map<String, JsonObject> rules = new LinkedHashMap<>(), devices = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("broadcastRules")) rules.put(text(e.getAsJsonObject(), "ruleId"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("broadcasts")) devices.put(text(e.getAsJsonObject(), "sn"), e.getAsJsonObject().deepCopy());
        List<JsonObject> checks = new ArrayList<>();
        int[] next = {702};

        r.on("GET", "/v1/hardware/broadcasts/rules", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject o : rules.values()) if (instId(st, c).equals(text(o, "instId"))) data.add(rule(o));
            return json("data", data, "total", data.size());
        });
        r.on("POST", "/v1/hardware/broadcasts/rules", c -> {
            JsonObject o = checkedRule(c);
            o.addProperty("ruleId", String.valueOf(next[0]++));
            o.addProperty("instId", instId(st, c));
            rules.put(text(o, "ruleId"), o);
            return rule(o);
        });
        r.on("PUT", "/v1/hardware/broadcasts/rules/{id}", c -> {
            ownRule(st, c, rules);
            JsonObject o = checkedRule(c);
            o.addProperty("ruleId", c.path("id"));
            o.addProperty("instId", instId(st, c));
            rules.put(c.path("id"), o);
            return null;
        });
        r.on("DELETE", "/v1/hardware/broadcasts/rules/{id}", c -> {
            ownRule(st, c, rules);
            for (JsonObject dv : devices.values())
                if (c.path("id").equals(text(dv, "ruleId"))) throw new ApiError(409, "该规则正在被广播设备使用");
            rules.remove(c.path("id"));
            return null;
        });

        // ClassBroadcast beans; a device is set once it has a name, a rule and classes.
        r.on("GET", "/v1/hardware/broadcasts", c -> {
            String set = c.query.getOrDefault("isSet", "0");
            JsonArray data = new JsonArray();
            for (JsonObject dv : devices.values()) {
                if (!instId(st, c).equals(text(dv, "instId"))) continue;
                JsonArray depts = new JsonArray();
                for (JsonElement id : dv.getAsJsonArray("schDeptId")) {
                    JsonObject k = st.one("classes", "classId", id.getAsString());
                    depts.add(json("schDeptId", id.getAsString(), "schDeptName", k == null ? "" : text(k, "className")));
                }
                JsonObject rule = rules.get(text(dv, "ruleId"));
                int isSet = !text(dv, "name").isEmpty() && rule != null && !depts.isEmpty() ? 1 : 0;
                if (!set.equals(String.valueOf(isSet))) continue;
                data.add(json("name", text(dv, "name"), "sn", text(dv, "sn"), "classNum", depts.size(), "isSet", isSet,
                        "ruleId", text(dv, "ruleId"), "ruleName", rule == null ? "" : text(rule, "name"), "schDept", depts));
            }
            return json("data", data, "total", data.size());
        });
        // {name, ruleId, schDeptId[]}
        r.on("PUT", "/v1/hardware/broadcasts/{sn}", c -> {
            JsonObject dv = devices.get(c.path("sn"));
            if (dv == null || !instId(st, c).equals(text(dv, "instId"))) throw new ApiError(404, "设备不存在");
            String rule = c.need("ruleId");
            if (!rules.containsKey(rule)) throw new ApiError(400, "播报规则不存在");
            JsonArray ids = c.obj().has("schDeptId") && c.obj().get("schDeptId").isJsonArray() ? c.obj().getAsJsonArray("schDeptId") : new JsonArray();
            if (ids.isEmpty()) throw new ApiError(400, "请选择班级");
            for (JsonElement id : ids) {
                JsonObject k = st.one("classes", "classId", id.getAsString());
                if (k == null || !instId(st, c).equals(text(k, "instId"))) throw new ApiError(400, "班级不存在");
            }
            dv.addProperty("name", c.need("name"));
            dv.addProperty("ruleId", rule);
            dv.add("schDeptId", ids.deepCopy());
            return null;
        });

        // A hand-held thermometer registered to a school, by Bluetooth address.
        r.on("GET", "/app/v1/checkBody/devices", c -> {
            for (JsonElement e : seed.getAsJsonArray("thermometers")) {
                JsonObject t = e.getAsJsonObject();
                if (text(t, "bdAddr").equalsIgnoreCase(c.query.getOrDefault("bdAddr", "")) && instId(st, c).equals(text(t, "instId")))
                    return json("bdAddr", text(t, "bdAddr"), "deviceId", text(t, "deviceId"));
            }
            throw new ApiError(404, "设备未登记");
        });
        // {deviceId, cardNo (the student's card = student id here), result, temperature, createTime}
        r.on("POST", "/app/v1/checkBody/checkRes", c -> {
            boolean known = false;
            for (JsonElement e : seed.getAsJsonArray("thermometers")) known |= c.need("deviceId").equals(text(e.getAsJsonObject(), "deviceId"));
            if (!known) throw new ApiError(404, "设备未登记");
            JsonObject s = st.one("students", "studentId", c.need("cardNo"));
            if (s == null || !instId(st, c).equals(text(s, "instId"))) throw new ApiError(404, "卡号未绑定学生");
            checks.add(c.obj().deepCopy());
            return json("name", text(s, "studentName"), "userId", text(s, "studentId"), "userRole", 1);
        });
    }

    private static JsonObject rule(JsonObject o) {
        return json("ruleId", text(o, "ruleId"), "name", text(o, "name"), "broadcastCount", o.get("broadcastCount"), "ruleTimes", o.get("ruleTimes"));
    }

    private static void ownRule(Store st, Call c, Map<String, JsonObject> rules) {
        JsonObject o = rules.get(c.path("id"));
        if (o == null || !instId(st, c).equals(text(o, "instId"))) throw new ApiError(404, "规则不存在");
    }

    /** {name, broadcastCount, ruleTimes[{effectiveTime, expirationTime, type 1|2, clues, readClassName}]}: periods valid, same-type ones apart. */
    private static JsonObject checkedRule(Call c) {
        String name = c.need("name");
        JsonArray times = c.obj().has("ruleTimes") && c.obj().get("ruleTimes").isJsonArray() ? c.obj().getAsJsonArray("ruleTimes") : new JsonArray();
        if (times.isEmpty()) throw new ApiError(400, "请添加播报时段");
        for (int i = 0; i < times.size(); i++) {
            JsonObject t = times.get(i).getAsJsonObject();
            String from = text(t, "effectiveTime"), to = text(t, "expirationTime");
            if (from == null || to == null || from.compareTo(to) >= 0) throw new ApiError(400, "结束时间必须晚于开始时间");
            for (int j = 0; j < i; j++) {
                JsonObject u = times.get(j).getAsJsonObject();
                if (t.get("type").getAsInt() == u.get("type").getAsInt()
                        && from.compareTo(text(u, "expirationTime")) < 0 && text(u, "effectiveTime").compareTo(to) < 0)
                    throw new ApiError(400, "播报时段不能重叠");
            }
        }
        return json("name", name, "broadcastCount", c.obj().has("broadcastCount") ? c.obj().get("broadcastCount").getAsInt() : 2,
                "ruleTimes", times.deepCopy());
    }

    // ---------------------------------------------------------------- school bus

    private static void registerBus(Router r, Store st, JsonObject seed) {
        long started = System.currentTimeMillis();
        r.on("GET", "/app/v1/schoolBus/routes", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : buses(seed, st, c)) {
                JsonObject o = b.deepCopy();
                o.remove("track");
                o.remove("checked");
                out.add(o);
            }
            return out;
        });
        // The bus's positions so far on its current trip: one more every 2 s since the server started.
        r.on("GET", "/app/v1/schoolBus/tracks", c -> {
            JsonObject b = bus(seed, st, c);
            if (!text(b, "track_id").equals(c.query("trackId"))) throw new ApiError(404, "行程不存在");
            JsonArray track = b.getAsJsonArray("track"), out = new JsonArray();
            // The positions are replayed from the seeded track instead of being recorded GPS
            // fixes. For example, 5 s after registration n = min(size, 1 + 5000/2000) = 3, so the
            // first three points are returned. Each point's create_time is made up as now minus 2
            // s for every step back from the newest, so with n = 3 the points are stamped 6 s, 4 s
            // and 2 s ago.
            long n = Math.min(track.size(), 1 + (System.currentTimeMillis() - started) / 2000);
            for (int i = 0; i < n; i++) {
                JsonArray p = track.get(i).getAsJsonArray();
                out.add(json("latLng", json("latitude", p.get(0), "longitude", p.get(1)), "bus_route_id", text(b, "bus_route_id"),
                        "create_time", LocalDateTime.now().minusSeconds(2 * (n - i)).format(TIME)));
            }
            return out;
        });
        // Students of the route who have checked in on the bus (scene 1 morning, 2 afternoon) and those who have not.
        r.on("GET", "/app/v1/schoolBus/statistics", c -> {
            JsonObject b = bus(seed, st, c);
            JsonArray checked = new JsonArray(), unchecked = new JsonArray();
            List<String> in = new ArrayList<>();
            // Who has checked in comes from the seed's fixed checked list, so the statistics never
            // change while the server runs, and the type query value only echoes back as
            // scene_code.
            b.getAsJsonArray("checked").forEach(e -> in.add(e.getAsString()));
            for (JsonElement id : b.getAsJsonArray("student_ids")) {
                JsonObject s = st.one("students", "studentId", id.getAsString()), k = st.one("classes", "classId", text(s, "classId"));
                JsonObject o = json("avatar", "", "class_id", text(k, "classId"), "class_name", text(k, "className"), "grade_id", "",
                        "grade_name", text(k, "gradeName"), "name", text(s, "studentName"), "student_id", text(s, "studentId"));
                (in.contains(id.getAsString()) ? checked : unchecked).add(o);
            }
            return json("scene_code", Integer.parseInt(c.query.getOrDefault("type", "1")), "total_numb", checked.size() + unchecked.size(),
                    "check_numb", checked.size(), "un_check_numb", unchecked.size(), "check_list", checked, "un_check_list", unchecked);
        });
    }

    private static List<JsonObject> buses(JsonObject seed, Store st, Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("buses")) if (instId(st, c).equals(text(e.getAsJsonObject(), "inst_id"))) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject bus(JsonObject seed, Store st, Call c) {
        for (JsonObject b : buses(seed, st, c)) if (text(b, "bus_route_id").equals(c.query("busRouteId"))) return b;
        throw new ApiError(404, "线路不存在");
    }
}

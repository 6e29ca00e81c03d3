// Stand-in for the app's own API server: the Baby Online (/v1/live, /v1/base/order) endpoints. Schools'
// subscriptions, cameras per class with their opening hours, parents' orders and watch history are seeded from
// seed-live.json; what the app reports (watch start/end, covers, watch records, orders it opens) changes that state.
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
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveEndpoints {
    private LiveEndpoints() {}

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final long DAY = 86_400;

    /** This server's Baby Online state. */
    static final class Live {
        final JsonObject seed;
        final Map<String, JsonObject> cameras = new LinkedHashMap<>();
        /** parentId-studentId → subscription end (epoch s). */
        final Map<String, Long> parentEnd = new HashMap<>();
        /** liveId → who watches now (parentId, or "s" + staffId). */
        final Map<String, Set<String>> watching = new HashMap<>();
        /** Finished or running watches of parents: parentId, studentId, liveId, start (s), end (s, 0 = running). */
        final List<JsonObject> watches = new ArrayList<>();
        /** Every POST .../report and POST /v1/base/order/video/open body, in order. */
        final List<JsonObject> reports = new ArrayList<>(), orders = new ArrayList<>();
        final Map<String, Set<String>> playbacksSeen = new HashMap<>();
        final long now = System.currentTimeMillis() / 1000;

        Live() {
            try (var in = LiveEndpoints.class.getResourceAsStream("/seed-live.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed-live.json unreadable", e);
            }
            for (JsonElement e : seed.getAsJsonArray("cameras")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                cameras.put(text(c, "liveId"), c);
            }
            for (JsonElement e : seed.getAsJsonArray("parentOrders")) {
                JsonObject o = e.getAsJsonObject();
                parentEnd.put(text(o, "parentId") + "-" + text(o, "studentId"), now + o.get("openDays").getAsLong() * DAY);
            }
            for (JsonElement e : seed.getAsJsonArray("watches")) {
                JsonObject w = e.getAsJsonObject();
                long start = ZonedDateTime.of(LocalDate.now(ZONE).minusDays(w.get("daysAgo").getAsLong()),
                        LocalTime.parse(text(w, "at")), ZONE).toEpochSecond();
                watches.add(json("parentId", text(w, "parentId"), "studentId", text(w, "studentId"), "liveId", text(w, "liveId"),
                        "start", start, "end", start + w.get("minutes").getAsLong() * 60));
            }
        }

        JsonObject school(String instId) { return seed.getAsJsonObject("schools").getAsJsonObject(instId); }

        JsonObject camera(Store st, Call c, String liveId) {
            JsonObject cam = cameras.get(liveId);
            if (cam == null || !instId(st, c).equals(text(st.one("classes", "classId", text(cam, "classId")), "instId")))
                throw new ApiError(404, "摄像头不存在");
            return cam;
        }

        /** The classes whose cameras the caller sees: the staff member's classes, or the parent's child's class. */
        List<String> classes(Store st, Call c) {
            List<String> out = new ArrayList<>();
            if (c.session.parent()) out.add(text(st.one("students", "studentId", c.session.studentId), "classId"));
            else for (var id : st.one("staff", "staffId", c.session.staffId).getAsJsonArray("classIds")) out.add(id.getAsString());
            return out;
        }

        JsonObject accessTimeInfo() {
            JsonObject s = seed.getAsJsonObject("schedule");
            JsonArray times = new JsonArray();
            for (JsonElement w : s.getAsJsonArray("weeks")) {
                JsonArray list = new JsonArray();
                for (JsonElement sp : s.getAsJsonArray("spans"))
                    list.add(json("startTime", sp.getAsJsonArray().get(0).getAsString(), "endTime", sp.getAsJsonArray().get(1).getAsString()));
                times.add(json("week", w.getAsInt(), "list", list));
            }
            return json("accessTimes", times, "skipHolidays", s.get("skipHolidays"), "type", s.get("type"));
        }

        /** MonitorCamera as the app reads it. */
        JsonObject monitorCamera(JsonObject cam) {
            String id = text(cam, "liveId");
            return json("cameraId", text(cam, "cameraId"), "cameraName", text(cam, "cameraName"), "liveId", id, "liveMode", 1,
                    "online", cam.get("online"), "platform", cam.get("platform"), "snapshotUrl", text(cam, "snapshotUrl"),
                    "watchNum", watchers(id).size(), "serialNo", text(cam, "serialNo"), "channel", cam.get("channel"),
                    "hasPlayback", cam.get("hasPlayback"), "classId", text(cam, "classId"), "accessTimeInfo", accessTimeInfo());
        }

        Set<String> watchers(String liveId) {
            Set<String> w = new LinkedHashSet<>(watching.getOrDefault(liveId, Set.of()));
            for (JsonObject r : watches) if (liveId.equals(text(r, "liveId")) && r.get("end").getAsLong() == 0) w.add(text(r, "parentId"));
            return w;
        }

        /** ServiceStatus: open while the end date is ahead (end and start in epoch seconds, as text). */
        JsonObject status(boolean open, long end, int examine) {
            return json("isOpen", open, "openStartDate", open ? String.valueOf(now - 30 * DAY) : null,
                    "openEndDate", open ? String.valueOf(end) : null, "examineStatus", examine);
        }

        /** Parents' watches in [from, to) of a class (blank: all the caller's classes), optionally of one parent / student name. */
        List<JsonObject> watchesOf(Store st, Call c, String classId, String parentId, String studentName, long from, long to) {
            List<String> classes = classId == null || classId.isEmpty() ? classes(st, c) : List.of(classId);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : watches) {
                JsonObject s = st.one("students", "studentId", text(w, "studentId"));
                long start = w.get("start").getAsLong();
                if (start < from || start >= to || !classes.contains(text(s, "classId"))) continue;
                if (parentId != null && !parentId.isEmpty() && !parentId.equals(text(w, "parentId"))) continue;
                if (studentName != null && !studentName.isEmpty() && !text(s, "studentName").contains(studentName)) continue;
                out.add(w);
            }
            return out;
        }

        JsonObject watchInfo(Store st, JsonObject w) {
            JsonObject s = st.one("students", "studentId", text(w, "studentId")), k = st.one("classes", "classId", text(s, "classId"));
            JsonObject p = st.one("parents", "parentId", text(w, "parentId")), cam = cameras.get(text(w, "liveId"));
            long start = w.get("start").getAsLong(), end = w.get("end").getAsLong();
            return json("gradeName", text(k, "gradeName"), "className", text(k, "className"), "studentId", text(s, "studentId"),
                    "studentName", text(s, "studentName"), "parentId", text(p, "parentId"), "parentName", text(p, "parentName"),
                    "startTime", String.valueOf(start), "duration", (end == 0 ? now() : end) - start, "times", 1,
                    "status", end == 0 ? 2 : 1, "liveId", text(cam, "liveId"), "platform", cam.get("platform"),
                    "serialNo", text(cam, "serialNo"), "channel", cam.get("channel"));
        }

        /** Watches summed per key (parentId or studentId): times and total seconds. */
        JsonArray sum(Store st, List<JsonObject> ws, String key) {
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject w : ws) {
                JsonObject i = watchInfo(st, w), acc = by.get(text(w, key));
                if (acc == null) by.put(text(w, key), i);
                else {
                    acc.addProperty("times", acc.get("times").getAsLong() + 1);
                    acc.addProperty("duration", acc.get("duration").getAsLong() + i.get("duration").getAsLong());
                }
            }
            JsonArray a = new JsonArray();
            by.values().forEach(a::add);
            return a;
        }
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static JsonArray page(JsonArray all, Call c) {
        int page = Integer.parseInt(c.query.getOrDefault("page", "1")), per = Integer.parseInt(c.query.getOrDefault("perPage", "20"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) out.add(all.get(i));
        return out;
    }

    /** The child's relation code as the parent screens show it. */
    static String relation(JsonObject child) {
        return switch (child.get("relation").getAsInt()) { case 1 -> "爸爸"; case 2 -> "妈妈"; default -> "家长"; };
    }

    static void staffOnly(Call c) { if (c.session.parent()) throw new ApiError(403, "仅限老师"); }

    static void register(Router r, Store st) {
        Live lv = new Live();

        // ---- subscriptions ----
        r.on("GET", "/v1/base/order/inst", c -> {
            JsonObject s = lv.school(instId(st, c));
            if (s == null || !s.get("isOpen").getAsBoolean()) return lv.status(false, 0, s == null ? 0 : s.get("examineStatus").getAsInt());
            return lv.status(true, lv.now + s.get("openDays").getAsLong() * DAY, s.get("examineStatus").getAsInt());
        });
        r.on("GET", "/v1/base/order/parent", c -> {
            Long end = lv.parentEnd.get(c.query("parentId") + "-" + c.query("studentId"));
            return lv.status(end != null, end == null ? 0 : end, 0);
        });
        // Whether the caller may buy the service itself: only parents pay for it.
        r.on("GET", "/v1/contact/institution/open/pay", c -> json("isParent", c.session.parent()));

        // Parents of the given classes with their Baby Online state (ParentOpenResponse).
        r.on("GET", "/v1/contact/parents/service_status", c -> {
            staffOnly(c);
            JsonArray list = new JsonArray();
            for (String classId : c.query.getOrDefault("schDeptIds[]", "").split(",")) {
                JsonObject k = st.one("classes", "classId", classId);
                if (k == null || !instId(st, c).equals(text(k, "instId"))) continue;
                for (JsonObject s : st.where("students", "classId", classId)) {
                    JsonArray parents = new JsonArray();
                    for (JsonObject p : st.all("parents")) for (var ch : p.getAsJsonArray("children")) {
                        if (!text(s, "studentId").equals(text(ch.getAsJsonObject(), "studentId"))) continue;
                        Long end = lv.parentEnd.get(text(p, "parentId") + "-" + text(s, "studentId"));
                        parents.add(json("parentId", text(p, "parentId"), "parentName", text(p, "parentName"), "mobile", text(p, "mobile"),
                                "relation", relation(ch.getAsJsonObject()),
                                "activationStatus", end != null ? 2 : 0, "expirationTime", end == null ? null : String.valueOf(end)));
                    }
                    list.add(json("studentId", text(s, "studentId"), "studentName", text(s, "studentName"), "gender", s.get("gender"),
                            "classId", Long.parseLong(classId), "className", text(k, "className"), "gradeName", text(k, "gradeName"),
                            "parentList", parents));
                }
            }
            return json("list", list, "total", list.size());
        });

        // A teacher opens the service for parents: {list:[{parentId,studentId}], packageDuration, packageType 0 day / 1 month}.
        r.on("POST", "/v1/base/order/video/open", c -> {
            staffOnly(c);
            JsonObject b = c.obj();
            int type = b.has("packageType") ? b.get("packageType").getAsInt() : -1, n = b.has("packageDuration") ? b.get("packageDuration").getAsInt() : 0;
            JsonArray list = b.has("list") ? b.getAsJsonArray("list") : new JsonArray();
            if ((type != 0 && type != 1) || n <= 0) throw new ApiError(400, "套餐不正确");
            if (list.isEmpty()) throw new ApiError(400, "请选择家长");
            for (var e : list) {
                JsonObject s = st.one("students", "studentId", text(e.getAsJsonObject(), "studentId"));
                if (s == null || !instId(st, c).equals(text(s, "instId"))) throw new ApiError(403, "学生不在本校");
            }
            for (var e : list) {
                String key = text(e.getAsJsonObject(), "parentId") + "-" + text(e.getAsJsonObject(), "studentId");
                ZonedDateTime from = java.time.Instant.ofEpochSecond(Math.max(now(), lv.parentEnd.getOrDefault(key, 0L))).atZone(ZONE);
                lv.parentEnd.put(key, (type == 0 ? from.plusDays(n) : from.plusMonths(n)).toEpochSecond());
            }
            lv.orders.add(b);
            return new JsonObject();
        });

        // ---- cameras ----
        r.on("GET", "/v1/live/monitor_cameras/config", c -> {
            JsonObject s = lv.school(instId(st, c));
            if (s == null || !s.get("isOpen").getAsBoolean()) throw new ApiError(403, "学校阳光宝贝服务未开通");
            return json("allowScreen", s.get("allowScreen"), "allowSound", s.get("allowSound"), "heartbeatInterval", s.get("heartbeatInterval"),
                    "reportInterval", s.get("reportInterval"), "ysAccessToken", text(s, "ysAccessToken"), "ysLiveMode", s.get("ysLiveMode"),
                    "renvivoServerUrl", text(s, "renvivoServerUrl"), "renvivoServerPort", s.get("renvivoServerPort"),
                    "renvivoUsername", text(s, "renvivoUsername"), "renvivoPassword", text(s, "renvivoPassword"));
        });
        r.on("GET", "/v1/live/monitor_cameras", c -> {
            JsonArray classes = new JsonArray();
            for (String classId : lv.classes(st, c)) {
                JsonObject k = st.one("classes", "classId", classId);
                JsonArray cams = new JsonArray();
                for (JsonObject cam : lv.cameras.values()) if (classId.equals(text(cam, "classId"))) cams.add(lv.monitorCamera(cam));
                classes.add(json("cameras", cams, "classId", classId, "className", text(k, "className"), "gradeId", text(k, "gradeName"),
                        "gradeName", text(k, "gradeName")));
            }
            return json("cameras", classes, "isHolidays", false, "serverTime", now());
        });
        r.on("GET", "/v1/live/monitor_cameras/{liveId}/play_url", c -> {
            JsonObject cam = lv.camera(st, c, c.path("liveId"));
            boolean online = cam.get("online").getAsBoolean();
            return json("liveId", text(cam, "liveId"), "onlineStatus", online ? 1 : 0, "rtmpUrl", online ? text(cam, "stream") : null,
                    "serviceTime", String.valueOf(now()));
        });
        r.on("GET", "/v1/live/monitor_cameras/online_status", c -> {
            JsonArray a = new JsonArray();
            for (String classId : lv.classes(st, c))
                for (JsonObject cam : lv.cameras.values()) if (classId.equals(text(cam, "classId"))) a.add(lv.monitorCamera(cam));
            return json("cameras", a, "serverTime", now());
        });
        r.on("GET", "/v1/live/monitor_cameras/class_access_times", c -> {
            JsonArray a = new JsonArray();
            for (String classId : lv.classes(st, c))
                for (JsonObject cam : lv.cameras.values()) if (classId.equals(text(cam, "classId")))
                    a.add(json("liveId", text(cam, "liveId"), "platform", cam.get("platform"), "classId", classId, "accessTimeInfo", lv.accessTimeInfo()));
            return json("accessList", a, "serverTime", now());
        });
        // {platform, liveId, reportType 1 watching (with snapshotUrl: the cover taken from the stream) / 2 stopped}.
        r.on("POST", "/v1/live/monitor_cameras/report", c -> {
            JsonObject cam = lv.camera(st, c, c.need("liveId"));
            String who = c.session.parent() ? c.session.parentId : "s" + c.session.staffId;
            Set<String> w = lv.watching.computeIfAbsent(text(cam, "liveId"), k -> new LinkedHashSet<>());
            switch (c.need("reportType")) {
                case "1" -> w.add(who);
                case "2" -> w.remove(who);
                default -> throw new ApiError(400, "reportType 不正确");
            }
            if (!c.str("snapshotUrl").isEmpty()) cam.addProperty("snapshotUrl", c.str("snapshotUrl"));
            lv.reports.add(c.obj());
            return new JsonObject();
        });
        // A parent's watch heartbeat: {recordId ("" = new watch), liveId, cameraId} → {recordId}.
        r.on("POST", "/v1/live/monitor_cameras/watch_records", c -> {
            if (!c.session.parent()) throw new ApiError(403, "仅限家长");
            String id = c.str("recordId");
            int i = id.isEmpty() ? -1 : Integer.parseInt(id);
            if (i < 0 || i >= lv.watches.size() || !c.session.parentId.equals(text(lv.watches.get(i), "parentId"))) {
                lv.camera(st, c, c.need("liveId"));
                lv.watches.add(json("parentId", c.session.parentId, "studentId", c.session.studentId, "liveId", c.str("liveId"),
                        "start", now(), "end", now()));
                i = lv.watches.size() - 1;
            } else lv.watches.get(i).addProperty("end", now());
            return json("recordId", String.valueOf(i));
        });
        // Who watches a camera now (WatchUserResponse).
        r.on("GET", "/v1/live/monitor_cameras/{platform}-{liveId}/users", c -> {
            staffOnly(c);
            lv.camera(st, c, c.path("liveId"));
            JsonArray users = new JsonArray();
            for (String who : lv.watchers(c.path("liveId"))) {
                JsonObject p = st.one("parents", "parentId", who);
                if (p != null) {
                    JsonObject ch = p.getAsJsonArray("children").get(0).getAsJsonObject(), s = st.one("students", "studentId", text(ch, "studentId"));
                    users.add(json("parentId", who, "name", text(p, "parentName"), "relation", relation(ch),
                            "studentId", text(s, "studentId"), "studentName", text(s, "studentName")));
                } else users.add(json("name", text(st.one("staff", "staffId", who.substring(1)), "name")));
            }
            return json("users", users);
        });

        // ---- watch statistics (teacher) ----
        r.on("GET", "/v1/live/monitor_cameras/today_watches", c -> {
            staffOnly(c);
            long from = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
            List<JsonObject> ws = lv.watchesOf(st, c, c.query("classId"), null, c.query("studentName"), from, from + DAY);
            return json("cumulativeViews", ws.size(), "watchingCount", ws.stream().filter(w -> w.get("end").getAsLong() == 0).count());
        });
        r.on("GET", "/v1/live/monitor_cameras/watch_records", c -> {
            staffOnly(c);
            JsonArray a = new JsonArray();
            for (JsonObject w : lv.watchesOf(st, c, c.query("classId"), c.query("parentId"), c.query("studentName"),
                    Long.parseLong(c.query("startTime")), Long.parseLong(c.query("endTime")))) a.add(lv.watchInfo(st, w));
            return json("list", page(a, c));
        });
        for (String[] t : new String[][] {{"parent_watches", "parentId"}, {"student_watches", "studentId"}})
            r.on("GET", "/v1/live/monitor_cameras/" + t[0], c -> {
                staffOnly(c);
                List<JsonObject> ws = lv.watchesOf(st, c, c.query("classId"), null, c.query("studentName"),
                        Long.parseLong(c.query("startTime")), Long.parseLong(c.query("endTime")));
                String sid = c.query("studentId");
                if (sid != null && !sid.isEmpty()) ws.removeIf(w -> !sid.equals(text(w, "studentId")));
                return json("list", page(lv.sum(st, ws, t[1]), c));
            });

        // ---- playback ----
        // The camera's recordings of [startTime, endTime] (epoch s): one part per hour of its opening hours.
        r.on("GET", "/v1/live/monitor_cameras/channel_history_playbacks", c -> {
            staffOnly(c);
            JsonObject cam = lv.camera(st, c, c.query("liveId"));
            if (!List.of(2, 4, 5).contains(cam.get("platform").getAsInt())) throw new ApiError(400, "该摄像头不支持回看");
            long from = Long.parseLong(c.query("startTime")), to = Math.min(Long.parseLong(c.query("endTime")), now());
            JsonArray data = new JsonArray();
            JsonObject s = lv.seed.getAsJsonObject("schedule");
            for (LocalDate d = java.time.Instant.ofEpochSecond(from).atZone(ZONE).toLocalDate(); d.atStartOfDay(ZONE).toEpochSecond() < to; d = d.plusDays(1)) {
                if (!s.getAsJsonArray("weeks").toString().contains(String.valueOf(d.getDayOfWeek().getValue()))) continue;
                for (JsonElement sp : s.getAsJsonArray("spans")) {
                    long a = ZonedDateTime.of(d, LocalTime.parse(sp.getAsJsonArray().get(0).getAsString()), ZONE).toEpochSecond();
                    long b = ZonedDateTime.of(d, LocalTime.parse(sp.getAsJsonArray().get(1).getAsString()), ZONE).toEpochSecond();
                    for (long h = a; h < b; h += 3600) if (h >= from && Math.min(h + 3600, b) <= to)
                        data.add(json("rtmpUrl", "https://playback.campus.example/" + text(cam, "liveId") + "/" + h + ".m3u8",
                                "startTime", h, "endTime", Math.min(h + 3600, b)));
                }
            }
            return json("data", data, "total", data.size());
        });
        r.on("GET", "/v1/live/monitor_cameras/parent_payback_url", c -> {
            staffOnly(c);
            JsonObject cam = lv.camera(st, c, c.query("liveId"));
            return json("rtmpUrl", "https://playback.campus.example/" + text(cam, "liveId") + "/" + c.query("startTime") + "-" + c.query("endTime") + ".m3u8");
        });
        // Highlights (parents): the month's free playbacks, and the day's highlight recording of a camera.
        r.on("GET", "/app/v1/vip/free-benefits", c -> {
            Set<String> seen = lv.playbacksSeen.getOrDefault(Accounts.accId(st, c), Set.of());
            return json("accountId", Accounts.accId(st, c), "isVip", false, "playbackCnt", seen.size(), "playbackIds", new ArrayList<>(seen),
                    "monitorPlaybackQuota", lv.seed.getAsJsonObject("highlights").get("monitorPlaybackQuota"));
        });
        r.on("GET", "/app/v1/monitor-highlights/playback", c -> {
            JsonObject cam = lv.camera(st, c, c.query("liveId"));
            String day = LocalDate.now(ZONE).toString(), id = text(cam, "liveId") + "-" + day.replace("-", "");
            if ("1".equals(c.query("checkRights"))) {
                Set<String> seen = lv.playbacksSeen.computeIfAbsent(Accounts.accId(st, c), k -> new LinkedHashSet<>());
                if (!seen.contains(id) && seen.size() >= lv.seed.getAsJsonObject("highlights").get("monitorPlaybackQuota").getAsInt())
                    throw new ApiError(403, "本月免费回看次数已用完");
                seen.add(id);
            }
            return json("playback", json("instId", instId(st, c), "cameraId", text(cam, "cameraId"), "playbackId", id, "liveId", text(cam, "liveId"),
                    "playbackDate", day, "url", "http://" + c.header("Host") + "/app/v1/monitor-highlights/" + id + ".m3u8"));
        });
        // The day's highlights playlist: 10 s segments named <startMs>-<endMs>.ts over the opening hours, one
        // discontinuity between spans.
        r.open("GET", "/app/v1/monitor-highlights/{id}.m3u8", c -> {
            String[] id = c.path("id").split("-");
            if (id.length != 2 || !lv.cameras.containsKey(id[0])) throw new ApiError(404, "回看不存在");
            LocalDate d = LocalDate.parse(id[1], java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            for (JsonElement sp : lv.seed.getAsJsonObject("schedule").getAsJsonArray("spans")) {
                long a = ZonedDateTime.of(d, LocalTime.parse(sp.getAsJsonArray().get(0).getAsString()), ZONE).toEpochSecond() * 1000;
                long b = ZonedDateTime.of(d, LocalTime.parse(sp.getAsJsonArray().get(1).getAsString()), ZONE).toEpochSecond() * 1000;
                if (m3u8.indexOf("#EXTINF") > 0) m3u8.append("#EXT-X-DISCONTINUITY\n");
                for (long t = a; t < b; t += 10_000) m3u8.append("#EXTINF:10.0,\n/app/v1/monitor-highlights/ts/").append(t).append('-').append(t + 10_000).append(".ts\n");
            }
            return new ApiServer.Text("application/vnd.apple.mpegurl", m3u8.append("#EXT-X-ENDLIST\n").toString());
        });
    }
}

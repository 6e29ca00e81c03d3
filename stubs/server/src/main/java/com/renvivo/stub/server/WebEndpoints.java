// Stand-in for the app's own API server: the endpoints of the web pages' JS bridges, PBL uploads, meetings and face entry.
// Listening records and meetings (/v1/affairs) and the discover short videos (/app/v1/content) come from seed-web.json;
// starting and ending a recording, likes and favourites change them.
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivo.stub.server.Router.ApiError;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class WebEndpoints {
    private WebEndpoints() {}

    /** Recording status of a listening record or meeting: 1 not started, 2 recording, 3 ended. */
    public static final int READY = 1, RECORDING = 2, ENDED = 3;

    /** This server's listening records and meetings, by id. */
    public static final class Affairs {
        public final Map<String, JsonObject> listening = new LinkedHashMap<>(), meetings = new LinkedHashMap<>();
        /** id → the offlineRecording the app ended a recording with. */
        public final Map<String, JsonObject> recordings = new LinkedHashMap<>();
        /** Discover short videos by contentId; who (mobile) liked / favourited each. */
        public final Map<String, JsonObject> contents = new LinkedHashMap<>();
        public final Map<String, Set<String>> likes = new HashMap<>(), favs = new HashMap<>();
        int adInterval;
        ObjectStorage storage;
    }

    private static final Map<Store, Affairs> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    public static Affairs affairs(Store st) { return ALL.get(st); }

    static void register(Router r, Store st) {
        // browse tasks of the H5 pages (CommonWeb's taskId): points for reading a page long enough
        st.seed.getAsJsonObject("pointTasks").addProperty("browse_notice", 5);

        Affairs a = new Affairs();
        a.storage = ObjectStorage.of(st);
        ALL.put(st, a);
        try (var in = WebEndpoints.class.getResourceAsStream("/seed-web.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("listening")) a.listening.put(text(e.getAsJsonObject(), "listeningId"), e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("meetings")) a.meetings.put(text(e.getAsJsonObject(), "meetingID"), e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("contents")) {
                a.contents.put(text(e.getAsJsonObject(), "contentId"), e.getAsJsonObject());
                // the video file itself, in the object storage: an MP4 file-type box and nothing else
                ObjectStorage.of(st).put("content", text(e.getAsJsonObject(), "video"), new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            }
            a.adInterval = seed.get("discoverAdInterval").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException("seed-web.json unreadable", e);
        }

        // ListeningResponse: the record, its materials, and the stream address while it records in real time.
        r.on("GET", "/v1/affairs/listening/{id}", c -> {
            JsonObject l = affair(a.listening, c, "听课记录");
            return json("listening", l, "materials", l.get("material"), "voiceProvider", l.get("mode"),
                    "listeningJoinUrl", text(l, "joinUrl"));
        });
        r.on("GET", "/v1/affairs/meetings/{id}", c -> affair(a.meetings, c, "会议"));

        for (String kind : new String[] {"listening", "meetings"}) {
            Map<String, JsonObject> m = kind.equals("listening") ? a.listening : a.meetings;
            // StartMeetingRecordingResponse: only the teacher giving the lesson / the organizer records. A real-time
            // (mode 1) recording gets the address its speech stream goes to.
            r.on("POST", "/v1/affairs/" + kind + "/{id}:startRecording", c -> {
                JsonObject o = owned(m, c);
                if (o.get("status").getAsInt() == ENDED) throw new ApiError(409, "录音已结束");
                o.addProperty("status", RECORDING);
                if (o.get("mode").getAsInt() == 1) o.addProperty("joinUrl", "ws://" + c.header("Host") + "/v1/affairs/asr/" + c.path("id"));
                return json("meetingJoinUrl", text(o, "joinUrl"));
            });
            // {id, offlineRecording?: {fileUrl, fileFormat, duration, fileSize}}: a recorded (mode 0) recording ends with
            // its audio file, which must be in the object storage at its full size.
            r.on("POST", "/v1/affairs/" + kind + "/{id}:endRecording", c -> {
                JsonObject o = owned(m, c);
                if (o.get("status").getAsInt() != RECORDING) throw new ApiError(409, "未在录音");
                JsonObject rec = c.obj().has("offlineRecording") ? c.obj().getAsJsonObject("offlineRecording") : null;
                if (o.get("mode").getAsInt() == 0) {
                    if (rec == null) throw new ApiError(400, "缺少录音文件");
                    String[] p = URI.create(text(rec, "fileUrl")).getPath().substring(1).split("/", 2);
                    byte[] bytes = p.length < 2 ? null : ObjectStorage.of(st).get(p[0], p[1]);
                    if (bytes == null || bytes.length != Long.parseLong(text(rec, "fileSize"))) throw new ApiError(400, "录音文件不存在");
                    a.recordings.put(c.path("id"), rec);
                }
                o.addProperty("status", ENDED);
                return json();
            });
        }

        discover(r, a);

        // {meetingId, userIds, materials}: the organizer sets who takes part.
        r.on("PATCH", "/v1/affairs/meetings/{id}", c -> {
            JsonObject o = owned(a.meetings, c);
            JsonArray people = new JsonArray();
            for (JsonElement id : c.obj().getAsJsonArray("userIds")) people.add(person(st, id.getAsString()));
            o.add("participants", people);
            return json();
        });
        // {meetingId, newOrganizerUserId, quit}: before the meeting starts the organizer hands it to another teacher.
        r.on("POST", "/v1/affairs/meetings/{id}:transferOrganizer", c -> {
            JsonObject o = owned(a.meetings, c);
            if (o.get("status").getAsInt() != READY) throw new ApiError(409, "会议已开始");
            o.add("organizer", person(st, c.need("newOrganizerUserId")));
            return json();
        });
    }

    /** Discover: DiscoverContent as the caller sees it (its own like and favourite), newest first in the list. */
    private static void discover(Router r, Affairs a) {
        r.on("GET", "/app/v1/content/ad-rules", c -> json("interval", a.adInterval));
        r.on("GET", "/app/v1/content/contents", c -> {
            List<String> ids = new ArrayList<>(a.contents.keySet());
            Collections.reverse(ids);
            int page = Integer.parseInt(c.query.getOrDefault("page", "1")), per = Integer.parseInt(c.query.getOrDefault("perPage", "5"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * per; i < Math.min(ids.size(), page * per); i++) out.add(content(a, c, ids.get(i)));
            return json("data", out, "total", ids.size());
        });
        r.on("GET", "/app/v1/content/contents/{id}", c -> content(a, c, c.path("id")));
        // {isLike: 1|0} / {isFav: 1|0}: the caller's mark on the content, counted once per caller.
        for (String[] t : new String[][] {{"like", "isLike", "likeCnt"}, {"fav", "isFav", "favCnt"}}) {
            r.on("POST", "/app/v1/content/contents/{id}/" + t[0], c -> {
                JsonObject o = content(a, c, c.path("id"));
                Set<String> who = (t[0].equals("like") ? a.likes : a.favs).computeIfAbsent(c.path("id"), k -> new HashSet<>());
                boolean changed = c.obj().get(t[1]).getAsInt() == 1 ? who.add(c.session.mobile) : who.remove(c.session.mobile);
                if (changed) a.contents.get(c.path("id")).addProperty(t[2], o.get(t[2]).getAsLong() + (who.contains(c.session.mobile) ? 1 : -1));
                return json();
            });
        }
    }

    private static JsonObject content(Affairs a, Router.Call c, String id) {
        JsonObject o = a.contents.get(id);
        if (o == null) throw new ApiError(404, "内容已删除");
        o = o.deepCopy();
        o.addProperty("video", a.storage.url(c, "content", text(o, "video")));
        o.addProperty("isLike", a.likes.getOrDefault(id, Set.of()).contains(c.session.mobile));
        o.addProperty("isFav", a.favs.getOrDefault(id, Set.of()).contains(c.session.mobile));
        return o;
    }

    private static JsonObject affair(Map<String, JsonObject> m, Router.Call c, String what) {
        JsonObject o = m.get(c.path("id"));
        if (o == null) throw new ApiError(404, what + "不存在");
        if (c.session.parent()) throw new ApiError(403, "无权查看该" + what);
        return o;
    }

    /** The record if the caller gives the lesson (listening) or organizes it (meeting), else 403. */
    private static JsonObject owned(Map<String, JsonObject> m, Router.Call c) {
        JsonObject o = affair(m, c, "记录");
        JsonObject who = o.has("staffInfo") ? o.getAsJsonObject("staffInfo") : o.getAsJsonObject("organizer");
        String id = text(who, o.has("staffInfo") ? "roleId" : "userID");
        if (!id.equals(c.session.staffId)) throw new ApiError(403, "只有发起人可以操作");
        return o;
    }

    private static JsonObject person(Store st, String staffId) {
        JsonObject s = st.one("staff", "staffId", staffId);
        if (s == null) throw new ApiError(404, "员工不存在");
        return json("userID", staffId, "name", text(s, "name"), "avatar", "");
    }
}

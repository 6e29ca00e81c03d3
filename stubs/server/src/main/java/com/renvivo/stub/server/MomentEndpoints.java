// Stand-in for the app's own API server: the moment (class circle) endpoints: the feed with its filters and
// cursor paging, details, likes, comments, views, recommend, publish/edit/delete, tags, text templates, and the
// contact look-ups the moment pickers use (grades and classes, students of a class, staff). Moments of
// seed.json plus seed-moment.json; everything the app posts is kept per server instance. The campus feed
// (momentCategory 0) also carries the other kinds of seed-moment.json's campusItems (notices, tasks, recipes, ...).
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
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MomentEndpoints {
    private MomentEndpoints() {}

    /** One moment: who wrote it, who may see it (scope 1 classes, 2 students, 3 teachers + viewUsers), its reactions. */
    static final class Moment {
        String id, instId, userId, userName, studentId = "", title = "", content = "", sourceId = "0", abstractJson = "";
        int role = 1, scope = 1, momentType = 4, recommendType, category = 1;
        long createTime;
        List<String> viewUsers = new ArrayList<>(), labelIds = new ArrayList<>();
        JsonArray media = new JsonArray();
        final Map<String, Long> likes = new LinkedHashMap<>(), views = new LinkedHashMap<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    /** The caller as a moment user: id, name, role (1 staff, 2 parent), its school, classes and children. */
    record Me(String id, String name, int role, boolean admin, String instId, List<String> classes, List<String> students) {}

    static void register(Router r, Store st) {
        JsonObject seed;
        try (var in = MomentEndpoints.class.getResourceAsStream("/seed-moment.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed-moment.json unreadable", e);
        }
        int pageSize = seed.get("pageSize").getAsInt();
        List<Moment> moments = new ArrayList<>();
        List<JsonObject> labels = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("labels")) labels.add(e.getAsJsonObject().deepCopy());
        List<JsonElement> seeded = new ArrayList<>();
        st.seed.getAsJsonArray("moments").forEach(seeded::add);
        seed.getAsJsonArray("moments").forEach(seeded::add);
        for (JsonElement e : seeded) {
            JsonObject o = e.getAsJsonObject();
            JsonObject s = st.one("staff", "staffId", text(o, "staffId"));
            Moment m = new Moment();
            m.id = text(o, "momentId"); m.instId = text(o, "instId"); m.userId = text(s, "staffId"); m.userName = text(s, "name");
            m.content = text(o, "content");
            m.createTime = LocalDateTime.parse(text(o, "createTime").replace(' ', 'T')).toEpochSecond(ZoneOffset.ofHours(8));
            o.getAsJsonArray("classIds").forEach(c -> m.viewUsers.add(c.getAsString()));
            if (o.has("labelIds")) o.getAsJsonArray("labelIds").forEach(c -> m.labelIds.add(c.getAsString()));
            moments.add(m);
        }
        // the campus feed's other kinds (category 2..8): read-only here, published by the other parts of the school system
        List<Moment> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("campusItems")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject s = o.has("staffId") ? st.one("staff", "staffId", text(o, "staffId")) : null;
            Moment m = new Moment();
            m.id = text(o, "momentId"); m.category = o.get("momentCategory").getAsInt(); m.sourceId = text(o, "sourceId");
            m.instId = o.has("instId") ? text(o, "instId") : "";
            m.userId = s != null ? text(s, "staffId") : ""; m.userName = s != null ? text(s, "name") : text(o, "userName");
            m.content = text(o, "content"); m.abstractJson = o.get("abstract").toString();
            m.createTime = LocalDateTime.parse(text(o, "createTime").replace(' ', 'T')).toEpochSecond(ZoneOffset.ofHours(8));
            if (o.has("classIds")) o.getAsJsonArray("classIds").forEach(c -> m.viewUsers.add(c.getAsString()));
            if (o.has("media")) m.media = o.getAsJsonArray("media");
            items.add(m);
        }
        long[] ids = {8000};

        // ---- the feed ----
        r.on("POST", "/v1/moments/list", c -> {
            Me me = me(st, c);
            JsonObject b = c.obj();
            String kw = c.str("keywords"), last = c.str("lastMomentId");
            List<String> tags = list(b, "labelId"), users = list(b, "releaseUserId"), classes = list(b, "schDeptId");
            long from = b.has("startTime") && !b.get("startTime").isJsonNull() ? b.get("startTime").getAsLong() : 0;
            long to = b.has("endTime") && !b.get("endTime").isJsonNull() ? b.get("endTime").getAsLong() : Long.MAX_VALUE;
            long category = b.has("momentCategory") ? b.get("momentCategory").getAsLong() : 1;
            List<Moment> hits = new ArrayList<>();
            List<Moment> all = new ArrayList<>(moments);
            all.addAll(items);
            for (Moment m : all) {
                if (category != 0 && m.category != category) continue;
                if (m.category == 1 ? !visible(st, me, m) : !sees(st, me, m)) continue;
                if (!kw.isEmpty() && !m.content.contains(kw) && !m.title.contains(kw)) continue;
                if (!tags.isEmpty() && tags.stream().noneMatch(m.labelIds::contains)) continue;
                if (!users.isEmpty() && !users.contains(m.userId)) continue;
                if (!classes.isEmpty() && (m.scope != 1 || classes.stream().noneMatch(m.viewUsers::contains))) continue;
                if (m.createTime < from || m.createTime > to) continue;
                hits.add(m);
            }
            hits.sort((x, y) -> x.createTime != y.createTime ? Long.compare(y.createTime, x.createTime) : y.id.compareTo(x.id));
            int start = 0;
            if (!last.isEmpty()) {
                while (start < hits.size() && !hits.get(start).id.equals(last)) start++;
                start++;
            }
            JsonArray data = new JsonArray();
            for (int i = start; i < Math.min(hits.size(), start + pageSize); i++) data.add(info(me, hits.get(i), labels));
            return json("data", data, "total", hits.size());
        });

        r.on("GET", "/v1/moments/{id}", c -> { Me me = me(st, c); return info(me, seen(st, me, moments, c.path("id")), labels); });

        r.on("POST", "/v1/moment/views", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.need("momentId"));
            m.views.putIfAbsent(me.id, now());
            return json("total", m.views.size());
        });

        r.on("POST", "/v1/moment/likes", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.need("momentId"));
            if ("1".equals(c.need("operationType"))) m.likes.putIfAbsent(me.id, now()); else m.likes.remove(me.id);
            return json("likeCount", m.likes.size());
        });

        r.on("GET", "/v1/moment/likes", c -> {
            Moment m = seen(st, me(st, c), moments, c.query("momentId"));
            JsonArray data = new JsonArray();
            m.likes.forEach((uid, t) -> data.add(json("id", m.id + "-" + uid, "userId", uid, "userName", name(st, uid), "createTime", t)));
            return json("data", data, "total", m.likes.size());
        });

        // ---- comments: newest first, paged by lastCommentId ("0" = first page) ----
        r.on("GET", "/v1/moment/comments", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.query("momentId"));
            String last = c.query("lastCommentId");
            JsonArray data = new JsonArray();
            boolean on = last == null || last.isEmpty() || "0".equals(last);
            for (int i = m.comments.size() - 1; i >= 0 && data.size() < pageSize; i--) {
                JsonObject k = m.comments.get(i);
                if (on) {
                    JsonObject out = k.deepCopy();
                    out.addProperty("isMyComment", me.id.equals(text(k, "userId")) ? 1 : 0);
                    data.add(out);
                } else on = text(k, "commentId").equals(last);
            }
            return json("data", data, "total", m.comments.size());
        });

        r.on("POST", "/v1/moment/comments", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.need("momentId"));
            String content = c.need("content"), reply = c.str("replyId");
            JsonObject k = json("commentId", String.valueOf(++ids[0]), "userId", me.id, "userName", me.name, "avatar", "",
                    "content", content, "createTime", now());
            if (!reply.isEmpty() && !"0".equals(reply)) {
                JsonObject to = m.comments.stream().filter(x -> reply.equals(text(x, "commentId"))).findFirst()
                        .orElseThrow(() -> new ApiError(404, "评论不存在"));
                k.addProperty("replyId", reply);
                k.addProperty("replyUserId", text(to, "userId"));
                k.addProperty("replyUserName", text(to, "userName"));
            }
            m.comments.add(k);
            return json("commentId", text(k, "commentId"));
        });

        r.on("DELETE", "/v1/moment/comments/{cid}", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.query("momentId"));
            JsonObject k = m.comments.stream().filter(x -> c.path("cid").equals(text(x, "commentId"))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "评论不存在"));
            if (!me.id.equals(text(k, "userId")) && !me.id.equals(m.userId) && !me.admin) throw new ApiError(403, "无权删除该评论");
            m.comments.remove(k);
            return new JsonObject();
        });

        // ---- publish, edit, delete, recommend ----
        r.on("POST", "/v1/moments", c -> {
            Me me = me(st, c);
            Moment m = new Moment();
            m.id = String.valueOf(++ids[0]); m.instId = me.instId; m.userId = me.id; m.userName = me.name; m.role = me.role;
            if (me.role == 2) m.studentId = me.students.get(0);
            m.createTime = now();
            fill(m, c, me, classIds(st, me.instId));
            moments.add(m);
            return json("momentId", m.id);
        });

        r.on("PUT", "/v1/moments", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.need("momentId"));
            if (!me.id.equals(m.userId)) throw new ApiError(403, "只能编辑自己发布的动态");
            fill(m, c, me, classIds(st, me.instId));
            return json("momentId", m.id);
        });

        r.on("DELETE", "/v1/moments/{id}", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.path("id"));
            if (!me.id.equals(m.userId) && !me.admin) throw new ApiError(403, "无权删除该动态");
            moments.remove(m);
            return new JsonObject();
        });

        r.on("PATCH", "/v1/moments/{id}/recommend", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.path("id"));
            if (me.role != 1 || (!me.admin && !me.id.equals(m.userId))) throw new ApiError(403, "无权推荐该动态");
            m.recommendType = Integer.parseInt(c.need("recommendType"));
            return new JsonObject();
        });

        // Who of the moment's audience has read it, and who not.
        r.on("GET", "/v1/moments/{id}/readers/{kind}", c -> {
            Me me = me(st, c);
            Moment m = seen(st, me, moments, c.path("id"));
            JsonArray data = new JsonArray();
            for (Me u : audience(st, m)) {
                Long t = m.views.get(u.id);
                if ((t != null) == "read".equals(c.path("kind")))
                    data.add(json("userRole", u.role, "userId", u.id, "userName", u.name, "userAvatar", "",
                            "studentId", u.students.isEmpty() ? null : u.students.get(0), "viewTime", t));
            }
            return json("data", data, "total", data.size());
        });

        // ---- tags: shared recommended ones (type 1) and the school's own (type 2) ----
        r.on("GET", "/v1/moment/labels", c -> {
            String inst = me(st, c).instId;
            JsonArray data = new JsonArray();
            for (JsonObject l : labels) if (text(l, "instId").isEmpty() || inst.equals(text(l, "instId")))
                data.add(json("labelId", text(l, "labelId"), "name", text(l, "name"), "type", l.get("type")));
            return json("data", data, "total", data.size());
        });

        r.on("POST", "/v1/moment/labels", c -> {
            Me me = me(st, c);
            String name = c.need("name").trim();
            if (me.role != 1) throw new ApiError(403, "家长不能添加标签");
            for (JsonObject l : labels)
                if (name.equals(text(l, "name")) && (text(l, "instId").isEmpty() || me.instId.equals(text(l, "instId"))))
                    throw new ApiError(409, "标签已存在");
            String id = String.valueOf(++ids[0]);
            labels.add(json("labelId", id, "instId", me.instId, "name", name, "type", 2));
            return json("labelId", id);
        });

        r.on("DELETE", "/v1/moment/labels/{id}", c -> {
            Me me = me(st, c);
            JsonObject l = labels.stream().filter(x -> c.path("id").equals(text(x, "labelId"))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "标签不存在"));
            if (me.role != 1 || !me.instId.equals(text(l, "instId"))) throw new ApiError(403, "不能删除推荐标签");
            labels.remove(l);
            for (Moment m : moments) m.labelIds.remove(c.path("id"));
            return new JsonObject();
        });

        r.on("GET", "/v1/moment/template/categories", c -> json("data", seed.get("templateCategories")));

        r.on("GET", "/v1/moment/templates/{cat}", c -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("templates"))
                if (c.path("cat").equals(text(e.getAsJsonObject(), "categoryId")))
                    data.add(json("templateId", text(e.getAsJsonObject(), "templateId"), "content", text(e.getAsJsonObject(), "content")));
            return json("data", data);
        });

        // ---- contact look-ups of the pickers (school of the caller) ----
        r.on("GET", "/v1/contact/school/departments", c -> {
            String inst = instId(st, c);
            Map<String, JsonArray> grades = new LinkedHashMap<>();
            Map<String, String> gradeIds = new LinkedHashMap<>();
            for (JsonObject k : st.where("classes", "instId", inst)) {
                String g = text(k, "gradeName"), gid = "g" + (gradeIds.size() + 1);
                gradeIds.putIfAbsent(g, gid);
                grades.computeIfAbsent(g, x -> new JsonArray()).add(json("id", text(k, "classId"), "name", text(k, "className"),
                        "parentId", gradeIds.get(g), "studentCount", st.where("students", "classId", text(k, "classId")).size()));
            }
            JsonArray children = new JsonArray();
            grades.forEach((g, ks) -> children.add(json("id", gradeIds.get(g), "name", g, "parentId", inst, "children", ks)));
            return json("id", inst, "name", text(st.one("institutions", "instId", inst), "name"), "children", children);
        });

        r.on("GET", "/v1/contact/students/enrollment", c -> {
            JsonObject k = st.one("classes", "classId", c.query("classId"));
            if (k == null || !text(k, "instId").equals(instId(st, c))) throw new ApiError(404, "班级不存在");
            JsonArray list = new JsonArray();
            for (JsonObject s : st.where("students", "classId", c.query("classId")))
                list.add(json("id", text(s, "studentId"), "name", text(s, "studentName"), "gender", s.get("gender"), "avatar", ""));
            return json("list", list);
        });

        r.on("GET", "/v1/contact/staffs", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject s : st.where("staff", "instId", instId(st, c)))
                data.add(json("id", text(s, "staffId"), "name", text(s, "name"), "mobile", text(s, "mobile"),
                        "title", text(s, "position"), "gender", s.get("gender"), "avatar", ""));
            return json("data", data, "total", data.size());
        });
    }

    static List<String> classIds(Store st, String inst) {
        List<String> out = new ArrayList<>();
        for (JsonObject k : st.where("classes", "instId", inst)) out.add(text(k, "classId"));
        return out;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static List<String> list(JsonObject b, String key) {
        List<String> out = new ArrayList<>();
        if (b.has(key) && b.get(key).isJsonArray()) b.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    static Me me(Store st, Call c) {
        String inst = instId(st, c);
        if (c.session.parent()) {
            JsonObject p = st.one("parents", "parentId", c.session.parentId);
            List<String> kids = new ArrayList<>(), classes = new ArrayList<>();
            kids.add(c.session.studentId);
            classes.add(text(st.one("students", "studentId", c.session.studentId), "classId"));
            return new Me(c.session.parentId, text(p, "parentName"), 2, false, inst, classes, kids);
        }
        JsonObject s = st.one("staff", "staffId", c.session.staffId);
        List<String> classes = new ArrayList<>();
        s.getAsJsonArray("classIds").forEach(e -> classes.add(e.getAsString()));
        return new Me(c.session.staffId, text(s, "name"), 1, s.getAsJsonObject("role").get("isAdmin").getAsInt() == 1, inst, classes, List.of());
    }

    static String name(Store st, String userId) {
        JsonObject s = st.one("staff", "staffId", userId);
        return s != null ? text(s, "name") : text(st.one("parents", "parentId", userId), "parentName");
    }

    /** Author and school admins see a moment; others when the scope names their class, child or themselves. */
    static boolean visible(Store st, Me me, Moment m) {
        if (!m.instId.equals(me.instId)) return false;
        if (me.id.equals(m.userId) || me.admin) return true;
        return switch (m.scope) {
            case 1 -> me.classes.stream().anyMatch(m.viewUsers::contains);
            case 2 -> me.role == 2 ? me.students.stream().anyMatch(m.viewUsers::contains)
                    : m.viewUsers.stream().anyMatch(sid -> { JsonObject s = st.one("students", "studentId", sid);
                        return s != null && me.classes.contains(text(s, "classId")); });
            default -> me.role == 1 && m.viewUsers.contains(me.id);
        };
    }

    /** The other kinds: every school's (no instId) or the school's, all of it (no classes) or as a moment's classes. */
    static boolean sees(Store st, Me me, Moment m) {
        return m.instId.isEmpty() || (m.viewUsers.isEmpty() ? m.instId.equals(me.instId) : visible(st, me, m));
    }

    static Moment seen(Store st, Me me, List<Moment> moments, String id) {
        for (Moment m : moments) if (m.id.equals(id)) {
            if (!visible(st, me, m)) throw new ApiError(403, "无权查看该动态");
            return m;
        }
        throw new ApiError(404, "动态已删除");
    }

    /** Who may see a moment, as readers: parents of the children in its classes or list, or the named staff. */
    static List<Me> audience(Store st, Moment m) {
        List<Me> out = new ArrayList<>();
        if (m.scope == 3) {
            for (String id : m.viewUsers) { JsonObject s = st.one("staff", "staffId", id);
                if (s != null) out.add(new Me(id, text(s, "name"), 1, false, m.instId, List.of(), List.of())); }
            return out;
        }
        for (JsonObject p : st.all("parents")) for (JsonElement ch : p.getAsJsonArray("children")) {
            String sid = text(ch.getAsJsonObject(), "studentId");
            JsonObject s = st.one("students", "studentId", sid);
            if (m.viewUsers.contains(m.scope == 1 ? text(s, "classId") : sid))
                out.add(new Me(text(p, "parentId"), text(p, "parentName"), 2, false, m.instId, List.of(), List.of(sid)));
        }
        return out;
    }

    /** PublishMomentParam: title, content, momentType, labelId, scope, viewUsers, media (url, type, cover, size, duration). */
    static void fill(Moment m, Call c, Me me, List<String> allClasses) {
        JsonObject b = c.obj();
        m.content = c.str("content"); m.title = c.str("title");
        // posted as PublishMomentType (1 text, 2 video, 3 image); listed as MomentInfo.momentType (4 text, 2 video, 1 image)
        int type = b.has("momentType") ? b.get("momentType").getAsInt() : 1;
        m.momentType = type == 3 ? 1 : type == 2 ? 2 : 4;
        m.scope = b.has("scope") ? b.get("scope").getAsInt() : 1;
        m.viewUsers = list(b, "viewUsers");
        // scope 1 with class "0": the publisher's own classes (a parent: the child's; staff: every class of the school)
        if (m.scope == 1 && m.viewUsers.equals(List.of("0"))) m.viewUsers = me.role == 2 ? me.classes : allClasses;
        m.labelIds = list(b, "labelId");
        m.media = new JsonArray();
        if (b.has("media")) for (JsonElement e : b.getAsJsonArray("media")) {
            JsonObject f = e.getAsJsonObject();
            if (text(f, "url") == null || text(f, "url").isEmpty()) throw new ApiError(400, "媒体文件未上传");
            m.media.add(json("id", String.valueOf(m.media.size() + 1), "url", text(f, "url"), "originUrl", text(f, "url"),
                    "type", f.get("type"), "cover", text(f, "cover"), "fileSize", f.get("fileSize"), "duration", f.get("duration"),
                    "videoPlayType", f.get("videoPlayType")));
        }
        if (m.content.isBlank() && m.media.isEmpty()) throw new ApiError(400, "请输入内容或添加图片/视频");
        if (m.viewUsers.isEmpty()) throw new ApiError(400, "请选择谁可以看");
    }

    static JsonObject info(Me me, Moment m, List<JsonObject> labels) {
        JsonArray tags = new JsonArray();
        for (JsonObject l : labels) if (m.labelIds.contains(text(l, "labelId")))
            tags.add(json("labelId", text(l, "labelId"), "name", text(l, "name"), "type", l.get("type")));
        JsonArray vu = new JsonArray();
        m.viewUsers.forEach(vu::add);
        return json("momentId", m.id, "userId", m.userId, "userName", m.userName, "avatar", "", "userRole", m.role,
                "studentId", m.studentId, "title", m.title, "content", m.content, "createTime", m.createTime, "label", tags,
                "likeCount", m.likes.size(), "commentCount", m.comments.size(), "viewCount", m.views.size(), "media", m.media,
                "momentCategory", m.category, "momentType", m.momentType, "scope", m.scope, "viewUsers", vu,
                "isLike", m.likes.containsKey(me.id) ? 1 : 0, "recommendType", m.recommendType,
                "sourceId", m.sourceId, "abstract", m.abstractJson);
    }
}

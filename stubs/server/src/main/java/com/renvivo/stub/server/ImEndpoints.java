// Stand-in for the app's own API server: the IM connection (token and IM server addresses) and the group
// endpoints. The IM server itself is the OpenIM stand-in's in-memory io.openim.android.sdk.stub.ImServer in the
// same process; like the real backend with OpenIM's admin API, these endpoints register users and change groups
// there (looked up by name: this module does not build against the Android stand-ins).
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivo.stub.server.Router.ApiError;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ImEndpoints {
    private ImEndpoints() {}

    /** Per server instance: the IM token issued to each account (accId). */
    private static final Map<Store, Map<String, String>> TOKENS = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** What the backend keeps of a group besides the IM server's own record. */
    private static final class Team { String instId; int bannedMode, muted; }

    static void register(Router r, Store st) {
        TOKENS.put(st, new HashMap<>());
        Map<String, Team> teams = new HashMap<>();
        int[] next = {9000};

        // Staff of the caller's school whose name holds the keyword, with their IM account (the chats' contact search).
        r.on("GET", "/v1/contact/staff/search", c -> {
            String inst = Accounts.instId(st, c), k = java.util.Objects.toString(c.query("keyword"), "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : st.where("staff", "instId", inst))
                if (!k.isBlank() && text(s, "name").contains(k))
                    out.add(json("id", Long.parseLong(text(s, "staffId")), "name", text(s, "name"), "mobile", text(s, "mobile"),
                            "reCode", text(s, "reCode"), "roleName", text(s.getAsJsonObject("role"), "roleName"), "imAccountId", text(s, "accId")));
            return json("data", out, "total", out.size());
        });

        // Students of the caller's school whose name holds the keyword, each with their parents' IM accounts.
        r.on("GET", "/v1/contact/students/search", c -> {
            String inst = Accounts.instId(st, c), k = java.util.Objects.toString(c.query("keyword"), "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : st.where("students", "instId", inst)) {
                if (k.isBlank() || !text(s, "studentName").contains(k)) continue;
                List<JsonObject> parents = new ArrayList<>();
                for (JsonObject p : st.all("parents"))
                    for (var ch : p.getAsJsonArray("children"))
                        if (text(s, "studentId").equals(text(ch.getAsJsonObject(), "studentId")))
                            parents.add(json("id", text(p, "parentId"), "name", text(p, "parentName"), "mobile", text(p, "mobile"),
                                    "reCode", text(p, "reCode"), "relation", ch.getAsJsonObject().get("relation"), "imAccountId", text(p, "accId")));
                out.add(json("id", text(s, "studentId"), "name", text(s, "studentName"), "gender", s.get("gender"), "parentList", parents));
            }
            return json("data", out, "total", out.size());
        });

        // {members: [{accountId, ...}]}: the caller owns the new group; named after the first members.
        r.on("POST", "/v1/base/im/teams", c -> {
            String me = Accounts.accId(st, c);
            List<String> ids = accounts(c);
            ids.remove(me);
            if (ids.isEmpty()) throw new ApiError(400, "请选择群成员");
            String id = String.valueOf(++next[0]);
            List<String> names = new ArrayList<>();
            for (String a : ids.subList(0, Math.min(3, ids.size()))) names.add(name(st, a));
            String teamName = name(st, me) + "、" + String.join("、", names);
            Team t = new Team();
            t.instId = Accounts.instId(st, c);
            teams.put(id, t);
            im("createGroup", id, teamName, me, ids);
            return json("teamId", id, "teamName", teamName, "teamIcon", "", "failList", new ArrayList<>());
        });

        // TeamInfo; 400 "群组不存在" once dismissed or unknown.
        r.on("GET", "/v1/base/im/teams/{teamId}", c -> {
            Team t = teams.get(c.path("teamId"));
            JsonObject g = group(c.path("teamId"), t);
            return json("teamId", c.path("teamId"), "teamName", text(g, "groupName"), "teamIcon", text(g, "faceURL"),
                    "announcement", text(g, "notification"), "intro", text(g, "introduction"), "ownerId", text(g, "ownerUserID"),
                    "createTime", g.get("createTime"), "instId", t.instId, "bannedMode", t.bannedMode, "isMuted", t.muted, "teamType", 1);
        });

        // {teamName, teamIcon, announcement, bannedMode}; the team id may also come in the body.
        r.on("PUT", "/v1/base/im/teams/{teamId}", c -> {
            String id = c.str("teamId").isEmpty() ? c.path("teamId") : c.str("teamId");
            Team t = teams.get(id);
            JsonObject g = group(id, t);
            manager(g, Accounts.accId(st, c));
            if (c.obj().has("bannedMode")) t.bannedMode = c.obj().get("bannedMode").getAsInt();
            im("setGroupProfile", id, opt(c, "teamName"), opt(c, "teamIcon"), opt(c, "announcement"));
            return new JsonObject();
        });

        r.on("PATCH", "/v1/base/im/teams/{teamId}/muted/{isMuted}", c -> {
            Team t = teams.get(c.path("teamId"));
            group(c.path("teamId"), t);
            t.muted = Integer.parseInt(c.path("isMuted"));
            return new JsonObject();
        });

        r.on("POST", "/v1/base/im/teams/{teamId}/members", c -> {
            JsonObject g = group(c.path("teamId"), teams.get(c.path("teamId")));
            member(g, Accounts.accId(st, c));
            im("addGroupMembers", c.path("teamId"), accounts(c));
            return json("failList", new ArrayList<>());
        });

        // {userList: [accountId]} or {members: [{accountId}]}.
        r.on("PUT", "/v1/base/im/teams/{teamId}/members", c -> {
            JsonObject g = group(c.path("teamId"), teams.get(c.path("teamId")));
            manager(g, Accounts.accId(st, c));
            for (String a : accounts(c, st)) {
                if (a.equals(text(g, "ownerUserID"))) throw new ApiError(400, "不能移除群主");
                im("removeGroupMember", c.path("teamId"), a);
            }
            return json("failList", new ArrayList<>());
        });

        for (String[] m : new String[][] {{"POST", "60"}, {"PUT", "20"}})
            r.on(m[0], "/v1/base/im/teams/{teamId}/members/manager", c -> {
                JsonObject g = group(c.path("teamId"), teams.get(c.path("teamId")));
                if (!Accounts.accId(st, c).equals(text(g, "ownerUserID"))) throw new ApiError(403, "只有群主可以设置管理员");
                for (String a : accounts(c, st)) im("setGroupMemberRole", c.path("teamId"), a, Integer.parseInt(m[1]));
                return json("failList", new ArrayList<>());
            });

        // {accountIds}: mutes (1) or unmutes (0) these members.
        r.on("PATCH", "/v1/base/im/teams/{teamId}/members/banned/{isBanned}", c -> {
            JsonObject g = group(c.path("teamId"), teams.get(c.path("teamId")));
            manager(g, Accounts.accId(st, c));
            long until = "1".equals(c.path("isBanned")) ? System.currentTimeMillis() + 3650L * 86400_000L : 0;
            for (String a : accounts(c)) im("muteGroupMember", c.path("teamId"), a, until);
            return json("failList", new ArrayList<>());
        });

        r.on("PATCH", "/v1/base/im/teams/{teamId}/owner/{newOwnerAccountId}", c -> {
            JsonObject g = group(c.path("teamId"), teams.get(c.path("teamId")));
            if (!Accounts.accId(st, c).equals(text(g, "ownerUserID"))) throw new ApiError(403, "只有群主可以转让群");
            im("setGroupMemberRole", c.path("teamId"), c.path("newOwnerAccountId"), 100);
            return new JsonObject();
        });

        r.on("DELETE", "/v1/base/im/users/{userId}/teams/{teamId}", c -> {
            JsonObject g = group(c.path("teamId"), teams.get(c.path("teamId")));
            String me = Accounts.accId(st, c);
            if (!me.equals(c.path("userId"))) throw new ApiError(403, "无权操作该用户");
            if (me.equals(text(g, "ownerUserID"))) throw new ApiError(400, "群主不能退出群聊，请先转让或解散");
            im("removeGroupMember", c.path("teamId"), me);
            return new JsonObject();
        });

        r.on("DELETE", "/v1/base/im/teams/{teamId}", c -> {
            JsonObject g = group(c.path("teamId"), teams.get(c.path("teamId")));
            if (!Accounts.accId(st, c).equals(text(g, "ownerUserID"))) throw new ApiError(403, "只有群主可以解散群");
            im("dismissGroup", c.path("teamId"));
            teams.remove(c.path("teamId"));
            return new JsonObject();
        });
    }

    /** The IM server's record of the group (GroupInfo as JSON), or 400 "群组不存在". */
    private static JsonObject group(String id, Team t) {
        List<?> l = (List<?>) im("groupsInfo", List.of(id));
        JsonObject g = l.isEmpty() ? null : Router.GSON.toJsonTree(l.get(0)).getAsJsonObject();
        if (t == null || g == null || g.get("status").getAsInt() == 2) throw new ApiError(400, "群组不存在");
        return g;
    }

    private static int role(JsonObject g, String acc) {
        List<?> l = (List<?>) im("groupMembers", text(g, "groupID"), List.of(acc));
        if (l.isEmpty()) throw new ApiError(403, "不是群成员");
        return Router.GSON.toJsonTree(l.get(0)).getAsJsonObject().get("roleLevel").getAsInt();
    }

    private static void member(JsonObject g, String acc) { role(g, acc); }

    private static void manager(JsonObject g, String acc) {
        if (role(g, acc) < 60) throw new ApiError(403, "只有群主和管理员可以操作");
    }

    /** Account ids of the body: userList/accountIds, or members/managers entries' accountId (or accountID). */
    private static List<String> accounts(Router.Call c) {
        List<String> out = new ArrayList<>();
        for (String k : new String[] {"userList", "accountIds", "members", "managers"}) {
            if (!c.obj().has(k) || !c.obj().get(k).isJsonArray()) continue;
            for (JsonElement e : c.obj().getAsJsonArray(k)) {
                String a = e.isJsonObject() ? text(e.getAsJsonObject(), e.getAsJsonObject().has("accountId") ? "accountId" : "accountID")
                        : e.getAsString();
                if (a != null && !a.isBlank() && !out.contains(a)) out.add(a);
            }
        }
        return out;
    }

    /** accounts(c), and those of "members"/"managers" entries named by business id only (userId: a staffId or parentId). */
    private static List<String> accounts(Router.Call c, Store st) {
        List<String> out = accounts(c);
        for (String k : new String[] {"members", "managers"}) {
            if (!c.obj().has(k) || !c.obj().get(k).isJsonArray()) continue;
            for (JsonElement e : c.obj().getAsJsonArray(k)) {
                if (!e.isJsonObject() || e.getAsJsonObject().has("accountId") || text(e.getAsJsonObject(), "userId") == null) continue;
                for (String[] t : new String[][] {{"staff", "staffId"}, {"parents", "parentId"}})
                    for (JsonObject p : st.where(t[0], t[1], text(e.getAsJsonObject(), "userId")))
                        if (!out.contains(text(p, "accId"))) out.add(text(p, "accId"));
            }
        }
        return out;
    }

    private static String opt(Router.Call c, String k) { return c.obj().has(k) && !c.obj().get(k).isJsonNull() ? c.str(k) : null; }

    /** token, api_url and ws_url of account acc; the IM server is reached through the host the app called. */
    static JsonObject connection(Store st, Router.Call c, String acc) {
        String token = TOKENS.get(st).computeIfAbsent(acc, k -> Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        im("putUser", acc, name(st, acc), "");
        // the business ids the backend registers with an IM user (the NetEase team pages file members by them)
        for (String[] t : new String[][] {{"staff", "staffId", "1"}, {"parents", "parentId", "3"}}) {
            List<JsonObject> l = st.where(t[0], "accId", acc);
            if (!l.isEmpty()) { im("putUserEx", acc, json("id", text(l.get(0), t[1]), "role", Integer.parseInt(t[2])).toString()); break; }
        }
        String host = c.header("Host");
        return json("token", token, "api_url", "http://" + host, "ws_url", "ws://" + host);
    }

    /** Display name of an account: its staff or parent name. */
    static String name(Store st, String acc) {
        for (String[] t : new String[][] {{"staff", "name"}, {"parents", "parentName"}}) {
            var l = st.where(t[0], "accId", acc);
            if (!l.isEmpty()) return text(l.get(0), t[1]);
        }
        return acc;
    }

    /** Calls the IM server's admin method {@code method} (the first of that name). */
    static Object im(String method, Object... args) {
        try {
            for (Method m : Class.forName("io.openim.android.sdk.stub.ImServer").getMethods())
                if (m.getName().equals(method)) return m.invoke(null, args);
            throw new IllegalStateException("IM server has no " + method);
        } catch (InvocationTargetException e) {
            throw new ApiError(400, String.valueOf(e.getCause().getMessage()));
        } catch (ReflectiveOperationException e) {
            throw new ApiError(503, "IM 服务不可用");
        }
    }
}

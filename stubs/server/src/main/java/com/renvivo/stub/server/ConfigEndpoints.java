// Stand-in for the app's own API server: app-wide settings the start and the "my" screens read and save
// (app update, VIP info, push categories, IM user and mute, feedback list, detail and posting, growth-record service,
// point tasks).
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Accounts.accId;
import static com.renvivo.stub.server.Accounts.instId;
import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivo.stub.server.Router.ApiError;
import java.util.Map;

final class ConfigEndpoints {
    private ConfigEndpoints() {}

    static void register(Router r, Store st) {
        // UpdateVersionResponse: appUpdateSetting only when the seeded version is newer than the caller's Version header.
        r.on("GET", "/app/v1/common/app-update", c -> {
            JsonObject latest = st.seed.getAsJsonObject("appUpdate");
            return newer(text(latest, "version"), c.header("Version")) ? json("appUpdateSetting", latest) : new JsonObject();
        });

        // VipServiceInfo of a parent: nothing is bought here (billing answers unpaid).
        r.on("GET", "/app/v1/vip/info", c -> {
            if (!c.session.parent()) throw new ApiError(403, "仅家长可用");
            JsonObject v = st.seed.getAsJsonObject("vip");
            return json("isOpen", false, "isFree", v.get("isFree"), "isPurchased", false, "isTried", false, "vipLevel", 0,
                    "price", text(v, "price"), "promoTips", text(v, "promoTips"));
        });

        r.on("GET", "/v1/toolkit/push/config", c -> {
            Map<Integer, Integer> mine = st.pushStatus.getOrDefault(accId(st, c), Map.of());
            JsonArray config = new JsonArray();
            for (JsonObject p : st.all("pushCategories")) {
                int id = p.get("cateId").getAsInt();
                config.add(json("cateId", id, "name", text(p, "name"), "status", mine.getOrDefault(id, p.get("status").getAsInt())));
            }
            return json("config", config);
        });

        // Body: [{cateId, status}] or {config: [{cateId, status}]}.
        r.on("POST", "/v1/toolkit/push/setting", c -> {
            JsonArray list = c.body.isJsonArray() ? c.body.getAsJsonArray() : c.obj().getAsJsonArray("config");
            if (list == null) throw new ApiError(400, "缺少参数 config");
            Map<Integer, Integer> mine = st.pushStatus.computeIfAbsent(accId(st, c), k -> new java.util.HashMap<>());
            for (JsonElement e : list) {
                int id = e.getAsJsonObject().get("cateId").getAsInt(), status = e.getAsJsonObject().get("status").getAsInt();
                if (st.one("pushCategories", "cateId", String.valueOf(id)) == null || (status != 0 && status != 1))
                    throw new ApiError(400, "推送类别或状态无效");
                mine.put(id, status);
            }
            return null;
        });

        r.on("POST", "/v1/toolkit/push/cid", c -> {
            if (!"android".equals(c.str("platform"))) throw new ApiError(400, "platform 无效");
            st.pushCids.put(accId(st, c), c.need("cid"));
            return null;
        });

        r.on("POST", "/v1/toolkit/push/click", c -> {
            st.pushClicks.computeIfAbsent(accId(st, c), k -> new java.util.ArrayList<>()).add(c.need("taskId"));
            return null;
        });

        // ImUserInfo of the caller, with its IM token and the IM server addresses (ImEndpoints).
        r.on("GET", "/v1/base/im/users/{userId}", c -> {
            String acc = ownUser(st, c);
            JsonObject im = st.seed.getAsJsonObject("im");
            JsonObject info = json("provider", text(im, "provider"), "accountId", acc, "enableIm", im.get("enableIm"),
                    "isMuted", st.imMuted.getOrDefault(acc, 0), "pollInterval", im.get("pollInterval"));
            ImEndpoints.connection(st, c, acc).entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            // the NetEase (NIM) provider hands its token out Base64-encoded; a test names it with seed.im.provider
            if ("netease".equals(text(im, "provider")))
                info.addProperty("token", java.util.Base64.getEncoder().encodeToString(text(info, "token").getBytes()));
            return info;
        });

        // ImLoginStatus of the caller's own IM account (the app checks it before a NetEase login).
        r.on("GET", "/v1/base/im/users/{userId}/status", c -> json("loginStatus", ownUser(st, c).isEmpty() ? 0 : 1));

        r.on("PATCH", "/v1/base/im/users/{userId}/muted/{isMuted}", c -> {
            int muted = Integer.parseInt(c.path("isMuted"));
            if (muted != 0 && muted != 1) throw new ApiError(400, "isMuted 只能是 0 或 1");
            st.imMuted.put(ownUser(st, c), muted);
            return new JsonObject();
        });

        // BaseResult<FeedbackItem>: the caller's own feedback, newest first, 10 a page (page from 1).
        JsonArray feedback = st.feedback;
        feedback.add(json("id", "8001", "accId", "5001", "userName", "李园长", "content", "班级圈的视频加载有点慢。", "createTime", 1744336800));
        feedback.add(json("id", "8002", "accId", "5001", "userName", "李园长", "content", "", "createTime", 1744423200));
        feedback.add(json("id", "8003", "accId", "5101", "userName", "张妈妈", "content", "希望能下载宝宝的照片。", "createTime", 1744509600));
        r.on("GET", "/v1/base/feedback/list", c -> {
            String acc = accId(st, c);
            int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
            java.util.List<JsonElement> mine = new java.util.ArrayList<>();
            for (JsonElement e : feedback) if (acc.equals(text(e.getAsJsonObject(), "accId"))) mine.add(0, e);
            JsonArray data = new JsonArray();
            mine.stream().skip((page - 1) * 10L).limit(10).forEach(data::add);
            return json("data", data, "total", mine.size());
        });

        // FeedbackItem: one of the caller's own entries.
        r.on("GET", "/v1/base/feedback/detail", c -> {
            String acc = accId(st, c), id = c.query.getOrDefault("id", "");
            for (JsonElement e : feedback) {
                JsonObject o = e.getAsJsonObject();
                if (id.equals(text(o, "id"))) {
                    if (!acc.equals(text(o, "accId"))) throw new ApiError(403, "无权查看该反馈");
                    return o;
                }
            }
            throw new ApiError(404, "反馈不存在");
        });

        // Body {content}: a new entry of the caller, under the name of its own record (staff name or parent name).
        r.on("POST", "/v1/base/feedback/appUp", c -> {
            String content = c.need("content");
            JsonObject me = Accounts.own(st, c).get(0);
            String name = c.session.parent() ? text(me, "parentName") : text(me, "name");
            feedback.add(json("id", String.valueOf(8001 + feedback.size()), "accId", accId(st, c), "userName", name,
                    "content", content, "createTime", System.currentTimeMillis() / 1000));
            return null;
        });

        // GrowthRecordServiceInfoResponse of the school the caller entered.
        r.on("GET", "/v1/archives/growthRecord/serviceInfo", c -> json("serviceInfo",
                json("status", st.one("institutions", "instId", instId(st, c)).get("growthRecordStatus"))));

        // PointReportResponse: a task scores once per account.
        r.on("POST", "/app/v1/point/tasks", c -> {
            JsonElement pts = st.seed.getAsJsonObject("pointTasks").get(c.need("taskId"));
            if (pts == null) throw new ApiError(404, "任务不存在");
            return json("score", st.tasksDone(accId(st, c)).add(c.str("taskId")) ? pts.getAsInt() : 0);
        });
    }

    /** {userId} must be the caller's own staff or parent id; gives its accId. */
    private static String ownUser(Store st, Router.Call c) {
        String id = c.path("userId");
        for (JsonObject o : Accounts.own(st, c))
            if (id.equals(text(o, "staffId")) || id.equals(text(o, "parentId"))) return text(o, "accId");
        throw new ApiError(403, "无权操作该用户");
    }

    /** True when dotted version a is newer than b ("1.42.10" > "1.42.4"); a missing b counts as oldest. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.isBlank() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}

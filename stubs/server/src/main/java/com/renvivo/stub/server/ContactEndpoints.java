// Stand-in for the app's own API server: the account parts of /v1/contact (staff/parent details, phone and
// password change, WeChat binding state) and the school's rules the start reads (ad rules, launch screen).
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Accounts.instId;
import static com.renvivo.stub.server.Accounts.mine;
import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.renvivo.stub.server.Router.ApiError;

final class ContactEndpoints {
    private ContactEndpoints() {}

    static void register(Router r, Store st) {
        // TeacherBasicInfo of a staff member of the caller's school (or of the caller itself).
        r.on("GET", "/v1/contact/staff", c -> {
            JsonObject s = st.one("staff", "staffId", c.query("id"));
            if (s == null) throw new ApiError(404, "员工不存在");
            if (c.session.parent() || !text(s, "instId").equals(instId(st, c))) throw new ApiError(403, "无权查看该员工");
            JsonArray teach = new JsonArray();
            for (var id : s.getAsJsonArray("classIds")) teach.add(classInfo(st, id.getAsString()));
            JsonObject role = s.getAsJsonObject("role");
            return json("id", text(s, "staffId"), "name", text(s, "name"), "mobile", text(s, "mobile"), "reCode", text(s, "reCode"),
                    "avatar", "", "gender", s.get("gender"), "title", text(s, "position"),
                    "role", json("id", role.get("roleId"), "name", text(role, "roleName")), "deptList", new JsonArray(),
                    "teachList", teach, "cardList", new JsonArray(),
                    "lastLoginTime", s.has("lastLoginTime") ? s.get("lastLoginTime") : 0);
        });

        r.on("GET", "/v1/contact/staff/verify", c -> json("exist", st.exists(c.query("reCode"), c.query("mobile"))));

        // ParentBasicInfo of a parent of {sid}, for that parent or for staff of the child's school.
        r.on("GET", "/v1/contact/parents/{id}/sid/{sid}", c -> {
            JsonObject p = st.one("parents", "parentId", c.path("id")), s = st.one("students", "studentId", c.path("sid"));
            JsonObject child = null;
            if (p != null && s != null) for (var ch : p.getAsJsonArray("children"))
                if (c.path("sid").equals(text(ch.getAsJsonObject(), "studentId"))) child = ch.getAsJsonObject();
            if (child == null) throw new ApiError(404, "家长不存在");
            boolean self = c.session.parent() && c.session.mobile.equals(text(p, "mobile"));
            if (!self && (c.session.parent() || !text(s, "instId").equals(instId(st, c)))) throw new ApiError(403, "无权查看该家长");
            return json("id", text(p, "parentId"), "name", text(p, "parentName"), "mobile", text(p, "mobile"), "reCode", text(p, "reCode"),
                    "avatar", "", "relation", child.get("relation"), "isActivated", 1, "isFirst", 0,
                    "lastLoginTime", p.has("lastLoginTime") ? p.get("lastLoginTime") : null,
                    "classInfo", classInfo(st, text(s, "classId")));
        });

        for (String[] t : new String[][] {{"staff", "staff", "staffId"}, {"parent", "parents", "parentId"}}) {
            // {oldMobile, reCode, mobile, verifyCode}: the scene-4 code sent to the new number.
            r.on("PATCH", "/v1/contact/" + t[0] + "/{id}/mobile", c -> {
                mine(st, c, t[1], t[2], c.path("id"));
                String old = c.session.mobile, reCode = c.session.reCode, mobile = c.need("mobile");
                if (!c.str("oldMobile").isEmpty() && !c.str("oldMobile").equals(old)) throw new ApiError(400, "原手机号不正确");
                if (st.exists(c.str("reCode"), mobile)) throw new ApiError(409, "手机号已被注册");
                st.consume(c.str("reCode"), mobile, 4, c.need("verifyCode"));
                for (JsonObject o : st.accounts(t[1], reCode, old)) {
                    o.addProperty("mobile", mobile);
                    o.addProperty("reCode", Store.reCode(c.str("reCode")));
                }
                st.moveSessions(reCode, old, mobile);
                return null;
            });
            // {reCode, mobile, verifyCode, password (RSA ciphertext, kept opaque)}: the scene-5 code sent to the
            // account's number; every session of the account ends.
            r.on("PATCH", "/v1/contact/" + t[0] + "/{id}/password", c -> {
                mine(st, c, t[1], t[2], c.path("id"));
                c.need("password");
                st.consume(c.session.reCode, c.session.mobile, 5, c.need("verifyCode"));
                st.revokeAll(c.session.reCode, c.session.mobile);
                return null;
            });
        }

        // WeChat binding state (oauthType 1). Binding itself needs the WeChat SDK, which is not available here.
        oauth(r, st, "staff", "staff", "staffId");
        oauth(r, st, "parents", "parents", "parentId");

        r.on("GET", "/v1/contact/config/adver-rules", c -> st.seed.get("adRule"));

        r.on("GET", "/v1/contact/institutions/launchScreen", c -> {
            String pic = text(st.one("institutions", "instId", instId(st, c)), "launchScreen");
            return json("picUrl", pic == null || pic.isEmpty() ? null : pic);
        });
    }

    private static void oauth(Router r, Store st, String seg, String table, String idField) {
        r.on("GET", "/v1/contact/" + seg + "/oauth/batch", c -> {
            JsonObject o = mine(st, c, table, idField, c.query(idField));
            String nick = text(o, "wechatNickname");
            JsonArray data = new JsonArray();
            data.add(json(idField, text(o, idField), "isBind", nick == null ? 0 : 1, "nickname", nick == null ? "" : nick));
            return json("data", data, "total", 1);
        });
        r.on("DELETE", "/v1/contact/" + seg + "/{id}/oauth", c -> {
            JsonObject o = mine(st, c, table, idField, c.path("id"));
            if (text(o, "wechatNickname") == null) throw new ApiError(400, "未绑定微信");
            o.add("wechatNickname", JsonNull.INSTANCE);
            return new JsonObject();
        });
    }

    static JsonObject classInfo(Store st, String classId) {
        JsonObject k = st.one("classes", "classId", classId);
        return json("classId", classId, "className", text(k, "className"), "gradeName", text(k, "gradeName"));
    }
}

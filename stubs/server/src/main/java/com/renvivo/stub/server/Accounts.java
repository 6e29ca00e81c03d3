// Stand-in for the app's own API server: who the signed-in caller is, what it may touch, and the JSON
// shapes of the login beans (InstInfo, StudentInfo, StaffInfo, ParentInfo in data/model/bean/login).
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvivo.stub.server.Router.ApiError;
import com.renvivo.stub.server.Router.Call;
import java.util.List;

final class Accounts {
    private Accounts() {}

    static String table(Store.Session s) { return s.parent() ? "parents" : "staff"; }

    /** The caller's own records: one staff record per school, or its parent record. */
    static List<JsonObject> own(Store st, Call c) { return st.accounts(table(c.session), c.session.reCode, c.session.mobile); }

    static String accId(Store st, Call c) {
        List<JsonObject> l = own(st, c);
        if (l.isEmpty()) throw new ApiError(401, "账号不存在");
        return text(l.get(0), "accId");
    }

    /** A record of {@code table} with id {@code id} that belongs to the caller, else 403. */
    static JsonObject mine(Store st, Call c, String table, String idField, String id) {
        JsonObject o = st.one(table, idField, id);
        if (o == null || !table.equals(table(c.session)) || !c.session.mobile.equals(text(o, "mobile"))
                || !c.session.reCode.equals(text(o, "reCode")))
            throw new ApiError(403, "无权操作该账号");
        return o;
    }

    /** The school the caller entered (institution choice for staff, student choice for parents). */
    static String instId(Store st, Call c) {
        String id = c.session.parent()
                ? c.session.studentId == null ? null : text(st.one("students", "studentId", c.session.studentId), "instId")
                : c.session.staffId == null ? null : text(st.one("staff", "staffId", c.session.staffId), "instId");
        if (id == null) throw new ApiError(403, "请先选择学校");
        return id;
    }

    static JsonObject inst(Store st, String instId) {
        JsonObject o = st.one("institutions", "instId", instId).deepCopy();
        o.remove("launchScreen");
        o.remove("growthRecordStatus");
        o.remove("auditStatus");
        return o;
    }

    static JsonObject studentInfo(Store st, JsonObject child) {
        JsonObject s = st.one("students", "studentId", text(child, "studentId"));
        JsonObject i = st.one("institutions", "instId", text(s, "instId"));
        return json("studentId", text(s, "studentId"), "studentName", text(s, "studentName"), "gender", s.get("gender"),
                "avatar", "", "instId", text(i, "instId"), "instName", text(i, "name"), "logo", text(i, "logo"),
                "classId", text(s, "classId"), "relation", child.get("relation"));
    }

    static JsonObject staffInfo(JsonObject s) {
        return json("staffId", text(s, "staffId"), "accId", text(s, "accId"), "name", text(s, "name"), "mobile", text(s, "mobile"),
                "avatar", "", "gender", s.get("gender"), "position", text(s, "position"), "createTime", text(s, "createTime"),
                "roleInfo", s.get("role"));
    }

    static JsonObject parentInfo(JsonObject p) {
        return json("parentId", text(p, "parentId"), "accId", text(p, "accId"), "parentName", text(p, "parentName"),
                "mobile", text(p, "mobile"), "avatar", "");
    }

    static JsonArray instList(Store st, Call c) {
        JsonArray a = new JsonArray();
        if (!c.session.parent()) for (JsonObject s : own(st, c)) a.add(inst(st, text(s, "instId")));
        return a;
    }

    static JsonArray studentList(Store st, Call c) {
        JsonArray a = new JsonArray();
        if (c.session.parent())
            for (JsonObject p : own(st, c)) for (var ch : p.getAsJsonArray("children")) a.add(studentInfo(st, ch.getAsJsonObject()));
        return a;
    }

    /** LoginResponse: {token, instList, studentList}. */
    static JsonObject loginResponse(Store st, Call c) {
        return json("token", c.session.token, "instList", instList(st, c), "studentList", studentList(st, c));
    }
}

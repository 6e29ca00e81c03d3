// Stand-in for the app's own API server: sign-in, sessions, SMS codes, account choice (/v1/auth/...).
// SIGN-IN IS A PLAIN STAND-IN: the app sends the password RSA-encrypted under a public key written in
// LoginViewModel whose private half does not exist here, so the password can't be checked. A known
// account (phone number of a seeded staff member, or of a parent for App-Type 3) plus a non-empty
// password gets a token. Everything after sign-in (token, SMS codes, ownership) is checked for real.
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Accounts.inst;
import static com.renvivo.stub.server.Accounts.own;
import static com.renvivo.stub.server.Router.json;
import static com.renvivo.stub.server.Store.text;

import com.google.gson.JsonObject;
import com.renvivo.stub.server.Router.ApiError;
import java.util.List;

final class AuthEndpoints {
    private AuthEndpoints() {}

    static void register(Router r, Store st) {
        r.open("POST", "/v1/auth/tokens", c -> {
            String mobile = c.str("mobile"), reCode = c.str("reCode");
            if (mobile.isBlank()) throw new ApiError(400, "一键登录在此不可用，请使用账号密码登录");
            boolean parent = "3".equals(c.header("App-Type"));
            List<JsonObject> acc = st.accounts(parent ? "parents" : "staff", reCode, mobile);
            if (acc.isEmpty() || c.str("password").isEmpty()) throw new ApiError(400, "账号或密码错误");
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject o : acc) o.addProperty("lastLoginTime", now);
            c.session = st.signIn(reCode, mobile, parent ? "3" : "1");
            return Accounts.loginResponse(st, c);
        });

        r.on("DELETE", "/v1/auth/tokens", c -> {
            st.revoke(c.session.token);
            return new JsonObject();
        });

        r.on("GET", "/v1/auth/accounts", c -> Accounts.loginResponse(st, c));

        // Staff enters one of its schools → LoginUserResponse.
        r.on("GET", "/v1/auth/institutions/{instId}/choice", c -> {
            JsonObject staff = c.session.parent() ? null : own(st, c).stream()
                    .filter(s -> c.path("instId").equals(text(s, "instId"))).findFirst().orElse(null);
            if (staff == null) throw new ApiError(403, "无权进入该学校");
            c.session.staffId = text(staff, "staffId");
            return json("forcePwdChange", 0, "nowTime", System.currentTimeMillis() / 1000,
                    "staffInfo", Accounts.staffInfo(staff), "instInfo", inst(st, text(staff, "instId")),
                    "instList", Accounts.instList(st, c), "codeList", staff.get("codeList"),
                    "isAuditAccount", 0, "auditStatus", st.one("institutions", "instId", text(staff, "instId")).get("auditStatus"),
                    "isShowInvite", 0, "isDataReport", 0, "isVerifySms", 0, "isLimitBindCard", 0);
        });

        // Parent picks one of its children → LoginUserResponse.
        r.on("GET", "/v1/auth/students/{studentId}/choice", c -> {
            String sid = c.path("studentId");
            JsonObject parent = null, child = null;
            if (c.session.parent()) for (JsonObject p : own(st, c))
                for (var ch : p.getAsJsonArray("children"))
                    if (sid.equals(text(ch.getAsJsonObject(), "studentId"))) { parent = p; child = ch.getAsJsonObject(); }
            if (child == null) throw new ApiError(403, "无权查看该学生");
            c.session.parentId = text(parent, "parentId");
            c.session.studentId = sid;
            return json("forcePwdChange", 0, "nowTime", System.currentTimeMillis() / 1000,
                    "parentInfo", Accounts.parentInfo(parent), "studentInfo", Accounts.studentInfo(st, child),
                    "studentList", Accounts.studentList(st, c), "instInfo", inst(st, text(st.one("students", "studentId", sid), "instId")),
                    "isAuditAccount", 0, "isShowInvite", 0, "isDataReport", 0, "isVerifySms", 0, "isLimitBindCard", 0);
        });

        r.open("GET", "/v1/auth/account/{reCode}-{mobile}/exist", c -> {
            if (!st.exists(c.path("reCode"), c.path("mobile"))) throw new ApiError(404, "账号不存在");
            return json("exist", true);
        });

        // Scenes (SmsCodeScene): 1 forgot password, 2 bind account, 3 register school, 4 change phone, 5 change password.
        r.open("POST", "/v1/auth/smsCode", c -> {
            String mobile = c.need("mobile"), reCode = c.str("reCode");
            int scene = Integer.parseInt(c.need("scene"));
            if (scene < 1 || scene > 5) throw new ApiError(400, "未知的验证码场景");
            if (!mobile.matches("\\d{5,15}")) throw new ApiError(400, "手机号格式不正确");
            boolean exists = st.exists(reCode, mobile);
            if ((scene == 1 || scene == 2 || scene == 5) && !exists) throw new ApiError(404, "账号不存在");
            if ((scene == 3 || scene == 4) && exists) throw new ApiError(409, "手机号已被注册");
            st.issueCode(reCode, mobile, scene);
            return null;
        });

        r.open("PATCH", "/v1/auth/smsCode", c -> {
            st.checkCode(c.str("reCode"), c.need("mobile"), Integer.parseInt(c.need("scene")), c.need("verifyCode"));
            return null;
        });

        // Forgot password: allowed once after the scene-1 code of this number was verified.
        r.open("POST", "/v1/auth/newPassword", c -> {
            String mobile = c.need("mobile"), reCode = c.str("reCode");
            c.need("password");
            st.consumeVerified(reCode, mobile, 1);
            st.revokeAll(reCode, mobile);
            System.out.println("[api-server] password of +" + Store.reCode(reCode) + " " + mobile + " reset");
            return new JsonObject();
        });

        // WeChat login's phone binding (BindOtherPhone -> SMS scene 2 -> here). WeChat itself is not available
        // here, so openid/unionid are taken as sent; the number's scene-2 code must have been verified.
        r.open("POST", "/v1/auth/wx/bind", c -> {
            String mobile = c.need("mobile"), openid = c.need("openid"), reCode = c.str("reCode");
            boolean parent = "3".equals(c.header("App-Type"));
            List<JsonObject> acc = st.accounts(parent ? "parents" : "staff", reCode, mobile);
            if (acc.isEmpty()) throw new ApiError(404, "账号不存在");
            for (JsonObject o : st.all(parent ? "parents" : "staff"))
                if (openid.equals(text(o, "wechatOpenid")) && !acc.contains(o)) throw new ApiError(409, "该微信已绑定其他账号");
            st.consumeVerified(reCode, mobile, 2);
            for (JsonObject o : acc) {
                o.addProperty("wechatOpenid", openid);
                if (text(o, "wechatNickname") == null) o.addProperty("wechatNickname", "");
            }
            c.session = st.signIn(reCode, mobile, parent ? "3" : "1");
            return json("loginInfo", Accounts.loginResponse(st, c),
                    "wxUserInfo", json("isBind", 1, "openid", openid, "unionid", c.str("unionid")));
        });

        // Behaviour captcha (NetEase Yidun) can't be validated here: a non-empty captcha token passes.
        r.open("PATCH", "/v1/auth/captcha", c -> {
            c.need("captcha");
            return new JsonObject();
        });
    }
}

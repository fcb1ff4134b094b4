// Stand-in for the patrol app's backend (the real server can't be had): login, phone
// verification, WeChat binding, logout, password change, version check and server time.
package com.cn.briretix.server;

import com.alibaba.fastjson.JSONObject;
import com.cn.briretix.server.PatrolServer.ApiError;
import com.cn.briretix.server.PatrolServer.Req;

import java.util.UUID;

import static com.cn.briretix.server.Store.blank;
import static com.cn.briretix.server.Store.str;

final class UserApi {
    private final Store s;

    UserApi(PatrolServer srv, Store store) {
        this.s = store;
        srv.route("POST", "/api/v2/users/login", false, r -> issue(accountUser(r.obj()), r.obj()));
        srv.route("POST", "/api/v2/users/phoneNumber/Login", false, r -> issue(phoneUser(r.obj()), r.obj()));
        srv.route("POST", "/api/v2/users/phoneNumber/verification", false, r -> issue(verifiedUser(r.obj()), null));
        srv.route("POST", "/api/v2/users/wechatLogin", false, this::wechatLogin);
        srv.route("POST", "/api/v2/users/bindPatrol", false, r -> bindAndIssue(r, accountUser(r.obj()), r.obj()));
        srv.route("POST", "/api/v2/users/bindPatrol/phone", false, r -> bindAndIssue(r, phoneUser(r.obj()), r.obj()));
        srv.route("POST", "/api/v2/users/bindPatrol/phone/verification", false, r -> bindAndIssue(r, verifiedUser(r.obj()), null));
        srv.route("GET", "/api/v2/users/bindWechat", true, r -> {
            bind(r.user, code(r));
            return s.userBean(r.user, r.token);
        });
        srv.route("GET", "/api/v2/users/unbind", true, r -> {
            r.user.remove("WechatOpenId");
            r.user.remove("WechatNickname");
            return null;
        });
        srv.route("GET", "/api/v2/users/logout", true, r -> {
            s.tokens.remove(r.token);
            return null;
        });
        srv.route("PUT", "/api/v2/users/password", true, this::password);
        srv.route("GET", "/api/v2/Version", false, this::version);
        srv.route("GET", "/api/v2/patrol/systemTime", false, r -> {
            JSONObject o = new JSONObject(true);
            long now = System.currentTimeMillis();
            o.put("Timestamp", now);
            o.put("Time", Store.fmt(now));
            return o;
        });
    }

    /** Station code (the user's station or one above it) + user name + password. */
    private JSONObject accountUser(JSONObject b) {
        String code = str(b, "Code"), name = str(b, "Username"), pwd = str(b, "Password");
        if (blank(code) || blank(name) || blank(pwd)) throw new ApiError(400, "请输入客户编号、用户名和密码");
        JSONObject st = s.stationByCode(code);
        if (st == null) throw new ApiError(400, "客户编号不存在");
        for (JSONObject u : s.users) {
            if (u.getString("Username").equals(name.trim()) && s.subtree(st.getString("StationId")).contains(u.getString("StationId"))) {
                if (!u.getString("Password").equals(pwd)) break;
                return u;
            }
        }
        throw new ApiError(400, "用户名或密码错误");
    }

    private JSONObject byPhone(String phone) {
        if (blank(phone)) throw new ApiError(400, "请输入手机号");
        for (JSONObject u : s.users) if (phone.trim().equals(u.getString("Telephone"))) return u;
        throw new ApiError(400, "该手机号未注册");
    }

    private JSONObject phoneUser(JSONObject b) {
        JSONObject u = byPhone(str(b, "PhoneNumber"));
        if (!u.getString("Password").equals(str(b, "Password"))) throw new ApiError(400, "手机号或密码错误");
        return u;
    }

    /** One-click phone check: the carrier's token must name the same phone number as the request. */
    private JSONObject verifiedUser(JSONObject b) {
        String phone = str(b, "PhoneNumber"), token = str(b, "VerificationToken");
        JSONObject u = byPhone(phone);
        if (!s.info(u.getString("StationId")).getBooleanValue("EnablePhoneNumberVerification")) {
            throw new ApiError(4003, "本单位未开通手机号验证");
        }
        String carrierPhone = blank(token) ? null : s.carrierTokens.getString(token);
        if (carrierPhone == null) throw new ApiError(4005, "手机号验证失败,请重试");
        if (!carrierPhone.equals(phone.trim())) throw new ApiError(4006, "手机号码不一致,请检查当前流量卡后重试");
        s.verifiedTokens.put(token, carrierPhone);
        return u;
    }

    /** Issues a token; a user whose data asks for it must have passed the phone check first (4004). */
    private JSONObject issue(JSONObject u, JSONObject loginInfo) {
        if (loginInfo != null && u.getBooleanValue("PhoneVerification")
                && s.info(u.getString("StationId")).getBooleanValue("EnablePhoneNumberVerification")) {
            JSONObject dto = (JSONObject) Store.get(loginInfo, "LoginVerificationDto");
            String cached = str(dto, "VerificationTokenCache");
            if (blank(cached) || !u.getString("Telephone").equals(s.verifiedTokens.get(cached))) {
                throw new ApiError(4004, "请先验证本机手机号", u.getString("Telephone"));
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.getString("Id"));
        return s.userBean(u, token);
    }

    private static String code(Req r) {
        String code = r.q("code");
        if (blank(code)) throw new ApiError(400, "缺少微信授权码");
        return code;
    }

    private String openId(String code) {
        String id = s.wechatCodes.getString(code);
        return id == null ? code : id;
    }

    private void bind(JSONObject u, String code) {
        String openId = openId(code);
        for (JSONObject other : s.users) {
            if (openId.equals(other.getString("WechatOpenId"))) {
                other.remove("WechatOpenId");
                other.remove("WechatNickname");
            }
        }
        u.put("WechatOpenId", openId);
        u.put("WechatNickname", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
    }

    private Object bindAndIssue(Req r, JSONObject u, JSONObject loginInfo) {
        String code = code(r);
        JSONObject bean = issue(u, loginInfo);
        bind(u, code);
        return s.userBean(u, bean.getString("Token"));
    }

    private Object wechatLogin(Req r) {
        String openId = openId(code(r));
        for (JSONObject u : s.users) {
            if (openId.equals(u.getString("WechatOpenId"))) return issue(u, null);
        }
        // an HTTP 401: LoginVM.wechatLogin looks for "401" in the error; an envelope Status 401 is
        // the app's "session ended" (PatrolApplication logs out)
        ApiError unbound = new ApiError(401, "微信账号未绑定巡检账号");
        unbound.http = 401;
        throw unbound;
    }

    private Object password(Req r) {
        JSONObject b = r.obj();
        String oldPwd = str(b, "OldPassword"), newPwd = str(b, "NewPassword");
        if (!r.user.getString("Password").equals(oldPwd)) throw new ApiError(400, "原密码错误");
        if (blank(newPwd) || newPwd.length() < 6) throw new ApiError(400, "新密码至少6位");
        r.user.put("Password", newPwd);
        // other sessions of this user end; the one that changed the password stays signed in
        s.tokens.entrySet().removeIf(t -> t.getValue().equals(r.user.getString("Id")) && !t.getKey().equals(r.token));
        return null;
    }

    private Object version(Req r) {
        JSONObject v = s.version;
        int cur = r.q("curVesion") == null ? 0 : Integer.parseInt(r.q("curVesion").trim());
        boolean isNew = cur < v.getIntValue("VersionCode");
        JSONObject o = new JSONObject(true);
        o.put("IsNew", isNew);
        o.put("IsForce", isNew && cur < v.getIntValue("MinVersionCode"));
        String url = v.getString("DownloadUrl");
        o.put("DownloadUrl", url != null && url.startsWith("/") ? r.base() + url : url);
        o.put("VersionName", v.getString("VersionName"));
        o.put("VersionCode", v.getIntValue("VersionCode"));
        o.put("NewContent", v.getJSONArray("NewContent"));
        return o;
    }
}

// Stand-in for the robot cloud server: user routes (login, profile, push token).
package standin;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // {orgId, userName, password} -> UserInfo{token, phone, userName}
        b.route("/app/user/login", false, c -> {
            String name = c.str("userName");
            JsonObject account = s.first("accounts", "phone", name);
            if (account == null) account = s.first("accounts", "username", name);
            if (account == null || !account.get("password").getAsString().equals(c.str("password"))) {
                throw new Backend.Fail(400, "wrong account or password");
            }
            String token = UUID.randomUUID().toString();
            s.sessions.put(token, account.get("id").getAsLong());
            JsonObject info = new JsonObject();
            info.addProperty("token", token);
            info.addProperty("phone", account.get("phone").getAsString());
            info.addProperty("userName", account.get("username").getAsString());
            return info;
        });
        // () -> User{id, avatarUrl, name, orgId, orgName, roleCode, roleName, username}
        b.route("/app/user/profile/v2", true, c -> {
            JsonObject user = c.user.deepCopy();
            user.remove("password");
            return user;
        });
        // {appOs, appOsVer, appVer, clientId, phoneNo, appCode} -> String
        b.route("/app/initXingePush", true, c -> {
            s.pushTokens.put(c.str("phoneNo") == null ? c.user.get("phone").getAsString() : c.str("phoneNo"), c.str("clientId"));
            return "success";
        });
        // {intlCallPrefix, phoneNo, usedFor} -> String; the code is kept in list "smsCodes" and printed for runs
        b.route("/app/sms/send/v3", false, c -> {
            String code = String.format("%06d", new Random().nextInt(1000000));
            s.list("smsCodes").removeIf(o -> same(o, c.str("phoneNo"), c.str("usedFor")));
            JsonObject o = new JsonObject();
            o.addProperty("phoneNo", c.str("phoneNo"));
            o.addProperty("usedFor", c.str("usedFor"));
            o.addProperty("captcha", code);
            s.list("smsCodes").add(o);
            System.out.println("standin sms " + c.str("usedFor") + " " + c.str("phoneNo") + " code " + code);
            return "success";
        });
        // {usedFor, captcha, phoneNo} -> String
        b.route("/app/sms/verify/v2", false, c -> {
            checkCode(s, c.str("phoneNo"), c.str("usedFor"), c.str("captcha"));
            return "success";
        });
        // {captcha, name, password, phoneNo} -> String
        b.route("/app/user/register/v2", false, c -> {
            if (s.first("accounts", "phone", c.str("phoneNo")) != null) throw new Backend.Fail(400, "phone number already registered");
            checkCode(s, c.str("phoneNo"), "APP_REGISTER", c.str("captcha"));
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId.incrementAndGet());
            a.addProperty("phone", c.str("phoneNo"));
            a.addProperty("password", c.str("password"));
            a.addProperty("username", c.str("phoneNo"));
            a.addProperty("name", c.str("name"));
            a.addProperty("nickname", c.str("name"));
            a.addProperty("avatarUrl", "");
            a.addProperty("orgId", 1);
            a.addProperty("orgName", "Demo Org");
            a.addProperty("roleCode", "NORMAL");
            a.addProperty("roleName", "Member");
            s.list("accounts").add(a);
            return "success";
        });
        // {phoneNo, password, captcha, intlCallPrefix, orgId} -> String
        b.route("/app/user/passReset/v2", false, c -> {
            JsonObject a = s.first("accounts", "phone", c.str("phoneNo"));
            if (a == null) throw new Backend.Fail(400, "account does not exist");
            checkCode(s, c.str("phoneNo"), "APP_PASS_RESET", c.str("captcha"));
            a.addProperty("password", c.str("password"));
            return "success";
        });
        // {password, newPassword} -> String
        b.route("/app/user/modifyPass/v2", true, c -> {
            if (!c.user.get("password").getAsString().equals(c.str("password"))) throw new Backend.Fail(400, "old password is wrong");
            c.user.addProperty("password", c.str("newPassword"));
            return "success";
        });
        // {nickName} -> String; the profile's name
        b.route("/app/updateNickName/v2", true, c -> {
            c.user.addProperty("name", c.str("nickName"));
            return "success";
        });
        // multipart part "file" -> UserAvatar{imgUrl}; the part's bytes are kept in Store.files and served at imgUrl,
        // list "avatars" records each upload {userId, fileName, size, imgUrl}; the profile shows the URL
        b.route("/app/uploadUserHead", true, c -> {
            String type = c.headers.getOrDefault("Content-Type", java.util.List.of("")).get(0);
            Multipart.Part part = Multipart.part(c.bytes, type, "file");
            if (part == null) throw new Backend.Fail(400, "no file");
            String name = part.fileName == null ? "" : part.fileName;
            String path = "/avatars/" + c.user.get("id").getAsString() + "-" + s.nextId.incrementAndGet() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            s.files.put(path, part.data);
            JsonObject o = new JsonObject();
            o.addProperty("userId", c.user.get("id").getAsLong());
            o.addProperty("fileName", name);
            o.addProperty("size", part.data.length);
            o.addProperty("imgUrl", b.url() + path.substring(1));
            s.list("avatars").add(o);
            c.user.addProperty("avatarUrl", o.get("imgUrl").getAsString());
            JsonObject avatar = new JsonObject();
            avatar.add("imgUrl", o.get("imgUrl"));
            return avatar;
        });
        // GET of an uploaded avatar: its bytes as sent
        b.files("/avatars/", c -> {
            byte[] data = s.files.get(c.path);
            if (data == null) throw new Backend.Fail(404, "no such file: " + c.path);
            String lower = c.path.toLowerCase(java.util.Locale.ROOT);
            return new Backend.Bytes(data, lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
        });
        // () -> String; ends the session
        b.route("/app/logOff", true, c -> {
            s.sessions.remove(c.headers.get("session-id").get(0));
            return "success";
        });
        // () -> UserSetting{appPush, voiceNotice, language}
        b.route("/app/user/notice/setting/get/v2", true, c -> setting(c.user));
        // {appPush, voiceNotice, language} -> String
        b.route("/app/user/notice/setting/v2", true, c -> {
            c.user.add("setting", c.body.deepCopy());
            return "success";
        });
        // WeChat's OAuth server (setting robot.wx.token.url): form {appid, secret, code, grant_type} -> raw AccessToken.
        // Codes the WeChat app handed out are in list "wxCodes" {code, openid}.
        b.route("/sns/oauth2/access_token", false, c -> {
            // Only the code is read from the form. appid, secret and grant_type are never checked,
            // and a matched code stays in wxCodes, so the same code can be exchanged again and
            // again. WeChat's server does both checks: it rejects a wrong app id or secret, and it
            // takes each code only once.
            JsonObject code = s.first("wxCodes", "code", form(c.raw, "code"));
            JsonObject token = new JsonObject();
            if (code == null) {
                token.addProperty("errcode", 40029);
                token.addProperty("errmsg", "invalid code");
                return new Backend.Raw(token);
            }
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("expires_in", 7200);
            token.addProperty("openid", code.get("openid").getAsString());
            token.addProperty("refresh_token", UUID.randomUUID().toString());
            token.addProperty("scope", "snsapi_userinfo");
            token.addProperty("unionid", "u-" + code.get("openid").getAsString());
            return new Backend.Raw(token);
        });
        // WeChat bind (setting robot.wx.login.url): form {phone, password, code, openid} -> wxInfo{phone, wxpassw}.
        // An openid already bound to an account answers that account whatever phone and password came (a fresh
        // install sends none); an unbound one needs an account's phone and password.
        b.route("/api/weixin/app/login", false, c -> {
            JsonObject a = s.first("accounts", "phone", form(c.raw, "phone"));
            if (a == null || !a.get("password").getAsString().equals(form(c.raw, "password"))) {
                a = s.first("accounts", "wxOpenid", form(c.raw, "openid"));
                if (a == null) throw new Backend.Fail(400, "wrong account or password");
            }
            JsonObject code = s.first("wxCodes", "code", form(c.raw, "code"));
            if (code == null || !code.get("openid").getAsString().equals(form(c.raw, "openid"))) {
                throw new Backend.Fail(400, "invalid code");
            }
            a.addProperty("wxOpenid", form(c.raw, "openid"));
            JsonObject info = new JsonObject();
            info.add("phone", a.get("phone"));
            info.add("wxpassw", a.get("password"));
            return info;
        });
    }

    private static boolean same(JsonObject o, String phone, String usedFor) {
        return o.get("phoneNo").getAsString().equals(phone) && o.get("usedFor").getAsString().equals(usedFor);
    }

    private static void checkCode(Store s, String phone, String usedFor, String captcha) {
        for (JsonObject o : s.where("smsCodes", "phoneNo", phone)) {
            if (same(o, phone, usedFor) && o.get("captcha").getAsString().equals(captcha)) return;
        }
        throw new Backend.Fail(400, "wrong verification code");
    }

    private static JsonObject setting(JsonObject user) {
        if (user.has("setting")) return user.getAsJsonObject("setting");
        JsonObject o = new JsonObject();
        o.addProperty("appPush", true);
        o.addProperty("voiceNotice", true);
        o.addProperty("language", "zh-CN");
        return o;
    }

    /** A field of a form-encoded body. */
    private static String form(String raw, String key) {
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}

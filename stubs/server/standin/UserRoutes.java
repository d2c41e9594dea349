// Stand-in for the robot cloud server: user routes (login, profile, push token).
package standin;

import com.google.gson.JsonObject;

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
    }
}

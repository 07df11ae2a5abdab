package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's Login paths: sign-in, the home screen's data and the consent announcement.
 */
final class LoginRoutes {
    static void register(Backend b) {
        b.open("loginuser/login", c -> {
            JsonObject user = user(b, Backend.str(c.json, "email"));
            if (user == null || !Backend.str(user, "password").equals(Backend.str(c.json, "password"))) {
                return Backend.fail("B10001", "邮箱或密码错误");
            }
            JsonObject r = new JsonObject();
            for (String key : new String[]{"crmUserId", "siteid", "tencentid", "isCrmAgent"}) {
                r.add(key, user.get(key));
            }
            r.addProperty("token", b.newToken(user));
            return Backend.ok(r);
        });
        b.route("api/home/index", c -> {
            int unread = 0;
            for (JsonElement e : b.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("readed").getAsBoolean() && Backend.str(c.user, "crmUserId").equals(Backend.str(m, "crmUserId"))) {
                    unread++;
                }
            }
            JsonObject r = new JsonObject();
            r.add("name", c.user.get("name"));
            r.addProperty("unread", unread);
            r.add("consent", c.user.get("consent"));
            return Backend.ok(r);
        });
        b.route("loginuser/consentAnnouncement", c -> {
            JsonObject user = user(b, c.param("email"));
            if (user == null) {
                return Backend.fail("B10002", "用户不存在");
            }
            user.addProperty("consent", true);
            return Backend.ok(new JsonObject());
        });
    }

    private static JsonObject user(Backend b, String email) {
        for (JsonElement e : b.table("users")) {
            if (e.getAsJsonObject().get("email").getAsString().equals(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

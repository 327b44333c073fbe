package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** The news server stand-in's routes of the app's login part. */
class LoginRoutes {

    static void register(NewsServer server) {
        // The account is a user's phone ("account") or email; 2002 answers the user, 2001 a wrong account or password.
        server.route("/User/Login", p -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("status", 2001);
            for (JsonElement e : server.data().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                String account = p.get("account");
                if ((account.equals(u.get("account").getAsString()) || account.equals(u.get("email").getAsString()))
                        && u.get("password").getAsString().equals(p.get("password"))) {
                    Map<String, Object> user = new HashMap<>();
                    user.put("userId", u.get("userId").getAsLong());
                    user.put("userName", u.get("userName").getAsString());
                    user.put("pushTagName", u.get("pushTagName").getAsString());
                    answer.put("status", 2002);
                    answer.put("data", user);
                }
            }
            return answer;
        });
        // Behaviour statistics: counts each event code in data()["statistics"], answers the new count.
        server.route("/Statistics/CustomEvent", p -> {
            JsonObject stats = server.data().getAsJsonObject("statistics");
            if (stats == null) {
                stats = new JsonObject();
                server.data().add("statistics", stats);
            }
            String code = p.get("eventCode");
            int count = (stats.has(code) ? stats.get(code).getAsInt() : 0) + 1;
            stats.addProperty(code, count);
            Map<String, Object> answer = new HashMap<>();
            answer.put("status", 200);
            answer.put("count", count);
            return answer;
        });
    }
}

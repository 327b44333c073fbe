package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The news server stand-in's routes of the app's detail part. */
class DetailRoutes {

    static void register(NewsServer server) {
        JsonObject data = server.data();
        server.route("/Main/GetServerParam", p -> {
            JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(p.get("appSign"));
            JsonObject answer = new JsonObject();
            if (app != null) {
                answer.add("data", app.get("init"));
            }
            return answer;
        });
        server.route("/General/GetLocalAppSwitch", p -> {
            JsonObject answer = new JsonObject();
            for (String sign : data.getAsJsonObject("apps").keySet()) {
                JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(sign);
                if (app.getAsJsonObject("init").get("appId").getAsString().equals(p.get("appId"))) {
                    JsonObject sw = new JsonObject();
                    sw.add("localAppSwitch", app.get("localAppSwitch"));
                    answer.add("data", sw);
                }
            }
            return answer;
        });
        server.route("/News/GetNewsDetail", p -> {
            JsonObject news = find(data.getAsJsonArray("news"), "Id", p.get("newsId"));
            if (news == null) {
                return code(404, "no such news");
            }
            JsonObject answer = code(200, "ok");
            JsonObject detail = news.deepCopy();
            detail.addProperty("LinkUrl", server.baseUrl() + "/News/Page?newsId=" + p.get("newsId"));
            answer.add("Data", detail);
            return answer;
        });
        // The page the detail shows, with the fontSize function the app calls.
        server.route("/News/Page", p -> {
            JsonObject news = find(data.getAsJsonArray("news"), "Id", p.get("newsId"));
            return news == null ? "" : "<html><head><meta charset=\"utf-8\"><script>function fontSize(s) {"
                    + " document.body.style.fontSize = s + 'px'; }</script></head><body><h1>"
                    + news.get("Title").getAsString() + "</h1><p>" + news.get("Source").getAsString() + " "
                    + news.get("PublishTime").getAsString() + "</p><p>" + news.get("Summary").getAsString()
                    + "</p></body></html>";
        });
        server.route("/News/PraiseNews", p -> count(data, p.get("newsId"), "Likes", "liked", p.get("praise")));
        server.route("/News/HateNews", p -> count(data, p.get("newsId"), "Hates", "hated", p.get("hate")));
        server.route("/News/ForwardNews", p -> {
            JsonObject news = find(data.getAsJsonArray("news"), "Id", p.get("newsId"));
            if (news == null) {
                return code(404, "no such news");
            }
            if (!news.has("forwards")) {
                news.add("forwards", new JsonObject());
            }
            JsonObject forwards = news.getAsJsonObject("forwards");
            String platform = p.get("platform");
            forwards.addProperty(platform, forwards.has(platform) ? forwards.get(platform).getAsInt() + 1 : 1);
            return code(200, "ok");
        });
        server.route("/User/GetLoginUserData", p -> {
            JsonObject user = find(data.getAsJsonArray("users"), "userId", p.get("userId"));
            if (user == null) {
                return code(401, "not logged in");
            }
            JsonObject answer = code(200, "ok");
            JsonObject out = new JsonObject();
            out.add("userId", user.get("userId"));
            out.add("userName", user.get("userName"));
            answer.add("Data", out);
            return answer;
        });
        server.route("/Comment/GetCommentList", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement comment : data.getAsJsonArray("comments")) {
                if (comment.getAsJsonObject().get("newsId").getAsString().equals(p.get("newsId"))) {
                    list.add(comment);
                }
            }
            JsonObject answer = code(200, "ok");
            answer.add("Data", list);
            return answer;
        });
    }

    /** Sets the news's flag to on and moves its count by one. */
    private static JsonObject count(JsonObject data, String newsId, String count, String flag, String on) {
        JsonObject news = find(data.getAsJsonArray("news"), "Id", newsId);
        if (news == null) {
            return code(404, "no such news");
        }
        boolean set = Boolean.parseBoolean(on);
        news.addProperty(count, news.get(count).getAsInt() + (set ? 1 : -1));
        news.addProperty(flag, set);
        return code(200, "ok");
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject code(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        return answer;
    }
}

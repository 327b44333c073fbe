package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The news server stand-in's routes of the app's index part: index pages from the news (a news's
 * "Index" puts it in the focus banner, the rolling strip or the recommended rows), update info and
 * the APK file from "update".
 */
class IndexRoutes {
    static final int PAGE_SIZE = 4;

    static void register(NewsServer server) {
        server.route("/News/GetIndexPage", p -> indexPage(server.data().getAsJsonArray("news"), Integer.parseInt(p.get("page"))));
        server.route("/General/GetUpdateInfo", p -> {
            JsonObject update = server.data().getAsJsonObject("update");
            JsonObject info = null;
            if (Integer.parseInt(p.get("versionCode")) < update.get("VersionCode").getAsInt()) {
                info = new JsonObject();
                info.add("Action", update.get("Action"));
                info.addProperty("DownloadUrl", server.baseUrl() + "/General/DownloadApk");
            }
            return ok(info);
        });
        server.route("/General/DownloadApk", p ->
                server.data().getAsJsonObject("update").get("Apk").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** Index content: the news not recommended, PAGE_SIZE a page. Page 1 also has focus, rolling and recommend. */
    private static JsonObject indexPage(JsonArray news, int page) {
        JsonObject data = new JsonObject();
        JsonArray content = new JsonArray();
        for (String key : new String[]{"Focus", "Rolling", "Recommend"}) {
            data.add(key, new JsonArray());
        }
        int index = 0;
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            String place = n.has("Index") ? n.get("Index").getAsString() : "";
            if (place.equals("Recommend")) {
                data.getAsJsonArray(place).add(n);
                continue;
            }
            if (!place.isEmpty()) {
                JsonObject c = new JsonObject();
                c.add("Id", n.get("Id"));
                c.add("Title", n.get("Title"));
                c.add("CompanyName", n.get("Source"));
                data.getAsJsonArray(place).add(c);
            }
            if (index++ / PAGE_SIZE == page - 1) {
                content.add(n);
            }
        }
        if (page > 1) {
            data = new JsonObject();
        }
        data.add("IndexContent", content);
        return ok(data);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", 200);
        answer.add("Data", data);
        return answer;
    }
}

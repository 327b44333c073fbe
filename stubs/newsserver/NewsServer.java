/*
 * Stand-in for the news server, which can't be had here: one small HTTP server on 127.0.0.1 that answers every
 * request the app makes. It keeps users, news, counts and comments in memory, loaded from news-data.json, and
 * computes each answer from the request. The routes of each part of the app are in LoginRoutes, DetailRoutes and
 * IndexRoutes.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NewsServer {

    public interface Route {
        Object answer(Map<String, String> params) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data;
    private HttpServer server;

    public NewsServer() {
        data = new Gson().fromJson(new InputStreamReader(NewsServer.class.getResourceAsStream("news-data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        LoginRoutes.register(this);
        DetailRoutes.register(this);
        IndexRoutes.register(this);
    }

    /** The data file as loaded, changed in place by the routes. */
    public JsonObject data() {
        return data;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Route route = routes.get(exchange.getRequestURI().getPath());
        int status = 200;
        byte[] body;
        if (route == null) {
            status = 404;
            body = new byte[0];
        } else {
            try {
                Object answer;
                synchronized (this) {
                    answer = route.answer(params);
                }
                if (answer instanceof String) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = answer instanceof byte[] ? (byte[]) answer
                            : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        exchange.close();
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}

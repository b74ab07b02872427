/*
 * STAND-IN: the shop's backend, which can't be had here. A small HTTP server that answers the
 * app's API (http://appserver.example/api_mobile/... and the site whose address it gives as
 * site_url) from the data in stubs/shop.json. On start it points the JVM's http.proxyHost and
 * http.proxyPort at itself, so the app's own addresses reach it without a DNS look-up.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ShopServer {
    /** Size of one page of new products. */
    public static final int PAGE_SIZE = 4;

    /** The shop's data; answers are computed from it at each request, so a test may change it. */
    public final JsonObject data;
    /** While a test holds this, every request waits for its answer. */
    public final ReentrantLock held = new ReentrantLock();
    private final HttpServer server;

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Starts the server with the data of stubs/shop.json. */
    public static ShopServer start() throws IOException {
        return new ShopServer(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/shop.json")),
                StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** Stops answering: the port is closed, so every request fails to connect. */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonElement answer;
        held.lock();
        held.unlock();
        try {
            answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Cookie"));
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> query, String cookie) {
        JsonObject site = data.getAsJsonObject("site");
        if (query.containsKey("site_id") && !query.get("site_id").equals(site.get("id").getAsString())) {
            return null;
        }
        String page = path.substring(path.lastIndexOf('/') + 1);
        if (page.equals("index.aspx")) {
            JsonObject main = new JsonObject();
            for (String key : new String[]{"menu", "por_bazdid", "tasvir_6tayi", "slider_takfif", "slider_1", "slider_2"}) {
                main.add(key, data.get(key));
            }
            return main;
        }
        if (page.equals("end_new.aspx")) {
            JsonArray all = data.getAsJsonArray("new_kala"), part = new JsonArray();
            int from = (Integer.parseInt(query.get("page")) - 1) * PAGE_SIZE;
            for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++) {
                part.add(all.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("new_kala", part);
            return answer;
        }
        if (!page.equals("menu.aspx")) {
            return null;
        }
        JsonObject user = user(cookie);
        if ("1".equals(query.get("menu_top"))) {
            return data.get("top_menu");
        }
        if ("1".equals(query.get("menu_left"))) {
            JsonArray left = data.getAsJsonArray("left_menu").deepCopy();
            left.get(0).getAsJsonObject().addProperty("login", user == null ? "false" : user.get("name").getAsString());
            return left;
        }
        if ("1".equals(query.get("version"))) {
            return data.get("version");
        }
        if ("1".equals(query.get("factor"))) {
            JsonObject factor = new JsonObject();
            factor.addProperty("obsolote", user == null ? "0" : user.get("cart").getAsString());
            return factor;
        }
        if ("1".equals(query.get("base_site_")) && query.containsKey("site_id")) {
            JsonArray info = new JsonArray();
            info.add(site);
            return info;
        }
        return null;
    }

    /** The user whose session the Cookie header names, or null. */
    private JsonObject user(String cookie) {
        if (cookie == null) {
            return null;
        }
        Map<String, String> cookies = new HashMap<>();
        for (String pair : cookie.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            cookies.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("session").getAsString().equals(cookies.get("session"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return query;
    }
}

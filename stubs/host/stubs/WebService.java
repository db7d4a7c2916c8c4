// Stand-in for the app's web service (rest.php) and the store's details page, which can't be had
// here: a small HTTP server on 127.0.0.1 that answers from stubs/data/service.json and from what
// it was sent (feedback and searched queries are kept while it runs).
package stubs;

import app.core.Constants;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService {
    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;
    private final JSONObject data;
    private final String base;
    /** Feedback messages received, in order. */
    public final List<String> feedback = new ArrayList<>();
    /** How often each query was searched, in the order first searched. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    private WebService() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DATA.resolve("service.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/rest.php", this::rest);
        server.createContext("/store/apps/details", this::store);
        server.createContext("/icons/", this::icon);
        server.start();
    }

    /** Starts a server on a free port and points the app's settings at it. */
    public static WebService start() throws IOException, JSONException {
        WebService service = new WebService();
        Constants.serviceUrl = service.base + "/rest.php";
        Constants.storeUrl = service.base + "/store/apps/details?id=com.example.pro_ae&hl=en";
        return service;
    }

    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void rest(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject();
        try {
            JSONArray rows = answer(params);
            reply.put("ResponseCode", rows == null ? 400 : rows.length() == 0 ? 202 : 200);
            reply.put("Response", rows == null ? new JSONArray() : rows);
            if (rows != null && "feedback".equals(params.get("method"))) {
                reply.put("ResponseCode", 200).put("Message", "Thank you for your feedback");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json", reply.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    /** The rows for the posted method, or null for an unknown method or a missing parameter. */
    private synchronized JSONArray answer(Map<String, String> params) throws JSONException {
        String method = String.valueOf(params.get("method"));
        switch (method) {
            case "allQuestion":
                return params.containsKey("sub_id") ? where("questions", "sub_id", params.get("sub_id")) : null;
            case "getUnit":
                return params.containsKey("subId") ? where("chapters", "subId", params.get("subId")) : null;
            case "getSubTopic":
                return params.containsKey("subId") && params.containsKey("unitid") ? where("topics", "unit", params.get("unitid")) : null;
            case "getTopic":
                return params.containsKey("id") ? where("topics", "ID", params.get("id")) : null;
            case "appIcon":
                return params.containsKey("branch") ? where("apps", "branch", params.get("branch").trim()) : null;
            case "feedback":
                if (!params.containsKey("message") || !params.containsKey("sub_id")) {
                    return null;
                }
                feedback.add(params.get("message"));
                return new JSONArray();
            case "searchBranch2":
                if (!params.containsKey("query")) {
                    return null;
                }
                searches.merge(params.get("query"), 1, Integer::sum);
                return titled("topics", params.get("query"));
            case "searchedResult":
                return params.containsKey("subId") ? searched() : null;
            case "searchedKeyword":
                return params.containsKey("subId") ? keywords(params.get("subId")) : null;
            case "eiamVideo":
            case "eiamSimilarVideo":
                return params.containsKey("query") ? titled("videos", params.get("query")) : null;
            default:
                return null;
        }
    }

    private JSONArray where(String table, String field, String value) throws JSONException {
        JSONArray all = data.getJSONArray(table), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(field).equals(value)) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private JSONArray titled(String table, String query) throws JSONException {
        JSONArray all = data.getJSONArray(table), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("title").toLowerCase().contains(query.trim().toLowerCase())) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private JSONArray searched() throws JSONException {
        List<String> queries = new ArrayList<>(searches.keySet());
        queries.sort((a, b) -> searches.get(b) - searches.get(a));
        JSONArray rows = new JSONArray();
        for (String query : queries) {
            rows.put(new JSONObject().put("query", query));
        }
        return rows;
    }

    /** The titles of the subject's topics, as search suggestions. */
    private JSONArray keywords(String subId) throws JSONException {
        JSONArray chapters = where("chapters", "subId", subId), rows = new JSONArray();
        for (int i = 0; i < chapters.length(); i++) {
            JSONArray topics = where("topics", "unit", chapters.getJSONObject(i).getString("ID"));
            for (int j = 0; j < topics.length(); j++) {
                rows.put(new JSONObject().put("keyword", topics.getJSONObject(j).getString("title")));
            }
        }
        return rows;
    }

    private void store(HttpExchange exchange) throws IOException {
        String id = form(String.valueOf(exchange.getRequestURI().getRawQuery())).get("id");
        JSONObject versions = data.optJSONObject("versions");
        if (id == null || !versions.has(id)) {
            send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = "<html><body><div itemprop=\"softwareVersion\"> " + versions.optString(id) + " </div></body></html>";
        send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}

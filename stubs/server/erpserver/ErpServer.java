/*
 * Stand-in for the app's ERP backend, which can't be had here: a small working replacement that answers the
 * endpoints the app calls (../shared/notes/server-api.md), seeded from stubs/server/seed.json and the area files in
 * stubs/server/seed/, keeping in memory
 * everything it is sent and answering from what it holds. The hosts the app names reach it through
 * -Djdk.net.hosts.file=stubs/hosts; it listens on 127.0.0.1:8888. Routing is case-insensitive, as the ERP's is.
 * Used by the tests and by the start command (AppLauncher); not part of the app.
 */
package erpserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ErpServer {
    public static final int PORT = 8888;
    public static final String HOST = "http://chat.example:" + PORT + "/";
    /** The ERP address the login answers with (dxwz). */
    public static final String ERP = HOST + "erp/";

    /** One request as received: its route, query and form fields, and the files of a multipart body. */
    public static class Request {
        public final String method, route;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String cookie;

        Request(String method, String route) {
            this.method = method;
            this.route = route;
        }

        public String get(String name) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    static class Response {
        int status = 200;
        String type = "application/json; charset=utf-8", body = "";
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    private final Gson gson = new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final HttpServer http;
    private final Map<String, Function<Request, Response>> routes = new LinkedHashMap<>();
    /** Accounts by login name (WXZH), each the seed's row plus what the server stored since. */
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** The seed's other tables (menu, messages, sign types…), changed in place by what the app sends. */
    final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    public static ErpServer start() throws IOException {
        return new ErpServer(new File("stubs/server/seed.json"));
    }

    public ErpServer(File seed) throws IOException {
        Map<String, List<Map<String, Object>>> data = gson.fromJson(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        for (Map<String, Object> row : data.remove("users")) {
            Map<String, String> u = new ConcurrentHashMap<>();
            row.forEach((k, v) -> u.put(k, String.valueOf(v)));
            users.put(u.get("WXZH"), u);
        }
        File[] areas = new File(seed.getParentFile(), "seed").listFiles((dir, name) -> name.endsWith(".json"));
        if (areas != null) for (File area : areas) {
            data.putAll(gson.fromJson(new String(Files.readAllBytes(area.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType()));
        }
        data.forEach((name, rows) -> tables.put(name, Collections.synchronizedList(new ArrayList<>(rows))));
        LoginRoutes.register(this);
        AppRoutes.register(this);
        FieldRoutes.register(this);
        UploadRoutes.register(this);
        SystemRoutes.register(this);
        FaceRoutes.register(this);
        ServiceRoutes.register(this);
        WebRoutes.register(this);
        WorkOrderRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** An account's stored row (seed fields plus what the app's calls changed), or null. */
    public Map<String, String> user(String account) {
        return users.get(account);
    }

    /** A table's rows (seeded or stored since), created empty when first asked for. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The account whose field (GH, USERID…) holds the value, or null. */
    Map<String, String> userBy(String field, String value) {
        for (Map<String, String> u : users.values()) if (u.get(field).equals(value)) return u;
        return null;
    }

    /** The requests received on a route (as registered, lower case), oldest first. */
    public List<Request> received(String route) {
        List<Request> out = new ArrayList<>();
        synchronized (received) {
            for (Request r : received) if (r.route.equals(route)) out.add(r);
        }
        return out;
    }

    String sessionOf(Request r) {
        if (r.cookie == null) return null;
        for (String part : r.cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("ERPSESSION")) return sessions.get(kv[1]);
        }
        return null;
    }

    String newSession(String gh) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, gh);
        return id;
    }

    void route(String route, Function<Request, Response> handler) {
        routes.put(route.toLowerCase(Locale.ROOT), handler);
    }

    Response json(Object body) {
        Response r = new Response();
        r.body = gson.toJson(body);
        return r;
    }

    static Map<String, Object> result(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Response html(String title, String body) {
        Response r = new Response();
        r.type = "text/html; charset=utf-8";
        r.body = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
        return r;
    }

    static Response redirect(String location) {
        Response r = new Response();
        r.status = 302;
        r.headers.put("Location", location);
        return r;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Route key: the path after its first segment (app_chat/, erp/, service/…), plus "?tmethod" when given. */
    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
            String rest = path.replaceFirst("^/[^/]+/", "");
            Request req = new Request(ex.getRequestMethod(), rest);
            parseForm(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req);
            }
            req.cookie = ex.getRequestHeaders().getFirst("Cookie");
            String method = req.get("Tmethod");
            String route = method == null ? rest : rest + "?" + method.toLowerCase(Locale.ROOT);
            Request recorded = new Request(req.method, route);
            recorded.params.putAll(req.params);
            recorded.files.putAll(req.files);
            recorded.cookie = req.cookie;
            received.add(recorded);
            Function<Request, Response> handler = routes.get(route);
            Response res = handler == null ? html("404 - Not Found", "not found") : handler.apply(recorded);
            if (handler == null) res.status = 404;
            byte[] out = res.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", res.type);
            res.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.sendResponseHeaders(res.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Request req) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            // the app writes some query values with literal brackets or %-less text: keep what can't be decoded
            String value = kv.length > 1 ? decodeLenient(kv[1]) : "";
            req.params.put(key, value);
        }
    }

    private static String decodeLenient(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Lenient multipart: a part with filename= anywhere in its headers is a file, others are fields. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                req.files.put(file.group(1), bytes);
            } else if (name.find()) {
                req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}

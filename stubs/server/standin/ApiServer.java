/*
 * Stand-in for the app's backend (the *.example API hosts), which can't be had here.
 * A small HTTP server (JDK com.sun.net.httpserver) that answers each request from the JSON
 * documents in a data folder: data/<path>.json, or data/<path>.<method>.json for one method,
 * where an all-digit path segment (or two numbers joined by ":", as in "1001:-1748736000000"),
 * and failing that any segment with a digit, may also stand as "_"; other files under data/ are
 * served as they are (images, audio, downloads). In a JSON document, {{name}} is replaced by the
 * request's query, form or JSON body value of that name (an echo of what was sent).
 * POST/PUT/DELETE with no document are stored and answered with status 1000. Every request is
 * printed and kept.
 *
 * By itself:  java stubs/server/standin/ApiServer.java 8123 stubs/server/data
 * then run the app with -Dapi.base=http://127.0.0.1:8123
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    /** One request as the server got it. */
    public static final class Request {
        public final String method, path, query, body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, String query, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final File data;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    private ApiServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port, File data) throws IOException {
        return new ApiServer(port, data);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Answers the given path (any method) with this JSON instead of the data folder. */
    public void answer(String path, String json) {
        answers.put(path, json);
    }

    public void clear() {
        answers.clear();
        requests.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(bytes);
        }
        Request req = new Request(method, path, ex.getRequestURI().getRawQuery(),
                bytes.toString(StandardCharsets.UTF_8), ex.getRequestHeaders());
        requests.add(req);
        System.out.println("API " + req);

        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String rel = path.replaceAll("^/+", "");
        String cities = answers.containsKey(path) ? null : cities(rel, req);
        File file = answers.containsKey(path) || cities != null ? null : find(rel, method);
        if (answers.containsKey(path)) {
            out = answers.get(path).getBytes(StandardCharsets.UTF_8);
        } else if (cities != null) {
            out = cities.getBytes(StandardCharsets.UTF_8);
        } else if (file != null) {
            out = Files.readAllBytes(file.toPath());
            if (!file.getName().endsWith(".json")) {
                type = contentType(file.getName());
            } else {
                out = echo(new String(out, StandardCharsets.UTF_8), req).getBytes(StandardCharsets.UTF_8);
            }
        } else if (!"GET".equals(method)) {
            out = "{\"status\":1000,\"desc\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            code = 404;
            out = "{\"status\":404,\"desc\":\"no data\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The city API (Ecalender/api/city) for type gps and search, from the lines "name lat lon" of
     * cities.txt beside it: the city nearest the sent lat/lon, or the cities whose name holds the
     * keyword. Null for other paths and types (hotV2 is answered from city.json).
     */
    private String cities(String rel, Request req) throws IOException {
        if (!rel.equals("Ecalender/api/city")) {
            return null;
        }
        Map<String, String> values = values(req);
        String type = values.get("type");
        if (!"gps".equals(type) && !"search".equals(type)) {
            return null;
        }
        List<String> names = new ArrayList<>();
        double nearest = Double.MAX_VALUE;
        for (String line : Files.readAllLines(new File(data, "Ecalender/api/cities.txt").toPath())) {
            String[] city = line.trim().split("\\s+");
            if ("search".equals(type) && city[0].contains(values.getOrDefault("keyword", ""))) {
                names.add("{\"name\":\"" + city[0] + "\"}");
            } else if ("gps".equals(type)) {
                try {
                    double distance = Math.hypot(Double.parseDouble(city[1]) - Double.parseDouble(values.get("lat")),
                            Double.parseDouble(city[2]) - Double.parseDouble(values.get("lon")));
                    if (distance < nearest) {
                        nearest = distance;
                        names = new ArrayList<>(List.of("{\"name\":\"" + city[0] + "\"}"));
                    }
                } catch (RuntimeException noPosition) {
                    // no lat/lon sent: no city
                }
            }
        }
        return "{\"status\":1000,\"desc\":\"成功\",\"data\":[" + String.join(",", names) + "]}";
    }

    /** Fills each {{name}} with the query, form or JSON body value of that name, escaped for JSON. */
    private static String echo(String json, Request req) {
        Map<String, String> values = values(req);
        Matcher m = Pattern.compile("\\{\\{(\\w+)\\}\\}").matcher(json);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = values.getOrDefault(m.group(1), "");
            v = v.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        return m.appendTail(sb).toString();
    }

    /** The request's query, form and JSON body values by name. */
    private static Map<String, String> values(Request req) {
        Map<String, String> values = new java.util.HashMap<>();
        String type = String.valueOf(req.headers.get("Content-Type"));
        for (String pairs : new String[] {req.query, type.contains("urlencoded") ? req.body : ""}) {
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        if (type.contains("json")) {
            // the top-level strings, numbers and booleans of a JSON body
            Matcher field = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.]+))").matcher(req.body);
            while (field.find()) {
                values.putIfAbsent(field.group(1), field.group(2) != null
                        ? field.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : field.group(3));
            }
        }
        return values;
    }

    private File find(String rel, String method) {
        String generic = rel.replaceAll("(^|/)\\d+(:-?\\d+)?(?=/|$)", "$1_");
        String anyId = rel.replaceAll("(^|/)[^/]*\\d[^/]*(?=/|$)", "$1_");
        for (String p : new String[] {rel, generic, anyId}) {
            for (String name : new String[] {p + "." + method.toLowerCase() + ".json", p + ".json", p}) {
                File f = new File(data, name);
                if (!name.isEmpty() && f.isFile()) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".xml")) return "text/xml; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer s = start(port, dir);
        System.out.println("API stand-in at " + s.base() + " serving " + dir.getAbsolutePath());
    }
}

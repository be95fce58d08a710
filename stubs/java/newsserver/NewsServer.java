// Stand-in for the news feed's server, which can't be had here.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A news server on 127.0.0.1 that serves the articles it is given, one a line, tab-separated:
 * "category ID NAME" and "article COUNTRY LANGUAGE CATEGORY TITLE SOURCE URL".
 * GET /feed?country=&language=&category= answers {"categories":[{"id","name"}..],
 * "articles":[{"id","category","title","source","url"}..]}: "top" and the categories that have
 * articles for the country and language, and the category's articles ("top": all of them);
 * GET /click?id=&category= keeps the click. The app's feed finds it
 * through the system property "news.server.url" (its base URL, which main prints).
 */
public final class NewsServer {
    private final HttpServer server;
    private final List<String[]> lines = new ArrayList<>();
    private final List<String> clicks = new ArrayList<>();

    private NewsServer(int port, List<String> data) throws IOException {
        for (String line : data) {
            if (!line.trim().isEmpty()) {
                lines.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the port (0: any free one) with the given lines. */
    public static NewsServer start(int port, List<String> data) throws IOException {
        return new NewsServer(port, data);
    }

    /** java newsserver.NewsServer PORT FILE */
    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(args[1]))).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The clicks, as "ARTICLE_ID CATEGORY". */
    public synchronized List<String> clicks() {
        return new ArrayList<>(clicks);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/click")) {
            synchronized (this) {
                clicks.add(query.get("id") + " " + query.get("category"));
            }
            answer(exchange, 200, "{}");
        } else if (path.equals("/feed")) {
            answer(exchange, 200, feed(query.get("country"), query.get("language"), query.get("category")));
        } else {
            answer(exchange, 404, "{}");
        }
    }

    private String feed(String country, String language, String category) {
        Map<String, String> names = new HashMap<>();
        Map<String, String> categories = new LinkedHashMap<>();
        categories.put("top", null);
        StringBuilder articles = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            String[] l = lines.get(i);
            if (l[0].equals("category")) {
                names.put(l[1], l[2]);
            } else if (l[1].equals(country) && l[2].equals(language)) {
                categories.put(l[3], "{\"id\":" + quote(l[3]) + ",\"name\":" + quote(names.get(l[3])) + "}");
                if (l[3].equals(category) || "top".equals(category)) {
                    articles.append(articles.length() > 0 ? "," : "").append("{\"id\":\"").append(i)
                            .append("\",\"category\":").append(quote(l[3])).append(",\"title\":").append(quote(l[4])).append(",\"source\":").append(quote(l[5]))
                            .append(",\"url\":").append(quote(l[6])).append('}');
                }
            }
        }
        categories.put("top", "{\"id\":\"top\",\"name\":" + quote(names.get("top")) + "}");
        return "{\"categories\":[" + String.join(",", categories.values()) + "],\"articles\":[" + articles + "]}";
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the bookmark share server, which can't be had here.
package shareserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A share server on this machine's loopback address: POST /api/create stores the uploaded JSON
 * list of bookmarks and answers {"id":"ID"}; GET /ID shows the stored list as a page of links.
 * The app finds it through the system property "share.server.url" (its base URL, which start
 * prints).
 */
public final class ShareServer {
    private final HttpServer server;
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    private int nextId = 1;

    private ShareServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on the port (0: any free one). */
    public static ShareServer start(int port) throws IOException {
        return new ShareServer(port);
    }

    /** The base URL to give the app in "share.server.url". */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The stored uploads, by id. */
    public Map<String, String> uploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && "/api/create".equals(path)) {
            String body = read(exchange.getRequestBody());
            try {
                new JSONArray(body);
            } catch (JSONException e) {
                answer(exchange, 400, "text/plain", "not a JSON list");
                return;
            }
            String id;
            synchronized (this) {
                id = "s" + nextId++;
            }
            uploads.put(id, body);
            answer(exchange, 200, "application/json", "{\"id\":\"" + id + "\"}");
            return;
        }
        String stored = uploads.get(path.substring(1));
        if ("GET".equals(exchange.getRequestMethod()) && stored != null) {
            answer(exchange, 200, "text/html; charset=utf-8", page(stored));
            return;
        }
        answer(exchange, 404, "text/plain", "not found");
    }

    /** The shared list as a page: the title, then each bookmark as a link. */
    private static String page(String stored) {
        StringBuilder html = new StringBuilder("<html><body>");
        try {
            JSONArray nodes = new JSONArray(stored);
            html.append("<h1>").append(escape(nodes.getJSONObject(0).optString("name"))).append("</h1><ul>");
            for (int i = 1; i < nodes.length(); i++) {
                JSONObject node = nodes.getJSONObject(i);
                if (node.optBoolean("folder")) {
                    html.append("<li>").append(escape(node.optString("name"))).append("</li>");
                } else {
                    html.append("<li><a href=\"").append(escape(node.optString("url"))).append("\">")
                            .append(escape(node.optString("name"))).append("</a></li>");
                }
            }
        } catch (JSONException e) {
            html.append("<ul>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Runs a server on the port given (default: any free one) until the process ends. */
    public static void main(String[] args) throws IOException {
        ShareServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}

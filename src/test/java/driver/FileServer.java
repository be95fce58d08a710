package driver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 for the downloads' runs and tests. GET /NAME?size=N&rate=R
 * sends N bytes (byte i is i % 251) typed by NAME's extension (".html" is a page), R bytes a
 * second when given; a Range request gets the bytes from its start (206). ?status=C answers C with
 * no body. Run alone (main PORT) it serves until stopped.
 */
public final class FileServer {
    private final HttpServer server;

    public FileServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "file-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new FileServer(Integer.parseInt(args[0]));
        System.out.println("serving on 127.0.0.1:" + args[0]);
    }

    /** The base URL, e.g. "http://127.0.0.1:8765". */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The byte at offset i of every served file. */
    public static byte byteAt(long i) {
        return (byte) (i % 251);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        if (query.containsKey("status")) {
            exchange.sendResponseHeaders(Integer.parseInt(query.get("status")), -1);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String type = path.endsWith(".html") || path.endsWith("/") ? "text/html"
                : URLConnection.guessContentTypeFromName(path);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        long size = Long.parseLong(query.getOrDefault("size", "4096"));
        long rate = Long.parseLong(query.getOrDefault("rate", "0"));
        long start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Math.min(size, Long.parseLong(range.substring(6, range.length() - 1)));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (size - 1) + "/" + size);
        }
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, head ? -1 : size - start);
        if (head) {
            exchange.close();
            return;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] chunk = new byte[rate > 0 ? (int) Math.max(1, Math.min(8192, rate / 10)) : 8192];
            for (long i = start; i < size; ) {
                int n = (int) Math.min(chunk.length, size - i);
                for (int k = 0; k < n; k++) {
                    chunk[k] = byteAt(i + k);
                }
                out.write(chunk, 0, n);
                out.flush();
                i += n;
                if (rate > 0) {
                    Thread.sleep(n * 1000L / rate);
                }
            }
        } catch (IOException | InterruptedException e) {
            // The client went away.
        }
    }
}

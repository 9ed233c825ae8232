package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the feed server that AppRepository.BASE_URL names, which can't be had here. It
 * listens on 127.0.0.1 and answers POST /app_api/index.php?p=showAllVideos with the entries of
 * videos.json beside it, their "{base}" replaced by its own base url, and serves the files of
 * media/ that those entries name. Any other p gets an error code and no list.
 * Start it from the project's root: java stubs/feed/FeedServer.java [port], 8080 by default.
 */
public class FeedServer {

    static final String BASE = "/app_api/";

    static final Path DIR = Paths.get("stubs", "feed");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Feed stand-in on http://127.0.0.1:" + server.getAddress().getPort() + BASE);
    }

    /**
     * Starts the server on the port given, or on a free one for 0.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE + "index.php", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())
                    && "p=showAllVideos".equals(exchange.getRequestURI().getQuery())) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE;
                String entries = Files.readString(DIR.resolve("videos.json")).replace("{base}", base);
                send(exchange, 200, "application/json", "{\"code\":\"200\",\"msg\":" + entries + "}");
            } else {
                send(exchange, 400, "application/json", "{\"code\":\"400\"}");
            }
        });
        server.createContext(BASE + "media/", exchange -> {
            Path file = DIR.resolve("media").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.toString()), Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

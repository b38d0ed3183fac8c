// Stand-in for the Twitter REST API server: the real one can't be reached here, so this local
// server answers the status posts twitter4j makes and keeps what was posted.
package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A REST API on 127.0.0.1 for twitter4j: POST statuses/update.json (form encoded) and
 * statuses/update_with_media.json (multipart, with a "media[]" file part) under {@link #baseUrl()}.
 */
public final class TwitterApiServer {

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?");

    private final HttpServer server;
    private final List<String> statuses = new ArrayList<String>();
    private int mediaCount;

    private TwitterApiServer(HttpServer server) {
        this.server = server;
    }

    /** Binds a free port on 127.0.0.1 and starts serving. */
    public static TwitterApiServer start() {
        try {
            TwitterApiServer api = new TwitterApiServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
            api.server.createContext("/1.1/", api::handle);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The REST base URL to give twitter4j. */
    public String baseUrl() {
        // Plain http on loopback, while the real API is served only over https.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/1.1/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The text of every status posted, oldest first. */
    public synchronized List<String> statuses() {
        return new ArrayList<String>(statuses);
    }

    /** How many posts carried a media file. */
    public synchronized int mediaCount() {
        return mediaCount;
    }

    /**
     * No OAuth signature is checked, unlike the real API, which rejects unsigned posts.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean withMedia = path.equals("/1.1/statuses/update_with_media.json");
        if (!withMedia && !path.equals("/1.1/statuses/update.json")) {
            send(exchange, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
            return;
        }
        // ISO-8859-1 keeps every byte, so multipart bodies split safely as text.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<String, String>();
        int files = 0;
        if (type.startsWith("multipart/form-data")) {
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                Matcher disposition = DISPOSITION.matcher(part);
                if (headersEnd < 0 || !disposition.find()) {
                    continue;
                }
                String content = part.substring(headersEnd + 4, part.length() - 2);
                if (disposition.group(2) != null) {
                    files += content.isEmpty() ? 0 : 1;
                } else {
                    fields.put(disposition.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                String[] nameValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String status = fields.get("status");
        // A repeated status is accepted, unlike the real API, which rejects duplicates.
        if (status == null || (withMedia && files == 0)) {
            send(exchange, 400, "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter.\"}]}");
            return;
        }
        statuses.add(status);
        mediaCount += files > 0 ? 1 : 0;
        String now = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
        // The id is the running count of posts and the user is fixed, whereas the real API returns
        // its own ids and the signed-in user.
        send(exchange, 200, "{\"created_at\":\"" + now + "\",\"id\":" + statuses.size() + ",\"text\":\""
                + status.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                + "\",\"user\":{\"id\":1,\"screen_name\":\"watch_user\",\"created_at\":\"" + now + "\"}}");
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
